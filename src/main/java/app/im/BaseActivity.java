package app.im;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.spring.sunflower.dialog.HelpDialog;
import com.spring.sunflower.dialog.NoticeDialog;
import com.spring.sunflower.dialog.PermissionIntroDialog;
import com.spring.sunflower.utils.ActivityTracker;

import app.dialog.DialogListener;
import app.emotion.InputBinder;

import pg.meicao.yd.R;

/**
 * Parent of every screen: the preference accessors, the log, the app's dialogs and the hooks the
 * screen bases call.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** The application, set by the screen bases in onCreate. */
    public static MainApplication application;
    /** Set once a forced logout has started the logout screen. */
    public boolean loggedOut;

    public String getPreference(String key, String defValue) {
        return SPUtils.getInstance().getString(key, defValue);
    }

    public boolean getBooleanPreference(String key, Boolean defValue) {
        return SPUtils.getInstance().getBoolean(key, defValue);
    }

    public void putStringPreference(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    public void putBooleanPreference(String key, Boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public void log(String msg) {
        Log.d(getClass().getSimpleName(), String.valueOf(msg));
    }

    /** Shows a popup centred, scaling in, not focused. */
    public void showDialog(BasePopupView dialog) {
        PopupInfo options = new PopupInfo();
        options.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
        options.isRequestFocus = false;
        dialog.popupInfo = options;
        dialog.show();
    }

    /** Head line, title, message and OK text over confirm and cancel buttons. */
    public void showConfirmDialog(final String head, final String title, final String msg, final String okText, DialogListener listener) {
        final NoticeDialog dialog = new NoticeDialog(this, listener);
        dialog.setOnCreateViewListener(new NoticeDialog.NoticeCreateListener() {
            @Override
            public void onViewCreated() {
                dialog.setHeadTitle(head);
                dialog.setTitleText(title);
                dialog.setDescText(msg);
                dialog.setOKText(okText);
            }
        });
        showDialog(dialog);
    }

    /** Title and message with one OK button; listener may be null. */
    public void showMessageDialog(final String title, final String msg, DialogListener listener) {
        final HelpDialog dialog = new HelpDialog(this, listener);
        dialog.setOnCreateViewListener(new HelpDialog.HelpCreateListener() {
            @Override
            public void onViewCreated() {
                dialog.setHeadTitle(title);
                dialog.setDescText(msg);
            }
        });
        showDialog(dialog);
    }

    /** Explains one permission before it is asked for. */
    public void showPermissionIntro(final String title, final String desc, DialogListener listener) {
        final PermissionIntroDialog dialog = new PermissionIntroDialog(this, R.layout.dialog_permission_intro, listener);
        dialog.setOnCreateViewListener(new PermissionIntroDialog.OnCreateViewListener() {
            @Override
            public void onCreateView() {
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvDesc = dialog.findViewById(R.id.tvDesc);
                tvTitle.setText(title);
                tvDesc.setText(desc);
            }
        });
        showDialog(dialog);
    }

    /** Explains several permissions, one row per title with the description of the same index. */
    public void showPermissionIntroList(final String[] titles, final String[] descs, DialogListener listener) {
        final PermissionIntroDialog dialog = new PermissionIntroDialog(this, R.layout.dialog_permission_intro_list, listener);
        dialog.setOnCreateViewListener(new PermissionIntroDialog.OnCreateViewListener() {
            @Override
            public void onCreateView() {
                LinearLayout container = dialog.getContainer();
                for (int i = 0; i < titles.length; i++) {
                    View item = View.inflate(BaseActivity.this, R.layout.dialog_permission_intro_content_item, null);
                    ((TextView) item.findViewById(R.id.tvTitle)).setText(titles[i]);
                    ((TextView) item.findViewById(R.id.tvDesc)).setText(descs[i]);
                    container.addView(item);
                }
            }
        });
        showDialog(dialog);
    }

    /** Forgets the signed-in user's in-memory state: IM conversations and input bindings. */
    public void clearUserData() {
        PresenterFragment.conversationList.clear();
        InputBinder.bindings.clear();
    }

    /** Finishes every tracked screen. */
    public void clearActivityStack() {
        ActivityTracker.getInstance().finishAll();
    }

    /** Called from onPause; subclasses release what they hold while paused. */
    public void releaseOnPause() {
    }
}
