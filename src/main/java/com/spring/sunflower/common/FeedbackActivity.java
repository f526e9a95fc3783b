/*
 * Collects user feedback from a content box and a contact field, and both are required. Below the
 * content box a live counter shows its length as n/72. Submit trims both values and builds a map
 * of MID, contact and content using the stored USERID. It then sends that map through the common
 * presenter with a CommonCallback. onCommonSuccess shows a toast and closes the screen.
 */
package com.spring.sunflower.common;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.net.ApiClient;
import app.wallet.CommonCallback;
import app.wallet.CommonPresenter;
import app.wallet.PayView;

import pg.meicao.yd.R;

/**
 * Desc: 意见反馈
 */
public class FeedbackActivity extends PresenterActivity implements PayView {
    public EditText etContent;
    public EditText etContact;
    public TextView tvContentNum;
    public TextView tvSubmit;

    public String userId;

    @Override
    public BasePresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        titleView.setText("意见反馈");
        etContent = findViewById(R.id.etContent);
        etContact = findViewById(R.id.etContact);
        tvContentNum = findViewById(R.id.tvContentNum);
        tvSubmit = findViewById(R.id.tvSubmit);

        // Read once when the view is set up, and sent as MID with every submission.
        userId = getPreference("USERID", "");

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text including spaces, so "ok  " shows 4/72.
                tvContentNum.setText(s.toString().length() + "/72");
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                String contact = etContact.getText().toString().trim();

                // Checked after trimming, so input made only of spaces counts as empty.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入您的意见或建议~");
                    return;
                }
                if (TextUtils.isEmpty(contact)) {
                    ToastUtils.showShort("请输入您的联系方式");
                    return;
                }

                // A fresh map is built on each tap, so every submission carries the current
                // trimmed values.
                HashMap<String, String> params = new HashMap<>();
                params.put("MID", userId);
                params.put("contact", contact);
                params.put("content", content);
                CommonPresenter commonPresenter = (CommonPresenter) presenter;
                commonPresenter.subscribeRequest(ApiClient.getInstance().getApiService().feedback(params),
                        new CommonCallback(commonPresenter, commonPresenter.view));
            }
        });
    }

    // 提交成功
    @Override
    public void onCommonSuccess() {
        ToastUtils.showShort("提交成功");
        finish();
    }

    /**
     * Failure is left silent here; the form stays open with the user's text in place.
     */
    @Override
    public void onCommonFailed() {
    }
}
