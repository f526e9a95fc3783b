package app.im;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;

import app.emotion.InputBinder;

/**
 * Parent of the app's fragments: the host activity, the preference accessors and the log.
 */
public abstract class BaseFragment extends Fragment {
    /** The activity the fragment is attached to; set in onAttach. */
    public FragmentActivity context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
    }

    /** Runs first in onCreate; subclasses read their arguments here. */
    public void initParams() {
    }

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

    public int resolveColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** Forgets the signed-in user's in-memory state: IM conversations and input bindings. */
    public void clearUserData() {
        PresenterFragment.conversationList.clear();
        InputBinder.bindings.clear();
    }

    /** A fragment of class c with args as its arguments. */
    public static Fragment newInstance(Class<? extends Fragment> c, Bundle args) {
        try {
            Fragment fragment = c.getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
