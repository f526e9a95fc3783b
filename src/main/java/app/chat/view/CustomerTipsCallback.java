/*
 * When the label request succeeds, stores the first label's name as the customer-service tip and
 * shows a CustomerDialog over the current ChatActivity.instance. The tip goes to the
 * customerImTips preferences, and the static CommonUtils.sharedPreferences field is left pointing
 * at that file. Failed requests are ignored.
 */
package app.chat.view;

import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.spring.sunflower.bean.LabelBean;
import com.spring.sunflower.conversation.ChatActivity;
import com.spring.sunflower.dialog.CustomerDialog;

import java.util.List;

import app.core.main.dialog.LuckyMatchHelper;
import app.im.BaseObserver;
import app.im.BaseView;
import app.im.MainApplication;
import common.util.CommonUtils;

/**
 * 客服消息回调接口
 */
public class CustomerTipsCallback extends BaseObserver {

    public CustomerTipsCallback(LiveApplyChatPresenter liveApplyChatPresenter, BaseView view) {
        super(view);
    }

    @Override
    public void onRequestSuccess(final Object object) {
        LabelBean bean = (LabelBean) object;
        List<LabelBean.DatasBean> datas = bean.getDatas();
        // An empty label list has no tips to show. Only the first label's name is stored.
        if (datas.isEmpty()) return;
        String name = datas.get(0).getName();
        (CommonUtils.sharedPreferences = MainApplication.appContext.getSharedPreferences("customerImTips", 0)).edit()
                .putString("customerImTips", name).commit();
        LuckyMatchHelper.getInstance();
        ChatActivity activity = ChatActivity.instance;
        CustomerDialog dialog = new CustomerDialog(activity);
        dialog.setOnCustomerListener(null);
        // The popup does not take focus, closes on back but not on a touch outside it, has a
        // maximum width of 220, has no shadow behind it and slides in from the top.
        PopupInfo popupInfo = new PopupInfo();
        popupInfo.isRequestFocus = false;
        popupInfo.isDismissOnBackPressed = Boolean.TRUE;
        popupInfo.maxWidth = 220;
        popupInfo.hasShadowBg = Boolean.FALSE;
        popupInfo.popupAnimation = PopupAnimation.TranslateAlphaFromTop;
        popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
        dialog.popupInfo = popupInfo;
        dialog.show();
    }

    @Override
    public void onRequestFailed(int requestCode, String info) {

    }
}
