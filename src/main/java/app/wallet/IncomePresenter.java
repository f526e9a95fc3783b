/*
 * Fetches one page of gift, chat or video-chat income and forwards the response's data list to the
 * matching IncomeView callback. Each method builds an anonymous BaseObserver bound to the view and
 * hands it with the request to subscribeRequest. All three onRequestFailed bodies are empty, so a
 * failed request produces no view call.
 */
package app.wallet;

import com.spring.sunflower.bean.IncomeChatBean;
import com.spring.sunflower.bean.IncomeGiftBean;
import com.spring.sunflower.bean.IncomeVideoChatBean;

import java.util.Objects;

import app.net.ApiClient;
import app.im.BaseObserver;
import app.im.BasePresenter;

public final class IncomePresenter extends BasePresenter<IncomeView> {
    public IncomePresenter(IncomeView baseView) {
        super(baseView);
    }


    /**
     * pageIndex is sent as text; IncomeListFragment passes the decimal form of its page counter.
     */
    public final void loadGiftIncome(String pageIndex) {
        subscribeRequest(ApiClient.getInstance().getApiService().getGiftIncome(pageIndex), new BaseObserver(view) {
            @Override
            public void onRequestSuccess(Object bean) {
                IncomeGiftBean incomeGiftBean = (IncomeGiftBean) bean;
                // Only the gift path wraps the list in requireNonNull, so a null gift list throws
                // here rather than reaching onGiftIncome.
                IncomePresenter.this.view.onGiftIncome(Objects.requireNonNull(incomeGiftBean.getDatas()));
            }

            @Override
            public void onRequestFailed(int code, String message) {

            }
        });
    }

    public final void loadChatIncome(String pageIndex) {
        subscribeRequest(ApiClient.getInstance().getApiService().getChatIncome(pageIndex), new BaseObserver(view) {
            @Override
            public void onRequestSuccess(Object bean) {
                IncomeChatBean chatBean = (IncomeChatBean) bean;
                // The chat list is passed as received, possibly null; onChatIncome tolerates null
                // on the first page.
                IncomePresenter.this.view.onChatIncome(chatBean.getDatas());
            }

            @Override
            public void onRequestFailed(int code, String message) {

            }
        });
    }

    public final void loadVideoChatIncome(String pageIndex) {
        subscribeRequest(ApiClient.getInstance().getApiService().getVideoChatIncome(pageIndex), new BaseObserver(view) {
            @Override
            public void onRequestFailed(int code, String message) {
            }

            @Override
            public void onRequestSuccess(Object bean) {
                IncomeVideoChatBean incomeVideoChatBean = (IncomeVideoChatBean) bean;
                // Passed as received, like the chat list, to onVideoChatIncome.
                IncomePresenter.this.view.onVideoChatIncome(incomeVideoChatBean.getDatas());
            }
        });
    }
}
