/*
 * Shows a merchant's pickup locations and lets the user pick one. The merchant id reaches the
 * fragment through arguments set by getInstance and read in onAttach. getStoreWebsite asks
 * UserManager for the positions, turns each response into a StoreWebsiteModel appended to
 * listmodel, and binds a fresh adapter over that shared list. Tapping a row posts a
 * SelectStoreWebsiteEvent on the default EventBus and closes the fragment. Pulling down clears the
 * list and fetches again.
 */
package com.ralvefen.glb.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.adapters.StoreWebsiteAdapter;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.intefaces.StoreWebsiteAdapterListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.SelectStoreWebsiteEvent;
import com.ralvefen.glb.models.StoreWebsiteModel;
import com.ralvefen.glb.networks.GetPositionResponse;
import com.ralvefen.glb.networks.requests.GetPositionRequest;
import com.ralvefen.glb.view.pulltorefresh.PullToRefreshBase;
import com.ralvefen.glb.view.pulltorefresh.PullToRefreshScrollView;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreWebsiteListFragemnt extends BaseFragment {
    private static final String TAG = "StoreWebsiteListFragemn";
    private NavBarBack mNavbar;
    private SwipeMenuRecyclerView recyclerView;
    private StoreWebsiteAdapter storeWebsiteAdapter;
    /**
     * Set in onAttach from the "merchant_id" argument, with 0 when the key is absent;
     * getArguments() is used without a null check, so the fragment needs arguments, as getInstance
     * supplies.
     */
    private long merchantId;
    private PullToRefreshScrollView pullToRefreshScrollView;

    /**
     * Reset to 1 on every pull-from-start refresh.
     */
    private int CURTURNPAGE = 1;

    /**
     * One list shared with every adapter built in getStoreWebsite: each successful fetch appends
     * to it, and a pull-down clears it first, so after a refresh it holds only that fetch's rows.
     */
    private List<StoreWebsiteModel> listmodel = new ArrayList<StoreWebsiteModel>();
    private boolean isCreate = false;

    /**
     * Only a nonzero value makes swipeMenuCreator add a delete item to a row's right-hand menu.
     */
    private int type = 0;//类型 0：表示选择商店位置   其他表示为编辑模式


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.merchantId = getArguments().getLong("merchant_id", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view is not attached here and layout params
        // from container are not applied.
        View rootView = inflater.inflate(R.layout.store_web_site_list_layout, null);
        mNavbar = (NavBarBack) rootView.findViewById(R.id.mNavbar);
        this.recyclerView = (SwipeMenuRecyclerView) rootView.findViewById(R.id.mSwipeMenuRecycleView);
        pullToRefreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.pullToRefreshScrollView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }


    /**
     * 初始化试图
     */
    private void initView() {
        mNavbar.setMiddleTitle("自提地点");
        mNavbar.setLeftMenuIcon(R.drawable.back_black);
        mNavbar.setRightTxtIsVisible(false);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                //返回上一级界面
                finishFragment();
            }
        });

        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The menu creator and its click listener are registered before any adapter is set, so
        // rows created later get their menus.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);


        // First load; the refresh listener set below only drives the later reloads.
        getStoreWebsite();
        // BOTH allows pulls from either edge, but only a pull from the start reloads data.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
                {
                    // Pulling down resets the page, empties the shared list and tells the current
                    // adapter at once, so the old rows vanish before the new request returns.
                    if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
                        CURTURNPAGE = 1;
                        listmodel.clear();
                        if (storeWebsiteAdapter != null) {
                            storeWebsiteAdapter.notifyDataSetChanged();
                        }
                        getStoreWebsite();
                    } else {
                        // A pull from the end loads nothing more; it only ends the refresh
                        // indicator.
                        pullToRefreshScrollView.onRefreshComplete();
                    }
                }
            }
        });
        isCreate = true;
    }


    //获取门店地址
    private void getStoreWebsite() {
        GetPositionRequest request = new GetPositionRequest(merchantId);
        UserManager.getPositions(request, new ResponseResultListener<List<GetPositionResponse>>() {
            @Override
            public void success(List<GetPositionResponse> returnMsg) {
                Log.d(TAG, "success: ");
                // Rows are appended in the order the server returns them; each starts unchecked
                // and keeps the response id, which later becomes the event's position_id.
                if (returnMsg != null) {
                    for (int i = 0; i < returnMsg.size(); i++) {
                        StoreWebsiteModel storeWebsiteModel = new StoreWebsiteModel();
                        storeWebsiteModel.setStoreName(returnMsg.get(i).getShop_name());
                        storeWebsiteModel.setStoreWebsite(returnMsg.get(i).getAddress());
                        storeWebsiteModel.setPhone(returnMsg.get(i).getPhone());
                        storeWebsiteModel.setCheck(false);
                        storeWebsiteModel.setID(returnMsg.get(i).getId());
                        listmodel.add(storeWebsiteModel);
                    }
                    // A new adapter is made on each success, wrapping the same listmodel, and
                    // initRecycle attaches it; the refresh indicator is stopped only after this.
                    storeWebsiteAdapter = new StoreWebsiteAdapter(getActivity(), listmodel,
                            storeWebsiteAdapterListener);
                    initRecycle();
                    pullToRefreshScrollView.onRefreshComplete();
                }
            }

            @Override
            public void fialed(String resCode, String message) {
                Log.d(TAG, "fialed: ");
                // On failure the list keeps whatever rows it had (empty after a pull-down) and
                // only the refresh indicator is ended.
                pullToRefreshScrollView.onRefreshComplete();
            }
        });
    }


    /**
     * Stores merchantId under "merchant_id", the key onAttach reads back.
     */
    public static StoreWebsiteListFragemnt getInstance(long merchantId) {
        StoreWebsiteListFragemnt fragemnt = new StoreWebsiteListFragemnt();
        Bundle b = new Bundle();
        b.putLong("merchant_id", merchantId);
        fragemnt.setArguments(b);
        return fragemnt;
    }

    /**
     * 初始化列表
     */
    private void initRecycle() {
        recyclerView.setAdapter(storeWebsiteAdapter);
    }


    /**
     * Selecting a row sends its id and store name to any subscriber of the default EventBus, then
     * closes this fragment so the user returns to the previous screen.
     */
    private StoreWebsiteAdapterListener storeWebsiteAdapterListener = new StoreWebsiteAdapterListener() {
        @Override
        public void itemClick(StoreWebsiteModel storeWebsiteModel, int position) {
            SelectStoreWebsiteEvent selectStoreWebsiteEvent = new SelectStoreWebsiteEvent();
            selectStoreWebsiteEvent.setPosition_id(storeWebsiteModel.getID());
            selectStoreWebsiteEvent.setPositionName(storeWebsiteModel.getStoreName());
            EventBus.getDefault().post(selectStoreWebsiteEvent);
            finishFragment();
        }
    };


    /**
     * 侧滑删除菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Menus are built only in edit mode and only for view type 1; for example with type 0
            // every row gets empty menus, so swiping shows no actions. In edit mode a view-type-1
            // row gets one right-side item with the wode_sc image, sized from the dp_90 dimension.
            if (type != 0) {
                if (viewType == 1) {
                    //删除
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

    //删除菜单的点击事件
    OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
        }
    };
}
