/*
 * Robolectric tests of the barter zone reached from the mine tab: its listed goods, a product's
 * details page, and publishing a product, which sends a logged-out user to login, an unverified
 * user to verification, and takes a verified user to a form. The form is checked field by field,
 * takes up to six pictures from VerifyTest.pick, and saves only after the pictures upload. Each
 * test starts MainActivity_ in setUp, opens the zone through the UI, and waits with App.until for
 * server answers before reading the screen.
 */
package com.ralvefen.glb;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralvefen.glb.activities.AddProductActivity_;
import com.ralvefen.glb.activities.BarterActivity_;
import com.ralvefen.glb.activities.BarterDetailsActivity;
import com.ralvefen.glb.activities.LoginActivity_;
import com.ralvefen.glb.activities.MainActivity_;
import com.ralvefen.glb.activities.VerifyActivity;
import com.ralvefen.glb.utils.SecurePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The barter zone from the 我的 row: its goods, their details, and publishing a product. */
@RunWith(RobolectricTestRunner.class)
public class BarterTest {
    private MainActivity_ main;

    @Before
    public void setUp() {
        App.server();
        // Every test starts from a fresh main activity; open() then clicks through it to the zone.
        main = App.start(MainActivity_.class, new Intent());
    }

    private BarterActivity_ open() {
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.row_barter).performClick();
        // Waits for the start request so App.next finds it, then builds BarterActivity_ from that
        // intent.
        App.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        BarterActivity_ barter = App.next(main, BarterActivity_.class);
        // 二手Kindle being shown means the first page of goods has arrived.
        App.until(() -> shown(barter).contains("二手Kindle"));
        return barter;
    }

    /** The zone, opened by a verified user; the status is set once the zone is up, so a late status answer of an earlier test can't undo it. */
    private BarterActivity_ openVerified(String mobile) {
        PayTest.verifiedUser(mobile);
        BarterActivity_ barter = open();
        SecurePreferences.getInstance().edit().putInt("USERAUTHSTATUS", 3).commit();
        return barter;
    }

    /**
     * Texts read from the activity's content view only, through PayTest.shown.
     */
    private static List<String> shown(android.app.Activity activity) {
        return PayTest.shown(activity.findViewById(android.R.id.content));
    }

    /**
     * Asserts the latest toast right after the click, so each of these checks must run locally
     * before any upload.
     */
    private static void submit(AddProductActivity_ add, String toast) {
        add.findViewById(R.id.submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void barterZoneListsItsGoodsAnItemOpensItsDetailsAndPublishingAsksToLogIn() {
        BarterActivity_ barter = open();
        // Checks the title, subtitle and listed goods together, including the points label format
        // "300思亮积分".
        assertTrue(shown(barter).containsAll(Arrays.asList("易物区", "闲置好物，积分兑换", "二手Kindle", "300思亮积分", "《三体》全集")));
        RecyclerView list = barter.findViewById(android.R.id.list);
        // The second row opens BarterDetailsActivity with that product's id, 401, in the
        // mProductID extra.
        list.getChildAt(1).performClick();
        assertEquals("401", App.next(barter, BarterDetailsActivity.class).getIntent().getStringExtra("mProductID"));
        // With nobody logged in, the publish button opens LoginActivity_ rather than the form.
        barter.findViewById(R.id.nav_right_menu).performClick();
        App.next(barter, LoginActivity_.class);
    }

    @Test
    public void publishingAsksAUserNotYetVerifiedToVerify() {
        // A registered but unverified user; publishing goes to VerifyActivity instead.
        App.login("13600005302", "secret1");
        BarterActivity_ barter = open();
        barter.findViewById(R.id.nav_right_menu).performClick();
        App.next(barter, VerifyActivity.class);
    }

    @Test
    public void aVerifiedUserPublishesAProductThatJoinsTheBarterZone() throws Exception {
        BarterActivity_ barter = openVerified("13600005301");
        barter.findViewById(R.id.nav_right_menu).performClick();
        AddProductActivity_ add = App.next(barter, AddProductActivity_.class);
        assertTrue(shown(add).contains("商品发布"));
        // Empty fields are reported one at a time in this order: name, points, description, then
        // at least one picture.
        submit(add, "请输入商品名称");
        ((EditText) add.findViewById(R.id.name)).setText("旧吉他");
        submit(add, "请输入兑换积分");
        ((EditText) add.findViewById(R.id.integral)).setText("50");
        submit(add, "请输入商品描述");
        ((EditText) add.findViewById(R.id.info)).setText("民谣吉他，九成新");
        submit(add, "至少上传一张图片");

        RecyclerView grid = add.findViewById(R.id.recyclerView);
        // The list from shown() is not used; it is called before the grid's children are read.
        shown(add);
        // The first cell is the add cell while no picture is chosen; its image opens the picker.
        grid.getChildAt(0).findViewById(R.id.iv_img).performClick();
        VerifyTest.pick(add, "guitar 1", "guitar 2", "guitar 3", "guitar 4", "guitar 5", "guitar 6");
        shown(add);
        // Six picks fill six cells, and the remark text becomes visible.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, add.findViewById(R.id.remark).getVisibility());
        // Deleting the first cell four times leaves two pictures; the count of 3 below means one
        // more cell follows them.
        for (int i = 0; i < 4; i++) {
            grid.getChildAt(0).findViewById(R.id.del_image).performClick();
            shown(add);
        }
        assertEquals(3, grid.getAdapter().getItemCount());
        add.findViewById(R.id.submit).performClick();
        App.toast("保存成功");
        // After 保存成功 the form finishes, and the zone must list the new product with its points and
        // description.
        assertTrue(add.isFinishing());
        App.until(() -> shown(barter).containsAll(Arrays.asList("旧吉他", "50思亮积分", "民谣吉他，九成新")));
        // Waits until the later picks' contents, guitar 5 and guitar 6, are found under goods/ by
        // VerifyTest.stored.
        App.until(() -> VerifyTest.stored("goods/", "guitar 5") && VerifyTest.stored("goods/", "guitar 6"));
    }

    /** A product is saved only once all its pictures are stored; a failed upload shows an error, and submitting again sends each picture once. */
    @Test
    public void aProductWhosePictureFailsToUploadIsNotSavedAndTheNextSubmitSendsEachPictureOnce() throws Exception {
        BarterActivity_ barter = openVerified("13600005303");
        barter.findViewById(R.id.nav_right_menu).performClick();
        AddProductActivity_ add = App.next(barter, AddProductActivity_.class);
        ((EditText) add.findViewById(R.id.name)).setText("旧风扇");
        ((EditText) add.findViewById(R.id.integral)).setText("30");
        ((EditText) add.findViewById(R.id.info)).setText("静音风扇");
        RecyclerView grid = add.findViewById(R.id.recyclerView);
        shown(add);
        grid.getChildAt(0).findViewById(R.id.iv_img).performClick();
        VerifyTest.pick(add, "fan 1", "fan 2");
        shown(add);
        // Deleting the second picture's file makes its upload fail on submit.
        assertTrue(new java.io.File(((com.ralvefen.glb.adapters.ImagePickerAdapter) grid.getAdapter()).getImages().get(1).path).delete());
        add.findViewById(R.id.submit).performClick();
        App.toast("图片上传失败");
        // The form stays open after the failed upload.
        assertFalse(add.isFinishing());

        // With two pictures, cell 2 is the cell after them; clicking it opens the picker again.
        grid.getChildAt(2).findViewById(R.id.iv_img).performClick();
        VerifyTest.pick(add, "fan 3", "fan 4");
        shown(add);
        add.findViewById(R.id.submit).performClick();
        App.toast("保存成功");
        App.until(() -> shown(barter).contains("旧风扇"));
        View row = CatalogTest.find(barter.findViewById(android.R.id.content), "旧风扇");
        // The text view itself has no listener; climbing parents reaches the clickable row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        String id = App.next(barter, BarterDetailsActivity.class).getIntent().getStringExtra("mProductID");
        // Reads the saved product straight from the server catalogue by the id the details page
        // received.
        com.google.gson.JsonArray paths = App.server().catalog.product(Integer.parseInt(id)).getAsJsonArray("image_path");
        // Exactly two stored paths, holding fan 3 and fan 4: neither fan 1 nor fan 2 ends up in
        // the saved product, and no picture is stored twice.
        assertEquals(2, paths.size());
        assertEquals("fan 3", new String(App.server().objectStore.objects.get(paths.get(0).getAsString())));
        assertEquals("fan 4", new String(App.server().objectStore.objects.get(paths.get(1).getAsString())));
    }
}
