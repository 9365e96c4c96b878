/*
 * Drives the shop app's order flows end to end under Robolectric. The flows are: confirming an
 * order from product detail or from a raw checkout, choosing or adding an address, spending
 * points, and paying on the gateway page or with points. They also cover working the tabbed order
 * list and the logistics, detail and pickup-store screens. The static helpers turn asynchronous
 * app calls into blocking steps: call waits for a listener's answer, shown and tab wait for
 * fragments to appear, and pay waits for the pay popup before confirming it. Tests set up state
 * through these helpers and App.server(), click views, then assert on visible text, toasts,
 * dialogs and the server's stored orders.
 */
package com.ralvefen.glb;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvefen.glb.activities.MainActivity_;
import com.ralvefen.glb.activities.OrderActivity_;
import com.ralvefen.glb.activities.ProductDetailActivity_;
import com.ralvefen.glb.activities.SuccessOrderActivity_;
import com.ralvefen.glb.activities.WebActivity_;
import com.ralvefen.glb.fragments.AddAddressFragment;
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
import com.ralvefen.glb.networks.responses.IntegralResponse;
import com.ralvefen.glb.wheel.view.OptionsPickerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import shopserver.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric runner supplies the shadows for toasts, dialogs, popup windows and started
 * activities that the assertions read.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void setUp() {
        App.server();
    }

    /** Runs one app call and waits for its answer (null when refused). */
    @SuppressWarnings("unchecked")
    static <T> T call(Consumer<ResponseResultListener<T>> request) {
        // Slot 0 holds the answer and slot 1 the done flag. An array is used because the anonymous
        // listener can only change effectively final locals through a captured reference.
        Object[] result = {null, false};
        request.accept(new ResponseResultListener<T>() {
            @Override
            public void success(T returnMsg) {
                // The answer is stored before the flag is raised, so the wait never ends with the
                // answer still missing.
                result[0] = returnMsg;
                result[1] = true;
            }

            @Override
            public void fialed(String resCode, String message) {
                // A refusal raises only the flag, so call returns null; the two-merchant checkout
                // test relies on that.
                result[1] = true;
            }
        });
        // The wait ends once either callback has run, whichever comes first.
        App.until(() -> (boolean) result[1]);
        // Unchecked cast, because the slot is typed Object; it is null on refusal.
        return (T) result[0];
    }

    /**
     * Saves an address whose ship_to and real_name are both the given name, with fixed phone,
     * region, ID number and card image keys. The answer is dropped, so a refused save shows up
     * only later, as a missing address.
     */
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
        // The type witness fixes T as Boolean, because the result is not assigned to anything that
        // would let it be inferred.
        OrderTest.<Boolean>call(l -> UserManager.addressSave(request, l));
    }

    /**
     * All lines go into one checkout. The result is the order answer, or null when the server
     * refuses, as it does for lines from both M001 and M002.
     */
    static CheckOutBuyRespond checkout(CheckOutBuyRequest... lines) {
        return call(l -> UserManager.checkoutBuy(Arrays.asList(lines), l));
    }

    /**
     * A line for product 101 of merchant M001 at 24.30 each; for example, quantity 2 comes to 2 ×
     * 24.30 = 48.60.
     */
    static CheckOutBuyRequest jujube(int quantity) {
        return new CheckOutBuyRequest("M001", 101, quantity, "", "若羌灰枣220g", "24.30");
    }

    /** The fragment of this type shown over the activity, once its view is up. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // Holds a visible match found by the loop. It only ever goes from null to a fragment, so
        // the wait ends on the first poll that finds one.
        Fragment[] found = {null};
        App.until(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // isVisible excludes hidden or detached fragments, so a hidden tab list, or one
                // not yet on screen, does not count.
                if (type.isInstance(fragment) && fragment.isVisible()) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** SureOrderFragment over the main screen with the checkout's answer, as product detail's buy and the cart show it. */
    static SureOrderFragment sureOrder(MainActivity_ main, CheckOutBuyRespond data) {
        // The checkout answer travels as the "data" argument, just as the screen expects it when
        // opened from a product or the cart.
        BaseFragment.showFragment(main, SureOrderFragment_.builder().arg("data", data).build());
        SureOrderFragment sure = shown(main, SureOrderFragment.class);
        // pay_codes is read by reflection. Waiting until it is non-empty means the payment options
        // have loaded before a test presses bt_sure and expects the pay window.
        App.until(() -> !((List<?>) ReflectionHelpers.getField(sure, "pay_codes")).isEmpty());
        return sure;
    }

    static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
    }

    static String text(Fragment fragment, int id) {
        // The cast assumes the id names a TextView.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** Opens this tab of 我的订单 and waits for its list. */
    static OrderFragment tab(OrderActivity_ orders, int position) {
        ((ViewGroup) orders.findViewById(R.id.order_tabs)).getChildAt(position).performClick();
        // Matching on the "position" argument keeps the wait from ending on the previous tab's
        // list. Requiring that no shown dialog is still showing means the list's loading dialog
        // has closed.
        App.until(() -> shown(orders, OrderFragment.class).getArguments().getInt("position") == position
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return shown(orders, OrderFragment.class);
    }

    static boolean dot(OrderActivity_ orders, int position) {
        // True when the tab carries its visible dot; the tests expect it on tabs that hold orders
        // in that state.
        return ((ViewGroup) orders.findViewById(R.id.order_tabs)).getChildAt(position).findViewById(R.id.tab_dot).getVisibility() == View.VISIBLE;
    }

    /** Waits for the pay window showing these texts and confirms it. */
    static void pay(String... texts) {
        PopupWindow[] window = {null};
        // The latest popup is read again on each poll, because an earlier popup, such as the
        // product spec picker, can stay the latest until the pay window opens. The window must be
        // showing and contain every given text.
        App.until(() -> (window[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && window[0].isShowing() && App.texts(window[0].getContentView()).containsAll(Arrays.asList(texts)));
        window[0].getContentView().findViewById(R.id.pay_sure).performClick();
    }

    @Test
    public void confirmOrderPicksAnAddressTogglesPointsAndLeavesTheOrderUnpaidOnTheGatewayPage() {
        // Flow: checkout from product detail, switch the address, untick points, then pay by
        // WeChat and land on the gateway page.
        App.login("13900000001", "abc123");
        saveAddress("张三");
        saveAddress("李四");
        // With 10 points the confirm screen offers 10.00 off, so quantity 2 goes from 2 × 24.30 =
        // 48.60 to ¥38.60, with points ticked from the start.
        App.server().orders.givePoints("13900000001", 10);
        ProductDetailActivity_ detail = App.start(ProductDetailActivity_.class, new Intent().putExtra("product_id", 101));
        App.until(() -> CatalogTest.find(detail.findViewById(android.R.id.content), "库存:50") != null);
        detail.findViewById(R.id.buy).performClick();
        View spec = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // One press of the add button makes the quantity 2, which every total below depends on.
        spec.findViewById(R.id.cart_num_add).performClick();
        spec.findViewById(R.id.bt_sure).performClick();
        SureOrderFragment sure = shown(detail, SureOrderFragment.class);
        CheckOutBuyRespond data = (CheckOutBuyRespond) sure.getArguments().getSerializable("data");
        // 张三, saved first of the two addresses, is the one shown before any change.
        assertEquals("收货人:张三", text(sure, R.id.order_name));
        assertEquals("可用10积分抵用10.00元", text(sure, R.id.integration_tv));
        assertEquals("¥38.60", text(sure, R.id.order_money));

        click(sure, R.id.change_address);
        AddressFragment address = shown(detail, AddressFragment.class);
        CatalogTest.click(address.getView(), "李四");
        App.until(() -> !address.isAdded());
        assertEquals("收货人:李四", text(sure, R.id.order_name));
        Orders.Order order = App.server().orders.order(data.getOrder_no());
        // Picking an address is also sent to the server, so the stored order's ship_to must follow
        // the choice.
        App.until(() -> "李四".equals(order.shipping.get("ship_to").getAsString()));

        // Unticking points drops the 10.00 discount and goes back to ¥48.60, which the paid
        // order's pay_amount must match.
        click(sure, R.id.integration_select);
        assertEquals("¥48.60", text(sure, R.id.order_money));
        click(sure, R.id.bt_sure);
        // Confirming WeChat pay opens the gateway page for this order and finishes the detail
        // screen. The order stays at status 1 because nothing has been paid yet.
        pay("微信支付");
        App.until(detail::isFinishing);
        WebActivity_ web = App.next(detail, WebActivity_.class);
        assertTrue(web.getIntent().getStringExtra("webUrl").endsWith("/pay/gateway?order_no=" + order.order_no));
        assertEquals(1, order.status);
        assertEquals("48.60", order.pay_amount);
    }

    @Test
    public void anOrderWithoutAnAddressAsksForOneAndTheAddressAddedThereReachesTheOrderWithItsIdFields() throws Exception {
        // Granting camera and storage permissions ahead of time lets the add-address form, with
        // its ID card images, open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        App.login("13900000002", "abc123");
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        CheckOutBuyRespond data = checkout(jujube(1));
        SureOrderFragment sure = sureOrder(main, data);
        click(sure, R.id.bt_sure);
        // With no saved address, confirming is refused with a toast instead of opening the pay
        // window.
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast());
        // relativeLayout5 is the address row that leads to the add-address form when the order has
        // none.
        click(sure, R.id.relativeLayout5);
        AddAddressFragment add = shown(main, AddAddressFragment.class);
        AddressTest.fill(add, "赵六");
        click(add, R.id.nav_right);
        App.until(() -> !add.isAdded());
        assertEquals("收货人:赵六", text(sure, R.id.order_name));
        Orders.Order order = App.server().orders.order(data.getOrder_no());
        App.until(() -> order.shipping != null);
        // The ID fields typed into the form, not only the name, must reach the order's shipping
        // record.
        assertEquals("赵六 440301199001011234", order.shipping.get("real_name").getAsString() + " " + order.shipping.get("id_card").getAsString());
        // Both card image keys on the order must exist in the server's object store, which shows
        // the images were uploaded.
        assertTrue(App.server().objectStore.objects.keySet().containsAll(Arrays.asList(order.shipping.get("card_positive").getAsString(), order.shipping.get("card_negative").getAsString())));
    }

    @Test
    public void payingFollowsTheOrderOverseasGoodsOnTheGatewayAndAPointsCoveredOrderWithPoints() {
        App.login("13900000003", "abc123");
        saveAddress("张三");
        CheckOutBuyRequest nuts = new CheckOutBuyRequest("M002", 103, 1, "", "每日坚果", "59.00");
        // Jujube from M001 together with nuts from M002 is refused: call returns null and the app
        // shows the two-distribution-hub toast.
        assertNull(checkout(jujube(1), nuts));
        assertEquals("不能同时购买两个集散地的商品，请重新选择", ShadowToast.getTextOfLatestToast());
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        // Nuts alone check out; quick pay then goes to the gateway page.
        click(sureOrder(main, checkout(nuts)), R.id.bt_sure);
        pay("快捷支付");
        App.until(main::isFinishing);
        Intent gateway = shadowOf(main).getNextStartedActivity();
        // The gateway intent carries force = 1, as the test expects for this overseas-goods order.
        assertEquals(1, gateway.getIntExtra("force", 0));
        assertTrue(gateway.getStringExtra("webUrl").contains("/pay/gateway?order_no="));

        // 100 points more than cover one jujube at 24.30, so the order total drops to zero.
        App.server().orders.givePoints("13900000003", 100);
        CheckOutBuyRespond data = checkout(jujube(1));
        main = App.start(MainActivity_.class, new Intent());
        SureOrderFragment sure = sureOrder(main, data);
        assertEquals("¥0.00", text(sure, R.id.order_money));
        click(sure, R.id.bt_sure);
        // The points pay window lists 25 and 100. The balance check below finds 75 afterwards, so
        // 100 − 25 = 75 means 25 points were spent.
        pay("确认使用", "25", "100");
        App.until(main::isFinishing);
        SuccessOrderActivity_ success = App.next(main, SuccessOrderActivity_.class);
        assertTrue(App.texts(success.findViewById(android.R.id.content)).contains("订单编号:" + data.getOrder_no()));
        // Status 2 is the state the detail screen shows as 待发货.
        assertEquals(2, App.server().orders.order(data.getOrder_no()).status);
        assertEquals(75, OrderTest.<IntegralResponse>call(UserManager::getIntegral).getMall_integral());
        success.findViewById(R.id.success_look_order).performClick();
        OrderDetailFragment detail = shown(success, OrderDetailFragment.class);
        App.until(() -> App.texts(detail.getView()).contains("待发货"));
    }

    @Test
    public void myOrdersAreTabbedByStatusCancelledWithAReasonReceivedWhenShippedTracedAndDetailed() {
        App.login("13900000021", "abc123");
        saveAddress("张三");
        // Two orders: an unpaid one of quantity 1, and one of quantity 2 that the server marks
        // paid and then shipped.
        String unpaid = checkout(jujube(1)).getOrder_no(), shipped = checkout(jujube(2)).getOrder_no();
        App.server().orders.pay(shipped);
        App.server().orders.ship(shipped);
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.row_orders).performClick();
        OrderActivity_ orders = App.next(main, OrderActivity_.class);
        OrderFragment all = tab(orders, 0);
        App.until(() -> App.texts(all.getView()).containsAll(Arrays.asList("待支付", "待收货")));
        // The dots appear on tab 1 (the unpaid order) and tab 3 (the shipped order), but not on
        // tab 2.
        App.until(() -> dot(orders, 1) && !dot(orders, 2) && dot(orders, 3));

        OrderFragment toPay = tab(orders, 1);
        CatalogTest.click(toPay.getView(), "取消订单");
        // Cancelling first opens an OptionsPickerView to pick a reason; button1 confirms the pick.
        App.until(() -> ShadowDialog.getLatestDialog() instanceof OptionsPickerView && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        App.toast("取消成功");
        App.until(() -> CatalogTest.find(toPay.getView(), "取消订单") == null);
        // The cancelled order is stored with status 5, and tab 1's dot disappears because no
        // unpaid order is left.
        assertEquals(5, App.server().orders.order(unpaid).status);
        assertFalse(dot(orders, 1));

        OrderFragment toReceive = tab(orders, 3);
        CatalogTest.click(toReceive.getView(), "查看物流");
        OrderLogisticsFragment traces = shown(orders, OrderLogisticsFragment.class);
        // The logistics screen shows the order number and both trace lines for the shipped order.
        App.until(() -> App.texts(traces.getView()).containsAll(Arrays.asList("订单编号:" + shipped, "快件正在派送中", "商家已发货")));
        click(traces, R.id.nav_left);
        App.until(() -> !traces.isAdded());
        CatalogTest.click(toReceive.getView(), "收货");
        // Receiving moves the order to status 4 and removes its 收货 button from the list.
        App.until(() -> App.server().orders.order(shipped).status == 4 && CatalogTest.find(toReceive.getView(), "收货") == null);

        OrderFragment done = tab(orders, 4);
        CatalogTest.click(done.getView(), "若羌灰枣220g");
        OrderDetailFragment detail = shown(orders, OrderDetailFragment.class);
        // The finished order's detail shows the state, the receiver, the goods name and its
        // quantity x2.
        App.until(() -> App.texts(detail.getView()).containsAll(Arrays.asList("已完成", "收货人：张三", "若羌灰枣220g", "x2", "订单编号:" + shipped)));
    }

    /** An order's goods rows, rebound for another goods, show that goods' market price and divider. */
    @Test
    public void reboundGoodsRowsOfConfirmAndMyOrdersShowTheirOwnMarketPriceAndDivider() {
        App.login("13900000023", "abc123");
        saveAddress("张三");
        CheckOutBuyRespond data = checkout(jujube(1), new CheckOutBuyRequest("M001", 104, 1, "", "芒果干", "15.80"));
        SureOrderFragment sure = sureOrder(App.start(MainActivity_.class, new Intent()), data);
        RecyclerView shops = sure.getView().findViewById(R.id.recycler_view);
        RecyclerView items = shops.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view);
        // Row 1 holds 芒果干, the second checkout line, and starts with its market price hidden.
        RecyclerView.ViewHolder mango = items.findViewHolderForAdapterPosition(1);
        assertEquals(View.GONE, mango.itemView.findViewById(R.id.markerMoney).getVisibility());
        // Binding position 0's data (the jujube) into the mango's row must show the market price
        // and divider again, not keep the mango's hidden state.
        items.getAdapter().onBindViewHolder(mango, 0);
        assertEquals(View.VISIBLE, mango.itemView.findViewById(R.id.markerMoney).getVisibility());
        assertEquals(View.VISIBLE, mango.itemView.findViewById(R.id.line).getVisibility());

        // The same rebind check runs on the order list's goods rows.
        OrderFragment all = tab(App.start(OrderActivity_.class, new Intent()), 0);
        App.until(() -> CatalogTest.find(all.getView(), "芒果干") != null);
        items = all.getView().findViewById(R.id.itemList);
        mango = items.findViewHolderForAdapterPosition(1);
        assertEquals(View.GONE, mango.itemView.findViewById(R.id.markerMoney).getVisibility());
        items.getAdapter().onBindViewHolder(mango, 0);
        assertEquals(View.VISIBLE, mango.itemView.findViewById(R.id.markerMoney).getVisibility());
    }

    @Test
    public void unpaidOrdersCoveredByPointsPayWithPointsFromTheListAndFromTheDetail() {
        App.login("13900000022", "abc123");
        saveAddress("张三");
        App.server().orders.givePoints("13900000022", 100);
        String older = checkout(jujube(1)).getOrder_no(), newer = checkout(jujube(1)).getOrder_no();
        // type 1 opens the order screen; the test still selects tab 1 explicitly and waits for its
        // list.
        OrderActivity_ orders = App.start(OrderActivity_.class, new Intent().putExtra("type", 1));
        OrderFragment toPay = tab(orders, 1);
        CatalogTest.click(toPay.getView(), "支付");
        pay("确认使用");
        App.until(orders::isFinishing);
        App.next(orders, SuccessOrderActivity_.class);
        // Paying from the list uses points and leaves status 2 on the newer order; the older one
        // is left to pay from the detail screen.
        assertEquals(2, App.server().orders.order(newer).status);

        OrderActivity_ again = App.start(OrderActivity_.class, new Intent().putExtra("type", 1));
        OrderFragment rest = tab(again, 1);
        CatalogTest.click(rest.getView(), "若羌灰枣220g");
        OrderDetailFragment detail = shown(again, OrderDetailFragment.class);
        App.until(() -> App.texts(detail.getView()).contains("待支付"));
        click(detail, R.id.bt_sure);
        // The balance shown now is 75, left over from the first 25-point payment.
        pay("75");
        App.until(() -> App.server().orders.order(older).status == 2);
        App.next(again, SuccessOrderActivity_.class);
        // Two orders at 25 points each: 100 − 25 − 25 = 50.
        assertEquals(50, OrderTest.<IntegralResponse>call(UserManager::getIntegral).getMall_integral());
    }

    @Test
    public void failedCallsCloseTheirLoadingAndKeepNoUnsavedAddressAndALateAnswerAfterLeavingIsDropped() {
        App.login("13900000023", "abc123");
        saveAddress("张三");
        saveAddress("李四");
        CheckOutBuyRespond data = checkout(jujube(1));
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        SureOrderFragment sure = sureOrder(main, data);
        click(sure, R.id.change_address);
        AddressFragment address = shown(main, AddressFragment.class);
        App.until(() -> CatalogTest.find(address.getView(), "李四") != null);
        // The address pick fails offline. The failure toast appears and the address list still
        // closes.
        App.offline(() -> CatalogTest.click(address.getView(), "李四"));
        App.toast("网络连接失败");
        App.until(() -> !address.isAdded());
        // The confirm screen drops the unsaved choice and shows no address, so confirming is
        // refused below.
        assertEquals("", text(sure, R.id.order_address));
        click(sure, R.id.bt_sure);
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast());
        // The server's order keeps 张三, because the failed change never reached it.
        assertEquals("张三", App.server().orders.order(data.getOrder_no()).shipping.get("ship_to").getAsString());

        SureOrderFragment left = sureOrder(main, checkout(jujube(1)));
        click(left, R.id.bt_sure);
        pay("微信支付");
        // The reset makes the null check below see only toasts that arrive after leaving the
        // screen.
        ShadowToast.reset();
        // Leaving the confirm screen while the payment answer is pending; the late answer must
        // bring no toast and must not finish the main activity.
        main.getSupportFragmentManager().popBackStackImmediate();
        App.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        OrderActivity_ orders = App.start(OrderActivity_.class, new Intent().putExtra("type", 1));
        OrderFragment toPay = tab(orders, 1);
        App.until(() -> CatalogTest.find(toPay.getView(), "取消订单") != null);
        ShadowToast.reset();
        // Cancelling offline from the list shows the failure toast, and the latest dialog is not
        // left showing.
        App.offline(() -> CatalogTest.click(toPay.getView(), "取消订单"));
        App.toast("网络连接失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        CatalogTest.click(toPay.getView(), "若羌灰枣220g");
        OrderDetailFragment detail = shown(orders, OrderDetailFragment.class);
        App.until(() -> App.texts(detail.getView()).contains("待支付") && !ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        // The same rule applies to cancelling from the order detail screen.
        App.offline(() -> click(detail, R.id.bt_cancel));
        App.toast("网络连接失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    public static class Picked {
        /**
         * Stays null until a selection event is posted to the default bus.
         */
        SelectStoreWebsiteEvent event;

        @Subscribe
        public void on(SelectStoreWebsiteEvent event) {
            this.event = event;
        }
    }

    @Test
    public void pickupStoreListsTheMerchantsPositionsAndReturnsTheChosenOne() {
        Picked picked = new Picked();
        // Registering before the screen opens makes sure the selection event is caught.
        EventBus.getDefault().register(picked);
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.row_pickup).performClick();
        StoreWebsiteListFragemnt stores = shown(main, StoreWebsiteListFragemnt.class);
        App.until(() -> App.texts(stores.getView()).containsAll(Arrays.asList("自提地点", "福田自提点", "南山自提点", "深圳市南山区科技园2号")));
        // A store that is not among this merchant's positions must not be listed.
        assertFalse(App.texts(stores.getView()).contains("天河自提点"));
        CatalogTest.click(stores.getView(), "南山自提点");
        App.until(() -> !stores.isAdded());
        // Unregistering before the assertions keeps the subscriber off the default bus even when
        // an assertion fails.
        EventBus.getDefault().unregister(picked);
        // 南山自提点 has position id 2 in the event returned to the caller.
        assertEquals(2, picked.event.getPosition_id());
        assertEquals("南山自提点", picked.event.getPositionName());
    }

    @Test
    public void aRecreatedOrderScreenKeepsOneListPerTabAndShowsOnlyTheChosenOne() {
        App.login("13900000024", "abc123");
        // setup() creates, starts and resumes the activity, giving the controller an activity that
        // can be recreated.
        ActivityController<OrderActivity_> controller = Robolectric.buildActivity(OrderActivity_.class, new Intent().putExtra("type", 1)).setup();
        tab(controller.get(), 1);
        // Recreating rebuilds the activity, and its fragment manager restores tab 1's list.
        // Opening tab 2 afterwards must not add a duplicate of it.
        controller.recreate();
        OrderActivity_ orders = controller.get();
        tab(orders, 2);
        List<Fragment> lists = orders.getSupportFragmentManager().getFragments();
        // Two lists exist, one per visited tab, and exactly one of them is left unhidden.
        assertEquals(2, lists.stream().filter(f -> f instanceof OrderFragment).count());
        assertEquals(1, lists.stream().filter(f -> f instanceof OrderFragment && !f.isHidden()).count());
    }

    @Test
    public void pickupStoreListPulledDownOffersNoStaleRowsWhileItWaits() {
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.row_pickup).performClick();
        StoreWebsiteListFragemnt stores = shown(main, StoreWebsiteListFragemnt.class);
        // Pulling down reloads the pickup store list; while the reload waits, 南山自提点 from the
        // earlier load must not be offered.
        App.reloadDropsStaleRow(stores.getView(), R.id.pullToRefreshScrollView, "南山自提点");
    }
}
