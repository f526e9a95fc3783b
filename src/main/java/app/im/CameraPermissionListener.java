package app.im;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;

/**
 * Either result opens the picker. Only onGranted sets cameraGranted and shows the camera button.
 */
public class CameraPermissionListener implements OnPermissionCallback {
  public final CameraPermissionAction action;

  public CameraPermissionListener(CameraPermissionAction action) {
    this.action = action;
  }

  @Override public void onGranted(List<String> permissionList, boolean isAllGranted) {
    action.activity.cameraGranted = true;
    action.activity.openImagePicker(true, action.enableCrop);
  }

  @Override public void onDenied(List<String> permissionList, boolean isAll) {
    action.activity.openImagePicker(false, action.enableCrop);
  }
}
