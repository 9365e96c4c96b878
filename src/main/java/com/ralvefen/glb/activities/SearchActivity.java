/*
 * Drives a search screen with two alternative lists, of which only one is visible at a time.
 * recyclerView shows suggestion groups built from stored history and the hot words in the
 * getVersion response, and mPullRecyclerView shows a paged two-column goods grid. Searching from
 * the keyboard action, the right button or a tapped suggestion saves the keyword to history and
 * shows ClassGoodListFragment. Pull-to-refresh and load-more reuse the saved keyword and the
 * CURTURNPAGE counter, and callback_goods updates the grid when results arrive. The back key
 * returns from the grid to the suggestions and only closes the screen when the suggestions are
 * already showing.
 */
package com.ralvefen.glb.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.adapters.SearchAdapter;
import com.ralvefen.glb.adapters.SearchGoodListAdapter;
import com.ralvefen.glb.fragments.ClassGoodListFragment;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.intefaces.SearchAdapterListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.GoodsmsgModel;
import com.ralvefen.glb.models.SearchModel;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.responses.GoodsmsgResponse;
import com.ralvefen.glb.networks.responses.SearchResponse;
import com.ralvefen.glb.networks.responses.VersionResponst;
import com.ralvefen.glb.utils.SearchJsonUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.Subscriber;

/**
 * 文件描述：搜索
 */
@EActivity(R.layout.activity_search)
public class SearchActivity extends BaseActivity {

    @ViewById(R.id.search_info)
    EditText search_info;
    @ViewById(R.id.right_tv)
    TextView right_tv;
    @ViewById(R.id.recycler_view)
    RecyclerView recyclerView;
    @ViewById(R.id.pull_recycler_view)
    protected PullRecyclerView mPullRecyclerView;
    private SearchGoodListAdapter mSearchGoodListAdapter;

    private String keyword;
    private SearchAdapter adapter;
    /**
     * Shared by the grid adapter, the span lookup and the item decoration, all of which use its
     * size to tell goods cells from the trailing slot.
     */
    List<GoodsmsgModel> mGoodsmsgModelList = new ArrayList<>();
    private List<SearchModel> models = new ArrayList<>();
    /**
     * Suggestion groups shown in recyclerView; callback_getversion appends to this list, so
     * callers clear it before each reload to avoid duplicate groups.
     */
    private List<SearchResponse> responses = new ArrayList<>();
    private String title = "";
    /**
     * One-based page index, incremented before a load-more request and rolled back if that request
     * fails.
     */
    private int CURTURNPAGE = 1;

    @AfterViews
    void initView() {
        // The keyword passed in by the caller is placed in the box but not searched until the user
        // acts.
        title = getIntent().getStringExtra("SearchName");
        recyclerView.setVisibility(View.VISIBLE);
        mPullRecyclerView.setVisibility(View.GONE);

        search_info.setText(title);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The position one past the last goods item takes both columns; with 7 goods,
                // position 7 spans 2 while positions 0 to 6 span 1.
                if (position == mGoodsmsgModelList.size()) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mPullRecyclerView.setLayoutManager(gridLayoutManager);
        mPullRecyclerView.setAdapter(mSearchGoodListAdapter = new SearchGoodListAdapter(getActivity(), mGoodsmsgModelList, adapterListener));
        mPullRecyclerView.addItemDecoration(new SpaceItemDecoration(0));

        mPullRecyclerView.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView view) {
                SearchActivity.this.onRefresh();
            }

