package app.emotion;

import android.app.Activity;
import android.widget.EditText;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The chat input field of each activity, so the emotion panels insert into the right one.
 */
public class InputBinder {
    public static final Map<Activity, InputBinder> bindings = new WeakHashMap<>();

    public EditText editText;

    /** The binding of the activity, created on first use. */
    public static InputBinder with(Activity activity) {
        InputBinder binder = bindings.get(activity);
        if (binder == null) {
            binder = new InputBinder();
            bindings.put(activity, binder);
        }
        return binder;
    }
}
