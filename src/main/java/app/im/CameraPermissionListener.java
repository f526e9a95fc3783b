package app.im;

import java.util.List;

import k.m.a.c;

/**
 * Either result opens the picker. Only b sets cameraGranted and shows the camera button.
 */
public class CameraPermissionListener implements c {
  public final CameraPermissionAction action;

  public CameraPermissionListener(CameraPermissionAction action) {
    this.action = action;
  }

  @Override public void b(List<String> permissionList, boolean isAllGranted) {
    action.activity.cameraGranted = true;
    PresenterActivity.openImagePickerFor(action.activity, true, action.enableCrop);
  }

  @Override public void a(List<String> permissionList, boolean isAll) {
    PresenterActivity.openImagePickerFor(action.activity, false, action.enableCrop);
  }
}
