/*
 * initPullRecyclerView runs after injection. It connects the pull listener to the subclass's
 * onRefresh and onLoadMore and then calls initView, so pulls are handled from the start.
 * finishLoad passes the has-more flag on to the view.
 */
package com.ralvefen.glb.fragments.base;

import android.support.v7.widget.RecyclerView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.view.widget.pullview.PullRecyclerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 带下拉刷新列表的 Fragment：子类布局里放一个 id 为 pull_recycler_view 的 PullRecyclerView，
 * 视图注入后 initView 收到它，下拉/上拉回调 onRefresh/onLoadMore
 */
@EFragment
public abstract class BasePullRecyclerFragment extends BaseFragment {
    @ViewById(R.id.pull_recycler_view)
    protected PullRecyclerView mPullRecyclerView;

    @AfterViews
    protected void initPullRecyclerView() {
        mPullRecyclerView.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                BasePullRecyclerFragment.this.onRefresh(recyclerView);
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                BasePullRecyclerFragment.this.onLoadMore(recyclerView);
            }
        });
        // Called last so the subclass gets a view whose pull listener is already set.
        initView(mPullRecyclerView);
    }

    protected abstract void initView(PullRecyclerView recyclerView);

    protected abstract void onRefresh(RecyclerView recyclerView);

    protected abstract void onLoadMore(RecyclerView recyclerView);

    protected void finishLoad(boolean hasMore) {
        mPullRecyclerView.finishLoad(hasMore);
    }
}
