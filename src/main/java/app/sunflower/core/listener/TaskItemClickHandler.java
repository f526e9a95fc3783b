package app.sunflower.core.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.spring.sunflower.widget.TaskItemView;

/**
 * Row clicks of a task list. The view's OnTaskItemClickListener declares no action, so a click
 * does nothing further.
 */
public class TaskItemClickHandler implements OnItemClickListener {
    public final TaskItemView view;

    public TaskItemClickHandler(TaskItemView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View itemView, int position) {
    }
}
