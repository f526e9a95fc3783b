package app.base.core.dialog;

import android.content.Context;
import android.view.View;

import com.spring.sunflower.dialog.TaskFinishDialog;

/**
 * Gives the task-finished popup its award text, the view holding tvAward, and the context that
 * opens the task screen.
 */
public class TaskFinishCallback implements TaskFinishDialog.OnTaskFinishListener {
    public final View view;
    public final String text;
    public final Context context;

    public TaskFinishCallback(View view, String text, Context context) {
        this.view = view;
        this.text = text;
        this.context = context;
    }
}
