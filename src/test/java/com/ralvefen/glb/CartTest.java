/*
 * Robolectric tests of the shopping cart and the favourites list against the in-process shop
 * server. Lines and favourites are first put on the server through the same UserManager calls the
 * screens make, each awaited by call(); the tests then open the screens and drive them by clicks
 * and swipes. Selection totals, shop subtotals and the cart badge are read back after tap(), which
 * clicks and idles the main looper so the screen settles. Row lookups climb from a shown text to
 * the RecyclerView child holding it, which swipeDelete then swipes open to click its menu item.
 */
package com.ralvefen.glb;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.glb.activities.LoginActivity_;
import com.ralvefen.glb.activities.MainActivity_;
import com.ralvefen.glb.activities.ProductDetailActivity_;
import com.ralvefen.glb.fragments.MyCollectListFragment;
import com.ralvefen.glb.fragments.SureOrderFragment;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.requests.AddCartRequest;
import com.ralvefen.glb.networks.requests.SaveFavorteRequest;
import com.ralvefen.glb.utils.SecurePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import static com.ralvefen.glb.CatalogTest.click;
import static com.ralvefen.glb.CatalogTest.find;
import static com.ralvefen.glb.CatalogTest.opened;
import static com.ralvefen.glb.CatalogTest.top;
import static com.ralvefen.glb.CatalogTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Cart and favourites jobs. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    @Before
    public void setUp() {
        App.server();
    }

    /** Makes a call the way the screens do and waits for its answer. */
    static void call(Consumer<ResponseResultListener<String>> request) {
        // A one-element array lets the listener, an inner class, set the flag the wait below
        // reads.
        boolean[] done = {false};
        request.accept(new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg) {
                done[0] = true;
            }

            @Override
            public void fialed(String resCode, String message) {
                // A failed answer (the listener's fialed method) ends the test with the server's
                // message instead of waiting out the 10 s limit.
                fail(message);
            }
        });
        App.until(() -> done[0]);
    }

    /** The list row showing this text. */
    static View row(View root, String text) {
        // Climbs from the matching text to the direct child of its RecyclerView; that child is the
        // swipeable row.
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Swipes the row left and clicks its menu item. */
    static void swipeDelete(View row) {
        // A drag from x 300 to x 100 at the same height is 200 px to the left, which must open the
        // row's menu.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 20, 0));
        // The row's second child is the menu; its first item is the delete action.
        View menu = ((ViewGroup) row).getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        ((ViewGroup) menu).getChildAt(0).performClick();
    }

    static void tap(View view) {
        view.performClick();
        // Idles the main looper once, so work the click posted runs before the next read.
        App.until(() -> true);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cartGroupsByMerchantTotalsTheSelectionDeletesAndChecksOut() {
        App.login("13600000001", "pw1234");
        // Product 101 twice, and 102, 103 and 312 once each: four lines, five pieces.
        for (int[] line : new int[][]{{101, 2}, {102, 1}, {103, 1}, {312, 1}}) {
            call(l -> UserManager.addCart(new AddCartRequest("", "" + line[0], "", line[1], "", ""), l));
        }
        ProductDetailActivity_ detail = App.start(ProductDetailActivity_.class, new Intent().putExtra("product_id", 101));
        // The badge counts lines, not pieces, so it shows 4.
        App.until(() -> "4".equals(text(detail.getWindow().getDecorView(), R.id.cart_num)));
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        main.findViewById(R.id.tab_cart).performClick();
        View root = main.findViewById(R.id.main_content);
        waitFor(root, "购物车", "思亮自营 （集散地：深圳集散地)", "海外直邮 （集散地：香港集散地)", "若羌灰枣220g", "x 2", "老款台灯", "已下架", "每日坚果");

        tap(row(root, "若羌灰枣220g").findViewById(R.id.rl_select_good));
        // Two of product 101 at ¥24.30 each give ¥ 48.60.
        assertEquals("¥ 48.60", text(root, R.id.shopping_trolley_total_price_tv));
        tap(row(root, "海外直邮 （集散地：香港集散地)").findViewById(R.id.rl_select_shops));
        // Selecting the overseas shop adds its ¥59.00 line: 48.60 + 59.00 = 107.60.
        assertEquals("¥ 107.60", text(root, R.id.shopping_trolley_total_price_tv));
        tap(root.findViewById(R.id.shopping_trolley_go_to_pay_bt));
        // Checkout refuses a selection that spans two depots.
        assertEquals("不能同时购买两个集散地的商品，请重新选择", ShadowToast.getTextOfLatestToast());
        tap(row(root, "海外直邮 （集散地：香港集散地)").findViewById(R.id.rl_select_shops));
        assertEquals("¥ 48.60", text(root, R.id.shopping_trolley_total_price_tv));
        tap(root.findViewById(R.id.shopping_trolley_select_all_rl));
        // Select-all gives 206.60 = 147.60 from the first shop (48.60 + 99.00) plus 59.00; the
        // off-shelf 老款台灯 adds nothing.
        assertEquals("¥206.60", text(root, R.id.shopping_trolley_total_price_tv));
        tap(root.findViewById(R.id.shopping_trolley_select_all_rl));
        assertEquals("¥ 0.00", text(root, R.id.shopping_trolley_total_price_tv));
        tap(root.findViewById(R.id.shopping_trolley_go_to_pay_bt));
        // With nothing selected, checkout only shows a toast.
        assertEquals("请选择商品！", ShadowToast.getTextOfLatestToast());

        swipeDelete(row(root, "坚果礼盒"));
        App.toast("删除成功");
        App.until(() -> !App.texts(root).contains("坚果礼盒"));
        tap(row(root, "每日坚果").findViewById(R.id.rl_select_good));
        // Only 每日坚果 is selected after the delete, so the total is its ¥59.00.
        assertEquals("¥ 59.00", text(root, R.id.shopping_trolley_total_price_tv));
        swipeDelete(row(root, "每日坚果"));
        // Deleting the overseas shop's last line removes its header too.
        App.until(() -> !App.texts(root).contains("海外直邮 （集散地：香港集散地)"));
        // The detail page's badge follows the deletes: four lines minus two leaves 2.
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.cart_num));

        tap(row(root, "若羌灰枣220g").findViewById(R.id.rl_select_good));
        String token = SecurePreferences.getInstance().getString("Authorization", "");
        // With an empty token, checkout opens login instead of the order.
        SecurePreferences.getInstance().edit().putString("Authorization", "").commit();
        tap(root.findViewById(R.id.shopping_trolley_go_to_pay_bt));
        assertEquals(LoginActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Restoring the saved token lets the same checkout reach SureOrderFragment.
        SecurePreferences.getInstance().edit().putString("Authorization", token).commit();
        tap(root.findViewById(R.id.shopping_trolley_go_to_pay_bt));
        waitFor(top(main, SureOrderFragment.class).getView(), "确认订单", "若羌灰枣220g");
    }

    @Test
    public void buyNowFromProductDetailOpensTheConfirmedOrderWithThatItem() {
        App.login("13600000002", "pw1234");
        ProductDetailActivity_ detail = App.start(ProductDetailActivity_.class, new Intent().putExtra("product_id", 101));
        View root = detail.findViewById(android.R.id.content);
        waitFor(root, "若羌灰枣220g", "库存:50");
        tap(root.findViewById(R.id.buy));
        View pop = CatalogTest.popup();
        // The quantity popup starts at 1; one tap on add makes 2, which the confirmed order shows
        // as x2.
        waitFor(pop, "1");
        tap(pop.findViewById(R.id.cart_num_add));
        waitFor(pop, "2");
        tap(pop.findViewById(R.id.bt_sure));
        waitFor(top(detail, SureOrderFragment.class).getView(), "确认订单", "若羌灰枣220g", "x2");
    }

    @Test
    public void favouritesListTheGoodsOpenOneAndSwipeDelete() {
        App.login("13600000003", "pw1234");
        for (int id : new int[]{101, 201}) {
            // Favourites 101 and 201 are saved on the server before the screen opens.
            call(l -> UserManager.saveFavorte(new SaveFavorteRequest("" + id, "", "", "", ""), l));
        }
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        tap(main.findViewById(R.id.tab_mine));
        tap(main.findViewById(R.id.row_collect));
        View list = top(main, MyCollectListFragment.class).getView();
        waitFor(list, "我的收藏", "若羌灰枣220g", "¥24.30", "补水面膜", "¥89.00");
        click(list, "若羌灰枣220g");
        // Clicking a favourite opens product 101, the id CatalogTest.opened reads from main.
        assertEquals(101, opened(main));
        swipeDelete(row(list, "补水面膜"));
        App.toast("删除成功");
        App.until(() -> !App.texts(list).contains("补水面膜"));
        // Reopening the list reloads it, so the missing row shows the delete reached the server.
        tap(main.findViewById(R.id.row_collect));
        View again = top(main, MyCollectListFragment.class).getView();
        waitFor(again, "若羌灰枣220g");
        assertFalse(App.texts(again).contains("补水面膜"));
    }

    /** The shop subtotal rows of the cart, in order. */
    static java.util.List<String> subtotals(View root) {
        // Only laid-out children are read, and only shop header rows have all_money, so product
        // rows are skipped.
        RecyclerView list = root.findViewById(R.id.mSwipeMenuRecycleView);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView all = list.getChildAt(i).findViewById(R.id.all_money);
            if (all != null) {
                out.add(all.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void shopSubtotalsFollowSelectAllDeselectAllAndDeletionAndARefreshRestartsTheTotal() {
        App.login("13600000004", "pw1234");
        for (int[] line : new int[][]{{101, 2}, {102, 1}, {103, 1}}) {
            call(l -> UserManager.addCart(new AddCartRequest("", "" + line[0], "", line[1], "", ""), l));
        }
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        main.findViewById(R.id.tab_cart).performClick();
        View root = main.findViewById(R.id.main_content);
        waitFor(root, "若羌灰枣220g", "坚果礼盒", "每日坚果");
        tap(root.findViewById(R.id.shopping_trolley_select_all_rl));
        // 147.60 is 2 × 24.30 plus 99.00 for 坚果礼盒; 59.00 is 每日坚果.
        assertEquals(java.util.List.of("¥147.60", "¥59.00"), subtotals(root));
        tap(root.findViewById(R.id.shopping_trolley_select_all_rl));
        // Deselect-all zeroes each shop's subtotal as well as the total.
        assertEquals(java.util.List.of("¥0.00", "¥0.00"), subtotals(root));

        tap(row(root, "若羌灰枣220g").findViewById(R.id.rl_select_good));
        tap(row(root, "坚果礼盒").findViewById(R.id.rl_select_good));
        assertEquals("¥147.60", subtotals(root).get(0));
        swipeDelete(row(root, "坚果礼盒"));
        App.until(() -> !App.texts(root).contains("坚果礼盒"));
        assertEquals("¥ 48.60", text(root, R.id.shopping_trolley_total_price_tv));
        // Deleting the selected 坚果礼盒 takes 99.00 off both the total and its shop's subtotal:
        // 147.60 − 99.00 = 48.60.
        assertEquals("¥48.60", subtotals(root).get(0));

        App.drag(root.findViewById(R.id.pullToRefreshScrollView), 50, 400);
        // A pull-down reload clears the selection: the total returns to ¥ 0.00 while the line
        // stays listed.
        App.until(() -> "¥ 0.00".equals(text(root, R.id.shopping_trolley_total_price_tv)) && App.texts(root).contains("若羌灰枣220g"));
        tap(row(root, "若羌灰枣220g").findViewById(R.id.rl_select_good));
        // Selecting the line again counts it once, ¥ 48.60, not on top of the value before the
        // refresh.
        assertEquals("¥ 48.60", text(root, R.id.shopping_trolley_total_price_tv));
    }
}
