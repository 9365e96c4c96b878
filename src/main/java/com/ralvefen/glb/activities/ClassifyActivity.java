/*
 * Shows a two-level category browser: a left list of top-level categories, a grid of subcategories
 * placed in the header of a pull-to-refresh goods list, and the paged goods list itself.
 * getLeftClassify loads the categories, selects the first one, and then getGoodsMsg requests page
 * CURTURNPAGE of that category's goods. callback_goods appends the returned rows to mObjectList
 * and tells the list whether another page exists. A left tap, a subcategory tap or a refresh each
 * reset the shared paging state (CURTURNPAGE, mObjectList) and set type and mCategorysResponseID
 * before asking for page 1. The type value also decides which detail screen a goods tap opens and
 * which code the goods request sends.
 */
package com.ralvefen.glb.activities;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.adapters.ClassfyRightAllAdapter;
import com.ralvefen.glb.adapters.ClassifyLeftAdapter;
import com.ralvefen.glb.adapters.ClassifyRightAdapter;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.CategorysModel;
import com.ralvefen.glb.models.GoodsmsgModel;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.responses.CategorysResponse;
import com.ralvefen.glb.networks.responses.GoodsmsgResponse;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.glb.view.widget.SpaceItemDecoration;
import com.ralvefen.glb.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.Subscriber;

@EActivity(R.layout.activity_classify)
public class ClassifyActivity extends BaseActivity implements PullRecyclerView.OnPullListener {
    @ViewById(R.id.mNavbar_back)
    NavBarBack mNavbar;
    @ViewById(R.id.recycle_good_list)
    PullRecyclerView recyclerView;

    private List<CategorysResponse> responses = new ArrayList<>();
    @ViewById(R.id.recycler_left)
    RecyclerView recycler_left;
    RecyclerView recycler_right;
    private ClassifyRightAdapter rightAdapter;
    private ClassifyLeftAdapter leftAdapter;
    private String mCategorysResponseID;
    private View headerView;
    private ClassfyRightAllAdapter adapter;
    private int CURTURNPAGE = 1;
    private List<Object> mObjectList = new ArrayList<>();
    private String type;

