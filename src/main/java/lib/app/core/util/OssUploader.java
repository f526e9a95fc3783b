/*
 * create builds one OSS client from the STS credentials with fixed timeouts. Each upload call
 * builds a fresh object key inside a folder and starts an asynchronous put. It relays progress
 * straight away, and success or failure through a Handler on the main looper. The two shorter
 * upload forms only choose the folder, then hand over to the three-argument form.
 */
package lib.app.core.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.spring.sunflower.config.AppConfig;

import java.util.UUID;

import app.im.MainApplication;
import app.net.ApiClient;
import lib.app.core.view.UploadCallback;

/**
 * Uploads local files to object storage with the temporary STS credentials the server hands out.
 * The storage endpoint is the app's server (AppConfig.baseUrl); files go to the BUCKET bucket.
 */
public class OssUploader {
    public static final String BUCKET = "media";

    public final OSSClient client;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OssUploader(OSSClient client) {
        this.client = client;
    }

    public static OssUploader create(String accessKeyId, String accessKeySecret, String securityToken) {
        ClientConfiguration configuration = new ClientConfiguration();
        // Connect timeout 15 s, socket timeout 30 s, at most two retries after an error.
        configuration.setConnectionTimeout(15 * 1000);
        configuration.setSocketTimeout(30 * 1000);
        configuration.setMaxErrorRetry(2);
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        // When AppConfig.baseUrl is unset, the server address kept in preferences is used instead.
        String endpoint = AppConfig.baseUrl != null ? AppConfig.baseUrl : ApiClient.baseUrlFromPreferences();
        return new OssUploader(new OSSClient(MainApplication.appContext, endpoint, provider, configuration));
    }

    /** Uploads the file under a new unique name that keeps its extension. */
    public void upload(String localPath, final UploadCallback callback) {
        upload(localPath, "upload/", callback);
    }

    /** Same, filed under the upload type and the call room (video-call snapshots). */
    public void upload(String localPath, UploadCallback callback, int type, int roomId) {
        // For type 3 and room 12 the folder is "upload/3/12/".
        upload(localPath, "upload/" + type + "/" + roomId + "/", callback);
    }

    public void upload(String localPath, String folder, final UploadCallback callback) {
        String extension = "";
        int dot = localPath == null ? -1 : localPath.lastIndexOf('.');
        // The extension is kept only when no slash follows the last dot, so a dot in a folder name
        // is ignored. "/a.b/photo.jpg" gives ".jpg", while "/a.b/photo" and a null path give none.
        if (dot >= 0 && localPath.indexOf('/', dot) < 0) {
            extension = localPath.substring(dot);
        }
        // The key is the folder, the current milliseconds, an underscore, the UUID's 32 hex digits
        // without dashes, then the extension. So each upload gets its own name instead of the
        // local file's name.
        final String objectKey = folder + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replace("-", "") + extension;
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, localPath);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                callback.onProgress(request, currentSize, totalSize);
            }
        });
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, final PutObjectResult result) {
                // The read URL is built from the same bucket and key on the callback's thread,
                // before the switch to the main thread.
                final String url = client.presignPublicObjectURL(BUCKET, objectKey);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result, url);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A service error's message wins over a client error's; with neither, the fixed
                // fallback text is passed on.
                final String msg = serviceException != null ? serviceException.getMessage()
                        : clientException != null ? clientException.getMessage() : "上传失败";
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(msg);
                    }
                });
            }
        });
    }
}
