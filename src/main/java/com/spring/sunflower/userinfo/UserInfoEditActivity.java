/*
 * Shows and edits the signed-in user's profile. Setup reads the stored user id and asks the
 * presenter for three things: the profile, upload credentials and a video list. It also builds
 * local pick lists for height, weight and province/city. Presenter results come back through the
 * view methods, which fill the text fields, the photo and video grids, the hobby chips and the
 * voice-signature row. Taps either open a bottom picker whose choice is posted at once through
 * updateUserInfo, or start a child screen whose result onActivityResult folds back into the views.
 * currentType and anchorDetail let onDone undo a failed label update, while isPlaying, playSeconds
 * and playTimer track voice playback together.
 */
package com.spring.sunflower.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.BasePopupView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.bean.AnchorDetailBean;
import com.spring.sunflower.bean.CityJsonBean;
import com.spring.sunflower.bean.LabelBean;
import com.spring.sunflower.bean.PhotoListBean;
import com.spring.sunflower.bean.STSCertBean;
import com.spring.sunflower.bean.UserInfoUpdateBean;
import com.spring.sunflower.bean.VideoListBean;
import com.spring.sunflower.widget.UserInfoBirthdayDialog;
import com.spring.sunflower.widget.UserInfoBottomDialog;
import com.spring.sunflower.widget.UserInfoLocationDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import app.im.BasePresenter;
import app.im.PresenterActivity;
import lib.app.core.view.UploadCallback;
import app.wallet.UserInfoView;
import app.sunflower.core.listener.OnDateSelectedListener;
import app.main.common.media.AudioPlayer;
import lib.app.core.util.OssUploader;
import app.net.ApiClient;
import app.main.common.userinfo.AnchorDetailCallback;
import app.main.common.userinfo.LabelsCallback;
import app.main.common.userinfo.PhotoAdapter;
import app.main.common.userinfo.PhotoUploadCallback;
import app.main.common.userinfo.PlayTimerTask;
import app.main.common.userinfo.SelectionListener;
import app.main.common.userinfo.StsCertCallback;
import app.main.common.userinfo.UserInfoPresenter;
import app.main.common.userinfo.VideoAdapter;
import app.main.common.userinfo.VideoListCallback;
import com.lxj.xpopup.core.PopupInfo;
import lib.logging.AppLog;
import app.tools.common.helper.DateUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import common.util.CommonUtils;

import org.json.JSONArray;

import pg.meicao.yd.R;

/**
 * Acts as the view for UserInfoPresenter and as the single click handler for every tappable
 * profile row. The view ids are switched on in onClick.
 */
public class UserInfoEditActivity extends PresenterActivity  implements UserInfoView, View.OnClickListener{
    public RelativeLayout avatarLayout;
    public TextView avatarCheckingView, authStatusView, voiceRecordView, nicknameView;
    public TextView genderView, ageView, heightView, weightView, locationView ;
    public TextView labelView, houseView, selfIntroView;
    public TextView videoActionView, pictureActionView, emotionView, incomeView, jobView, educationView;
    public TextView constellationView, voiceSecondsView;
    public ImageView voiceArrowView, videoArrowView, pictureArrowView, voicePlayView;
    public AudioPlayer audioPlayer;
    public Timer playTimer;
    /**
     * Seconds played so far in the current voice clip. Zero means the next playVoice starts the
     * progress bar from empty; a paused clip keeps its count so resuming does not reset the bar.
     */
    public int playSeconds;
    public RoundedImageView avatarView;
    public RecyclerView videoRecycler, pictureRecycler;
    public ProgressBar voiceProgress;
    public FlexboxLayout hobbyLabelLayout;
    public PhotoAdapter photoAdapter;
    public VideoAdapter videoAdapter;

    public String userId, voiceUrl, voiceDuration;
    /**
     * True only between playVoice and a pause, stop or completion; stopVoicePlayback does nothing
     * while it is false.
     */
    public boolean isPlaying = false;

    //资料库列表
    public List<LabelBean.DatasBean> educationList, maritalStatusList, occupationList, incomeList, housingList;
    public List<AnchorDetailBean.DatasBean.HobbiesListBean> hobbyList;
    /**
     * Hobby chip spacing in pixels, computed from 10dp and 3dp in showAnchorDetail and reused when
     * the hobby screen returns, so chip rebuilding depends on the profile having loaded first.
     */
    public int hobbyMarginPx, hobbyPaddingPx;

    //身高体重
    public List<String> heightOptions = new ArrayList<>();
    public List<String> weightOptions = new ArrayList<>();
    //省份地区
    public ArrayList<CityJsonBean> cities;
    public List<String> provinceNames = new ArrayList<>();
    public List<List<String>> cityNames = new ArrayList<>();
    //文本列表
    public List<String> maritalStatusNames = new ArrayList<>();
    public List<String> occupationNames = new ArrayList<>();
    public List<String> educationNames = new ArrayList<>();
    public List<String> housingNames = new ArrayList<>();
    public List<String> incomeNames = new ArrayList<>();
    /**
     * Key of the label field most recently posted by onLabelSelected, or empty when none is
     * pending. onDone only acts when it is non-empty, and showUserInfoUpdate clears it.
     */
    public String currentType = "";

    //语音签名
    public UserInfoUpdateBean.DatasBean voiceSignBean;
    /**
     * Last profile received from the server; onDone reads the stored label values from it, so it
     * must be set before any label update can be undone.
     */
    public AnchorDetailBean.DatasBean anchorDetail;

    /**
     * Upload credentials from showStsCert, forwarded as extras to the voice, photo-wall and video
     * screens; until the response arrives those screens receive empty strings.
     */
    public String aliKeyId = "", aliKeySecret = "", aliSecurityToken = "";
    /**
     * Null until showStsCert runs; an avatar chosen before then ends in the "上传失败" toast instead
     * of an upload.
     */
    public OssUploader uploader;

