/*
 * A Runnable that sets the ChatActivity title to the official-service string. Because it touches a
 * view, it must run on the main thread.
 */
package app.chat.view;

import com.spring.sunflower.conversation.ChatActivity;

import pg.meicao.yd.R;

public class OfficialServiceTitleTask implements Runnable {
    public final ChatActivity activity;

    public OfficialServiceTitleTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.titleView.setText(activity.getString(R.string.official_service));
    }
}
