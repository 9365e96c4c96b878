/*
 * Callbacks through which a container reports its load-more states (loading, finished, error,
 * waiting) to the footer UI.
 */
package com.ralvefen.glb.view.widget.loadmore;

public interface LoadMoreUIHandler {

    void onLoading(LoadMoreContainer container);

    void onLoadFinish(LoadMoreContainer container);

    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);

    void onWaitToLoadMore(LoadMoreContainer container);
}
