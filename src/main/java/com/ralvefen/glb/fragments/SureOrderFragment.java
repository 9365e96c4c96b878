/*
 * Shows the order confirmation screen for a CheckOutBuyRespond passed in the "data" argument and
 * drives its payment. initView loads the allowed pay codes asynchronously and then fills the
 * address block, the order list and the points (integral) section. With no saved Authorization
 * token, the address comes from AddressJsonUtil and is pushed to the server. Otherwise it comes
 * from the response's shipping field. Later address choices arrive as AddressDetailResponse
 * events. The fields money, in_select and data's pay_amount are shared between the points toggle
 * and the pay button, so the amount checked and paid always reflects the last toggle. Payment
 * either settles in points when nothing is due, or reports the points choice to the server and
 * then opens PaySelectWindow, whose pay_sure callback places the request and routes to a web page
 * or the WeChat SDK.
 */
package com.ralvefen.glb.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.OrderActivity_;
import com.ralvefen.glb.activities.SuccessOrderActivity_;
import com.ralvefen.glb.activities.WebActivity_;
import com.ralvefen.glb.adapters.OrderSureAdapter;
import com.ralvefen.glb.constants.Constant;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.BillAdapterListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.intefaces.WXPayCode;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.BillModel;
import com.ralvefen.glb.models.ShippingAddressModel;
import com.ralvefen.glb.models.WxmsgModel;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.requests.OrderIntegralRequest;
import com.ralvefen.glb.networks.requests.OrderPayRequest;
import com.ralvefen.glb.networks.requests.RefreshAdressRequest;
import com.ralvefen.glb.networks.responses.AddressDetailResponse;
import com.ralvefen.glb.networks.responses.CheckOutBuyRespond;
import com.ralvefen.glb.networks.responses.IntegralResponse;
import com.ralvefen.glb.networks.responses.NativeResponse;
import com.ralvefen.glb.networks.responses.VersionResponst;
import com.ralvefen.glb.utils.AddressJsonUtil;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.utils.Utils;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.glb.view.widget.popwindow.PayIntegralWindow;
import com.ralvefen.glb.view.widget.popwindow.PaySelectWindow;
import com.ralvefen.glb.wheel.view.OptionsPickerView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

@EFragment(R.layout.fragment_ordersure)
//确认订单
public class SureOrderFragment extends BaseFragment implements PaySelectWindow.OnPopwindownClickListener
{
    private static final String TAG = "SureOrderFragment";
    @ViewById(R.id.recycler_view)
    RecyclerView mRecycler;
    @ViewById(R.id.Logistics_way_info_rl)
    RelativeLayout Logistics_way_info_rl;
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    private OrderSureAdapter orderSureItemAdapter;
    private ArrayList<String> tabText = new ArrayList();
    @ViewById(R.id.bt_sure)
    Button bt_sure;
    @ViewById(R.id.order_minue)
    TextView order_minue;
    @ViewById(R.id.order_money)
    TextView order_money;
    @ViewById(R.id.ll_product_total_price_and_integer)
    LinearLayout ll_product_total_price_and_integer;
    @ViewById(R.id.integration)
    RelativeLayout integration;
    @ViewById(R.id.order_money_name)
    TextView order_money_name;
    @ViewById(R.id.order_summoney)
    TextView order_summoney;
    @ViewById(R.id.integration_tv)
    TextView integration_tv;
    @ViewById(R.id.line)
    View line;
    @ViewById(R.id.integration_select)
    ImageView select_iv;
    /**
     * Checkout data read in onAttach. Its pay_amount is rewritten by integration_Select, so
     * bt_sure and later requests see the amount after the points toggle.
     */
    CheckOutBuyRespond data;
    @ViewById(R.id.relativeLayout5)
    RelativeLayout select_address;
    @ViewById(R.id.relativeLayout4)
    RelativeLayout address_show;
    @ViewById(R.id.order_address)
    TextView order_address;
    @ViewById(R.id.order_phone)
    TextView order_phone;
    @ViewById(R.id.order_name)
    TextView order_name;
    @ViewById(R.id.address_zm)
    ImageView address_zm;
    @ViewById(R.id.address_fm)
    ImageView address_fm;


