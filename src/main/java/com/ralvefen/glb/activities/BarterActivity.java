/*
 * Shows a paged list of goods for one category, which arrives as the "object" intent extra. A
 * header shows the category's image, name and remark, and a search bar fades in as the list
 * scrolls. initView reads the extras, asks for hot search words, registers on EventBus, builds the
 * header and adapter, then requests page 1. Pull-to-refresh and "productlist" refresh events reset
 * CURTURNPAGE and clear listmodel before fetching again, while load-more moves to the next page.
 * callback_goods appends each page's rows to the shared listmodel, and scroll offsets gathered in
 * totalDy drive the bar's alpha and icons.
 */
package com.ralvefen.glb.activities;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.adapters.BarterAdapter;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.GoodsmsgModel;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.responses.CategorysResponse;
import com.ralvefen.glb.networks.responses.GoodsmsgResponse;
import com.ralvefen.glb.networks.responses.VersionResponst;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.glb.view.widget.NavBarSearch;
import com.ralvefen.glb.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

@EActivity(R.layout.activity_preference)
public class BarterActivity extends BaseActivity implements PullRecyclerView.OnPullListener {

    /**
     * Page number, starting at 1. Refresh paths set it back to 1, load-more increments it, and
     * callback_goods compares it with the server's total page count.
     */
    private int CURTURNPAGE = 1;
    /**
     * Backing list shared with BarterAdapter. Refresh paths clear it before fetching, and each
     * successful response appends to it, so pages build up in order.
     */
    private List<Object> listmodel = new ArrayList<>();
    @ViewById(R.id.mNavbar)
    NavBarSearch mNavbar;
    @ViewById(R.id.search_bg)
    RelativeLayout search_bg;
    @ViewById(R.id.pull_recycler_view)
    PullRecyclerView recyclerView;
    private BarterAdapter adapter;
    private View headerView;
    private ImageView mImageView;
    private TextView mName;
    private TextView mNameInfo;

    /**
     * Holds the negated sum of every scroll dy, so scrolling down makes it negative; scroll()
     * negates it again to get a positive distance.
     */
    private int totalDy = 0;//顶部距离
    private CategorysResponse mCategorysResponse;
    /**
     * 2 selects the layout with the plain back bar (mNavBarBack) instead of the search bar; any
     * other value keeps the search bar.
     */
    private int typeFrom = 0;

    @ViewById(R.id.ll_mNavbar_back)
    LinearLayout llNavbarBack;
    @ViewById(R.id.mNavbar_back)
    NavBarBack mNavBarBack;

