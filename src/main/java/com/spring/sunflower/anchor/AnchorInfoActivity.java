/*
 * Shows another user's profile page. initView sends four requests through ProfilePresenter:
 * detail, received gifts, blacklist state and follow state. The ProfileView methods below apply
 * those results to the views and to the followed and blacklisted flags. The bubble menu on
 * tvFunction reads those flags, and onMenuSelected turns the user's choice into a follow/unfollow
 * request, a block/unblock request, or a label fetch that opens a report picker. Scrolling fades
 * the initially transparent toolbar and title in, and the gift and video strips show at most four
 * cells each.
 */
package com.spring.sunflower.anchor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import app.anchor.profile.BannerPhotoAdapter;
import app.anchor.profile.ProfileBlackStateCallback;
import app.anchor.profile.ProfileBlockCallback;
import app.anchor.profile.ProfileDetailCallback;
import app.anchor.profile.ProfileFollowCallback;
import app.anchor.profile.ProfileFollowStateCallback;
import app.anchor.profile.ProfileGiftCallback;
import app.anchor.profile.ProfileLabelCallback;
import app.anchor.profile.ProfilePresenter;
import app.anchor.profile.ProfileUnblockCallback;
import app.anchor.profile.ProfileView;
import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.main.core.util.StatusBarUtils;
import common.util.CommonUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.bean.AnchorDetailBean;
import com.spring.sunflower.bean.AnchorGiftReceivedBean;
import com.spring.sunflower.bean.LabelBean;
import com.spring.sunflower.common.ReportActivity;
import com.spring.sunflower.common.VideoPlayActivity;
import com.spring.sunflower.conversation.ChatActivity;
import com.spring.sunflower.widget.CustomBubbleAttachPopup;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import pg.meicao.yd.R;

public class AnchorInfoActivity extends PresenterActivity implements ProfileView, View.OnClickListener {

    public TextView tvFunction;
    public TextView tvTitle;
    public TextView tvName;
    public TextView tvAge;
    public TextView tvAddress;
    public TextView tvID;
    public Banner banner;
    public NestedScrollView nestedScrollView;
    public TextView tvGender;
    public TextView tvSign;
    public TextView tvEmotionState;
    public TextView tvEducation;
    public TextView tvHeight;
    public TextView tvHouse;
    public TextView tvIncome;
    public FlexboxLayout fblHobby;
    public FlexboxLayout fblGift;
    public FlexboxLayout fblVideoShow;
    public ImageView ivGiftArrow;
    public ImageView ivVideoArrow;
    public TextView tvAccost;
    public LinearLayout llVideoCall;
    public LinearLayout llMesssageChat;
    public LinearLayout llGiftSend;

    /**
     * BannerPhotoAdapter is handed this list when it is created. Later detail results reach the
     * adapter through setDatas, not by adding to this list.
     */
    public List<AnchorDetailBean.DatasBean.PhotoVOListBean> photoList = new ArrayList<>();
    public BannerPhotoAdapter photoAdapter;

    public ImageView bannerPlaceHolder;
    public Toolbar toolBar;
    public androidx.appcompat.app.ActionBar actionBar;


    /**
     * Scroll position clamped to 0..distance, from which the toolbar alpha is derived.
     */
    public int scrollOffset = 0;


    /**
     * Reused buffer for report label names. showLabels clears it before each refill, so repeated
     * reports do not pile up names.
     */
    public List<String> labelNames = new ArrayList<>();

    /**
     * Id of the profile owner, read from the TARGET_ID extra. It is passed to every request and to
     * the chat, gift, video and report screens.
     */
    public String targetId;
    /**
     * Assigned only when the detail has no banner photos. Otherwise it stays null and is sent as
     * the chat face URL as it is.
     */
    public String headerImageUrl;

    /**
     * Both flags start false until the state checks answer. They decide the bubble menu's state
     * and which request onMenuSelected sends.
     */
    public boolean blacklisted;
    public boolean followed;

