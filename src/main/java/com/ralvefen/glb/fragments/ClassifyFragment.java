/*
 * Shows a category browser: a left list of top-level categories, a header grid of the selected
 * category's children, and under it a paged list of goods for that category. initView runs after
 * AndroidAnnotations has injected the annotated views; it builds all three lists, requests the
 * search-hint words, then loads the categories. When categories arrive, or a left item is tapped,
 * type, mCategorysResponseID, CURTURNPAGE and mObjectList are reset and getGoodsMsg requests page
 * 1, and callback_goods appends the returned rows. type chooses both a request argument and which
 * detail screen an item tap opens, and tapping a child category opens ClassGoodListFragment.
 */
package com.ralvefen.glb.fragments;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.BarterDetailsActivity;
import com.ralvefen.glb.activities.JupshReceiveActivity_;
import com.ralvefen.glb.activities.ProductDetailActivity_;
import com.ralvefen.glb.activities.SearchActivity_;
import com.ralvefen.glb.adapters.ClassfyRightAllAdapter;
import com.ralvefen.glb.adapters.ClassifyLeftAdapter;
import com.ralvefen.glb.adapters.ClassifyRightAdapter;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.CategorysModel;
import com.ralvefen.glb.models.GoodsmsgModel;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.responses.CategorysResponse;
import com.ralvefen.glb.networks.responses.GoodsmsgResponse;
import com.ralvefen.glb.networks.responses.VersionResponst;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.view.widget.NavBarSearch;
import com.ralvefen.glb.view.widget.SpaceItemDecoration;
import com.ralvefen.glb.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.Subscriber;

@EFragment(R.layout.activity_classify)
public class ClassifyFragment extends BaseFragment implements PullRecyclerView.OnPullListener {
   
    private View headerView;
    /**
     * Top-level categories; replaced by the list returned from getCategorys, whose first entry is
     * marked selected.
     */
    private List<CategorysResponse> responses = new ArrayList<>();
    private ClassifyLeftAdapter leftAdapter;
    private ClassfyRightAllAdapter adapter;
    private ClassifyRightAdapter rightAdapter;
    /**
     * Name of the selected top-level category; it stays null until categories load, and
     * getGoodsMsg sends nothing while it is null.
     */
    private String type;
    @ViewById(R.id.recycler_left)
    RecyclerView recycler_left;
    /**
     * Not injected: it lives in the inflated header view and is looked up there in initView.
     */
    RecyclerView recycler_right;
    @ViewById(R.id.mNavbar)
    NavBarSearch mNavbar;
    @ViewById(R.id.recycle_good_list)
    PullRecyclerView recyclerView;
    private int CURTURNPAGE = 1;
    /**
     * Goods shown in the main list; cleared on each category change or refresh and filled by
     * callback_goods.
     */
    private List<Object> mObjectList = new ArrayList<>();

