/*
 * Lets the user report another member with a written reason and up to five images. On open it asks
 * the cert presenter for temporary storage credentials, and showStsCert turns them into the
 * uploader. Images picked in onActivityResult are uploaded one by one; each success adds the
 * returned URL to uploadedPaths and a tile to the grid, ahead of the trailing placeholder tile
 * that opens the picker. Submitting joins those URLs with commas and sends them with the reason
 * through the report request, and onReportSent shows a dialog.
 */
package com.spring.sunflower.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.TipDialog;
import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.net.ApiClient;
import lib.app.core.util.OssUploader;
import app.wallet.ReportCallback;
import app.wallet.CertView;
import app.wallet.ReportPicAdapter;
import app.wallet.CertPresenter;
import app.wallet.ReportTipListener;
import app.wallet.CertCallback;
import lib.app.core.view.UploadCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.spring.sunflower.bean.ReportPicBean;
import com.spring.sunflower.bean.STSCertBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import common.util.CommonUtils;

import pg.meicao.yd.R;

public class ReportActivity extends PresenterActivity implements CertView {

    /**
     * This is the backing list of the grid adapter: uploaded images in order, then at most one
     * placeholder tile. hasPlaceholder tracks whether that tile is present.
     */
    public List<ReportPicBean> pics = new ArrayList<>();
    public EditText contentEdit;
    public TextView contentNumText;
    public RecyclerView picRecycler;
    public ReportPicAdapter picAdapter;
    public OssUploader uploader;
    public StringBuilder picPathsBuilder = new StringBuilder();
    /**
     * Holds the URLs returned by successful uploads, in the order the uploads finished, which may
     * differ from the order the images were picked.
     */
    public List<String> uploadedPaths = new ArrayList<>();
    public TipDialog loadingDialog;
    public String accessKeyId = "";
    public String accessKeySecret = "";
    public String securityToken = "";
    public boolean hasPlaceholder = false;

