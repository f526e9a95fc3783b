package com.spring.sunflower.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once the list stops on its last item; once per list size, so a request
 * that is still loading is not repeated.
 */
public abstract class ScrollPageListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public int requestedAtCount = -1;

    public ScrollPageListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int count = layoutManager.getItemCount();
        int last = layoutManager.findLastVisibleItemPosition();
        if (count > 0 && last >= count - 1 && count != requestedAtCount) {
            requestedAtCount = count;
            onLoadMore(last);
        }
    }

    public abstract void onLoadMore(int position);
}