    /**
     * Filled by callback_getversion with every server pay code except UNIONPAY. paySelect uses it
     * being non-empty as the signal that configuration loaded, then replaces its contents with a
     * single code.
     */
    List<String> pay_codes = new ArrayList<>();

    /**
     * Points choice. It stays 0 when the order has no points option or is order type "3". It
     * starts at 1 when the server already applied the discount and at 2 when the discount is
     * offered but not applied. Any nonzero value makes bt_sure report it through order_integral
     * before payment.
     */
    private int in_select = 0;
    /**
     * Amount currently due as a double. sureOrderInfo sets it from pay_amount only when
     * integral_status is nonzero, so it is 0 otherwise. integration_Select moves it by the
     * discount, and it is the amount written into the saved orderInfo string.
     */
    double money;
    private boolean isSelectWebSite = false;

    private PaySelectWindow paySelectWindow;
    private PayIntegralWindow mPayIntegralWindow;
    private OptionsPickerView optiontype;

    @Override
    public void onAttach(Context context)
    {
        // Registration happens at attach time, before any view exists. The guard matters because
        // EventBus throws if the same subscriber registers twice, for example when the fragment is
        // attached again.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        // The caller must supply a Serializable under "data". Every later method dereferences this
        // field without a null check.
        data = (CheckOutBuyRespond) getArguments().getSerializable("data");
        super.onAttach(context);
    }

