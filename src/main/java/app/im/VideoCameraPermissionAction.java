package app.im;

import android.Manifest;
import android.content.Context;

import java.util.List;

import app.client.core.listener.DialogListener;
import k.m.a.c;
import k.m.a.g_2;

/**
 * Every path opens the video picker: grant, refusal, or declining the intro. Only a grant sets
 * cameraGranted. The picker always offers recording.
 */
public class VideoCameraPermissionAction implements DialogListener {
  public final PresenterActivity activity;
  public final Context permissionContext;

  public VideoCameraPermissionAction(
      PresenterActivity activity, Context permissionContext) {
    this.activity = activity;
    this.permissionContext = permissionContext;
  }

  @Override public void onConfirm() {
    g_2 help = new g_2(permissionContext);
    help.c(Manifest.permission.CAMERA);
    help.d(new c() {
      @Override public void b(List<String> permissionList, boolean isAllGranted) {
        activity.cameraGranted = true;
        activity.openVideoPicker();
      }

      @Override public void a(List<String> permissionList, boolean isAll) {
        PresenterActivity.openVideoPickerFor(activity, false);
      }
    });
  }

  @Override public void onCancel() {
    PresenterActivity.openVideoPickerFor(activity, false);
  }
}
