/*
 * Shows the user's check-in state and task lists, lets them check in once, and fades the toolbar
 * in as the page scrolls. initView fills the header from stored preferences and wires the scroll
 * and check-in listeners; onResume re-requests both the check-in info and the task list each time
 * the screen is shown. Server results come back through the SignInView callbacks: showSignIn locks
 * the button and shows the award, showSignInResult restores the not-yet-checked-in text, and
 * showTask rebuilds both task panels. The stored gender decides whether rewards are labelled coins
 * or diamonds.
 */
package com.spring.sunflower.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.net.ApiClient;
import com.app.core.ui.SignInInfoObserver;
import com.app.core.ui.SignInObserver;
import app.wallet.SignInView;
import app.wallet.TaskCallback;
import app.wallet.TaskPresenter;
import app.main.core.util.StatusBarUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.bean.SignInBean;
import com.spring.sunflower.bean.TaskBean;
import com.spring.sunflower.bean.TaskItemBean;
import com.spring.sunflower.widget.TaskItemView;
import common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import pg.meicao.yd.R;

/**
 * 签到页面
 */
public class TaskActivity extends PresenterActivity implements SignInView, TaskItemView.OnTaskItemClickListener {
    private RoundedImageView avatarView;
    private TextView nicknameView;
    private TextView signInfoView;
    private TextView signButton;
    private TaskItemView newerTaskView;
    private TaskItemView dailyTaskView;

    private Toolbar toolbar;
    private NestedScrollView scrollView;
    private TextView toolbarTitleView;
    private LinearLayout signInfoLayout;
    private TextView signAwardView;
    private TextView signAwardTypeView;

    /**
     * Clamped toolbar scroll offset, from 0 up to the fade threshold, used to derive the toolbar
     * alpha.
     */
    private int scrollY=0;
    private ActionBar actionBar;

    /**
     * "1" labels rewards as coins, any other value as diamonds; it defaults to "1" both here and
     * when read from preferences.
     */
    private String gender = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    public BasePresenter createPresenter() {
        return new TaskPresenter(this);
    }

    @Override
    public void initView() {
        String photo = getPreference("PHOTO", "");
        String nickname = getPreference("NICKNAME", "");
        gender = getPreference("GENDER", "1");

        avatarView = findViewById(R.id.rivAvatar);
        Glide.with(this).load(photo)
                .placeholder(R.drawable.ic_placeholder).into(avatarView);

        nicknameView = findViewById(R.id.tvNickname);
        nicknameView.setText(nickname);

        signInfoView = findViewById(R.id.tvSignInfo);
        if ("1".equals(gender)) {
            signInfoView.setText("未签到,签到可以领取金币奖励哦~");
        } else {
            signInfoView.setText("未签到,签到可以领取钻石奖励哦~");
        }

        signButton = findViewById(R.id.tvSign);

        newerTaskView = findViewById(R.id.tivNewerTask);
        dailyTaskView = findViewById(R.id.tivDailyTask);
        toolbar = findViewById(R.id.toolBar);
        toolbarTitleView = findViewById(R.id.tv_title);
        toolbarTitleView.setText("任务奖励");

        signInfoLayout = findViewById(R.id.llSignInfo);

        signAwardView = findViewById(R.id.tvSignAward);
        signAwardTypeView = findViewById(R.id.tvSignAwardType);

        scrollView = findViewById(R.id.nestedScrollView);
        //设置scrollView滚动监听
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int previousScrollY = 0;
            // Scroll distance over which the toolbar goes from transparent to opaque, 170dp in
            // pixels (510px at a 3.0 density).
            int threshold = CommonUtils.dp2px(TaskActivity.this, 170.0F);
            // Keeps only the RGB bytes of the primary color so the alpha can be ORed into the top
            // byte.
            int color = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary) & 0xffffff;

