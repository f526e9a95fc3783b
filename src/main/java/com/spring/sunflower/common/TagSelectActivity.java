/*
 * Lets a newly registering user pick up to two tags from four drawn at random from the server's
 * label list, then submits them and continues toward the location screen. initView wires the grid
 * adapter and click handlers and starts the label request, whose result arrives in showLabels.
 * Both the click handlers and showLabels share labelList and selectedLabels, so tag state stays in
 * step with what the grid shows. After the presenter reports success through onLabelsSubmitted,
 * the location permission is checked before LocationActivity is opened.
 */
package com.spring.sunflower.common;

import android.Manifest;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.dialog.DialogListener;
import com.app.core.presenter.LabelObserver;
import com.app.core.presenter.TagSelectPresenter;
import app.wallet.LabelResultView;
import app.wallet.TagSelectAdapter;
import com.spring.sunflower.bean.LabelBean;
import com.spring.sunflower.dialog.PermissionIntroDialog;
import com.permissions.runtime.PermissionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import pg.meicao.yd.R;

public final class TagSelectActivity extends PresenterActivity implements LabelResultView {
    private GridView tagGridView;
    private TextView nextStepView;

    private TagSelectAdapter tagAdapter;
    /**
     * Backing list handed to the adapter; tag clicks look up their position here.
     */
    private final List<LabelBean.DatasBean> labelList = new ArrayList<>();

    /**
     * Tags currently checked, oldest first, holding at most two; the order matters because the
     * first entry is the one dropped when a third tag is clicked.
     */
    private final List<LabelBean.DatasBean> selectedLabels = new ArrayList<>();

    /**
     * Read from the launching Intent; "1" selects the plain nickname on submit, any other value
     * (including null) selects the female nickname.
     */
    private String genderType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag_select;
    }

    @Override
    public BasePresenter createPresenter() {
        return new TagSelectPresenter(this);
    }

    @Override
    public void initView() {
        titleView.setText("选择标签");
        genderType = getIntent().getStringExtra("gender_type");

        // Both nicknames are read once here and captured by the next-step lambda, so later
        // preference changes are not seen by this screen.
        String femaleNickname = getPreference("REGISTER_NICKNAME_FEMALE", "");
        String nickname = getPreference("REGISTER_NICKNAME", "");

        tagGridView = findViewById(R.id.gvTag);
        nextStepView = findViewById(R.id.tvNextStep);

        tagAdapter = new TagSelectAdapter(this, labelList);
        tagGridView.setAdapter(tagAdapter);

        if (tagAdapter != null) {
            tagAdapter.listener = new TagSelectAdapter.OnTagClickListener() {
                @Override
                public void onTagClick(int position) {
                    // Clicking a tag that is already selected does nothing, so a tag cannot be
                    // unchecked by tapping it again.
                    LabelBean.DatasBean item = labelList.get(position);
                    if (!selectedLabels.contains(item)) {
                        // 最多选中两个标签，超出时取消最早选中的那个
                        if (selectedLabels.size() >= 2) {
                            // With A and B selected, clicking C unchecks A, removes it and appends
                            // C, leaving B and C selected.
                            int index = labelList.indexOf(selectedLabels.get(0));
                            labelList.get(index).setChecked(false);
                            selectedLabels.remove(0);

                            item.setChecked(true);
                            selectedLabels.add(item);
                        } else {
                            selectedLabels.add(item);
                            item.setChecked(true);
                        }
                        tagAdapter.notifyDataSetChanged();
                    }
                }
            };
        }

        if (nextStepView != null) {
            nextStepView.setOnClickListener((v) -> {
                StringBuffer stringBuffer = new StringBuffer();
                // Joins the selected ids with commas and no trailing comma, e.g. ids 3 and 7 give
                // "3,7"; with nothing selected the string is empty.
                for (int i = 0; i <= selectedLabels.size() - 1; i++) {
                    stringBuffer.append(i < selectedLabels.size() - 1 ? selectedLabels.get(i).getId() + "," : selectedLabels.get(i).getId());
                }
                String selectedLabels = stringBuffer.toString();
                if (Objects.equals("1", genderType)) {
                    ((TagSelectPresenter) presenter).submitLabels(genderType, selectedLabels, nickname);
                } else {
                    ((TagSelectPresenter) presenter).submitLabels(genderType, selectedLabels, femaleNickname);
                }
            });
        }
        TagSelectPresenter tagSelectPresenter = (TagSelectPresenter) presenter;
        // Fetches the "visualizeLabel" list; LabelObserver passes the result on to the view, which
        // ends in showLabels.
        tagSelectPresenter.subscribeRequest(tagSelectPresenter.repository.getLabels("visualizeLabel"), new LabelObserver(tagSelectPresenter, tagSelectPresenter.view));
    }

    @Override
    public void showLabels(List<LabelBean.DatasBean> datasBeanList) {
        Random random = new Random();
        List<LabelBean.DatasBean> newDataList = new ArrayList<>();
        // 随机取四个不同的标签，默认选中第一个
        while (newDataList.size() < 4 && newDataList.size() < datasBeanList.size()) {
            int index = random.nextInt(datasBeanList.size());
            LabelBean.DatasBean datasBean = datasBeanList.get(index);
            if (!newDataList.contains(datasBean)) {
                newDataList.add(datasBean);
            }
        }
        // Pre-checks the first pick and records it as selected so the user can submit without
        // tapping anything.
        if (newDataList.size() > 0) {
            LabelBean.DatasBean datasBean = newDataList.get(0);
            datasBean.setChecked(true);
            selectedLabels.add(datasBean);
        }
        if (tagAdapter != null) {
            // Replaces the adapter's contents rather than appending, so a repeated response does
            // not stack tags in the grid.
            tagAdapter.tags.clear();
            tagAdapter.tags.addAll(newDataList);
            tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(int errorCode, String error) {
    }

    @Override
    public void onLabelsSubmitted() {
        // Without fine location permission an intro dialog comes first; confirming requests the
        // permission, cancelling skips straight to LocationActivity.
        if (!PermissionHelper.hasPermission(TagSelectActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showDialog(new PermissionIntroDialog(TagSelectActivity.this, R.layout.dialog_permission_intro_location, new DialogListener() {
                @Override
                public void onConfirm() {
                    PermissionHelper permissionHelper = new PermissionHelper(TagSelectActivity.this);
                    permissionHelper.permission(Manifest.permission.ACCESS_FINE_LOCATION);
                    permissionHelper.request(new LocationPermissionCallback(TagSelectActivity.this));
                }

                @Override
                public void onCancel() {
                    startActivity(new Intent(TagSelectActivity.this, LocationActivity.class));
                    finish();
                }
            }));
        } else {
            startActivity(new Intent(TagSelectActivity.this, LocationActivity.class));
            finish();
        }
    }
}
