package app.chat;

import com.tencent.imsdk.v2.V2TIMSDKListener;

/**
 * Listener given to the IM SDK at initialisation; connection events need no handling here.
 */
public class ImInitCallback extends V2TIMSDKListener {
}