    @AfterViews
    void initView() {
        // The layout's default nav bar is hidden so that only the back-style bar bound to mNavbar
        // is shown.
        findViewById(R.id.mNavbar).setVisibility(View.GONE);
        mNavbar.setVisibility(View.VISIBLE);
        mNavbar.setRightTxtIsVisible(false);
        mNavbar.setLeftMenuIcon(R.drawable.back_black);
        mNavbar.setMiddleTitleColor(R.color.black);
        mNavbar.setMiddleTitle("分类");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finish();
            }

        });

        recyclerView.setOnPullListener(this);
        final GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 1);
        gridLayoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a span count of 1 both branches give 1. The position just past the last
                // goods item gets the full span count, so it stays a single full row if the span
                // count is ever raised.
                return position == mObjectList.size() ? gridLayoutManager2.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager2);
        // type is still null when this adapter is built; callback_goods passes the current value
        // later through setType.
        recyclerView.setAdapter(adapter = new ClassfyRightAllAdapter(getActivity(), mObjectList, new AdapterListener() {
            @Override
            public void setItemClickListener(Object o, int position) {
                GoodsmsgModel goodsmsgModel = (GoodsmsgModel) o;
                // type is read at tap time. "易物区" opens BarterDetailsActivity with the id as a
                // String under "mProductID". The other two zones open ProductDetailActivity_ with
                // the raw id under "product_id". Any other type ignores the tap.
                if (type.equals("易物区")) {
                    Intent intent = new Intent(ClassifyActivity.this, BarterDetailsActivity.class);
                    intent.putExtra("mProductID", goodsmsgModel.getId() + "");
                    startActivity(intent);
                } else if (type.equals("特惠区") || type.equals("普惠区")) {
                    Intent intent = new Intent(ClassifyActivity.this, ProductDetailActivity_.class);
                    intent.putExtra("product_id", goodsmsgModel.getId());
                    startActivity(intent);
                }
            }
        }, type));//右边的列表

        // The header is inflated without a parent and handed to the pull list, so the subcategory
        // grid scrolls together with the goods.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.classfy_right_top_header_layout, null);

        recycler_right = (RecyclerView) headerView.findViewById(R.id.recycler_right);
        recycler_right.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_right.addItemDecoration(new SpaceItemDecoration(3, 14, false));
        recycler_right.setAdapter(rightAdapter = new ClassifyRightAdapter(this, adapterRightListener));
        recyclerView.setHeaderView(headerView);
        recyclerView.enableLoadMore(true);

        //左边的列表
        recycler_left.setLayoutManager(new LinearLayoutManager(this));
        recycler_left.setAdapter(leftAdapter = new ClassifyLeftAdapter(this, responses, adapterLeftListener));
        // Starts the first load; goods are requested only after the categories arrive.
        getLeftClassify();
    }

    /**
     * 获取左边的分类
     */
    private void getLeftClassify() {
        UserManager.getCategorys("", new ResponseResultListener<List<CategorysResponse>>() {
            @Override
            public void success(List<CategorysResponse> returnMsg) {
                // The returned list replaces responses, so it is handed to leftAdapter again
                // below; findParentName also searches this new list.
                responses = returnMsg;
                if (responses.size() > 0) {
                    responses.get(0).setSelect(true);
                    // finishLoad(true) means another page may follow, as in callback_goods. An
                    // empty category list turns load-more off.
                    recyclerView.finishLoad(true);
                } else {
                    recyclerView.finishLoad(false);
                }

                leftAdapter.setData(responses);
                // With no categories, loading stops here: type stays null and no goods are
                // requested.
                if (returnMsg.isEmpty()) {
                    return;
                }
                rightAdapter.setData(returnMsg.get(0).getChildren());

                // Paging is reset before the first category's goods are requested. type is set
                // first, so getGoodsMsg does not loop back into getLeftClassify.
                CURTURNPAGE = 1;
                mObjectList.clear();
                recyclerView.finishLoad(true);

                type = returnMsg.get(0).getName();
                mCategorysResponseID = returnMsg.get(0).getId() + "";
                getGoodsMsg(mCategorysResponseID);

            }

            // Failure changes nothing, so type stays null and a later refresh or load-more calls
            // getLeftClassify again through getGoodsMsg.
            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    //左边列表的点击事件
    AdapterListener adapterLeftListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object o, int position) {
            // Selecting a top-level category restarts paging at page 1, highlights the row, fills
            // the right grid with its children and loads goods by the top-level id.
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

    /**
     * Linear search of responses by id. It returns "" when nothing matches, for example a
     * parent_id with no loaded top-level category.
     */
    private String findParentName(int ID) {
        String name = "";
        for (int i = 0; i < responses.size(); i++) {
            if (responses.get(i).getId() == ID) {
                name = responses.get(i).getName();
                break;
            }
        }
        return name;
    }

    //右边侧边栏的点击事件
    AdapterListener adapterRightListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object o, int position) {
            rightAdapter.setSelect(position);
            CategorysModel categorysModel = (CategorysModel) o;
            // The CategorysResponse is only used to read back the subcategory id, so goods are
            // loaded by the tapped subcategory's own id.
            CategorysResponse categorysResponse = new CategorysResponse(categorysModel.getId(), categorysModel.getName(), categorysModel.getFirst_url(), "");
            // The zone comes from the parent category's name. When findParentName returns "" or an
            // unknown name, no case matches, so the tap only highlights the item.
            switch (findParentName(categorysModel.getParent_id())) {
                case "特惠区": {
                    type = "特惠区";
                    CURTURNPAGE = 1;
                    mObjectList.clear();
                    mCategorysResponseID = categorysResponse.getId() + "";
                    getGoodsMsg(mCategorysResponseID);
                    break;
                }
                case "普惠区": {
                    type = "普惠区";
                    CURTURNPAGE = 1;
                    mObjectList.clear();
                    mCategorysResponseID = categorysResponse.getId() + "";
                    getGoodsMsg(mCategorysResponseID);
                    break;
                }
                case "易物区": {
                    type = "易物区";
                    CURTURNPAGE = 1;
                    mObjectList.clear();
                    mCategorysResponseID = categorysResponse.getId() + "";
                    getGoodsMsg(mCategorysResponseID);
                    break;
                }
            }

        }
    };


    ResponseResultListener callback_goods = new ResponseResultListener<GoodsmsgResponse>() {
        @Override
        public void success(GoodsmsgResponse returnMsg) {
            //true:下一页有  false下一页无
            if (returnMsg.getTotal_pages() <= CURTURNPAGE) {
                recyclerView.finishLoad(false);
            } else {
                recyclerView.finishLoad(true);
            }
            // Rows are appended, so callers that start a new category or refresh must clear
            // mObjectList before requesting page 1.
            mObjectList.addAll(returnMsg.getRows());
            adapter.setType(type);
        }

        @Override
        public void fialed(String resCode, String message) {
            // This undoes the increment from onLoadMore, so a retry asks for the same page. For
            // example, if page 3 fails, CURTURNPAGE goes back to 2 and the next load-more requests
            // 3 again.
            if (CURTURNPAGE > 1) {
                CURTURNPAGE--;
            }
            // Load-more stays enabled only if some goods are already shown.
            recyclerView.finishLoad(!mObjectList.isEmpty());
            closeProgress();
        }
    };

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        CURTURNPAGE = 1;
        mObjectList.clear();
        getGoodsMsg(mCategorysResponseID);
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // The page is advanced before the request; the failure callback steps it back.
        CURTURNPAGE++;
        getGoodsMsg(mCategorysResponseID);
    }

    private void getGoodsMsg(String mCategorysResponseID) {
        // A null type means the categories have not arrived yet. In that case the passed id is
        // ignored and the categories are fetched, and their success callback loads the first
        // category's goods.
        if (type == null) {
            //分类还没取到：先取分类，取到后再取第一个分类的商品
            getLeftClassify();
            return;
        }
        Subscriber<GoodsmsgResponse> subscriber = new PosetSubscriber<GoodsmsgResponse>().getSubscriber(callback_goods);
        if (type.equals("易物区")) {
            // Only the seventh argument differs by zone: 4 for "易物区" and 7 for the other zones.
            // The current page is passed as CURTURNPAGE.
            UserManager.GoodsList("3", "", 0, 0, mCategorysResponseID, "", 4, "", "false", false, "", CURTURNPAGE, subscriber);
        } else if (type.equals("特惠区")) {
            UserManager.GoodsList("3", "", 0, 0, mCategorysResponseID, "", 7, "", "false", false, "", CURTURNPAGE, subscriber);
        } else {
            UserManager.GoodsList("3", "", 0, 0, mCategorysResponseID, "", 7, "", "false", false, "", CURTURNPAGE, subscriber);
        }
    }
}
