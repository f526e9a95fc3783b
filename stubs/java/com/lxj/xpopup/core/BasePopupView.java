// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served). A popup is a window-sized
// FrameLayout laid over the activity's decor view. It dims what is behind it (hasShadowBg), holds
// the popup's own layout (getImplLayoutId) in a box that the subclass places, takes every touch,
// and closes on a touch outside that box or on back where its PopupInfo allows it. While shown it
// holds the view focus, so the window's back key reaches the topmost popup before the screen.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;

    /** Holds the popup's own view; placed by the subclass. */
    FrameLayout contentBox;
    private View implView;
    private boolean created;
    private boolean showing;
    /** The view that had the focus before this popup took it; it gets it back on dismiss. */
    private View previousFocus;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The popup's own layout; 0 gives an empty box the popup fills in onCreate. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, on the first show, after the popup's layout is inflated. */
    protected void onCreate() {
    }

    /** Runs on every show, after the popup is laid over the activity. */
    protected void onShow() {
    }

    /** Runs on every dismiss, after the popup is taken off the activity. */
    protected void onDismiss() {
    }

    /** Cap on the box width in px; 0 for none. */
    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    /** Cap on the box height in px; 0 for none. */
    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    /** The inflated popup layout (null before the first show). */
    public View getPopupImplView() {
        return implView;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (contentBox == null) {
            contentBox = new ContentBox(getContext());
            addView(contentBox, contentBoxParams());
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        setBackgroundColor(Boolean.FALSE.equals(popupInfo.hasShadowBg) ? 0 : 0x80000000);
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId > 0) {
                implView = LayoutInflater.from(getContext()).inflate(layoutId, contentBox, false);
            } else {
                implView = new FrameLayout(getContext());
            }
            contentBox.addView(implView);
            onCreate();
        }
        previousFocus = decor.findFocus();
        setFocusableInTouchMode(true);
        requestFocus();
        if (popupInfo.isRequestFocus) {
            EditText first = popupInfo.autoFocusEditText || popupInfo.autoOpenSoftInput
                    ? firstEditText(implView) : null;
            if (first != null) {
                first.requestFocus();
                if (popupInfo.autoOpenSoftInput) {
                    InputMethodManager imm = (InputMethodManager)
                            getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(first, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        }
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        View focused = findFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
        ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        if (parent != null) {
            parent.removeView(this);
        }
        if (focused != null && previousFocus != null && previousFocus.isAttachedToWindow()) {
            previousFocus.requestFocus();
        } else if (focused == null && parent != null) {
            // A popup shown over this one holds the focus; it gives it back where this one would.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof BasePopupView && holds(((BasePopupView) child).previousFocus)) {
                    ((BasePopupView) child).previousFocus = previousFocus;
                }
            }
        }
        previousFocus = null;
        onDismiss();
        if (popupInfo != null && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
    }

    /** True when v is this popup or a view inside it. */
    private boolean holds(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }

    /** Where the box sits in the popup; subclasses give their own place. */
    FrameLayout.LayoutParams contentBoxParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** Called after each layout pass, for subclasses that place the box next to a view. */
    void placeContent() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (showing && contentBox != null) {
            placeContent();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && showing && !isInContent(event)
                && !Boolean.FALSE.equals(popupInfo.isDismissOnTouchOutside)) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackKey();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Called on back before the popup's own handling; true keeps the back press from it. */
    protected boolean onBackPressed() {
        return false;
    }

    private void onBackKey() {
        if (onBackPressed()) {
            return;
        }
        if (!Boolean.FALSE.equals(popupInfo.isDismissOnBackPressed)) {
            dismiss();
        }
    }

    private boolean isInContent(MotionEvent event) {
        if (contentBox == null) {
            return false;
        }
        Rect rect = new Rect(0, 0, contentBox.getWidth(), contentBox.getHeight());
        offsetDescendantRectToMyCoords(contentBox, rect);
        rect.offset(Math.round(contentBox.getTranslationX()), Math.round(contentBox.getTranslationY()));
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The box that holds the popup's view, measured within getMaxWidth/getMaxHeight. */
    private final class ContentBox extends FrameLayout {
        ContentBox(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(cap(widthMeasureSpec, getMaxWidth()), cap(heightMeasureSpec, getMaxHeight()));
        }
    }

    private static int cap(int spec, int max) {
        if (max <= 0) {
            return spec;
        }
        int mode = MeasureSpec.getMode(spec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(spec), max), mode);
    }
}
