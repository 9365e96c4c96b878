/*
 * Robolectric tests drive the address book, opened from the mine tab, against the in-process shop
 * server. They cover listing, adding with two ID photos, editing, making an address the default,
 * deleting, the form's field checks, a failed photo upload and a pull-down reload. A photo is
 * picked by putting a real file into MediaStore, then running ImageGridActivity on the intent the
 * form started for a result and handing the grid's result back. Network answers arrive on the main
 * looper, so after each click that calls the server the tests wait with App.until.
 */
package com.ralvefen.glb;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.ralvefen.glb.activities.MainActivity_;
import com.ralvefen.glb.activities.PhotoViewVpActivity;
import com.ralvefen.glb.adapters.AddressListAdapter;
import com.ralvefen.glb.constants.Constant;
import com.ralvefen.glb.fragments.AddAddressFragment;
import com.ralvefen.glb.fragments.AddressFragment;
import com.ralvefen.glb.imagePacker.ImageGridActivity;
import com.ralvefen.glb.imagePacker.ImageItem;
import com.ralvefen.glb.models.PhotoViewBean;
import com.ralvefen.glb.view.widget.ItemView2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static com.ralvefen.glb.OrderTest.click;
import static com.ralvefen.glb.OrderTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() {
        // Starts the shared server once and sets the base-URL property before any activity is
        // built, so the screens call it from their first request.
        App.server();
        // Granted up front, so the photo slots go straight to the picker without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Walks the UI path a user takes (mine tab, then the address row) and returns the
     * AddressFragment that OrderTest.shown finds on the main activity.
     */
    static AddressFragment addresses() {
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.row_address).performClick();
        return shown(main, AddressFragment.class);
    }

    /**
     * ItemView2 rows wrap an EditText; any other id must point straight at an EditText, or the
     * cast throws ClassCastException.
     */
    static void type(Fragment fragment, int id, String text) {
        android.view.View view = fragment.getView().findViewById(id);
        (view instanceof ItemView2 ? ((ItemView2) view).getEdittext() : (EditText) view).setText(text);
    }

    /** Picks a new picture of the device's album in ImageGridActivity for the photo slot behind this view; its path. */
    static String pick(Fragment fragment, int id) throws Exception {
        // A MediaStore row is inserted first so the picker, which lists the album, can find the
        // picture.
        android.content.ContentResolver resolver = fragment.getActivity().getContentResolver();
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "idcard" + id + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        android.net.Uri picture = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The DATA column gives the file path the store assigned; the file does not exist yet, so
        // its folders are made and bytes written next.
        android.database.Cursor row = resolver.query(picture, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        row.close();
        file.getParentFile().mkdirs();
        // The content "picture " plus the slot id makes the front and back files differ, which
        // later tests rely on when comparing paths.
        Files.write(file.toPath(), ("picture " + id).getBytes());
        // Clicking the slot makes the fragment's activity start the picker for a result; the
        // shadow records that request instead of running it.
        click(fragment, id);
        ShadowActivity.IntentForResult request = shadowOf(fragment.getActivity()).getNextStartedActivityForResult();
        ImageGridActivity grid = App.start(ImageGridActivity.class, request.intent);
        GridView pictures = grid.findViewById(R.id.grid);
        int position = 0;
        // Scans the grid's adapter until the item whose path matches the new file is found; its
        // position is what gets clicked.
        while (!file.getPath().equals(((ImageItem) pictures.getAdapter().getItem(position)).path)) {
            position++;
        }
        pictures.performItemClick(pictures.getAdapter().getView(position, null, pictures), position, position);
        // Delivers the grid's result code and intent to the fragment's activity as if the picker
        // had returned, so the slot takes the picture.
        shadowOf(fragment.getActivity()).receiveResult(request.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        // The returned path comes from the first item in the grid's "extra_result_items" list, not
        // from the file created above.
        return ((ImageItem) ((List<?>) shadowOf(grid).getResultIntent().getSerializableExtra("extra_result_items")).get(0)).path;
    }

    /** Fills the add-address form with a valid address and both ID photos. */
    static void fill(AddAddressFragment add, String shipTo) throws Exception {
        // Fields are filled in the order the form checks them; see the validation test for that
        // order.
        type(add, R.id.itemView1, shipTo);
        type(add, R.id.itemView2, "13712345678");
        click(add, R.id.tv_city);
        // button1 is the dialog's positive button, so the region picker's current choice is
        // accepted without changing it.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        type(add, R.id.txtAddressInfo, "科技园南区8栋");
        // tv_idcard_bank and tv_idcard_back are the two photo slots; each pick writes its own
        // file.
        pick(add, R.id.tv_idcard_bank);
        pick(add, R.id.tv_idcard_back);
        type(add, R.id.name, shipTo);
        type(add, R.id.id_card_number, "440301199001011234");
    }

    /** The list's 添加 opens an empty address form. */
    private static AddAddressFragment newAddress(AddressFragment list) {
        // nav_right on the list is the add button; shown() then returns the form fragment placed
        // on the same activity.
        click(list, R.id.nav_right);
        return shown(list.getActivity(), AddAddressFragment.class);
    }

    /**
     * Returns null if that position is not laid out, so callers wait for the rows before calling
     * it.
     */
    static RecyclerView.ViewHolder row(AddressFragment list, int position) {
        return ((RecyclerView) list.getView().findViewById(R.id.mSwipeMenuRecycleView)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void addressesAreListedAddedWithUploadedIdPhotosEditedMadeDefaultAndDeleted() throws Exception {
        App.login("13900000011", "abc123");
        // Puts 张三 on the server before the list opens, so the list's first load already has one
        // row.
        OrderTest.saveAddress("张三");
        AddressFragment list = addresses();
        App.until(() -> App.texts(list.getView()).contains("张三"));

        AddAddressFragment add = newAddress(list);
        fill(add, "王五");
        // nav_right on the form saves; the test then waits for the list to show 王五.
        click(add, R.id.nav_right);
        App.until(() -> App.texts(list.getView()).contains("王五"));
        // Two stored objects means one per ID photo: front and back.
        assertEquals(2, App.server().objectStore.objects.size());
        // Both keys must look like auth/ followed by 32 word characters and .png.
        assertTrue(App.server().objectStore.objects.keySet().stream().allMatch(key -> key.matches("auth/\\w{32}\\.png")));

        // Clicking the row body opens the same form in edit mode, titled 编辑地址.
        row(list, 1).itemView.performClick();
        AddAddressFragment edit = shown(list.getActivity(), AddAddressFragment.class);
        assertTrue(App.texts(edit.getView()).contains("编辑地址"));
        type(edit, R.id.txtAddressInfo, "科技园北区9栋");
        click(edit, R.id.nav_right);
        App.until(() -> App.texts(list.getView()).contains("科技园北区9栋"));

        // Ticking row 1's small checkbox makes it the default; the wait below holds until row 0's
        // own mark clears.
        row(list, 1).itemView.findViewById(R.id.select_checkbox_small).performClick();
        App.until(() -> !((android.widget.CheckBox) row(list, 0).itemView.findViewById(R.id.imageView)).isChecked());
        // txtEdit on a row deletes it here; the default row is refused with a toast, the other one
        // is removed.
        row(list, 1).itemView.findViewById(R.id.txtEdit).performClick();
        App.toast("默认地址不能删除！");
        row(list, 0).itemView.findViewById(R.id.txtEdit).performClick();
        App.toast("删除成功");
        // Subtracting one from the adapter count and expecting 1 means the adapter reports one
        // item beyond the single remaining address.
        assertEquals(1, ((RecyclerView) list.getView().findViewById(R.id.mSwipeMenuRecycleView)).getAdapter().getItemCount() - 1);
    }

    @Test
    public void afterARowIsRemovedTheRowBelowItEditsItsOwnAddress() {
        App.login("13900000013", "abc123");
        OrderTest.saveAddress("张三");
        OrderTest.saveAddress("李四");
        AddressFragment list = addresses();
        App.until(() -> App.texts(list.getView()).containsAll(List.of("张三", "李四")));
        // The name shown in the second row before removal; after row 0 goes, that address must be
        // the one the new first row edits.
        String second = ((android.widget.TextView) row(list, 1).itemView.findViewById(R.id.txtName)).getText().toString();
        ((AddressListAdapter) ((RecyclerView) list.getView().findViewById(R.id.mSwipeMenuRecycleView)).getAdapter()).removeRecycle(0);
        // A condition that is always true idles the main looper once, so the adapter's removal is
        // applied before rows are read.
        App.until(() -> true);
        row(list, 0).itemView.performClick();
        AddAddressFragment edit = shown(list.getActivity(), AddAddressFragment.class);
        assertTrue(App.texts(edit.getView()).contains(second));
    }

    /**
     * The toast is read right after the click with no waiting, so each check here must fail on the
     * device without a server call.
     */
    private static void save(AddAddressFragment add, String toast) {
        click(add, R.id.nav_right);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicking a photo thumbnail starts PhotoViewVpActivity; the first path in its PhotoViewBean
     * is the picture that side shows.
     */
    private static String preview(AddAddressFragment add, int id) {
        click(add, id);
        Intent photo = shadowOf(add.getActivity()).getNextStartedActivity();
        assertEquals(PhotoViewVpActivity.class.getName(), photo.getComponent().getClassName());
        return ((PhotoViewBean) photo.getSerializableExtra(Constant.PHOTO_BEAN)).getPaths().get(0);
    }

    @Test
    public void addingChecksEachFieldInOrderAndEachIdPhotoPreviewsItsOwnSide() throws Exception {
        App.login("13900000012", "abc123");
        AddressFragment list = addresses();
        AddAddressFragment add = newAddress(list);
        // Each save shows the toast of the first check still failing, so filling one field at a
        // time walks the checks in order: recipient, phone, region, detail address, its minimum
        // length, ID photos, real name, ID number.
        save(add, "收货人不能为空");
        type(add, R.id.itemView1, "王五");
        save(add, "联系号码有误或未填写");
        type(add, R.id.itemView2, "13712345678");
        save(add, "请选择地区");
        click(add, R.id.tv_city);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        save(add, "详情地址不能为空");
        type(add, R.id.txtAddressInfo, "科技园");
        // 科技园 is three characters, under the five the next check asks for; 科技园南区8栋 passes it.
        save(add, "详情地址不少于5个字");
        type(add, R.id.txtAddressInfo, "科技园南区8栋");
        save(add, "请完善证件照片信息");
        String front = pick(add, R.id.tv_idcard_bank), back = pick(add, R.id.tv_idcard_back);
        save(add, "真实姓名不能为空");
        type(add, R.id.name, "王五");
        save(add, "身份证号码不能为空");
        // The two picks wrote different files, so their paths differ; each thumbnail must then
        // preview its own side's path, not the other's.
        assertNotEquals(front, back);
        assertEquals(front, preview(add, R.id.img_idcard_bank));
        assertEquals(back, preview(add, R.id.img_idcard_back));
    }

    @Test
    public void aFailedIdPhotoUploadShowsAnErrorAndSavesNoAddress() throws Exception {
        App.login("13900000013", "abc123");
        AddressFragment list = addresses();
        AddAddressFragment add = newAddress(list);
        fill(add, "赵六");
        // Deleting the front photo's file before saving makes its upload fail.
        assertTrue(new File(preview(add, R.id.img_idcard_bank)).delete());
        click(add, R.id.nav_right);
        App.toast("证件照片上传失败");
        // After the failure the form is still visible and the list never gains 赵六.
        assertTrue(add.isVisible());
        assertFalse(App.texts(list.getView()).contains("赵六"));
    }

    @Test
    public void aPullDownReloadOffersNoStaleRowsWhileItWaits() {
        App.login("13900000014", "abc123");
        OrderTest.saveAddress("孙七");
        AddressFragment list = addresses();
        // Holding the server's lock during the pull keeps the reload unanswered, so the old 孙七 row
        // must vanish at once and return only with the answer.
        App.reloadDropsStaleRow(list.getView(), R.id.pullToRefreshScrollView, "孙七");
    }
}
