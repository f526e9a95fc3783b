/*
 * Handles the result of the combined camera and storage request. It records the grants on the
 * activity and decides whether the image picker opens, and whether it shows the camera button.
 */
package app.im;

import android.Manifest;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;
import pg.meicao.yd.R;

public class CameraStoragePermissionListener implements OnPermissionCallback {

  public final CameraStoragePermissionAction action;

  public CameraStoragePermissionListener(CameraStoragePermissionAction action) {
    this.action = action;
  }

  @Override public void onGranted(List<String> permissionList, boolean isAllGranted) {
    final boolean showCamera;
    if (isAllGranted) {
      showCamera = true;
      action.activity.storageGranted = showCamera;
      action.activity.cameraGranted = showCamera;
    } else {
      // isAllGranted is false here, so something in the request was refused; with CAMERA among the
      // grants, the denial notice is shown and the method returns without opening the picker.
      if (permissionList.contains(Manifest.permission.CAMERA)) {
        action.activity.cameraGranted = true;
        action.activity.showPermissionIntro(
            action.activity.getString(R.string.permission_denied_title),
            "没有相关权限，无法打开相册", null);
        return;
      } else {
        // Only the non-camera part was granted, so the picker opens with its camera button hidden.
        showCamera = false;
        action.activity.storageGranted = true;
      }
    }
    action.activity.openImagePicker(showCamera, action.enableCrop);
  }

  @Override public void onDenied(List<String> permissionList, boolean isAll) {
    // The notice appears only when storage is among the refusals; any other refusal ends silently
    // with no picker.
    if (permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      action.activity.showPermissionIntro(
          action.activity.getString(R.string.permission_denied_title),
          "没有相关权限，无法打开相册", null);
      return;
    }
  }
}