    // Handles the entries of the bubble menu: 0 follow, 1 black list, 2 report, 3 share
    public static void onMenuSelected(AnchorInfoActivity activity, int position) {
        // position is the index of the chosen bubble row. Any value other than 0 to 3 does
        // nothing.
        switch (position) {
            case 0: {
                ProfilePresenter presenter = (ProfilePresenter) activity.presenter;
                // When followed is true this sends "0" (unfollow); when it is false it sends "1".
                // The flag itself only changes in onFollowSucceeded.
                presenter.subscribeRequest(
                        presenter.repository.followUser(activity.targetId, activity.followed ? "0" : "1"),
                        new ProfileFollowCallback(presenter, presenter.view));
                break;
            }
            case 1: {
                ProfilePresenter presenter = (ProfilePresenter) activity.presenter;
                // Picks unblock when the user is already blacklisted and block otherwise. The flag
                // is updated later by the block/unblock result handlers, not here.
                if (activity.blacklisted) {
                    presenter.subscribeRequest(presenter.repository.unblockUser(activity.targetId),
                            new ProfileUnblockCallback(presenter, presenter.view));
                } else {
                    presenter.subscribeRequest(presenter.repository.blockUser(activity.targetId),
                            new ProfileBlockCallback(presenter, presenter.view));
                }
                break;
            }
            case 2: {
                ProfilePresenter presenter = (ProfilePresenter) activity.presenter;
                // Reporting does not open a screen directly. It first fetches the "accusationType"
                // labels, and showLabels then offers them as choices.
                presenter.subscribeRequest(presenter.repository.getLabels("accusationType"),
                        new ProfileLabelCallback(presenter, presenter.view));
                break;
            }
            case 3:
                // Share only shows a toast.
                ToastUtils.showShort("分享");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_info;
    }

    @Override
    public BasePresenter createPresenter() {
        return new ProfilePresenter(this);
    }


    @Override
    public void initView() {
        // Must be read before the requests below, which all use targetId.
        targetId = getIntent().getStringExtra("TARGET_ID");
        // The logged-in id defaults to an empty string and is used only by the blacklist check.
        String loginUserId = getPreference("USERID", "");

        toolBar = findViewById(R.id.toolBar);
        tvTitle = findViewById(R.id.tv_title);
        tvFunction = findViewById(R.id.tv_function);
        // Icon font, so the function text renders as a glyph.
        tvFunction.setTypeface(Typeface.createFromAsset(getAssets(), "font/iconfont.ttf"));
        tvName = findViewById(R.id.tvName);
        tvAge = findViewById(R.id.tvAge);
        tvAddress = findViewById(R.id.tvAddress);
        tvID = findViewById(R.id.tvID);
        banner = findViewById(R.id.banner);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        LinearLayout llContainer = findViewById(R.id.ll_container);
        tvGender = findViewById(R.id.tvGender);
        tvSign = findViewById(R.id.tvSign);
        tvEmotionState = findViewById(R.id.tvEmotionState);
        tvEducation = findViewById(R.id.tvEducation);
        tvHeight = findViewById(R.id.tvHeight);
        tvHouse = findViewById(R.id.tvHouse);
        tvIncome = findViewById(R.id.tvIncome);
        fblHobby = findViewById(R.id.fblHobby);
        fblGift = findViewById(R.id.fblGift);
        fblVideoShow = findViewById(R.id.fblVideoShow);
        ivGiftArrow = findViewById(R.id.ivGiftArrow);
        ivVideoArrow = findViewById(R.id.ivVideoArrow);
        tvAccost = findViewById(R.id.tvAccost);
        llVideoCall = findViewById(R.id.llVideoCall);
        llMesssageChat = findViewById(R.id.llMesssageChat);
        llGiftSend = findViewById(R.id.llGiftSend);
        bannerPlaceHolder = findViewById(R.id.bannerPlaceHolder);


        // adjust banner height
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Makes the banner square, screen width on both sides.
        params.width = params.height = CommonUtils.getScreenWidth(this);
        banner.setLayoutParams(params);

        // The adapter starts on the empty photoList, so the banner already has an adapter before
        // the detail arrives.
        photoAdapter = new BannerPhotoAdapter(this, photoList);
        banner.setAdapter(photoAdapter);

        ProfilePresenter profilePresenter = (ProfilePresenter) presenter;
        // The four requests run independently and nothing here orders their replies. Each handler
        // therefore touches only its own views or flag.
        profilePresenter.subscribeRequest(profilePresenter.repository.getAnchorDetail(targetId),
                new ProfileDetailCallback(profilePresenter, profilePresenter.view));
        profilePresenter.subscribeRequest(profilePresenter.repository.getGiftReceived(targetId, "1"),
                new ProfileGiftCallback(profilePresenter, profilePresenter.view));
        profilePresenter.subscribeRequest(profilePresenter.repository.checkBlackState(targetId, loginUserId),
                new ProfileBlackStateCallback(profilePresenter, profilePresenter.view));
        profilePresenter.subscribeRequest(profilePresenter.repository.checkFollowState(targetId),
                new ProfileFollowStateCallback(profilePresenter, profilePresenter.view));
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int currentDy = 0;
            // Fade distance: 170dp converted to pixels.
            int distance = CommonUtils.dp2px(AnchorInfoActivity.this, 170.0F);
            // Only the RGB bits are kept so that a computed alpha byte can be OR'd on top.
            int colorPrimary = androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary) & 0xffffff;
            int colorWhite = androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.white) & 0xffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The check uses the previous event's position (currentDy), not the new one, so
                // updates happen only while the last recorded offset was under the fade distance.
                if (currentDy < distance) {
                    scrollY = Math.min(distance, scrollY);
                    scrollOffset = scrollY > distance ? distance : scrollY;
                    // Worked example: distance 510 px (170dp at density 3) and scrollY 255 give
                    // alpha 127, a half-opaque toolbar. At scrollY 510 or more, alpha is 255.
                    int alpha = scrollOffset * 255 / distance;
                    // Alpha goes in the top byte, over the primary color's RGB.
                    int color = alpha << 24 | colorPrimary;
                    toolBar.setBackgroundColor(color);

                    int textColor = alpha << 24 | colorWhite;
                    tvTitle.setTextColor(textColor);
                }
                // Inside the branch this stores the clamped value; outside it, the raw scroll
                // position.
                currentDy = scrollY;

            }
        });

        // Color 0 is fully transparent, so at scroll 0 the toolbar and title are invisible,
        // matching alpha 0 above.
        toolBar.setBackgroundColor(0);
        tvTitle.setTextColor(0);
        // toolbar back icon
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        actionBar = supportActionBar;
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setToolbarPadding(this, toolBar);

        ivVideoArrow.setOnClickListener(this);
        ivGiftArrow.setOnClickListener(this);
        tvFunction.setOnClickListener(this);
        tvAccost.setOnClickListener(this);
        llVideoCall.setOnClickListener(this);
        llMesssageChat.setOnClickListener(this);
        llGiftSend.setOnClickListener(this);
    }

    @Override
    public void onAccostSucceeded() {

    }

    @Override
    public void onClick(View v) {
        // Only three ids have cases here. Other views registered with this listener fall through
        // the switch.
        switch (v.getId()) {
            case R.id.ivGiftArrow:
                // GiftReceivedActivity reads the id back from the "anchor_id" extra.
                Intent intent = new Intent(this, GiftReceivedActivity.class);
                intent.putExtra("anchor_id", targetId);
                startActivity(intent);
                break;
            case R.id.llMesssageChat:
                Intent chatIntent = new Intent(this, ChatActivity.class);
                // The conversation id is "c2c_" + targetId. The shown name is taken from tvName,
                // so it is whatever the detail has filled in so far.
                chatIntent.putExtra("conversationID", "c2c_" + targetId);
                chatIntent.putExtra("c2c_user_id", targetId);
                chatIntent.putExtra("c2c_show_name", tvName.getText().toString());
                chatIntent.putExtra("c2c_face_url",headerImageUrl);
                chatIntent.putExtra("c2c_draft_text","");
                startActivity(chatIntent);
                break;
            case R.id.tv_function:
                // The popup is attached to tvFunction without a dimmed background.
                PopupInfo builder = new PopupInfo();
                builder.atView = tvFunction;
                builder.hasShadowBg = Boolean.FALSE;

                // The bubble receives the flag values as they stand when it opens, so it reflects
                // state at that moment.
                BasePopupView popupView = new CustomBubbleAttachPopup(this,
                        blacklisted,
                        followed,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Forwards the row index to the static handler with this activity.
                                onMenuSelected(AnchorInfoActivity.this, position);
                            }
                        });
                popupView.popupInfo = builder;
                popupView.show();

                break;

        }

    }


    @Override
    public void showAnchorDetail(AnchorDetailBean.DatasBean dataBean) {

        List<AnchorDetailBean.DatasBean.PhotoVOListBean> photoVOList
                = dataBean.getPhotoVOList();
        // Replaces the adapter's data with the new photo list and refreshes the banner.
        BannerPhotoAdapter adapter = photoAdapter;
        adapter.setDatas(photoVOList);
        adapter.notifyDataSetChanged();
        // With no photos the banner is hidden and the single header photo is loaded into the
        // placeholder image instead.
        if (photoVOList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            bannerPlaceHolder.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.GONE);
            bannerPlaceHolder.setVisibility(View.VISIBLE);
            headerImageUrl = dataBean.getPhoto();
            Glide.with(this)
                    .load(headerImageUrl)
                    .into(bannerPlaceHolder);
        }

        // Age is shown with the 岁 suffix appended.
        tvAge.setText(dataBean.getAge() + "岁");
        tvName.setText(dataBean.getNickname());
        tvTitle.setText(dataBean.getNickname());
        tvID.setText("ID号：" + dataBean.getId());

        List<AnchorDetailBean.DatasBean.HobbiesListBean> hobbiesList = dataBean.getHobbiesList();
        // Appends one chip per hobby to fblHobby without removing existing children. initView
        // requests the detail once.
        for (AnchorDetailBean.DatasBean.HobbiesListBean data : hobbiesList) {
            final String name = data.getName();
            final Chip chip = new Chip(this, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // 5dp top and right margins space the chips apart inside the flexbox.
            params.setMargins(0, CommonUtils.dp2px(this, 5.0F), CommonUtils.dp2px(this, 5.0F), 0);

            chip.setLayoutParams(params);
            chip.setText(name);
            fblHobby.addView(chip);
        }
        String address = dataBean.getCity();
        tvAddress.setText(address);

        tvHeight.setText(dataBean.getHeight() + "cm");

        List<AnchorDetailBean.DatasBean.HousingVBean> housingVBeans
                = dataBean.getHousingV();
        // Housing, marital status, income and education each show the first entry's name. An empty
        // list shows the fixed text 保密 instead.
        if (housingVBeans.size() > 0) {
            AnchorDetailBean.DatasBean.HousingVBean housingVBean
                    = housingVBeans.get(0);
            tvHouse.setText(housingVBean.getName());
        } else {
            tvHouse.setText("保密");
        }

        List<AnchorDetailBean.DatasBean.MaritalStatusVBean> emotionStateBeans
                = dataBean.getMaritalStatusV();
        if (emotionStateBeans.size() > 0) {
            AnchorDetailBean.DatasBean.MaritalStatusVBean maritalStatusVBean
                    = emotionStateBeans.get(0);
            tvEmotionState.setText(maritalStatusVBean.getName());
        } else {
            tvEmotionState.setText("保密");
        }

        List<AnchorDetailBean.DatasBean.IncomeVBean> incomeVBeans
                = dataBean.getIncomeV();
        if (incomeVBeans.size() > 0) {
            AnchorDetailBean.DatasBean.IncomeVBean incomeVBean
                    = incomeVBeans.get(0);
            tvIncome.setText(incomeVBean.getName());
        } else {
            tvIncome.setText("保密");
        }

        List<AnchorDetailBean.DatasBean.EducationVBean> educationVBeans
                = dataBean.getEducationV();

        if (educationVBeans.size() > 0) {
            AnchorDetailBean.DatasBean.EducationVBean educationVBean
                    = educationVBeans.get(0);
            tvEducation.setText(educationVBean.getName());
        } else {
            tvEducation.setText("保密");
        }

        // Sex "1" gets the blue male glyph; any other value, including null, gets the red female
        // glyph.
        if ("1".equals(dataBean.getSex())) {
            tvGender.setText(getString(R.string.font_male));
            tvGender.setTextColor(Color.BLUE);
        } else {
            tvGender.setText(getString(R.string.font_female));
            tvGender.setTextColor(Color.RED);
        }
        // Icon font, so the font_male and font_female strings render as glyphs.
        tvGender.setTypeface(Typeface.createFromAsset(getAssets(), "font/iconfont.ttf"));

        tvSign.setText(dataBean.getSignature());
        List<AnchorDetailBean.DatasBean.VideoDetailVOListBean> videoDetailList
                = dataBean.getVideoDetailVOList();
        if (videoDetailList.size() > 0) {
            ivVideoArrow.setVisibility(View.VISIBLE);
            // Caps the strip at four cells. For example, six videos give four cells, and three
            // videos give three.
            if (videoDetailList.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    AnchorDetailBean.DatasBean.VideoDetailVOListBean bean
                            = videoDetailList.get(i);
                    View layout = createVideoItem(bean.getVideoFirstPhotoUrl(), bean.getVideoPath());
                    fblVideoShow.addView(layout);
                }
            } else {
                for (AnchorDetailBean.DatasBean.VideoDetailVOListBean bean : videoDetailList) {
                    View layout = createVideoItem(bean.getVideoFirstPhotoUrl(), bean.getVideoPath());
                    fblVideoShow.addView(layout);
                }
            }
        } else {
            // With no videos the arrow is hidden too.
            ivVideoArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUnblockFailed() {
        // Block results set the flag to the state the server should now hold. A failed unblock or
        // a successful block leaves it true; a failed block or a successful unblock leaves it
        // false.
        blacklisted = true;
        ToastUtils.showShort("解除失败");
    }

    @Override
    public void onBlockSucceeded() {
        blacklisted = true;
        ToastUtils.showShort("已拉黑");
    }

    @Override
    public void onBlockFailed() {
        blacklisted = false;
        ToastUtils.showShort("拉黑失败");
    }

    @Override
    public void onUnblockSucceeded() {
        blacklisted = false;
        ToastUtils.showShort("已解除");
    }

    @Override
    public void onFollowSucceeded() {
        // Toggles instead of assigning, relying on the flag still matching the request sent.
        // Example: followed false sends "1", success flips it to true, and the toast reads 已关注.
        followed = !followed;
        ToastUtils.showShort(followed ? "已关注" : "已取消");
    }

    @Override
    public void onFollowFailed() {

    }

    @Override
    public void showLabels(List<LabelBean.DatasBean> labels) {
        labelNames.clear();
        for (LabelBean.DatasBean data : labels) {
            labelNames.add(data.getName());
        }
        // Copies into a presized array for the popup's string data.
        String[] labelArray = new String[labelNames.size()];
        labelArray = labelNames.toArray(labelArray);

        PopupInfo popupBuilder = new PopupInfo();
        // The report list dims the background, unlike the bubble menu.
        popupBuilder.hasShadowBg = Boolean.TRUE;

        OnSelectListener selectListener = new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                Intent intent = new Intent(AnchorInfoActivity.this, ReportActivity.class);
                // The chosen label text is sent as both report_type and reportName, with targetId
                // as otherID.
                intent.putExtra("report_type", text);
                intent.putExtra("reportName", text);
                intent.putExtra("otherID", targetId);
                startActivity(intent);
            }
        };
        BottomListPopupView basePopupView = new BottomListPopupView(
                AnchorInfoActivity.this,
                0,
                0);
        // Only the label strings are given; title and icons are null.
        basePopupView.setStringData(null, labelArray, null);
        // -1 leaves no row pre-checked.
        basePopupView.setCheckedPosition(-1);
        basePopupView.setOnSelectListener(selectListener);
        basePopupView.popupInfo = popupBuilder;
        basePopupView.show();
    }


    /**
     * Builds one cell of the four-per-row gift strip; the caller adds it to fblGift.
     */
    public View createGiftItem(String imgUrl, String giftCount) {
        final View layout = LayoutInflater
                .from(this)
                .inflate(R.layout.layout_gift_received, null);

        TextView tvGiftCount = layout.findViewById(R.id.tvGiftNum);
        ImageView ivGift = layout.findViewById(R.id.ivGift);
        // Four cells share the screen width minus 55dp. Example: 1080 px at density 3 minus 165 px
        // gives 915 / 4 = 228 px, and the icon becomes a 213 px square.
        int itemWidth = (CommonUtils.getScreenWidth(this) - CommonUtils.dp2px(this, 55.0F)) / 4;

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.width = itemWidth;
        layout.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = ivGift.getLayoutParams();
        params2.width = itemWidth - CommonUtils.dp2px(this, 5);
        params2.height = itemWidth - CommonUtils.dp2px(this, 5);
        ivGift.setLayoutParams(params2);

        Glide.with(this)
                .load(imgUrl)
                .into(ivGift);

        // The count is shown as "x " plus the number string.
        tvGiftCount.setText("x " + giftCount);
        return layout;
    }


    public View createVideoItem(String imgUrl, String videoUrl) {
        final View layout = LayoutInflater
                .from(this)
                .inflate(R.layout.layout_video_show, null);

        TextView tvVoicePlay = layout.findViewById(R.id.ivVoicePlay);
        // The play mark is a TextView drawn with the icon font.
        tvVoicePlay.setTypeface(Typeface.createFromAsset(getAssets(), "font/iconfont.ttf"));
        RoundedImageView ivVideoCover = layout.findViewById(R.id.ivVideoCover);
        int itemWidth = (CommonUtils.getScreenWidth(this) - CommonUtils.dp2px(this, 55.0F)) / 4;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.width = itemWidth;
        layout.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = ivVideoCover.getLayoutParams();
        params2.width = itemWidth - CommonUtils.dp2px(this, 5);
        // The cover is 5dp narrower than the cell and 1.5 times the cell width tall. For example,
        // 228 gives 342 px.
        params2.height = itemWidth * 3 / 2;
        ivVideoCover.setLayoutParams(params2);

        Glide.with(this)
                .load(TextUtils.isEmpty(imgUrl) ? videoUrl : imgUrl)
                .error(R.drawable.ic_placeholder)
                .into(ivVideoCover);

        RelativeLayout relativeLayout = layout.findViewById(R.id.rl_container);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AnchorInfoActivity.this, VideoPlayActivity.class);
                intent.putExtra("video_url", videoUrl);
                // Computed at click time as a position counted from the end. With four cells, the
                // first added (child 0) gives 3 and the last gives 0.
                intent.putExtra("currentIndex", fblVideoShow.getChildCount() - 1 - fblVideoShow.indexOfChild(layout));
                intent.putExtra("otherId", targetId);
                startActivity(intent);
            }
        });
        return layout;
    }


    @Override
    public void showGiftReceived(List<AnchorGiftReceivedBean.DatasBean> dataBeanList) {
        // Same rules as the video strip: at most four cells, and the arrow is hidden when the list
        // is empty.
        if (dataBeanList.size() > 0) {

            ivGiftArrow.setVisibility(View.VISIBLE);
            if (dataBeanList.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    AnchorGiftReceivedBean.DatasBean bean
                            = dataBeanList.get(i);
                    View layout = createGiftItem(bean.getImagePath(), bean.getNumber());
                    fblGift.addView(layout);
                }
            } else {
                for (AnchorGiftReceivedBean.DatasBean bean : dataBeanList) {
                    View layout = createGiftItem(bean.getImagePath(), bean.getNumber());
                    fblGift.addView(layout);
                }
            }
        } else {
            ivGiftArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFollowState(boolean followState) {
        // The state checks overwrite the flags outright. Until they answer, both stay false.
        followed = followState;
    }

    @Override
    public void setBlackState(boolean isBlack) {
        blacklisted = isBlack;
    }

    @Override
    public void onChatApplied() {

    }
}
