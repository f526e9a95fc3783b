package app.net;

import com.blankj.utilcode.util.SPUtils;
import com.spring.sunflower.config.AppConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit service of the app, built on AppConfig.baseUrl. reset drops it, so the
 * next getInstance builds it again with the current base URL (after an environment change or a
 * logout). Every request carries the stored login token in the "token" header.
 */
public class ApiClient {
    private static ApiClient instance;

    private final ApiService apiService;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
        if (AppConfig.baseUrl == null) {
            AppConfig.baseUrl = baseUrlFromPreferences();
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * The server chosen in the preferences, by the rule the splash screen applies when it sets
     * AppConfig.baseUrl (a local choice without a saved address falls back to production here);
     * used when a screen is opened before the splash screen has run.
     */
    public static String baseUrlFromPreferences() {
        SPUtils preferences = SPUtils.getInstance();
        String environment = preferences.getString("KEY_ENVIRONMENT", "ENVIRONMENT_PRODUCT");
        String local = preferences.getString("KEY_ENVIRONMENT_LOCAL", "");
        if ("ENVIRONMENT_LOCAL_TEST".equals(environment) && local != null && !local.isEmpty()) {
            return local;
        }
        if ("ENVIRONMENT_TEST".equals(environment)) {
            return "https://qa.service-demo.example/";
        }
        return "https://prod.service-demo.example/";
    }

    /**
     * Adds the token saved at login ("TOKEN") to each request; none is sent before login.
     */
    static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            String token = SPUtils.getInstance().getString("TOKEN", "");
            Request request = chain.request();
            if (token != null && !token.isEmpty()) {
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        }
    }
}
