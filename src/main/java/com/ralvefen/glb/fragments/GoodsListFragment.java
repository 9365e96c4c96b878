/*
 * Shows a paged two-column grid of goods for one merchant and category, with pull-to-refresh and
 * load-more supplied by BasePullRecyclerFragment. onAttach reads the merchant number, category id
 * and title from the arguments. initView sets up the title, back button, grid and adapter, and
 * fires the first request. onRefresh resets the page to 1 and clears the list, while onLoadMore
 * moves to the next page. Each response goes to callback_goods, which appends rows to the shared
 * listmodel and hands it to the adapter, so the page counter and listmodel are state shared by
 * every path.
 */
package com.ralvefen.glb.fragments;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvefen.glb.R;
import com.ralvefen.glb.adapters.MallListAdapter;
import com.ralvefen.glb.fragments.base.BasePullRecyclerFragment;
import com.ralvefen.glb.intefaces.MallAdapterListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.GoodsmsgModel;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.responses.GoodsmsgResponse;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.glb.view.widget.SpaceItemDecoration;
import com.ralvefen.glb.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.Subscriber;

@EFragment(R.layout.fragment_goodslist)
public class GoodsListFragment extends BasePullRecyclerFragment {
    /**
     * One-based page number sent with each request; reset by onRefresh and incremented by
     * onLoadMore.
     */
    private int CURTURNPAGE=1;

    private String bind_no;
    private int category_id;
    private String name;
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The merchant_no argument is stored as bind_no. Missing arguments default to an empty
        // string or 0.
        bind_no=getArguments().getString("merchant_no","");
        category_id = getArguments().getInt("category_id",0);
        name=getArguments().getString("name","");
    }
    private MallListAdapter mallListAdapter;
    private List<Object> listmodel = new ArrayList<>();
    /**
     * Item clicks are received but do nothing.
     */
    MallAdapterListener mallAdapterListener = new MallAdapterListener() {
        @Override
        public void setOnItemClickListener(GoodsmsgModel model, int position) {

        }
    };

    ResponseResultListener callback_goods = new ResponseResultListener<GoodsmsgResponse>() {

        @Override
        public void success(GoodsmsgResponse returnMsg) {
            // For example, with total_pages 3, page 3 gives 3 < 3 false and finishLoad(true),
            // while page 4 gives finishLoad(false).
            if (returnMsg.getTotal_pages()<CURTURNPAGE){
                finishLoad(false);
            }else{
                finishLoad(true);
            }
            closeProgress();
            // Rows are appended, which is why onRefresh must clear the list before fetching page 1
            // again.
            listmodel.addAll(returnMsg.getRows());
            mallListAdapter.setData(listmodel);
        }

        @Override
        public void fialed(String resCode, String message) {
            finishLoad(false);
            closeProgress();
        }
    };

    @Override
    protected void initView(PullRecyclerView recyclerView) {
        mNavbar.setMiddleTitle(name);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position listmodel.size() is one past the last data row and spans both columns;
                // e.g. with 6 rows, position 6 is full width and positions 0-5 take one column
                // each.
                return position == listmodel.size() ? 2 : 1;
            }
        });
        getGooodsMsg();
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2, 10, false));
        mallListAdapter = new MallListAdapter(getContext(), listmodel, mallAdapterListener);
        recyclerView.setAdapter(mallListAdapter);
    }



    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        CURTURNPAGE=1;
        // Clearing before the fetch stops fresh page-1 rows from landing after the old ones.
        listmodel.clear();

        getGooodsMsg();
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        // Incremented before the request, so the callback compares total_pages against the page
        // just asked for.
        CURTURNPAGE ++;
        getGooodsMsg();

    }

    private void getGooodsMsg(){
        Subscriber subscriber = new PosetSubscriber<>()
                .getSubscriber(callback_goods);
        // Sends the category id as a string, bind_no and the current page; every other argument is
        // a fixed value. The subscriber built by PosetSubscriber delivers the result to
        // callback_goods.
        UserManager.GoodsList("", "", 0, 0, category_id+"","",2,bind_no,"true",true,"",CURTURNPAGE,subscriber);
    }
}
