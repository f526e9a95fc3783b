/*
 * Fills the own-profile header from stored preferences and routes taps to the own profile and to
 * the other own screens. initViews must run before showHeader, which writes into the three views
 * it finds. initData fills the header once, and onResume fills it again after the user comes back
 * from another screen. Each entry row starts its activity with no extras; only the header passes
 * the stored user ID.
 */
package app.conversation.list;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spring.sunflower.anchor.PersonalDetailActivity;
import com.spring.sunflower.common.HelpCenterActivity;
import com.spring.sunflower.common.PrivateChatSettingActivity;
import com.spring.sunflower.common.RelationActivity;
import com.spring.sunflower.common.SettingActivity;
import com.spring.sunflower.common.TaskActivity;
import com.spring.sunflower.common.WalletActivity;
import com.spring.sunflower.userinfo.AuthCenterActivity;
import com.spring.sunflower.userinfo.UserInfoEditActivity;

import app.im.PresenterFragment;
import app.im.BasePresenter;

import pg.meicao.yd.R;

/**
 * 我的: the user's own header from the stored login (photo, nickname, ID), opening the own profile,
 * and the entries to the own screens.
 */
public class MeFragment extends PresenterFragment<BasePresenter> {

    public ImageView avatarView;
    public TextView nicknameView;
    public TextView userIdView;

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initViews() {
        avatarView = rootView.findViewById(R.id.ivAvatar);
        nicknameView = rootView.findViewById(R.id.tvNickname);
        userIdView = rootView.findViewById(R.id.tvUserId);
    }

    @Override
    public void initListeners() {
        rootView.findViewById(R.id.rlHeader).setOnClickListener(v -> openOwnProfile());
        rootView.findViewById(R.id.rlEditInfo).setOnClickListener(v -> open(UserInfoEditActivity.class));
        rootView.findViewById(R.id.rlWallet).setOnClickListener(v -> open(WalletActivity.class));
        rootView.findViewById(R.id.rlTask).setOnClickListener(v -> open(TaskActivity.class));
        rootView.findViewById(R.id.rlRelation).setOnClickListener(v -> open(RelationActivity.class));
        rootView.findViewById(R.id.rlAuthCenter).setOnClickListener(v -> open(AuthCenterActivity.class));
        rootView.findViewById(R.id.rlPrivateChat).setOnClickListener(v -> open(PrivateChatSettingActivity.class));
        rootView.findViewById(R.id.rlHelpCenter).setOnClickListener(v -> open(HelpCenterActivity.class));
        rootView.findViewById(R.id.rlSetting).setOnClickListener(v -> open(SettingActivity.class));
    }

    @Override
    public void initData() {
        showHeader();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The nickname and photo may have been edited meanwhile.
        if (nicknameView != null) {
            // Runs only after initViews, because nicknameView is null before it and showHeader
            // would fail.
            showHeader();
        }
    }

    public void showHeader() {
        // Values that are missing fall back to the default given here, so the ID row then shows
        // just its prefix.
        nicknameView.setText(getPreference("NICKNAME", ""));
        userIdView.setText("ID: " + getPreference("USERID", ""));
        // Glide.with(this) ties the load to this fragment's lifecycle. The placeholder shows while
        // loading, and the error drawable shows if the load fails.
        Glide.with(this).load(getPreference("PHOTO", "")).placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_icon_placeholder).into(avatarView);
    }

    public void openOwnProfile() {
        Intent intent = new Intent(context, PersonalDetailActivity.class);
        // The stored user ID goes in as TARGET_ID, so the detail screen opens the user's own
        // profile.
        intent.putExtra("TARGET_ID", getPreference("USERID", ""));
        startActivity(intent);
    }

    public void open(Class<?> target) {
        startActivity(new Intent(context, target));
    }
}
