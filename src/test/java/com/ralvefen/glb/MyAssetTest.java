/*
 * Drives the asset screens opened from the 我的 tab under Robolectric, checking each screen's input
 * checks and toasts and the balances on the asset home. Tests read and change the server's
 * accounts, wallets and asset records through App.server(), so a test can set a trade password, a
 * balance or ledger rows before the screen loads, and can check the balances after an action. Most
 * tests start from home(mobile), which logs in, sets the trade password 123456 and waits for the
 * balances; the first test instead walks a user without a password through phone verification.
 * Helpers find fragments by type once they have a view, pick dates in dialogs, fill MediaStore
 * with given files and pick the first picture in the image picker, while text-based clicks come
 * from CatalogTest.
 */
package com.ralvefen.glb;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.ralvefen.glb.activities.MainActivity_;
import com.ralvefen.glb.activities.PhotoViewVpActivity;
import com.ralvefen.glb.activities.ScanQRCodeActivity_;
import com.ralvefen.glb.constants.Constant;
import com.ralvefen.glb.imagePacker.ImageGridActivity;
import com.ralvefen.glb.models.PhotoViewBean;
import com.ralvefen.glb.networks.responses.MyaseatExchangeMeachantRespond;
import com.ralvefen.glb.utils.FileUtils;
import com.ralvefen.myasset.activity.MyAssetActivity;
import com.ralvefen.myasset.fragment.BourseLlistFragment;
import com.ralvefen.myasset.fragment.ExchangeOreMachineFragment;
import com.ralvefen.myasset.fragment.ExchangePasswordFragment;
import com.ralvefen.myasset.fragment.ExtractCoinFragment;
import com.ralvefen.myasset.fragment.MyOreMachineDetailFragment;
import com.ralvefen.myasset.fragment.MyOreMachineFragment;
import com.ralvefen.myasset.fragment.MyaseatDetailFragment;
import com.ralvefen.myasset.fragment.MyaseatPresenterFragment;
import com.ralvefen.myasset.fragment.MyaseatPresenterOreFragment;
import com.ralvefen.myasset.fragment.MyseatAddWalletFragment;
import com.ralvefen.myasset.fragment.MyseatWalletFragment;
import com.ralvefen.myasset.fragment.MyseatWalletPlusFragment;
import com.ralvefen.myasset.fragment.PaySettingFragment;
import com.ralvefen.myasset.fragment.QrCodeReciverFragment;
import com.ralvefen.myasset.fragment.RechargeCoinFragment;
import com.ralvefen.myasset.fragment.VerificatPhoneFragment;
import com.ralvefen.myasset.widget.ChangeOreMachantWindow;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

