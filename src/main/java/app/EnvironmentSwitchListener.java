package app;

import com.spring.sunflower.SplashActivity;
import com.spring.sunflower.config.AppConfig;
import com.spring.sunflower.dialog.EnvironmentChoiceDialog;

import app.net.ApiClient;

/**
 * Environment picker shown at launch: the chosen environment (or local URL) becomes the base URL,
 * and the launch goes on with the login check, also after cancelling.
 */
public class EnvironmentSwitchListener implements EnvironmentChoiceDialog.OnEnvironmentListener {
    public final SplashActivity activity;

    public EnvironmentSwitchListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreated() {
    }

    @Override
    public void onCancel() {
        activity.presenter.checkLogin();
    }

    /** environment is ENVIRONMENT_PRODUCT, ENVIRONMENT_TEST, or the URL of a local server. */
    @Override
    public void onEnvironmentChosen(String environment) {
        ApiClient.reset();
        String key = environment;
        if (environment.equals("ENVIRONMENT_PRODUCT")) {
            AppConfig.baseUrl = "https://prod.service-demo.example/";
        } else if (environment.equals("ENVIRONMENT_TEST")) {
            AppConfig.baseUrl = "https://qa.service-demo.example/";
        } else {
            key = "ENVIRONMENT_LOCAL_TEST";
            AppConfig.baseUrl = environment;
            activity.presenter.putStringPreference("KEY_ENVIRONMENT_LOCAL", environment);
        }
        activity.presenter.putStringPreference("KEY_ENVIRONMENT", key);
        activity.presenter.checkLogin();
    }
}
