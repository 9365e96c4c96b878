/*
 * Drives the catalogue screens under Robolectric: home feed, categories, goods lists, search,
 * product detail with its spec popup, and push messages. Each test logs in or stays logged out,
 * starts an activity through App, waits for visible texts, clicks rows by their text or views by
 * id, and then checks views, toasts and started intents. The static helpers match by the exact
 * shown text of a TextView and climb to a clickable ancestor to click it; MyAssetTest reuses click
 * and find. Several tests rebind rows or run offline through App.offline to check that screens
 * keep only their own data and that a later pull retries what failed.
 */
package com.ralvefen.glb;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvefen.glb.activities.BarterDetailsActivity;
import com.ralvefen.glb.activities.ClassifyActivity_;
import com.ralvefen.glb.activities.JupshReceiveActivity_;
import com.ralvefen.glb.activities.LoginActivity_;
import com.ralvefen.glb.activities.MainActivity_;
import com.ralvefen.glb.activities.PhotoViewVpActivity;
import com.ralvefen.glb.activities.ProductDetailActivity_;
import com.ralvefen.glb.activities.SearchActivity_;
import com.ralvefen.glb.fragments.ClassGoodListFragment;
import com.ralvefen.glb.fragments.FRDetailFragment;
import com.ralvefen.glb.fragments.GoodsListFragment_;
import com.ralvefen.glb.fragments.InsidePagesFragment;
import com.ralvefen.glb.fragments.SureOrderFragment;
import com.ralvefen.glb.models.ProductSkusModel;
import com.ralvefen.glb.models.SearchModel;
import com.ralvefen.glb.models.SkuTabModel;
import com.ralvefen.glb.networks.responses.GoodsInfoResponse;
import com.ralvefen.glb.utils.SearchJsonUtil;
import com.ralvefen.glb.view.widget.SKUViewGroup;
import com.ralvefen.glb.view.widget.popwindow.ProductAttPopWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Catalogue jobs: home feed, categories, goods lists, search, product detail, push message. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    @Before
    public void setUp() {
        // The result is dropped; the call comes first in every test, ahead of any login, server
        // lookup or activity start.
        App.server();
    }

    /** The first shown view with this text. */
    static View find(View root, String text) {
        // Only a TextView whose whole text equals the target matches, so a search for "L" never
        // matches a view showing "XL".
        View found = root instanceof TextView && text.equals(((TextView) root).getText().toString()) ? root : null;
        // Depth-first in child index order, stopping at the first hit, so when two views show the
        // same text the earlier one in layout order wins.
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), text);
        }
        // Visibility is checked after the search, and every level applies it, so a match under any
        // GONE or INVISIBLE ancestor is dropped.
        return root.getVisibility() == View.VISIBLE ? found : null;
    }

    /** Waits for the view showing this text, then clicks it or the nearest ancestor that takes clicks (a list row). */
    static void click(View root, String text) {
        // Waits first because rows usually appear only after an answer arrives; find runs again
        // because the lambda cannot hand the view back.
        App.until(() -> find(root, text) != null);
        View view = find(root, text);
        // Climbs from a text view to the first ancestor with a click listener, e.g. a name label
        // inside a list row reaches the row; some ancestor is expected to have one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // A condition that holds at once, used as a settle step after the click, as press does,
        // before the caller looks at the result.
        App.until(() -> true);
    }

    static void waitFor(View root, String... texts) {
        // Order and repeats are ignored: the call returns once every given text is among the shown
        // texts.
        App.until(() -> App.texts(root).containsAll(List.of(texts)));
    }

    /** The last shown fragment of this type, once it has its view. */
    static <T extends Fragment> T top(FragmentActivity activity, Class<T> type) {
        // reduce((a, b) -> b) keeps the last matching fragment in the manager's list, so after
        // another fragment of the same type is shown the newest is returned; fragments without a
        // view yet are skipped so callers can call getView at once.
        Supplier<T> last = () -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.getView() != null).map(type::cast).reduce((a, b) -> b).orElse(null);
        App.until(() -> last.get() != null);
        return last.get();
    }

    /** The product id of the product detail page the activity opened. */
    static int opened(Activity activity) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call checks a
        // different start; a missing product_id extra reads as 0.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ralvefen.glb.activities.ProductDetailActivity_", intent.getComponent().getClassName());
        return intent.getIntExtra("product_id", 0);
    }

    @Test
    public void homeShowsBannerTopicsHotListLikesAndBulletinsAndOpensGoodsAndTopics() {
        // Logs in before the activity starts, so the home opens as this user.
        App.login("13700000001", "pw1234");
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        View root = main.findViewById(R.id.main_content);
        // Every section must be up before the banner and the clicks below use them.
        waitFor(root, "春节期间正常发货", "零食专场", "满99减20", "24小时热卖", "每日坚果", "猜你喜欢", "收纳箱");
        // The ViewPager is taken as child 0 of the R.id.mRollPagerView container; the banner is
        // expected to have two pages.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.mRollPagerView)).getChildAt(0);
        App.until(() -> banner.getAdapter().getCount() == 2);

        // A row in the third special-topic list opens product detail, here for product 201.
        click(main.findViewById(R.id.special_topic3_recycle), "补水面膜");
        assertEquals(201, opened(main));
        // 查看更多 opens the hot list as a ClassGoodListFragment; 坚果礼盒 must not be in it.
        click(root, "查看更多");
        View hot = top(main, ClassGoodListFragment.class).getView();
        waitFor(hot, "24小时热卖", "每日坚果", "若羌灰枣220g", "补水面膜");
        assertFalse(App.texts(hot).contains("坚果礼盒"));
        // Returns to the home so its views can be clicked again.
        main.getSupportFragmentManager().popBackStackImmediate();

        // The first special-topic image opens the topic in an InsidePagesFragment.
        main.findViewById(R.id.special_topic1_image).performClick();
        View topic = top(main, InsidePagesFragment.class).getView();
        waitFor(topic, "坚果礼盒", "每日坚果");
        ((RecyclerView) topic.findViewById(R.id.recycler_view)).scrollToPosition(1);
        // Scrolling to the second group makes RecyclerView bind it, and only then do its goods
        // show as texts.
        waitFor(topic, "芒果干", "手撕牛肉干");
        click(topic, "手撕牛肉干");
        assertEquals(105, opened(main));
        main.getSupportFragmentManager().popBackStackImmediate();

        // A banner page opens a topic too; top finds the new InsidePagesFragment since the earlier
        // one was popped.
        banner.getChildAt(0).performClick();
        waitFor(top(main, InsidePagesFragment.class).getView(), "若羌灰枣220g", "每日坚果");
    }

    /** Rows rebound by a refresh or for another position show only what their own data asks for. */
    @Test
    public void reboundRowsOfTopicSearchAndSpecListsShowTheirOwnData() {
        App.login("13700000006", "pw1234");
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        // Shows topic 7 straight away, without the home clicks.
        main.showFragment(InsidePagesFragment.getInstance("7"));
        View topic = top(main, InsidePagesFragment.class).getView();
        waitFor(topic, "坚果礼盒", "每日坚果");
        RecyclerView groups = topic.findViewById(R.id.recycler_view);
        // Rebinds every shown row, so the checks below catch anything a second bind adds on top of
        // the first.
        groups.getAdapter().notifyDataSetChanged();
        App.until(() -> true);
        View first = groups.findViewHolderForAdapterPosition(0).itemView;
        RecyclerView goods = first.findViewById(R.id.good_list_rv);
        // getBottomDecorationHeight sums all item decorations on the row, so a rebind that added
        // another decoration would push this above 9.
        assertEquals(9, goods.getLayoutManager().getBottomDecorationHeight(goods.getChildAt(0)));
        // Keeps the first group's image adapter, then binds another group; its list_object must
        // still hold exactly the one path.
        Object images = ((RecyclerView) first.findViewById(R.id.image_list_rv)).getAdapter();
        groups.scrollToPosition(1);
        waitFor(topic, "芒果干", "手撕牛肉干");
        assertEquals(List.of("topic/71.png"), ReflectionHelpers.getField(images, "list_object"));

        // Stores one history entry so the search screen shows both 最近搜索 and 热搜榜.
        SearchJsonUtil.saveSearchResult(new SearchModel(1, "面膜"));
        SearchActivity_ search = App.start(SearchActivity_.class, new Intent());
        RecyclerView words = search.findViewById(R.id.recycler_view);
        waitFor(words, "最近搜索", "热搜榜", "耳机");
        words.getAdapter().notifyDataSetChanged();
        App.until(() -> true);
        // After the rebind 耳机 must show once, so the hot-word tags were not added a second time.
        assertEquals(1, Collections.frequency(App.texts(words), "耳机"));
        // Binds the holder of position 1 with position 0's data; its R.id.line must then be
        // VISIBLE.
        RecyclerView.ViewHolder last = words.findViewHolderForAdapterPosition(1);
        words.getAdapter().onBindViewHolder(last, 0);
        assertEquals(View.VISIBLE, last.itemView.findViewById(R.id.line).getVisibility());
        // Calls onRefresh directly to load results without typing a word.
        search.onRefresh();
        RecyclerView found = search.findViewById(R.id.pull_recycler_view).findViewById(android.R.id.list);
        waitFor(found, "芒果干", "坚果礼盒");
        // Each text view is walked up to the direct child of the list, which is the row view its
        // holder owns.
        View cheap = find(found, "芒果干"), dear = find(found, "坚果礼盒");
        while (cheap.getParent() != found) cheap = (View) cheap.getParent();
        while (dear.getParent() != found) dear = (View) dear.getParent();
        // 芒果干's row hides actual_money; binding that same row with 坚果礼盒's position must show it
        // again.
        assertEquals(View.GONE, cheap.findViewById(R.id.actual_money).getVisibility());
        found.getAdapter().onBindViewHolder(found.getChildViewHolder(cheap), found.getChildAdapterPosition(dear));
        assertEquals(View.VISIBLE, cheap.findViewById(R.id.actual_money).getVisibility());

        // Product 321 has two spec rows, 颜色 and 版本.
        ProductDetailActivity_ detail = App.start(ProductDetailActivity_.class, new Intent().putExtra("product_id", 321));
        waitFor(detail.findViewById(android.R.id.content), "颜色 版本");
        // Opens the spec popup from the detail page.
        press(detail.findViewById(android.R.id.content), R.id.product_sku);
        RecyclerView specs = popup().findViewById(R.id.mRecycleView);
        RecyclerView.ViewHolder colour = specs.findViewHolderForAdapterPosition(0);
        // The same holder is bound with position 0 and then 1, and each time must show only that
        // spec's name and values, with no tags left from the other.
        specs.getAdapter().onBindViewHolder(colour, 0);
        assertEquals(List.of("颜色", "黑", "白"), App.texts(colour.itemView));
        specs.getAdapter().onBindViewHolder(colour, 1);
        assertEquals(List.of("版本", "标准", "降噪"), App.texts(colour.itemView));
    }

    @Test
    public void categoriesShowZonesSubCategoriesAndZoneGoodsThatOpenTheirDetail() {
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        // toutiao_rl is GONE before any tab is chosen.
        assertEquals(View.GONE, main.findViewById(R.id.toutiao_rl).getVisibility());
        main.findViewById(R.id.tab_classify).performClick();
        View root = main.findViewById(R.id.main_content);
        // The zone tabs and 易物区 goods such as 二手Kindle show together on the category tab.
        waitFor(root, "易物区", "特惠区", "普惠区", "闲置数码", "二手图书", "二手Kindle", "300思亮积分", "《三体》全集");
        click(root, "二手Kindle");
        // A barter row opens BarterDetailsActivity, not product detail; App.next returns the
        // started activity.
        BarterDetailsActivity barter = App.next(main, BarterDetailsActivity.class);
        waitFor(barter.findViewById(android.R.id.content), "二手Kindle", "300思亮积分", "九成新，送保护套", "书虫", "还在吗？");

        // Choosing 特惠区 replaces the goods: its sub-categories and goods show and the 易物区 goods are
        // gone.
        click(root, "特惠区");
        waitFor(root, "坚果零食", "美妆护肤", "若羌灰枣220g", "¥24.30", "坚果礼盒");
        assertFalse(App.texts(root).contains("二手Kindle"));
        click(root, "坚果礼盒");
        assertEquals(102, opened(main));
        // A sub-category opens a ClassGoodListFragment that holds only its own goods.
        click(root, "美妆护肤");
        View list = top(main, ClassGoodListFragment.class).getView();
        waitFor(list, "美妆护肤", "补水面膜");
        assertFalse(App.texts(list).contains("芒果干"));
    }

    /**
     * first() reads the earliest of these names in text order as the list's top row, so only goods
     * in this set decide the order.
     */
    private static final List<String> NUTS = List.of("若羌灰枣220g", "坚果礼盒", "每日坚果", "芒果干", "手撕牛肉干");

    /** Waits until the list has this many rows and shows this goods name first. */
    static void first(View list, int rows, String name) {
        RecyclerView recycler = list.findViewById(android.R.id.list);
        // Both must hold together: the item count shows how many pages loaded, and the first NUTS
        // name gives the sort order; orElse("") means an empty list never matches a name.
        App.until(() -> recycler.getAdapter().getItemCount() == rows
                && App.texts(list).stream().filter(NUTS::contains).findFirst().orElse("").equals(name));
    }

    @Test
    public void goodsListOfACategorySortsByTabAndLoadsTheNextPage() {
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        main.findViewById(R.id.tab_classify).performClick();
        View root = main.findViewById(R.id.main_content);
        waitFor(root, "特惠区");
        click(root, "特惠区");
        waitFor(root, "坚果零食");
        click(root, "坚果零食");
        View list = top(main, ClassGoodListFragment.class).getView();
        // The first page holds 4 rows.
        first(list, 4, "若羌灰枣220g");
        RecyclerView recycler = list.findViewById(android.R.id.list);
        // Scrolls to the end so the drag below loads more instead of refreshing.
        recycler.scrollBy(0, 100000);
        App.until(() -> true);
        View pull = list.findViewById(R.id.recycle_good_list);
        // An upward drag from y 400 to y 50 on the pull container; the next page adds a fifth row
        // while the top row stays.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 50, 0));
        first(list, 5, "若羌灰枣220g");

        // The first price click puts 坚果礼盒 first and the second puts 芒果干 first, so a second click
        // on the same tab reverses the order.
        list.findViewById(R.id.price_rl).performClick();
        first(list, 4, "坚果礼盒");
        list.findViewById(R.id.price_rl).performClick();
        first(list, 4, "芒果干");
        // The sales and newest tabs each give their own first row, 每日坚果 and 手撕牛肉干.
        list.findViewById(R.id.sell_numbe_rl).performClick();
        first(list, 4, "每日坚果");
        list.findViewById(R.id.new_rl).performClick();
        first(list, 4, "手撕牛肉干");
        click(list, "手撕牛肉干");
        assertEquals(105, opened(main));
    }

    @Test
    public void searchFromTheCategoryBarShowsHotWordsKeepsHistoryAndFindsGoods() {
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        main.findViewById(R.id.tab_classify).performClick();
        // 灰枣 shows in the category bar, and the search screen opens with it already in the input.
        waitFor(main.findViewById(R.id.main_content), "灰枣", "易物区");
        main.findViewById(R.id.nav_middle).performClick();
        SearchActivity_ search = App.next(main, SearchActivity_.class);
        View root = search.findViewById(android.R.id.content);
        EditText input = search.findViewById(R.id.search_info);
        assertEquals("灰枣", input.getText().toString());
        waitFor(root, "热搜榜", "灰枣", "面膜", "耳机");
        // No history has been stored yet, so 最近搜索 is not shown.
        assertFalse(App.texts(root).contains("最近搜索"));

        // Clicking a hot word searches for it and shows the results in a ClassGoodListFragment.
        click(root, "耳机");
        View found = top(search, ClassGoodListFragment.class).getView();
        waitFor(found, "耳机", "蓝牙耳机");
        click(found, "蓝牙耳机");
        assertEquals(321, opened(search));
        search.getSupportFragmentManager().popBackStackImmediate();
        // With text in the box right_tv reads 搜索 and starts a search for that text.
        input.setText("面膜");
        TextView right = search.findViewById(R.id.right_tv);
        assertEquals("搜索", right.getText().toString());
        right.performClick();
        found = top(search, ClassGoodListFragment.class).getView();
        waitFor(found, "补水面膜");
        // The new search replaces the results, so the earlier 蓝牙耳机 row is gone.
        assertFalse(App.texts(found).contains("蓝牙耳机"));
        search.getSupportFragmentManager().popBackStackImmediate();

        // Clicking the box shows the history again.
        input.performClick();
        waitFor(root, "最近搜索", "热搜榜");
        List<String> texts = App.texts(root);
        // Skips the header and the one text after it; the newest search comes first: 面膜, then 耳机.
        assertEquals(List.of("面膜", "耳机"), texts.subList(texts.indexOf("最近搜索") + 2, texts.indexOf("最近搜索") + 4));
        // 清除 removes the history both on screen and in SearchJsonUtil's stored list.
        click(root, "清除");
        App.until(() -> !App.texts(root).contains("最近搜索"));
        assertTrue(SearchJsonUtil.getSearchResult().isEmpty());
        // With an empty box the same button closes the screen.
        input.setText("");
        right.performClick();
        assertTrue(search.isFinishing());
    }

    static View popup() {
        // Robolectric keeps the latest PopupWindow shown; the assert fails the test if it has
        // already been dismissed.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    static void press(View root, int id) {
        // Clicks by id, then takes the same settle step as click.
        root.findViewById(id).performClick();
        App.until(() -> true);
    }

    @Test
    public void productDetailShowsTheGoodsChoosesASpecTogglesFavouriteAddsToCartSharesAndShowsPhotos() {
        ProductDetailActivity_ detail = App.start(ProductDetailActivity_.class, new Intent().putExtra("product_id", 321));
        View root = detail.findViewById(android.R.id.content);
        // Price, market price, points, stock and shipping all come from product 321's detail.
        waitFor(root, "蓝牙耳机", "199.00", "¥259.00", "可获得积分：199", "库存:7", "免运费", "颜色 版本");
        ViewPager photos = (ViewPager) ((ViewGroup) detail.findViewById(R.id.mRollPagerView)).getChildAt(0);
        // A photo page opens PhotoViewVpActivity.
        photos.getChildAt(0).performClick();
        assertEquals(PhotoViewVpActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Favouriting while logged out starts LoginActivity_ instead.
        press(root, R.id.collect);
        assertEquals(LoginActivity_.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Logs in during the test; the next press acts as this user on the same page.
        App.login("13700000004", "pw1234");
        press(root, R.id.collect);
        // Two presses toggle the favourite on and then off.
        App.toast("收藏成功");
        press(root, R.id.collect);
        App.toast("取消收藏");

        press(root, R.id.product_sku);
        View pop = popup();
        // Confirming with nothing chosen names the first missing spec, 颜色, and then 版本 once the
        // colour is set.
        press(pop, R.id.bt_sure);
        assertEquals("请选择颜色", ShadowToast.getTextOfLatestToast());
        click(pop, "黑");
        press(pop, R.id.bt_sure);
        assertEquals("请选择版本", ShadowToast.getTextOfLatestToast());
        click(pop, "降噪");
        ((RecyclerView) pop.findViewById(R.id.mRecycleView)).scrollToPosition(2);
        // Scrolling to position 2 binds the quantity row, which starts at 1; the 黑/降噪 price is
        // ¥299.00.
        waitFor(pop, "¥299.00", "1");
        press(pop, R.id.cart_num_add);
        waitFor(pop, "2");
        // The chosen spec has a stock of 2, so the third add is refused: 1 → 2, then the toast.
        press(pop, R.id.cart_num_add);
        assertEquals("购买数量已达到库存哦", ShadowToast.getTextOfLatestToast());
        press(pop, R.id.bt_sure);
        // The detail page then shows the chosen values.
        waitFor(root, "已选择:颜色:黑;版本:降噪");

        press(root, R.id.add_cart);
        App.toast("添加成功,在购物车等亲");
        // The cart badge counts the added goods.
        assertEquals("1", ((TextView) detail.findViewById(R.id.cart_num)).getText().toString());
        press(root, R.id.share);
        // Choosing 微信 in the share dialog ends in 分享失败 under Robolectric.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "微信");
        App.toast("分享失败");
    }

    @Test
    public void pushMessageShowsItsOrderAndTheCategoryBarIconReopensTheLastOne() {
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        main.findViewById(R.id.tab_classify).performClick();
        waitFor(main.findViewById(R.id.main_content), "易物区");
        // With no message stored the icon opens an empty list that shows 暂无消息.
        main.findViewById(R.id.nav_right_menu).performClick();
        JupshReceiveActivity_ empty = App.next(main, JupshReceiveActivity_.class);
        assertTrue(App.texts(empty.findViewById(android.R.id.content)).contains("暂无消息"));

        String payload = "{\"order_no\":\"20117370932419\",\"buyer_name\":\"测试001\",\"order_time\":\"2020-01-17 15:10:31\","
                + "\"pay_amount\":1215.0,\"order_items\":[{\"product_name\":\"若羌灰枣220g\",\"quantity\":5,\"price\":243,\"amount\":1215}]}";
        // The order JSON is passed under the "detail" extra.
        JupshReceiveActivity_ push = App.start(JupshReceiveActivity_.class, new Intent().putExtra("detail", payload));
        // Amounts show with two decimals and a ¥ sign: pay_amount 1215.0 as ¥1215.00, price 243 as
        // ¥243.00.
        waitFor(push.findViewById(android.R.id.content), "分润详情", "¥1215.00", "2020-01-17 15:10:31", "20117370932419", "测试001", "若羌灰枣220g", "5", "¥243.00");

        // The icon now opens the message shown before, so it outlives the activity that showed it.
        main.findViewById(R.id.nav_right_menu).performClick();
        JupshReceiveActivity_ again = App.next(main, JupshReceiveActivity_.class);
        waitFor(again.findViewById(android.R.id.content), "分润详情", "20117370932419", "测试001");
        again.findViewById(R.id.nav_left).performClick();
        // nav_left finishes the page.
        App.until(again::isFinishing);
    }

    @Test
    public void aPushWithoutItsOrderShowsAnEmptyDetailPage() {
        // An empty "detail" still shows the page with its 分润详情 title.
        JupshReceiveActivity_ push = App.start(JupshReceiveActivity_.class, new Intent().putExtra("detail", ""));
        waitFor(push.findViewById(android.R.id.content), "分润详情");
    }

    @Test
    public void specPopupRefusesOutOfStockAndOverStockAndItsCartButtonAddsEvenFromBuy() {
        App.login("13700000005", "pw1234");
        ProductDetailActivity_ detail = App.start(ProductDetailActivity_.class, new Intent().putExtra("product_id", 321));
        View root = detail.findViewById(android.R.id.content);
        waitFor(root, "颜色 版本");
        // Buy opens the same spec popup.
        press(root, R.id.buy);
        View pop = popup();
        click(pop, "白");
        click(pop, "标准");
        // 白/标准 has no stock, so the confirm button reads 缺货 and pressing it shows no toast.
        assertEquals("缺货", ((TextView) pop.findViewById(R.id.bt_sure)).getText().toString());
        press(pop, R.id.bt_sure);
        assertNull(ShadowToast.getTextOfLatestToast());
        click(pop, "黑");
        // The 降噪 tag is looked up now, before the scroll, and is clicked later on.
        View noise = find(pop, "降噪");
        ((RecyclerView) pop.findViewById(R.id.mRecycleView)).scrollToPosition(2);
        // With only 黑 chosen the quantity can reach 3; choosing 降噪, whose stock is 2, then makes
        // confirm refuse 3.
        waitFor(pop, "确定", "1");
        press(pop, R.id.cart_num_add);
        press(pop, R.id.cart_num_add);
        waitFor(pop, "3");
        noise.performClick();
        press(pop, R.id.bt_sure);
        assertEquals("购买数量超过库存哦", ShadowToast.getTextOfLatestToast());
        // Back to 2, within stock.
        press(pop, R.id.cart_num_minu);
        // The cart button in the popup adds to the cart even when the popup was opened from buy,
        // and no order screen is shown.
        press(pop, R.id.bt_add_cart);
        App.toast("添加成功,在购物车等亲");
        assertEquals("1", ((TextView) detail.findViewById(R.id.cart_num)).getText().toString());
        assertTrue(detail.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SureOrderFragment));
        // The cart now holds 2 of a spec whose stock is 2, so adding again answers 库存不足.
        press(root, R.id.add_cart);
        press(popup(), R.id.bt_add_cart);
        App.toast("库存不足");
    }

    @Test
    public void classifyActivityTwinWorksWithItsBackBarAndAMerchantListShowsOnlyItsGoods() {
        ClassifyActivity_ classify = App.start(ClassifyActivity_.class, new Intent());
        View root = classify.findViewById(android.R.id.content);
        waitFor(root, "分类", "易物区", "二手Kindle", "《三体》全集");
        // ClassifyActivity_ hides its own navbar.
        assertEquals(View.GONE, classify.findViewById(R.id.mNavbar).getVisibility());
        click(root, "二手图书");
        // Choosing a sub-category shows only its goods: 二手Kindle leaves and 《三体》全集 stays.
        App.until(() -> !App.texts(root).contains("二手Kindle") && App.texts(root).contains("《三体》全集"));
        click(root, "普惠区");
        click(root, "数码配件");
        waitFor(root, "蓝牙耳机", "¥199.00");
        click(root, "蓝牙耳机");
        assertEquals(321, opened(classify));

        // A merchant list is built from merchant_no and name arguments, and shows only that
        // merchant's goods.
        classify.showFragment(GoodsListFragment_.builder().arg("merchant_no", "M002").arg("name", "海外直邮").build());
        View list = top(classify, GoodsListFragment_.class).getView();
        waitFor(list, "海外直邮", "每日坚果", "补水面膜");
        assertFalse(App.texts(list).contains("若羌灰枣220g"));
    }

    @Test
    public void pullingAfterAFailedAnswerLoadsWhatFailed() {
        // A one-slot array lets the lambda set the activity, since captured locals must be
        // effectively final.
        ClassifyActivity_[] classify = {null};
        // Starting offline makes the first load fail with a toast.
        App.offline(() -> classify[0] = App.start(ClassifyActivity_.class, new Intent()));
        App.toast("网络连接失败");
        // A downward drag on the list container reloads what failed.
        App.drag(classify[0].findViewById(R.id.recycle_good_list), 50, 400);
        waitFor(classify[0].findViewById(android.R.id.content), "易物区", "特惠区", "二手Kindle", "《三体》全集");

        SearchActivity_ search = App.start(SearchActivity_.class, new Intent());
        search.onRefresh();
        View pull = search.findViewById(R.id.pull_recycler_view);
        RecyclerView list = pull.findViewById(android.R.id.list);
        // The first page of the search results holds 4 rows.
        App.until(() -> list.getAdapter().getItemCount() == 4);
        // Cleared so the toast check below sees only the offline failure.
        ShadowToast.reset();
        // Load-more runs offline and fails; the following online drag must load page two, taking
        // the count from 4 to 8.
        App.offline(() -> {
            list.scrollBy(0, 100000);
            App.drag(pull, 400, 50);
        });
        App.toast("网络连接失败");
        App.drag(pull, 400, 50);
        App.until(() -> list.getAdapter().getItemCount() == 8);
        // Scrolls so row 4 is bound and its text shows.
        list.scrollToPosition(4);
        waitFor(pull, "手撕牛肉干");
    }

    @Test
    public void productDetailThatFailedToLoadIgnoresItsButtons() {
        App.login("13700000006", "pw1234");
        ProductDetailActivity_[] detail = {null};
        App.offline(() -> detail[0] = App.start(ProductDetailActivity_.class, new Intent().putExtra("product_id", 321)));
        App.toast("网络连接失败");
        View root = detail[0].findViewById(android.R.id.content);
        // Each button is pressed on a page whose product never loaded.
        for (int id : new int[] {R.id.share, R.id.collect, R.id.product_sku, R.id.add_cart, R.id.buy, R.id.cart_ll}) {
            press(root, id);
        }
        // None of them opened a popup or pushed a fragment.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(0, detail[0].getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void specPopupMatchesWholeValuesAndTagsKeepTheirMargins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        // Gson's lenient parsing accepts the unquoted names and single quotes.
        GoodsInfoResponse shirt = gson.fromJson("{id:9,name:'T恤',price:'59.00',market_price:'0',first_image:'goods/9.png',"
                + "sku_infos:[{name:'尺码',sku_values:[{name:'XL'},{name:'L'}]}],product_skus:[{sku_name:'尺码:XL',sku_path:'1:1',stock:'3',price:'69.00'},"
                + "{sku_name:'尺码:L',sku_path:'1:2',stock:'3',price:'59.00'}]}", GoodsInfoResponse.class);
        List<SkuTabModel> tabs = gson.fromJson("[{sku_tab:[{tab_name:'尺码',tab_value:'XL'}],sku_path:'1:1',stock:'3',price:'69.00'},"
                + "{sku_tab:[{tab_name:'尺码',tab_value:'L'}],sku_path:'1:2',stock:'3',price:'59.00'}]", new TypeToken<List<SkuTabModel>>() {}.getType());
        ProductSkusModel[] chosen = {null};
        // The popup is built straight on a bare Activity, apart from the product detail page.
        ProductAttPopWindow spec = new ProductAttPopWindow(activity, shirt, shirt.getProduct_skus(), tabs, 0);
        spec.setPopwindowClickLister((sku, num, type) -> chosen[0] = sku);
        spec.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // "L" is part of "XL", so picking L must still choose sku_path 1:2 and not XL's 1:1.
        App.until(() -> find(spec.getContentView(), "L") != null);
        click(spec.getContentView(), "L");
        press(spec.getContentView(), R.id.bt_sure);
        assertEquals("1:2", chosen[0].getSku_path());

        // A SKUViewGroup made without attributes must still keep a child's margins.
        SKUViewGroup tags = new SKUViewGroup(activity, null);
        tags.addView(new TextView(activity), tags.generateLayoutParams(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content").addAttribute(android.R.attr.layout_height, "wrap_content")
                .addAttribute(android.R.attr.layout_marginLeft, "15px").build()));
        // The 15px left margin survives only if generateLayoutParams returns MarginLayoutParams.
        assertEquals(15, ((ViewGroup.MarginLayoutParams) tags.getChildAt(0).getLayoutParams()).leftMargin);
    }

    @Test
    public void aRecreatedPushMessageShowsItsDetailOnce() {
        ActivityController<JupshReceiveActivity_> push = Robolectric.buildActivity(JupshReceiveActivity_.class,
                new Intent().putExtra("detail", "{\"order_no\":\"20117370932419\",\"buyer_name\":\"测试001\",\"order_items\":[]}")).setup();
        // recreate rebuilds the activity with the same intent and the saved fragment state.
        push.recreate();
        waitFor(push.get().findViewById(android.R.id.content), "20117370932419", "测试001");
        // Exactly one FRDetailFragment, so the restored fragment and a new one do not both show.
        assertEquals(1, push.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FRDetailFragment).count());
    }

    @Test
    public void homeShownAgainLaysOutBeforeItsAnswersLateAnswersFindItClosedAndCategoriesTakeAnEarlyPull() {
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        View root = main.findViewById(R.id.main_content);
        waitFor(root, "零食专场", "品牌墙");
        ViewPager cover = main.findViewById(R.id.overlap_pager);
        // The overlap pager holds two pages.
        assertEquals(2, cover.getAdapter().getCount());
        synchronized (App.server()) { // the server answers nothing until the block ends
            top(main, com.ralvefen.glb.fragments.HomeItemFragment.class).setUserVisibleHint(true);
            // Measures the pager at exactly 600 by 280 while no answers can arrive.
            cover.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(280, View.MeasureSpec.EXACTLY));
            main.findViewById(R.id.tab_classify).performClick();
            App.until(() -> main.findViewById(R.id.recycle_good_list) != null);
            // Pulls the category list before its first answer has come.
            App.drag(main.findViewById(R.id.recycle_good_list), 50, 400);
        }
        // Once the block ends the answers arrive and the categories show.
        waitFor(root, "易物区", "特惠区", "二手Kindle", "《三体》全集");
        // No toast follows, so the late home answers and the early pull raised no error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
