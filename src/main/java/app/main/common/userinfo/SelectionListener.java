package app.main.common.userinfo;

import android.widget.TextView;

import com.spring.sunflower.userinfo.UserInfoEditActivity;

import java.util.List;

import app.sunflower.core.listener.OnDateSelectedListener;

/**
 * An option picked for one profile field (type): the field's text shows it and it is submitted.
 */
public class SelectionListener implements OnDateSelectedListener {
    public final UserInfoEditActivity activity;
    public final String type;
    public final List labels;

    public SelectionListener(UserInfoEditActivity activity, String type, List labels) {
        this.activity = activity;
        this.type = type;
        this.labels = labels;
    }

    /** index is the picked position as a string, name its text. */
    @Override
    public void onDateSelected(String index, String name) {
        TextView textView;
        switch (type) {
            case "maritalStatus":
                textView = activity.emotionView;
                break;
            case "education":
                textView = activity.educationView;
                break;
            case "occupation":
                textView = activity.jobView;
                break;
            case "housing":
                textView = activity.houseView;
                break;
            case "income":
                textView = activity.incomeView;
                break;
            default:
                return;
        }
        UserInfoEditActivity.onLabelSelected(activity, index, name, type, textView, labels);
    }
}
