/*
 * Reacts to the environment picker dialog opened from LoginActivity. When the dialog is created it
 * relabels the OK button. A cancel or a choice resets the activity's clickCount. A choice also
 * resets ApiClient, points AppConfig.baseUrl at the production or the staging address, and saves
 * the choice under KEY_ENVIRONMENT.
 */
package app.login;

import android.widget.TextView;

import com.spring.sunflower.dialog.EnvironmentChoiceDialog;
import com.spring.sunflower.login.LoginActivity;

import com.spring.sunflower.config.AppConfig;
import app.net.ApiClient;

import pg.meicao.yd.R;

public class EnvironmentChoiceListener implements EnvironmentChoiceDialog.OnEnvironmentListener {

    public final LoginActivity activity;

    public EnvironmentChoiceListener(LoginActivity activity) { this.activity = activity; }

    @Override
    public void onCreated() {
        TextView btnOk = (TextView) activity.environmentDialog.findViewById(R.id.tvOK);
        btnOk.setText("选择好了");
    }

    @Override
    public void onCancel() {
        activity.clickCount = 0;
    }

    @Override
    public void onEnvironmentChosen(String environment) {
        // Any value other than ENVIRONMENT_PRODUCT selects the staging address.
        ApiClient.reset();
        activity.clickCount = 0;

        // Swap the live API base and persist the choice.
        AppConfig.baseUrl = environment.equals("ENVIRONMENT_PRODUCT")
                ? "https://prod.service.example/"
                : "https://staging.service.example/";
        activity.putStringPreference("KEY_ENVIRONMENT", environment);
    }
}
