/*
 * Edits the user's hobby labels. Labels fetched under the "hobbies" key fill a four-column grid,
 * and those whose ids match the hobbyLabel list passed in start checked. selectedIds and
 * selectedLabels are kept at the same indexes, so removing one position removes the matching entry
 * from both. Selection is capped at five, and saving needs more than one; the done button sends
 * the label ids as a comma-joined "hobbies" field to updateUserInfo. onHobbiesSaved returns
 * selectedLabels to the caller as the hobbyLabel extra with RESULT_OK.
 */
package com.spring.sunflower.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.im.BasePresenter;
import app.im.PresenterActivity;
import com.spring.sunflower.bean.AnchorDetailBean;
import com.spring.sunflower.bean.LabelBean;
import app.wallet.LabelView;
import com.spring.sunflower.presenter.HobbiesSubscriber;
import com.spring.sunflower.presenter.HobbyLabelPresenter;
import com.spring.sunflower.presenter.LabelAdapter;
import com.spring.sunflower.presenter.SaveHobbiesSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pg.meicao.yd.R;

public class HobbyLabelActivity extends PresenterActivity
        implements LabelView, OnItemClickListener {

    public RecyclerView labelRecycler;
    public LabelAdapter labelAdapter;
    public List<LabelBean.DatasBean> labels = new ArrayList<>();
    public List<String> selectedIds = new ArrayList<>();
    /**
     * Label objects in the same order as selectedIds. This list, not the ids, is joined on save
     * and returned to the caller.
     */
    public List<LabelBean.DatasBean> selectedLabels = new ArrayList<>();
    public TextView doneButton;
    public GradientDrawable doneBackground;
    /**
     * The hobbies read from the hobbyLabel extra. The code calls size on this list, so the caller
     * has to pass one.
     */
    public List<AnchorDetailBean.DatasBean.HobbiesListBean> initialHobbies;

    // <editor-fold defaultstate="collapsed" desc="配置">

    @Override
    public int getLayoutId() {
        return R.layout.activity_hobby_label;
    }

    @Override
    public void initView() {

        initialHobbies = (List<AnchorDetailBean.DatasBean.HobbiesListBean>) getIntent().getSerializableExtra("hobbyLabel");

        titleView.setText("个性爱好");

        labelRecycler = findViewById(R.id.rvRecyclerView);
        doneButton = findViewById(R.id.tvDone);

        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        labelRecycler.setLayoutManager(manager);
        labelAdapter = new LabelAdapter(R.layout.adapter_item_hobby, labels);
        labelRecycler.setAdapter(labelAdapter);
        HobbyLabelPresenter hobbyLabelPresenter = (HobbyLabelPresenter) presenter;
        hobbyLabelPresenter.subscribeRequest(hobbyLabelPresenter.repository.getLabelList("hobbies"), new HobbiesSubscriber(hobbyLabelPresenter, hobbyLabelPresenter.view));

        labelAdapter.setOnItemClickListener(this);

        doneBackground = (GradientDrawable)doneButton.getBackground();
        // Before the labels arrive, the button color follows the incoming list: #FADB4A for two or
        // more hobbies, #CCCCCC for fewer.
        if (initialHobbies.size() > 1) {
            doneBackground.setColor(Color.parseColor("#FADB4A"));
        } else {
            doneBackground.setColor(Color.parseColor("#CCCCCC"));
        }

        doneButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {

                // Saving needs at least two selected labels; with zero or one, the tap does
                // nothing.
                if (selectedIds.size() > 1) {
                    StringBuffer sb = new StringBuffer();
                    int i = 0;
                    int size = selectedLabels.size();

                    // Puts commas between the ids, so labels with ids 4 and 11 give "4,11".
                    while (i < size) {
                        sb.append(i < selectedLabels.size() - 1 ? selectedLabels.get(i).getId() + "," : selectedLabels.get(i).getId());
                        ++i;
                    }

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("hobbies", sb.toString());

                    HobbyLabelPresenter hobbyLabelPresenter = (HobbyLabelPresenter) presenter;
                    hobbyLabelPresenter.subscribeRequest(hobbyLabelPresenter.repository.updateUserInfo(map), new SaveHobbiesSubscriber(hobbyLabelPresenter, hobbyLabelPresenter.view));
                }
            }
        });

    }

    public void onHobbiesSaved() {
        Intent intent = new Intent(this, UserInfoEditActivity.class);
        // selectedLabels goes back as Serializable under the same hobbyLabel key used for the
        // incoming extra.
        intent.putExtra("hobbyLabel", (Serializable) selectedLabels);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Matches the incoming labels to the initial hobbies by id and marks them checked. Only ids
     * found among the labels go into selectedIds and selectedLabels, so both stay in step.
     */
    public void showHobbyLabels(List<LabelBean.DatasBean> labels) {

        // An id listed twice in initialHobbies adds the matching label twice to both lists. Labels
        // that match no id leave both lists unchanged.
        if (initialHobbies.size() > 0) {
            for (AnchorDetailBean.DatasBean.HobbiesListBean hobbiesListBean : initialHobbies) {
                for (LabelBean.DatasBean datasBean : labels) {
                    if (datasBean.getId().equals(hobbiesListBean.getId())) {
                        datasBean.setChecked(true);
                        selectedLabels.add(datasBean);
                        selectedIds.add(hobbiesListBean.getId());
                    }
                }
            }
        }

        labelAdapter.updateLabels(labels);
    }

    public void onHobbiesSaveFailed() {}

    public BasePresenter createPresenter() {
        return new HobbyLabelPresenter(this);
    }


    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="点击事件">
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        TextView labelView = (TextView) adapter.getViewByPosition(position, R.id.tvLabel);
        boolean enabled = labelView.isEnabled();
        labelView.setEnabled(!enabled);
        LabelBean.DatasBean label = labels.get(position);
        GradientDrawable background = (GradientDrawable)labelView.getBackground();
        // The label's checked flag, not the view state, decides whether the tap selects or
        // deselects.
        if (!label.isChecked()) {
            // With five labels already selected, a further pick only shows the limit toast and
            // returns, skipping the redraw and the button color update.
            if (selectedIds.size() < 5) {
                label.setChecked(true);
                background.setColor(Color.parseColor("#" + label.getColor()));
                selectedIds.add(label.getId());
                selectedLabels.add(label);
            } else {
                ToastUtils.showShort("最多选5个");
                return;
            }
        } else {
            background.setColor(Color.parseColor("#CCCCCC"));
            // Removing at one index from both lists depends on the two lists being in step. An id
            // absent from selectedIds leaves both lists untouched, while the label is still
            // unchecked.
            int indexOf = selectedIds.indexOf(label.getId());
            if (indexOf != -1) {
                selectedIds.remove(indexOf);
                selectedLabels.remove(indexOf);
            }
            label.setChecked(false);
        }

        // Rebinds all items from the data, so the checked flags set above show in the grid.
        labelAdapter.notifyDataSetChanged();

        if (selectedIds.size() > 1) {
            doneBackground.setColor(Color.parseColor("#FADB4A"));
        } else {
            doneBackground.setColor(Color.parseColor("#CCCCCC"));
        }

    }

    // </editor-fold>
}