    @AfterViews
    void initView()
    {
        // gson must exist before weixin_pay parses the pay_info JSON, and that can only happen
        // after the views are built.
        gson = new Gson();
        //获取版本配置
        getVersion();
        // getVersion only starts a request, so pay_codes can still be empty while the screen is
        // filled. paySelect re-checks it when the user pays.
        sureOrderInfo();
        mNavbar.setMiddleTitle("确认订单");
        mNavbar.setRightTxtIsVisible(false);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener()
        {
            @Override
            public void onLeftMenuClick(View view)
            {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
    }

    private void sureOrderInfo()
    {
        // Default price text. Every integral branch below overwrites it except order type "3" with
        // nonzero status, where it shows points instead.
        order_money.setText("¥" + Tool.formatPrice(data.getPay_amount()));
        // An empty token selects the locally stored address instead of the checkout response's
        // shipping. In that case the stored address is also sent to the server for this order.
        String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
        if (TextUtils.isEmpty(Authorization)){
            AddressDetailResponse addressDetailResponse = AddressJsonUtil.getAddressResult();
            if (addressDetailResponse != null){
                select_address.setVisibility(View.GONE);
                address_show.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(Tool.getPicUrl(addressDetailResponse.getCard_negative(), 0), address_fm);
                ImageLoader.loadImage(Tool.getPicUrl(addressDetailResponse.getCard_positive(), 0), address_zm);
                order_name.setText("收货人:" + addressDetailResponse.getShip_to());
                order_address.setText("收货地址:" + addressDetailResponse.getRegion_name() + addressDetailResponse.getAddress());
                order_phone.setText(addressDetailResponse.getPhone());
                // Attaches the stored address to this order on the server. If that fails, the
                // address block reverts to the "select address" state and order_address becomes
                // empty, so bt_sure will refuse to pay.
                refresh_Address(addressDetailResponse.getShip_to(),addressDetailResponse.getPhone(), String.valueOf(addressDetailResponse.getProvince_id()),String.valueOf(addressDetailResponse.getCity_id()),String.valueOf(addressDetailResponse.getArea_id()),addressDetailResponse.getRegion_name(),addressDetailResponse.getAddress(),addressDetailResponse);
            }else {
                select_address.setVisibility(View.VISIBLE);
                address_show.setVisibility(View.GONE);
            }
        }else {
            // With a token, the response's own shipping address is shown as-is and no refresh
            // request is sent.
            if (data.getShipping() != null)
            {
                select_address.setVisibility(View.GONE);
                address_show.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(Tool.getPicUrl(data.getShipping().getCard_negative(), 0), address_fm);
                ImageLoader.loadImage(Tool.getPicUrl(data.getShipping().getCard_positive(), 0), address_zm);
                ShippingAddressModel shipping = data.getShipping();
                order_name.setText("收货人:" + shipping.getShip_to());
                order_address.setText("收货地址:" + shipping.getRegion_name() + shipping.getAddress());
                order_phone.setText(shipping.getPhone());
            } else
            {
                select_address.setVisibility(View.VISIBLE);
                address_show.setVisibility(View.GONE);
            }
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // order_type must be a numeric string, because Integer.valueOf throws
        // NumberFormatException otherwise. The same value is compared with "3" below as a string.
        orderSureItemAdapter = new OrderSureAdapter(getActivity(), data.getOrders(), billAdalterListener, Integer.valueOf(data.getOrder_type()), data.getTax());
        mRecycler.setAdapter(orderSureItemAdapter);
        // A nonzero integral_status means the order carries a points section. Order type "3" is
        // priced in points, so both totals show data.getIntegral() instead of a currency amount.
        if (data.getIntegral_status() != 0)
        {
            if (data.getOrder_type().equals("3"))
            {
                integration.setVisibility(View.INVISIBLE);
                integration_tv.setText("可用" + data.getIntegral() + "积分");
                order_money_name.setText("合计积分：");
                order_summoney.setText(data.getIntegral() + "思亮积分");

                order_money.setText(data.getIntegral() + "思亮积分");
            } else
            {
                // Status 1 means pay_amount already has the discount taken off. The pre-discount
                // total is therefore pay_amount + integral_discount. For example, 80 and 20 show a
                // total of 100 and an amount due of 80, with in_select 1.
                if (data.getIntegral_status() == 1)
                {
                    BigDecimal b1 = new BigDecimal(Double.valueOf(data.getPay_amount()));
                    BigDecimal b2 = new BigDecimal(Double.valueOf(data.getIntegral_discount()));
                    money = Double.valueOf(data.getPay_amount());
                    order_summoney.setText("¥" + Tool.formatPrice(b1.add(b2).doubleValue()));
                    order_money.setText("¥" + Tool.formatPrice(this.money));
                    in_select = 1;
                } else
                {
                    // Any other nonzero status means the discount is offered but unselected. The
                    // total equals pay_amount and the icon shows the unselected state.
                    in_select = 2;
                    select_iv.setBackgroundResource(R.drawable.order_in_normal);
                    money = Double.valueOf(data.getPay_amount());
                    order_summoney.setText("¥" + Tool.formatPrice(data.getPay_amount()));
                }
                integration_tv.setText("可用" + data.getIntegral() + "积分抵用" + data.getIntegral_discount() + "元");
            }
        } else
        {
            if (data.getOrder_type().equals("3"))
            {
                integration_tv.setText("可用" + data.getIntegral() + "积分");
                select_iv.setVisibility(View.GONE);
                integration.setVisibility(View.GONE);
                order_money_name.setText("合计积分：");
                order_summoney.setText(data.getIntegral() + "思亮积分");
                order_money.setText(data.getIntegral() + "思亮积分");
            } else
            {
                // No points section at all: the divider and points row are hidden, and both totals
                // equal pay_amount. money and in_select stay 0.
                line.setVisibility(View.GONE);
                order_summoney.setText("¥" + Tool.formatPrice(data.getPay_amount()));
                order_money.setText("¥" + Tool.formatPrice(data.getPay_amount()));
                integration.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passed to OrderSureAdapter as its item listener. Taps on bill items do nothing here.
     */
    BillAdapterListener billAdalterListener = new BillAdapterListener()
    {
        @Override
        public void setOnItemClickListener(BillModel billModel)
        {
        }
    };

    @Click(R.id.integration_select)
    void integration_Select()
    {
        // Flips between applied (1) and not applied (2), moving money by integral_discount each
        // time. Starting from 80 with a discount of 20 and in_select 2, a tap gives 60 and
        // in_select 1, and the next tap gives 80 and in_select 2. Starting from status 1
        // (in_select 1), the first tap adds the discount.
        if (in_select == 2)
        {//表示选中积分抵用
            select_iv.setBackgroundResource(R.drawable.order_in_select);
            /**
             * 结合总金额和积分抵扣金额,计算结果减去积分抵扣
             */
            BigDecimal b1 = new BigDecimal(money);
            BigDecimal b2 = new BigDecimal(Double.valueOf(data.getIntegral_discount()));
            money = b1.subtract(b2).doubleValue();

            // Writing the result back into data matters because bt_sure tests
            // Tool.isZero(data.getPay_amount()). A discount that covers the whole amount therefore
            // switches payment to the points-only path.
            data.setPay_amount(Tool.formatPrice(money));
            order_money.setText("¥" + Tool.formatPrice(money));
            in_select = 1;
        } else
        {//表示取消积分抵用
            in_select = 2;
            select_iv.setBackgroundResource(R.drawable.order_in_normal);
            /**
             * 同上,只不过这里需要相加
             */
            BigDecimal b1 = new BigDecimal(money);

            BigDecimal b2 = new BigDecimal(Double.valueOf(data.getIntegral_discount()));
            money = b1.add(b2).doubleValue();
            data.setPay_amount(Tool.formatPrice(money));
            order_money.setText("¥" + Tool.formatPrice(money));
        }
    }

    @Click(R.id.relativeLayout5)
    void select_address()
    {

        // An order without shipping opens the add-address form, and one with shipping opens the
        // address list, both with type 1. The chosen address comes back through the onEvent
        // subscriber.
        if (data.getShipping() == null)
        {
            AddAddressFragment fragment = AddAddressFragment_.builder().build();
            Bundle b = new Bundle();
            b.putInt("type",1);
            fragment.setArguments(b);
            showFragment(getActivity(), fragment);
        } else
        {
            AddressFragment fragment = AddressFragment_.builder().build();
            Bundle b = new Bundle();
            b.putInt("type", 1);
            fragment.setArguments(b);
            showFragment(getActivity(), fragment);
        }
    }


    @Click(R.id.change_address)
    void change_address(){
        String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
        if (TextUtils.isEmpty(Authorization)){
            AddAddressFragment fragment = AddAddressFragment_.builder().build();
            Bundle b = new Bundle();
            b.putInt("type",2);
            b.putSerializable("ARGUS",AddressJsonUtil.getAddressResult());
            fragment.setArguments(b);
            showFragment(getActivity(), fragment);
        }else {
            AddressFragment fragment = AddressFragment_.builder().build();
            Bundle b = new Bundle();
            b.putInt("type", 1);
            fragment.setArguments(b);
            showFragment(getActivity(), fragment);
        }
    }

    /**
     * Runs on the main thread because it updates views. It shows the posted address and then sends
     * it to the server so the order on the server matches what is displayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressDetailResponse event)
    {
        select_address.setVisibility(View.GONE);
        address_show.setVisibility(View.VISIBLE);
        order_name.setText("收货人:" + event.getShip_to());
        order_address.setText("收货地址:" + event.getRegion_name() + event.getAddress());
        order_phone.setText(event.getPhone());
        ImageLoader.loadImage(Tool.getPicUrl(event.getCard_negative(), 0), address_fm);
        ImageLoader.loadImage(Tool.getPicUrl(event.getCard_positive(), 0), address_zm);
        refresh_Address(event.getShip_to(),event.getPhone(), String.valueOf(event.getProvince_id()),String.valueOf(event.getCity_id()),String.valueOf(event.getArea_id()),event.getRegion_name(),event.getAddress(),event);
    }

    /**
     * Combines the order number with the address fields and the identity-card fields taken from
     * event. Success changes nothing because the view already shows the address.
     */
    public void refresh_Address(String ship_to,String phone,String province_id,String city_id,String areaid,String region_name,String address,AddressDetailResponse event){
        RefreshAdressRequest request = new RefreshAdressRequest(data.getOrder_no(), ship_to, phone, province_id, city_id, areaid, region_name, address, event.getId_card(), event.getCard_positive(), event.getCard_negative(), event.getReal_name());
        UserManager.refreshAddress(request, new ResponseResultListener<Boolean>()
        {
            @Override
            public void success(Boolean returnMsg)
            {

            }

            @Override
            public void fialed(String resCode, String message)
            {
                // The response can arrive after the fragment's view is destroyed. The check keeps
                // the failure path from touching views that no longer exist.
                if (getView() != null)
                {
                    select_address.setVisibility(View.VISIBLE);
                    address_show.setVisibility(View.GONE);
                    order_address.setText("");
                }
            }
        });
    }
    /**
     * Raw-typed listener for the version request. On failure pay_codes stays empty, so paySelect
     * later shows the in-development toast instead of payment options.
     */
    ResponseResultListener callback_getversion = new ResponseResultListener<VersionResponst>()
    { //获取版本配置
        @Override
        public void success(VersionResponst returnMsg)
        {
            // Each call appends, so codes would repeat if this callback ran more than once.
            // initView triggers it once per view creation.
            for (int i = 0; i < returnMsg.getPay_codes().size(); i++)
            {
                if (!returnMsg.getPay_codes().get(i).equals("UNIONPAY"))
                {
                    pay_codes.add(returnMsg.getPay_codes().get(i));
                }
            }

        }

        @Override
        public void fialed(String resCode, String message)
        {

        }
    };

    private void getVersion()
    {
        // PosetSubscriber adapts the listener into an rx Subscriber for UserManager.getVersion.
        Subscriber subscriber = new PosetSubscriber().getSubscriber(callback_getversion);
        UserManager.getVersion(subscriber);
    }

    @Click(R.id.bt_sure)
    void bt_sure()
    {
        // The action depends on the button's current label. Only the two pay labels start payment,
        // and no other label leads into payment.
        if (bt_sure.getText().equals("支付") || bt_sure.getText().equals("付款"))
        {
            //确认支付
            if (TextUtils.isEmpty(order_address.getText().toString().trim()))
            {
                // An empty address line means none was chosen or the server refresh failed.
                // Payment is blocked until one is set.
                ToastUtil.showToast("请添加地址");
                return;
            }
            //应付金额为零时使用积分支付
            if (Tool.isZero(data.getPay_amount()))
            {
                //请求积分
                UserManager.getIntegral(new ResponseResultListener<IntegralResponse>()
                {
                    @Override
                    public void success(IntegralResponse returnMsg)
                    {
                        // Fetches the user's points balance before showing the confirmation
                        // window. The window gets mode 1, the order's points cost and
                        // mall_integral, and its own confirm callback pays with the "int_type"
                        // code.
                        mPayIntegralWindow = new PayIntegralWindow(getActivity(), new PayIntegralWindow.OnPopwindownClickListener()
                        {
                            @Override
                            public void pay_sure()
                            {
                                mPayIntegralWindow.dismiss();
                                showProgress();
                                OrderPayRequest request = new OrderPayRequest(data.getOrder_no(), "int_type");
                                UserManager.orderPay(request, new ResponseResultListener<NativeResponse>()
                                {
                                    @Override
                                    public void success(NativeResponse returnMsg)
                                    {
                                        closeProgress();
                                        // The fragment may have been detached while the request
                                        // ran. Returning early avoids building an Intent with a
                                        // null activity.
                                        if (getActivity() == null)
                                        {
                                            return;
                                        }
                                        // Saved as order_id;order_no;order_time;money; with each
                                        // field followed by a semicolon, then read by the success
                                        // screen started next.
                                        String orderInfo = returnMsg.getOrder_id() + ";" + data.getOrder_no() + ";" + data.getOrder_time() + ";" + Tool.formatPrice(money) + ";";
                                        SecurePreferences.getInstance().edit().putString("orderInfo", orderInfo).commit();
                                        Intent intent = new Intent(getActivity(), SuccessOrderActivity_.class);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void fialed(String resCode, String message)
                                    {
                                        closeProgress();

                                    }
                                });
                            }
                        }, 1, data.getIntegral(), returnMsg.getMall_integral());
                        mPayIntegralWindow.backgroundAlpha(getActivity(), 0.5f);
                        mPayIntegralWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                    }

                    @Override
                    public void fialed(String resCode, String message)
                    {
                        Log.d(TAG, "fialed: ");
                    }
                });

            } else
            {
                // A nonzero in_select must first be sent to the server through order_integral.
                // paySelect runs only after that succeeds, and a failure stops silently. With 0,
                // the pay choice opens directly.
                if (in_select != 0)
                {
                    //使用积分来抵用金钱
                    order_integral();
                } else
                {
                    paySelect();
                }
            }
        } else if (bt_sure.getText().equals("查看物流"))
        {

        }
    }

    public void order_integral()
    {
        // Sends the current choice (1 applied, 2 not applied) so the server amount matches the one
        // displayed.
        OrderIntegralRequest request = new OrderIntegralRequest(data.getOrder_no(), in_select);
        UserManager.orderIntegral(request, new ResponseResultListener<Boolean>()
        {
            @Override
            public void success(Boolean returnMsg)
            {
                paySelect();
            }

            @Override
            public void fialed(String resCode, String message)
            {

            }
        });
    }

    public void paySelect()
    {
        // Non-empty pay_codes only signals that the configuration loaded. Its content is replaced
        // with a single code: GATEWAY for overseas orders and H5Pay otherwise. Because one entry
        // remains, later calls pass this check too.
        if (pay_codes.size() > 0)
        {
            if (data.isIs_oversea() == true)
            {
                pay_codes.clear();
                pay_codes.add("GATEWAY");
                // The window is created once and reused on later taps, with this fragment as its
                // listener for pay_sure.
                if (paySelectWindow == null)
                {
                    paySelectWindow = new PaySelectWindow(getActivity(), pay_codes);
                    paySelectWindow.setPopwindowClickLister(this);
                }
                paySelectWindow.backgroundAlpha(getActivity(), 0.5f);
                paySelectWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            } else
            {
                pay_codes.clear();
                pay_codes.add("H5Pay");
                if (paySelectWindow == null)
                {
                    paySelectWindow = new PaySelectWindow(getActivity(), pay_codes);
                    paySelectWindow.setPopwindowClickLister(this);
                }
                paySelectWindow.backgroundAlpha(getActivity(), 0.5f);
                paySelectWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            }
        } else
        {
            ToastUtil.showToast("正在开发中");
        }
    }

    /**
     * Called by PaySelectWindow with the chosen code. The static Constant.WX_PAY is set to
     * BUY_GOODS before the request is sent.
     */
    @Override
    public void pay_sure(final String paycode)
    {
        showProgress();
        Constant.WX_PAY = WXPayCode.BUY_GOODS.toString();
        OrderPayRequest request = new OrderPayRequest(data.getOrder_no(), paycode);
        UserManager.orderPay(request, new ResponseResultListener<NativeResponse>()
        {
            @Override
            public void success(NativeResponse returnMsg)
            {
                // Detached while waiting: only the progress indicator is closed.
                if (getActivity() == null)
                {
                    closeProgress();
                    return;
                }
                // GATEWAY and H5Pay both open code_url in WebActivity, with different extras
                // ("force" and "isTop" versus "pay"). If code_url is empty, nothing opens, but the
                // activity is still finished below.
                if (paycode.equals("GATEWAY"))
                {

                    if (!TextUtils.isEmpty(returnMsg.getCode_url()))
                    {
                        Intent intent = new Intent(getActivity(), WebActivity_.class);
                        intent.putExtra("titleBar", "支付");
                        intent.putExtra("webUrl", returnMsg.getCode_url());
                        intent.putExtra("force", 1);
                        intent.putExtra("isTop", true);
                        startActivity(intent);

                    }


                } else if (paycode.equals("H5Pay"))
                {
                    if (!TextUtils.isEmpty(returnMsg.getCode_url()))
                    {
                        Intent intent = new Intent(getActivity(), WebActivity_.class);
                        intent.putExtra("titleBar", "支付");
                        intent.putExtra("webUrl", returnMsg.getCode_url());
                        intent.putExtra("pay", 1);
                        startActivity(intent);
                    }

                } else
                {
                    // Other codes need a non-empty pay_info and is_open. The order summary is then
                    // saved, and only WXPAY_APP launches the SDK. Otherwise the server message is
                    // shown and AsynTask moves on to the order list.
                    if (!TextUtils.isEmpty(returnMsg.getPay_info()) && returnMsg.getIs_open())
                    {

                        String orderInfo = returnMsg.getOrder_id() + ";" + data.getOrder_no() + ";" + data.getOrder_time() + ";" + Tool.formatPrice(money) + ";";
                        SecurePreferences.getInstance().edit().putString("orderInfo", orderInfo).commit();
                        if (paycode.equals("WXPAY_APP"))
                        {
                            // Without the WeChat app installed, this returns before finish(), so
                            // the user stays on this screen and can choose again.
                            if (Utils.isWeixinAvilible(getActivity()))
                            {

                            } else
                            {
                                ToastUtil.showToast("请安装微信");
                                closeProgress();
                                return;
                            }
                            weixin_pay(returnMsg);
                        }
                    } else
                    {
                        ToastUtil.showToast(returnMsg.getMsg());
                        new AsynTask().execute();

                    }
                }
                // Every success path except the two early returns ends here, closing this activity
                // after launching any payment screen.
                closeProgress();
                getActivity().finish();
            }

            @Override
            public void fialed(String resCode, String message)
            {
                closeProgress();
            }
        });

        // Dismissed as soon as the request is sent, without waiting for its result.
        paySelectWindow.dismiss();
    }

    Gson gson;

    //微信支付
    public void weixin_pay(NativeResponse returnMsg)
    {
        // pay_info is JSON carrying the app id, partner id, prepay id, nonce, timestamp and
        // signature, which are copied unchanged into the PayReq.
        WxmsgModel msg = gson.fromJson(returnMsg.getPay_info(), WxmsgModel.class);
        // The API object is created with no app id and then registered with the id from the
        // response, so it carries the server's id before sendReq.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        msgApi.registerApp(msg.getAppid());
        PayReq request = new PayReq();
        request.appId = msg.getAppid();
        request.partnerId = msg.getPartnerid();
        request.prepayId = msg.getPrepayid();
        // Fixed package value used by the WeChat SDK for app payments. The payment result is
        // delivered outside this fragment.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = msg.getNoncestr();
        request.timeStamp = msg.getTimestamp();
        request.sign = msg.getPaysign();
        msgApi.sendReq(request);

    }

    /**
     * Unregisters the subscriber added in onAttach and dismisses the options picker if it is still
     * visible.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (optiontype != null && optiontype.isShowing())
        {
            optiontype.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Used after a rejected payment response. onPostExecute runs on the main thread once
     * doInBackground returns, then opens OrderActivity with type 1 and type_finsh 0 and finishes
     * the host activity.
     */
    class AsynTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... params)
        {
            try
            {
                Thread.sleep(0);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            startActivity(new Intent(getActivity(), OrderActivity_.class).putExtra("type",1).putExtra("type_finsh",0));
            getActivity().finish();
        }
    }

}
