/*
 * Bills a video call on each timer tick: it reads the call activity's presenter and room id, picks
 * one of two call-time API requests, and subscribes that request through the presenter with a
 * CallTickObserver.
 */
package app.chat.view;

import com.spring.sunflower.bean.CommonBean;
import com.spring.sunflower.conversation.ChatVideoActivity;

import java.util.TimerTask;

import app.net.ApiClient;

import io.reactivex.rxjava3.core.Observable;

public class CallTickTask extends TimerTask {
    public final ChatVideoActivity activity;

    public CallTickTask(ChatVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        ChatVideoActivity chatActivity = activity;
        ChatVideoPresenter presenter = chatActivity.presenter;
        String roomId = String.valueOf(chatActivity.roomId);
        // The request sent for this room depends on the stored gender
        Observable<CommonBean> request;
        // Only the exact value "1" selects chargeCallTime; a missing preference defaults to ""
        // and, like any other value, falls through to settleCallTime.
        if ("1".equals(presenter.getPreference("GENDER", ""))) {
            request = ApiClient.getInstance().getApiService().chargeCallTime(roomId);
        } else {
            request = ApiClient.getInstance().getApiService().settleCallTime(roomId);
        }
        presenter.subscribeRequest(request, new CallTickObserver(presenter));
    }
}
