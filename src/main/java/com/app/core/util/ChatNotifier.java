package com.app.core.util;

import android.content.Context;
import android.media.MediaPlayer;

import pg.meicao.yd.R;

/**
 * Plays the chat sounds from res/raw: the message ring and the ringing tone of a video call.
 * One player at a time; each sound replaces the one playing.
 */
public class ChatNotifier {
    private static ChatNotifier instance;

    /** Application context the players are created on; set again by each getInstance. */
    public static Context appContext;

    public MediaPlayer player;

    public static synchronized ChatNotifier getInstance(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        if (instance == null) {
            instance = new ChatNotifier();
        }
        return instance;
    }

    /** Ring for a new message. */
    public void playRing() {
        play(R.raw.receive, false);
    }

    /** Ring for a message from the official account; it sounds different from playRing. */
    public void playSpecialRing() {
        play(R.raw.hangup, false);
    }

    /** Ringing tone while a call waits to connect; it loops until stopped. */
    public void startCallTone() {
        play(R.raw.receive, true);
    }

    public void resetPlayer() {
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.release();
            player = null;
        }
    }

    public void play(int rawId, boolean looping) {
        resetPlayer();
        player = MediaPlayer.create(appContext, rawId);
        if (player != null) {
            player.setLooping(looping);
            player.start();
        }
    }
}
