/*
 * Callbacks through which IncomePresenter delivers one page of gift, chat or video-chat income
 * records to the screen showing them.
 */
package app.wallet;

import com.spring.sunflower.bean.IncomeChatBean;
import com.spring.sunflower.bean.IncomeGiftBean;
import com.spring.sunflower.bean.IncomeVideoChatBean;

import java.util.List;

import app.im.BaseView;

public interface IncomeView extends BaseView {
    /**
     * On the chat and video-chat paths the list may be null, since IncomePresenter does not check
     * it.
     */
    void onChatIncome(List<IncomeChatBean.DatasBean> datas);

    void onGiftIncome(List<IncomeGiftBean.DatasBean> datas);

    void onVideoChatIncome(List<IncomeVideoChatBean.DatasBean> datas);
}
