package com.ralvefen.glb;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvefen.glb.activities.MainActivity_;
import com.ralvefen.glb.activities.OrderActivity_;
import com.ralvefen.glb.activities.WebActivity_;
import com.ralvefen.glb.fragments.AddressFragment;
import com.ralvefen.glb.fragments.OrderDetailFragment;
import com.ralvefen.glb.fragments.OrderFragment;
import com.ralvefen.glb.fragments.OrderLogisticsFragment;
import com.ralvefen.glb.fragments.StoreWebsiteListFragemnt;
import com.ralvefen.glb.fragments.SureOrderFragment;
import com.ralvefen.glb.fragments.SureOrderFragment_;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.SelectStoreWebsiteEvent;
import com.ralvefen.glb.networks.requests.AddressSaveRequest;
import com.ralvefen.glb.networks.requests.CheckOutBuyRequest;
import com.ralvefen.glb.networks.responses.CheckOutBuyRespond;
import com.ralvefen.glb.wheel.view.OptionsPickerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import shopserver.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void setUp() {
        App.server();
    }

    /** Runs one app call and waits for its answer (null when refused). */
    @SuppressWarnings("unchecked")
    static <T> T call(Consumer<ResponseResultListener<T>> request) {
        Object[] result = {null, false};
        request.accept(new ResponseResultListener<T>() {
            @Override
            public void success(T returnMsg) {
                result[0] = returnMsg;
                result[1] = true;
            }

            @Override
            public void fialed(String resCode, String message) {
                result[1] = true;
            }
        });
        App.until(() -> (boolean) result[1]);
        return (T) result[0];
    }

    static void saveAddress(String shipTo) {
        AddressSaveRequest request = new AddressSaveRequest();
        request.setShip_to(shipTo);
        request.setPhone("13912345678");
        request.setRegion_name("广东省深圳市福田区");
        request.setAddress("深南大道100号");
        request.setReal_name(shipTo);
        request.setId_card("440301199001011234");
        request.setCard_positive("auth/front.png");
        request.setCard_negative("auth/back.png");
        OrderTest.<Boolean>call(l -> UserManager.addressSave(request, l));
    }

    static CheckOutBuyRespond checkout(CheckOutBuyRequest... lines) {
        return call(l -> UserManager.checkoutBuy(Arrays.asList(lines), l));
    }

    static CheckOutBuyRequest jujube(int quantity) {
        return new CheckOutBuyRequest("M001", 101, quantity, "", "若羌灰枣220g", "24.30");
    }

    /** The fragment of this type shown over the activity, once its view is up. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        Fragment[] found = {null};
        App.until(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** SureOrderFragment over the main screen with the checkout's answer, as product detail's buy and the cart show it. */
    static SureOrderFragment sureOrder(MainActivity_ main, CheckOutBuyRespond data) {
        BaseFragment.showFragment(main, SureOrderFragment_.builder().arg("data", data).build());
        return shown(main, SureOrderFragment.class);
    }

    static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The first shown view with this text. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown text, or the row around it that takes the tap. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " not shown", view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Opens this tab of 我的订单 and waits for its list. */
    static OrderFragment tab(OrderActivity_ orders, int position) {
        ((ViewGroup) orders.findViewById(R.id.order_tabs)).getChildAt(position).performClick();
        OrderFragment[] found = {null};
        App.until(() -> {
            for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof OrderFragment && fragment.getArguments().getInt("position") == position && fragment.getView() != null) {
                    found[0] = (OrderFragment) fragment;
                }
            }
            return found[0] != null && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
        });
        return found[0];
    }

    static boolean dot(OrderActivity_ orders, int position) {
        return ((ViewGroup) orders.findViewById(R.id.order_tabs)).getChildAt(position).findViewById(R.id.tab_dot).getVisibility() == View.VISIBLE;
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void confirmOrderPicksAnAddressTogglesPointsAndLeavesTheOrderUnpaidOnTheGatewayPage() {
        App.login("13900000001", "abc123");
        saveAddress("张三");
        saveAddress("李四");
        App.server().orders.givePoints("13900000001", 10);
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        CheckOutBuyRespond data = checkout(jujube(2));
        SureOrderFragment sure = sureOrder(main, data);
        assertEquals("收货人:张三", text(sure, R.id.order_name));
        assertEquals("可用10积分抵用10.00元", text(sure, R.id.integration_tv));
        assertEquals("¥38.60", text(sure, R.id.order_money));

        click(sure, R.id.change_address);
        AddressFragment address = shown(main, AddressFragment.class);
        App.until(() -> App.texts(address.getView()).contains("李四"));
        View list = address.getView().findViewById(R.id.mSwipeMenuRecycleView);
        ((android.support.v7.widget.RecyclerView) list).findViewHolderForAdapterPosition(1).itemView.performClick();
        App.until(() -> !address.isAdded());
        assertEquals("收货人:李四", text(sure, R.id.order_name));
        Orders.Order order = App.server().orders.order(data.getOrder_no());
        App.until(() -> "李四".equals(order.shipping.get("ship_to").getAsString()));

        click(sure, R.id.integration_select);
        assertEquals("¥48.60", text(sure, R.id.order_money));
        click(sure, R.id.bt_sure);
        App.until(() -> popup() != null && popup().isShowing());
        assertTrue(App.texts(popup().getContentView()).contains("微信支付"));
        popup().getContentView().findViewById(R.id.pay_sure).performClick();
        App.until(main::isFinishing);
        WebActivity_ web = App.next(main, WebActivity_.class);
        assertTrue(web.getIntent().getStringExtra("webUrl").endsWith("/pay/gateway?order_no=" + order.order_no));
        assertEquals(1, order.status);
        assertEquals("48.60", order.pay_amount);
    }

    @Test
    public void myOrdersAreTabbedByStatusCancelledWithAReasonReceivedWhenShippedTracedAndDetailed() {
        App.login("13900000021", "abc123");
        saveAddress("张三");
        String unpaid = checkout(jujube(1)).getOrder_no(), shipped = checkout(jujube(2)).getOrder_no();
        App.server().orders.pay(shipped);
        App.server().orders.ship(shipped);
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.row_orders).performClick();
        OrderActivity_ orders = App.next(main, OrderActivity_.class);
        OrderFragment all = tab(orders, 0);
        App.until(() -> App.texts(all.getView()).containsAll(Arrays.asList("待支付", "待收货")));
        assertTrue(dot(orders, 1) && !dot(orders, 2) && dot(orders, 3));

        OrderFragment toPay = tab(orders, 1);
        App.until(() -> find(toPay.getView(), "取消订单") != null);
        tap(toPay.getView(), "取消订单");
        App.until(() -> ShadowDialog.getLatestDialog() instanceof OptionsPickerView && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        App.toast("取消成功");
        App.until(() -> find(toPay.getView(), "取消订单") == null);
        assertEquals(5, App.server().orders.order(unpaid).status);
        assertFalse(dot(orders, 1));

        OrderFragment toReceive = tab(orders, 3);
        App.until(() -> find(toReceive.getView(), "查看物流") != null);
        tap(toReceive.getView(), "查看物流");
        OrderLogisticsFragment traces = shown(orders, OrderLogisticsFragment.class);
        App.until(() -> App.texts(traces.getView()).containsAll(Arrays.asList("订单编号:" + shipped, "快件正在派送中", "商家已发货")));
        click(traces, R.id.nav_left);
        App.until(() -> !traces.isAdded());
        tap(toReceive.getView(), "收货");
        App.until(() -> App.server().orders.order(shipped).status == 4 && find(toReceive.getView(), "收货") == null);

        OrderFragment done = tab(orders, 4);
        App.until(() -> find(done.getView(), "若羌灰枣220g") != null);
        tap(done.getView(), "若羌灰枣220g");
        OrderDetailFragment detail = shown(orders, OrderDetailFragment.class);
        App.until(() -> App.texts(detail.getView()).containsAll(Arrays.asList("已完成", "收货人：张三", "若羌灰枣220g", "x2", "订单编号:" + shipped)));
    }

    public static class Picked {
        SelectStoreWebsiteEvent event;

        @Subscribe
        public void on(SelectStoreWebsiteEvent event) {
            this.event = event;
        }
    }

    @Test
    public void pickupStoreListsTheMerchantsPositionsAndReturnsTheChosenOne() {
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.row_pickup).performClick();
        StoreWebsiteListFragemnt stores = shown(main, StoreWebsiteListFragemnt.class);
        App.until(() -> App.texts(stores.getView()).containsAll(Arrays.asList("自提地点", "福田自提点", "南山自提点", "深圳市南山区科技园2号")));
        assertFalse(App.texts(stores.getView()).contains("天河自提点"));
        tap(stores.getView(), "南山自提点");
        App.until(() -> !stores.isAdded());
        EventBus.getDefault().unregister(picked);
        assertEquals(2, picked.event.getPosition_id());
        assertEquals("南山自提点", picked.event.getPositionName());
    }
}
