/*
 * Contract for a list container that loads further pages: it takes a footer view and UI and data
 * handlers, and is told when a load finishes or fails.
 */
package com.ralvefen.glb.view.widget.loadmore;

import android.view.View;

public interface LoadMoreContainer {

    void loadMoreError(int errorCode, String errorMessage);

    void setLoadMoreView(View view);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void loadMoreFinish(boolean hasMoreData);

    void enableLoadMore(boolean enable);

    /**
     * set up load more automatically
     */
    void setAutoLoadMore(boolean autoLoadMore);

    void setShowLoadingForFirstPage(boolean showLoading);

}
