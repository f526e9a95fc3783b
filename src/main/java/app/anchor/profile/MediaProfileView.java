/*
 * Adds to the profile view callbacks two hooks that receive whole photo and video list replies.
 */
package app.anchor.profile;

import com.spring.sunflower.bean.PhotoListBean;
import com.spring.sunflower.bean.VideoListBean;

public interface MediaProfileView extends ProfileView {
    void showPhotoList(PhotoListBean photoListBean);

    void showVideoList(VideoListBean videoListBean);
}
