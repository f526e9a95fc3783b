// Stand-in for TRTC's video view (com.tencent.rtmp.ui.TXCloudVideoView; the served TRTC SDK draws
// into it from native code). There are no camera or remote streams here, so it is a plain view.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
