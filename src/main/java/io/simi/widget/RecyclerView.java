/*
 * A RecyclerView subclass that asks its OnLackDataListener for more data as the user scrolls near
 * the end. init installs one internal scroll listener through the superclass method.
 * addOnScrollListener is overridden to store a single outside listener, replacing any earlier one.
 * The internal listener forwards each callback to that stored listener before running the
 * end-of-list check.
 */
package io.simi.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * 触底请求回调
 */
public class RecyclerView extends android.support.v7.widget.RecyclerView {

    private OnLackDataListener lackDataListener;
    private OnScrollListener scrollListener;
    private boolean loading = false;
    private int minNumber = 3;

    public RecyclerView(Context context) {
        super(context);
        init();
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A constructor that receives attributes may already have built a layout manager from XML,
        // so only a missing one is replaced with a vertical linear layout.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // super is required here, because the overridden addOnScrollListener would only store the
        // listener and no scroll callbacks would ever arrive.
        super.addOnScrollListener(internalScrollListener);
    }

    public void setOnLackDataListener(OnLackDataListener lackDataListener) {
        this.lackDataListener = lackDataListener;
    }

    @Override

    public void addOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    private OnScrollListener internalScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(android.support.v7.widget.RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (scrollListener != null)
                scrollListener.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (scrollListener != null)
                scrollListener.onScrolled(recyclerView, dx, dy);
            if (lackDataListener != null) {
                LayoutManager layoutManager = getLayoutManager();
                // Grid is tested first because GridLayoutManager extends LinearLayoutManager. Its
                // threshold is twice minNumber, so with 20 items and minNumber 3 it fires once
                // position 14 or later is visible.
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    int itemCount = gridLayoutManager.getItemCount();
                    int pos = gridLayoutManager.findLastVisibleItemPosition();
                    if (pos >= itemCount - lackDataListener.minNumber() * 2 && dy > 0 && !lackDataListener.isLoading()) {
                        lackDataListener.onLackData();
                    }
                } else if (layoutManager instanceof LinearLayoutManager) {
                    // Example: with 20 items and minNumber 3, the check fires from last visible
                    // position 17. Callbacks that follow a layout report dy 0 and never fire.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int itemCount = linearLayoutManager.getItemCount();
                    int pos = linearLayoutManager.findLastVisibleItemPosition();
                    // Fires only while scrolling down and while the listener reports no load in
                    // progress; the listener must report loading, or every scroll step near the
                    // end fires again.
                    if (pos >= itemCount - lackDataListener.minNumber() && dy > 0 && !lackDataListener.isLoading()) {
                        lackDataListener.onLackData();
                    }
                }
            }
        }
    };

    /**
     * isLoading and minNumber are read on each downward scroll event, and onLackData is called
     * when the threshold is reached.
     */
    public interface OnLackDataListener {
        void onLackData();

        boolean isLoading();

        int minNumber();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getMinNumber() {
        return minNumber;
    }

    public void setMinNumber(int minNumber) {
        this.minNumber = minNumber;
    }
}
