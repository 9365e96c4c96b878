/*
 * Shows one order's details and runs the actions its status allows. onAttach reads the order id
 * and entry type from the arguments. initView then starts two requests: the version call fills
 * pay_codes, and the detail call stores its response in respose and fills the views and the two
 * action buttons. The buttons' current text acts as the state, and bt_sure and bt_cancel dispatch
 * on it to payment, cancellation with a reason picker, receipt confirmation or the logistics
 * screen. Payment goes through either a pay-method popup and pay_sure or, for zero-cash orders, a
 * points popup, and cancellations and confirmations are broadcast as CancelOrderEvent over
 * EventBus.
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
import com.ralvefen.glb.activities.MainActivity_;
import com.ralvefen.glb.activities.OrderActivity_;
import com.ralvefen.glb.activities.SuccessOrderActivity_;
import com.ralvefen.glb.activities.WebActivity_;
import com.ralvefen.glb.adapters.OrderDetailItemAdapter;
import com.ralvefen.glb.constants.Constant;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.intefaces.WXPayCode;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.CancelOrderEvent;
import com.ralvefen.glb.models.ShippingAddressModel;
import com.ralvefen.glb.models.WxmsgModel;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.requests.OrderCancelRequest;
import com.ralvefen.glb.networks.requests.OrderConfirmRequest;
import com.ralvefen.glb.networks.requests.OrderPayRequest;
import com.ralvefen.glb.networks.responses.IntegralResponse;
import com.ralvefen.glb.networks.responses.NativeResponse;
import com.ralvefen.glb.networks.responses.OrderDetailResponse;
import com.ralvefen.glb.networks.responses.OrderReasonResponse;
import com.ralvefen.glb.networks.responses.VersionResponst;
import com.ralvefen.glb.utils.DialogLoading;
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

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

/**
 * Implements the pay-method popup's listener so PaySelectWindow can call pay_sure with the code
 * the user picked.
 */
@EFragment(R.layout.fragment_orderdetail)
public class OrderDetailFragment extends BaseFragment implements PaySelectWindow.OnPopwindownClickListener {

    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;

    @ViewById(R.id.order_no)
    TextView order_no;
    @ViewById(R.id.order_time)
    TextView order_time;
    @ViewById(R.id.recycler_view)
    RecyclerView mRecycler;
    @ViewById(R.id.order_money)
    TextView order_money;
    @ViewById(R.id.order_name)
    TextView order_name;
    @ViewById(R.id.order_address)
    TextView order_address;
    @ViewById(R.id.order_phone)
    TextView order_phone;
    @ViewById(R.id.status_text)
    TextView status_text;
    @ViewById(R.id.image_status)
    ImageView image_status;
    @ViewById(R.id.bt_cancel)
    Button bt_cancel;
    @ViewById(R.id.bt_sure)
    Button bt_sure;
    @ViewById(R.id.order_shuifei)
    TextView order_shuifei;
    @ViewById(R.id.freight)
    TextView order_freight;
    @ViewById(R.id.order_minue)
    TextView order_minue;
    @ViewById(R.id.relativeLayout4)
    RelativeLayout address_show;
    @ViewById(R.id.address_zm)
    ImageView address_zm;
    @ViewById(R.id.address_fm)
    ImageView address_fm;
    @ViewById(R.id.order_id_card)
    TextView order_id_card;
    @ViewById(R.id.integration)
    RelativeLayout integration;
    @ViewById(R.id.order_summoney)
    TextView order_summoney;
    @ViewById(R.id.relativeLayout5)
    RelativeLayout select_address;
    @ViewById(R.id.integration_tv)
    TextView integration_tv;
    @ViewById(R.id.textView)
    TextView textView;
    @ViewById(R.id.way_go_home)
    LinearLayout way_go_home;
    @ViewById(R.id.way_go_home_name)
    TextView way_go_home_name;
    @ViewById(R.id.way_go_home_phone)
    TextView way_go_home_phone;
    @ViewById(R.id.way_go_store)
    LinearLayout way_go_store;
    @ViewById(R.id.way_go_store_name)
    TextView way_go_store_name;
    @ViewById(R.id.way_go_store_phone)
    TextView way_go_store_phone;
    @ViewById(R.id.way_go_store_address)
    TextView way_go_store_address;
    @ViewById(R.id.way_logistics)
    RelativeLayout way_logistics;

