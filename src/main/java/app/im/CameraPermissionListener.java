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
    PresenterActivity.openImagePickerFor(action.activity, true, action.enableCrop);
  }

  @Override public void onDenied(List<String> permissionList, boolean isAll) {
    PresenterActivity.openImagePickerFor(action.activity, false, action.enableCrop);
  }
}
