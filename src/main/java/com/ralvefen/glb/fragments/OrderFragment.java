/*
 * Shows a paged, pull-to-refresh list of orders for the tab index passed in the "position"
 * argument, and runs each order's actions: pay, cancel, confirm receipt, and viewing logistics,
 * details or the delivery person. initView registers for EventBus, requests the pay codes with
 * getVersion and loads page 1; the list callback appends each page's rows to listObject, which the
 * adapter shares. The adapter's button callbacks dispatch on the button text and store the row's
 * order and index in orderModel and currentposition, which later async callbacks read. Payment
 * goes to the integral window when the pay amount is zero and otherwise to the pay-select window,
 * whose pay_sure sends the request and routes to a web page, to WeChat, or back to a fresh
 * OrderActivity.
 */
package com.ralvefen.glb.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.OrderActivity;
import com.ralvefen.glb.activities.OrderActivity_;
import com.ralvefen.glb.activities.SuccessOrderActivity_;
import com.ralvefen.glb.activities.WebActivity_;
import com.ralvefen.glb.adapters.OrderListAdapter;
import com.ralvefen.glb.constants.Constant;
import com.ralvefen.glb.fragments.base.BasePullRecyclerFragment;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.intefaces.OrderAdapterListener;
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.intefaces.WXPayCode;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.CancelOrderEvent;
import com.ralvefen.glb.models.WxmsgModel;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.requests.OrderCancelRequest;
import com.ralvefen.glb.networks.requests.OrderConfirmRequest;
import com.ralvefen.glb.networks.requests.OrderPayRequest;
import com.ralvefen.glb.networks.responses.IntegralResponse;
import com.ralvefen.glb.networks.responses.NativeResponse;
import com.ralvefen.glb.networks.responses.OrderDetailResponse;
import com.ralvefen.glb.networks.responses.OrderListResponse;
import com.ralvefen.glb.networks.responses.OrderReasonResponse;
import com.ralvefen.glb.networks.responses.VersionResponst;
import com.ralvefen.glb.utils.DialogLoading;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.utils.Utils;
import com.ralvefen.glb.view.widget.popwindow.PayIntegralWindow;
import com.ralvefen.glb.view.widget.popwindow.PaySelectWindow;
import com.ralvefen.glb.view.widget.pullview.PullRecyclerView;
import com.ralvefen.glb.wheel.view.OptionsPickerView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 类   名： OrderFragment
 * 描   述： 订单列表
 */
@EFragment(R.layout.fragment_order)
public class OrderFragment extends BasePullRecyclerFragment implements PaySelectWindow.OnPopwindownClickListener {
    /**
     * 1-based page number sent with each list request; refresh, events and confirm reset it to 1,
     * and onLoadMore increments it before requesting.
     */
    private int CURTURNPAGE = 1;
    /**
     * Rows from every page loaded so far, in order; setData, refresh and the reload paths clear it
     * before requesting page 1 again.
     */
    private List<OrderDetailResponse> listObject = new ArrayList<OrderDetailResponse>();
    /**
     * Cancel-reason names shown in the picker, in the same order as orderReasonResponses, so a
     * picker index also indexes the reason list.
     */
    private ArrayList<String> tabText = new ArrayList<String>();

