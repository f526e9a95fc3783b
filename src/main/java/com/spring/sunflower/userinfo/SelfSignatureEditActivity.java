/*
 * Shows the current signature for editing and saves it through a profile update. initView fills
 * the field from the intent extra and wires up the save button. save sends the trimmed text and,
 * only after the server accepts it, sets that text as the result and closes the screen.
 */
package com.spring.sunflower.userinfo;

import android.content.Intent;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.spring.sunflower.bean.UserInfoUpdateBean;

import java.util.HashMap;

import app.im.BaseObserver;
import app.im.BasePresenter;
import app.im.PresenterActivity;

import pg.meicao.yd.R;

/**
 * Edits the self-introduction and saves it under "signature". On success it hands the text back
 * under "userSignature" (request 10002 of UserInfoEditActivity).
 */
public class SelfSignatureEditActivity extends PresenterActivity<BasePresenter> {

    public EditText signatureInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_signature_edit;
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public void initView() {
        titleView.setText("个人签名");
        functionView.setText("保存");
        signatureInput = findViewById(R.id.etSignature);
        String signature = getIntent().getStringExtra("userSignature");
        // The profile editor hands over its field's text, which is the label "待完善" while unset.
        if (signature != null && !"待完善".equals(signature)) {
            signatureInput.setText(signature);
            // Moves the cursor to the end of the prefilled text.
            signatureInput.setSelection(signatureInput.length());
        }
        functionView.setOnClickListener(v -> save());
    }

    public void save() {
        // The text is trimmed before it is sent, so input that is empty or only whitespace goes
        // out as an empty signature.
        final String signature = signatureInput.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("signature", signature);
        presenter.subscribeRequest(presenter.repository.updateUserInfo(map), new BaseObserver<UserInfoUpdateBean>(this) {
            @Override
            public void onRequestSuccess(UserInfoUpdateBean bean) {
                Intent intent = new Intent();
                // The result carries the trimmed text that was sent, not anything read from the
                // answer.
                intent.putExtra("userSignature", signature);
                setResult(RESULT_OK, intent);
                ToastUtils.showShort("保存成功");
                finish();
            }

            @Override
            public void onRequestFailed(int code, String msg) {
                // On failure the screen stays open with the text kept, so saving can be tried
                // again.
                ToastUtils.showShort("保存失败:(");
            }
        });
    }
}
