package com.spring.sunflower.listener;

/**
 * Page events of the vertical video pager (ViewPagerLayoutManager.pageListener).
 */
public interface VideoPageListener {

    /** A page came to rest on screen; isBottom is true for the last page. */
    void onPageSelected(int position, boolean isBottom);

    /** A page left the screen; isNext tells the direction. */
    void onPageRelease(boolean isNext, int position);

    /** The first page was laid out. */
    default void playInitial() {
    }

    default void onPageAttached() {
    }

    default void onPageDetached() {
    }

    default void onPageEmpty() {
    }

    default void onPageIdle() {
    }

    default void onVisibleAgain() {
    }
}