    private RelativeLayout mEmptyRl;
    private OrderListAdapter orderListAdapter;
    private boolean isFirst = true;
    private boolean isCreate = false;
    private PayIntegralWindow mPayIntegralWindow;
    private PaySelectWindow paySelectWindow;
    /**
     * Tab index read from the arguments on each list request; after a cancel, 0 triggers a full
     * reload and any other value removes the row locally.
     */
    private int position;//确定当前操作项（代付款等）
    /**
     * Adapter index of the row whose button was last pressed; the cancel callback removes this
     * index.
     */
    private int currentposition;//确定当前操作列表位置
    private View mView;
    /**
     * Order whose button was last pressed; pay, cancel and confirm all read it after their async
     * calls return.
     */
    private OrderDetailResponse orderModel;
    Gson gson;
    private ArrayList<OrderReasonResponse> orderReasonResponses;
    /**
     * Pay codes from the version response with "UNIONPAY" filtered out; popWindow later replaces
     * the contents with a single code, and an empty list makes popWindow show a toast instead.
     */
    List<String> pay_codes = new ArrayList<>();
    /**
     * Starts true so the first idle state after a reload resumes Glide requests.
     */
    private boolean sIsScrolling = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view is kept because getOrderList casts it to ViewGroup to host the progress
        // overlay.
        mEmptyRl = (RelativeLayout) view.findViewById(R.id.empty_rl);
        mView = view;
    }

    @Override
    protected void initView(PullRecyclerView mRecyclerView) {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // initView runs again on an already registered fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Built here because weixin_pay uses it to parse the pay info JSON.
        gson = new Gson();
        getVersion();
        setData();//为第一次初始化获取数据
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same listObject instance that the list callback appends to.
        orderListAdapter = new OrderListAdapter(getActivity(), listObject, orderAdapterListener, orderItemClicklistener);
        mRecyclerView.setAdapter(orderListAdapter);
        // Glide requests are paused while the list is dragged or flung and resumed once it settles
        // to idle, but only if a drag or fling came first.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (sIsScrolling) {
                            Glide.with(getActivity()).resumeRequests();
                        }
                        sIsScrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:// 手指拖动
                        sIsScrolling = true;
                        Glide.with(getActivity()).pauseRequests();//暂停
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:// 抛掷
                        sIsScrolling = true;
                        Glide.with(getActivity()).pauseRequests();//暂停
                        break;
                }
            }
        });
        isCreate = true;
    }

    //页面重新加载时刷新数据
    public void setData() {
        // Reset so the first idle state after reload resumes Glide requests.
        sIsScrolling=true;
        CURTURNPAGE = 1;
        listObject.clear();
        getOrderList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销注册
        EventBus.getDefault().unregister(this);
    }

    //订单列表
    private void getOrderList() {
        position = getArguments().getInt("position");
        // Requires onViewCreated to have stored mView first.
        showProgress((ViewGroup) mView).setTipMsg("加载中...");
        Subscriber subscriber = new PosetSubscriber().getSubscriber(callback_orderlist);
        // Sends the tab index and the current page; the result arrives in callback_orderlist.
        UserManager.getOrderList(getArguments().getInt("position"), CURTURNPAGE, subscriber);
    }


    ResponseResultListener callback_orderlist = new ResponseResultListener<OrderListResponse>() {
        @Override
        public void success(OrderListResponse returnMsg) {
            // Passes false only when the requested page is past the last page; with 3 total pages,
            // page 4 passes false and page 3 passes true.
            if (returnMsg.getTotal_pages() < CURTURNPAGE) {
                finishLoad(false);
            } else {
                finishLoad(true);
            }
            closeProgress();
            // Rows are appended, so the caller must clear listObject before asking for page 1; the
            // empty layout depends on the accumulated size, not on this page alone.
            listObject.addAll(returnMsg.getRows());
            orderListAdapter.setData(listObject);
            if (listObject.size() == 0) {
                mEmptyRl.setVisibility(View.VISIBLE);
            } else {
                mEmptyRl.setVisibility(View.GONE);
            }
        }

        @Override
        public void fialed(String resCode, String message) {
            finishLoad(true);
            closeProgress();
            // On failure the empty layout is hidden even when no rows are loaded.
            mEmptyRl.setVisibility(View.GONE);
        }
    };
    /**
     * Button text is matched exactly; text matching no branch does nothing.
     */
    OrderAdapterListener orderAdapterListener = new OrderAdapterListener() {
        //下方按钮
        @Override
        public void setSureClickListener(OrderDetailResponse model, CharSequence text, int position) {
            currentposition = position;
            orderModel = model;
            if (text.equals("查看物流")) {
                OrderLogisticsFragment orderLogisticsFragment = OrderLogisticsFragment_.builder().build();
                Bundle bundle = new Bundle();
                bundle.putInt("typefrom", 1);
                bundle.putSerializable("model", model);
                orderLogisticsFragment.setArguments(bundle);
                showFragment(getActivity(), orderLogisticsFragment);
            } else if (text.equals("支付")) {
                // Delegates to the top-button handler so both buttons share one payment path.
                setCancelClickListener(model, text, position);
            } else if (text.equals("取消订单")) {
                cancelOrder();
            } else if (text.equals("收货")) {
                orderConfirm();
            }
        }

        //上方按钮
        @Override
        public void setCancelClickListener(OrderDetailResponse model, CharSequence text, int position) {
            currentposition = position;
            orderModel = model;
            if (text.equals("查看物流")) {
                OrderLogisticsFragment orderLogisticsFragment = OrderLogisticsFragment_.builder().build();
                Bundle bundle = new Bundle();
                bundle.putInt("typefrom", 1);
                bundle.putSerializable("model", model);
                orderLogisticsFragment.setArguments(bundle);
                showFragment(getActivity(), orderLogisticsFragment);
            } else if (text.equals("支付")) {
                // A zero pay amount means the order is paid in integral: the user's integral is
                // fetched, then a window shows the order's integral against the returned mall
                // total.
                if (Tool.isZero(orderModel.getPay_amount())) {
                    UserManager.getIntegral(new ResponseResultListener<IntegralResponse>() {
                        @Override
                        public void success(IntegralResponse returnMsg) {
                            mPayIntegralWindow = new PayIntegralWindow(getActivity(), new PayIntegralWindow.OnPopwindownClickListener() {
                                @Override
                                public void pay_sure() {
                                    showProgress();
                                    // The pay type "int_type" selects integral payment for this
                                    // order number.
                                    OrderPayRequest request = new OrderPayRequest(orderModel.getOrder_no(), "int_type");
                                    UserManager.orderPay(request, new ResponseResultListener<NativeResponse>() {
                                        @Override
                                        public void success(NativeResponse returnMsg) {
                                            closeProgress();
                                            // Stored as "orderId;orderNo;orderTime;payAmount;",
                                            // for example order id 12 and order no N1 give
                                            // "12;N1;<time>;<amount>;", under the "orderInfo" key
                                            // before the success screen opens.
                                            String orderInfo = returnMsg.getOrder_id() + ";" + orderModel.getOrder_no() + ";"
                                                    + orderModel.getOrder_time() + ";" + orderModel.getPay_amount() + ";";
                                            SecurePreferences.getInstance().edit().putString("orderInfo", orderInfo).commit();
                                            Intent intent = new Intent(getActivity(), SuccessOrderActivity_.class);
                                            startActivity(intent);
                                            // The host activity is finished so going back does not
                                            // return to the unpaid list.
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void fialed(String resCode, String message) {
                                            closeProgress();
                                        }
                                    });

                                }
                            }, 1, Integer.valueOf(orderModel.getIntegral()), returnMsg.getMall_total());
                            mPayIntegralWindow.backgroundAlpha(getActivity(), 0.5f);
                            mPayIntegralWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                        }

                        // On failure no window is shown and nothing is reported.
                        @Override
                        public void fialed(String resCode, String message) {

                        }
                    });
                } else {
                    // A non-zero amount goes to the pay-select window.
                    popWindow(model);
                }
            } else if (text.equals("取消订单")) {
                cancelOrder();
            } else if (text.equals("查看配送员")) {
                OrderDetailFragment fragment = OrderDetailFragment_.builder().build();
                Bundle bundle = new Bundle();
                // The order id is passed as a string under "id".
                bundle.putString("id", "" + model.getId());
                fragment.setArguments(bundle);
                showFragment(getActivity(), fragment);
            }
        }
    };

    private void popWindow(OrderDetailResponse data) {
        // Needs pay_codes from the version response; after the first call the list holds one code,
        // so this check then stays true.
        if (pay_codes.size() > 0) {
            // Tax above zero offers only "GATEWAY", otherwise only "H5Pay"; Double.parseDouble
            // throws for a null or non-numeric tax string.
            if (Double.parseDouble(data.getTax()) > 0) {
                pay_codes.clear();
                pay_codes.add("GATEWAY");
                // The window is built once with the pay_codes list and this fragment as its
                // listener; later calls refill the same list instance and reuse the window.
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
            ToastUtil.showToast("正在开发中");
        }

    }

    //获取版本信息
    private void getVersion() {
        Subscriber subscriber_getversion = new PosetSubscriber().getSubscriber(callback_getversion);
        UserManager.getVersion(subscriber_getversion);
    }

    ResponseResultListener callback_getversion = new ResponseResultListener<VersionResponst>() {
        @Override
        public void success(VersionResponst returnMsg) {
            // Filters out "UNIONPAY" while keeping order; for example [WXPAY_APP, UNIONPAY,
            // GATEWAY] becomes [WXPAY_APP, GATEWAY].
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

    //支付弹出框的确定
    @Override
    public void pay_sure(final String paycode) {
        // Called by the pay-select window with the chosen code; the window is dismissed right
        // after the request is sent, before any reply.
        showProgress();
        // Sets the shared Constant.WX_PAY to the goods-purchase code before any WeChat payment
        // starts.
        Constant.WX_PAY = WXPayCode.BUY_GOODS.toString();
        OrderPayRequest request = new OrderPayRequest(orderModel.getOrder_no(), paycode);
        UserManager.orderPay(request, new ResponseResultListener<NativeResponse>() {
            @Override
            public void success(NativeResponse returnMsg) {
                // "GATEWAY" opens the returned URL in a web page and keeps this screen; "H5Pay"
                // opens it and finishes the host; an empty URL does nothing in either case.
                if (paycode.equals("GATEWAY")) {
                    if (!TextUtils.isEmpty(returnMsg.getCode_url())) {
                        Intent intent = new Intent(getActivity(), WebActivity_.class);
                        intent.putExtra("titleBar", "支付");
                        intent.putExtra("webUrl", returnMsg.getCode_url());
                        intent.putExtra("force",1);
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
                        getActivity().finish();
                    }
                } else {
                    // Other codes need non-empty pay info and an open flag; the order summary is
                    // stored first, and only "WXPAY_APP" launches a payment.
                    if (!TextUtils.isEmpty(returnMsg.getPay_info()) && returnMsg.getIs_open() == true) {
                        String orderInfo = returnMsg.getOrder_id() + ";" + orderModel.getOrder_no() + ";"
                                + orderModel.getOrder_time() + ";" + orderModel.getPay_amount() + ";";
                        SecurePreferences.getInstance().edit().putString("orderInfo", orderInfo).commit();
                        if (paycode.equals("WXPAY_APP")) {
                            if (!Utils.isWeixinAvilible(getActivity())) {
                                ToastUtil.showToast("请安装微信");
                                // Closed here because the return skips the closeProgress call
                                // below.
                                closeProgress();
                                return;
                            }
                            weixin_pay(returnMsg);
                        }
                    } else {
                        // When payment is closed or pay info is empty, the server message is shown
                        // and AsynTask restarts the order screen.
                        ToastUtil.showToast(returnMsg.getMsg());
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
        paySelectWindow.dismiss();
    }

    //微信支付
    public void weixin_pay(NativeResponse returnMsg) {
        // Pay info is JSON parsed into WxmsgModel; its fields fill a PayReq for the WeChat SDK,
        // whose app-pay package value is "Sign=WXPay".
        WxmsgModel msg = gson.fromJson(returnMsg.getPay_info(), WxmsgModel.class);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        // The app id is registered before the request is sent.
        msgApi.registerApp(msg.getAppid());
        PayReq request = new PayReq();
        request.appId = msg.getAppid();
        request.partnerId = msg.getPartnerid();
        request.prepayId = msg.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = msg.getNoncestr();
        request.timeStamp = msg.getTimestamp();
        request.sign = msg.getPaysign();
        msgApi.sendReq(request);
    }

    //取消订单
    public void cancelOrder() {
        // When basePvOptions is null the reasons are fetched first; initOptions assigns it, so
        // later calls reuse the stored reasons and rebuild the picker directly.
        if (basePvOptions == null) {
            DialogLoading.showDialog(getActivity());
            UserManager.getOrderReasons(new ResponseResultListener<ArrayList<OrderReasonResponse>>() {
                @Override
                public void success(ArrayList<OrderReasonResponse> returnMsg) {
                    orderReasonResponses = returnMsg;
                    // Names are appended in server order so tabText indexes line up with
                    // orderReasonResponses.
                    for (int i = 0; i < returnMsg.size(); i++) {
                        tabText.add(returnMsg.get(i).getName());
                    }
                    // The task's background step returns at once; its onPostExecute builds the
                    // picker on the main thread and closes the loading dialog.
                    new GetAddressTask(tabText).execute("");
                }

                @Override
                public void fialed(String resCode, String message) {
                    // On failure only the dialog closes; basePvOptions stays null, so the next
                    // cancel fetches again.
                    DialogLoading.cancelDialog();
                }
            });
        } else {
            initOptions();
        }

    }

    //收货确认
    public void orderConfirm() {
        // Confirms receipt of orderModel by its id; success reloads the list from page 1, and
        // failure only resets the page counter.
        UserManager.orderConfirm(new OrderConfirmRequest(String.valueOf(orderModel.getId())), new ResponseResultListener<Integer>() {
            @Override
            public void success(Integer returnMsg) {
                CURTURNPAGE = 1;
                listObject.clear();
                getOrderList();
            }

            @Override
            public void fialed(String resCode, String message) {
                CURTURNPAGE = 1;
            }
        });
    }


    /**
     * Builds the cancel picker once the reason names are ready; the list passed in is stored, but
     * onPostExecute uses the fragment's tabText.
     */
    class GetAddressTask extends AsyncTask<String, Void, String> {
        private ArrayList<String> returnMsg = new ArrayList<String>();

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
     * After an empty background step, restarts OrderActivity with "type" 1 and "type_finsh" 1,
     * then finishes the current host.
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
            startActivity(new Intent(getActivity(), OrderActivity_.class).putExtra("type", 1).putExtra("type_finsh", 1));
            getActivity().finish();
        }
    }

    //取消订单弹出框
    private void initOptions() {
        // 弹出选项选择器
        basePvOptions = new OptionsPickerView(getActivity());
        // A single-level picker over the reason names, non-cyclic, with the first reason
        // preselected.
        basePvOptions.setPicker(tabText, null,
                null, true, 0, 0);
        basePvOptions.setCyclic(false, false, false);
        // 设置默认选中的三级项目
        basePvOptions.setSelectOptions(0, 0, 0);
        basePvOptions.setTitle("");
        // 监听确定选择按钮
        basePvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The picked index options1 selects the reason id; both ids are sent as strings
                // with orderModel's id.
                OrderCancelRequest request = new OrderCancelRequest("" + orderModel.getId(), "" + orderReasonResponses.get(options1).getId());
                UserManager.orderCancel(request, new ResponseResultListener<String>() {
                    @Override
                    public void success(String returnMsg) {
                        // On tab 0 the whole list reloads from page 1; on any other tab the row at
                        // currentposition is removed from the data and from the adapter without a
                        // reload.
                        if (position == 0) {
                            CURTURNPAGE = 1;
                            listObject.clear();
                            getOrderList();
                        } else {
                            ToastUtil.showToast("取消成功");
                            listObject.remove(currentposition);
                            //局部刷新，保留加载出来的图片
                            orderListAdapter.removeRecycle(currentposition);
                            // When the last row is removed, hideDot is called on the host, which
                            // must be an OrderActivity for the cast to succeed.
                            if (listObject.size() == 0) {
                                ((OrderActivity) getActivity()).hideDot(position);
                            }
                        }
                    }

                    // Cancel failure is ignored and the list is unchanged.
                    @Override
                    public void fialed(String resCode, String message) {

                    }
                });

            }
        });
        basePvOptions.show();
    }

    @Override
    public void onRefresh(RecyclerView mRecyclerView) {
        // Pull-to-refresh reloads from page 1 after clearing the rows.
        CURTURNPAGE = 1;
        listObject.clear();
        getOrderList();
    }

    @Override
    public void onLoadMore(RecyclerView mRecyclerView) {
        // The next page's rows are appended by callback_orderlist.
        CURTURNPAGE++;
        getOrderList();
    }

    /**
     * A posted CancelOrderEvent reloads the list from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CancelOrderEvent event) {
        CURTURNPAGE = 1;
        listObject.clear();
        getOrderList();
    }

    /**
     * Runs on the posting thread; finishes the host only when refresh is true and the tag is
     * "close_Activity", and a null tag throws here.
     */
    @Subscribe
    public void refreshData(RefreshListener refreshListener) {
        if (refreshListener.refresh && refreshListener.tag.equals("close_Activity")) {
            getActivity().finish();
        }
    }

    /**
     * Tapping a row opens the order detail fragment with the order id as a string.
     */
    AdapterListener orderItemClicklistener = new AdapterListener<OrderDetailResponse>() {
        @Override
        public void setItemClickListener(OrderDetailResponse model, int position) {
            OrderDetailFragment fragment = OrderDetailFragment_.builder().build();
            Bundle bundle = new Bundle();
            bundle.putString("id", "" + model.getId());
            fragment.setArguments(bundle);
            showFragment(getActivity(), fragment);
        }
    };
}
