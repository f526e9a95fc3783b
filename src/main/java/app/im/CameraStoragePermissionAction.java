package app.im;

import android.Manifest;
import android.content.Context;

import app.dialog.DialogListener;
import com.hjq.permissions.XXPermissions;

/**
 * Shown when neither camera nor storage is granted. Confirming asks for both; declining opens
 * nothing, because the picker needs storage.
 */
public class CameraStoragePermissionAction implements DialogListener {
  public final PresenterActivity activity;
  public final Context permissionContext;
  public final boolean enableCrop;

  public CameraStoragePermissionAction(PresenterActivity activity, Context permissionContext,
      boolean enableCrop) {
    this.activity = activity;
    this.permissionContext = permissionContext;
    this.enableCrop = enableCrop;
  }

  @Override public void onConfirm() {
    XXPermissions.with(permissionContext)
        .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .request(new CameraStoragePermissionListener(this));
  }

  @Override public void onCancel() {
  }
}
