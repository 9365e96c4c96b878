/*
 * Shows the user's ore machines as a paged pull-to-refresh list loaded through
 * UserManager.aseatMyMeachant. initView wires the adapter and pull listener, then loads page 1.
 * Refresh and load-more both adjust CURTURNPAGE and call getdata, whose callback appends rows to
 * listObject, the same list the adapter holds. Tapping a row opens MyOreMachineDetailFragment for
 * that machine.
 */
package com.ralvefen.myasset.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.MyaseatMyMeachantModel;
import com.ralvefen.glb.networks.responses.MyaseatMyMeachantRespond;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.glb.view.widget.pullview.PullRecyclerView;
import com.ralvefen.myasset.adapter.MyOreMachineAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyOreMachineFragment extends BaseFragment {

    private NavBarBack mMNavbar;

    private PullRecyclerView mMyOreMachantRecycle;
    private MyOreMachineAdapter mMyOreMachineAdapter;
    /**
     * Backing list shared with the adapter. Each page is appended here, so a refresh must clear it
     * before requesting page 1.
     */
    private List<MyaseatMyMeachantModel> listObject = new ArrayList<>();

    /**
     * 1-based page number sent with each request. Load-more raises it before requesting, and a
     * failed request lowers it again.
     */
    private int CURTURNPAGE = 1;//當前頁數


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.myasset_my_ore_machant_layout,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMNavbar = (NavBarBack) view.findViewById(R.id.mNavbar);
        mMyOreMachantRecycle = (PullRecyclerView) view.findViewById(R.id.my_ore_machant_recycle);

        initView();
    }

    private void initView() {

        mMNavbar.setMiddleTitle("我的礦機");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);

                finishFragment();
            }
        });

        mMyOreMachantRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMyOreMachantRecycle.setAdapter(mMyOreMachineAdapter = new MyOreMachineAdapter(getActivity(),listObject,mAdapterListener));

        mMyOreMachantRecycle.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {

                // Resetting the page and clearing the list before the request keeps refreshed rows
                // from being appended after stale ones.
                CURTURNPAGE = 1;
                listObject.clear();
                getdata();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {

                CURTURNPAGE++;
                getdata();

            }
        });

        // Initial load of page 1, made once the adapter and pull listener are in place.
        CURTURNPAGE =1;
        listObject.clear();
        getdata();

    }

    private AdapterListener mAdapterListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object object, int position) {
            MyaseatMyMeachantModel myaseatMyMeachantModel = (MyaseatMyMeachantModel) object;

            // The detail fragment receives the machine id turned into a string by concatenation,
            // together with the row's status.
            showFragment(getActivity(),MyOreMachineDetailFragment.getInstance(""+myaseatMyMeachantModel.getId(),myaseatMyMeachantModel.getStatus()));
        }
    };

    public static MyOreMachineFragment getInstance() {

        return new MyOreMachineFragment();
    }


    private void getdata() {

        // The page goes out as a string, and the second argument is always an empty string here.
        UserManager.aseatMyMeachant(""+CURTURNPAGE,"", new ResponseResultListener<MyaseatMyMeachantRespond>() {
            @Override
            public void success(MyaseatMyMeachantRespond returnMsg) {

                // finishLoad gets false only once the requested page passes the server's total.
                // With total_pages 3, page 4 gives false and pages 1 to 3 give true. The returned
                // rows are appended either way.
                if(returnMsg.getTotal_pages()<CURTURNPAGE){
                    mMyOreMachantRecycle.finishLoad(false);
                }else {
                    mMyOreMachantRecycle.finishLoad(true);
                }
                listObject.addAll(returnMsg.getRows());
                mMyOreMachineAdapter.setData(listObject);
            }

            @Override
            public void fialed(String resCode, String message) {
                // Stepping the page back makes the next load-more ask for the same page again. A
                // failed page 3 leaves CURTURNPAGE at 2, so the next pull requests 3. Page 1 is
                // never lowered.
                if (CURTURNPAGE > 1) {
                    CURTURNPAGE--;
                }
                mMyOreMachantRecycle.finishLoad(true);
            }
        });
    }
}
