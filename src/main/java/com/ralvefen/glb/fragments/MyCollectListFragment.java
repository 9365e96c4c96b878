/*
 * Shows the user's favorited products as a paged, swipeable list inside a pull-to-refresh scroll
 * view, and lets the user open a product or remove it from the list. initView builds the adapter
 * over the shared listmodel, wires the swipe menu and fetches page 1. Pulling from the top resets
 * to page 1 and clears the list; pulling from the bottom asks for the next page and appends it.
 * Tapping a row's swipe menu item records the row in adapterPositions, shows progress and sends a
 * SaveFavorteRequest built from that row; on success the row at the recorded position is removed
 * from the adapter.
 */
package com.ralvefen.glb.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ScrollView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.ProductDetailActivity_;
import com.ralvefen.glb.adapters.MyCollectListAdapter;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.intefaces.SelectBankListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.ProductFavoriteModel;
import com.ralvefen.glb.networks.requests.SaveFavorteRequest;
import com.ralvefen.glb.networks.responses.BankmsgResponse;
import com.ralvefen.glb.networks.responses.ProductFavoriteResponse;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.view.pulltorefresh.PullToRefreshBase;
import com.ralvefen.glb.view.pulltorefresh.PullToRefreshScrollView;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_mybankcrd)
public class MyCollectListFragment extends BaseFragment {
    @ViewById(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView pullToRefreshScrollView;
    @ViewById(R.id.mSwipeMenuRecycleView)
    SwipeMenuRecyclerView recyclerView;
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    /**
     * The adapter is given this same list instance. Pages are appended in request order, and the
     * list is cleared only on a pull from the top.
     */
    private  List<Object> listmodel=new ArrayList<Object>();;
    private MyCollectListAdapter adapter_collect;
    /**
     * One-based page number, sent as a string. For example, after two pulls from the bottom it is
     * 3, so "3" is requested.
     */
    private int CURTURNPAGE = 1;
    /**
     * Stays -1 until a swipe menu item is tapped. After that it holds the row that the pending
     * removal callback will remove.
     */
    private int adapterPositions = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        mNavbar.setMiddleTitle("我的收藏");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        // Row taps come back through selectBankListener.setOnclickListener with the row's object
        // and position.
        adapter_collect = new MyCollectListAdapter(getActivity(), listmodel, selectBankListener);
        // With nested scrolling off, the outer PullToRefreshScrollView handles scrolling, so its
        // top and bottom pull gestures can fire.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setAdapter(adapter_collect);
        // The first load runs before the refresh listener is attached and requests page 1.
        getCollectList();
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
                if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    CURTURNPAGE = 1;
                    // getCollectList only appends, so the list must be emptied first for a top
                    // pull to replace the data rather than add to it.
                    listmodel.clear();
                    // Lets the emptied list show right away, before the response arrives.
                    adapter_collect.notifyDataSetChanged();
                    getCollectList();
                } else {
                    // The page number is raised before the request. The failure callback lowers it
                    // again, so a failed load can be retried on the same page.
                    CURTURNPAGE++;
                    getCollectList();
                }
            }
        });

    }

    /**
     * 设置菜单  删除
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Only rows of view type 1 get the delete item, sized from the dp_90 and dp_126
            // dimensions. Other view types have no swipe menu.
            if (viewType == 1) {
                int width = getResources().getDimensionPixelSize(R.dimen.dp_90);
                int height = getResources().getDimensionPixelSize(R.dimen.dp_126);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setImage(R.drawable.wode_sc);
                deleteItem.setHeight(height);
                deleteItem.setWidth(width);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        }
    };

    OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            adapterPositions = adapterPosition;
            // Skips positions past the end of the list. The cast expects every element to be a
            // ProductFavoriteModel.
            if (adapterPositions < listmodel.size()) {
                ProductFavoriteModel model = (ProductFavoriteModel) listmodel.get(adapterPositions);
                deleteCollect(model);
            }
        }
    };

    private void deleteCollect(ProductFavoriteModel model) {
        // Progress is shown here and closed in both callbacks of collect.
        showProgress();
        collect(model);
    }

    SelectBankListener selectBankListener = new SelectBankListener() {

        @Override
        public void addBankListener(int bankType) {

        }

        @Override
        public void setOnclickListener(Object o, int position) {
          ProductFavoriteModel modelTemp= (ProductFavoriteModel) o;
          // Opens the product detail screen, passing the row's product id under the "product_id"
          // extra.
          startActivity(new Intent(getActivity(), ProductDetailActivity_.class).putExtra("product_id", modelTemp.getProduct_id()));
        }
    };

    ResponseResultListener<BankmsgResponse> callback_bank = new ResponseResultListener<BankmsgResponse>() {
        @Override
        public void success(BankmsgResponse returnMsg) {
        }

        @Override
        public void fialed(String resCode, String message) {
        }
    };

    ResponseResultListener<Boolean> callback_bank_delete = new ResponseResultListener<Boolean>() {
        @Override
        public void success(Boolean returnMsg) {
            adapter_collect.removeRecycle(adapterPositions);
            closeProgress();
            if(returnMsg){
            ToastUtil.showToast("删除成功");
        }else{
            ToastUtil.showToast("删除失败");
        }
        }

        @Override
        public void fialed(String resCode, String message) {
            closeProgress();
        }
    };

    private void getCollectList() {
        // The first argument is always an empty string. closeProgress is also called after the
        // initial load, even though no progress was shown for it.
        UserManager.getCollectData("","" + CURTURNPAGE, new ResponseResultListener<ProductFavoriteResponse>() {
            @Override
            public void success(ProductFavoriteResponse returnMsg) {
                // The refresh indicator is completed in both callbacks so that it never stays in
                // the pulling state.
                pullToRefreshScrollView.onRefreshComplete();
                closeProgress();
                listmodel.addAll(returnMsg.getRows());
                adapter_collect.setData(listmodel);
            }

            @Override
            public void fialed(String resCode, String message) {
                pullToRefreshScrollView.onRefreshComplete();
                closeProgress();
                if (CURTURNPAGE > 1) {//加载更多失败：页码退回
                    CURTURNPAGE--;
                }

            }
        });
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 删除
     */
    private void collect(final ProductFavoriteModel favorite) {
        // Builds a 24-hour timestamp from the current time in year-month-day hour:minute:second
        // order, which is sent as the request's time field.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String formatTime = df.format(new Date());
        // The product id and unit price are turned into strings by concatenating them with an
        // empty string.
        SaveFavorteRequest request=new SaveFavorteRequest("" + favorite.getProduct_id(),formatTime,favorite.getProduct_name(),favorite.getThumbnails_url(), favorite.getUnit_price()+"");

        UserManager.saveFavorte(request, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg) {
                // Removes the row at whatever adapterPositions holds when the response arrives,
                // which is the row from the most recent menu tap.
                adapter_collect.removeRecycle(adapterPositions);
                closeProgress();
                ToastUtil.showToast("删除成功");
            }

            @Override
            public void fialed(String resCode, String message) {
                // On failure only the progress is closed: the row stays in the list and no message
                // is shown.
                closeProgress();
            }
        });
    }


}