    private OrderDetailItemAdapter orderDetailItemAdapter;
    /**
     * Last order detail loaded by getOrderInfo. bt_sure, bt_cancel, pay_sure, the cancel picker
     * and orderConfirm all read it, so they assume the detail request has already succeeded.
     */
    private OrderDetailResponse respose;
    /**
     * Order id from the fragment arguments, used for the detail request and by orderConfirm; it
     * defaults to an empty string.
     */
    private String id;
    /**
     * Reason names shown in the cancel picker, kept in the same order as orderReasonResponses so a
     * picker index selects the matching reason.
     */
    private ArrayList<String> tabText = new ArrayList<>();
    private ArrayList<OrderReasonResponse> orderReasonResponses;
    private PayIntegralWindow mPayIntegralWindow;
    private PaySelectWindow paySelectWindow;
    /**
     * Pay methods offered by the popup. The version callback fills it and bt_sure then overwrites
     * it with a single code, so its content depends on which of the two ran last.
     */
    List<String> pay_codes = new ArrayList<>();
    Gson gson;
    /**
     * Entry mode from the arguments; 1 makes the back button open MainActivity_ instead of closing
     * this fragment.
     */
    private int type = 0;

    @Override
    public void onAttach(Context context) {
        // Registration is guarded because EventBus throws when a subscriber that is already
        // registered is registered again, which a repeated attach would do.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments must be non-null here; a missing id falls back to "" and a missing type to
        // 0.
        id = getArguments().getString("id", "");
        type = getArguments().getInt("type", 0);
        super.onAttach(context);
    }

