package app.wallet;

import android.graphics.Color;
import android.widget.TextView;

import n.q.c.t;

import o.a.a.a.f.a.e.b;

import pg.meicao.yd.R;

/**
 * Restyles one tab label. a sets the deselected background and grey #999999 text; c sets the
 * selected background and #AA631C text.
 */
public final class TagColorListener implements b.b_2 {
    public final t<TextView> textRef;

    public TagColorListener(t<TextView> textRef) {
        this.textRef = textRef;
    }

    @Override
    public void a(int index, int totalCount) {
        ((TextView)textRef.a).setBackgroundResource(R.drawable.bg_wallent_tag_deselected);
        ((TextView)textRef.a).setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void c(int index, int totalCount) {
        ((TextView)textRef.a).setBackgroundResource(R.drawable.bg_wallent_tag_selected);
        ((TextView)textRef.a).setTextColor(Color.parseColor("#AA631C"));
    }

    /**
     * b and d change nothing, so the style switches at once instead of blending.
     */
    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void d(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }
}
