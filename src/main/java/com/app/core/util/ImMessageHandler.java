package com.app.core.util;

import com.google.gson.Gson;

/**
 * Holds the Gson that the IM listener in MainApplication uses to read custom message bodies;
 * the listener creates the single instance on the first message.
 */
public class ImMessageHandler {
    public static ImMessageHandler instance;

    public Gson gson = new Gson();
}
