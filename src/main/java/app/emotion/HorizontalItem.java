package app.emotion;

import android.graphics.drawable.Drawable;

/**
 * One tab of the emotion panel's tab strip: its icon and whether it is the selected tab.
 */
public class HorizontalItem {
    public Drawable icon;
    public boolean selected;
}
