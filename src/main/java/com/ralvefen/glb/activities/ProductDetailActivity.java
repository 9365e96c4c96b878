/*
 * Shows one product's detail page, loaded by the id passed in the intent, and lets the user share
 * it, favorite it, pick a SKU, add it to the cart or buy it at once. initView starts two requests:
 * the product detail and the recommended list. The detail callback fills the shared fields info,
 * skus and list_tab, which the click handlers and the SKU popup read; most handlers return early
 * while info is still null. One ProductAttPopWindow is created on first use and reused, and its
 * confirm callback popSure uses select_type to choose between updating the SKU label, addCart and
 * buyProduct. The cart badge is set from the detail response, from each addCart reply and from
 * ShoppingTrolleyDeleteEvent, and scroll events fade the header background in.
 */
package com.ralvefen.glb.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.adapters.HomeLikeAdapter;
import com.ralvefen.glb.adapters.ProductAttributeAdapter;
import com.ralvefen.glb.adapters.TestNormalAdapter;
import com.ralvefen.glb.constants.Constant;
import com.ralvefen.glb.fragments.ShoppingTrolleyFragment;
import com.ralvefen.glb.fragments.SureOrderFragment;
import com.ralvefen.glb.fragments.SureOrderFragment_;
import com.ralvefen.glb.intefaces.AdapterClickListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.intefaces.ShareCallback;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.GoodsmsgModel;
import com.ralvefen.glb.models.PhotoViewBean;
import com.ralvefen.glb.models.ProductSkusModel;
import com.ralvefen.glb.models.ShoppingTrolleyDeleteEvent;
import com.ralvefen.glb.models.SkuTabModel;
import com.ralvefen.glb.models.Sku_Name;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.requests.AddCartRequest;
import com.ralvefen.glb.networks.requests.CheckOutBuyRequest;
import com.ralvefen.glb.networks.requests.SaveFavorteRequest;
import com.ralvefen.glb.networks.responses.CheckOutBuyRespond;
import com.ralvefen.glb.networks.responses.GoodsInfoResponse;
import com.ralvefen.glb.networks.responses.HomeAdResponse;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.utils.ShareDialogWithGrid;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.utils.Utils;
import com.ralvefen.glb.view.widget.MyscrollerView;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.glb.view.widget.SpaceItemDecoration;
import com.ralvefen.glb.view.widget.popwindow.ProductAttPopWindow;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Listens to its own scroll view, to fade the header, and to the SKU popup's confirm button; both
 * listeners are set to this activity in initView and when the popup is first built.
 */