    @AfterViews
    void initView() {
        // gson is created here because weixin_pay later parses the pay payload with it.
        gson = new Gson();
        // Both requests run at the same time. If the detail arrives first and the user taps pay,
        // pay_codes may still be empty, and bt_sure then shows the under-development toast.
        getVersion();
        getOrderInfo();
        mNavbar.setMiddleTitle("订单详情");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                // Entry type 1 starts MainActivity_ rather than popping this fragment, and the
                // current activity is not finished here.
                if (type == 1) {
                    startActivity(new Intent(getActivity(), MainActivity_.class));
                } else {
                    finishFragment();
                }

            }
        });
    }


    /**
     * Loads the order and renders it in one pass: amounts, item list, points row, address, status
     * buttons and delivery block. Statuses 1 to 5 map to awaiting payment, awaiting shipment,
     * awaiting receipt, completed and cancelled. The button labels set here decide what bt_sure
     * and bt_cancel do later. On failure only the progress indicator is closed, so respose keeps
     * its earlier value.
     */
    private void getOrderInfo() {
        showProgress();
        UserManager.getOrderDetail(id, new ResponseResultListener<OrderDetailResponse>() {
            @Override
            public void success(OrderDetailResponse returnMsg) {
                closeProgress();
                respose = returnMsg;
                order_no.setText("订单编号:" + returnMsg.getOrder_no());
                order_time.setText("下单时间:" + returnMsg.getOrder_time());
                order_shuifei.setText("¥" + Tool.formatPrice(respose.getTax()));
                // Tool.isZero chooses between the free-shipping label and a formatted price.
                if (Tool.isZero(returnMsg.getFreight())) {
                    order_freight.setText("免运费");
                } else {
                    order_freight.setText("¥" + Tool.formatPrice(returnMsg.getFreight()));
                }
                // Order type "3" is shown in TAKD units instead of yuan: the total drops its
                // fraction and the paid field shows the integral amount.
                if (returnMsg.getOrder_type().equals("3")) {
                    if (returnMsg.getOrder_amount().contains(".")) {
                        // split takes a regex, hence the escaped dot. For an amount of "120.50",
                        // result[0] is "120" and the total reads "120TAKD".
                        String[] result = returnMsg.getOrder_amount().split("\\.");
                        String money1 = result[0];
                        order_summoney.setText(money1 + "TAKD");
                        order_money.setText(returnMsg.getIntegral() + "TAKD");
                        textView.setText("合计TAKD：");
                    } else {
                        textView.setText("合计TAKD：");
                        order_summoney.setText(returnMsg.getOrder_amount() + "TAKD");
                        order_money.setText(returnMsg.getIntegral() + "TAKD");
                    }

                } else {
                    order_summoney.setText("¥" + Tool.formatPrice(returnMsg.getOrder_amount()));
                    order_money.setText("¥" + Tool.formatPrice(returnMsg.getPay_amount()));
                }
                mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                mRecycler.setAdapter(orderDetailItemAdapter = new OrderDetailItemAdapter(getActivity(), returnMsg.getOrder_items(), adapterListener, returnMsg.getOrder_type(), false));
                // The points row is hidden when the integral is empty or "0", or when the order is
                // cancelled (status 5). Otherwise its text depends on status and order type.
                if (TextUtils.isEmpty(returnMsg.getIntegral()) || returnMsg.getIntegral().equals("0") || returnMsg.getStatus() == 5) {
                    integration.setVisibility(View.GONE);

                } else {
                    if (returnMsg.getStatus() == 1 || returnMsg.getStatus() == 5) {
                        // For an unpaid order with integral "200", the row reads 可用200TAKD抵用, then
                        // the formatted discount, then 元.
                        integration_tv.setText("可用" + returnMsg.getIntegral() + "TAKD抵用" + Tool.formatPrice(returnMsg.getIntegral_discount()) + "元");
                    } else {
                        if (returnMsg.getOrder_type().equals("3")) {
                            if (returnMsg.getOrder_amount().contains(".")) {
                                String[] result = returnMsg.getOrder_amount().split("\\.");
                                String money1 = result[0];
                                integration_tv.setText("可用" + money1 + "TAKD");
                            } else {
                                integration_tv.setText("可用" + returnMsg.getOrder_amount() + "TAKD");
                            }
                        } else {
                            integration_tv.setText("TAKD扣抵");
                        }
                    }
                    // Type 3 hides the deduction line with INVISIBLE, which keeps its space in the
                    // layout. Other types show the integral discount as a negative yuan amount.
                    if (returnMsg.getOrder_type().equals("3")) {
                        order_minue.setVisibility(View.INVISIBLE);
                    } else {
                        order_minue.setVisibility(View.VISIBLE);
                        order_minue.setText("-¥" + Tool.formatPrice(returnMsg.getIntegral_discount()));
                    }

                }
                // The address block is filled only when the response carries shipping data. The
                // two ID card images load from paths that Tool.getPicUrl turns into URLs.
                if (returnMsg.getShipping() != null) {
                    ShippingAddressModel shippingAddressModel = returnMsg.getShipping();
                    order_name.setText("收货人：" + shippingAddressModel.getShip_to());
                    order_address.setText("地址：" + shippingAddressModel.getRegion_name() + shippingAddressModel.getAddress());
                    order_phone.setText(shippingAddressModel.getPhone());
                    order_id_card.setText(shippingAddressModel.getId_card());
                    ImageLoader.loadImage(Tool.getPicUrl(shippingAddressModel.getCard_negative(), 0), address_fm);
                    ImageLoader.loadImage(Tool.getPicUrl(shippingAddressModel.getCard_positive(), 0), address_zm);

                }

                // Each status sets both the labels and the visibility of the buttons. bt_sure and
                // bt_cancel compare against these exact strings, so a changed label must be
                // changed in both places.
                if (returnMsg.getStatus() == 1) {
                    bt_cancel.setText("取消订单");
                    bt_sure.setText("支付");
                    image_status.setImageResource(R.drawable.dindan_w);
                    status_text.setText("待支付");
                } else if (returnMsg.getStatus() == 2) {
                    bt_cancel.setVisibility(View.INVISIBLE);
                    bt_sure.setVisibility(View.INVISIBLE);
                    image_status.setImageResource(R.drawable.dindan_w);
                    status_text.setText("待发货");
                } else if (returnMsg.getStatus() == 3) {
                    bt_cancel.setText("查看物流");
                    bt_sure.setText("收货");
                    // For shipping types 2, 3 and 4 the view-logistics button is removed, leaving
                    // only the receive button; orderConfirm applies the same rule.
                    if (returnMsg.getShipping_type() == 2 || returnMsg.getShipping_type() == 3 || returnMsg.getShipping_type() == 4) {
                        bt_cancel.setVisibility(View.GONE);
                    }
                    image_status.setImageResource(R.drawable.dindan_w);
                    status_text.setText("待收货");
                } else if (returnMsg.getStatus() == 4) {
                    bt_cancel.setVisibility(View.VISIBLE);
                    bt_cancel.setText("删除订单");
                    bt_sure.setText("再次购买");
                    image_status.setImageResource(R.drawable.dindan_s);
                    status_text.setText("已完成");
                } else if (returnMsg.getStatus() == 5) {
                    bt_cancel.setVisibility(View.INVISIBLE);
                    bt_sure.setVisibility(View.INVISIBLE);
                    image_status.setImageResource(R.drawable.dindan_c);
                    status_text.setText("已取消");
                }
                // Shipping type picks the delivery block. Type 2 shows the store-pickup panel and
                // needs getShipping_position to be non-null. Type 3 shows the home-delivery
                // contact plus logistics, 1 shows logistics only, and 4 hides all three. Any other
                // value leaves the layout as it was.
                if (returnMsg.getShipping_type() == 2) {
                    way_go_store.setVisibility(View.VISIBLE);
                    way_go_home.setVisibility(View.GONE);
                    way_logistics.setVisibility(View.GONE);
                    way_go_store_name.setText(returnMsg.getShipping_position().getShop_name());
                    way_go_store_phone.setText(returnMsg.getShipping_position().getPhone());
                    way_go_store_address.setText(returnMsg.getShipping_position().getAddress());

                } else if (returnMsg.getShipping_type() == 3) {
                    way_go_store.setVisibility(View.GONE);
                    way_go_home.setVisibility(View.VISIBLE);
                    way_logistics.setVisibility(View.VISIBLE);
                    way_go_home_name.setText(returnMsg.getShipping_name());
                    way_go_home_phone.setText(returnMsg.getShipping_phone());
                } else if (returnMsg.getShipping_type() == 1) {
                    way_logistics.setVisibility(View.VISIBLE);
                    way_go_store.setVisibility(View.GONE);
                    way_go_home.setVisibility(View.GONE);
                } else if (returnMsg.getShipping_type() == 4) {
                    way_logistics.setVisibility(View.GONE);
                    way_go_store.setVisibility(View.GONE);
                    way_go_home.setVisibility(View.GONE);
                }
            }

            @Override
            public void fialed(String resCode, String message) {
                closeProgress();

            }

        });
    }

    /**
     * Fetches the version data only to learn the enabled pay codes; the result arrives in
     * callback_getversion.
     */
    private void getVersion() {
        Subscriber subscriber = new PosetSubscriber<>().getSubscriber(callback_getversion);
        UserManager.getVersion(subscriber);
    }


    /**
     * Rebuilds pay_codes from the server list, skipping UNIONPAY; for example, [WXPAY_APP,
     * UNIONPAY, GATEWAY] becomes [WXPAY_APP, GATEWAY]. A failure is ignored, so the list keeps its
     * previous content.
     */
    ResponseResultListener callback_getversion = new ResponseResultListener<VersionResponst>() {
        @Override
        public void success(VersionResponst returnMsg) {
            pay_codes.clear();
            for (int i = 0; i < returnMsg.getPay_codes().size(); i++) {
                if (!returnMsg.getPay_codes().get(i).equals("UNIONPAY")) {
                    pay_codes.add(returnMsg.getPay_codes().get(i));
                }

            }
        }

        @Override
        public void fialed(String resCode, String message) {

        }

    };

    /**
     * Item clicks in the order list are accepted but do nothing.
     */
    AdapterListener adapterListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object o, int position) {

        }
    };

    /**
     * Dispatches on the button's current label. For 支付 or 付款 with a non-zero cash amount, the
     * popup offers one code: GATEWAY when the tax parses to more than zero, H5Pay otherwise. This
     * path needs the version call to have filled pay_codes first. With a zero cash amount the
     * order is paid in points through PayIntegralWindow instead.
     */
    @Click(R.id.bt_sure)
    void bt_sure() {
        if (bt_sure.getText().equals("支付") || bt_sure.getText().equals("付款")) {
            if (!Tool.isZero(respose.getPay_amount())) {
                if (pay_codes.size() > 0) {
                    // getTax must be a numeric string, or Double.parseDouble throws
                    // NumberFormatException. A tax of "12.00" chooses the gateway code, and "0"
                    // chooses the H5 one.
                    if (Double.parseDouble(respose.getTax()) > 0) {
                        pay_codes.clear();
                        pay_codes.add("GATEWAY");
                        // The popup is built once and reused, with this fragment as its listener
                        // so the chosen code reaches pay_sure.
                        if (paySelectWindow == null) {
                            paySelectWindow = new PaySelectWindow(getActivity(), pay_codes);
                            paySelectWindow.setPopwindowClickLister(this);
                        }
                        paySelectWindow.backgroundAlpha(getActivity(), 0.5f);
                        paySelectWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                    } else {
                        pay_codes.clear();
                        pay_codes.add("H5Pay");

                        if (paySelectWindow == null) {
                            paySelectWindow = new PaySelectWindow(getActivity(), pay_codes);
                            paySelectWindow.setPopwindowClickLister(this);
                        }
                        paySelectWindow.backgroundAlpha(getActivity(), 0.5f);
                        paySelectWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                    }

                } else {
                    // Reached when the version request has not yet delivered any pay code other
                    // than UNIONPAY.
                    ToastUtil.showToast("正在开发中");
                }
            } else {
                // Points-only payment fetches the user's mall integral first so the popup can show
                // it next to the order's integral. That integral must be a whole-number string for
                // Integer.valueOf.
                UserManager.getIntegral(new ResponseResultListener<IntegralResponse>() {
                    @Override
                    public void success(IntegralResponse returnMsg) {
                        mPayIntegralWindow = new PayIntegralWindow(getActivity(), new PayIntegralWindow.OnPopwindownClickListener() {
                            @Override
                            public void pay_sure() {
                                mPayIntegralWindow.dismiss();
                                showProgress();
                                // "int_type" is sent as the pay code for a points payment.
                                OrderPayRequest orderPayRequest = new OrderPayRequest(respose.getOrder_no(), "int_type");
                                UserManager.orderPay(orderPayRequest, new ResponseResultListener<NativeResponse>() {
                                    @Override
                                    public void success(NativeResponse returnMsg) {
                                        closeProgress();
                                        // Built as order id, order number, order time and pay
                                        // amount, each followed by a semicolon, and saved under
                                        // the key orderInfo before the success screen opens.
                                        String orderInfo = returnMsg.getOrder_id() + ";" + respose.getOrder_no() + ";" + respose.getOrder_time() + ";" + respose.getPay_amount() + ";";

                                        SecurePreferences.getInstance().edit().putString("orderInfo", orderInfo).commit();
                                        Intent intent = new Intent(getActivity(), SuccessOrderActivity_.class);

                                        startActivity(intent);
                                    }

                                    @Override
                                    public void fialed(String resCode, String message) {
                                        closeProgress();
                                    }
                                });
                            }
                        }, 1, Integer.valueOf(respose.getIntegral()), returnMsg.getMall_integral());
                        mPayIntegralWindow.backgroundAlpha(getActivity(), 0.5f);
                        mPayIntegralWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                    }

                    @Override

                    public void fialed(String resCode, String message) {
                        // A failed integral lookup is only logged, so no popup appears.
                        Log.d("RxPermissions", "fialed: ");
                    }
                });
            }


        } else if (bt_sure.getText().equals("查看物流")) {
            OrderLogisticsFragment fragment = OrderLogisticsFragment_.builder().build();
            Bundle args = new Bundle();
            args.putInt("typefrom", 1);
            args.putSerializable("model", respose);
            fragment.setArguments(args);
            showFragment(getActivity(), fragment);
        } else if (bt_sure.getText().equals("收货")) {
            // Receipt confirmation updates the buttons in place instead of reloading the order.
            orderConfirm();
        } else if (bt_sure.getText().equals("再次购买")) {

        }


    }

    /**
     * Uses the same label dispatch as bt_sure. The cancel label opens the reason picker, and the
     * view-logistics label opens the logistics fragment with the same arguments bt_sure passes.
     */
    @Click(R.id.bt_cancel)
    void bt_cancel() {
        if (bt_cancel.getText().equals("取消订单")) {
            cancelOrder();
        } else if (bt_cancel.getText().equals("查看物流")) {
            OrderLogisticsFragment fragment = OrderLogisticsFragment_.builder().build();
            Bundle args = new Bundle();
            args.putInt("typefrom", 1);
            args.putSerializable("model", respose);
            fragment.setArguments(args);
            showFragment(getActivity(), fragment);
        } else if (bt_cancel.getText().equals("删除订单")) {

        }
    }

    /**
     * Cancel reasons are fetched only while the picker field basePvOptions is null; once
     * initOptions has set it, later taps rebuild the picker from the cached tabText. The loading
     * dialog shown here is closed by GetAddressTask after the picker is built, or by the failure
     * callback.
     */
    public void cancelOrder() {
        if (basePvOptions == null) {
            DialogLoading.showDialog(getActivity());

            UserManager.getOrderReasons(new ResponseResultListener<ArrayList<OrderReasonResponse>>() {
                @Override
                public void success(final ArrayList<OrderReasonResponse> returnMsg) {
                    orderReasonResponses = returnMsg;
                    // Names are appended in server order, so index i in tabText matches index i in
                    // orderReasonResponses.
                    for (int i = 0; i < returnMsg.size(); i++) {
                        tabText.add(returnMsg.get(i).getName());
                    }
                    // The task does no background work; it only defers initOptions and the closing
                    // of the dialog to a later main-thread callback.
                    new GetAddressTask(tabText).execute("");
                }

                @Override
                public void fialed(String resCode, String message) {
                    DialogLoading.cancelDialog();
                }
            });
        } else {
            initOptions();
        }
    }

    /**
     * Builds a single-column, non-cyclic picker over tabText with the first reason preselected and
     * an empty title; each call creates a new picker object.
     */
    private void initOptions() {
        basePvOptions = new OptionsPickerView(getActivity());
        basePvOptions.setPicker(tabText, null, null, true, 0, 0);
        basePvOptions.setCyclic(false, false, false);
        basePvOptions.setSelectOptions(0, 0, 0);
        basePvOptions.setTitle("");
        basePvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {


                // options1 is the chosen row and indexes orderReasonResponses directly; both ids
                // are sent as strings.
                OrderCancelRequest orderCancelRequest = new OrderCancelRequest(respose.getId() + "", orderReasonResponses.get(options1).getId() + "");
                UserManager.orderCancel(orderCancelRequest, new ResponseResultListener<String>() {
                    @Override
                    public void success(String returnMsg) {

                        // The buttons are hidden so the cancelled order cannot be acted on again
                        // before the fragment closes, and CancelOrderEvent is posted for any
                        // EventBus subscriber.
                        bt_cancel.setVisibility(View.INVISIBLE);
                        bt_sure.setVisibility(View.INVISIBLE);
                        CancelOrderEvent orderEvent = new CancelOrderEvent();
                        EventBus.getDefault().post(orderEvent);
                        ToastUtil.showToast("取消成功");
                        finishFragment();
                    }

                    @Override
                    public void fialed(String resCode, String message) {

                    }
                });

            }
        });
        basePvOptions.show();
    }


    /**
     * doInBackground returns null at once, and onPostExecute, which runs on the main thread,
     * builds the picker and closes the loading dialog.
     */
    class GetAddressTask extends AsyncTask<String, Void, String> {
        private ArrayList<String> returnMsg = new ArrayList<>();

        public GetAddressTask(ArrayList<String> returnMsg) {
            this.returnMsg = returnMsg;
        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            initOptions();
            DialogLoading.cancelDialog();
        }
    }


    /**
     * PaySelectWindow calls this with the chosen code, and WX_PAY is set to the goods-purchase
     * code before the request. GATEWAY and H5Pay open the returned code_url in WebActivity_. Other
     * codes need pay_info and is_open; they store the order summary under orderInfo and, for
     * WXPAY_APP, start the WeChat payment. If either is missing, the server message is shown and
     * the user is sent to the order list.
     */
    @Override
    public void pay_sure(final String paycode) {
        showProgress();
        Constant.WX_PAY = WXPayCode.BUY_GOODS.toString();
        OrderPayRequest orderPayRequest = new OrderPayRequest(respose.getOrder_no(), paycode);
        UserManager.orderPay(orderPayRequest, new ResponseResultListener<NativeResponse>() {
            @Override
            public void success(NativeResponse returnMsg) {
                if (paycode.equals("GATEWAY")) {

                    if (!TextUtils.isEmpty(returnMsg.getCode_url())) {
                        Intent intent = new Intent(getActivity(), WebActivity_.class);
                        intent.putExtra("titleBar", "支付");
                        intent.putExtra("webUrl", returnMsg.getCode_url());
                        // The gateway page gets force 1 and isTop true, while the H5 page below
                        // gets pay 1 instead. An empty code_url opens nothing.
                        intent.putExtra("force", 1);
                        intent.putExtra("isTop", true);
                        startActivity(intent);
                    }
                } else if (paycode.equals("H5Pay")) {
                    if (!TextUtils.isEmpty(returnMsg.getCode_url())) {
                        Intent intent = new Intent(getActivity(), WebActivity_.class);
                        intent.putExtra("titleBar", "支付");
                        intent.putExtra("webUrl", returnMsg.getCode_url());
                        intent.putExtra("pay", 1);
                        startActivity(intent);
                        // Unlike the gateway path, the H5 path closes the host activity after
                        // launching the page.
                        getActivity().finish();
                    }


                } else {
                    if (!TextUtils.isEmpty(returnMsg.getPay_info()) && returnMsg.getIs_open()) {
                        String orderInfo = returnMsg.getOrder_id() + ";" + respose.getOrder_no() + ";" + respose.getOrder_time() + ";" + respose.getPay_amount() + ";";
                        SecurePreferences.getInstance().edit().putString("orderInfo", orderInfo).commit();
                        if (paycode.equals("WXPAY_APP")) {
                            if (Utils.isWeixinAvilible(getActivity())) {
                                weixin_pay(returnMsg);
                            } else {
                                ToastUtil.showToast("请安装微信");
                                closeProgress();
                                return;
                            }
                        }
                    } else {
                        ToastUtil.showToast(returnMsg.getMsg());
                        // AsynTask moves the user to OrderActivity_ and closes the current
                        // activity.
                        new AsynTask().execute();
                    }
                }
                closeProgress();
            }

            @Override
            public void fialed(String resCode, String message) {
                closeProgress();
            }
        });
        // The popup is dismissed right after the request is sent, without waiting for the result.
        paySelectWindow.dismiss();
    }

    /**
     * Turns the server's pay_info JSON into a WeChat PayReq. The app id is registered with IWXAPI
     * before sending, the other fields are copied from WxmsgModel, and packageValue is the fixed
     * "Sign=WXPay" string the SDK's app payment uses. Needs gson from initView and an installed
     * WeChat, which pay_sure checks first.
     */
    public void weixin_pay(NativeResponse returnMsg) {
        WxmsgModel wxmsgModel = gson.fromJson(returnMsg.getPay_info(), WxmsgModel.class);

        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);

        msgApi.registerApp(wxmsgModel.getAppid());

        PayReq request = new PayReq();
        request.appId = wxmsgModel.getAppid();
        request.partnerId = wxmsgModel.getPartnerid();
        request.prepayId = wxmsgModel.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxmsgModel.getNoncestr();
        request.timeStamp = wxmsgModel.getTimestamp();
        request.sign = wxmsgModel.getPaysign();
        msgApi.sendReq(request);

    }


    /**
     * The zero-millisecond sleep makes the background step immediate. The effect is that
     * onPostExecute runs later on the main thread, opens OrderActivity_ with type 1 and type_finsh
     * 0, and then finishes the host activity.
     */
    class AsynTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                Thread.sleep(0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            startActivity(new Intent(getActivity(), OrderActivity_.class).putExtra("type", 1).putExtra("type_finsh", 0));
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Confirms receipt using the id from the arguments. On success the cancel button is removed
     * and bt_sure becomes view-logistics, hidden for shipping types 2, 3 and 4 as in getOrderInfo,
     * and a CancelOrderEvent is posted. Failures leave the screen unchanged.
     */
    public void orderConfirm() {
        UserManager.orderConfirm(new OrderConfirmRequest(id), new ResponseResultListener<Integer>() {
            @Override
            public void success(Integer result) {
                bt_cancel.setVisibility(View.GONE);
                bt_sure.setText("查看物流");
                if (respose.getShipping_type() == 2 || respose.getShipping_type() == 3 || respose.getShipping_type() == 4) {
                    bt_sure.setVisibility(View.GONE);
                }
                CancelOrderEvent confirmEvent = new CancelOrderEvent();
                EventBus.getDefault().post(confirmEvent);
            }

            @Override
            public void fialed(String resCode, String message) {
            }

        });
    }

    /**
     * EventBus subscriber registered in onAttach. It finishes the host activity only when the
     * event asks for a refresh and its tag is "close_Activity"; any other event does nothing.
     */
    @Subscribe
    public void refreshData(RefreshListener refreshListener) {
        if (refreshListener.refresh && refreshListener.tag.equals("close_Activity")) {
            getActivity().finish();
        }

    }

}
