/*
 * Shows a pull-to-refresh list of ore machines that can be exchanged, and lets the user exchange
 * one through a bottom popup. The mineNum value is set by getInstance, read in onAttach and handed
 * to every popup the list opens. initView binds the list to listObject through
 * ExchangeOreMachineAdapter and calls getdata, whose success callback appends the server list and
 * passes it to the adapter. Tapping a row opens ChangeOreMachantWindow, and confirming it sends a
 * buy request. On success it posts a RefreshListener event on the default EventBus so other
 * subscribers can react.
 */
package com.ralvefen.myasset.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.requests.MyaseatBuyMachineRequest;
import com.ralvefen.glb.networks.responses.MyaseatExchangeMeachantRespond;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.glb.view.widget.pullview.PullRecyclerView;
import com.ralvefen.myasset.adapter.ExchangeOreMachineAdapter;
import com.ralvefen.myasset.widget.ChangeOreMachantWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExchangeOreMachineFragment extends BaseFragment
{
    private NavBarBack                   mMNavbar;
    private PullRecyclerView             mMyOreMachantRecycle;
    private ChangeOreMachantWindow       mChangeOreMachantWindow;
    /**
     * Read from getArguments() in onAttach, so the fragment must be built through getInstance;
     * without an arguments bundle that read fails with a NullPointerException.
     */
    private int                          mineNum;
    /**
     * Backing list shared with the adapter. getdata only appends to it, so each refresh path
     * clears it first to keep rows from being listed twice.
     */
    private List<MyaseatExchangeMeachantRespond> listObject = new ArrayList<>();
    private                ExchangeOreMachineAdapter mExchangeOreMachineAdapter;
    /**
     * Page counter, reset to 1 on refresh and raised by one on load more.
     */
    private int CURTURNPAGE = 1;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mineNum = getArguments().getInt("mineNum");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.myasset_my_ore_machant_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = (NavBarBack) view.findViewById(R.id.mNavbar);
        mMyOreMachantRecycle = (PullRecyclerView) view.findViewById(R.id.my_ore_machant_recycle);
        initView();
    }

    private void initView()
    {
        mMNavbar.setMiddleTitle("兌換礦機");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view)
            {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        mMyOreMachantRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // mAdapterListener is a field initializer, so it is already set when this runs, and row
        // taps reach the popup logic below.
        mMyOreMachantRecycle.setAdapter(mExchangeOreMachineAdapter = new ExchangeOreMachineAdapter(getActivity(), listObject, mAdapterListener));
        mMyOreMachantRecycle.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView)
            {
                // Refresh starts over by resetting the page and emptying the list before fetching,
                // because the success callback appends.
                CURTURNPAGE = 1;
                listObject.clear();
                getdata();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView)
            {
                CURTURNPAGE++;
                getdata();
            }
        });
        // Load more is switched off, so only the initial load and pull-to-refresh trigger fetches.
        mMyOreMachantRecycle.enableLoadMore(false);
        // Initial load uses the same reset-then-fetch steps as a refresh.
        CURTURNPAGE = 1;
        listObject.clear();
        getdata();
    }

    /**
     * Factory that stores mineNum in the arguments bundle under the same key onAttach reads.
     */
    public static ExchangeOreMachineFragment getInstance(int mineNum)
    {
        ExchangeOreMachineFragment machineFragment = new ExchangeOreMachineFragment();
        Bundle                     bundle          = new Bundle();
        bundle.putInt("mineNum", mineNum);
        machineFragment.setArguments(bundle);
        return machineFragment;
    }

    /**
     * Both callbacks call finishLoad(true), so the pull indicator stops whether the request
     * succeeds or fails. On success the new items are appended and the same list object is handed
     * back to the adapter.
     */
    private void getdata()
    {
        UserManager.aseatExchangeMeachant(new ResponseResultListener<List<MyaseatExchangeMeachantRespond>>() {
            @Override
            public void success(List<MyaseatExchangeMeachantRespond> returnMsg)
            {
                mMyOreMachantRecycle.finishLoad(true);
                listObject.addAll(returnMsg);
                mExchangeOreMachineAdapter.setData(listObject);

            }

            @Override
            public void fialed(String resCode, String message)
            {
                mMyOreMachantRecycle.finishLoad(true);
            }
        });
    }

    /**
     * The clicked object is cast to MyaseatExchangeMeachantRespond, so the adapter must pass items
     * of that type. A new popup is made on each click and kept in mChangeOreMachantWindow so the
     * request callbacks can dismiss it.
     */
    private AdapterListener mAdapterListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object object, int position)
        {
            final MyaseatExchangeMeachantRespond myaseatExchangeMeachantRespond = (MyaseatExchangeMeachantRespond) object;

            //兌換 彈窗
            mChangeOreMachantWindow = new ChangeOreMachantWindow(getActivity(), new ChangeOreMachantWindow.OnPopwindownClickListener() {
                @Override
                public void pay_sure(MyaseatBuyMachineRequest myaseatBuyMachineRequest)
                {
                    UserManager.aseatBuyMachine(myaseatBuyMachineRequest, new ResponseResultListener<Boolean>() {
                        @Override
                        public void success(Boolean returnMsg)
                        {
                            ToastUtil.showToast("兌換成功");
                            mChangeOreMachantWindow.dismiss();
                            // The tag string names this sender to subscribers; this list itself is
                            // not reloaded here.
                            EventBus.getDefault().post(new RefreshListener((true), "from-ExchangeOreMachineFragment"));

                        }

                        @Override
                        public void fialed(String resCode, String message)
                        {
                            mChangeOreMachantWindow.dismiss();
                            ToastUtil.showToast("兌換失敗");
                        }
                    });

                }
            }, myaseatExchangeMeachantRespond, mineNum);
            mChangeOreMachantWindow.setTouchable(true);
            // Dims the activity window to half opacity behind the popup, then shows the popup at
            // the bottom of this fragment's root view.
            mChangeOreMachantWindow.backgroundAlpha(getActivity(), 0.5F);
            mChangeOreMachantWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        }
    };
}