@EActivity(R.layout.activity_malldetail)
public class ProductDetailActivity extends BaseActivity implements MyscrollerView.ScrollerListeners, ProductAttPopWindow.OnPopSureClickListener {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.mRollPagerView)
    RollPagerView mRollViewPager;
    @ViewById(R.id.mProductName)
    TextView mProductName;
    @ViewById(R.id.mRecycleView)
    RecyclerView mRecycleView;
    @ViewById(R.id.description)
    WebView description;
    @ViewById(R.id.mark_price)
    TextView mark_price;
    @ViewById(R.id.stock)
    TextView stock;
    @ViewById(R.id.deduction)
    TextView deduction;
    @ViewById(R.id.remark)
    TextView remark;
    @ViewById(R.id.mProductDescribe)
    TextView describeProduct;
    @ViewById(R.id.add_cart)
    Button add_cart;
    @ViewById(R.id.buy)
    Button buy;
    @ViewById(R.id.sale_money)
    TextView sale_money;
    @ViewById(R.id.cart_num)
    TextView add_cart_num;
    @ViewById(R.id.freight)
    TextView freight;
    @ViewById(R.id.search_bg)
    RelativeLayout search_bg;
    @ViewById(R.id.scrollView)
    MyscrollerView myScrollView;
    @ViewById(R.id.collect_image)
    ImageView collectImage;
    @ViewById(R.id.shuilv)
    TextView shuilv;
    @ViewById(R.id.integral)
    TextView integral;
    @ViewById(R.id.relativeLayout1)
    RelativeLayout likeproduct;
    @ViewById(R.id.product_att)
    RelativeLayout product_att;
    @ViewById(R.id.product_sku)
    RelativeLayout product_sku;
    @ViewById(R.id.product_sku_name)
    TextView sku_name;
    @ViewById(R.id.product_att_iv)
    ImageView product_att_iv;
    @ViewById(R.id.text_country)
    TextView text_country;
    @ViewById(R.id.recommend_product)
    RelativeLayout recommend_product;
    @ViewById(R.id.product_description)
    RelativeLayout product_description;
    @ViewById(R.id.recycler_recommend)
    RecyclerView product_recommend;
    private TestNormalAdapter testAdapter;
    /**
     * One entry per SKU, built in the detail callback by splitting each SKU name into name/value
     * tabs, and handed to the popup when it is first created.
     */
    private List<SkuTabModel> list_tab = new ArrayList<>();
    private HomeLikeAdapter likeAdapter;
    List<HomeAdResponse> bannerList = new ArrayList<>();
    HomeAdResponse banner;

    private int product_id;
    private GoodsInfoResponse info;
    List<ProductSkusModel> skus;
    ProductSkusModel skuProp;
    private ProductAttPopWindow productAttPop;
    /**
     * Passed to the popup on every open and handed back in popSure, so the popup's confirm button
     * does what the button that opened it asked for.
     */
    private int select_type = 0;//规格弹框 0,加入购物车 1，立即购买2
    /**
     * Quantity used when add-cart or buy skips the popup; it starts at 1 and is replaced by
     * whatever count the popup last confirmed.
     */
    private int buy_num = 1;
    /**
     * Last cart count received from a ShoppingTrolleyDeleteEvent.
     */
    private int cart_num = 0;
    //展示产品参数
    private int att_show = 1;

    @AfterViews
    void initView() {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The header background starts fully transparent; scroller raises its alpha as the page
        // scrolls.
        setAlpha(0);
        Intent mIntent = getIntent();
        // A missing extra yields 0, and the detail request is still sent with "0".
        product_id = mIntent.getIntExtra("product_id", 0);
        mNavbar.setLeftMenuIcon(R.drawable.arrow_l);

        myScrollView.setScrollerListener(this);
        mNavbar.setRightTxtIsVisible(false);
        getProductDetail(product_id);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                finish();
            }

        });
        getRecommendProduct();

        // Sets the banner's height to the window width, so the image carousel is square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.windowWidth(this));
        mRollViewPager.setLayoutParams(params);
    }

    //分享
    @Click(R.id.share)
    void share() {
        // Does nothing until the detail response has filled info.
        if (info == null) return;
        // A sale status of "2" is the delisted state (buy also shows 已下架 for it), so sharing is
        // refused with a toast.
        if (info.getSale_status().equals("2")) {
            ToastUtil.showToast("已下架无法分享");
        } else {
            UMImage img = new UMImage(getActivity(), Tool.getPicUrl(
                    info.getFirst_image(), 0));

            // The shared link is built from the product id, so it points at the web page for this
            // same product.
            String url = "http://shop.example/h5/goods/detail/" + info.getId();
            new ShareDialogWithGrid(getActivity()).setShareCallback(new ShareCallback() {
                @Override
                public void onSuccess(SHARE_MEDIA platform) {
                    super.onSuccess(platform);
                    ToastUtil.showToast("分享成功");
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    super.onError(platform, t);
                    ToastUtil.showToast("分享失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    super.onCancel(platform);
                    ToastUtil.showToast("分享取消");
                }
            }).show(info.getName(), info.getShort_description(), img, url);
        }
    }

    @Click(R.id.collect)
    void collect() {
        // Login is judged only by whether a non-empty Authorization value is stored; with none the
        // user is sent to the login screen.
        String key_Authorization = "Authorization";
        String Authorization = SecurePreferences.getInstance()
                .getString(key_Authorization, "");
        if (TextUtils.isEmpty(Authorization)) {
            startActivity(new Intent(getActivity(), LoginActivity_.class));
        } else {
            if (info == null) return;
            // The favorite request carries the current local time formatted as yyyy-MM-dd
            // HH:mm:ss.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            String format = df.format(new Date());// new Date()为获取当前系统时间
            SaveFavorteRequest request = new SaveFavorteRequest(info.getId() + "", format, info.getName(),
                    info.getFirst_image(), info.getPrice());
            UserManager.saveFavorte(request, new ResponseResultListener<String>() {
                @Override
                public void success(String returnMsg) {
                    // The reply works as a toggle: "1" means saved (filled icon), "2" means
                    // removed (empty icon), and any other value only shows a failure toast and
                    // leaves the icon as it is.
                    if (returnMsg.equals("1"))
                    {
                        ToastUtil.showToast("收藏成功");
                        collectImage.setImageResource(R.drawable.home_sc_s);
                    } else {
                        if (returnMsg.equals("2")) {
                            ToastUtil.showToast("取消收藏");
                            collectImage.setImageResource(R.drawable.home_sc_n);
                        } else
                        ToastUtil.showToast("收藏失败");
                    }
                }

                // A failed request gives no feedback and leaves the icon unchanged.
                @Override
                public void fialed(String resCode, String message) {

                }
            });
        }
    }

    /**
     * Shows the progress dialog and wraps callback_getproductinfo in a PosetSubscriber, so the
     * result arrives through success or fialed.
     */
    public void getProductDetail(int product_id) {
        showProgress();
        Subscriber<GoodsInfoResponse> subscriber = new PosetSubscriber<GoodsInfoResponse>().getSubscriber(callback_getproductinfo);
        UserManager.getGoodsInfo(String.valueOf(product_id), subscriber);
    }

    /**
     * Fills the whole page from one detail response and stores it in info, which every later click
     * handler depends on.
     */
    ResponseResultListener<GoodsInfoResponse> callback_getproductinfo = new ResponseResultListener<GoodsInfoResponse>() {
        @Override
        public void success(GoodsInfoResponse returnMsg) {
            // Closed first so the dialog goes away even when the response is null and the method
            // returns early.
            closeProgress();
            info = returnMsg;
            // With a null response only the empty favorite icon is set; every other view keeps its
            // layout default and info stays null.
            if (info != null) {
                if (info.getIs_favorite()) {
                    collectImage.setImageResource(R.drawable.home_sc_s);
                } else {
                    collectImage.setImageResource(R.drawable.home_sc_n);
                }
            } else {
                collectImage.setImageResource(R.drawable.home_sc_n);
                return;
            }
            mProductName.setText(returnMsg.getName());
            if (Tool.isZero(returnMsg.getPoints())) {
                integral.setVisibility(View.INVISIBLE);
            } else {
                integral.setText("可获得积分：" + returnMsg.getPoints());
            }
            // Only the text colour of add-cart is greyed for types other than 1; the button still
            // reacts to clicks.
            if (info.getType() != 1) {
                add_cart.setTextColor(getResources().getColor(R.color.color_B3B3B3));
            }

            sale_money.setText(returnMsg.getPrice());

            stock.setText("库存:"+returnMsg.getStock());
            // The market price is drawn with a strikethrough to set it apart from the sale price.
            mark_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mark_price.getPaint().setAntiAlias(true);
            mark_price.setText("¥"+returnMsg.getMarket_price());
            // A zero market price hides the struck-through label completely.
            if (Tool.isZero(returnMsg.getMarket_price())) {
                mark_price.setVisibility(View.GONE);
            }
            remark.setVisibility(View.GONE);
            // Without a region name, text_country keeps its layout default text.
            if (!TextUtils.isEmpty(info.getRegion_name()))
            text_country.setText("来自" + info.getRegion_name());
            shuilv.setText(info.getTax() + "%");
            // The cart badge is hidden when the count is 0 and shows the number otherwise.
            if (returnMsg.getCart_num() == 0) {
                add_cart_num.setVisibility(View.GONE);
            } else {
                add_cart_num.setVisibility(View.VISIBLE);
                add_cart_num.setText("" + returnMsg.getCart_num());
            }
                // With no SKU name the SKU row is hidden and skus stays null, so the popup then
                // receives null and an empty list_tab.
                if (TextUtils.isEmpty(returnMsg.getSku_name())) {
                    product_sku.setVisibility(View.GONE);
                } else {
                    skus = returnMsg.getProduct_skus();
                    sku_name.setText(returnMsg.getSku_name());
                    for (ProductSkusModel skuprop : returnMsg.getProduct_skus()) {
                        SkuTabModel tab = new SkuTabModel();
                        // Each SKU name must have the form name:value;name:value; for example
                        // "color:red;size:L" gives two Sku_Name entries, (color, red) and (size,
                        // L).
                        String specs[] = skuprop.getSku_name().split(";");
                        List<Sku_Name> list_name = new ArrayList<>();
                        for (String spec : specs) {
                            String[] nameValue = spec.split(":");
                            Sku_Name sku_name = new Sku_Name();
                            sku_name.setTab_name(nameValue[0]);
                            sku_name.setTab_value(nameValue[1]);
                            list_name.add(sku_name);
                        }
                        // The tab keeps the SKU path, stock and price, so the popup can show and
                        // return the exact SKU chosen.
                        tab.setSku_path(skuprop.getSku_path());
                        tab.setStock(skuprop.getStock());
                        tab.setPrice(skuprop.getPrice());
                        tab.setSku_tab(list_name);
                        list_tab.add(tab);

                    }
                }

            // A zero freight shows free shipping; otherwise the amount is shown with a 运费 prefix.
            if (Tool.isZero(returnMsg.getFreight())) {
                freight.setText("免运费");
            } else {
                freight.setText("运费:" + returnMsg.getFreight());
            }
            // With attributes present, the header row shows but the list starts collapsed (GONE)
            // and att_show is 1, matching what product_att toggles from.
            if (returnMsg.getProps() == null || returnMsg.getProps().size() == 0) {
                product_att.setVisibility(View.GONE);
                mRecycleView.setVisibility(View.GONE);
            } else {
                att_show = 1;
                product_att.setVisibility(View.VISIBLE);
                mRecycleView.setVisibility(View.GONE);
                mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mRecycleView.setAdapter(new ProductAttributeAdapter(getActivity(), returnMsg.getProps()));
            }

            // 产品小图 轮播 预览
            if (returnMsg.getImage_path().size() == 0) {
                // An empty image list hides the carousel; otherwise initRollview builds it.
                mRollViewPager.setVisibility(View.GONE);
            } else {
                mRollViewPager.setVisibility(View.VISIBLE);
                initRollview(returnMsg.getImage_path());
            }
            // Delisted products keep add-cart greyed and relabel the buy button; buy() itself also
            // checks the status and does nothing.
            if (returnMsg.getSale_status().equals("2")) {
                add_cart.setTextColor(getResources().getColor(R.color.color_B3B3B3));
                buy.setText("已下架");
            }
            // describeProduct is the label above the HTML description, hidden when there is no
            // description.
            if (TextUtils.isEmpty(returnMsg.getDescription())) {
                describeProduct.setVisibility(View.GONE);
            } else {
                describeProduct.setVisibility(View.VISIBLE);
                WebSettings settings = description.getSettings();
                // Wide viewport, overview mode and single-column layout make wide HTML fit the
                // screen width; JavaScript is enabled for the description markup.
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                settings.setJavaScriptEnabled(true);
                // The HTML is loaded with no base URL, so the markup itself has to give absolute
                // resource paths.
                description.loadDataWithBaseURL(null,returnMsg.getDescription(), "text/html", "utf-8", null);
            }
        }

        @Override
        public void fialed(String resCode, String message) {
            closeProgress();
        }

    };
    /**
     * Click handler for the carousel pages; only the page-view callback does anything.
     */
    AdapterClickListener adapterClickListenerbundle = new AdapterClickListener<HomeAdResponse>() {
        @Override
        public void setOnItemClickListener(int position, HomeAdResponse o) {

        }

        @Override
        public void setOnViewClickListener(HomeAdResponse response) {
            // 图片轮播的 响应事件
            String image_path = response.getImage_path();
            // Looks for the first image path equal to the clicked one to find where the viewer
            // opens; if none matches it opens at index 0.
            int position = 0;
            for (int i = 0; i < info.getImage_path().size(); i++) {
                if (info.getImage_path().get(i).equals(image_path)) {
                    position = i;
                    break;
                }
            }
            // PhotoViewVpActivity gets the start index together with the full image list, so the
            // user can swipe through every product image.
            Intent intent = new Intent(getActivity(),
                    PhotoViewVpActivity.class);
            intent.putExtra(Constant.PHOTO_BEAN, new PhotoViewBean(position, info
                    .getImage_path()));
            getActivity().startActivity(intent);
        }

    };
    /**
     * A tapped recommended product opens a new instance of this activity with that product's id,
     * stacked on top of the current page.
     */
    AdapterClickListener likeAdapterListener=new AdapterClickListener<GoodsmsgModel>() {
        @Override
        public void setOnItemClickListener(int position, GoodsmsgModel goodsmsgModel) {
            startActivity(new Intent(getActivity(), ProductDetailActivity_.class).putExtra("product_id", goodsmsgModel.getId()));
        }

        @Override
        public void setOnViewClickListener(GoodsmsgModel goodsmsgModel) {

        }
    };

    /**
     * att_show 1 means collapsed and 2 means expanded; each tap flips it, turning the arrow to 90
     * degrees and showing the list, or back to 0 and hiding it.
     */
    @Click(R.id.product_att)
    void product_att() {
        if (att_show == 1) {
            product_att_iv.animate().rotation(90);
            mRecycleView.setVisibility(View.VISIBLE);
            att_show = 2;
        } else {
            product_att_iv.animate().rotation(0);
            att_show = 1;
            mRecycleView.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the popup only to choose a spec (select_type 0); delisted products ignore the tap.
     */
    @Click(R.id.product_sku)
    void productSku(){
        if (info == null) return;
        if (!info.getSale_status().equals("2")) {
            select_type = 0;
            // The popup is built once with info, skus and list_tab as they are at first use; later
            // opens only change its select type.
            if (productAttPop == null) {
                productAttPop = new ProductAttPopWindow(getActivity(), info, skus, list_tab, select_type);
                productAttPop.setFocusable(true);
                productAttPop.setPopwindowClickLister(this);
            }
            productAttPop.setSelectType(select_type);
            // Dims the activity to half opacity while the popup is shown at the bottom.
            productAttPop.backgroundAlpha(getActivity(), 0.5f);
            productAttPop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        }
    }

    // 正常轮播图
    private void initRollview(List<String> imgs) {
        // Pages auto-advance every 4000 ms with a 500 ms transition.
        mRollViewPager.setPlayDelay(4000);
        mRollViewPager.setAnimationDurtion(500);
        testAdapter = new TestNormalAdapter(getActivity(), adapterClickListenerbundle);
        // Each image URL is wrapped in a HomeAdResponse, with its index as both the numeric id and
        // the string id, and appended to bannerList.
        for (int i = 0; i < imgs.size(); i++) {
            banner = new HomeAdResponse(i,
                    i + "", "", imgs.get(i));
            bannerList.add(banner);
        }
        testAdapter.setPicture(bannerList, 2);
        mRollViewPager.setAdapter(testAdapter);
        mRollViewPager.setHintView(new ColorPointHintView(getActivity(), getResources()
                .getColor(R.color.colorPrimary), Color.WHITE));
    }

    /**
     * Sets only the header background's alpha; 0 is fully transparent and 1 fully opaque.
     */
    public void setAlpha(float percent) {
        search_bg.setAlpha(percent);
    }

    /**
     * Alpha follows scroll linearly up to the header height; for example, with a height of 120, a
     * scroll of 30 gives 0.25 and a scroll of 60 gives 0.5. Between a third and a half of the
     * height setToolBack is not called, so the last state stays.
     */
    @Override
    public void scroller(int scrolly) {
        int height = search_bg.getMeasuredHeight();
        if (scrolly <= 0) {
            setAlpha(0);
            setToolBack(0);
        } else if (scrolly >= height) {
            setAlpha(1f);
            setToolBack(1);
        } else {
            if (scrolly <= height / 3) {
                setToolBack(0);
            }
            if (scrolly >= height / 2) {
                setToolBack(1);
            }
            float p = (float) scrolly / (float) height;
            setAlpha(p);
        }
    }

    /**
     * 顶部工具栏亮暗
     *
     * @param i
     */
    public void setToolBack(int i) {
        // Either value sets the arrow_l drawable on the left menu.
        if (i != 0) {
            mNavbar.setLeftMenuIcon(R.drawable.arrow_l);

        } else {
            mNavbar.setLeftMenuIcon(R.drawable.arrow_l);

        }
    }

    /**
     * Needs a stored Authorization value; without one it opens the login screen instead of adding
     * anything.
     */
    @Click(R.id.add_cart)
    void add_Cart() {
        String key_Authorization = "Authorization";
        String Authorization = SecurePreferences.getInstance()
                .getString(key_Authorization, "");
        if (TextUtils.isEmpty(Authorization)) {
            startActivity(new Intent(getActivity(), LoginActivity_.class));
        } else {
                if (info == null) return;
                select_type=1;
                // The label holds 选择 only after popSure has written 已选择:..., so once a spec has
                // been picked the item is added directly with the saved skuProp and buy_num;
                // otherwise the popup opens in add-cart mode.
                if (!sku_name.getText().toString().contains("选择")) {
                    if (productAttPop == null) {
                        productAttPop = new ProductAttPopWindow(getActivity(), info, skus, list_tab, select_type);
                        productAttPop.setFocusable(true);
                        productAttPop.setPopwindowClickLister(this);
                    }
                    productAttPop.setSelectType(select_type);
                    productAttPop.backgroundAlpha(getActivity(), 0.5f);
                    productAttPop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                } else {
                    if (skuProp != null) {
                    addCart(skuProp.getSku_path(), skuProp.getSku_name(), buy_num, skuProp.getPrice(), info.getBind_no());
                    } else {
                    // With no saved SKU, the item is added with an empty SKU path and the
                    // product's base price.
                    addCart("", "", buy_num, info.getPrice(), info.getBind_no());
                    }
                }

        }
    }

    /**
     * Opens the cart as a fragment for this product's bind_no, passing the fixed argument "2".
     */
    @Click(R.id.cart_ll)
    void cart_ll(){
                if (info == null) return;
                showFragment(ShoppingTrolleyFragment.getInstance(info.getBind_no(), "2"));
    }
    /**
     * Works like add_Cart with select_type 2, but delisted products are ignored and login is
     * checked later, inside buyProduct.
     */
    @Click(R.id.buy)
    void buy() {
        if (info == null) return;
        if (!info.getSale_status().equals("2")) {
            select_type=2;
            if (!sku_name.getText().toString().contains("选择")) {
                if (productAttPop == null) {
                    productAttPop = new ProductAttPopWindow(getActivity(), info, skus, list_tab, select_type);
                    productAttPop.setFocusable(true);
                    productAttPop.setPopwindowClickLister(this);
                }
                productAttPop.setSelectType(select_type);
                productAttPop.backgroundAlpha(getActivity(), 0.5f);
                productAttPop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            } else {
                if (skuProp != null) {
                buyProduct(skuProp.getSku_path(), skuProp.getSku_name(), buy_num, skuProp.getPrice(), info.getBind_no());
                } else {
                buyProduct("", "", buy_num, info.getPrice(), info.getBind_no());
                }
            }
        }
    }

    /**
     * The request is built from info's id and name plus the given SKU path, quantity, unit price
     * and merchant number.
     */
    public void addCart(String sku_path, final String sku_name, int quantity, final String unit_price, String merchant_no) {
        AddCartRequest request = new AddCartRequest(merchant_no, info.getId()+"", sku_path, quantity, unit_price, info.getName());
        UserManager.addCart(request, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg) {
                // The reply is used as the new cart count: the badge is shown when it is not "0",
                // but its text is set in both cases.
                if (!returnMsg.equals("0")){
                    add_cart_num.setVisibility(View.VISIBLE);
                }
                add_cart_num.setText(returnMsg);
                ToastUtil.showToast("添加成功,在购物车等亲");
            }

            @Override
            public void fialed(String resCode, String message) {
                Log.d("sss", "fialed: ");
            }
        });
    }

    /**
     * Sends a one-item checkout with the given SKU and quantity, then shows the order confirmation
     * fragment with the server's CheckOutBuyRespond.
     */
    public void buyProduct(String sku_path, final String sku_name, int quantity, final String unit_price, String merchant_no) {
        showProgress();
        List<CheckOutBuyRequest> checkOutBuyRequestList = new ArrayList<>();
        // The product id goes through string concatenation and Long.parseLong because the request
        // takes a long.
        CheckOutBuyRequest checkOutBuyRequest = new CheckOutBuyRequest(info.getBind_no()
                , Long.parseLong(info.getId()+""), quantity, sku_path
                , info.getName(), unit_price);
        checkOutBuyRequestList.add(checkOutBuyRequest);
        String key_Authorization = "Authorization";
        String Authorization = SecurePreferences.getInstance()
                .getString(key_Authorization, "");
        // Progress is shown before the login check, so this branch has to close it before sending
        // the user to log in.
        if (TextUtils.isEmpty(Authorization)) {
            closeProgress();
            startActivity(new Intent(getActivity(), LoginActivity_.class));
        } else {
            UserManager.checkoutBuy(checkOutBuyRequestList, new ResponseResultListener<CheckOutBuyRespond>() {
                @Override
                public void success(CheckOutBuyRespond returnMsg) {
                    closeProgress();
                    // The checkout reply is passed to SureOrderFragment under the "data" key as a
                    // Serializable.
                    SureOrderFragment sureOrderFragment = SureOrderFragment_.builder().build();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", returnMsg);
                    sureOrderFragment.setArguments(bundle);
                    showFragment(sureOrderFragment);
                }

                @Override
                public void fialed(String resCode, String message) {
                    closeProgress();
                }
            });
        }
    }

    /**
     * Saves the chosen SKU and quantity so later add-cart or buy taps can reuse them without the
     * popup, then acts according to the mode the popup was opened in.
     */
    @Override
    public void popSure(ProductSkusModel skuProp, int car_num, int select_type) {
        this.skuProp = skuProp;
        this.buy_num=car_num;
        if (select_type == 0) {
            // 规格弹出框
            if (null != skuProp) {
                // The 已选择 prefix makes the label contain 选择, which is what later makes add_Cart
                // and buy skip the popup.
                sku_name.setText("已选择:" + skuProp.getSku_name());
            }
            productAttPop.dismiss();
        } else if (select_type == 1) {
            if (skuProp != null) {
                addCart(skuProp.getSku_path(), skuProp.getSku_name(), car_num, skuProp.getPrice(), info.getBind_no());
            } else {
                addCart("", "", car_num, info.getPrice(), info.getBind_no());
            }
            productAttPop.dismiss();
        } else if (select_type == 2) {
            if (skuProp != null) {
                buyProduct(skuProp.getSku_path(), skuProp.getSku_name(), car_num, skuProp.getPrice(), info.getBind_no());
            } else {
                buyProduct("", "", car_num, info.getPrice(), info.getBind_no());
            }
            productAttPop.dismiss();
        }
    }

    //获取推荐商品
    private void getRecommendProduct() {
        UserManager.getGoodsLike("", new ResponseResultListener<List<GoodsmsgModel>>() {
            @Override
            public void success(List<GoodsmsgModel> returnMsg) {
                // A null or empty list hides the whole recommendation section.
                if (returnMsg==null||returnMsg.size()==0){
                    recommend_product.setVisibility(View.GONE);
                }else {
                    recommend_product.setVisibility(View.VISIBLE);
                    product_recommend.setHasFixedSize(true);
                    // Nested scrolling is turned off so the outer scroll view handles scrolling
                    // and its scroll listener keeps receiving events.
                    product_recommend.setNestedScrollingEnabled(false);
                    product_recommend.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    product_recommend.addItemDecoration(new SpaceItemDecoration(2, 15, false));
                    likeAdapter=new HomeLikeAdapter(getActivity(),returnMsg,likeAdapterListener);
                    product_recommend.setAdapter(likeAdapter);
                }

            }

            @Override
            public void fialed(String resCode, String message) {
                Log.d("ddd", "fialed: ");
            }
        });
    }

    /**
     * Delivered on the main thread, so the badge can be changed directly; a count of 0 hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppingTrolleyDeleteEvent event) {
        cart_num=event.getCount();
        if (cart_num==0){
            add_cart_num.setVisibility(View.GONE);
        }else {
            add_cart_num.setVisibility(View.VISIBLE);
            add_cart_num.setText(String.valueOf(cart_num));
        }
    }
    @Override
    public void onDestroy() {
        // Unregisters before the activity is torn down, so no cart event reaches its released
        // views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
