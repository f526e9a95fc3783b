/*
 * Edits the user's nickname. The current nickname from the userNickname extra is shown with the
 * cursor at its end, and typing passes through two input filters. The toolbar function button
 * sends the trimmed text to updateUserInfo as the nickname field. onSubmit returns the trimmed
 * text as userNickname with RESULT_OK and finishes, while onClose only shows a failure toast.
 */
package com.spring.sunflower.userinfo;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.wallet.NicknameView;
import com.spring.sunflower.presenter.NicknamePresenter;
import com.spring.sunflower.presenter.SaveNicknameSubscriber;
import com.spring.sunflower.util.NicknameLengthFilter;

import java.util.HashMap;

import pg.meicao.yd.R;

public class NicknameEditActivity extends PresenterActivity implements NicknameView {

    public EditText nicknameInput;
    public ImageView clearButton;
    /**
     * Rejects an insertion whose text equals a single space by returning an empty replacement.
     * Returning null keeps any other input, so spaces that arrive together with other characters
     * still get in.
     */
    public InputFilter nicknameFilter = (source, start, end, dest, dstart, dend) -> {

        if (source.equals(" ")) { //禁止输入空格
            return "";
        }
        return null;

    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_nickname_edit;
    }

    @Override
    public void initView() {

        String nickname = getIntent().getStringExtra("userNickname");

        titleView.setText("编辑昵称");
        functionView.setText("保存");

        nicknameInput = findViewById(R.id.etNickname);
        nicknameInput.setText(nickname);
        // Places the cursor after the existing text.
        nicknameInput.setSelection(nicknameInput.length());
        nicknameInput.setFilters(new InputFilter[]{nicknameFilter});
        clearButton = findViewById(R.id.ivClear);

        NicknameLengthFilter nicknameLength = new NicknameLengthFilter(16, this);
        // setFilters replaces the whole array, so this call sets the filters in effect: the space
        // filter, then a NicknameLengthFilter built with 16.
        nicknameInput.setFilters(new InputFilter[]{nicknameFilter, nicknameLength});

        // The watcher is added after setText, so the initial nickname does not trigger it, and the
        // clear button keeps its layout visibility until the first edit.
        nicknameInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                int visibility;
                // Whitespace-only text counts as empty and hides the clear button.
                if (nicknameInput.getText().toString().trim().length() == 0) {
                    visibility = View.INVISIBLE;
                } else {
                    visibility = View.VISIBLE;
                }

                clearButton.setVisibility(visibility);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                nicknameInput.setText("");
            }
        });

        functionView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // The trimmed text is what gets checked, so an input of only spaces gets the
                // empty-nickname toast.
                String nickname = nicknameInput.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.showShort("昵称不能为空");
                } else {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("nickname", nickname);
                    NicknamePresenter nicknamePresenter = (NicknamePresenter) presenter;
                    nicknamePresenter.subscribeRequest(nicknamePresenter.repository.updateUserInfo(hashMap), new SaveNicknameSubscriber(nicknamePresenter, nicknamePresenter.view));
                }
            }
        });

    }

    public void onSubmit() {
        Intent intent = new Intent(this, UserInfoEditActivity.class);
        // The field is read again here, so the returned nickname is whatever the input holds when
        // this runs.
        intent.putExtra("userNickname", nicknameInput.getText().toString().trim());
        setResult(RESULT_OK, intent);
        ToastUtils.showShort("保存成功");
        finish();
    }

    public void onClose() {
        ToastUtils.showShort("保存失败:(");
    }

    public BasePresenter createPresenter() {
        return new NicknamePresenter(this);
    }

}