    @Override
    public BasePresenter createPresenter() {
        return new CertPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void onReportSent() {
        // The dialog is built on the first call and reused afterwards, so repeated calls show the
        // same instance.
        if (this.loadingDialog == null) {
            this.loadingDialog = new TipDialog(this);
            this.loadingDialog.listener = new ReportTipListener(this);
        }

        this.loadingDialog.show();
    }

    @Override
    public void initView() {

        Intent intent = this.getIntent();
        intent.getStringExtra("report_type");
        // reportName serves both as the toolbar title and as the type field of the report; otherID
        // is sent as the reported member's id.
        final String finalReportName = intent.getStringExtra("reportName");
        final String finalOtherId = intent.getStringExtra("otherID");
        this.getPreference("USERID", "");

        titleView.setText(finalReportName);
        functionView.setText("提交");
        contentEdit = this.findViewById(R.id.etContent);
        contentNumText = this.findViewById(R.id.tvContentNum);
        picRecycler = this.findViewById(R.id.rvRecyclerView);
        CertPresenter reportPresenter = (CertPresenter) this.presenter;
        // The STS credentials are requested on open. The uploader only exists after showStsCert
        // has run; a pick before that fails its upload.
        reportPresenter.subscribeRequest(reportPresenter.repository.getStsCert(),
                new CertCallback(reportPresenter, reportPresenter.view));
        // The grid has four tiles per row, so five images take two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        picRecycler.setLayoutManager(layoutManager);
        picAdapter = new ReportPicAdapter(R.layout.adapter_item_photo_list, pics);
        picRecycler.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                ReportPicBean pic = pics.get(position);
                // Only the placeholder tile opens the photo picker; taps on uploaded images do
                // nothing.
                if (pic.isPlaceholder()) {
                    checkPhotoPermissions(ReportActivity.this, false);
                }

            }
        });

        picAdapter.setOnItemLongClickListener(new com.chad.library.adapter.base.listener.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                // A long press on any tile puts every tile into delete mode, the placeholder
                // included.
                ArrayList<ReportPicBean> newDatas = new ArrayList<>();
                for (ReportPicBean item : pics) {
                    item.setShowDelete(true);
                    newDatas.add(item);
                }
                picAdapter.setList(newDatas);
                return true;
            }
        });

        picAdapter.addChildClickViewIds(R.id.rivDelete);
        picAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped tile's URL is looked up in uploadedPaths, and that same index is
                // removed from both the list and the adapter. A URL that is not found there
                // removes nothing.
                String picPath = pics.get(position).getPicPath();
                int index = uploadedPaths.indexOf(picPath);
                if (index != -1) {
                    uploadedPaths.remove(index);
                    picAdapter.removeAt(index);
                }

                // Deleting an image leaves room for another, so the placeholder is added back at
                // the end if the five-image limit had removed it.
                if (!hasPlaceholder) {
                    ReportPicBean bean = new ReportPicBean();
                    bean.setPlaceholder(true);
                    picAdapter.addData(bean);
                    hasPlaceholder = true;
                }

            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the untrimmed length against 72, while the submit check below
                // counts the trimmed text.
                contentNumText.setText(editable.toString().length() + "/72");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });


        functionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentText = contentEdit.getText().toString().trim();
                // Fewer than 10 characters after trimming blocks the submit with a toast and sends
                // nothing.
                if (contentText.length() < 10) {
                    ToastUtils.showShort("至少输入10个字");
                } else {
                    // The builder is a field, so it is cleared first. URLs are then joined with
                    // commas and no trailing comma: for example [a, b, c] gives a,b,c, and no
                    // uploads give an empty string.
                    picPathsBuilder.setLength(0);
                    int i = 0;
                    while (i < uploadedPaths.size()) {
                        picPathsBuilder.append(uploadedPaths.get(i));
                        if (i != uploadedPaths.size() - 1) {
                            picPathsBuilder.append(",");
                        }
                        ++i;
                    }

                    CertPresenter submitPresenter = (CertPresenter) presenter;
                    String picPaths = picPathsBuilder.toString();
                    Log.e("msgmsgmsg", finalReportName);
                    HashMap params = new HashMap();
                    params.put("reportMemberId", finalOtherId);
                    params.put("reason", contentText);
                    params.put("type", finalReportName);
                    // The joined image URLs are sent under the operatorMobile key.
                    params.put("operatorMobile", picPaths);
                    submitPresenter.subscribeRequest(ApiClient.getInstance().getApiService().report(params),
                            new ReportCallback(submitPresenter, submitPresenter.view));
                }
            }
        });
        // The grid starts with just the placeholder tile, so the first image can be added.
        ReportPicBean bean = new ReportPicBean();
        bean.setPlaceholder(true);
        picAdapter.addData(bean);
        hasPlaceholder = true;

    }

    @Override
    public void showStsCert(STSCertBean.DatasBean cert) {
        accessKeyId = cert.getAccessKeyId();
        accessKeySecret = cert.getAccessKeySecret();
        securityToken = cert.getSecurityToken();
        // The credentials are kept in fields and also built into the uploader, which
        // onActivityResult needs before any upload can start.
        uploader = OssUploader.create(accessKeyId, accessKeySecret, securityToken);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker's CHOOSE_REQUEST that carries data is handled;
        // a cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                if (data != null) {
                    for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                        String picPath = media.getPath();

                        // On Android 10 and later, the picked path is parsed as a Uri and resolved
                        // through CommonUtils.getRealPath before it is uploaded.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            picPath = CommonUtils.getRealPath(this, Uri.parse(picPath));
                        }

                        UploadCallback callback = new UploadCallback() {
                            @Override
                            public void onSuccess(Object result, String successUrl) {
                                uploadedPaths.add(successUrl);
                                ReportPicBean bean = new ReportPicBean();
                                bean.setPicPath(successUrl);
                                // With four images the placeholder sits at index 4. The fifth
                                // upload replaces it with the image at the end and clears
                                // hasPlaceholder, so the picker can no longer be opened.
                                if (uploadedPaths.size() == 5) {
                                    picAdapter.removeAt(4);
                                    picAdapter.addData(bean);
                                    hasPlaceholder = false;
                                } else {
                                    // Below five, the new tile is inserted just before the
                                    // placeholder. For example, with two uploads done, the third
                                    // makes the size 3, goes in at index 2 and pushes the
                                    // placeholder to index 3.
                                    picAdapter.addData(uploadedPaths.size() - 1, bean);
                                }

                            }

                            @Override
                            public void onFailure(String errMsg) {
                                // A failed upload only shows the message; nothing is added to the
                                // grid or to uploadedPaths.
                                ToastUtils.showShort(errMsg);
                            }

                            @Override
                            public void onProgress(PutObjectRequest request, long current, long total) {
                            }
                        };

                        // Without the credentials (not come yet, or their request failed) the
                        // image fails as an upload would.
                        if (this.uploader == null) {
                            callback.onFailure("上传失败");
                            continue;
                        }
                        this.uploader.upload(picPath, callback);
                    }
                }

            }
        }
    }
}
