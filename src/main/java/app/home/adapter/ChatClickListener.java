package app.home.adapter;

import android.view.View;

/**
 * Passes the row position fixed at construction to onChatClick. The listener is read at click
 * time, and the click is dropped while it is null.
 */
public class ChatClickListener implements View.OnClickListener {

    public final TikTokAdapter host;
    public final int position;

    public ChatClickListener(TikTokAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TikTokAdapter.OnVideoActionListener listener = host.listener;
        if (listener != null) {
            listener.onChatClick(position);
        }
    }
}