            @Override
            public void onLoadMore(RecyclerView view) {
                SearchActivity.this.onLoadMore();
            }
        });

        search_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label doubles as state: right() decides between searching and leaving by
                // comparing this text.
                if (s.length() > 0) {
                    right_tv.setText("搜索");
                } else {
                    right_tv.setText("取消");
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new SearchAdapter(this, responses, mSearchAdapterListener));
        // The suggestion groups are filled only when the server response arrives.
        getVersion();

        //点击搜索框时重新显示搜索记录与热搜列表
        search_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the box switches back to the suggestions and rebuilds them, so any newly
                // saved history shows up.
                responses.clear();
                getVersion();
                recyclerView.setVisibility(View.VISIBLE);
                mPullRecyclerView.setVisibility(View.GONE);
            }
        });

        search_info.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only the keyboard's search action; other editor actions fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 搜索输入的关键字
     */
    private void search() {
        // Stored in the field so that later refresh and load-more calls query the same keyword.
        keyword = search_info.getText().toString().trim();
        Tool.hideInputMethod(SearchActivity.this, search_info);
        SearchModel model = new SearchModel(1, keyword);
        SearchJsonUtil.saveSearchResult(model);

        Tool.hideKeyboard(SearchActivity.this);
        // Results come from the fragment; the local pull grid is only filled by refresh or
        // load-more.
        showFragment(ClassGoodListFragment.getInstance("", keyword, ""));
    }

    AdapterListener adapterListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object o, int position) {

            Intent intent = new Intent(SearchActivity.this, ProductDetailActivity_.class);
            // Items are cast to GoodsmsgModel, and the id is sent under the product_id extra.
            intent.putExtra("product_id", ((GoodsmsgModel) o).getId());
            startActivity(intent);

        }
    };

    /**
     * 热搜
     */
    SearchAdapterListener mSearchAdapterListener = new SearchAdapterListener() {
        @Override
        public void setItemClickListener(Object t, int position) {
            // Mirrors search() but takes the keyword from the tapped suggestion, leaving the text
            // in the search box unchanged.
            SearchModel m = (SearchModel) t;
            keyword = m.getName();
            SearchModel model = new SearchModel(1, keyword);
            SearchJsonUtil.saveSearchResult(model);
            Tool.hideKeyboard(SearchActivity.this);
            showFragment(ClassGoodListFragment.getInstance("", keyword, ""));
        }

        @Override
        public void setDeleteClickListener() {
            // Hands null to the history store, then drops the first group, which is the
            // recent-search group whenever history existed when the list was built.
            SearchJsonUtil.saveSearchResult(null);
            responses.remove(0);
            // A fresh adapter is created instead of notifying the existing one, so the whole list
            // is redrawn.
            recyclerView.setAdapter(adapter = new SearchAdapter(SearchActivity.this, responses, mSearchAdapterListener));
        }
    };

    @Click(R.id.left_iv)
    void left() {
        Tool.hideKeyboard(this);
        finish();
    }

    @Click(R.id.right_tv)
    void right() {
        // The label text set in afterTextChanged selects the action.
        if (right_tv.getText().toString().equals("搜索")) {
            search();
        } else {
            left();
        }
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        // Refresh restarts from page 1 and empties the list so the response replaces rather than
        // appends.
        CURTURNPAGE = 1;
        mGoodsmsgModelList.clear();
        getChoiceProduct(keyword);
    }

    public void onLoadMore() {
        CURTURNPAGE++;
        getChoiceProduct(keyword);
    }

    /**
     * 搜索
     */
    private void getChoiceProduct(String keyword) {
        Subscriber subscriber = new PosetSubscriber<GoodsmsgResponse>().getSubscriber(callback_goods);
        // The current page number is sent with the request.
        UserManager.GoodsList("", keyword, 0, 0, "", "", 3, "", "false", false, "", CURTURNPAGE, subscriber);

    }

    ResponseResultListener callback_goods = new ResponseResultListener<GoodsmsgResponse>() {
        @Override
        public void success(GoodsmsgResponse returnMsg) {
            // Load-more stays enabled only while pages remain: with 3 total pages, page 2 passes
            // true and page 3 passes false.
            if (returnMsg.getTotal_pages() <= CURTURNPAGE) {
                mPullRecyclerView.finishLoad(false);
            } else {
                mPullRecyclerView.finishLoad(true);
            }
            // Appends because onRefresh has already cleared the list for page 1.
            mGoodsmsgModelList.addAll(returnMsg.getRows());
            mSearchGoodListAdapter.setdata(mGoodsmsgModelList);
            // Any arriving result switches the screen from suggestions to the goods grid.
            recyclerView.setVisibility(View.GONE);
            mPullRecyclerView.setVisibility(View.VISIBLE);


        }

        @Override
        public void fialed(String resCode, String message) {
            // Rolls back the increment from onLoadMore so the next attempt asks for the same page,
            // e.g. a failed page 3 returns the counter to 2.
            if (CURTURNPAGE > 1) {
                CURTURNPAGE--;
            }
            // Further loading is allowed only when some goods are already listed.
            mPullRecyclerView.finishLoad(!mGoodsmsgModelList.isEmpty());
        }
    };

    ResponseResultListener callback_getversion = new ResponseResultListener<VersionResponst>() {
        @Override
        public void success(VersionResponst returnMsg) {

            // Builds group 1, recent searches, only when history is non-empty; group 2, hot
            // searches, is always added.
            models.clear();
            models.addAll(SearchJsonUtil.getSearchResult());
            if (models.size() > 0) {
                SearchResponse response = new SearchResponse();
                response.setId(1);
                response.setName("最近搜索");
                response.setType(models);
                responses.add(response);
            }
            SearchResponse response1 = new SearchResponse();
            response1.setId(2);
            response1.setName("热搜榜");
            // This local list shadows the models field, so the hot words stay separate from the
            // history list already placed in group 1.
            List<SearchModel> models = new ArrayList<>();
            for (int i = 0; i < returnMsg.getHots().size(); i++) {
                SearchModel model = new SearchModel(1, returnMsg.getHots().get(i));
                models.add(model);
            }
            response1.setType(models);
            responses.add(response1);
            recyclerView.setAdapter(adapter = new SearchAdapter(SearchActivity.this, responses, mSearchAdapterListener));
        }

        @Override
        public void fialed(String resCode, String message) {

        }
    };

    /**
     * The request's response carries the hot-word list that callback_getversion turns into the
     * second suggestion group.
     */
    private void getVersion() {
        Subscriber subscriber = new PosetSubscriber<VersionResponst>().getSubscriber(callback_getversion);
        UserManager.getVersion(subscriber);
    }

    @Override
    public void onBackPressed() {
        // From the goods grid, back reloads the suggestions instead of closing the screen.
        if (mPullRecyclerView.getVisibility() == View.VISIBLE) {
            responses.clear();
            getVersion();
            recyclerView.setVisibility(View.VISIBLE);
            mPullRecyclerView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adds horizontal padding, in pixels, only to goods cells; the trailing full-width slot and
     * unbound views get none.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;

        private SpaceItemDecoration(int space) {
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            if (position >= 0 && position < mGoodsmsgModelList.size()) {
                // Even positions are left cells and odd positions right cells: position 3 gets
                // left 15 and right 5, and position 2 gets left 5 and right 15.
                int column = position % 2;
                if (column == 1) {
                    outRect.left = 15;
                    outRect.right = 5;
                } else if (column == 0) {
                    outRect.left = 5;
                    outRect.right = 15;
                }
            }
        }
    }
}
