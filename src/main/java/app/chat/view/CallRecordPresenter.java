/*
 * Fetches one page of call records and hands the result to a CallRecordView. loadCallRecords
 * passes the request to subscribeRequest with an observer. On success the observer casts the reply
 * to CallRecordBean, requires its list to be non-null and calls showCallRecords. Any failure calls
 * showCallRecordsFailed instead.
 */
package app.chat.view;

import com.spring.sunflower.bean.CallRecordBean;

import java.util.List;

import app.im.BaseObserver;
import app.im.BasePresenter;
import app.net.ApiClient;
import kotlin.jvm.internal.Intrinsics;

/**
 * 通话记录列表的控制器
 */
public final class CallRecordPresenter extends BasePresenter<CallRecordView> {
    
    public CallRecordPresenter(CallRecordView baseView) {
        super(baseView);
        Intrinsics.checkNotNullParameter(baseView, "baseView");
    }
    
    /**
     * pageIndex is passed through as a string, and a null value throws before any request is made.
     */
    public final void loadCallRecords(String pageIndex) {
        Intrinsics.checkNotNullParameter(pageIndex, "pageIndex");
        subscribeRequest(ApiClient.getInstance().getApiService().getCallRecords(pageIndex), new BaseObserver(this.view) {
            @Override
            public void onRequestSuccess(Object object) {
                CallRecordBean bean = (CallRecordBean) object;
                Intrinsics.checkNotNullParameter(bean, "bean");
                CallRecordView callRecordView = CallRecordPresenter.this.view;
                List<CallRecordBean.DatasBean> datas = bean.getDatas();
                // If the server returns a null list, this throws inside the success callback, and
                // the view is never called.
                Intrinsics.checkNotNull(datas);
                callRecordView.showCallRecords(datas);
            }
            
            @Override
            public void onRequestFailed(int requestCode, String info) {
                CallRecordPresenter.this.view.showCallRecordsFailed();
            }
        });
    }
}
