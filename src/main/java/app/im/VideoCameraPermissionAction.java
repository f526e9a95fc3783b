/*
 * Dialog callbacks for the camera prompt before video picking. Confirming requests CAMERA and
 * cancelling skips the request, yet every path ends in openVideoPicker, so the video gallery opens
 * whatever the answer.
 */
package app.im;

import android.Manifest;
import android.content.Context;

import java.util.List;

import app.dialog.DialogListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

public class VideoCameraPermissionAction implements DialogListener {
  public final PresenterActivity activity;
  public final Context permissionContext;

  public VideoCameraPermissionAction(
      PresenterActivity activity, Context permissionContext) {
    this.activity = activity;
    this.permissionContext = permissionContext;
  }

  @Override public void onConfirm() {
    XXPermissions.with(permissionContext)
        .permission(Manifest.permission.CAMERA)
        .request(new OnPermissionCallback() {
      @Override public void onGranted(List<String> permissionList, boolean isAllGranted) {
        // Only a grant updates cameraGranted; openVideoPicker shows its camera button in all three
        // cases.
        activity.cameraGranted = true;
        activity.openVideoPicker();
      }

      @Override public void onDenied(List<String> permissionList, boolean isAll) {
        activity.openVideoPicker();
      }
    });
  }

  @Override public void onCancel() {
    activity.openVideoPicker();
  }
}
