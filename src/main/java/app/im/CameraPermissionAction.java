/*
 * Dialog callbacks for the camera prompt that checkPhotoPermissions shows when storage is granted
 * but the camera is not. Confirming requests CAMERA and lets CameraPermissionListener handle the
 * result.
 */
package app.im;

import android.Manifest;
import android.content.Context;

import app.dialog.DialogListener;
import com.hjq.permissions.XXPermissions;

public class CameraPermissionAction implements DialogListener {
  public final PresenterActivity activity;
  public final boolean           enableCrop;
  public final Context permissionContext;

  public CameraPermissionAction(PresenterActivity activity,
      boolean enableCrop, Context permissionContext) {
    this.activity = activity;
    this.enableCrop = enableCrop;
    this.permissionContext = permissionContext;
  }

  @Override public void onConfirm() {
    XXPermissions.with(permissionContext)
        .permission(Manifest.permission.CAMERA)
        .request(new CameraPermissionListener(this));
  }

  @Override public void onCancel() {
    // Declining the prompt still opens the gallery, but with the camera button hidden.
    activity.openImagePicker(false, enableCrop);
  }

}
