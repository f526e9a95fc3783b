/*
 * Handles gestures on the small video window of a video call, the mirror of FullVideoDragListener.
 * When videoSwapped is not set, the local video is in the small window: dragging moves it and a
 * tap swaps the views. Once the views are swapped, a tap toggles the control panel instead. The
 * bounds and the shared smallLayoutParams come from the ChatVideoActivity.
 */
package app.chat.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.spring.sunflower.conversation.ChatVideoActivity;

import common.util.CommonUtils;

/**
 * 小窗掌势监听器 - 负责小窗拖拽和点击交换
 */
public class SmallVideoDragListener extends GestureDetector.SimpleOnGestureListener {
    public final ChatVideoActivity activity;
    
    public SmallVideoDragListener(ChatVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down lets the detector go on to report scroll and tap events for this
        // gesture.
        return true;
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float v, float v2) {
        if (!activity.videoSwapped) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) activity.localVideoView.getLayoutParams();
            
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
            // The clamped margins are written into the activity's shared smallLayoutParams, with
            // right and bottom margins of zero, and that object becomes the local view's params.
            activity.smallLayoutParams.setMargins(linearParams.leftMargin, linearParams.topMargin, 0, 0);
            activity.localVideoView.setLayoutParams(activity.smallLayoutParams);
        }
        return true;
    }
    
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (activity.videoSwapped) {
            if (!CommonUtils.isFastDoubleClick()) {
                // 双击太频繁的 不处理
                activity.toggleControlPanel();
            }
        } else {
            activity.swapVideoViews();
        }
        return true;
    }
}