    @AfterViews
    void initView(){
        mNavbar.setLeftTitleVb(false);
        if (SecurePreferences.getInstance().getBoolean("RED_MESSAGE", false)) {
            mNavbar.setRedTip(false);
        } else {
            mNavbar.setRedTip(false);
        }
        mNavbar.setOnMenuClickListener(new NavBarSearch.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
            }
            @Override
            public void onRightMenuClick(View view) {
                super.onRightMenuClick(view);
                mNavbar.setRedTip(false);
                SecurePreferences.getInstance().edit().putBoolean("RED_MESSAGE", false).commit();
                startActivity(new Intent(getActivity(), JupshReceiveActivity_.class));
            }

            @Override
            public void onMiddleMenuClick(View view) {
                super.onMiddleMenuClick(view);
                Intent intent = new Intent(getActivity(), SearchActivity_.class);
                intent.putExtra("SearchName",mNavbar.getMiddleTitle());
                startActivity(intent);
            }
        });
        getVersion();
        recyclerView.setOnPullListener(this);
        // With one column every position takes span 1, including the position just past the goods,
        // whose lookup returns getSpanCount(), which is also 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == mObjectList.size() ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // type is still null when the adapter is constructed; callback_goods later passes the
        // current type through setType.
        recyclerView.setAdapter(adapter = new ClassfyRightAllAdapter(getActivity(), mObjectList, new AdapterListener() {
            @Override
            public void setItemClickListener(Object o, int position) {
                GoodsmsgModel goodsmsgModel = (GoodsmsgModel) o;
                // Items of the first fixed category name open the barter detail screen with the id
                // as a string; the two other fixed names open the product detail screen, and any
                // other name does nothing.
                if (type.equals("易物区")) {
                    Intent intent = new Intent(getActivity(), BarterDetailsActivity.class);
                    intent.putExtra("mProductID", "" + goodsmsgModel.getId());
                    startActivity(intent);
                } else if (type.equals("特惠区") || type.equals("普惠区")) {
                    startActivity(new Intent(getActivity(),ProductDetailActivity_.class).putExtra("product_id",goodsmsgModel.getId()));
                }
            }
        }, type));
        // The header holds the three-column child-category grid and is attached above the goods
        // list through setHeaderView.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.classfy_right_top_header_layout, null);
        recycler_right = (RecyclerView) headerView.findViewById(R.id.recycler_right);
        recycler_right.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recycler_right.addItemDecoration(new SpaceItemDecoration(3, 14, false));
        recycler_right.setAdapter(rightAdapter = new ClassifyRightAdapter(getActivity(), adapterRightListener));
        recyclerView.setHeaderView(headerView);
        recyclerView.enableLoadMore(true);
        recycler_left.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_left.setAdapter(leftAdapter = new ClassifyLeftAdapter(getActivity(), responses, adapterLeftListener));
        // Loading categories last means the adapters they fill already exist.
        getLeftClassify();
    }
    
    ResponseResultListener callback_getversion = new ResponseResultListener<VersionResponst>() {
        @Override
        public void success(VersionResponst returnMsg) {

            // Shows the first hot word as the search hint when the list is non-empty, otherwise a
            // fixed placeholder; onMiddleMenuClick passes the shown text to the search screen.
            if (returnMsg.getHots()!=null&&returnMsg.getHots().size() >0){
                mNavbar.setMiddTitle(returnMsg.getHots().get(0));
            }else{
                mNavbar.setMiddTitle("请输入关键字");
            }
        }
        @Override
        public void fialed(String resCode, String message) {

        }
    };

    private void getVersion() {
        Subscriber subscriber = new PosetSubscriber<>().getSubscriber(callback_getversion);
        UserManager.getVersion(subscriber);
    }

    private void getLeftClassify() {
        UserManager.getCategorys("", new ResponseResultListener<List<CategorysResponse>>() {
            @Override
            public void success(List<CategorysResponse> returnMsg) {
                // The field is replaced, so findParentName searches the new list; the left adapter
                // gets the same list through setData.
                responses = returnMsg;
                if (responses.size()>0){
                    responses.get(0).setSelect(true);
                }
                leftAdapter.setData(responses);
                // With no categories the left list is emptied and no goods request is made, so
                // type stays as it was.
                if (responses.isEmpty()) {
                    return;
                }
                // Selects the first category exactly as a left tap would: children into the header
                // grid, list and page reset, then a page-1 request.
                rightAdapter.setData(returnMsg.get(0).getChildren());
                CURTURNPAGE = 1;
                mObjectList.clear();
                recyclerView.finishLoad(true);
                type = returnMsg.get(0).getName();
                mCategorysResponseID = returnMsg.get(0).getId() + "";
                getGoodsMsg(mCategorysResponseID);
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });

    }
    /**
     * A left tap resets paging and the list before changing type and the category id, then
     * highlights the row, shows its children and requests page 1.
     */
    AdapterListener adapterLeftListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object o, int position) {
            CategorysResponse cate = (CategorysResponse) o;
            CURTURNPAGE = 1;
            mObjectList.clear();
            recyclerView.finishLoad(true);
            type = cate.getName();
            leftAdapter.setSelect(position);
            rightAdapter.setData(cate.getChildren());
            mCategorysResponseID = cate.getId() + "";
            getGoodsMsg(mCategorysResponseID);
        }
    };
    AdapterListener adapterRightListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object o, int position) {
            CategorysModel categorysModel=(CategorysModel)o;
           // Opens the goods grid in category mode: the child's name as title, an empty keyword
           // and the child's id.
           showFragment(getActivity(),ClassGoodListFragment.getInstance(categorysModel.getName(), "", categorysModel.getId() + ""));
        }
    };

    /**
     * Id of the selected top-level category as a string; refresh and load-more reuse it.
     */
    private String mCategorysResponseID;

    /**
     * Returns the name of the top-level category whose id matches, or an empty string when none
     * does.
     */
    private String findParentName(int ID) {
        for (int i = 0; i < responses.size(); i++) {
            if (responses.get(i).getId() == ID) {
                return responses.get(i).getName();
            }
        }
        return "";
    }

    /**
     * Clears and notifies the adapter before requesting, so old rows disappear before page 1
     * arrives.
     */
    @Override
    public void onRefresh(RecyclerView recyclerView) {
        CURTURNPAGE = 1;
        mObjectList.clear();
        adapter.notifyDataSetChanged();
        getGoodsMsg(mCategorysResponseID);
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // The page is raised before the request; if type is still null getGoodsMsg returns without
        // sending one.
        CURTURNPAGE++;
        getGoodsMsg(mCategorysResponseID);
    }

    private void getGoodsMsg(String mCategorysResponseID) {
        if (type == null) {//分类还没取到
            return;
        }
        Subscriber<GoodsmsgResponse> subscriber = new PosetSubscriber<GoodsmsgResponse>().getSubscriber(callback_goods);
        // The first fixed category name sends 4 in this position and every other name sends 7,
        // along with the category id and the current page.
        UserManager.GoodsList("3", "", 0, 0, mCategorysResponseID, "", type.equals("易物区") ? 4 : 7, "", "false", false, "", CURTURNPAGE, subscriber);
    }

    ResponseResultListener callback_goods = new ResponseResultListener<GoodsmsgResponse>() {
        @Override
        public void success(GoodsmsgResponse returnMsg) {
            // Passes false to finishLoad once the current page reaches total_pages, true while
            // more pages remain.
            if (returnMsg.getTotal_pages() <= CURTURNPAGE) {
                recyclerView.finishLoad(false);
            } else {
                recyclerView.finishLoad(true);
            }
            // Rows are appended, then setType hands the adapter the current category name with the
            // enlarged list.
            mObjectList.addAll(returnMsg.getRows());
            adapter.setType(type);
        }

        @Override
        public void fialed(String resCode, String message) {
            closeProgress();
        }
    };

}
