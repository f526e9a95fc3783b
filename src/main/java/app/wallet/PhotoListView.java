/*
 * View callbacks for a photo list: one for having no photos and one to show a loaded list.
 */
package app.wallet;

import com.spring.sunflower.bean.PhotoListBean;

import java.util.List;

import app.im.BaseView;

public interface PhotoListView extends BaseView {
    void onPhotoEmpty();

    void showPhotos(List<PhotoListBean.DatasBean> photos);
}
