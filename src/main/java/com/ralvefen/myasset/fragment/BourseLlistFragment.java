/*
 * Lists exchanges fetched from UserManager.aseatBourseList in a swipe-menu RecyclerView inside a
 * pull-to-refresh scroll view. Tapping an entry posts a SelectBourseEven with that entry on the
 * default EventBus and closes the fragment. Pulling down clears the list and fetches it again,
 * while pulling up only ends the refresh animation. listmodel is shared by the fetch callback and
 * the adapter that each successful fetch builds.
 */
package com.ralvefen.myasset.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.responses.BourseListRespond;
import com.ralvefen.glb.view.pulltorefresh.PullToRefreshBase;
import com.ralvefen.glb.view.pulltorefresh.PullToRefreshScrollView;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.myasset.adapter.BourseLlistAdapter;
import com.ralvefen.myasset.event.SelectBourseEven;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BourseLlistFragment extends BaseFragment {

    private NavBarBack mNavbar;
    private SwipeMenuRecyclerView recyclerView;
    private BourseLlistAdapter bourseLlistAdapter;
    private int CURTURNPAGE = 1;
    private List<BourseListRespond> listmodel = new ArrayList<>();
    private boolean isCreate = false;
    private PullToRefreshScrollView pullToRefreshScrollView;

    private int type = 0;

    /**
     * Receives row taps from BourseLlistAdapter; the object is cast to BourseListRespond, the
     * element type of the list given to that adapter.
     */
    private AdapterListener mAdapterListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object o, int position) {
            EventBus.getDefault().post(new SelectBourseEven((BourseListRespond) o));
            finishFragment();
        }
    };

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Right-swipe menus are added only when type is non-zero and the row's viewType is 1;
            // type starts at 0, so rows get no menu by default.
            if (type != 0) {
                if (viewType == 1) {
                    // Both menu dimensions use the dp_90 size, so the delete icon cell is square.
                    int width = getResources().getDimensionPixelSize(R.dimen.dp_90);
                    int height = getResources().getDimensionPixelSize(R.dimen.dp_90);

                    SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                    deleteItem.setImage(R.drawable.wode_sc);
                    deleteItem.setHeight(height);
                    deleteItem.setWidth(height);
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            }
        }
    };

    OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.store_web_site_list_layout, null);
        mNavbar = (NavBarBack) mRootView.findViewById(R.id.mNavbar);
        recyclerView = (SwipeMenuRecyclerView) mRootView.findViewById(R.id.mSwipeMenuRecycleView);
        pullToRefreshScrollView = (PullToRefreshScrollView) mRootView.findViewById(R.id.pullToRefreshScrollView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        mNavbar.setMiddleTitle("交易所");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View leftMenu) {
                super.onLeftMenuClick(leftMenu);
                finishFragment();
            }
        });
        // Disabling nested scrolling lets the enclosing pull-to-refresh scroll view handle
        // scrolling, so refresh gestures still reach it.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        // The first load starts before the refresh listener is set; its callbacks only need the
        // views found in onCreateView.
        getBourseList();

        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                PullToRefreshBase.Mode mode = pullToRefreshBase.getCurrentMode();
                // Pull-down resets to page 1 and empties listmodel before fetching, because
                // success appends, and the rows would otherwise appear twice.
                if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    CURTURNPAGE = 1;
                    listmodel.clear();
                    getBourseList();
                } else {
                    // Pull-up has no loading of its own here, so it only ends the refresh
                    // indicator.
                    pullToRefreshScrollView.onRefreshComplete();
                }
            }
        });

        isCreate = true;
    }

    private void getBourseList() {
        UserManager.aseatBourseList(new ResponseResultListener<List<BourseListRespond>>() {
            @Override
            public void success(List<BourseListRespond> returnMsg) {
                // Appends to listmodel rather than replacing it, which relies on the pull-down
                // path clearing it first.
                listmodel.addAll(returnMsg);
                // A new adapter is built on every successful fetch and set on the list, which
                // redraws all rows from listmodel.
                bourseLlistAdapter = new BourseLlistAdapter(getActivity(), listmodel, mAdapterListener);
                initRecycle();
                pullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void fialed(String resCode, String message) {
                // On failure the indicator is stopped but the list is left as it is, which after a
                // pull-down means empty.
                pullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    private void initRecycle() {
        recyclerView.setAdapter(bourseLlistAdapter);
    }



    /**
     * Returns a new fragment with no arguments, so type keeps its default of 0.
     */
    public static BourseLlistFragment getInstance() {
        return new BourseLlistFragment();
    }
}
