/*
 * Callback asked to fetch more data, given the container that asked.
 */
package com.ralvefen.glb.view.widget.loadmore;

public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
