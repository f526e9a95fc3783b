package com.spring.sunflower;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): runs the app from its launcher under Robolectric, its host, against
 * the server stand-in, and saves a screenshot of each screen it reaches into screenshots/.
 * Not a test: Maven runs it only when asked for by name (-Dtest=AppStart).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends JobTestSupport {

    @Test
    public void start() throws Exception {
        File dir = new File(System.getProperty("screenshots", "screenshots"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        screenshot(splash, new File(dir, "1-first-launch.png"));
        click(splash, "同意");
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Activity next = waitForAnyActivity();
        ShadowLooper.idleMainLooper();
        screenshot(next, new File(dir, "2-" + next.getClass().getSimpleName() + ".png"));
        if (next instanceof com.spring.sunflower.common.LogOutActivity) {
            click(next, "重新登录");
            Activity login = waitForAnyActivity();
            ShadowLooper.idleMainLooper();
            screenshot(login, new File(dir, "3-" + login.getClass().getSimpleName() + ".png"));
        }
        System.out.println("Screenshots in " + dir.getAbsolutePath());
    }

    private Activity waitForAnyActivity() throws Exception {
        android.content.Intent[] started = new android.content.Intent[1];
        waitUntil("the next screen", () -> (started[0] = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null);
        Class<? extends Activity> c = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, started[0]).setup().get();
    }
}
