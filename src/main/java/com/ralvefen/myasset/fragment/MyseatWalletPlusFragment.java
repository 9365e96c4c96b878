/*
 * A pull-to-refresh list of the user's wallet addresses, with an add-address row whose label is
 * passed to MyseatWalletPlusAdapter. typeFrom from the arguments controls row taps. In mode 2 a
 * tap posts the chosen MyseatWalletRespond on EventBus and closes, so the list works as a picker;
 * in other modes taps do nothing. Edit and delete work as they do in the plain wallet list, and
 * addAddress opens MyseatAddWalletFragment in add mode. getdata appends the server list, so
 * onRefresh and the add or edit refresh event both clear mObjectList before they call it.
 */
package com.ralvefen.myasset.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.requests.MaseatDeleteAddressRequest;
import com.ralvefen.glb.networks.responses.MyseatWalletRespond;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.glb.view.widget.pullview.PullRecyclerView;
import com.ralvefen.myasset.adapter.MyseatWalletPlusAdapter;
import com.ralvefen.myasset.i.MyaseatWalletListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyseatWalletPlusFragment extends BaseFragment implements PullRecyclerView.OnPullListener {

    private NavBarBack mMNavbar;
    private PullRecyclerView mPullRecyclerView;
    private MyseatWalletPlusAdapter mMyseatWalletPlusAdapter;
    /**
     * Mode 2 makes row taps return a selection. The value is also given to the adapter, which may
     * draw rows differently for each mode.
     */
    private int typeFrom = 0;

    private List<MyseatWalletRespond> mObjectList = new ArrayList<>();
    private int CURTURNPAGE = 1;
    private MyaseatWalletListener mMyaseatWalletListener = new MyaseatWalletListener() {
        @Override
        public void setOnclick(Object o,int position) {

            // Taps return nothing unless typeFrom is 2.
            if (typeFrom == 2) {
                MyseatWalletRespond myseatWalletRespond = (MyseatWalletRespond) o;
                // Posts the entry object itself as the event, so subscribers to
                // MyseatWalletRespond receive the chosen wallet.
                EventBus.getDefault().post(myseatWalletRespond);
                finishFragment();
            }
        }

        @Override
        public void edit(Object o, int position) {
            MyseatWalletRespond myseatWalletRespond = (MyseatWalletRespond) o;
            showFragment(getActivity(), MyseatAddWalletFragment.getInstance(2, myseatWalletRespond));
        }

        @Override
        public void delete(Object o, final int position) {
            MyseatWalletRespond myseatWalletRespond = (MyseatWalletRespond) o;
            UserManager.aseatDeleteAdress(new MaseatDeleteAddressRequest(myseatWalletRespond.getId() + ""), new ResponseResultListener<Boolean>() {
                @Override
                public void success(Boolean returnMsg) {
                    ToastUtil.showToast("刪除成功");
                    // Removes the row at the index reported for the tapped item, then hands the
                    // list back to the adapter.
                    mObjectList.remove(position);
                    mMyseatWalletPlusAdapter.setData(mObjectList);
                }

                @Override
                public void fialed(String resCode, String message) {

                }
            });
        }

        @Override
        public void addAddress() {
            showFragment(getActivity(), MyseatAddWalletFragment.getInstance(1,null));
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getInt gives 0 when the key is missing, which makes the list non-selecting.
        typeFrom = getArguments().getInt("typeFrom");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myaseat_fragment_my_wallet_layout, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard stops EventBus from throwing if onCreate runs again while the
        // fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mPullRecyclerView = view.findViewById(R.id.pull_recycler_view);
        initView();
    }

    private void initView() {
        mMNavbar.setMiddleTitle("我的錢包地址");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();

            }
        });

        mPullRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shares mObjectList, gets the add-row label, and is told the mode.
        mPullRecyclerView.setAdapter(mMyseatWalletPlusAdapter = new MyseatWalletPlusAdapter(getActivity(), mObjectList, "+ 添加錢包地址", mMyaseatWalletListener, typeFrom));
        mPullRecyclerView.setOnPullListener(this);
        getdata();
    }

    private void getdata() {
        UserManager.aseatMyWallet(new ResponseResultListener<List<MyseatWalletRespond>>() {
            @Override
            public void success(List<MyseatWalletRespond> returnMsg) {

                // Appends instead of replacing, so the list must be cleared beforehand for a
                // reload: clearing 3 rows and fetching 3 gives 3, while skipping the clear would
                // give 6.
                mObjectList.addAll(returnMsg);
                mMyseatWalletPlusAdapter.setData(mObjectList);
                // finishLoad is called on both success and failure, so the pull indicator stops
                // either way.
                mPullRecyclerView.finishLoad(true);
            }

            @Override
            public void fialed(String resCode, String message) {
                mPullRecyclerView.finishLoad(true);

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListener event) {
        if(event.refresh&&event.tag.equals("from-AddMeseatAddress")){
            // Clears first because getdata appends.
            mObjectList.clear();
            getdata();
        }
    }


    @Override
    public void onRefresh(RecyclerView recyclerView) {

        // Refresh starts from an empty list and a page of 1, then fetches the whole list again.
        CURTURNPAGE = 1;
        mObjectList.clear();
        getdata();
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {

        // Nothing is fetched here. The load-more state ends at once, with false where getdata
        // passes true.
        mPullRecyclerView.finishLoad(false);

    }
}