            {
                int titleColor = ContextCompat.getColor(getApplicationContext(), R.color.white);
            }

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                          int oldScrollX, int oldScrollY) {
                // Only updates while the previous position was under the threshold; once past it
                // the color stays as last set until the page scrolls back under it.
                if (previousScrollY < threshold) {
                    scrollY = Math.min(threshold, scrollY);
                    TaskActivity.this.scrollY = scrollY > threshold ? threshold : scrollY;
                    // Alpha is offset*255/threshold shifted into bits 24-31: with a 510px
                    // threshold, an offset of 255 gives alpha 127, and 510 or more gives 255,
                    // fully opaque.
                    toolbar.setBackgroundColor(TaskActivity.this.scrollY * 255 / threshold << 24 | color);
                }
                previousScrollY = scrollY;
            }
        });
        // Starts fully transparent so the header shows through before any scrolling.
        toolbar.setBackgroundColor(0);
        toolbarTitleView.setTextColor(ContextCompat.getColor(this, R.color.white));
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        /**
         * 沉浸式状态栏
         */
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setToolbarPadding(this, toolbar);

        // Only the newbie panel reports item clicks to this activity; the daily panel gets no
        // listener here.
        newerTaskView.setOnTaskItemClickListener(this);

        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so one click sends at most one check-in request.
                if(CommonUtils.isFastClick()){
                    return;
                }
                TaskPresenter taskPresenter = (TaskPresenter) presenter;
                // SignInObserver reports the outcome to the presenter's view, which is this
                // activity.
                taskPresenter.subscribeRequest(ApiClient.getInstance().getApiService().signIn(), new SignInObserver(taskPresenter, taskPresenter.view));
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        TaskPresenter taskPresenter = (TaskPresenter) presenter;
        // Running both requests on every resume refreshes the check-in state and task progress
        // after returning from another screen.
        taskPresenter.subscribeRequest(ApiClient.getInstance().getApiService().getSignInInfo(), new SignInInfoObserver(taskPresenter));
        taskPresenter.subscribeRequest(ApiClient.getInstance().getApiService().getTaskList(), new TaskCallback(taskPresenter));
    }


    @Override
    public void showSignIn(SignInBean.DatasBean signBean) {
        signInfoLayout.setVisibility(View.VISIBLE);
        signInfoView.setVisibility(View.GONE);

        signAwardView.setText(signBean.getAward());
        // A successful check-in greys the button and disables it, so a second check-in cannot be
        // sent from this screen.
        signButton.setBackgroundResource(R.drawable.ic_btn_bg_gray_fill_corner_5);
        signButton.setText("已签到");
        signButton.setClickable(false);
        if ("1".equals(gender)) {
            signAwardTypeView.setText("金币");
        } else {
            signAwardTypeView.setText("钻石");
        }
    }

    @Override
    public void showSignInResult() {
        // Swaps back to the "not checked in" text, the reverse of the layout change in showSignIn.
        signInfoLayout.setVisibility(View.GONE);
        signInfoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTask(TaskBean.DatasBean data) {
        // Clears both panels first so a refresh from onResume replaces, rather than appends to,
        // the earlier lists.
        newerTaskView.taskItems.clear();
        newerTaskView.adapter.notifyDataSetChanged();
        dailyTaskView.taskItems.clear();
        dailyTaskView.adapter.notifyDataSetChanged();
        List<TaskBean.DatasBean.TaskNewbieListBean> taskNewList = data.getTaskNewbieList();
        List<TaskBean.DatasBean.TaskDailyListBean> taskDailyList = data.getTaskDailyList();
        ArrayList<TaskItemBean> dailyTaskList = new ArrayList<>();
        ArrayList<TaskItemBean> newTaskList = new ArrayList<>();
        for (TaskBean.DatasBean.TaskNewbieListBean bean : taskNewList) {
            // Newbie tasks with the codes "releaseVoice" and "inviteRegister" are never shown.
            if (bean.getTaskCode().equals("releaseVoice") || bean.getTaskCode().equals("inviteRegister")) {
                continue;
            }
            // Both task kinds are copied field by field into the shared TaskItemBean type,
            // differing only in the arrow flag, so one item view can render either list.
            TaskItemBean itemBean = new TaskItemBean();
            itemBean.setId(bean.getId());
            itemBean.setTaskId(bean.getTaskId());
            itemBean.setMemberId(bean.getMemberId());
            itemBean.setAwardV(bean.getAwardV());
            itemBean.setConditions(bean.getConditions());
            itemBean.setCompleted(bean.getCompleted());
            itemBean.setTaskCode(bean.getTaskCode());
            itemBean.setTaskName(bean.getTaskName());
            itemBean.setTaskDesc(bean.getTaskDesc());
            itemBean.setTaskImgPath(bean.getTaskImgPath());
            itemBean.setTaskType(bean.getTaskType());
            itemBean.setUserType(bean.getUserType());
            itemBean.setCreateTime(bean.getCreateTime());
            itemBean.setStatus(bean.getStatus());
            itemBean.setUpdateTime(bean.getUpdateTime());
            itemBean.setIvArrow(true);//新手任务显示箭头
            newTaskList.add(itemBean);
        }
        for (TaskBean.DatasBean.TaskDailyListBean bean : taskDailyList) {
            TaskItemBean itemBean = new TaskItemBean();
            itemBean.setId(bean.getId());
            itemBean.setTaskId(bean.getTaskId());
            itemBean.setMemberId(bean.getMemberId());
            itemBean.setAwardV(bean.getAwardV());
            itemBean.setConditions(bean.getConditions());
            itemBean.setCompleted(bean.getCompleted());
            itemBean.setTaskCode(bean.getTaskCode());
            itemBean.setTaskName(bean.getTaskName());
            itemBean.setTaskDesc(bean.getTaskDesc());
            itemBean.setTaskImgPath(bean.getTaskImgPath());
            itemBean.setTaskType(bean.getTaskType());
            itemBean.setUserType(bean.getUserType());
            itemBean.setCreateTime(bean.getCreateTime());
            itemBean.setStatus(bean.getStatus());
            itemBean.setUpdateTime(bean.getUpdateTime());
            itemBean.setIvArrow(false);//日常任务不显示箭头
            dailyTaskList.add(itemBean);
        }
        newerTaskView.setTitle("新手任务");
        newerTaskView.setData(newTaskList);
        dailyTaskView.setTitle("日常任务");
        dailyTaskView.setData(dailyTaskList);
    }

}
