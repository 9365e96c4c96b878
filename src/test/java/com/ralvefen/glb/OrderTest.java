package com.ralvefen.glb;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvefen.glb.activities.MainActivity_;
import com.ralvefen.glb.activities.WebActivity_;
import com.ralvefen.glb.fragments.AddressFragment;
import com.ralvefen.glb.fragments.SureOrderFragment;
import com.ralvefen.glb.fragments.SureOrderFragment_;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.requests.AddressSaveRequest;
import com.ralvefen.glb.networks.requests.CheckOutBuyRequest;
import com.ralvefen.glb.networks.responses.CheckOutBuyRespond;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import shopserver.Orders;

import static org.junit.Assert.assertEquals;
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
        SureOrderFragment sure = sureOrder(main, checkout(jujube(2)));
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
        Orders.Order order = App.server().orders.last("13900000001");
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
}
