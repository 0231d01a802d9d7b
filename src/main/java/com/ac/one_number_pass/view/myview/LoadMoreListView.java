/*
 * ListView that asks for more data when scrolled to its end. As its own scroll listener it tracks
 * the scroll state and forwards state changes to an optional StartScrollListener. When the last
 * item becomes visible during a scroll, it adds a loading footer and calls
 * LoadMoreListener.onLoad. isLoading blocks further requests until the owner calls
 * loadMoreComplete.
 */
package com.ac.one_number_pass.view.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 滑到最后一行时加载更多的ListView
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private LoadMoreListener loadMoreListener;
    private StartScrollListener startScrollListener;
    private TextView footer;
    private boolean isLoading;
    private int scrollState = SCROLL_STATE_IDLE;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setText("加载中...");
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 20, 0, 20);
        // ListView holds a single scroll listener, so a later setOnScrollListener call from
        // outside would replace this one and stop load-more.
        setOnScrollListener(this);
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setStartScrollListener(StartScrollListener startScrollListener) {
        this.startScrollListener = startScrollListener;
    }

    /**
     * 加载完成，隐藏底部并允许再次加载
     */
    public void loadMoreComplete() {
        isLoading = false;
        removeFooterView(footer);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (startScrollListener != null) {
            startScrollListener.scrollStateChanged(scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Requiring a non-idle state keeps layout-time onScroll calls from triggering a load. For
        // example, 20 items with rows 15–19 visible gives 15 + 5 >= 20, which fires a load.
        if (scrollState != SCROLL_STATE_IDLE && !isLoading && loadMoreListener != null
                && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            isLoading = true;
            addFooterView(footer, null, false);
            loadMoreListener.onLoad();
        }
    }

    public interface LoadMoreListener {
        void onLoad();
    }

    public interface StartScrollListener {
        void scrollStateChanged(int scrollState);
    }
}
