/*
 * Shows a three-column grid of labels fetched under the "visualizeLabel" key and lets the user
 * toggle any number of them before saving. Each tap flips the label view's enabled flag, recolors
 * the view, and adds or removes the label's id in selectedIds; that list also decides the done
 * button's color. The done button joins the ids with commas and hands them to the presenter,
 * together with the gender type and the saved registration nickname for that gender.
 * onLabelsSubmitted then opens the main screen and finishes.
 */
package com.spring.sunflower.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.spring.sunflower.MainActivity;
import app.im.BasePresenter;
import app.im.PresenterActivity;
import com.spring.sunflower.bean.LabelBean;
import app.wallet.LabelResultView;
import com.spring.sunflower.presenter.HobbyPresenter;
import com.spring.sunflower.presenter.LabelAdapter;
import com.spring.sunflower.presenter.LabelListSubscriber;

import java.util.ArrayList;
import java.util.List;

import pg.meicao.yd.R;

public class HobbyActivity extends PresenterActivity
        implements LabelResultView, OnItemClickListener {

    public RecyclerView labelRecycler;

    public LabelAdapter labelAdapter;

    /**
     * List given to the adapter; onItemClick reads the tapped label from it by position.
     */
    public List<LabelBean.DatasBean> labels = new ArrayList<>();

    /**
     * Ids in tap order. When a label is untoggled, the first matching id is removed.
     */
    public List<String> selectedIds = new ArrayList<>();

    public TextView doneButton;

    /**
     * The done button's own background drawable, recolored in place after each tap.
     */
    public GradientDrawable selectedBackground;

    public String genderType;

    // <editor-fold defaultstate="collapsed" desc="配置">

    @Override
    public int getLayoutId() {
        return R.layout.activity_hobby;
    }

    @Override
    public void initView() {

        genderType = getIntent().getStringExtra("gender_type");
        // Both registration nicknames are read once here and captured by the done listener;
        // genderType decides which one is sent.
        String nicknameFemaleExist = getPreference("REGISTER_NICKNAME_FEMALE", "");
        String nicknameMaleExist = getPreference("REGISTER_NICKNAME", "");
        titleView.setText("个性爱好");

        labelRecycler = findViewById(R.id.rvRecyclerView);
        doneButton = findViewById(R.id.tvDone);
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        labelRecycler.setLayoutManager(manager);
        labelAdapter = new LabelAdapter(R.layout.adapter_item_hobby, labels);
        labelRecycler.setAdapter(labelAdapter);
        HobbyPresenter hobbyPresenter = (HobbyPresenter) presenter;
        hobbyPresenter.subscribeRequest(hobbyPresenter.repository.getLabelList("visualizeLabel"), new LabelListSubscriber(hobbyPresenter, hobbyPresenter.view));

        labelAdapter.setOnItemClickListener(this);

        doneButton.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View v) {

                // With no label selected, the tap does nothing.
                if (selectedIds.size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    int i = 0;
                    int length = selectedIds.size();

                    // A comma goes after every id except the last, so ["3", "7", "9"] becomes
                    // "3,7,9" and a single id gets no comma.
                    while (i < length) {
                        sb.append(i < selectedIds.size() - 1 ? selectedIds.get(i) + "," : selectedIds.get(i));
                        ++i;
                    }

                    String ids = sb.toString();

                    // Only "1" sends the male nickname; any other value, including a missing
                    // extra, sends the female one.
                    if ("1".equals(genderType)) {
                        ((HobbyPresenter) presenter).saveHobbies(genderType, ids, nicknameMaleExist);
                    } else{
                        ((HobbyPresenter) presenter).saveHobbies(genderType, ids, nicknameFemaleExist);
                    }
                }
            }
        });

        selectedBackground = (GradientDrawable) doneButton.getBackground();
    }

    public void showError(int status, String error) {
        ToastUtils.showShort("状态码：" + status + ",原因：" + error);
    }

    public void showLabels(List<LabelBean.DatasBean> labels) {
        labelAdapter.updateLabels(labels);
    }

    public BasePresenter createPresenter() {
        return new HobbyPresenter(this);
    }

    public void onLabelsSubmitted() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="点击事件">

    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        TextView labelView = (TextView) adapter.getViewByPosition(position, R.id.tvLabel);
        // The label view's enabled flag serves as its selected state. A disabled view becomes
        // enabled and selected, and an enabled one becomes disabled and deselected.
        boolean enabled = labelView.isEnabled();
        labelView.setEnabled(!enabled);
        LabelBean.DatasBean label = labels.get(position);
        GradientDrawable background = (GradientDrawable) labelView.getBackground();
        if (!enabled) {
            // The label color must be hex digits without a leading #, such as "FF8800", because
            // Color.parseColor throws on anything it cannot parse.
            background.setColor(Color.parseColor("#" + label.getColor()));
            selectedIds.add(label.getId());
        } else {
            background.setColor(ContextCompat.getColor(this, R.color.gray_4));
            int indexOf = selectedIds.indexOf(label.getId());
            if (indexOf != -1) {
                selectedIds.remove(indexOf);
            }
        }

        // The done button shows #FADB4A while at least one id is selected and #CCCCCC when none
        // is.
        if (selectedIds.size() > 0) {
            selectedBackground.setColor(Color.parseColor("#FADB4A"));
        } else {
            selectedBackground.setColor(Color.parseColor("#CCCCCC"));
        }

    }

    // </editor-fold>
}
