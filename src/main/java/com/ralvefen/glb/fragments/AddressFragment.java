/*
 * Shows a list of addresses fetched by UserManager.getAddress and lets the user pick, edit or
 * delete one, or make one the default. Each successful load replaces listmodel with the returned
 * list and builds a fresh AddressListAdapter around it. Deletions and default changes go to
 * UserManager first, then change listmodel in place and notify the adapter. An
 * AddressEditFinishEvent on EventBus, or a pull from the top, empties the rows and reloads them.
 * The fragment joins EventBus once its views are bound and leaves it in onDestroy, and
 * setSendToOrderSure posts the tapped AddressDetailResponse on EventBus before closing.
 */
package com.ralvefen.glb.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.adapters.AddressListAdapter;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.AddressAdapterListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.AddressEditFinishEvent;
import com.ralvefen.glb.networks.requests.AddressDeleteRequest;
import com.ralvefen.glb.networks.requests.AddressSaveRequest;
import com.ralvefen.glb.networks.responses.AddressDetailResponse;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.view.pulltorefresh.PullToRefreshBase;
import com.ralvefen.glb.view.pulltorefresh.PullToRefreshScrollView;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_address)
public class AddressFragment extends BaseFragment {
    private final static String TAG = "AddressFragment";

    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.mSwipeMenuRecycleView)
    SwipeMenuRecyclerView recyclerView;
    @ViewById(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView pullToRefreshScrollView;
    /**
     * Holds the rows on screen, and adapter positions index into it; getAddressMsg swaps it for
     * each new response list.
     */
    private List<AddressDetailResponse> listmodel = new ArrayList<>();
    private AddressListAdapter addressListAdapter;
    /**
     * Starts at 1, is reset to 1 by a pull from the top and grows by one on each pull from the
     * bottom.
     */
    private int CURTURNPAGE = 1;
    private boolean isCreate = false;
    /**
     * Read from the "type" argument in initView, 0 when there are no arguments or no such key, and
     * handed to each AddressListAdapter built in getAddressMsg.
     */
    private int type = 0;

    /**
     * Pairs with the register call in initView so EventBus drops its reference to this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread: the current rows are cleared and the adapter notified at once, then
     * the whole list is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEditFinishEvent event) {
        listmodel.clear();
        if (addressListAdapter != null) {
            addressListAdapter.notifyDataSetChanged();
        }
        getAddressMsg();
    }

    @AfterViews
    protected void initView() {
        // Registering here rather than in onCreate means events can only arrive once the views are
        // bound.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        mNavbar.setMiddleTitle("收货地址");
        mNavbar.setRightTxt("添加");
        mNavbar.setLeftMenuIcon(R.drawable.arrow_l);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }

            @Override
            public void onRightMenuClick(View view) {
                super.onRightMenuClick(view);
                showFragment(getActivity(), AddAddressFragment_.builder().build());
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        // The first load runs before the refresh listener is set, and its result is what first
        // attaches an adapter.
        getAddressMsg();
        // BOTH allows pulls from the top and from the bottom, and onRefresh tells them apart by
        // the current mode.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
                // A pull from the top starts over at page 1 and empties the shown rows before
                // reloading.
                if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    CURTURNPAGE = 1;
                    listmodel.clear();
                    if (addressListAdapter != null) {
                        addressListAdapter.notifyDataSetChanged();
                    }
                    getAddressMsg();
                } else {
                    CURTURNPAGE += 1;
                    getAddressMsg();
                }
            }
        });
        isCreate = true;
    }

    private void initRecycle() {
        recyclerView.setAdapter(addressListAdapter);
    }

    /**
     * Closes the swiped menu first, then deletes the row at adapterPosition unless it is the
     * default address, which only raises a toast.
     */
    OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition,
                                int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            // Skips a position left over after the list shrank, e.g. a menu on row 3 when only
            // rows 0 to 2 remain.
            if (adapterPosition < listmodel.size()) {
                AddressDetailResponse model = listmodel.get(adapterPosition);
                if (model.isIs_default()) {
                    ToastUtil.showToast("默认地址不能删除！");
                } else {
                    deleteAddress(model, adapterPosition);
                }
            }
        }
    };
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int
                viewType) {

        }
    };
    /**
     * Callbacks from AddressListAdapter; each one gets a row position and reads the matching entry
     * from listmodel.
     */
    AddressAdapterListener addressAdapterListener = new AddressAdapterListener() {
        @Override
        public void setOnCheckAddress(int thisposition, boolean isCheck) {
            AddressDetailResponse addressListModel = listmodel.get(thisposition);
            if (!addressListModel.isIs_default()) {
                reviseDefault(addressListModel, isCheck, thisposition);
            }

        }

        @Override
        public void setOnEditAddress(int thisposition) {
            AddAddressFragment fragment = AddAddressFragment_.builder().build();
            Bundle bundle = new Bundle();
            AddressDetailResponse addressDetailResponse = listmodel.get(thisposition);
            bundle.putSerializable("ARGUS", addressDetailResponse);
            fragment.setArguments(bundle);
            showFragment(getActivity(), fragment);
        }

        @Override
        public void setSendToOrderSure(int thisposition) {
            AddressDetailResponse addressDetailResponse = listmodel.get(thisposition);
            EventBus.getDefault().post(addressDetailResponse);
            finishFragment();
        }

        @Override
        public void setAddAddress() {
            showFragment(getActivity(), AddAddressFragment_.builder().build());
        }


        @Override
        public void setdeleteAddress(int position) {
            if (position < listmodel.size()) {
                AddressDetailResponse model = listmodel.get(position);
                if (model.isIs_default()) {
                    ToastUtil.showToast("默认地址不能删除！");
                } else {
                    deleteAddress(model, position);
                }
            }
        }
    };

    /**
     * Sends the whole address back through UserManager.addressSave; only is_default comes from
     * isCheck, and every other field is copied unchanged from the row.
     */
    public void reviseDefault(final AddressDetailResponse addressListModel, boolean isCheck, final int position) {
        AddressSaveRequest addressSaveRequest = new AddressSaveRequest();
        addressSaveRequest.setAddress(addressListModel.getAddress());
        addressSaveRequest.setRegion_name(addressListModel.getRegion_name());
        addressSaveRequest.setPhone(addressListModel.getPhone());
        addressSaveRequest.setShip_to(addressListModel.getShip_to());
        addressSaveRequest.setArea_id(addressListModel.getArea_id());
        addressSaveRequest.setCity_id(addressListModel.getCity_id());
        addressSaveRequest.setProvince_id(addressListModel.getProvince_id());
        addressSaveRequest.setId(addressListModel.getId());
        addressSaveRequest.setUser_id(addressListModel.getUser_id());
        addressSaveRequest.setIs_default(isCheck);

        addressSaveRequest.setCard_negative(addressListModel.getCard_negative());
        addressSaveRequest.setCard_positive(addressListModel.getCard_positive());
        addressSaveRequest.setId_card(addressListModel.getId_card());
        addressSaveRequest.setReal_name(addressListModel.getReal_name());

        UserManager.addressSave(addressSaveRequest, new ResponseResultListener<Boolean>() {
            @Override
            public void success(Boolean response) {
                Log.d(TAG, "success: ");
                // On success the local flags are rewritten so exactly one row is default; with 3
                // rows and position 1 they become false, true, false.
                for (int i = 0; i < listmodel.size(); i++) {
                    if (i == position) {
                        listmodel.get(i).setIs_default(true);
                    } else
                        listmodel.get(i).setIs_default(false);
                }
                addressListAdapter.notifyDataSetChanged();


            }

            @Override
            public void fialed(String displayMessage, String errorMessage) {
                Log.d(TAG, "success: ");
            }
        });
    }

    /**
     * Deletes by id and, if the response is true, removes the row at the position captured when
     * the request was made.
     */
    private void deleteAddress(AddressDetailResponse model, final int position) {
        AddressDeleteRequest request = new AddressDeleteRequest();
        request.setAddress_id(model.getId());
        UserManager.addressDelete(request, new ResponseResultListener<Boolean>() {

            @Override
            public void success(Boolean response) {
                // A false response leaves listmodel unchanged and shows a failure toast; a request
                // failure only logs.
                if (response) {
                    listmodel.remove(position);
                    addressListAdapter.notifyDataSetChanged();
                    ToastUtil.showToast("删除成功");
                } else
                    ToastUtil.showToast("删除失败");
            }

            @Override
            public void fialed(String displayMessage, String errorMessage) {
                Log.d(TAG, "fialed: ");
            }
        });
    }

    /**
     * Fetches the full address list; it takes no page number, so every call replaces what is
     * shown.
     */
    private void getAddressMsg() {
        UserManager.getAddress(new ResponseResultListener<List<AddressDetailResponse>>() {
            @Override
            public void success(List<AddressDetailResponse> response) {
                // A null response leaves the old rows and adapter in place. Otherwise listmodel
                // becomes the returned list, and a new adapter is built and attached in place of
                // any earlier one.
                if (response != null) {
                    listmodel = response;
                    addressListAdapter = new AddressListAdapter(getActivity(), listmodel, addressAdapterListener,type);
                    initRecycle();
                    pullToRefreshScrollView.onRefreshComplete();
                }
            }

            @Override
            public void fialed(String displayMessage, String errorMessage) {
                Log.d(TAG, "fialed: ");
                pullToRefreshScrollView.onRefreshComplete();

            }
        });
    }
}
