/*
 * Attaches its own PagerSnapHelper and registers itself for child attach events the first time it
 * meets a RecyclerView. The scrollBy overrides keep the last delta in drift, which gives later
 * callbacks the direction of travel: a detach reports release with that direction and the page
 * position, and the idle scroll state reports the snapped page and whether it is the last.
 * wasDetached turns a re-attach of the RecyclerView into onVisibleAgain. Every callback does
 * nothing while pageListener is null.
 */
package com.spring.sunflower.video;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.spring.sunflower.listener.VideoPageListener;

/**
 * LinearLayoutManager that pages one full-screen item at a time and reports the pages to
 * pageListener: the first page laid out, the page the list came to rest on, and each page that
 * left the screen.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    public VideoPageListener pageListener;
    public PagerSnapHelper snapHelper;
    public RecyclerView recyclerView;
    /** Last scroll offset; positive when moving to the next page. */
    public int drift;
    public boolean wasDetached;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        // Created here but attached only in onAttachedToWindow, once the RecyclerView is known.
        snapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Guard so re-attaching the same RecyclerView does not attach the snap helper or add this
        // listener twice.
        if (recyclerView != view) {
            recyclerView = view;
            snapHelper.attachToRecyclerView(view);
            view.addOnChildAttachStateChangeListener(this);
        }
        // Only after a detach, so the first attach does not report visible again.
        if (wasDetached && pageListener != null) {
            pageListener.onVisibleAgain();
        }
        wasDetached = false;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        wasDetached = true;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // An empty adapter after layout is reported as empty; a non-empty one reports nothing
        // here.
        if (pageListener != null && state.getItemCount() == 0) {
            pageListener.onPageEmpty();
        }
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        if (pageListener == null) {
            return;
        }
        pageListener.onPageAttached();
        // The first page on screen: nothing was scrolled yet.
        if (getChildCount() == 1 && drift == 0) {
            // After any scroll drift holds a non-zero value, so a later single-child attach does
            // not replay this.
            pageListener.playInitial();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        if (pageListener == null) {
            return;
        }
        pageListener.onPageDetached();
        // drift >= 0 counts as forward, so a page detaching before any scroll is reported as
        // forward; with dy 30 the released page is the one scrolled off the top.
        pageListener.onPageRelease(drift >= 0, getPosition(view));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || pageListener == null) {
            return;
        }
        // The child the snap helper would align; null when there are no children.
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null) {
            pageListener.onPageEmpty();
            return;
        }
        int position = getPosition(snapView);
        // For example, with 5 items, resting on position 4 reports it as the last.
        pageListener.onPageSelected(position, position == getItemCount() - 1);
        pageListener.onPageIdle();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before scrolling; this is the requested delta, which at the list ends can
        // exceed what was actually scrolled.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
