/*
 * Builds a titled vertical block that lists task entries. The constructor reads the title from XML
 * attributes, inflates a layout holding a title text and a RecyclerView, and binds that list to a
 * TaskItemAdapter backed by taskItems. Callers fill it through setData, can change the title
 * later, and item clicks go to a TaskItemClickHandler that is given this view.
 */
package com.spring.sunflower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.spring.sunflower.bean.TaskItemBean;

import java.util.ArrayList;
import java.util.List;

import app.wallet.TaskItemAdapter;
import app.sunflower.core.listener.TaskItemClickHandler;

import pg.meicao.yd.R;

/**
 * 任务 item
 */
public class TaskItemView extends LinearLayout {
    public OnTaskItemClickListener onTaskItemClickListener;

    /**
     * Backing list handed to the adapter in the constructor; the adapter is built on this same
     * instance.
     */
    public List<TaskItemBean> taskItems = new ArrayList<>();

    public TextView titleView;
    public RecyclerView recyclerView;

    public TaskItemAdapter adapter;

    public TaskItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.spring.sunflower.R.styleable.TaskItemView);
        String title = null;
        if (typedArray != null) {
            // Index 0 is the first attribute of the TaskItemView styleable; when no attributes are
            // available the title stays null and the text view is left empty.
            title = typedArray.getString(0);
            // The TypedArray must be recycled once it has been read.
            typedArray.recycle();
        }

        // Inflated with no parent, so the layout root's own layout_ params are dropped and addView
        // below gives it this LinearLayout's defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_task_item_view, null);
        titleView = view.findViewById(R.id.tvTitle);
        titleView.setText(title);
        recyclerView = view.findViewById(R.id.rvRecyclerView);
        adapter = new TaskItemAdapter(R.layout.adapter_item_taks_item, taskItems);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Registers flContainer inside each row as a clickable child view.
        adapter.addChildClickViewIds(R.id.flContainer);
        adapter.setOnItemClickListener(new TaskItemClickHandler(this));
        addView(view);
    }

    public void setData(List<TaskItemBean>  taskItems) {
        // Goes through the adapter's addData rather than touching taskItems directly, so the
        // adapter learns of the change.
        adapter.addData(taskItems);
    }


    /**
     * 设置监听
     */
    public void setOnTaskItemClickListener(OnTaskItemClickListener onTaskItemClickListener) {
        this.onTaskItemClickListener = onTaskItemClickListener;
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }


    public interface OnTaskItemClickListener {

    }
}
