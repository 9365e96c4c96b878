/*
 * Shows the shopping cart as one flat list of shop header, goods and shop footer rows. The user
 * can tick single goods or whole shops, and the screen keeps a running total and a gift amount
 * derived from it. Goods are deleted by swiping, and the ticked goods are sent to checkout.
 * getCartsList fills listObject from the server; the adapter callbacks, the select-all handler and
 * the swipe-delete callback then edit that same list in place, update TotalPrice, TotalFreePrice
 * and the per-shop footer totals, and refresh the adapter. findShop and findShopBottom locate a
 * shop's header and footer by shop id for all of these, and every reload clears the list first
 * because getCartsList only appends.
 */
package com.ralvefen.glb.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.JupshReceiveActivity_;
import com.ralvefen.glb.activities.LoginActivity_;
import com.ralvefen.glb.activities.MainActivity_;
import com.ralvefen.glb.activities.ProductDetailActivity_;
import com.ralvefen.glb.adapters.HomeLikeAdapter;
import com.ralvefen.glb.adapters.ShoppingTrolleyAdapter;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.AdapterClickListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.intefaces.ShoppingTrolleyAdapterListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.CartListModel;
import com.ralvefen.glb.models.DeleteCartRequest;
import com.ralvefen.glb.models.GoodsmsgModel;
import com.ralvefen.glb.models.ShoppingTrolleyBottomModel;
import com.ralvefen.glb.models.ShoppingTrolleyDeleteEvent;
import com.ralvefen.glb.models.ShoppingTrolleyModel;
import com.ralvefen.glb.models.ShoppingTrolleyTitleModel;
import com.ralvefen.glb.networks.requests.CheckOutBuyRequest;
import com.ralvefen.glb.networks.responses.CartsListRespond;
import com.ralvefen.glb.networks.responses.CheckOutBuyRespond;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.view.pulltorefresh.PullToRefreshBase;
import com.ralvefen.glb.view.pulltorefresh.PullToRefreshScrollView;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Cart screen whose rows in listObject are grouped per shop as one ShoppingTrolleyTitleModel, then
 * that shop's ShoppingTrolleyModel goods, then one ShoppingTrolleyBottomModel; selectAllCount and
 * the checkout loop rely on a shop's header coming before its goods.
 */
public class ShoppingTrolleyFragment extends BaseFragment implements View.OnClickListener
{
    private static final String TAG = "ShoppingTrolleyActivity";

    private NavBarBack mNavbar;
    private RecyclerView mRecyclerLikeProduct;
    private RelativeLayout mLikeproductRl;
    private SwipeMenuRecyclerView recyclerView;   //购物车数据 列表
    private PullToRefreshScrollView pullToRefreshScrollView;  //上下拉刷新

    private RelativeLayout shopping_trolley_select_all_rl;    //全选按钮布局
    private RelativeLayout noData;    //没有数据
    private CheckBox mSelectAllGoodsCheckBox;
    private TextView mTotalPriceTextView;
    private TextView mShoppingTrolleyTotalFreePriceTv;   //赠送 金额

    private ShoppingTrolleyAdapter mShoppingTrolleyAdapter;
    private HomeLikeAdapter likeAdapter;
    /**
     * Mixed-type row list shared with mShoppingTrolleyAdapter, holding header, goods and footer
     * models; positions handed back by adapter callbacks index straight into this list.
     */
    private List<Object> listObject=new ArrayList<>();
    /**
     * Sum of unit price times quantity over the ticked goods that are buyable; it is changed
     * incrementally by the tick callbacks and reset to 0.00 on reload.
     */
    private BigDecimal TotalPrice=new BigDecimal("0.00");
    /**
     * TotalPrice multiplied by freePresent, or 0.00 whenever the formatted total counts as zero
     * for Tool.isZero.
     */
    private BigDecimal TotalFreePrice=new BigDecimal("0.00");
    /**
     * Page number passed to CartsList; it is set back to 1 before every full reload.
     */
    private int  CURTURNPAGE=1;
    private String shopID="";
    /**
     * Created together with the fragment, so posted runnables run on the looper of the thread that
     * constructed it; the delete callback uses it to update the total labels and the select-all
     * box.
     */
    private Handler  handler=new Handler();

    /**
     * Guards setUserVisibleHint: it turns true only at the end of initViewAndData, after the
     * adapter exists, and turns false again in onDestroy.
     */
    private Boolean isViewCreate=false;

    /**
     * Example: a total of 100.00 times 0.119 gives 11.90000, since BigDecimal multiply adds the
     * scales (2 + 3 = 5); Tool.formatPrice is applied before display.
     */
    private BigDecimal freePresent=new BigDecimal("0.119");  //赠送比例

    /**
     * Builds the fragment with its arguments under "merchant_no" and "typeFrom"; onViewCreated
     * reads both back from the Bundle.
     */
    public static ShoppingTrolleyFragment getInstance(String shopID,String typeFrom)
    {
        ShoppingTrolleyFragment tempFragment = new ShoppingTrolleyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("merchant_no",shopID);
        bundle.putString("typeFrom",typeFrom);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated without a parent view, so the layout is not attached to the container here.
        return inflater.inflate(R.layout.activity_shopping_trolley_layout,null);
    }

