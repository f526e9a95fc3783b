package com.spring.sunflower;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.spring.sunflower.login.DoorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start: the first-launch agreement over the splash, and the launch route it leads to. */
public class StartTest extends JobTestSupport {

    @Test
    public void agreeingStoresItAndRoutesToTheEntryTicket() {
        storeLogin("13800000001");
        SPUtils.getInstance().put("key_agreement", false, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(shows(splash, "同意"));

        click(splash, "同意");
        assertTrue(SPUtils.getInstance().getBoolean("key_agreement", false));
        // The server stand-in leaves the ticket at "0", so the launch ends at the paywall.
        waitForActivity(DoorActivity.class);
    }

    @Test
    public void refusingClosesTheApp() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        click(c.get(), "不同意");
        assertTrue(c.get().isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("key_agreement", false));
    }
}