    //图片 视频
    public List<AnchorDetailBean.DatasBean.PhotoVOListBean> photoList = new ArrayList<>();
    public List<AnchorDetailBean.DatasBean.VideoDetailVOListBean> videoList  = new ArrayList<>();

    //爱好标签
    public LabelBean.DatasBean selectedHobby;

    public ActivityResultContracts.StartActivityForResult pickContract;

    /**
     * The result callback is registered in the constructor because the Activity Result API
     * requires registration before the activity reaches STARTED; it copies a returned
     * "userNickname" extra into the nickname row.
     */
    public UserInfoEditActivity() {
        registerForActivityResult(pickContract = new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent intent = result.getData();
                if(intent !=null ){
                    String userNickname = intent.getStringExtra("userNickname");
                    nicknameView.setText(userNickname);
                }
            }
        });
    }

    // 选中资料选项后更新显示并提交
    public static void onLabelSelected(UserInfoEditActivity activity, String index, String name, String type, TextView textView, List list) {
        textView.setText(name);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.gray_6));
        HashMap params = new HashMap();
        params.put(type, ((LabelBean.DatasBean) list.get(Integer.valueOf(index))).getId());
        ((UserInfoPresenter) activity.presenter).updateUserInfo(params);
        activity.currentType = type;
    }

    @Override
    public BasePresenter createPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    public void initView() {
        // Every row uses this activity as its listener, so the ids handled in onClick must match
        // the views wired here.
        titleView.setText("个人资料");
        avatarLayout = findViewById(R.id.rlAvatar);
        avatarCheckingView = findViewById(R.id.tvAvatarChecking);
        avatarView = findViewById(R.id.ivAvatar);
        authStatusView = findViewById(R.id.tvAuthStatus);
        voiceRecordView = findViewById(R.id.tvVoiceRecordAction);
        pictureActionView = findViewById(R.id.tvPictureAction);
        videoActionView = findViewById(R.id.tvVideoAction);
        nicknameView = findViewById(R.id.tvNickname);
        genderView = findViewById(R.id.tvGender);
        ageView = findViewById(R.id.tvAge);
        constellationView = findViewById(R.id.tvConstellation);
        heightView = findViewById(R.id.tvHeight);
        weightView = findViewById(R.id.tvWeight);
        locationView = findViewById(R.id.tvLocation);
        selfIntroView = findViewById(R.id.tvSelfIntro);
        educationView = findViewById(R.id.tvEducation);
        jobView = findViewById(R.id.tvJob);
        emotionView = findViewById(R.id.tvEmotion);
        incomeView = findViewById(R.id.tvIncome);
        labelView = findViewById(R.id.tvLabel);
        houseView = findViewById(R.id.tvHouse);
        voiceArrowView = findViewById(R.id.ivArrowVoice);
        videoArrowView = findViewById(R.id.ivArrowVideo);
        pictureArrowView = findViewById(R.id.ivArrowPicture);
        videoRecycler = findViewById(R.id.rvVideo);
        pictureRecycler = findViewById(R.id.rvPicture);
        voiceProgress = findViewById(R.id.pbVoice);
        voicePlayView = findViewById(R.id.ivVoicePlay);
        voiceSecondsView = findViewById(R.id.tvVoiceSeconds);
        hobbyLabelLayout = findViewById(R.id.fblHobbyLabel);


        avatarView.setOnClickListener(this);
        voiceRecordView.setOnClickListener(this);
        pictureActionView.setOnClickListener(this);
        videoActionView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        genderView.setOnClickListener(this);
        ageView.setOnClickListener(this);
        heightView.setOnClickListener(this);
        weightView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        selfIntroView.setOnClickListener(this);
        educationView.setOnClickListener(this);
        jobView.setOnClickListener(this);
        emotionView.setOnClickListener(this);
        incomeView.setOnClickListener(this);
        labelView.setOnClickListener(this);
        houseView.setOnClickListener(this);
        voiceArrowView.setOnClickListener(this);
        videoArrowView.setOnClickListener(this);
        pictureArrowView.setOnClickListener(this);
        videoRecycler.setOnClickListener(this);
        pictureRecycler.setOnClickListener(this);
        voiceProgress.setOnClickListener(this);
        voicePlayView.setOnClickListener(this);
        authStatusView.setOnClickListener(this::onClick);
        avatarLayout.setOnClickListener(this::onClick);


        audioPlayer = AudioPlayer.getInstance();
        // The stored USERID, or empty if none, is the id whose profile is requested below.
        userId = getPreference("USERID", "");
        UserInfoPresenter userInfoPresenter = (UserInfoPresenter) presenter;
        //获取主播资料
        AppLog.log(Log.WARN, "BasePresenter", "targetId=" + userId);
        // Three requests are sent in turn: the profile (answered through showAnchorDetail), the
        // upload credentials (answered through showStsCert) and the video list; each callback gets
        // the presenter and its view.
        userInfoPresenter.subscribeRequest(userInfoPresenter.repository.getAnchorDetail(userId),
                new AnchorDetailCallback(userInfoPresenter, userInfoPresenter.view));

        //获取阿里云
        userInfoPresenter.subscribeRequest(ApiClient.getInstance().getApiService().getStsCert(),
                new StsCertCallback(userInfoPresenter, userInfoPresenter.view));
        userInfoPresenter.subscribeRequest(userInfoPresenter.repository.getVideoList(),
                new VideoListCallback(userInfoPresenter, userInfoPresenter.view));

        //填充身高体重范围
        for (int i = 0; i < 50; i++) {
            heightOptions.add((150 + i) + "cm");
        }
        for (int i = 0; i < 60; i++) {
            weightOptions.add((40 + i) + "kg");
        }

        //读取本地省份地区
        StringBuilder jsonBuilder = new StringBuilder();
        // Reads the bundled city.json line by line into one string; a read failure is only printed
        // and leaves the string empty.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open("city.json")))) {
            String data;
            while ((data = br.readLine()) != null) {
                jsonBuilder.append(data);
            }
        } catch (IOException e) {e.printStackTrace();}
        String json = jsonBuilder.toString();
        ArrayList<CityJsonBean> detail = new ArrayList<>();
        // Each array element is parsed separately with Gson into a CityJsonBean. Any parse error,
        // including an empty string, is printed and leaves the list empty or partial, so the
        // location picker may show no choices.
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {e.printStackTrace();}
        cities = detail;
        // 填充省份地区
        for (int i = 0; i < cities.size(); i++) {
            String provinceName = cities.get(i).getName();
            provinceNames.add(provinceName);
            List<CityJsonBean.CityBean> cityList = cities.get(i).getCityList();

            ArrayList<String> cityNameList = new ArrayList<>();
            for (int j = 0; j < cityList.size(); j++) {
                cityNameList.add(cityList.get(j).getName());
            }
            cityNames.add(cityNameList);
        }

        //初始化图片列表
        RecyclerView.LayoutManager photoLayoutManager = new GridLayoutManager(this, 4);
        pictureRecycler.setLayoutManager(photoLayoutManager);
        photoAdapter = new PhotoAdapter(R.layout.adapter_item_photo_list, photoList);
        pictureRecycler.setAdapter(photoAdapter);

        //初始化视频列表
        RecyclerView.LayoutManager videoLayoutManager = new GridLayoutManager(this, 4);
        videoRecycler.setLayoutManager(videoLayoutManager);
        videoAdapter = new VideoAdapter(R.layout.adapter_item_video_list, videoList);
        videoRecycler.setAdapter(videoAdapter);

        // Tapping any tile, including the trailing placeholder, opens the full photo or video
        // screen; the position is not used.
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                openPhotoWall();
            }
        });
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                openVideoList();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled child screen leaves the views unchanged.
        // Request codes are 10001 nickname, 10002 signature, 10003 hobbies, 10004 photos, 10005
        // videos and 10006 voice, plus the picture selector's code for the avatar.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (data != null) {
                        // The loading indicator is shown before the upload starts; it is hidden
                        // here on upload failure or when no uploader exists.
                        showLoading();

                        List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                        // Only the first selected item is used as the avatar.
                        LocalMedia media = medias.get(0);
                        String mediaPath = media.getPath();
                        int pictureWidth = media.getCropImageWidth();
                        int pictureHeight = media.getCropImageHeight();

                        int imageWidth = media.getWidth();//原宽
                        int imageHeight = media.getHeight();//原高
                        String photoPath = "";
                        // From Android Q on, the selector returns a content Uri string, which is
                        // turned into a file path here; on older versions the string is already a
                        // path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            photoPath = CommonUtils.getRealPath(this, Uri.parse(mediaPath));
                        } else {
                            photoPath = mediaPath;
                        }
                        // A cropped image wins over the original, so the cut file is what gets
                        // uploaded.
                        if (media.isCut()) {
                            photoPath = media.getCutPath();
                        }
                        if (uploader != null) {
                            uploader.upload(photoPath, new UploadCallback() {
                                @Override
                                public void onProgress(PutObjectRequest event, long current, long total) {
                                    // Progress is a fraction from 0 to 1. For example, 512 of 1024
                                    // bytes gives 0.5; it is only logged.
                                    double progress = current * 1.0 / total;
                                    log("progress="+progress);
                                }

                                @Override
                                public void onSuccess(Object result, String url) {
                                    // The uploaded object's URL is posted as the "photo" field;
                                    // the callback is built with true for its photo flag.
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("photo", url);

                                    //上传到这个人的个人资料里头
                                    UserInfoPresenter userInfoPresenter = (UserInfoPresenter) presenter;
                                    userInfoPresenter.subscribeRequest(userInfoPresenter.repository.updateUserInfo(params),
                                            new PhotoUploadCallback(userInfoPresenter, userInfoPresenter.view, true));
                                }

                                @Override
                                public void onFailure(String error) {
                                    hideLoading();
                                    ToastUtils.showShort(error);
                                }
                            });
                        } else {
                            hideLoading();
                            ToastUtils.showShort("上传失败,请稍后重试");
                        }
                    }
                    break;

                case 10001:
                    if (data != null) {
                        String nickname = data.getStringExtra("userNickname");
                        nicknameView.setText(nickname);
                    }
                    break;
                case 10002:
                    if (data != null) {
                        String signature = data.getStringExtra("userSignature");
                        selfIntroView.setText(signature);
                    }
                    break;
                case 10003:
                    if (data != null) {
                        List<LabelBean.DatasBean> userHobbyLabel = (List<LabelBean.DatasBean>) data.getSerializableExtra("hobbyLabel");

                        // Replaces the chips and hobbyList with the returned selection rather than
                        // merging. hobbyList must already exist, which it only does after
                        // showAnchorDetail.
                        hobbyLabelLayout.removeAllViews();
                        hobbyList.clear();

                        for (int i = 0; i < userHobbyLabel.size(); i++) {
                            TextView tagView = new TextView(this);
                            tagView.setTextColor(ContextCompat.getColor(this, R.color.white));

                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Each chip gets the left margin and the inner padding computed in
                            // showAnchorDetail.
                            lp.setMargins(hobbyMarginPx, 0, 0, 0);
                            tagView.setLayoutParams(lp);
                            tagView.setPadding(hobbyMarginPx, hobbyPaddingPx, hobbyMarginPx, hobbyPaddingPx);
                            tagView.setBackground(getDrawable(R.drawable.ic_btn_bg_click_disable));

                            // The background must be a GradientDrawable for this cast. Label
                            // colors come without '#'; for example, "FF6A6A" becomes "#FF6A6A" for
                            // Color.parseColor, which throws on any other form.
                            GradientDrawable myGrad = (GradientDrawable) tagView.getBackground();
                            myGrad.setColor(Color.parseColor("#"+userHobbyLabel.get(i).getColor()));
                            tagView.setText(userHobbyLabel.get(i).getName());
                            tagView.setTextSize(12);
                            // Tapping a chip reopens the hobby screen with the current list.
                            tagView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openHobbyLabel();
                                }
                            });
                            hobbyLabelLayout.addView(tagView);

                            // Copies each LabelBean into the profile's hobby bean type so that
                            // hobbyList keeps one element type whether it came from the server or
                            // from this screen. selectedHobby ends up holding the last label.
                            AnchorDetailBean.DatasBean.HobbiesListBean bean = new AnchorDetailBean.DatasBean.HobbiesListBean();
                            selectedHobby = userHobbyLabel.get(i);
                            bean.setColor(selectedHobby.getColor());
                            bean.setId(selectedHobby.getId());
                            bean.setName(selectedHobby.getName());
                            bean.setType(selectedHobby.getType());
                            bean.setOrderId(selectedHobby.getOrderId());

                            hobbyList.add(bean);
                        }
                    }
                    break;
                case 10004:
                    if (data != null) {
                        // Rebuilds the grid from the photo screen's list, converting each item to
                        // the profile bean type. The placeholder flag is copied as given, so that
                        // list decides whether an add tile appears.
                        List<AnchorDetailBean.DatasBean.PhotoVOListBean> photos = new ArrayList<>();
                        List<PhotoListBean.DatasBean> photoList = (List<PhotoListBean.DatasBean>) data.getSerializableExtra("userPhotoList");

                        for (PhotoListBean.DatasBean photoBean : photoList) {
                            AnchorDetailBean.DatasBean.PhotoVOListBean detailBean = new AnchorDetailBean.DatasBean.PhotoVOListBean();
                            detailBean.setCreateTime(photoBean.getCreateTime());
                            detailBean.setHeight(photoBean.getHeight());
                            detailBean.setId(photoBean.getId());
                            detailBean.setIsVerify(photoBean.getIsVerify());
                            detailBean.setMemberId(photoBean.getMemberId());
                            detailBean.setPhotoPath(photoBean.getPhotoPath());
                            detailBean.setWidth(photoBean.getWidth());
                            detailBean.setPlaceHolder(photoBean.isPlaceHolder());

                            photos.add(detailBean);
                        }
                        // setNewInstance replaces the adapter's data, so no placeholder is
                        // appended here as it is in showAnchorDetail.
                        photoAdapter.setNewInstance(photos);

                    }
                    break;
                case 10005:
                    if (data != null) {
                        // Converts the returned videos to the profile bean type with the same
                        // field-by-field copy, then replaces the grid's data.
                        List<AnchorDetailBean.DatasBean.VideoDetailVOListBean> videos = new ArrayList<>();
                        List<VideoListBean.DatasBean> videoList = (List<VideoListBean.DatasBean>) data.getSerializableExtra("userVideoList");

                        for (VideoListBean.DatasBean item : videoList) {
                            AnchorDetailBean.DatasBean.VideoDetailVOListBean detailBean = new AnchorDetailBean.DatasBean.VideoDetailVOListBean();
                            detailBean.setId(item.getId());
                            detailBean.setIsVerify(item.getIsVerify());
                            detailBean.setMemberId(item.getMemberId());
                            detailBean.setPlaceHolder(item.isPlaceHolder());
                            detailBean.setBrowseTotal(item.getBrowseTotal());
                            detailBean.setCity(item.getCity());
                            detailBean.setCommentTotal(item.getCommentTotal());
                            detailBean.setLikeTotal(item.getLikeTotal());
                            detailBean.setDescribe(item.getDescribe());
                            detailBean.setIsVerify(item.getIsVerify());
                            detailBean.setVideoFirstPhotoUrl(item.getVideoFirstPhotoUrl());
                            detailBean.setVideoPath(item.getVideoPath());

                            videos.add(detailBean);
                        }
                        videoAdapter.setNewInstance(videos);
                    }
                    break;
                case 10006:
                    if (data != null) {
                        // A new recording replaces the server URL as the playback source, because
                        // the play button prefers voiceSignBean over voiceUrl.
                        voiceSignBean = (UserInfoUpdateBean.DatasBean) data.getSerializableExtra("userVoiceSign");
                        voicePlayView.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
                        voiceProgress.setProgress(100);
                        voiceDuration = voiceSignBean.getVoiceSignatureDuration();
                        // The duration is shown followed by two apostrophes; for example, "8" is
                        // shown as 8''.
                        voiceSecondsView.setText(voiceDuration+"\'\'");
                        voiceSecondsView.setVisibility(View.VISIBLE);
                        Boolean verifyHas = voiceSignBean.getVoiceSignatureHasVerify();
                        // The label text doubles as state: onClick refuses to open the recorder
                        // while it reads "审核中", which happens when the recording is under review.
                        voiceRecordView.setText(verifyHas ? "审核中" : "重新录制");
                        voiceRecordView.setTextColor(verifyHas ? ContextCompat.getColor(this, R.color.red_1) : ContextCompat.getColor(this, R.color.colorPrimary));
                    }
                    break;

            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback stops whenever the screen is no longer visible.
        stopVoicePlayback();
    }

    /**
     * Stops the player, resets the second count so the next play restarts the progress bar, and
     * cancels the per-second timer. It only acts while a clip is playing.
     */
    public final void stopVoicePlayback() {
        if (isPlaying) {
            audioPlayer.stop();
            isPlaying = false;
            playSeconds = 0;
            playTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ivAvatar:
            case R.id.rlAvatar:
                // While the avatar-checking label is visible, a new avatar cannot be chosen;
                // otherwise playback stops before the photo permission check.
                if (avatarCheckingView.isShown()) {
                    ToastUtils.showShort("审核中*^_^*");
                } else {
                    stopVoicePlayback();
                    //上传图片先做 读取相册的权限请求
                    checkPhotoPermissions(this, true);
                }
                break;

            case R.id.tvVoiceRecordAction:
            case R.id.ivArrowVoice:
                // A playing clip is paused first, which clears isPlaying and keeps playSeconds.
                if (isPlaying) {
                    if(audioPlayer.mediaPlayer!=null){
                        audioPlayer.mediaPlayer.pause();
                    }
                    isPlaying = false;
                    voicePlayView.setImageResource(R.drawable.ic_icon_play);
                    playTimer.cancel();
                }
                // Recording is blocked while the row reads "审核中". Otherwise the recorder opens
                // with the upload credentials, and its result arrives under 10006.
                if (voiceRecordView.getText().toString().equals("审核中")) {
                    ToastUtils.showShort("审核中*^_^*");
                } else {
                    stopVoicePlayback();
                    intent = new Intent(this, VoiceSignActivity.class);
                    intent.putExtra("ali_key_id", aliKeyId);
                    intent.putExtra("ali_key_secret", aliKeySecret);
                    intent.putExtra("ali_security_token", aliSecurityToken);
                    startActivityForResult(intent, 10006);
                }
                break;

            case R.id.ivVoicePlay:
                // Toggles between pause and play. A paused clip keeps playSeconds, so playVoice
                // resumes without clearing the progress bar. The source is the new recording if
                // one exists, else the server URL; with neither, the case exits without playing.
                if (isPlaying) {
                    if(audioPlayer.mediaPlayer!=null){
                        audioPlayer.mediaPlayer.pause();
                    }
                    isPlaying = false;
                    voicePlayView.setImageResource(R.drawable.ic_icon_play);
                    playTimer.cancel();
                } else {
                    String audioUrl = "";
                    if (voiceSignBean != null) {
                        audioUrl = voiceSignBean.getVoiceSignatureUrl();
                    } else {
                        if (TextUtils.isEmpty(voiceUrl)) {
                            break;
                        } else {
                            audioUrl = voiceUrl;
                        }
                    }
                    playVoice(audioUrl);
                }
                break;

            case R.id.ivArrowPicture:
            case R.id.tvPictureAction:
                openPhotoWall();
                break;
            case R.id.ivArrowVideo:
            case R.id.tvVideoAction:
                openVideoList();
                break;
            case R.id.tvNickname:
                //昵称 跳转到编辑昵称页面
                intent = new Intent(this, NicknameEditActivity.class);
                intent.putExtra("userNickname", nicknameView.getText().toString());
                startActivityForResult(intent, 10001);
                break;

            case R.id.tvAge:
                // Tapping outside closes the birthday picker. A chosen date updates the age text,
                // shows the constellation and posts both as birthday and constellation.
                PopupInfo birthdayPopupInfo = new PopupInfo();
                birthdayPopupInfo.isDismissOnTouchOutside = Boolean.TRUE;
                BasePopupView popupBottomView = new UserInfoBirthdayDialog(this, new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String birthString, String constellationName) {
                        ageView.setText(birthString);
                        constellationView.setVisibility(View.VISIBLE);
                        constellationView.setText(constellationName);
                        //更新年龄、星座
                        HashMap<String, String> params = new HashMap<>();
                        params.put("birthday", birthString);
                        params.put("constellation", constellationName);
                        ((UserInfoPresenter)presenter).updateUserInfo(params);
                    }
                });
                popupBottomView.popupInfo = birthdayPopupInfo;
                popupBottomView.show();
                break;
            case R.id.tvHeight:
                PopupInfo heightPopupInfo = new PopupInfo();
                // The second value is an option such as "175cm"; its first three characters,
                // "175", are posted as the height.
                popupBottomView = new UserInfoBottomDialog(this, heightOptions, new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String first, String second) {
                        heightView.setText(second);
                        //更新身高
                        HashMap<String, String> params = new HashMap<>();
                        params.put("height", second.substring(0, 3));
                        ((UserInfoPresenter)presenter).updateUserInfo(params);
                    }
                });
                popupBottomView.popupInfo = heightPopupInfo;
                popupBottomView.show();
                break;
            case R.id.tvWeight:
                PopupInfo weightPopupInfo = new PopupInfo();
                // For an option such as "65kg", the first two characters, "65", are posted as the
                // weight; this holds because every option is 40 to 99.
                popupBottomView = new UserInfoBottomDialog(this, weightOptions, new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String first, String second) {
                        weightView.setText(second);
                        //更新体重
                        HashMap<String, String> params = new HashMap<>();
                        params.put("weight", second.substring(0, 2));
                        ((UserInfoPresenter)presenter).updateUserInfo(params);
                    }
                });
                popupBottomView.popupInfo = weightPopupInfo;
                popupBottomView.show();
                break;
            case R.id.tvLocation:
                PopupInfo locationPopupInfo = new PopupInfo();
                // The picker gets the parallel province and city lists; the chosen pair is shown
                // with a space between them and posted as nativeProvince and nativeCity.
                popupBottomView = new UserInfoLocationDialog(this, provinceNames, cityNames, new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String province, String city) {
                        locationView.setText(province+" "+city);

                        //更新省份地区
                        HashMap<String, String> params = new HashMap<>();
                        params.put("nativeProvince", province);
                        params.put("nativeCity", city);
                        ((UserInfoPresenter)presenter).updateUserInfo(params);
                    }
                });
                popupBottomView.popupInfo = locationPopupInfo;
                popupBottomView.show();
                break;
            case R.id.tvSelfIntro:
                //个性签名 跳转到编辑个性签名页面
                intent = new Intent(this, SelfSignatureEditActivity.class);
                intent.putExtra("userSignature", selfIntroView.getText().toString());
                startActivityForResult(intent, 10002);
                break;
            // The five label fields share showSelectionDialog; the third argument is both the
            // label-type request key and the field key posted on selection.
            case R.id.tvEducation:
                showSelectionDialog(educationList, educationNames, "education");
                break;
            case R.id.tvJob:
                showSelectionDialog(occupationList, occupationNames, "occupation");
                break;
            case R.id.tvEmotion:
                showSelectionDialog(maritalStatusList, maritalStatusNames,  "maritalStatus");
                break;
            case R.id.tvIncome:
                showSelectionDialog(incomeList, incomeNames, "income");
                break;
            case R.id.tvHouse:
                showSelectionDialog(housingList, housingNames, "housing");
                break;
            case R.id.tvLabel:
                //爱好标签
                openHobbyLabel();
                break;
            case R.id.tvAuthStatus:
                //认证按钮
                startTargetActivity(AuthRealActivity.class);
                break;
        }

    }

    /**
     * Passes the current hobby list as the "hobbyLabel" extra, so hobbyList must be Serializable;
     * the selection comes back under 10003.
     */
    public final void openHobbyLabel() {
        stopVoicePlayback();

        Intent intent = new Intent(this, HobbyLabelActivity.class);
        intent.putExtra("hobbyLabel", (Serializable) hobbyList);
        startActivityForResult(intent, 10003);
    }

    /**
     * Stops playback and opens the photo wall with the upload credentials; the edited list comes
     * back under 10004.
     */
    public final void openPhotoWall() {
        stopVoicePlayback();

        Intent intent = new Intent(this, PhotoWallActivity.class);
        intent.putExtra("ali_key_id", aliKeyId);
        intent.putExtra("ali_key_secret", aliKeySecret);
        intent.putExtra("ali_security_token", aliSecurityToken);
        startActivityForResult(intent, 10004);
    }

    /**
     * Same pattern as openPhotoWall for videos; the edited list comes back under 10005.
     */
    public final void openVideoList() {
        stopVoicePlayback();

        Intent intent = new Intent(this, VideoShowListActivity.class);
        intent.putExtra("ali_key_id", aliKeyId);
        intent.putExtra("ali_key_secret", aliKeySecret);
        intent.putExtra("ali_security_token", aliSecurityToken);
        startActivityForResult(intent, 10005);
    }

    /**
     * Marks playback as active and shows the pause icon before starting the player. If playSeconds
     * is zero, the bar is reset to empty. The completion listener restores the play icon, zeroes
     * the count and cancels the timer.
     */
    public final void playVoice(String audioUrl) {
        isPlaying = true;
        if (playSeconds == 0) {
            voiceProgress.setProgress(0);
        }
        voicePlayView.setImageResource(R.drawable.ic_icon_pause);
        audioPlayer.play(audioUrl, new AudioPlayer.PlayListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                isPlaying = false;
                voicePlayView.setImageResource(R.drawable.ic_icon_play);
                playSeconds = 0;
                playTimer.cancel();
            }
        });
        // A fresh Timer is created for each play because a cancelled Timer cannot be reused; the
        // task first runs after one second and then every second.
        playTimer = new Timer();
        playTimer.schedule(new PlayTimerTask(this), 1000, 1000);
    }

    @Override
    public void showAnchorDetail(AnchorDetailBean.DatasBean bean) {
        anchorDetail = bean; //从服务器获取的最新更新的资料，在后面api选择的时候 有更新操作
        //个人认证
        AnchorDetailBean.DatasBean.VerifyVOBean voBean = bean.getVerifyVO();
        String authStatus = bean.getAuthenticate();
        GradientDrawable drawable = (GradientDrawable) authStatusView.getBackground();
        // Only "1" counts as authenticated; color 0 is fully transparent, which removes the badge
        // fill. Other values keep the layout's text and background.
        if("1".equals(authStatus)){
            authStatusView.setText("认证成功");
            drawable.setColor(0);
        }

        //头像审核中状态
        Boolean photoHasVerify = voBean.getPhotoHasVerify();
        // The review-state object drives the avatar-checking label, which onClick uses to block a
        // new avatar.
        avatarCheckingView.setVisibility(photoHasVerify ? View.VISIBLE : View.GONE);

        //头像
        String photo = voBean.getPhoto();
        (TextUtils.isEmpty(photo) ? Glide.with(this).load(bean.getPhoto()) : Glide.with(this).load(photo))
                .into(avatarView);



        //语音签名
        voiceUrl = voBean.getVoiceSignatureUrl();
        Boolean verifyHas = voBean.getVoiceSignatureHasVerify();
        if (!TextUtils.isEmpty(voiceUrl) && verifyHas) { //有语音且审核中
            voicePlayView.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
            voiceProgress.setProgress(100);
            voiceDuration = voBean.getVoiceSignatureDuration();
            voiceSecondsView.setText(voiceDuration+"\'\'");
            voiceSecondsView.setVisibility(View.VISIBLE);
            voiceRecordView.setText( verifyHas ? "审核中" : "重新录制");
            voiceRecordView.setTextColor(verifyHas ? ContextCompat.getColor(this, R.color.red_1) : ContextCompat.getColor(this, R.color.colorPrimary));
        } else if (!verifyHas && !TextUtils.isEmpty(bean.getVoiceSignature())) {
            voiceUrl = bean.getVoiceSignature();
            voicePlayView.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
            voiceProgress.setProgress(100);
            voiceDuration = voBean.getVoiceSignatureDuration();
            voiceSecondsView.setText(bean.getVoiceSignatureDuration()+"\'\'");
            voiceSecondsView.setVisibility(View.VISIBLE);
            voiceRecordView.setText("重新录制");
            voiceRecordView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            voiceSecondsView.setVisibility(View.INVISIBLE);
        }

        //昵称
        nicknameView.setText(bean.getNickname());

        //性别
        String sex = bean.getSex();
        // Empty or "1" is shown as 男; any other value as 女.
        if (TextUtils.isEmpty(sex)) {
            genderView.setText("男");
        } else {
            genderView.setText(("1".equals(sex)) ? "男" : "女");
        }

        //年龄
        Date date = DateUtils.toDate(Long.valueOf(bean.getBirthday()));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int birMonth = calendar.get(Calendar.MONTH);//月
        int birDay = calendar.get(Calendar.DATE);//日

        //星座
        long ts = Long.valueOf(bean.getBirthday());
        Date birthDate = new Date(ts);
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTime(birthDate);
        int month = birthCalendar.get(Calendar.MONTH) + 1;
        int day = birthCalendar.get(Calendar.DATE);
        int monthIndex = month - 1;
        String xingzuo = DateUtils.SIGN_NAMES[day < DateUtils.SIGN_DAYS[monthIndex] ? (month + 10) % 12 : monthIndex];

        constellationView.setText(xingzuo);

        //年龄
        ageView.setText(DateUtils.formatAge(Long.valueOf(bean.getBirthday()).longValue(), new SimpleDateFormat("yyyy-MM-dd")));

        //身高
        String height = bean.getHeight();
        // Height and weight get their unit appended only when they are non-empty and not "0"; for
        // example, "170" is shown as 170cm and "0" as 待完善.
        setFieldText(height, heightView, "cm");

        //体重
        String weight = bean.getWeight();
        setFieldText(weight, weightView, "kg");

        //地区
        String location = bean.getNativeProvince()+" "+bean.getNativeCity();
        setFieldText(location, locationView, "");

        //个性签名
        String signature = bean.getSignature();
        setFieldText(signature, selfIntroView, "");

        //感情状况
        if (bean.getMaritalStatusV().size() > 0) {
            setFieldText(bean.getMaritalStatusV().get(0).getName(), emotionView, "");
        } else {
            setFieldPending(emotionView);
        }

        //教育
        if (bean.getEducationV().size() > 0) {
            setFieldText(bean.getEducationV().get(0).getName(), educationView, "");
        } else {
            setFieldPending(educationView);
        }

        //职业
        if (bean.getOccupationV().size() > 0) {
            setFieldText(bean.getOccupationV().get(0).getName(), jobView, "");
        } else {
            setFieldPending(jobView);
        }

        //收入
        if (bean.getIncomeV().size() > 0) {
            setFieldText(bean.getIncomeV().get(0).getName(), incomeView, "");
        } else {
            setFieldPending(incomeView);
        }

        //住房
        if (bean.getHousingV().size() > 0) {
            setFieldText(bean.getHousingV().get(0).getName(), houseView, "");
        } else {
            setFieldPending(houseView);
        }

        //爱好标签
        if (bean.getHobbiesList().size() > 0) {
            labelView.setText("编辑");
            labelView.setTextColor(ContextCompat.getColor(this, R.color.gray_6));
        } else {
            setFieldPending(labelView);
        }

        //图片列表
        List<AnchorDetailBean.DatasBean.PhotoVOListBean> photos = bean.getPhotoVOList();
        // The server lists are reversed in place before being appended to the grids. With fewer
        // than 8 items, one placeholder tile is added at the end; for example, 5 photos give 6
        // tiles, while 8 give no placeholder.
        Collections.reverse(photos);
        photoAdapter.addData(photos);
        if (photos.size() < 8) {
            AnchorDetailBean.DatasBean.PhotoVOListBean placeHolder = new AnchorDetailBean.DatasBean.PhotoVOListBean();
            placeHolder.setPlaceHolder(true);
            photoAdapter.addData(placeHolder);
        }

        //视频列表
        List<AnchorDetailBean.DatasBean.VideoDetailVOListBean> videos = bean.getVideoDetailVOList();
        Collections.reverse(videos);
        videoAdapter.addData(videos);
        if (videos.size() < 8) {
            AnchorDetailBean.DatasBean.VideoDetailVOListBean placeHolder = new AnchorDetailBean.DatasBean.VideoDetailVOListBean();
            placeHolder.setPlaceHolder(true);
            videoAdapter.addData(placeHolder);
        }

        //爱好标签
        hobbyList =  bean.getHobbiesList();
        hobbyMarginPx = CommonUtils.dp2px(this, 10); //外边距
        hobbyPaddingPx = CommonUtils.dp2px(this, 3); //内边距

        // Builds one tinted, tappable chip per hobby, the same way as the hobby result handler.
        for (int i = 0; i < hobbyList.size(); i++) {
            TextView tagView = new TextView(this);
            tagView.setTextColor(ContextCompat.getColor(this, R.color.white));

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(hobbyMarginPx, 0, 0, 0);
            tagView.setLayoutParams(lp);
            tagView.setPadding(hobbyMarginPx, hobbyPaddingPx, hobbyMarginPx, hobbyPaddingPx);
            tagView.setBackground(getDrawable(R.drawable.ic_btn_bg_click_disable));

            GradientDrawable myGrad = (GradientDrawable) tagView.getBackground();
            myGrad.setColor(Color.parseColor("#"+hobbyList.get(i).getColor()));
            tagView.setText(hobbyList.get(i).getName());
            tagView.setTextSize(12);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openHobbyLabel();
                }
            });
            hobbyLabelLayout.addView(tagView);
        }
    }

    @Override
    public void showLabels(List<LabelBean.DatasBean> labelList, String type) {
        // Stores the fetched labels for the type and appends their names to that type's name list,
        // then opens the picker. An unrecognised type leaves nameList empty, so the picker opens
        // with no choices.
        List<String> nameList = new ArrayList<>();
        switch (type) {
            case "maritalStatus":
                maritalStatusList = labelList;
                for (LabelBean.DatasBean bean : labelList) {
                    maritalStatusNames.add(bean.getName());
                }
                nameList = maritalStatusNames;
                break;
            case "education":
                educationList = labelList;
                for (LabelBean.DatasBean bean : labelList) {
                    educationNames.add(bean.getName());
                }
                nameList = educationNames;
                break;
            case "occupation":
                occupationList = labelList;
                for (LabelBean.DatasBean bean : labelList) {
                    occupationNames.add(bean.getName());
                }
                nameList = occupationNames;
                break;
            case "income":
                incomeList = labelList;
                for (LabelBean.DatasBean bean : labelList) {
                    incomeNames.add(bean.getName());
                }
                nameList = incomeNames;
                break;
            case "housing":
                housingList = labelList;
                for (LabelBean.DatasBean bean : labelList) {
                    housingNames.add(bean.getName());
                }
                nameList = housingNames;
                break;
        }
        //弹框选择
        PopupInfo popupInfo = new PopupInfo();
        BasePopupView popupBottomView = new UserInfoBottomDialog(this, nameList, new SelectionListener(this, type, labelList));
        popupBottomView.popupInfo = popupInfo;
        popupBottomView.show();
    }

    @Override
    public void showUserInfoUpdate(UserInfoUpdateBean.DatasBean bean) {
        // A successful update clears the pending field, so a later onDone has nothing to restore.
        currentType = "";
        ToastUtils.showShort("更新成功");
    }

    @Override
    public void showUserInfo(UserInfoUpdateBean.DatasBean bean, boolean isPhoto) {
        ToastUtils.showShort("更新成功");
        // Shows the newly uploaded avatar and sets the checking label from the response's review
        // flag.
        Glide.with(this).load(bean.getPhoto()).into(avatarView);
        avatarCheckingView.setVisibility( bean.getPhotoHasVerify() ? View.VISIBLE : View.GONE );
    }

    @Override
    public void showStsCert(STSCertBean.DatasBean stsCert) {
        // Stores the upload credentials for the child screens and builds the uploader that the
        // avatar upload needs.
        aliKeyId = stsCert.getAccessKeyId();
        aliKeySecret = stsCert.getAccessKeySecret();
        aliSecurityToken = stsCert.getSecurityToken();
        uploader = OssUploader.create(aliKeyId, aliKeySecret, aliSecurityToken);
    }

    @Override
    public void showToggle(boolean success) {

    }

    @Override
    public void setLoading(boolean isShow) {

    }

    // 更新失败时恢复该项原先的显示
    @Override
    public void onDone() {
        // When a label update is still pending, it maps the field key to an index (education 0,
        // maritalStatus 1, occupation 2, housing 3, income 4). It then redraws that one row from
        // anchorDetail with the same first-entry-or-待完善 rule as showAnchorDetail and shows a
        // failure toast.
        if (!currentType.equals("")) {
            int typeIndex = -1;
            switch (currentType) {
                case "maritalStatus":
                    typeIndex = 1;
                    break;
                case "education":
                    typeIndex = 0;
                    break;
                case "occupation":
                    typeIndex = 2;
                    break;
                case "income":
                    typeIndex = 4;
                    break;
                case "housing":
                    typeIndex = 3;
                    break;
            }
            switch (typeIndex) {
                case 0:
                    if (anchorDetail.getEducationV().size() > 0) {
                        setFieldText(anchorDetail.getEducationV().get(0).getName(), educationView, "");
                    } else {
                        setFieldPending(educationView);
                    }
                    break;
                case 1:
                    if (anchorDetail.getMaritalStatusV().size() > 0) {
                        setFieldText(anchorDetail.getMaritalStatusV().get(0).getName(), emotionView, "");
                    } else {
                        setFieldPending(emotionView);
                    }
                    break;
                case 2:
                    if (anchorDetail.getOccupationV().size() > 0) {
                        setFieldText(anchorDetail.getOccupationV().get(0).getName(), jobView, "");
                    } else {
                        setFieldPending(jobView);
                    }
                    break;

                case 3:
                    if (anchorDetail.getHousingV().size() > 0) {
                        setFieldText(anchorDetail.getHousingV().get(0).getName(), houseView, "");
                    } else {
                        setFieldPending(houseView);
                    }
                    break;

                case 4:
                    if (anchorDetail.getIncomeV().size() > 0) {
                        setFieldText(anchorDetail.getIncomeV().get(0).getName(), incomeView, "");
                    } else {
                        setFieldPending(incomeView);
                    }
                    break;
            }
            ToastUtils.showShort("更新失败:(");
        }
    }

    /**
     * Marks a row as not filled in, using the primary color to set it apart from the gray of a
     * filled value.
     */
    public final void setFieldPending(TextView textView) {
        textView.setText("待完善");
        textView.setTextColor(ContextCompat.getColor(UserInfoEditActivity.this, R.color.colorPrimary));
    }

    /**
     * Empty text and "0" both count as missing; for any other value, the unit is appended and the
     * text is drawn in gray.
     */
    public final void setFieldText(String field, TextView textView, String unit) {
        if (!TextUtils.isEmpty(field) && !"0".equals(field)) {
            textView.setText(field+unit);
            textView.setTextColor(ContextCompat.getColor(UserInfoEditActivity.this, R.color.gray_6));
        } else {
            setFieldPending(textView);
        }
    }

    /**
     * Label choices load lazily. The first tap on a field requests that type's labels, with the
     * callback given the type. After the list is cached, taps open the picker directly, with a
     * SelectionListener holding the type and the list.
     */
    public final void showSelectionDialog(List<LabelBean.DatasBean> labelList, List<String> nameList, String type) {
        if (labelList == null) {
            UserInfoPresenter userInfoPresenter = (UserInfoPresenter) presenter;
            userInfoPresenter.subscribeRequest(userInfoPresenter.repository.getLabels(type),
                    new LabelsCallback(userInfoPresenter, userInfoPresenter.view, type));
        } else {
            PopupInfo popupInfo = new PopupInfo();
            BasePopupView popupBottomView = new UserInfoBottomDialog(UserInfoEditActivity.this, nameList, new SelectionListener(UserInfoEditActivity.this, type, labelList));
            popupBottomView.popupInfo = popupInfo;
            popupBottomView.show();
        }
    }
}
