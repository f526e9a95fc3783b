package lib.app.core.view;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * Outcome of an OssUploader upload. onSuccess and onFailure arrive on the main thread, onProgress
 * on the upload thread.
 */
public interface UploadCallback {
    /** result is the OSS PutObjectResult; url is where the uploaded file can be read. */
    void onSuccess(Object result, String url);

    void onFailure(String msg);

    void onProgress(PutObjectRequest request, long current, long total);
}