import shopserver.Assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my-assets jobs, from the 我的资产 row of the 我的 tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyAssetTest {

    @Before
    public void setUp() {
        // The result is dropped; the call comes first in every test, ahead of any login, wallet
        // lookup or activity start.
        App.server();
    }

    private static Assets.Wallet wallet(String mobile) {
        // The server-side wallet of the account with this mobile; tests read and set its password,
        // assets and ore directly.
        return App.server().assets.wallet(App.server().accounts.byMobile(mobile));
    }

    /** Opens 我的资产 from the 我的 tab. */
    private static MyAssetActivity open() {
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        // Opens the 我的 tab, then its asset row; App.next returns the MyAssetActivity that row
        // started.
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.row_myasset).performClick();
        return App.next(main, MyAssetActivity.class);
    }

    /** A new user with the trade password 123456, on the home with its balances shown. */
    private static MyAssetActivity home(String mobile) {
        App.login(mobile, "secret1");
        // Set on the server before the screen opens, so the home shows the balances instead of the
        // phone verification a user without a password gets.
        wallet(mobile).password = "123456";
        MyAssetActivity home = open();
        // An empty assets_tv means the balances have not arrived yet.
        App.until(() -> !text(home.getView(), R.id.assets_tv).isEmpty());
        return home;
    }

    /** The view of the shown fragment of this type, once it is up. */
    private static View shown(FragmentActivity activity, Class<? extends Fragment> type) {
        App.until(() -> fragment(activity, type) != null);
        return fragment(activity, type).getView();
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // A null fragment list counts as empty.
        for (Fragment fragment : fragments == null ? new java.util.ArrayList<Fragment>() : fragments) {
            // Skips fragments that are not added or have no view yet; isInstance is false for null
            // entries.
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static View find(View view, Predicate<View> match) {
        // Unlike CatalogTest.find, a hidden view is pruned before the test, so neither it nor
        // anything under it can match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a day in the date picker the view opens. */
    private static void pickDate(View screen, int id, Calendar day) {
        click(screen, id);
        // The latest dialog is the date picker the click just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = (DatePicker) find(dialog.getWindow().getDecorView(), v -> v instanceof DatePicker);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button sets the date; the wait until the dialog is gone keeps a later
        // pickDate from reading this dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.until(() -> !dialog.isShowing());
    }

    private static Calendar day(int fromToday) {
        Calendar day = Calendar.getInstance();
        // Calendar rolls over months and years, e.g. one day after the 31st lands on the 1st of
        // the next month.
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day;
    }

    /** The device's pictures (MediaStore) hold these files. */
    private static void gallery(String... paths) {
        // Registers a content provider under the MediaStore authority, so any MediaStore query
        // returns these paths.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Each row holds one value, so this fits a query for exactly one column;
                // MatrixCursor rejects a row whose length differs from the projection.
                MatrixCursor cursor = new MatrixCursor(projection);
                for (String path : paths) {
                    cursor.addRow(new Object[]{path});
                }
                return cursor;
            }

            // The other operations change nothing and report nothing.
            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
    }

    /** Picks the first picture in the image picker the activity opened, and hands the activity the result. */
    private static void pickPicture(Activity from) {
        // peek leaves the request in place; it is kept so the result can be matched back to it.
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        ImageGridActivity picker = App.next(from, ImageGridActivity.class);
        GridView grid = picker.findViewById(R.id.grid);
        // Clicks grid item 0 using a view the adapter builds for it.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Hands the picker's result code and intent back to the activity that asked, as if the
        // picker had closed.
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void toastNow(String text) {
        // Reads the latest toast with no wait, so it suits input checks that toast within the
        // click itself.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tradePasswordVerifiesThePhoneThenSetsThePasswordAndShowsTheBalances() {
        App.login("13900000101", "secret1");
        MyAssetActivity first = open();
        // This user has no trade password yet, so verification shows first.
        View verify = shown(first, VerificatPhoneFragment.class);
        App.until(() -> text(verify, R.id.phone_number).equals("13900000101"));
        click(verify, R.id.send_code_bt);
        App.toast("获取成功");
        click(verify, R.id.submit_sure);
        // Submitting without a code is refused before any request.
        toastNow("驗證碼不能為空");
        // The server's current SMS code for this phone is typed in.
        type(verify, R.id.code_et, App.server().smsCode("13900000101"));
        click(verify, R.id.submit_sure);

        View password = shown(first, ExchangePasswordFragment.class);
        // Checks run in order: password, then the repeated password.
        click(password, R.id.submit_sure);
        toastNow("請輸入密碼");
        type(password, R.id.password_et, "123456");
        click(password, R.id.submit_sure);
        toastNow("請再次輸入密碼");
        type(password, R.id.password__again_et, "123456");
        click(password, R.id.submit_sure);
        App.toast("操作成功");
        // The password reached the server.
        assertEquals("123456", wallet("13900000101").password);

        // Success starts a new MyAssetActivity and finishes the verifying one.
        MyAssetActivity home = App.next(first, MyAssetActivity.class);
        assertTrue(first.isFinishing());
        // A new wallet shows 1000 assets and 50 ore, and no fragment covers the home.
        App.until(() -> text(home.getView(), R.id.assets_tv).equals("1000"));
        assertEquals("50", text(home.getView(), R.id.ore_tv));
        assertEquals(null, fragment(home, Fragment.class));
    }

    @Test
    public void verificationRefusesABadPhoneAWrongCodeAndUnequalPasswords() {
        // A phone number without the mobile form is refused when a code is requested.
        App.login("02012345678", "secret1");
        View verify = shown(open(), VerificatPhoneFragment.class);
        App.until(() -> text(verify, R.id.phone_number).equals("02012345678"));
        click(verify, R.id.send_code_bt);
        toastNow("手機號碼不正確");

        App.login("13900000102", "secret1");
        MyAssetActivity first = open();
        View phone = shown(first, VerificatPhoneFragment.class);
        App.until(() -> !text(phone, R.id.phone_number).isEmpty());
        // Picks a code that surely differs from the server's.
        type(phone, R.id.code_et, "000000".equals(App.server().smsCode("13900000102")) ? "111111" : "000000");
        click(phone, R.id.submit_sure);
        App.toast("驗證碼錯誤");
        click(phone, R.id.send_code_bt);
        App.toast("获取成功");
        type(phone, R.id.code_et, App.server().smsCode("13900000102"));
        click(phone, R.id.submit_sure);
        View password = shown(first, ExchangePasswordFragment.class);
        type(password, R.id.password_et, "123456");
        // The repeat differs in its last digit.
        type(password, R.id.password__again_et, "123457");
        click(password, R.id.submit_sure);
        App.toast("兩次輸入的密碼不一致");
        // The screen stays open and no password was stored.
        assertFalse(first.isFinishing());
        assertEquals(null, wallet("13900000102").password);
    }

    @Test
    public void receiveShowsTheUsersQrAndScanningItPaysThatUser() {
        // Granted so the QR image can be saved to storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyAssetActivity payeeHome = home("13900000301");
        CatalogTest.click(payeeHome.getView(), "我的收款碼");
        View receive = shown(payeeHome, QrCodeReciverFragment.class);
        assertEquals("收款人：13900000301", text(receive, R.id.name));
        CatalogTest.click(receive, "保存");
        App.toast("已保存至相册");
        // Exactly one file was saved, and it is then listed in MediaStore so the payer's picker
        // finds it.
        File[] saved = new File(FileUtils.getImgDir()).listFiles();
        assertEquals(1, saved.length);
        gallery(saved[0].getPath());

        // The payer logs in and scans.
        MyAssetActivity home = home("13900000302");
        CatalogTest.click(home.getView(), "掃碼付款");
        ScanQRCodeActivity_ scan = App.next(home, ScanQRCodeActivity_.class);
        assertTrue(App.texts(scan.getView()).contains("扫描二维码"));
        // Picks the saved QR image instead of using the camera.
        click(scan.getView(), R.id.pick_image);
        pickPicture(scan);
        View pay = shown(scan, PaySettingFragment.class);
        // The payment screen is for the QR's owner, paying 資產.
        CatalogTest.click(pay, "資產");
        assertEquals("資產", text(pay, R.id.select_kind));
        type(pay, R.id.select_number, "5");
        type(pay, R.id.remark_et, "午飯");
        click(pay, R.id.sure_button);
        View sure = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("向 13900000301 轉入", text(sure, R.id.name));
        type(sure, R.id.password, "123456");
        ((EditText) sure.findViewById(R.id.password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        App.toast("轉贈資產成功！");
        // 5 moved: the payee has 1000 + 5 = 1005 and the payer's home shows 1000 − 5 = 995.
        assertEquals(new BigDecimal("1005"), wallet("13900000301").assets);
        App.until(() -> text(home.getView(), R.id.assets_tv).equals("995"));
        // The navbar's back finishes the scan screen.
        scan.findViewById(R.id.mNavbar).findViewById(R.id.nav_left).performClick();
        assertTrue(scan.isFinishing());
    }

    @Test
    public void depositShowsAndCopiesTheAddressSendsTheProofAndTheLedgerShowsIt() throws Exception {
        // An 8×8 PNG is written so the picker has a real image to return.
        File proof = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(proof)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        gallery(proof.getPath());
        MyAssetActivity home = home("13900000401");
        CatalogTest.click(home.getView(), "充值資產");
        View deposit = shown(home, RechargeCoinFragment.class);
        // The deposit address comes from the server.
        App.until(() -> text(deposit, R.id.rechage_coin_address).equals("TKD9fPq3xWm7Lr2Vn8Hc4Yb6Zs1Ja5Ue0"));
        click(deposit, R.id.copy_address);
        toastNow("複製成功");
        // Copying also puts the address on the clipboard.
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TKD9fPq3xWm7Lr2Vn8Hc4Yb6Zs1Ja5Ue0", clipboard.getText().toString());
        // After minus and two adds the amount reads 3, which the balance later shows as 1000 + 3 =
        // 1003.
        click(deposit, R.id.minus);
        click(deposit, R.id.add);
        click(deposit, R.id.add);
        assertEquals("3", text(deposit, R.id.buy_number));
        click(deposit, R.id.upload_image);
        // The proof picture is picked for the home, which asked for it.
        pickPicture(home);
        type(deposit, R.id.buy_password_tv, "123456");
        click(deposit, R.id.submit_sure);
        App.toast("充值成功");
        App.until(() -> text(home.getView(), R.id.assets_tv).equals("1003"));

        CatalogTest.click(home.getView(), "資產明細");
        View ledger = shown(home, MyaseatDetailFragment.class);
        App.until(() -> CatalogTest.find(ledger, "產看憑證") != null);
        // The row is the grandparent of its proof text, and its num shows the 3 deposited.
        View row = (View) CatalogTest.find(ledger, "產看憑證").getParent().getParent();
        assertEquals("3", text(row, R.id.num));
    }

    @Test
    public void withdrawPicksAWalletAddressAndTakesAtLeastTheMinimum() {
        MyAssetActivity home = home("13900000501");
        CatalogTest.click(home.getView(), "提取資產");
        View withdraw = shown(home, ExtractCoinFragment.class);
        // The minimum withdrawal of 10 comes from the server.
        App.until(() -> text(withdraw, R.id.remind).equals("最小提取資產量10"));
        // Checks run in order: trade password first, then the address.
        click(withdraw, R.id.submit_sure);
        toastNow("交易密碼不能為空");
        type(withdraw, R.id.buy_password_tv, "123456");
        click(withdraw, R.id.submit_sure);
        toastNow("請選擇提取資產地址");
        click(withdraw, R.id.select_address_ll);
        // Choosing an address opens the wallet list in picking mode.
        View pick = shown(home, MyseatWalletPlusFragment.class);
        CatalogTest.click(pick, "+ 添加錢包地址");
        View add = shown(home, MyseatAddWalletFragment.class);
        click(add, R.id.select_name_ll);
        CatalogTest.click(shown(home, BourseLlistFragment.class), "火幣");
        App.until(() -> text(add, R.id.select_name_tv).equals("火幣"));
        type(add, R.id.select_address_et, "0xabc");
        type(add, R.id.remark_et, "提幣");
        click(add, R.id.submit_sure);
        App.toast("保存成功");
        CatalogTest.click(pick, "0xabc");
        // In picking mode rows have no delete control.
        assertEquals(null, CatalogTest.find(pick, "刪除"));
        App.until(() -> text(withdraw, R.id.address_tv).equals("0xabc"));
        // The chosen address and its exchange fill the withdrawal screen.
        assertEquals("火幣", text(withdraw, R.id.select_address_tv));
        // The amount is still below the minimum of 10.
        click(withdraw, R.id.submit_sure);
        toastNow("提取資產數量要大於最小提資產量10");
        // Nine adds raise the amount from 1 to 10, the minimum, which leaves 1000 − 10 = 990.
        for (int i = 0; i < 9; i++) {
            click(withdraw, R.id.add);
        }
        click(withdraw, R.id.submit_sure);
        App.toast("提取資產成功");
        App.until(() -> text(home.getView(), R.id.assets_tv).equals("990"));
    }

    @Test
    public void walletAddressesAreListedAddedWithAnExchangeEditedAndDeleted() {
        MyAssetActivity home = home("13900000601");
        CatalogTest.click(home.getView(), "我的錢包");
        View wallets = shown(home, MyseatWalletFragment.class);
        // The list's submit opens the add screen.
        click(wallets, R.id.submit_sure);
        View add = shown(home, MyseatAddWalletFragment.class);
        // Checks run in order: address, exchange name, then remark.
        click(add, R.id.submit_sure);
        toastNow("交易所地址不能為空");
        type(add, R.id.select_address_et, "0xabc");
        click(add, R.id.submit_sure);
        toastNow("交易所名字不能為空");
        click(add, R.id.select_name_ll);
        CatalogTest.click(shown(home, BourseLlistFragment.class), "幣安");
        App.until(() -> text(add, R.id.select_name_tv).equals("幣安"));
        click(add, R.id.submit_sure);
        toastNow("備註不能為空");
        type(add, R.id.remark_et, "主錢包");
        click(add, R.id.submit_sure);
        App.toast("保存成功");
        App.until(() -> App.texts(wallets).containsAll(Arrays.asList("幣安", "0xabc", "主錢包")));

        // Edit opens the same add screen filled with the row's address.
        CatalogTest.click(wallets, "編輯");
        View edit = shown(home, MyseatAddWalletFragment.class);
        assertEquals("0xabc", text(edit, R.id.select_address_et));
        type(edit, R.id.select_address_et, "0xdef");
        click(edit, R.id.submit_sure);
        App.toast("修改成功");
        App.until(() -> App.texts(wallets).contains("0xdef"));
        // Delete removes the row from the list.
        CatalogTest.click(wallets, "刪除");
        App.toast("刪除成功");
        assertFalse(App.texts(wallets).contains("0xdef"));
    }

    @Test
    public void machineIsBoughtWithOrWithoutOreThenListedAndItsDetailShowsTheYields() {
        MyAssetActivity home = home("13900000701");
        CatalogTest.click(home.getView(), "兌換礦機");
        View shop = shown(home, ExchangeOreMachineFragment.class);
        CatalogTest.click(shop, "小型礦機");
        View buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The small machine first costs 50 with 50 ore counted.
        assertEquals("50礦石", text(buy, R.id.mine_number));
        assertEquals("50TAKD", text(buy, R.id.need_pay_money));
        click(buy, R.id.one_money);
        // Picking 200 as the amount lowers it to 200 − 50 = 150 after the ore.
        CatalogTest.click(buy, "200");
        assertEquals("200", text(buy, R.id.actual_money));
        assertEquals("150TAKD", text(buy, R.id.need_pay_money));
        // Dropping the ore and adding a second machine: 2 × 200 = 400, with 0 ore used.
        click(buy, R.id.bool_select_mine_image);
        click(buy, R.id.add);
        assertEquals("2", text(buy, R.id.buy_number));
        assertEquals("0礦石", text(buy, R.id.mine_number));
        assertEquals("400TAKD", text(buy, R.id.need_pay_money));
        click(buy, R.id.pay_sure);
        App.toast("兌換成功");
        // Paying 400 leaves 1000 − 400 = 600 assets, and the 50 ore is untouched.
        App.until(() -> text(home.getView(), R.id.assets_tv).equals("600"));
        assertEquals(50, wallet("13900000701").ore);

        CatalogTest.click(home.getView(), "我的礦機");
        View mine = shown(home, MyOreMachineFragment.class);
        // The new machine is listed with its power and a waiting state.
        App.until(() -> App.texts(mine).containsAll(Arrays.asList("小型礦機", "200M", "待投產")));
        // Two production runs on the server give the yields read below.
        App.server().assets.produce();
        App.server().assets.produce();
        CatalogTest.click(mine, "小型礦機");
        View detail = shown(home, MyOreMachineDetailFragment.class);
        // The total is 4.00, today's and yesterday's yields are 2.00 each, and the chart data
        // holds 2 entries.
        App.until(() -> text(detail, R.id.have_output_tv).equals("4.00"));
        assertEquals("小型礦機", text(detail, R.id.machant_name_tv));
        assertEquals("2.00", text(detail, R.id.today_output_tv));
        assertEquals("2.00", text(detail, R.id.yesterday_output_tv));
        assertEquals(2, ((LineChart) detail.findViewById(R.id.chart)).getData().size());
    }

    @Test
    public void ledgerFiltersByTypeAndDatesLoadsMorePagesAndADepositRowOpensItsProof() {
        MyAssetActivity home = home("13900000801");
        Assets.Wallet wallet = wallet("13900000801");
        // A proof file is stored so the deposit row's proof can be opened.
        App.server().objectStore.objects.put("proof/p.png", new byte[]{1});
        App.server().assets.record(wallet, 3, BigDecimal.TEN, "充值資產").proof = "proof/p.png";
        // One deposit and eleven outputs give the ledger more than its first page of 10.
        for (int i = 0; i < 11; i++) {
            App.server().assets.record(wallet, 1, BigDecimal.ONE, "礦機產出");
        }
        CatalogTest.click(home.getView(), "資產明細");
        View ledger = shown(home, MyaseatDetailFragment.class);
        // A search with only a start date is refused.
        pickDate(ledger, R.id.time1, day(0));
        click(ledger, R.id.search_image);
        toastNow("請選擇結束時間");
        // Leaves and reopens the ledger so no dates are set.
        click(ledger, R.id.nav_left);
        CatalogTest.click(home.getView(), "資產明細");
        View again = shown(home, MyaseatDetailFragment.class);
        RecyclerView list = again.findViewById(android.R.id.list);
        App.until(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        // Scrolling to the end loads the rest, up to 13 rows.
        App.until(() -> list.getAdapter().getItemCount() == 13);

        // An end date with no start date is refused, and then a start after the end is refused.
        pickDate(again, R.id.time2, day(0));
        click(again, R.id.search_image);
        toastNow("請選擇開始時間");
        pickDate(again, R.id.time1, day(1));
        click(again, R.id.search_image);
        toastNow("結束時間不能早於開始時間");
        pickDate(again, R.id.time1, day(-1));
        // The 全部 type filter opens a popup; choosing 充值資產 leaves only the one deposit row.
        CatalogTest.click(again, "全部");
        CatalogTest.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "充值資產");
        App.until(() -> list.getAdapter().getItemCount() == 1);
        // The proof link opens PhotoViewVpActivity with the proof path.
        CatalogTest.click(again, "產看憑證");
        PhotoViewVpActivity photo = App.next(home, PhotoViewVpActivity.class);
        assertEquals(Arrays.asList("proof/p.png"), ((PhotoViewBean) photo.getIntent().getSerializableExtra(Constant.PHOTO_BEAN)).getPaths());

        // Both dates are now yesterday and the records were made today, so no rows are left.
        pickDate(again, R.id.time2, day(-1));
        click(again, R.id.search_image);
        App.until(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void transfersToNobodyOrBeyondTheBalanceAndADepositWithoutProofAreRefused() {
        MyAssetActivity home = home("13900000901");
        CatalogTest.click(home.getView(), "贈送資產");
        View assets = shown(home, MyaseatPresenterFragment.class);
        // A payee phone with no account is refused by the server.
        type(assets, R.id.phone, "13900000999");
        type(assets, R.id.asseat_number, "5");
        type(assets, R.id.password, "123456");
        click(assets, R.id.submit_sure);
        App.toast("收款人不存在");
        // Registers the payee so the next refusal is about the amount.
        App.server().accounts.register("13900000902", "secret1");
        type(assets, R.id.phone, "13900000902");
        // 1000.5 is more than the 1000 available.
        type(assets, R.id.asseat_number, "1000.5");
        click(assets, R.id.submit_sure);
        App.toast("可用資產不足");
        click(assets, R.id.nav_left);

        // A deposit without a proof picture fails, and the balance stays 1000.
        CatalogTest.click(home.getView(), "充值資產");
        View deposit = shown(home, RechargeCoinFragment.class);
        type(deposit, R.id.buy_password_tv, "123456");
        click(deposit, R.id.submit_sure);
        App.toast("充值失敗");
        assertEquals(new BigDecimal("1000"), wallet("13900000901").assets);
    }

    @Test
    public void transfersMoveAssetsAndOreToAnotherUserAndTheHomeReloads() {
        App.server().accounts.register("13900000202", "secret1");
        Assets.Wallet payee = wallet("13900000202");
        MyAssetActivity home = home("13900000201");

        CatalogTest.click(home.getView(), "贈送資產");
        View assets = shown(home, MyaseatPresenterFragment.class);
        assertEquals("可轉資產1000", text(assets, R.id.can_present_number));
        // Checks run in order: phone, amount, then password.
        click(assets, R.id.submit_sure);
        toastNow("手機號不能為空");
        type(assets, R.id.phone, "13900000202");
        click(assets, R.id.submit_sure);
        toastNow("轉贈資產不能為空");
        type(assets, R.id.asseat_number, "100");
        click(assets, R.id.submit_sure);
        toastNow("交易密碼不能為空");
        // The password is checked by the server, not on the phone.
        type(assets, R.id.password, "654321");
        click(assets, R.id.submit_sure);
        App.toast("交易密碼錯誤");
        type(assets, R.id.password, "123456");
        click(assets, R.id.submit_sure);
        App.toast("轉贈成功！");
        // 100 moved: 1000 − 100 = 900 here and 1000 + 100 = 1100 for the payee.
        App.until(() -> text(home.getView(), R.id.assets_tv).equals("900"));
        assertEquals(new BigDecimal("1100"), payee.assets);

        CatalogTest.click(home.getView(), "贈送礦石");
        View ore = shown(home, MyaseatPresenterOreFragment.class);
        // The ore transfer screen checks phone and amount in the same way.
        assertEquals("可轉礦石50", text(ore, R.id.can_present_number));
        type(ore, R.id.phone, "13900000202");
        click(ore, R.id.submit_sure);
        toastNow("轉贈礦石不能為空");
        type(ore, R.id.asseat_number, "20");
        type(ore, R.id.password, "123456");
        click(ore, R.id.submit_sure);
        App.toast("轉贈成功！");
        // 20 ore moved: 50 − 20 = 30 here and 50 + 20 = 70 for the payee.
        App.until(() -> text(home.getView(), R.id.ore_tv).equals("30"));
        assertEquals(70, payee.ore);
    }

    @Test
    public void machineAmountsAreMultiplesOfTheMinimumAndAnEmptyAmountCanDropTheOre() {
        MyAssetActivity home = home("13900000702");
        CatalogTest.click(home.getView(), "兌換礦機");
        CatalogTest.click(shown(home, ExchangeOreMachineFragment.class), "小型礦機");
        View buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // An empty amount with the ore toggled gives a cost of 0TAKD.
        type(buy, R.id.actual_money, "");
        click(buy, R.id.bool_select_mine_image);
        assertEquals("0TAKD", text(buy, R.id.need_pay_money));

        // A machine kind with power 150 is built from JSON and shown in a new window.
        MyaseatExchangeMeachantRespond kind = new Gson().fromJson("{id: 1, name: '小型礦機', power: 150}", MyaseatExchangeMeachantRespond.class);
        ChangeOreMachantWindow window = new ChangeOreMachantWindow(home, request -> { }, kind, 50);
        window.showAtLocation(home.getView(), Gravity.BOTTOM, 0, 0);
        click(window.getContentView(), R.id.one_money);
        View amounts = window.getContentView().findViewById(R.id.recycle);
        // The amount choices are the first five multiples of the power: 150 to 750.
        App.until(() -> ((ViewGroup) amounts).getChildCount() == 5);
        assertEquals(Arrays.asList("150", "300", "450", "600", "750"), App.texts(amounts));
    }

    @Test
    public void aFailedExchangeListCanBePulledAgainAndTheClosedAddScreenLeavesTheEvents() {
        MyAssetActivity home = home("13900000602");
        CatalogTest.click(home.getView(), "我的錢包");
        click(shown(home, MyseatWalletFragment.class), R.id.submit_sure);
        View addView = shown(home, MyseatAddWalletFragment.class);
        Fragment add = fragment(home, MyseatAddWalletFragment.class);
        click(addView, R.id.select_name_ll);
        View bourses = shown(home, BourseLlistFragment.class);
        RecyclerView list = bourses.findViewById(R.id.mSwipeMenuRecycleView);
        // The exchange list holds three entries.
        App.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // An offline pull fails with a toast; the next online pull fills the list again.
        App.offline(() -> App.drag(bourses.findViewById(R.id.pullToRefreshScrollView), 300, 800));
        App.toast("网络连接失败");
        App.drag(bourses.findViewById(R.id.pullToRefreshScrollView), 300, 800);
        App.until(() -> list.getAdapter().getItemCount() == 3);
        // The chosen exchange fills the add screen.
        CatalogTest.click(bourses, "OKEx");
        App.until(() -> text(addView, R.id.select_name_tv).equals("OKEx"));
        // Closing the add screen detaches its fragment, and it must leave EventBus.
        click(addView, R.id.nav_left);
        App.until(() -> add.getActivity() == null);
        assertFalse(EventBus.getDefault().isRegistered(add));
    }

    @Test
    public void aFailedPageOfMachinesLoadsOnTheNextPull() {
        MyAssetActivity home = home("13900000703");
        // A bigger balance so eleven machines can be bought.
        wallet("13900000703").assets = new BigDecimal("2000");
        CatalogTest.click(home.getView(), "兌換礦機");
        CatalogTest.click(shown(home, ExchangeOreMachineFragment.class), "小型礦機");
        View buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Ten adds raise the amount from 1 to 11 machines.
        for (int i = 0; i < 10; i++) {
            click(buy, R.id.add);
        }
        click(buy, R.id.pay_sure);
        App.toast("兌換成功");
        CatalogTest.click(home.getView(), "我的礦機");
        View mine = shown(home, MyOreMachineFragment.class);
        RecyclerView list = mine.findViewById(android.R.id.list);
        // The first page holds 10 machines.
        App.until(() -> list.getAdapter().getItemCount() == 10);
        // Load-more runs offline and fails; the next online drag loads the 11th machine.
        App.offline(() -> {
            list.scrollBy(0, 100000);
            App.drag(mine.findViewById(R.id.my_ore_machant_recycle), 300, -200);
        });
        App.toast("网络连接失败");
        App.drag(mine.findViewById(R.id.my_ore_machant_recycle), 300, -200);
        App.until(() -> list.getAdapter().getItemCount() == 11);
    }
}
