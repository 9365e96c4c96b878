/*
 * Shows a two-column, pull-to-refresh grid of goods for either a search keyword or a category,
 * with four sort tabs above it. getInstance packs the title, keyword and category id into the
 * arguments, onAttach unpacks them, and a non-empty keyword switches the fragment into search mode
 * for both the nav bar title and the request. initView binds the views and the adapter, then
 * fetches page 1 through getData. Tab clicks, refresh and load-more all set the shared sort and
 * CURTURNPAGE fields before calling getData, and callback_goods appends each returned page to
 * mObjectList, the list handed to the adapter.
 */
package com.ralvefen.glb.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.ProductDetailActivity_;
import com.ralvefen.glb.adapters.ClassGoodListAdapter;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.AdapterClickListener;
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

import rx.Subscriber;

public class ClassGoodListFragment extends BaseFragment implements View.OnClickListener, PullRecyclerView.OnPullListener {

    /**
     * Bundle keys; getInstance and onAttach use the same literal strings, so a change to one key
     * must be made in both places.
     */
    private static final String BARNAME = "barName";
    private static final String GOODID = "mCategorysResponseID";
    private static final String KEYWORD = "keyWord";

    private NavBarBack mMNavbar;
    private LinearLayout mTitleBar;
    private RelativeLayout mAllRl;
    private RelativeLayout mSellNumbeRl;
    private RelativeLayout mPriceRl;
    private TextView mPrice;
    private ImageView mPriceImage;
    private RelativeLayout mNewRl;
    private PullRecyclerView mRecycleGoodListRecycle;
    private TextView mAllRlText;
    private TextView mSellNumbeRlText;
    private TextView mNewRlText;

    /**
     * Backing list for the grid; it is passed to the adapter in initView and cleared before every
     * page-1 request, so it holds only the pages fetched since the last reset.
     */
    private List<GoodsmsgModel> mObjectList = new ArrayList<>();
    private ClassGoodListAdapter mClassGoodListAdapter;
    private String mTitleName;
    private String keyWord = "";
    /**
     * Set only in onAttach, and only when keyWord is non-empty; it picks the nav bar title and
     * which GoodsList call getData makes.
     */
    private boolean isFromSearch = false;
    /**
     * One-based page number sent with each request; every reset path sets it to 1 and onLoadMore
     * raises it by one.
     */
    private int CURTURNPAGE = 1;
    private String mCategorysResponseID = "";
    /**
     * Sort value sent with the request: 0 for the all tab, 1 for the new tab, 4 for the sales tab,
     * and 6 or 7 for the price tab.
     */
    private int sort = 0;

