package com.spring.sunflower;

/**
 * Runs two seconds after the splash screen opened and goes on with the launch.
 */
public class SplashDelayTask implements Runnable {
    public final SplashActivity activity;

    public SplashDelayTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.prepareSplash(activity);
    }
}
