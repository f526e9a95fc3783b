/*
 * Dialog callbacks for the storage prompt. Confirming requests read and write external storage,
 * and StoragePermissionListener handles the result.
 */
package app.im;

import android.Manifest;
import android.content.Context;

import app.dialog.DialogListener;
import com.hjq.permissions.XXPermissions;

public class StoragePermissionAction implements DialogListener {
  public final PresenterActivity activity;
  public final boolean           enableCrop;
  public final Context permissionContext;

  public StoragePermissionAction(PresenterActivity activity,
      boolean enableCrop, Context permissionContext) {
    this.activity = activity;
    this.enableCrop = enableCrop;
    this.permissionContext = permissionContext;
  }

  @Override public void onConfirm() {
    XXPermissions.with(permissionContext)
        .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .request(new StoragePermissionListener(this));
  }

  @Override public void onCancel() {
    // On the checkPhotoPermissions path the camera is already granted here, so cancelling opens
    // the picker with its camera button and requests no storage.
    activity.openImagePicker(true, enableCrop);
  }
}
