/*
 * On a grant, sets storageGranted and opens the image picker with its camera button; on a refusal,
 * shows only the denial notice, and the picker stays closed.
 */
package app.im;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;
import pg.meicao.yd.R;

public class StoragePermissionListener implements OnPermissionCallback {
  public final StoragePermissionAction action;

  public StoragePermissionListener(StoragePermissionAction action) {
    this.action = action;
  }

  @Override public void onGranted(List<String> permissionList, boolean isAllGranted) {
    action.activity.storageGranted = true;
    action.activity.openImagePicker(true, action.enableCrop);
  }

  @Override public void onDenied(List<String> permissionList, boolean isAll) {
    action.activity.showPermissionIntro(
        action.activity.getString(R.string.permission_denied_title),
        "没有相关权限，无法打开相册", null);
  }
}
