/*
 * Handles gestures on the full-size video area of a video call, for use with a GestureDetector.
 * When videoSwapped is set, the remote video is in the small window: dragging moves it and a tap
 * swaps the views back. Otherwise a tap toggles the control panel. The screen size, edge margins,
 * small-window size and shared smallLayoutParams all come from the ChatVideoActivity.
 */
package app.chat.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.spring.sunflower.conversation.ChatVideoActivity;

import common.util.CommonUtils;

/**
 * 全屏掌势监听器 - 负责大窗和小窗拖拽
 */
public class FullVideoDragListener extends GestureDetector.SimpleOnGestureListener {
    public final ChatVideoActivity activity;
    
    public FullVideoDragListener(ChatVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down lets the detector go on to report scroll and tap events for this
        // gesture.
        return true;
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (activity.videoSwapped) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) activity.remoteVideoView.getLayoutParams();
            
            // Adds the distance moved since the gesture began to the current margins, then clamps
            // each margin so the window stays inside the screen minus the edge margins.
            int newLeft = (int) (e2.getX() - e1.getX() + linearParams.leftMargin);
            int newTop = (int) (e2.getY() - e1.getY() + linearParams.topMargin);
            
            if (newLeft < activity.marginLeft) {
                newLeft = activity.marginLeft;
            } else if (newLeft > (activity.screenWidth - activity.marginLeft - activity.smallWidth)) {
                newLeft = (activity.screenWidth - activity.marginLeft - activity.smallWidth);
            }
            linearParams.leftMargin = newLeft;
            
            int bottomMargin = activity.marginBottom;
            if (newTop < activity.marginTop) {
                newTop = activity.marginTop;
            } else if (newTop > (activity.screenHeight - bottomMargin - activity.smallHeight)) {
                newTop = (activity.screenHeight - bottomMargin - activity.smallHeight);
            }
            linearParams.topMargin = newTop;
            activity.smallLayoutParams.setMargins(linearParams.leftMargin, linearParams.topMargin, 0, 0);
            activity.remoteVideoView.setLayoutParams(activity.smallLayoutParams);
        }
        return true;
    }
    
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (activity.videoSwapped) {
            activity.swapVideoViews();
        } else {
            if (!CommonUtils.isFastDoubleClick()) {
                // 双击太频繁的 不处理
                activity.toggleControlPanel();
            }
        }
        return true;
    }
    
}