    @AfterViews
    void initView() {

        typeFrom = getIntent().getIntExtra("typeFrom", 0);

        getVersion();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The rest of setup and every goods request dereference this, so a missing "object" extra
        // fails with a NullPointerException.
        mCategorysResponse = (CategorysResponse) getIntent().getSerializableExtra("object");

        // Starts with the search background fully transparent; scroll() raises the alpha as the
        // list moves.
        setAlpha(0);

        mNavbar.setLeftImage(R.drawable.arrow_l);
        mNavbar.setRightImage(R.drawable.release_white);
        mNavbar.setRightTitle("发布");

        mNavBarBack.setRightTxtIsVisible(false);
        mNavBarBack.setLeftMenuIcon(R.drawable.back_black);
        mNavBarBack.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finish();
            }
        });

        mNavbar.setOnMenuClickListener(new NavBarSearch.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finish();
            }

            @Override
            public void onRightMenuClick(View view) {
                super.onRightMenuClick(view);
                // Posting needs a stored Authorization value. Without it the user goes to login;
                // with it, auth status 3 opens the product form and any other status opens
                // verification.
                String authorization = SecurePreferences.getInstance().getString("Authorization", "");
                if (TextUtils.isEmpty(authorization)) {
                    //到登陆界面
                    startActivity(new Intent(BarterActivity.this, LoginActivity_.class));
                } else {
                    int authStatus = SecurePreferences.getInstance().getInt("USERAUTHSTATUS", 0);
                    if (authStatus == 3) {
                        startActivity(new Intent(BarterActivity.this, AddProductActivity_.class));

                    } else {
                        //认证未完成
                        startActivity(new Intent(BarterActivity.this.getActivity(), VerifyActivity.class));
                    }
                }
            }

            @Override
            public void onMiddleMenuClick(View view) {
                super.onMiddleMenuClick(view);
                Intent intent = new Intent(BarterActivity.this.getActivity(), SearchActivity_.class);
                // Passes on whatever the middle title shows, which is either the first hot word
                // from getVersion or the fallback prompt.
                intent.putExtra("SearchName", mNavbar.getMiddleTitle());
                startActivity(intent);
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new BarterAdapter(this, listmodel, adapterListener));


        headerView = getActivity().getLayoutInflater().inflate(R.layout.head_preference, null);
        mImageView = (ImageView) headerView.findViewById(R.id.imageView);
        mName = (TextView) headerView.findViewById(R.id.name);
        mNameInfo = (TextView) headerView.findViewById(R.id.name_info);

        ImageLoader.loadImage(Tool.getPicUrl(mCategorysResponse.getFirst_url(), 0), mImageView);
        mName.setText(mCategorysResponse.getName());
        mNameInfo.setText(mCategorysResponse.getRemark());

        recyclerView.setHeaderView(headerView);

        recyclerView.setAdapter(adapter = new BarterAdapter(this, listmodel, adapterListener));

        // Hides the search bar and places the list below the back bar, so its top is not covered.
        if (typeFrom == 2) {

            RelativeLayout.LayoutParams recyclerParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            llNavbarBack.setVisibility(View.VISIBLE);
            mNavbar.setVisibility(View.GONE);
            recyclerParams.addRule(RelativeLayout.BELOW,
                    llNavbarBack.getId());
            recyclerView.setLayoutParams(recyclerParams);
        } else {
            headerView = getActivity().getLayoutInflater().inflate(R.layout.head_preference, null);
            mImageView = (ImageView) headerView.findViewById(R.id.imageView);
            mName = (TextView) headerView.findViewById(R.id.name);
            mNameInfo = (TextView) headerView.findViewById(R.id.name_info);

            ImageLoader.loadImage(Tool.getPicUrl(mCategorysResponse.getFirst_url(), 0), mImageView);
            mName.setText(mCategorysResponse.getName());
            mNameInfo.setText(mCategorysResponse.getRemark());

            recyclerView.setHeaderView(headerView);
        }

        recyclerView.setOnPullListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: two scrolls of dy 40 and 30 leave totalDy at -70, which scroll() reads
                // as 70 pixels down.
                totalDy -= dy;
                scroll(totalDy);
            }
        });

        getGoodsMsg();
    }

    /**
     * Example with a search_bg height of 300. At 50 the icons switch to the light set and alpha is
     * about 0.17. At 120 neither threshold applies, so the icons stay as they were and alpha is
     * 0.4. At 150 the icons switch to the dark set and alpha is 0.5. If the height is 0, any
     * positive scroll takes the second branch, so the division is never reached.
     */
    public void scroll(int totalDy) {

        int height = search_bg.getMeasuredHeight();
        int scrollY = totalDy * -1;

        if (scrollY <= 0) {
            setToolBack(0);
            setAlpha(0);
        } else if (scrollY >= height) {
            setToolBack(1);
            setAlpha(1f);
        } else {
            if (scrollY <= height / 3) {
                setToolBack(0);
            }
            if (scrollY >= (height / 2)) { // 决定什么时候变
                setToolBack(1);
            }

            setAlpha((float) scrollY / height);
        }
    }

    /**
     * State 0 uses white icons for the transparent bar; any other value uses dark icons for the
     * opaque bar.
     */
    public void setToolBack(int state) {
        if (state == 0) {//透明
            mNavbar.setLeftImage(R.drawable.arrow_l);
            mNavbar.setRelaMiddlebg(R.drawable.shape_white_radio);
            mNavbar.setRelaMiddleImage(R.drawable.search);
            mNavbar.setRightImage(R.drawable.release_white);
            mNavbar.setRightTitleColor(R.color.white);
        } else { //不透明
            mNavbar.setLeftImage(R.drawable.back_black);
            mNavbar.setRelaMiddlebg(R.drawable.shape_grey_radio20);
            mNavbar.setRelaMiddleImage(R.drawable.search_press);
            mNavbar.setRightImage(R.drawable.release_black);
            mNavbar.setRightTitleColor(R.color.black);
        }
    }

    AdapterListener adapterListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object item, int position) {
            Intent intent = new Intent(BarterActivity.this, BarterDetailsActivity.class);
            // The product id is sent as a String under "mProductID". The cast expects every list
            // item to be a GoodsmsgModel.
            intent.putExtra("mProductID", "" + ((GoodsmsgModel) item).getId());
            startActivity(intent);
        }
    };

    /**
     * 获取商品列表
     */
    private void getGoodsMsg() {
        Subscriber subscriber = new PosetSubscriber<>().getSubscriber(callback_goods);
        // Only the category id and CURTURNPAGE change between calls; the other arguments are fixed
        // for this screen.
        UserManager.GoodsList("3", "", 0, 0, "" + mCategorysResponse.getId() + "", "", 4, "", "false", false, "", CURTURNPAGE, subscriber);
    }

    @Subscribe
    public void refreshData(RefreshListener refreshListener) {
        // Reacts only to events that both request a refresh and carry the "productlist" tag; the
        // list then restarts from page 1.
        if (refreshListener.refresh && refreshListener.tag.equals("productlist")) {
            CURTURNPAGE = 1;
            listmodel.clear();
            getGoodsMsg();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus stops delivering to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    public void setAlpha(float alpha) {
        search_bg.setAlpha(alpha);
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        // Clearing before the fetch stops the new page 1 from being appended after the old rows.
        CURTURNPAGE = 1;
        listmodel.clear();
        getGoodsMsg();
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // The counter rises before the request, so the callback sees the page that was asked for.
        CURTURNPAGE++;
        getGoodsMsg();
    }

    ////////////////////////////@网络请求处理@///////////////////////////////////

    ResponseResultListener callback_goods = new ResponseResultListener<GoodsmsgResponse>() {
        @Override
        public void success(GoodsmsgResponse returnMsg) {
            // finishLoad gets false only once the requested page is past total_pages. Example:
            // with 3 pages, pages 1 to 3 pass true and page 4 passes false.
            if (returnMsg.getTotal_pages() < CURTURNPAGE) {
                recyclerView.finishLoad(false);
            } else {
                recyclerView.finishLoad(true);
            }
            // Appends rather than replaces; a fresh list depends on the refresh paths having
            // cleared it first.
            listmodel.addAll(returnMsg.getRows());

            adapter.setData(listmodel);
        }

        @Override
        public void fialed(String resCode, String message) {
            // On failure only the progress indicator closes; listmodel and CURTURNPAGE stay as
            // they are.
            closeProgress();
        }
    };

    private void getVersion() {
        Subscriber subscriber = new PosetSubscriber<>().getSubscriber(callback_getversion);
        UserManager.getVersion(subscriber);
    }

    ResponseResultListener callback_getversion = new ResponseResultListener<VersionResponst>() {
        @Override
        public void success(VersionResponst returnMsg) {
            // Uses the first hot word as the search hint and falls back to a fixed prompt when the
            // list is null or empty.
            if (returnMsg.getHots() != null && returnMsg.getHots().size() > 0) {
                mNavbar.setMiddTitle(returnMsg.getHots().get(0));
            } else {
                mNavbar.setMiddTitle("请输入关键字");
            }
        }

        // On failure the middle title keeps whatever value it already had.
        @Override
        public void fialed(String resCode, String message) {

        }
    };
}