    /**
     * A value of "1" shows the message icon and hides the back button; any other value shows a
     * back arrow that closes this fragment.
     */
    private String  typeFrom="";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is cleared and the adapter notified before fetching; without the clear,
        // getCartsList would append a second copy of every shop.
        if (isVisibleToUser&&isViewCreate){//可见时重新加载数据
            this.CURTURNPAGE=1;
            listObject.clear();
            mShoppingTrolleyAdapter.notifyDataSetChanged();
            getCartsList();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // A missing merchant_no becomes an empty string so later string use does not meet null.
        shopID = getArguments().getString("merchant_no");
        if (shopID==null){
            shopID="";
        }
        typeFrom = getArguments().getString("typeFrom");

        mNavbar=(NavBarBack)view.findViewById(R.id.mNavbar);
        mLikeproductRl = (RelativeLayout) view.findViewById(R.id.likeproduct);
        mRecyclerLikeProduct = (RecyclerView) view.findViewById(R.id.recycler_like_product);
        recyclerView=(SwipeMenuRecyclerView)view.findViewById(R.id.mSwipeMenuRecycleView);  //列表
        pullToRefreshScrollView  = (PullToRefreshScrollView) view.findViewById(R.id.pullToRefreshScrollView);
        shopping_trolley_select_all_rl = (RelativeLayout)view.findViewById(R.id.shopping_trolley_select_all_rl);
        Button mGoToPayButton=(Button)view.findViewById(R.id.shopping_trolley_go_to_pay_bt);
        //没有数据
        noData = (RelativeLayout)view.findViewById(R.id.not_data);
        mSelectAllGoodsCheckBox = (CheckBox)view.findViewById(R.id.shopping_trolley_select_all_cb);
        mTotalPriceTextView=(TextView)view.findViewById(R.id.shopping_trolley_total_price_tv);
        mShoppingTrolleyTotalFreePriceTv = (TextView) view.findViewById(R.id.shopping_trolley_total_free_price_tv);
        // The select-all layout, the stroll view and the pay button all share onClick, which tells
        // them apart by view id.
        shopping_trolley_select_all_rl.setOnClickListener(this);
        view.findViewById(R.id.stroll).setOnClickListener(this);

        mGoToPayButton.setOnClickListener(this);
        // Runs only after all views above are found, because it configures them and starts the
        // first network loads.
        initViewAndData();
    }

