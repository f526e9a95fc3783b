/*
 * Record-then-upload flow for the voice signature: a tap on the record view either stops the
 * current recording or, once RECORD_AUDIO is granted, starts a new AAC/MPEG-4 file in the cache
 * directory. The tick runnable on the main-thread handler counts whole seconds and ends the
 * recording itself at MAX_SECONDS. Stopping releases the recorder and, when at least one second
 * was counted, hands the file to the OSS uploader. The uploader's success callback passes the URL
 * and duration to save, which posts them to updateUserInfo and finishes with the result intent.
 * The recording, seconds and recorder fields are shared by the click handler, the tick and
 * onDestroy.
 */
package com.spring.sunflower.userinfo;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.spring.sunflower.bean.UserInfoUpdateBean;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import app.im.BaseObserver;
import app.im.BasePresenter;
import app.im.PresenterActivity;
import lib.app.core.util.OssUploader;
import lib.app.core.view.UploadCallback;

import pg.meicao.yd.R;

/**
 * Records the voice signature (at most 60 s), uploads it with the STS credentials handed over in
 * the extras and saves it to the profile; the saved state goes back under "userVoiceSign"
 * (request 10006 of UserInfoEditActivity).
 */
public class VoiceSignActivity extends PresenterActivity<BasePresenter> {

    /**
     * Cap checked by tick; the 60th tick stops and uploads the recording without a tap.
     */
    public static final int MAX_SECONDS = 60;

    public TextView timeView;
    public TextView recordView;
    public MediaRecorder recorder;
    public File voiceFile;
    public boolean recording;
    /**
     * Whole seconds counted by tick since start and sent as the duration on save, so a recording
     * stopped before the first tick counts 0 and is not uploaded.
     */
    public int seconds;
    public OssUploader uploader;
    /**
     * Bound to the main looper, so tick updates the TextView and calls stopRecording on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * First runs one second after startRecording and then reposts itself each second; at seconds
     * 60 it stops instead of reposting, so the display ends at 60''.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            timeView.setText(seconds + "''");
            if (seconds >= MAX_SECONDS) {
                stopRecording();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_sign;
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public void initView() {
        titleView.setText("语音签名");
        timeView = findViewById(R.id.tvVoiceTime);
        recordView = findViewById(R.id.tvVoiceRecord);
        Intent intent = getIntent();
        // Built once here, so every upload from this screen uses these three extras.
        uploader = OssUploader.create(intent.getStringExtra("ali_key_id"), intent.getStringExtra("ali_key_secret"),
                intent.getStringExtra("ali_security_token"));
        // The same view toggles: while recording it stops, otherwise it starts, asking for the
        // microphone permission first when it is not yet granted.
        recordView.setOnClickListener(v -> {
            if (recording) {
                stopRecording();
            } else if (XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO)) {
                startRecording();
            } else {
                XXPermissions.with(this).permission(Manifest.permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        startRecording();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.showShort("无法录音");
                    }
                });
            }
        });
    }

    public void startRecording() {
        // Each attempt gets a new timestamped file, in the external cache when it is available and
        // in the internal cache otherwise.
        voiceFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "voice_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            ToastUtils.showShort("录音失败");
            return;
        }
        recording = true;
        seconds = 0;
        timeView.setText("0''");
        recordView.setText("停止录制");
        // The first tick comes after one second; seconds is reset just above, so a re-recording
        // counts from zero.
        handler.postDelayed(tick, 1000);
    }

    public void stopRecording() {
        // Removing the tick first keeps a pending tick from calling stopRecording a second time.
        handler.removeCallbacks(tick);
        recording = false;
        recordView.setText("重新录制");
        if (recorder != null) {
            try {
                // stop can throw, for example when called right after start with no audio
                // captured; the error is only logged and the recorder is still released.
                recorder.stop();
            } catch (Exception e) {
                log("stop: " + e);
            }
            recorder.release();
            recorder = null;
        }
        // With seconds at 0 nothing is uploaded and the user can record again.
        if (seconds < 1) {
            ToastUtils.showShort("录音时间太短");
            return;
        }
        upload();
    }

    public void upload() {
        showLoading();
        // Captured now, so the saved duration belongs to this recording even though the callback
        // arrives later.
        final String duration = String.valueOf(seconds);
        uploader.upload(voiceFile.getAbsolutePath(), new UploadCallback() {
            @Override
            public void onSuccess(Object result, String url) {
                // Loading stays shown across the upload and the save; save hides it on either
                // outcome.
                save(url, duration);
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onProgress(PutObjectRequest request, long current, long total) {
            }
        });
    }

    public void save(String url, String duration) {
        HashMap<String, String> map = new HashMap<>();
        map.put("voiceSignature", url);
        map.put("voiceSignatureDuration", duration);
        presenter.subscribeRequest(presenter.repository.updateUserInfo(map), new BaseObserver<UserInfoUpdateBean>(this) {
            @Override
            public void onRequestSuccess(UserInfoUpdateBean bean) {
                hideLoading();
                // The saved voice (under review) as the profile now holds it.
                UserInfoUpdateBean.DatasBean datas = bean.getDatas();
                Intent intent = new Intent();
                // The bean's datas object is cast to Serializable and returned to the caller under
                // userVoiceSign.
                intent.putExtra("userVoiceSign", (Serializable) datas);
                setResult(RESULT_OK, intent);
                ToastUtils.showShort("保存成功");
                finish();
            }

            @Override
            public void onRequestFailed(int code, String msg) {
                hideLoading();
                ToastUtils.showShort("保存失败:(");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the tick so it cannot touch the views or recorder after destroy; the recorder is
        // released without stop and nothing is uploaded.
        handler.removeCallbacks(tick);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