    /**
     * Use this factory to create the fragment, because onAttach reads all three values from
     * getArguments() and expects the arguments to be present.
     */
    public static ClassGoodListFragment getInstance(String barName, String keyWord, String mCategorysResponseID) {
        ClassGoodListFragment tempFragment = new ClassGoodListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("barName", barName);
        bundle.putString("keyWord", keyWord);
        bundle.putString("mCategorysResponseID", mCategorysResponseID);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Missing keys fall back to empty strings, so the later equals and isEmpty checks never
        // see null from here.
        mTitleName = getArguments().getString("barName", "");
        keyWord = getArguments().getString("keyWord", "");
        mCategorysResponseID = getArguments().getString("mCategorysResponseID", "");
        if (!TextUtils.isEmpty(keyWord)) {
            isFromSearch = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_good_list_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mMNavbar = (NavBarBack) view.findViewById(R.id.mNavbar);
        mTitleBar = (LinearLayout) view.findViewById(R.id.title_bar);
        mAllRl = (RelativeLayout) view.findViewById(R.id.all_rl);
        mSellNumbeRl = (RelativeLayout) view.findViewById(R.id.sell_numbe_rl);
        mPriceRl = (RelativeLayout) view.findViewById(R.id.price_rl);
        mPrice = (TextView) view.findViewById(R.id.price);
        mPriceImage = (ImageView) view.findViewById(R.id.price_image);
        mNewRl = (RelativeLayout) view.findViewById(R.id.new_rl);
        mRecycleGoodListRecycle = (PullRecyclerView) view.findViewById(R.id.recycle_good_list);
        mAllRlText = (TextView) view.findViewById(R.id.all_rl_text);
        mSellNumbeRlText = (TextView) view.findViewById(R.id.sell_numbe_rl_text);
        mNewRlText = (TextView) view.findViewById(R.id.new_rl_text);
        mAllRl.setOnClickListener(this);
        mNewRl.setOnClickListener(this);
        mPriceRl.setOnClickListener(this);
        mSellNumbeRl.setOnClickListener(this);

        // In search mode the keyword is shown as the title; otherwise the bar name passed to
        // getInstance is shown.
        if (isFromSearch) {
            mMNavbar.setMiddleTitle(keyWord);
        } else {
            mMNavbar.setMiddleTitle(mTitleName);
        }
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        // The all tab starts highlighted to match the initial sort of 0.
        mAllRlText.setTextColor(getResources().getColor(R.color.colorPrimary_red));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions inside mObjectList take one of the two columns, and any other position
                // spans both; with 5 goods, positions 0 to 4 get span 1 and position 5 gets span
                // 2.
                return (position >= 0 && position < mObjectList.size()) ? 1 : 2;
            }
        });

        mRecycleGoodListRecycle.setLayoutManager(gridLayoutManager);
        mRecycleGoodListRecycle.addItemDecoration(new SpaceItemDecoration(2, 15, false));
        // The adapter is created after mObjectList exists and before getData runs, because
        // callback_goods calls setData on it.
        mRecycleGoodListRecycle.setAdapter(mClassGoodListAdapter = new ClassGoodListAdapter(getActivity(), mObjectList, mAdapterClickListener));
        mRecycleGoodListRecycle.setOnPullListener(this);
        // First request, for page 1 with the current sort.
        getData();
    }

    /**
     * Builds one subscriber around callback_goods and sends a single GoodsList request, choosing
     * its arguments from the search mode and the title.
     */
    private void getData() {
        Subscriber subscriber = new PosetSubscriber<>().getSubscriber(callback_goods);
        if (isFromSearch) {
            // Search request: the keyword and the current sort are sent, and no category id.
            UserManager.GoodsList("", keyWord, 0, sort, "", "", 10, "", "false", false, "", CURTURNPAGE, subscriber);
        } else {
            // A title equal to this fixed string selects a request with the "hot" argument, 1 in
            // place of 10 and a fixed sort of 0, so the sort tabs have no effect on it.
            if (mTitleName.equals("24小时热卖")) {
                UserManager.GoodsList("", "", 0, 0, "", "hot", 1, "", "false", false, "", CURTURNPAGE, subscriber);
            } else {
                // Category request: the id from the arguments and the current sort.
                UserManager.GoodsList("", "", 0, sort, mCategorysResponseID, "", 10, "", "false", false, "", CURTURNPAGE, subscriber);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_rl:
                // Every tab follows the same order: set sort, recolour the four labels, clear the
                // list and notify the adapter, reset to page 1, then request. Clearing before the
                // request keeps old rows from staying above the new page.
                sort = 0;
                mAllRlText.setTextColor(getResources().getColor(R.color.colorPrimary_red));
                mPrice.setTextColor(getResources().getColor(R.color.color_666666));
                mNewRlText.setTextColor(getResources().getColor(R.color.color_666666));
                mSellNumbeRlText.setTextColor(getResources().getColor(R.color.color_666666));
                mObjectList.clear();
                mClassGoodListAdapter.notifyDataSetChanged();
                CURTURNPAGE = 1;
                getData();
                break;
            case R.id.new_rl:
                sort = 1;
                mAllRlText.setTextColor(getResources().getColor(R.color.color_666666));
                mPrice.setTextColor(getResources().getColor(R.color.color_666666));
                mNewRlText.setTextColor(getResources().getColor(R.color.colorPrimary_red));
                mSellNumbeRlText.setTextColor(getResources().getColor(R.color.color_666666));
                mObjectList.clear();
                mClassGoodListAdapter.notifyDataSetChanged();
                CURTURNPAGE = 1;
                getData();
                break;
            case R.id.price_rl:
                // The price tab toggles between 7 and 6. From any other tab the first click gives
                // 7 with the down icon, a second click gives 6 with the up icon, and a third gives
                // 7 again.
                if (sort == 7) {
                    sort = 6;
                    mPriceImage.setImageResource(R.drawable.mall_up);
                } else {
                    sort = 7;
                    mPriceImage.setImageResource(R.drawable.mall_down);
                }
                mAllRlText.setTextColor(getResources().getColor(R.color.color_666666));
                mPrice.setTextColor(getResources().getColor(R.color.colorPrimary_red));
                mNewRlText.setTextColor(getResources().getColor(R.color.color_666666));
                mSellNumbeRlText.setTextColor(getResources().getColor(R.color.color_666666));
                mObjectList.clear();
                mClassGoodListAdapter.notifyDataSetChanged();
                CURTURNPAGE = 1;
                getData();
                break;
            case R.id.sell_numbe_rl:
                sort = 4;
                mAllRlText.setTextColor(getResources().getColor(R.color.color_666666));
                mPrice.setTextColor(getResources().getColor(R.color.color_666666));
                mNewRlText.setTextColor(getResources().getColor(R.color.color_666666));
                mSellNumbeRlText.setTextColor(getResources().getColor(R.color.colorPrimary_red));
                mObjectList.clear();
                mClassGoodListAdapter.notifyDataSetChanged();
                CURTURNPAGE = 1;
                getData();
                break;
        }
    }

    private AdapterClickListener mAdapterClickListener = new AdapterClickListener() {
        @Override
        public void setOnItemClickListener(int position, Object o) {
            // The adapter reports the tapped item as an Object; it is cast to GoodsmsgModel and
            // its id is sent to the detail screen as "product_id".
            GoodsmsgModel model = (GoodsmsgModel) o;
            startActivity(new Intent(getActivity(), ProductDetailActivity_.class).putExtra("product_id", model.getId()));
        }

        @Override
        public void setOnViewClickListener(Object o) {

        }
    };
    ResponseResultListener callback_goods = new ResponseResultListener<GoodsmsgResponse>() {
        @Override
        public void success(GoodsmsgResponse returnMsg) {
            // Passes false to finishLoad when the page just loaded is the last one or beyond it,
            // true otherwise; with total_pages 3, pages 1 and 2 pass true and page 3 passes false.
            if (returnMsg.getTotal_pages() <= CURTURNPAGE) {
                mRecycleGoodListRecycle.finishLoad(false);
            } else {
                mRecycleGoodListRecycle.finishLoad(true);
            }
            // Rows are appended rather than replacing the list, so load-more pages follow earlier
            // ones; reset paths clear the list before requesting.
            mObjectList.addAll(returnMsg.getRows());
            mClassGoodListAdapter.setData(mObjectList);
        }

        @Override
        public void fialed(String resCode, String message) {
            if (CURTURNPAGE > 1) {//加载更多失败：页码退回
                CURTURNPAGE--;
            }
            // After a failure, finishLoad always receives false, whatever page was requested.
            mRecycleGoodListRecycle.finishLoad(false);
            closeProgress();
        }
    };


    @Override
    public void onRefresh(RecyclerView recyclerView) {
        // Same reset order as the tabs, but the current sort is kept.
        CURTURNPAGE = 1;
        mObjectList.clear();
        mClassGoodListAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // The page number is raised before the request, so callback_goods compares total_pages
        // against the page it just asked for.
        CURTURNPAGE++;
        getData();
    }
}
