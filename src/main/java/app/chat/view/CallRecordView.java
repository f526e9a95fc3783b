package app.chat.view;

import com.spring.sunflower.bean.CallRecordBean;

import java.util.List;

import app.im.BaseView;

/**
 * 通话记录列表View
 */
public interface CallRecordView extends BaseView {
    /**
     * Called by CallRecordPresenter with the list from a successful load.
     */
    void showCallRecords(List<? extends CallRecordBean.DatasBean> datas);

    /**
     * Called by CallRecordPresenter when a load fails.
     */
    void showCallRecordsFailed();
}
