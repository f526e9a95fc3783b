/*
 * Smoke-tests the app's screens under Robolectric. One test reads every activity declared in the
 * package manifest. It starts each one, with a stored login and a shared set of intent extras, and
 * records any throwable it raises. The other test inflates every layout file in the resource
 * directory against a host activity given the app theme. Both tests collect failures in a list
 * instead of stopping at the first one. A single assertion at the end then reports every broken
 * screen or layout, one per line.
 */
package com.spring.sunflower;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import pg.meicao.yd.R;

/** The start: every screen of the manifest opens with a stored login, and every layout inflates. */
public class ScreensTest extends JobTestSupport {

    /** The extras the callers of these screens always give. */
    static Intent extras(String userId) {
        // Each call builds a fresh intent, so the class name set on one screen's intent never
        // carries over to the next. The user id is repeated under three key names.
        Intent i = new Intent();
        ArrayList<String> urls = new ArrayList<>();
        urls.add("http://127.0.0.1:1/a.png");
        i.putExtra("TARGET_ID", userId).putExtra("otherId", userId).putExtra("userId", userId);
        // The photo viewer gets a one-element list with position 0, so that index stays in range.
        i.putStringArrayListExtra("photoListViewer", urls).putExtra("photoCurrentPosition", 0);
        i.putExtra("video_url", "http://127.0.0.1:1/a.mp4").putExtra("currentIndex", 0);
        // An empty list rather than a missing extra for the hobby key.
        i.putExtra("hobbyLabel", new ArrayList<String>());
        i.putExtra("ali_key_id", "id").putExtra("ali_key_secret", "secret").putExtra("ali_security_token", "token");
        return i;
    }

    @Test
    public void everyActivityStartsWithAStoredLogin() throws Exception {
        String userId = storeLogin("13800000009").id;
        List<String> failed = new ArrayList<>();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Keeps the loop from passing with nothing in it if the manifest read yields too few
        // activities.
        assertTrue(activities.length > 50);
        for (ActivityInfo info : activities) {
            try {
                // asSubclass throws ClassCastException for a declared name that is not an
                // Activity, and that is recorded like any other failure.
                Class<? extends Activity> c = Class.forName(info.name).asSubclass(Activity.class);
                Intent intent = extras(userId).setClassName(app, info.name);
                org.robolectric.android.controller.ActivityController<? extends Activity> screen =
                        Robolectric.buildActivity(c, intent).setup();
                waitUntil(info.name, () -> true);
                // Closed again, so that no screen's timers or event subscriptions outlive the test.
                screen.pause().stop().destroy();
            } catch (Throwable e) {
                // Catching Throwable also collects Errors such as ExceptionInInitializerError, so
                // one bad screen does not stop the rest from being tried.
                failed.add(info.name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(host);
        List<String> failed = new ArrayList<>();
        // The path is relative to the working directory. list() returns null when the directory is
        // absent, and the next assertion catches that.
        String[] files = new File("src/main/res/layout").list();
        assertNotNull(files);
        for (String file : files) {
            // For example, main_item.xml becomes main_item, the name of the matching R.layout
            // field.
            String name = file.replace(".xml", "");
            try {
                // A file with no matching field throws NoSuchFieldException, which is recorded as
                // a failure.
                int id = R.layout.class.getField(name).getInt(null);
                // The FrameLayout parent lets the root's layout params resolve, and attachToRoot
                // false keeps the inflated view detached.
                inflater.inflate(id, new FrameLayout(host), false);
            } catch (Throwable e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
