/*
 * Base activity for screens with a toolbar: onCreate runs a fixed order of pre-create hook, layout
 * inflation, runtime permission requests, action bar setup, status bar icon styling and finally
 * the subclass's initView. Subclasses supply getLayoutId and initView and may opt into EventBus,
 * which is registered in onStart and unregistered in onStop. While resumed, each instance reports
 * itself to ActivityTracker and becomes the application's currentActivity, which the IM message
 * listener uses to show dialogs.
 */
package app.im;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.spring.sunflower.utils.ActivityTracker;
import com.permissions.runtime.PermissionHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

import pg.meicao.yd.R;

/**
 * 带有ToolBar的Activity基类
 */
public abstract class ToolbarActivity extends BaseActivity {
    /**
     * Null when the layout has no tvTitle view.
     */
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 每个activity初始化前进行统一的简单配置
        onPreCreate();
        // Because onPreCreate comes before super.onCreate, overrides run before the base activity
        // is set up and before any content view exists.
        super.onCreate(savedInstanceState);

        // Must come before the findViewById calls below, which search this layout.
        setContentView(getLayoutId());
        // Camera, storage and microphone permissions are requested on every creation of every
        // subclass.
        PermissionHelper.request(this, "android.permission.CAMERA");
        PermissionHelper.request(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        PermissionHelper.request(this, "android.permission.RECORD_AUDIO");
        Toolbar toolbar = findViewById(R.id.toolBar);
        titleView = findViewById(R.id.tvTitle);
        //Toolbar will now take on default actionbar characteristics
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }


        // Null when the layout has no toolBar and the theme provides no action bar; then the home
        // button and title settings are skipped.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            log("supportActionBar != null");

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The action bar title is blanked so that titleView in the layout carries the screen
            // title.
            actionBar.setTitle("");
        } else {
            log("supportActionBar == null");
        }

        // 修改状态栏字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the light status bar flag gives dark icons; setSystemUiVisibility
            // replaces the whole flag set with this one value.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Records whether a vendor method worked; the Flyme route is tried only when the MIUI
            // route fails.
            boolean ret = false;

            // MIUI: dark status bar icons through the vendor window flag
            Window window = getWindow();
            if (window != null) {
                Class clazz = window.getClass();
                try {
                    int tranceFlag = 0;
                    // On devices without this class, forName throws and ret stays false.
                    Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    tranceFlag = field.getInt(layoutParams);
                    Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                    extraFlagField.invoke(window, tranceFlag, tranceFlag);
                    ret = true;
                } catch (Exception e) {
                    ret = false;
                }

                if (ret && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } catch (Exception e) {
                    }
                }
            }
            // Flyme: dark status bar icons through the meizuFlags field
            if (!ret) {
                Window flymeWindow = getWindow();
                if (flymeWindow != null) {
                    try {
                        WindowManager.LayoutParams lp = flymeWindow.getAttributes();
                        Field darkFlag = WindowManager.LayoutParams.class
                                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                        Field meizuFlags = WindowManager.LayoutParams.class
                                .getDeclaredField("meizuFlags");
                        darkFlag.setAccessible(true);
                        meizuFlags.setAccessible(true);
                        // Reads the static flag value with a null target, then ORs that bit into
                        // the window's existing meizuFlags.
                        int bit = darkFlag.getInt(null);
                        int value = meizuFlags.getInt(lp);
                        value |= bit;
                        meizuFlags.setInt(lp, value);
                        flymeWindow.setAttributes(lp);
                        ret = true;
                    } catch (Exception e) {
                        ret = false;
                    }
                }

                if (!ret && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                }
            }
        }


        // Runs last, so the subclass sees the inflated layout and the configured action bar.
        initView();
    }

    /**
     * Activity初始化前的统一配置
     */
    public void onPreCreate() {
    }

    public abstract int getLayoutId();

    public boolean isEventBusEnabled() {
        return false;
    }

    public abstract void initView();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        log("onOptionsItemSelected==" + (item.getItemId() == android.R.id.home));
        // Returns true for every item, so all menu selections are treated as consumed; only home
        // triggers back navigation.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
            default:
                break;
        }

        return true;
    }


    /**
     * Accepts only PresenterActivity subclasses and starts them with no extras.
     */
    public void openActivity(Class<? extends PresenterActivity> activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.getInstance().onActivityResumed(this);

        // Makes this activity the target the IM listener passes to its dialog helpers.
        if (BaseActivity.application != null)
            BaseActivity.application.currentActivity = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.getInstance().onActivityPaused(this);
        // Runs after the tracker has recorded the pause.
        releaseOnPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to the visible
        // span of the activity.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }


}
