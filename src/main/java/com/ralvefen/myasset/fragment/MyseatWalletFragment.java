/*
 * A screen that lists the user's wallet addresses in a RecyclerView backed by mObjectList, with a
 * button that opens MyseatAddWalletFragment in add mode. Rows report actions through
 * MyaseatWalletListener. Edit opens the form in edit mode for that entry. Delete calls
 * aseatDeleteAdress and, on success, drops that row from the list. getdata replaces the list
 * contents with the server's list. EventBus is registered in onViewCreated and unregistered in
 * onDestroyView. While registered, a RefreshListener tagged "from-AddMeseatAddress" reloads the
 * list after an add or an edit.
 */
package com.ralvefen.myasset.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.requests.MaseatDeleteAddressRequest;
import com.ralvefen.glb.networks.responses.MyseatWalletRespond;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.myasset.adapter.WalletAdapter;
import com.ralvefen.myasset.i.MyaseatWalletListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyseatWalletFragment extends BaseFragment {


    private NavBarBack mMNavbar;
    private RecyclerView mRecycle;
    private TextView mSubmitSure;
    private WalletAdapter mWalletAdapter;
    /**
     * This list is handed to the adapter and changed in place with clear, addAll and remove, so
     * the adapter and the fragment share one list.
     */
    private List<MyseatWalletRespond> mObjectList = new ArrayList<>();
    /**
     * Only edit and delete act on this screen; row taps and addAddress do nothing here.
     */
    private MyaseatWalletListener mMyaseatWalletListener = new MyaseatWalletListener() {
        @Override
        public void setOnclick(Object o,int position) {

        }

        @Override
        public void edit(Object o, int position) {
            MyseatWalletRespond myseatWalletRespond=(MyseatWalletRespond)o;
            showFragment(getActivity(),MyseatAddWalletFragment.getInstance(2, myseatWalletRespond));
        }

        @Override
        public void delete(Object o,final int position) {
            MyseatWalletRespond myseatWalletRespond=(MyseatWalletRespond)o;


            // The numeric id is turned into a string by appending an empty string.
            UserManager.aseatDeleteAdress(new MaseatDeleteAddressRequest(myseatWalletRespond.getId()+""), new ResponseResultListener<Boolean>() {
                @Override
                public void success(Boolean returnMsg) {

                    ToastUtil.showToast("刪除成功");
                    // Removes the entry at the index the adapter passed when delete was tapped,
                    // then gives the list back to the adapter so it redraws.
                    mObjectList.remove(position);
                    mWalletAdapter.setData(mObjectList);
                    
                }

                @Override
                public void fialed(String resCode, String message) {

                }
            });

        }

        @Override
        public void addAddress() {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myaseat_fragment_wallet_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mRecycle = view.findViewById(R.id.recycle);
        mSubmitSure = view.findViewById(R.id.submit_sure);
        // Paired with unregister in onDestroyView, so each created view has one registration.
        EventBus.getDefault().register(this);
        // The list consumes all touch events itself
        mRecycle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mSubmitSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null because add mode neither stores nor reads an entry.
                showFragment(getActivity(),MyseatAddWalletFragment.getInstance(1,null));
            }
        });
        initView();
    }

    private void initView() {
        mMNavbar.setMiddleTitle("我的錢包");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();

            }
        });

        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same list that getdata and delete later change.
        mRecycle.setAdapter(mWalletAdapter = new WalletAdapter(getActivity(), mObjectList, mMyaseatWalletListener));

        getdata();
    }

    private void getdata() {
        UserManager.aseatMyWallet(new ResponseResultListener<List<MyseatWalletRespond>>() {
            @Override
            public void success(List<MyseatWalletRespond> returnMsg) {
                // Clearing before addAll makes a reload replace the rows: three old rows and two
                // returned rows give two rows.
                mObjectList.clear();
                mObjectList.addAll(returnMsg);
                mWalletAdapter.setData(mObjectList);

            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public static MyseatWalletFragment getInstance(){

        return new MyseatWalletFragment();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListener event) {
        // Reloads only for events with refresh set and this exact tag, so the transfer screen's
        // tag does nothing here.
        if(event.refresh&&event.tag.equals("from-AddMeseatAddress")){
            getdata();
        }

    }
}