    protected void initViewAndData()
    {
        mNavbar.setMiddleTitle("购物车");
        // Entry with typeFrom "1": the right icon opens the message screen and the left menu is
        // disabled.
        if (typeFrom.equals("1")){
            mNavbar.setRightMenuIcon(R.drawable.home_xiaoxi);  //右侧菜单图标
            mNavbar.setLeftMenuEnabled(false);  //是否显示左侧图标;
            mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
                @Override
                public void onRightMenuClick(View v) {
                    super.onRightMenuClick(v);
                    //跳转到 消息界面
                    //改成没有通知
                    SecurePreferences.getInstance().edit().putBoolean("RED_MESSAGE", false).commit();
                    startActivity(new Intent(getActivity(), JupshReceiveActivity_.class));
                }
            });
        }else {
            mNavbar.setRightTxtIsVisible(false);  //右侧文本
            mNavbar.setLeftMenuIcon(R.drawable.arrow_l);  //左侧图标;
            mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
                @Override
                public void onLeftMenuClick(View v) {
                    super.onLeftMenuClick(v);
                    finishFragment(); //关闭fragment
                }
            });
        }
        // The adapter receives listObject itself, so edits made by this class show up after a
        // notifyDataSetChanged call.
        mShoppingTrolleyAdapter=new ShoppingTrolleyAdapter(getActivity(),listObject, shoppingTrolleyAdapterListener);

        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the list scrolls as part of the enclosing
        // PullToRefreshScrollView.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 设置监听器。
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

        recyclerView.setAdapter(mShoppingTrolleyAdapter);
        // The first load needs no clear because listObject starts empty.
        getCartsList();
        getLikeProduct();
        // Both pull directions are enabled, but only a pull from the start reloads; a pull from
        // the end just ends the refresh animation.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
                if (mode==PullToRefreshBase.Mode.PULL_FROM_START){
                    // Same reset-and-clear order as in setUserVisibleHint, and the "guess you
                    // like" section is fetched again as well.
                    CURTURNPAGE=1;
                    listObject.clear();
                    mShoppingTrolleyAdapter.notifyDataSetChanged();
                    getCartsList();
                    getLikeProduct();
                } else {
                    pullToRefreshScrollView.onRefreshComplete();
                }
            }
        });
        // Set last, so a visibility callback cannot reload before the adapter and listeners exist.
        isViewCreate=true;
    }

    /**
     * Fetches the cart for CURTURNPAGE and appends one header, the goods and one footer per shop
     * to listObject, then resets the selection state. Callers must clear the list first.
     */
    private void getCartsList() {
        showProgress();
        UserManager.CartsList(CURTURNPAGE,new ResponseResultListener<List<CartsListRespond>>() {
            @Override
            public void success(List<CartsListRespond> result) {
                Log.d(TAG, "success: ");
                closeProgress();
                // An empty result shows the no-data layout in place of the list.
                if (result.size()==0){
                    noData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    noData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                for (int j = 0; j <result.size() ; j++) {
                    // Each shop header starts unticked and visible, with its warehouse name kept
                    // for the checkout rule.
                    ShoppingTrolleyTitleModel shoppingTrolleyTitleModel=new ShoppingTrolleyTitleModel(result.get(j).getMerchant_no(),result.get(j).getShop_name(),result.get(j).getLogo(),false,true,result.get(j).getEntrepot_name());
                    listObject.add(shoppingTrolleyTitleModel);
                    int countBuy=0;
                    for (int i = 0; i <result.get(j).getCarts().size() ; i++) {
                        CartListModel cartListModel=result.get(j).getCarts().get(i);
                        ShoppingTrolleyModel shoppingTrolleyModel=new ShoppingTrolleyModel(result.get(j).getMerchant_no(),cartListModel.getCart_id(),result.get(j).getShop_name(),cartListModel.getProduct_id(),
                                cartListModel.getProduct_name(), cartListModel.getMarket_price(),cartListModel.getUnit_price(),cartListModel.getQuantity(),
                                cartListModel.getThumbnails_url(),false,cartListModel.getSku_path(),cartListModel.getSku_name(),"",cartListModel.getType(),cartListModel.isIs_buy(),cartListModel.getFail());
                        // Goods that are not buyable start ticked and stay that way, so
                        // isSelectAll and isSelectShopAll do not count them as unticked. The
                        // totals and checkout still skip them because both require isBuy.
                        if (!cartListModel.isIs_buy()){
                            shoppingTrolleyModel.setCheck(true);
                        }
                        listObject.add(shoppingTrolleyModel);
                        if (!cartListModel.isIs_buy()){
                            countBuy++;
                        }
                    }
                    // The shop footer's running total starts at "0".
                    ShoppingTrolleyBottomModel shoppingTrolleyBottomModel=new ShoppingTrolleyBottomModel(result.get(j).getMerchant_no(),"0");
                    listObject.add(shoppingTrolleyBottomModel);
                    // countBuy counts the non-buyable goods; when it equals the shop's goods count
                    // the header is hidden. For example, 3 goods all with is_buy false give 3 ==
                    // 3, and a shop with no goods gives 0 == 0.
                    if (countBuy==result.get(j).getCarts().size()){
                        shoppingTrolleyTitleModel.setVisible(false);
                    }
                }
                 mShoppingTrolleyAdapter.setData(listObject); //数据 列表
                 pullToRefreshScrollView.onRefreshComplete();
                 // After a reload no buyable goods are ticked, so the select-all box is cleared
                 // and both totals go back to 0.00.
                 if(mSelectAllGoodsCheckBox.isChecked()){
                     mSelectAllGoodsCheckBox.setChecked(false);
                 }
                 TotalPrice=new BigDecimal("0.00");
                 TotalFreePrice=new BigDecimal("0.00");
                 mTotalPriceTextView.setText("¥ "+Tool.formatPrice(TotalPrice.toString()));
                 mShoppingTrolleyTotalFreePriceTv.setText("¥0.00");
            }

            @Override
            public void fialed(String resCode, String message) {
                pullToRefreshScrollView.onRefreshComplete();
                closeProgress();
                Log.d(TAG, "fialed: ");
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Opens the main activity from the empty-cart view.
            case R.id.stroll:  //去逛逛
                Intent intent=new Intent(getActivity(), MainActivity_.class);
                startActivity(intent);
                break;
            case R.id.shopping_trolley_select_all_rl:// 全选
                 // An unticked box becomes ticked and selectAllCount ticks every row and
                 // recomputes all totals; a ticked box takes the branch below, which unticks
                 // everything.
                 if(!mSelectAllGoodsCheckBox.isChecked()){
                        mSelectAllGoodsCheckBox.setChecked(true);
                        selectAllCount();
                   }else {
                     if (mSelectAllGoodsCheckBox.isChecked()){
                         mSelectAllGoodsCheckBox.setChecked(false);
                         for (int i = 0; i <listObject.size() ; i++) {
                             if (listObject.get(i) instanceof ShoppingTrolleyModel){
                                 ShoppingTrolleyModel shoppingTrolleyModel=(ShoppingTrolleyModel)listObject.get(i);
                                 shoppingTrolleyModel.setCheck(false);
                                 // Non-buyable goods are ticked again straight after being
                                 // unticked, keeping the rule set in getCartsList.
                                 if (!shoppingTrolleyModel.isBuy()){
                                     shoppingTrolleyModel.setCheck(true);
                                 }
                             }else if (listObject.get(i) instanceof ShoppingTrolleyTitleModel){
                                 ShoppingTrolleyTitleModel shoppingTrolleyTitleModel=(ShoppingTrolleyTitleModel)listObject.get(i);
                                 shoppingTrolleyTitleModel.setCheck(false);
                             }else if (listObject.get(i) instanceof ShoppingTrolleyBottomModel){
                                 ((ShoppingTrolleyBottomModel)listObject.get(i)).setAll(new BigDecimal("0.00"));
                             }
                             // The total is zeroed on every pass, so the labels end at ¥ 0.00 and
                             // ¥0.00.
                             TotalPrice=new BigDecimal("0.00");
                             mTotalPriceTextView.setText("¥ "+ Tool.formatPrice(TotalPrice.toString()));
                             if (Tool.isZero(Tool.formatPrice(TotalPrice.toString()))){
                                 TotalFreePrice = new BigDecimal("0.00");
                                 mShoppingTrolleyTotalFreePriceTv.setText("¥0.00");
                             } else {
                                 TotalFreePrice = TotalPrice.multiply(freePresent);
                                 mShoppingTrolleyTotalFreePriceTv.setText("¥"+Tool.formatPrice(TotalFreePrice.toString()));
                             }
                             mShoppingTrolleyAdapter.notifyDataSetChanged();
                        }
                     }
                  }
                break;
            case R.id.shopping_trolley_go_to_pay_bt:   //结算
                // Collects one CheckOutBuyRequest per ticked, buyable goods row, in list order.
                List<CheckOutBuyRequest> checkOutBuyRequestList=new ArrayList<>();
                String jisandi="";
                int count=0;
                for (int i = 0; i < listObject.size() ; i++)   //商品 遍历
                {
                    if (listObject.get(i) instanceof ShoppingTrolleyModel) {
                        ShoppingTrolleyModel shoppingTrolleyModel=(ShoppingTrolleyModel)listObject.get(i);
                        // Goods that are ticked but not buyable are left out, which is why
                        // pre-ticking them in getCartsList does not affect checkout.
                        if (shoppingTrolleyModel.isCheck()&&shoppingTrolleyModel.isBuy()){
                            CheckOutBuyRequest checkOutBuyRequest=new CheckOutBuyRequest(shoppingTrolleyModel.getShopID(),shoppingTrolleyModel.getProductId(),
                                                                                          shoppingTrolleyModel.getQuantity(),shoppingTrolleyModel.getSku_path(),
                                                                                          shoppingTrolleyModel.getProductName(),shoppingTrolleyModel.getUnitPrice());
                            checkOutBuyRequestList.add(checkOutBuyRequest);
                            count++;
                            // The first selected goods row fixes the warehouse name, read from its
                            // shop header; every later one must match. For example, two goods
                            // whose shops show warehouses X and Y stop here with a toast, and no
                            // request is sent.
                            if (count==1){
                                ShoppingTrolleyTitleModel shoppingTrolleyTitleModel=(ShoppingTrolleyTitleModel) listObject.get(findShop(shoppingTrolleyModel.getShopID()));
                                jisandi=shoppingTrolleyTitleModel.getEntrepot_name();
                            }
                            if (count>1) {
                                ShoppingTrolleyTitleModel shoppingTrolleyTitleModel2=(ShoppingTrolleyTitleModel) listObject.get(findShop(shoppingTrolleyModel.getShopID()));
                                if (!jisandi.equals(shoppingTrolleyTitleModel2.getEntrepot_name())){
                                    ToastUtil.showToast("不能同时购买两个集散地的商品，请重新选择");
                                    return;
                                }
                            }
                        }
                    }
                }

                // With nothing selected, a toast is shown and no request is made.
                if (checkOutBuyRequestList.size()==0){
                    ToastUtil.showToast("请选择商品！");
                    return;
                }

                // The stored Authorization token is checked only after selection passes; an empty
                // token opens the login screen instead of sending the request.
                if (TextUtils.isEmpty(SecurePreferences.getInstance().getString("Authorization",""))) {
                    Intent intent1=new Intent(getActivity(), LoginActivity_.class);
                    startActivity(intent1);
                    return;
                }

                // On success the checkout response is passed as "data" to a new SureOrderFragment,
                // which is then shown; a failure is only logged.
                UserManager.checkoutBuy(checkOutBuyRequestList, new ResponseResultListener<CheckOutBuyRespond>() {
                    @Override public void success(CheckOutBuyRespond returnMsg) {
                        Log.d(TAG, "success: ");
                        SureOrderFragment sureOrderFragment = SureOrderFragment_.builder().build();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", returnMsg);
                        sureOrderFragment.setArguments(bundle);
                        showFragment(getActivity(), sureOrderFragment);
                    }
                    @Override public void fialed(String resCode, String message) {
                        Log.d(TAG, "fialed: ");
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Receives row events from the adapter; each method edits the model at the given position,
     * adjusts TotalPrice and the shop footer, refreshes the labels and notifies the adapter.
     */
    ShoppingTrolleyAdapterListener shoppingTrolleyAdapterListener = new ShoppingTrolleyAdapterListener() {

        @Override
        public void checkGood(ShoppingTrolleyModel shoppingTrolleyModel, int position) {  //单选
            ((ShoppingTrolleyModel)listObject.get(position)).setCheck(true);
            if (shoppingTrolleyModel.isBuy()){
                // Adds unit price times quantity. For example, "12.50" and 3 give 37.50, added to
                // the running total.
                TotalPrice=TotalPrice.add(new BigDecimal(((ShoppingTrolleyModel)listObject.get(position)).getUnitPrice()).multiply(new BigDecimal(((ShoppingTrolleyModel)listObject.get(position)).getQuantity()+"")));
            }

            mTotalPriceTextView.setText("¥ "+Tool.formatPrice(TotalPrice.toString()));
            if (Tool.isZero(Tool.formatPrice(TotalPrice.toString()))){
                TotalFreePrice = new BigDecimal("0.00");
                mShoppingTrolleyTotalFreePriceTv.setText("¥0.00");
            } else {
                TotalFreePrice = TotalPrice.multiply(freePresent);
                mShoppingTrolleyTotalFreePriceTv.setText("¥"+Tool.formatPrice(TotalFreePrice.toString()));
            }
            //每个商家对应的  结算
            int index=findShop(((ShoppingTrolleyModel)listObject.get(position)).getShopID());
            if (index>-1 && isSelectShopAll(index)){
                ((ShoppingTrolleyTitleModel)listObject.get(index)).setCheck(true);
            }
            if (isSelectAll()){
                mSelectAllGoodsCheckBox.setChecked(true);
            }

            ((ShoppingTrolleyModel)listObject.get(position)).setCheck(true);
            // The shop's footer total grows by the same line amount.
            ShoppingTrolleyBottomModel shoppingTrolleyBottomModel=(ShoppingTrolleyBottomModel)listObject.get(findShopBottom(shoppingTrolleyModel.getShopID()));
            shoppingTrolleyBottomModel.setAll(shoppingTrolleyBottomModel.getAll().add(new BigDecimal(((ShoppingTrolleyModel)listObject.get(position)).getUnitPrice()).multiply(new BigDecimal(((ShoppingTrolleyModel)listObject.get(position)).getQuantity()+""))));

            mShoppingTrolleyAdapter.notifyDataSetChanged();

        }

        @Override
        public void cancelCheckGood(ShoppingTrolleyModel shoppingTrolleyModel, int position) {  //点击取消按钮
            ((ShoppingTrolleyModel)listObject.get(position)).setCheck(false);
            if (shoppingTrolleyModel.isBuy()){
                // Subtracts the same line amount that checkGood added, keeping the running total
                // consistent.
                TotalPrice=TotalPrice.subtract(new BigDecimal(((ShoppingTrolleyModel)listObject.get(position)).getUnitPrice()).multiply(new BigDecimal(((ShoppingTrolleyModel)listObject.get(position)).getQuantity()+"")));
            }
            mTotalPriceTextView.setText("¥ "+Tool.formatPrice(TotalPrice.toString()));
            if (Tool.isZero(Tool.formatPrice(TotalPrice.toString()))){
                TotalFreePrice = new BigDecimal("0.00");
                mShoppingTrolleyTotalFreePriceTv.setText("¥0.00");
            } else {
                TotalFreePrice = TotalPrice.multiply(freePresent);
                mShoppingTrolleyTotalFreePriceTv.setText("¥"+Tool.formatPrice(TotalFreePrice.toString()));
            }

            // The shop header is unticked without any check, since one of its goods is now
            // unticked.
            int index=findShop(((ShoppingTrolleyModel)listObject.get(position)).getShopID());
            if (index>-1){
                ((ShoppingTrolleyTitleModel)listObject.get(index)).setCheck(false);
            }
            // isNoSelectAll is true as soon as any goods row is unticked, so the select-all box is
            // cleared.
            if (isNoSelectAll()){
                mSelectAllGoodsCheckBox.setChecked(false);
            }

            ((ShoppingTrolleyModel)listObject.get(position)).setCheck(false);
            // The shop footer total shrinks by the line amount.
            ShoppingTrolleyBottomModel shoppingTrolleyBottomModel=(ShoppingTrolleyBottomModel)listObject.get(findShopBottom(shoppingTrolleyModel.getShopID()));
            shoppingTrolleyBottomModel.setAll(shoppingTrolleyBottomModel.getAll().subtract(new BigDecimal(((ShoppingTrolleyModel)listObject.get(position)).getUnitPrice()).multiply(new BigDecimal(((ShoppingTrolleyModel)listObject.get(position)).getQuantity()+"" ))));
            mShoppingTrolleyAdapter.notifyDataSetChanged();
        }

        // Ticks the shop header and all of its goods; only goods that were unticked are added, so
        // amounts already in the totals are not counted twice.
        @Override
        public void checkShop(ShoppingTrolleyTitleModel shoppingTrolleyTitleModel, int position) {  //点击的是商店 选中按钮

            ((ShoppingTrolleyTitleModel)listObject.get(position)).setCheck(true);
            ShoppingTrolleyBottomModel shoppingTrolleyBottomModel=(ShoppingTrolleyBottomModel)listObject.get(findShopBottom(shoppingTrolleyTitleModel.getShopID()));

            for (int i = 0; i <listObject.size() ; i++) {
                if (listObject.get(i) instanceof ShoppingTrolleyModel) {
                    ShoppingTrolleyModel shoppingTrolleyModel=(ShoppingTrolleyModel) listObject.get(i);
                    if (shoppingTrolleyModel.getShopID().equals(shoppingTrolleyTitleModel.getShopID())){
                        if (!shoppingTrolleyModel.isCheck()){
                            shoppingTrolleyModel.setCheck(true);
                            if (shoppingTrolleyModel.isBuy()){
                                TotalPrice=TotalPrice.add(new BigDecimal(shoppingTrolleyModel.getUnitPrice()).multiply(new BigDecimal(shoppingTrolleyModel.getQuantity()+"")));
                                shoppingTrolleyBottomModel.setAll(shoppingTrolleyBottomModel.getAll().add(new BigDecimal(shoppingTrolleyModel.getUnitPrice()).multiply(new BigDecimal(shoppingTrolleyModel.getQuantity()+"" ))));
                            }
                            mTotalPriceTextView.setText("¥ "+Tool.formatPrice(TotalPrice.toString()));
                            if (Tool.isZero(Tool.formatPrice(TotalPrice.toString()))){
                                TotalFreePrice = new BigDecimal("0.00");
                                mShoppingTrolleyTotalFreePriceTv.setText("¥0.00");
                            } else {
                                TotalFreePrice = TotalPrice.multiply(freePresent);
                                mShoppingTrolleyTotalFreePriceTv.setText("¥"+Tool.formatPrice(TotalFreePrice.toString()));
                            }
                        }
                    }
                }
            }
            if (isSelectAll()){
                mSelectAllGoodsCheckBox.setChecked(true);
            }
            mShoppingTrolleyAdapter.notifyDataSetChanged();
        }

        // Unticks the header at position and every ticked goods row of the shop, subtracting
        // buyable amounts from TotalPrice and the footer.
        @Override
        public void cancelCheckShop(ShoppingTrolleyTitleModel shoppingTrolleyTitleModel, int position) {

            ShoppingTrolleyTitleModel shoppingTrolleyTitleModel1=( ShoppingTrolleyTitleModel) listObject.get(position);
            ShoppingTrolleyBottomModel shoppingTrolleyBottomModel=(ShoppingTrolleyBottomModel)listObject.get(findShopBottom(shoppingTrolleyTitleModel1.getShopID()));

            shoppingTrolleyTitleModel1.setCheck(false);
            for (int i = 0; i <listObject.size() ; i++) {
                if (listObject.get(i) instanceof ShoppingTrolleyModel){
                    ShoppingTrolleyModel shoppingTrolleyModel=(ShoppingTrolleyModel)listObject.get(i);
                    if (shoppingTrolleyModel.getShopID().equals(shoppingTrolleyTitleModel.getShopID())){
                        if (shoppingTrolleyModel.isCheck()){
                            shoppingTrolleyModel.setCheck(false);
                            if (shoppingTrolleyModel.isBuy()){
                                TotalPrice=TotalPrice.subtract(new BigDecimal(shoppingTrolleyModel.getUnitPrice()).multiply(new BigDecimal(shoppingTrolleyModel.getQuantity()+"")));
                                shoppingTrolleyBottomModel.setAll(shoppingTrolleyBottomModel.getAll().subtract(new BigDecimal(shoppingTrolleyModel.getUnitPrice()).multiply(new BigDecimal(shoppingTrolleyModel.getQuantity()+"" ))));
                            }else {
                                // A non-buyable row is ticked again right away, so it stays ticked
                                // as getCartsList set it.
                                shoppingTrolleyModel.setCheck(true);
                            }

                            mTotalPriceTextView.setText("¥ "+Tool.formatPrice(TotalPrice.toString()));
                            if (Tool.isZero(Tool.formatPrice(TotalPrice.toString()))){
                                TotalFreePrice = new BigDecimal("0.00");
                                mShoppingTrolleyTotalFreePriceTv.setText("¥0.00");
                            } else {
                                TotalFreePrice = TotalPrice.multiply(freePresent);
                                mShoppingTrolleyTotalFreePriceTv.setText("¥"+Tool.formatPrice(TotalFreePrice.toString()));
                            }
                        }
                    }
                }
            }
            // After the loop the select-all box is cleared if any goods row is unticked.
            if (isNoSelectAll()){
                mSelectAllGoodsCheckBox.setChecked(false);
            }
            mShoppingTrolleyAdapter.notifyDataSetChanged();
        }

        // Opens the product detail of the first goods row belonging to the header's shop; the long
        // product id is cast to int for the extra.
        @Override
        public void enterShop(ShoppingTrolleyTitleModel shoppingTrolleyTitleModel, int position) {
            for (int i = 0; i <listObject.size() ; i++) {
                if ( (listObject.get(i) instanceof ShoppingTrolleyModel) && (((ShoppingTrolleyModel)listObject.get(i)).getShopID().equals(shoppingTrolleyTitleModel.getShopID()) )){
                        long productID=((ShoppingTrolleyModel)listObject.get(i)).getProductId();
                        Intent intent=new Intent(getActivity(), ProductDetailActivity_.class);
                        intent.putExtra("product_id", (int) productID);
                        startActivity(intent);
                        break;
                }
            }
        }

        @Override
        public void enterGoodDetail(int position) {
            long productID=((ShoppingTrolleyModel)listObject.get(position)).getProductId();

            Intent  intent=new Intent(getActivity(), ProductDetailActivity_.class);
            intent.putExtra("product_id",(int)productID);
            startActivity(intent);
        }
    };

    /**
     * Returns false at the first unticked goods row; a list with no goods rows yields true.
     */
    public boolean isSelectAll(){
        boolean isSelectAll=false;
        for (int i=0;i<listObject.size();i++){
            if (listObject.get(i) instanceof ShoppingTrolleyModel){
                ShoppingTrolleyModel shoppingTrolleyModel=(ShoppingTrolleyModel)listObject.get(i);
                if (!shoppingTrolleyModel.isCheck()){
                    return isSelectAll;
                }
            }
        }
        isSelectAll=true;
        return isSelectAll;
    }
//判断某个商家 是否 全选
    public boolean isSelectShopAll(int position){
        boolean isSelectAll=false;
        ShoppingTrolleyTitleModel shoppingTrolleyTitleModel=(ShoppingTrolleyTitleModel)listObject.get(position);
        for (int i=0;i<listObject.size();i++){
            if (listObject.get(i) instanceof ShoppingTrolleyModel){
                ShoppingTrolleyModel shoppingTrolleyModel=(ShoppingTrolleyModel) listObject.get(i);
                if (shoppingTrolleyModel.getShopID().equals(shoppingTrolleyTitleModel.getShopID())){
                    if (!shoppingTrolleyModel.isCheck()){
                        return false;
                    }
                }
            }
        }
        isSelectAll=true;
        return isSelectAll;
    }

    /**
     * True for an empty list or when any goods row is unticked; false only when every goods row is
     * ticked. Callers use it to clear the select-all box.
     */
    public boolean isNoSelectAll(){
        if (listObject.size()==0){
            return true;
        }
        for (int i=0;i<listObject.size();i++){
            if (listObject.get(i) instanceof ShoppingTrolleyModel){
                ShoppingTrolleyModel shoppingTrolleyModel=(ShoppingTrolleyModel)listObject.get(i);
                if (!shoppingTrolleyModel.isCheck()){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns the index of the first header with this shop id, or -1 when none matches.
     */
    public int findShop(String shopID){
        int index=-1;
        for (int i = 0; i <listObject.size() ; i++) {
            if (listObject.get(i) instanceof  ShoppingTrolleyTitleModel){
                ShoppingTrolleyTitleModel shoppingTrolleyTitleModel=(ShoppingTrolleyTitleModel)listObject.get(i);
                if (shoppingTrolleyTitleModel.getShopID().equals(shopID)){
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * Returns the index of the first footer with this shop id, or -1 when none matches.
     */
    public int findShopBottom(String shopID){
        int index=-1;
        for (int i = 0; i <listObject.size() ; i++) {
            if (listObject.get(i) instanceof  ShoppingTrolleyBottomModel){
                ShoppingTrolleyBottomModel shoppingTrolleyBottomModel=(ShoppingTrolleyBottomModel)listObject.get(i);
                if (shoppingTrolleyBottomModel.getShopID().equals(shopID)){
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * Ticks every header and goods row and rebuilds all totals from zero. Each footer is reset
     * when its header is reached, which works only because the header comes before its goods. For
     * example, goods of 10.00 × 2 and 5.00 × 1 give a footer and total of 25.00 and a gift of
     * 2.97500.
     */
    private void selectAllCount(){
        TotalPrice=new BigDecimal("0.00");
        // The sum builds up in a separate variable and is stored into TotalPrice after the loop.
        BigDecimal bigDecimalTemp =new BigDecimal(TotalPrice+"");

        for (int i = 0; i < listObject.size() ; i++) {
            if (listObject.get(i) instanceof ShoppingTrolleyModel) {
                ShoppingTrolleyModel shoppingTrolleyModel=(ShoppingTrolleyModel)listObject.get(i);
                shoppingTrolleyModel.setCheck(true);
                if (shoppingTrolleyModel.isBuy()){
                    // Only buyable goods add to the sum, though all goods are ticked.
                    bigDecimalTemp=bigDecimalTemp.add(new BigDecimal(shoppingTrolleyModel.getUnitPrice()).multiply(new BigDecimal(shoppingTrolleyModel.getQuantity()+"" )));
                    ShoppingTrolleyBottomModel shoppingTrolleyBottomModel=(ShoppingTrolleyBottomModel)listObject.get(findShopBottom(shoppingTrolleyModel.getShopID()));
                    shoppingTrolleyBottomModel.setAll(shoppingTrolleyBottomModel.getAll().add(new BigDecimal(shoppingTrolleyModel.getUnitPrice()).multiply(new BigDecimal(shoppingTrolleyModel.getQuantity()+"" ))));
                }
            }else if (listObject.get(i) instanceof ShoppingTrolleyTitleModel){
                ShoppingTrolleyTitleModel shoppingTrolleyTitleModel=(ShoppingTrolleyTitleModel)listObject.get(i);
                shoppingTrolleyTitleModel.setCheck(true);
                ((ShoppingTrolleyBottomModel)listObject.get(findShopBottom(shoppingTrolleyTitleModel.getShopID()))).setAll(new BigDecimal("0.00"));
            }
        }
            TotalPrice=bigDecimalTemp;
            mTotalPriceTextView.setText("¥" + Tool.formatPrice(TotalPrice.toString()));
        if (Tool.isZero(Tool.formatPrice(TotalPrice.toString()))){
            TotalFreePrice = new BigDecimal("0.00");
            mShoppingTrolleyTotalFreePriceTv.setText("¥0.00");
         } else {
            TotalFreePrice = TotalPrice.multiply(freePresent);
            mShoppingTrolleyTotalFreePriceTv.setText("¥"+Tool.formatPrice(TotalFreePrice.toString()));
         }
        mShoppingTrolleyAdapter.notifyDataSetChanged();
    }
    /**
     * True when the header's shop has no buyable goods left, including when it has no goods at
     * all; the delete callback then hides that header.
     */
    public boolean isOutDateShopAll(int position){
        ShoppingTrolleyTitleModel shoppingTrolleyTitleModel=(ShoppingTrolleyTitleModel) listObject.get(position);
        for (int i = 0; i <listObject.size() ; i++) {
            if (listObject.get(i) instanceof   ShoppingTrolleyModel){
                ShoppingTrolleyModel shoppingTrolleyModel=(ShoppingTrolleyModel)listObject.get(i);
                if (shoppingTrolleyModel.getShopID().equals(shoppingTrolleyTitleModel.getShopID())&&shoppingTrolleyModel.isBuy()){
                    return false;
                }
            }
        }
        return true;
    }

    // 创建菜单：
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            if (viewType==1){
                // Both sides of the menu item use the dp_112 dimension resource.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_112);
                int height = getResources().getDimensionPixelSize(R.dimen.dp_112);
                // 添加右侧的，如果不添加，则右侧不会出现菜单。
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setImage(R.drawable.wode_sc);
                deleteItem.setHeight(height);
                deleteItem.setWidth(width);
                swipeRightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
            }

        }
    };



    // 菜单点击监听。
    OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        /**
         * Item的菜单被点击的时候调用。
         *
         * @param closeable       closeable. 用来关闭菜单。
         * @param adapterPosition adapterPosition. 这个菜单所在的item在Adapter中的position。
         * @param menuPosition    menuPosition. 这个菜单的position。
         * @param direction       菜单的方向。
         */
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // Positions outside listObject are ignored, so no request is sent for them.
            if (adapterPosition<listObject.size()){
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            // The swiped row is taken as a goods model and its cart id is sent in the delete
            // request.
            final ShoppingTrolleyModel shoppingTrolleyModel=(ShoppingTrolleyModel)listObject.get(adapterPosition);
            DeleteCartRequest  deleteCartRequest=new DeleteCartRequest(shoppingTrolleyModel.getCartID());
            // The list is changed only in the success callback; on failure the row stays and the
            // failure is only logged.
            UserManager.DeteleCarts(deleteCartRequest, new ResponseResultListener<Boolean>() {
                @Override
                public void success(Boolean returnMsg) {
                    Log.d(TAG, "success: ");
                    ToastUtil.showToast("删除成功");
                    ShoppingTrolleyDeleteEvent  shoppingTrolleyDeleteEvent=new ShoppingTrolleyDeleteEvent();
                    // count starts at -1 because the deleted row is still in the list while
                    // counting. For example, 4 goods rows give 3 remaining; countGood counts the
                    // shop's goods, including the deleted one.
                    int count=-1;
                    int countGood=0;
                    for (int i = 0; i <listObject.size() ; i++) {
                        if (listObject.get(i) instanceof ShoppingTrolleyModel){
                            count=count+1;
                            if (shoppingTrolleyModel.getShopID().equals(((ShoppingTrolleyModel) listObject.get(i)).getShopID())){
                                countGood++;
                            }
                        }
                    }
                    // When no goods remain, the no-data layout replaces the list.
                    if (count==0){
                        noData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    shoppingTrolleyDeleteEvent.setCount(count);
                    // The remaining goods count is broadcast in a ShoppingTrolleyDeleteEvent.
                    EventBus.getDefault().post(shoppingTrolleyDeleteEvent);
                    // A ticked buyable row's amount comes off TotalPrice and its footer; the
                    // labels are refreshed through the handler.
                    if (shoppingTrolleyModel.isCheck()){
                        if (shoppingTrolleyModel.isBuy()){
                            TotalPrice = TotalPrice.subtract(new BigDecimal(shoppingTrolleyModel.getUnitPrice()).multiply(new BigDecimal(shoppingTrolleyModel.getQuantity() + "")));
                            ShoppingTrolleyBottomModel shoppingTrolleyBottomModel=(ShoppingTrolleyBottomModel)listObject.get(findShopBottom(shoppingTrolleyModel.getShopID()));
                            shoppingTrolleyBottomModel.setAll(shoppingTrolleyBottomModel.getAll().subtract(new BigDecimal(shoppingTrolleyModel.getUnitPrice()).multiply(new BigDecimal(shoppingTrolleyModel.getQuantity() + ""))));
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mTotalPriceTextView.setText("¥ "+Tool.formatPrice(TotalPrice.toString()));
                                if (Tool.isZero(Tool.formatPrice(TotalPrice.toString()))){
                                    TotalFreePrice = new BigDecimal("0.00");
                                    mShoppingTrolleyTotalFreePriceTv.setText("¥0.00");
                                } else {
                                    TotalFreePrice = TotalPrice.multiply(freePresent);
                                    mShoppingTrolleyTotalFreePriceTv.setText("¥" + Tool.formatPrice(TotalFreePrice.toString()));
                                }
                            }
                        });

                    }

                    String shopID=shoppingTrolleyModel.getShopID();
                    // The goods row is removed first; the header and footer indexes are looked up
                    // only afterwards, each after the previous removal.
                    mShoppingTrolleyAdapter.removeRecycle(adapterPosition);
                    // countGood of 1 means the deleted row was the shop's last goods, so its
                    // header and footer go too.
                    if (countGood==1){
                        mShoppingTrolleyAdapter.removeRecycle(findShop(shopID));
                        mShoppingTrolleyAdapter.removeRecycle(findShopBottom(shopID));
                    }else {
                        // Otherwise the header is hidden when every remaining goods row of the
                        // shop is non-buyable.
                        if (findShop(shopID)>=0&&isOutDateShopAll(findShop(shopID))){
                            ((ShoppingTrolleyTitleModel)listObject.get(findShop(shopID))).setVisible(false);
                            mShoppingTrolleyAdapter.itemChangeRecycle(findShop(shopID),listObject.get(findShop(shopID)));
                        }
                    }

                    // The select-all box is cleared through the handler when not every remaining
                    // goods row is ticked.
                    if (isNoSelectAll()){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mSelectAllGoodsCheckBox.setChecked(false);
                            }
                        });
                    }

                }
                @Override
                public void fialed(String resCode, String message) {
                    Log.d(TAG, "fialed: ");
                }
            });
        }


        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        isViewCreate=false;
    }

    /**
     * 获取猜你喜欢的产品
     */
    private void getLikeProduct(){//猜你喜欢
        UserManager.getGoodsLike("",new ResponseResultListener<List<GoodsmsgModel>>() {
            @Override
            public void success(List<GoodsmsgModel> returnMsg) {
                if (returnMsg!=null&&returnMsg.size()!=0){
                    mLikeproductRl.setVisibility(View.VISIBLE);
                    mRecyclerLikeProduct.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    mRecyclerLikeProduct.setHasFixedSize(true);
                    mRecyclerLikeProduct.setNestedScrollingEnabled(false);
                    // The grid and its adapter are set up again on every successful load.
                    mRecyclerLikeProduct.setAdapter(likeAdapter = new HomeLikeAdapter(getActivity(), returnMsg, new AdapterClickListener<GoodsmsgModel>() {
                        @Override
                        public void setOnItemClickListener(int position, GoodsmsgModel object) {
                            // A tapped product opens its detail screen with its id as
                            // "product_id".
                            startActivity(new Intent(getActivity(), ProductDetailActivity_.class)
                                    .putExtra("product_id", object.getId()));
                        }

                        @Override
                        public void setOnViewClickListener(GoodsmsgModel object) {

                        }
                    }));
                }else {
                    mLikeproductRl.setVisibility(View.GONE);
                }
            }
            @Override
            public void fialed(String resCode, String message) {
                mLikeproductRl.setVisibility(View.GONE);
            }
        });
    }

}
