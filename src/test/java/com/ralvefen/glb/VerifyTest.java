/*
 * Robolectric tests for real-name verification, opened from the 我的 row into VerifyActivity: the
 * photo step, the details form with bank lookup, region and branch pickers and SMS code, then the
 * status page, re-commit through VerifyPicFragment, and the review details. Review codes that the
 * tests set on the server decide which status the next opening shows. pick answers the image
 * picker with temp files whose bytes stored later finds in the object store, and later advances
 * the main looper so repeat-tap guards and code timers let the next tap through. Form steps reuse
 * PayTest's type, click and texts helpers.
 */
package com.ralvefen.glb;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvefen.glb.activities.MainActivity_;
import com.ralvefen.glb.activities.VerifyActivity;
import com.ralvefen.glb.fragments.KHZHFragment;
import com.ralvefen.glb.fragments.VerifyFragment;
import com.ralvefen.glb.fragments.VerifyInfoReviewFragment;
import com.ralvefen.glb.fragments.VerifyPicFragment;
import com.ralvefen.glb.fragments.VerifyStatusFragment;
import com.ralvefen.glb.imagePacker.ImageGridActivity;
import com.ralvefen.glb.imagePacker.ImageItem;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.requests.VerifyRequestBody;
import com.ralvefen.glb.utils.NoDoubleClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification from the 我的 row: photos, details, review status, re-commit, review details. */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {
    private static final String MOBILE = "13600005201";
    private MainActivity_ main;

    @Before
    public void setUp() {
        App.server();
        // Camera and storage permissions are granted before launch, so the photo taps are not
        // stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        main = App.start(MainActivity_.class, new Intent());
    }

    static Fragment top(FragmentActivity activity, Class<? extends Fragment> page) {
        // Takes the activity as a parameter because the verification pages live in VerifyActivity,
        // not in main.
        App.until(() -> page.isInstance(activity.getSupportFragmentManager().findFragmentById(android.R.id.content)));
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The picker was opened: answers it with photo files holding these bytes. */
    static void pick(Activity from, String... photos) throws Exception {
        // Consumes the started intent, so pick must be called once for each tap that opens the
        // picker, or the next call reads the wrong intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String bytes : photos) {
            // Each photo gets its own file holding the given string's bytes, which stored later
            // compares against the uploaded content.
            File file = File.createTempFile("photo", ".png");
            Files.write(file.toPath(), bytes.getBytes());
            ImageItem item = new ImageItem();
            item.path = file.getPath();
            items.add(item);
        }
        // Delivers the picker's result code with the chosen items, as the picker itself would.
        shadowOf(from).receiveResult(intent, ImageGridActivity.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
    }

    /** The user pauses (repeat-tap guards and code timers see time pass). */
    static void later() {
        // Advancing the main looper clock by 4 s runs every delayed task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private void sure(Fragment page, int id, String toast) {
        PayTest.click(page, id);
        // Reads the latest toast at once, so sure suits only checks that need no network answer.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The object store holds an object under this key prefix with these bytes. */
    static boolean stored(String prefix, String bytes) {
        // Matches on the whole content, so a photo counts as stored only if its bytes arrived
        // unchanged under a key with that prefix.
        return App.server().objectStore.objects.entrySet().stream().anyMatch(e -> e.getKey().startsWith(prefix) && bytes.equals(new String(e.getValue())));
    }

    private static boolean stored(String bytes) {
        // The verification photos are looked for under the auth/ prefix.
        return stored("auth/", bytes);
    }

    private VerifyActivity open() {
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.row_verify).performClick();
        // App.next returns the VerifyActivity that the row click started.
        return App.next(main, VerifyActivity.class);
    }

    @Test
    public void verificationSubmitsPhotosAndDetailsThenShowsEachReviewStatus() throws Exception {
        App.login(MOBILE, "secret1");
        VerifyActivity verify = open();
        App.until(() -> true);
        verify.findViewById(R.id.btn_next).performClick();
        // With no photos chosen, the photo step refuses to advance.
        assertEquals("请完善证件照片信息", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.photo_front, R.id.photo_back, R.id.photo_hand}) {
            verify.findViewById(id).performClick();
            pick(verify, "photo " + id);
        }
        verify.findViewById(R.id.btn_next).performClick();
        Fragment page = top(verify, VerifyFragment.class);

        sure(page, R.id.btn_sure, "请输入您的姓名");
        PayTest.type(page, R.id.ed_name, "张三");
        PayTest.type(page, R.id.ed_idnum, "12345");
        sure(page, R.id.btn_sure, "身份证号有误或未填写");
        PayTest.type(page, R.id.ed_idnum, "110101199001011234");
        sure(page, R.id.btn_sure, "请输入您的银行卡号");
        PayTest.type(page, R.id.ed_banknum, "6299991234567890");
        // Typing a card number triggers a bank lookup; an unknown card gets this toast, and the
        // form is then refused.
        App.toast("未查询到该银行卡信息");
        sure(page, R.id.btn_sure, "请检查银行卡号是否正确");
        // Lets the repeat-tap window pass before the next taps count.
        later();
        PayTest.type(page, R.id.ed_banknum, "6222021234567890123");
        TextView bank = page.getView().findViewById(R.id.tv_banktype);
        // The bank name is filled in asynchronously by the lookup of a known card.
        App.until(() -> "中国工商银行".equals(bank.getText().toString()));
        sure(page, R.id.btn_sure, "请选择开户支行");
        // The branch picker needs a region first.
        sure(page, R.id.tv_bankaddress, "请选择开户地区");
        PayTest.click(page, R.id.tv_city);
        // button1 is the dialog's positive button; accepting the default choice gives 北京市北京市东城区.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals("北京市北京市东城区", ((TextView) page.getView().findViewById(R.id.tv_city)).getText().toString());
        PayTest.click(page, R.id.tv_bankaddress);
        ListView branches = top(verify, KHZHFragment.class).getView().findViewById(R.id.list);
        App.until(() -> branches.getAdapter() != null);
        assertEquals(Arrays.asList("中国工商银行北京东城支行", "中国工商银行北京海淀支行"), Arrays.asList(branches.getAdapter().getItem(0), branches.getAdapter().getItem(1)));
        // The second branch is chosen, and it must reappear later on the review details page.
        branches.performItemClick(null, 1, 1);
        top(verify, VerifyFragment.class);
        sure(page, R.id.btn_sure, "手机号有误或未填写");
        PayTest.type(page, R.id.ed_bankphone, MOBILE);
        sure(page, R.id.btn_sure, "请输入验证码");
        PayTest.click(page, R.id.tv_getcode);
        App.toast("获取成功");
        PayTest.type(page, R.id.ed_code, "x" + App.server().smsCode(MOBILE));
        PayTest.click(page, R.id.btn_sure);
        App.toast("验证码错误");
        PayTest.type(page, R.id.ed_code, App.server().smsCode(MOBILE));
        // Only the correct code submits; the activity then finishes and a new VerifyActivity opens
        // on the status page.
        PayTest.click(page, R.id.btn_sure);

        App.until(verify::isFinishing);
        VerifyActivity status = App.next(verify, VerifyActivity.class);
        // All three photos must reach the store.
        App.until(() -> stored("photo " + R.id.photo_front) && stored("photo " + R.id.photo_back) && stored("photo " + R.id.photo_hand));
        Fragment statusPage = top(status, VerifyStatusFragment.class);
        assertTrue(PayTest.texts(statusPage).containsAll(Arrays.asList("审核中", "查看认证信息")));

        // Code 2 makes the next opening show 审核异常 with a re-commit button.
        App.server().verify.review(MOBILE, 2);
        VerifyActivity refused = open();
        statusPage = top(refused, VerifyStatusFragment.class);
        assertTrue(PayTest.texts(statusPage).containsAll(Arrays.asList("审核异常", "请正确提交您的材料", "重新提交")));
        PayTest.click(statusPage, R.id.btn_recommit);
        Fragment pic = top(refused, VerifyPicFragment.class);
        // Waits until the page has loaded the existing hand-photo path before any save is tried.
        App.until(() -> ReflectionHelpers.getField(pic, "PATH_CARD_HAND") != null);
        View save = pic.getView().findViewById(R.id.nav_right);
        later();
        save.performClick();
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        PayTest.click(pic, R.id.rl_card_with_hand);
        // Tapping the hand-photo area opens a popup, and pop_photo in it starts the picker, which
        // pick answers from the refused activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_photo).performClick();
        pick(refused, "new hand photo");
        PayTest.type(pic, R.id.name, "李四");
        later();
        save.performClick();
        assertEquals("身份证号码不能为空", ShadowToast.getTextOfLatestToast());
        PayTest.type(pic, R.id.id_card_number, "110101199001015678");
        later();
        save.performClick();
        // The save finishes the activity, and the replacement hand photo is uploaded.
        App.until(refused::isFinishing);
        App.until(() -> stored("new hand photo"));

        // Code 3 gives 审核通过, and btn_sure opens the review details built from the re-committed
        // name, id number and chosen branch.
        App.server().verify.review(MOBILE, 3);
        VerifyActivity passed = open();
        statusPage = top(passed, VerifyStatusFragment.class);
        assertTrue(PayTest.texts(statusPage).contains("审核通过"));
        PayTest.click(statusPage, R.id.btn_sure);
        Fragment review = top(passed, VerifyInfoReviewFragment.class);
        App.until(() -> PayTest.texts(review).contains("李四"));
        assertTrue(PayTest.texts(review).containsAll(Arrays.asList("认证信息", MOBILE, "110101199001015678", "6222021234567890123",
                "中国工商银行", "北京市北京市东城区", "中国工商银行北京海淀支行")));
    }

    private static int status() {
        // Fetches the server's verification record through OrderTest.call, so each read is a real
        // request.
        return OrderTest.<VerifyRequestBody>call(UserManager::getVerified).getStatus();
    }

    @Test
    public void verificationIsSavedOnlyOnceItsPhotosAreStoredAndAFailedUploadOrCredentialsCallIsShown() throws Exception {
        String mobile = "13600005202";
        App.login(mobile, "secret1");
        VerifyActivity verify = open();
        App.until(() -> true);
        for (int id : new int[]{R.id.photo_front, R.id.photo_back, R.id.photo_hand}) {
            verify.findViewById(id).performClick();
            pick(verify, "second " + id);
        }
        // The paths list is filled in tap order front, back, hand, so index 1 is the back photo;
        // deleting it makes its upload fail.
        File back = new File(ReflectionHelpers.<List<String>>getField(verify, "paths").get(1));
        assertTrue(back.delete());
        verify.findViewById(R.id.btn_next).performClick();
        Fragment page = top(verify, VerifyFragment.class);
        PayTest.type(page, R.id.ed_name, "王五");
        PayTest.type(page, R.id.ed_idnum, "110101199001011234");
        // Sets the static lastTime of NoDoubleClickUtils directly instead of waiting with later().
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastTime", -60000L);
        PayTest.type(page, R.id.ed_banknum, "6222021234567890123");
        App.until(() -> "中国工商银行".equals(((TextView) page.getView().findViewById(R.id.tv_banktype)).getText().toString()));
        PayTest.click(page, R.id.tv_city);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        PayTest.click(page, R.id.tv_bankaddress);
        ListView branches = top(verify, KHZHFragment.class).getView().findViewById(R.id.list);
        App.until(() -> branches.getAdapter() != null);
        branches.performItemClick(null, 0, 0);
        top(verify, VerifyFragment.class);
        PayTest.type(page, R.id.ed_bankphone, mobile);
        PayTest.click(page, R.id.tv_getcode);
        App.toast("获取成功");
        PayTest.type(page, R.id.ed_code, App.server().smsCode(mobile));
        // An offline submit must toast the failure and leave the loading dialog closed.
        App.offline(() -> PayTest.click(page, R.id.btn_sure));
        App.toast("网络连接失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        PayTest.click(page, R.id.btn_sure);
        // Online, the missing back photo fails the upload; status stays 0 and the activity stays
        // open, so nothing is saved before every photo is stored.
        App.toast("图片上传失败");
        assertEquals(0, status());
        assertFalse(verify.isFinishing());
        // Writing the file back lets the same page submit, and the store then holds the rewritten
        // back photo.
        Files.write(back.toPath(), "second back".getBytes());
        PayTest.click(page, R.id.btn_sure);
        App.until(verify::isFinishing);
        assertTrue(stored("second " + R.id.photo_front) && stored("second back") && stored("second " + R.id.photo_hand));

        App.server().verify.review(mobile, 2);
        VerifyActivity refused = open();
        PayTest.click(top(refused, VerifyStatusFragment.class), R.id.btn_recommit);
        Fragment pic = top(refused, VerifyPicFragment.class);
        App.until(() -> ReflectionHelpers.getField(pic, "PATH_CARD_HAND") != null);
        PayTest.click(pic, R.id.rl_card_with_hand);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_photo).performClick();
        pick(refused, "third hand");
        File hand = new File(ReflectionHelpers.<String>getField(pic, "PATH_CARD_HAND"));
        // The newly picked hand photo is deleted, so the re-commit's upload fails the same way.
        assertTrue(hand.delete());
        PayTest.type(pic, R.id.name, "王五");
        PayTest.type(pic, R.id.id_card_number, "110101199001011234");
        later();
        // Cleared so an earlier toast cannot satisfy the wait for 图片上传失败.
        ShadowToast.reset();
        PayTest.click(pic, R.id.nav_right);
        App.toast("图片上传失败");
        // A failed re-commit keeps the status at 2; only a successful one changes it, to 1.
        assertEquals(2, status());
        assertFalse(refused.isFinishing());
        Files.write(hand.toPath(), "third hand".getBytes());
        later();
        PayTest.click(pic, R.id.nav_right);
        App.until(refused::isFinishing);
        assertTrue(stored("third hand"));
        assertEquals(1, status());
    }

    @Test
    public void loggedOutTheStatusIsNotFetchedAndThePhotosPageStays() {
        // Logged out, the status request is not made: the toast asks for login, the photo step
        // stays shown, and no fragment is placed in the content container.
        VerifyActivity verify = open();
        App.toast("请先登录");
        assertTrue(App.texts(verify.findViewById(android.R.id.content)).containsAll(Arrays.asList("实名认证", "身份证人像面", "下一步")));
        assertEquals(null, verify.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }
}
