/*
 * Robolectric tests that drive the 我的 tab rows for rates, face-to-face opening, quick pay, upgrade
 * pay and bill detail against the in-process server from App.server(), asserting on toasts,
 * laid-out texts and which fragment sits in android.R.id.content. Before every test, setUp starts
 * the server and launches MainActivity_. row clicks the tab and then a row and blocks in on until
 * that page type is on top; type, click and texts then act on that fragment's current view.
 * verifiedUser and passed seed the server with a submitted and reviewed verification, and
 * VerifyTest reuses the static helpers.
 */
package com.ralvefen.glb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvefen.glb.activities.MainActivity_;
import com.ralvefen.glb.fragments.BalanceFragment;
import com.ralvefen.glb.fragments.BillDetailFragment;
import com.ralvefen.glb.fragments.FaceToFaceFragment;
import com.ralvefen.glb.fragments.QuickPayFragment;
import com.ralvefen.glb.fragments.SJSelectBankcardFragment;
import com.ralvefen.glb.fragments.SelectBankcardFragment;
import com.ralvefen.glb.fragments.UpgradePayFragment;
import com.ralvefen.glb.fragments.base.BaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rates, face-to-face opening, quick pay and bill detail: the 我的 rows of verification and pay. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Launched fresh in setUp for every test; every fragment lookup goes through its support
     * fragment manager.
     */
    private MainActivity_ main;

    @Before
    public void setUp() {
        // Runs before App.start, so the server is already up when the activity is launched.
        App.server();
        main = App.start(MainActivity_.class, new Intent());
    }

    /** Opens a 我的 row and waits for its page to be on top. */
    private Fragment row(int id, Class<? extends Fragment> page) {
        // The rows live under the 我的 tab, so the tab is clicked first or the row view would not be
        // the one shown.
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(id).performClick();
        return on(page);
    }

    private Fragment on(Class<? extends Fragment> page) {
        // isInstance(null) is false, so this keeps waiting while the content container is empty or
        // still holds the previous page.
        App.until(() -> page.isInstance(top()));
        return top();
    }

    private Fragment top() {
        // Returns null once the last page has closed, which the tests use to tell that a flow
        // ended, for example after 您已开通成功.
        return main.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * The cast assumes the id names an EditText; any other view type throws ClassCastException.
     */
    static void type(Fragment page, int id, String text) {
        ((EditText) page.getView().findViewById(id)).setText(text);
    }

    static void click(Fragment page, int id) {
        // Uses the fragment's current view, so after recreateView it reaches the new view rather
        // than the destroyed one.
        page.getView().findViewById(id).performClick();
    }

    static List<String> texts(Fragment page) {
        return shown(page.getView());
    }

    /** The texts a laid-out screen shows (lists bind their rows on layout). */
    static List<String> shown(View root) {
        // An always-true condition is used as a settle step so pending work runs before measuring.
        App.until(() -> true);
        // Measuring and laying out at an exact 480×1600 gives lists bounds to bind rows into; rows
        // that would fall below 1600 px are not bound and their texts are missed.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return App.texts(root);
    }

    /** A logged-in user whose verification (bank card 6222021234567890123, card phone = mobile) the reviewer passed. */
    static void verifiedUser(String mobile) {
        App.login(mobile, "secret1");
        passed(mobile);
    }

    /**
     * Builds the card JSON that verification submits: account number, bank name, and a card phone
     * equal to the mobile.
     */
    static void passed(String mobile) {
        JsonObject card = new JsonObject();
        card.addProperty("account_no", "6222021234567890123");
        card.addProperty("bank_name", "中国工商银行");
        card.addProperty("mobile", mobile);
        // Submits for the account found by mobile, so the user must already exist, which App.login
        // in verifiedUser provides.
        App.server().verify.submit(App.server().accounts.byMobile(mobile), card);
        // Review code 3 is the outcome after which, in these tests, the card becomes selectable
        // and pay codes are granted.
        App.server().verify.review(mobile, 3);
    }

    @Test
    public void ratesShowTheChannelsOfTheChosenTab() {
        App.login("13600005101", "secret1");
        Fragment rates = row(R.id.row_rates, BalanceFragment.class);
        // The rates arrive asynchronously, so the test waits for a row of the default first tab
        // before asserting.
        App.until(() -> texts(rates).contains("银联快捷  0.60%"));
        assertTrue(texts(rates).containsAll(java.util.Arrays.asList("费率", "银联", "微信", "支付宝", "银联云闪付  0.38%")));
        RecyclerView tabs = rates.getView().findViewById(R.id.titleRecycle);
        // Child index 1 exists only because texts just laid the screen out; clicking it should
        // replace the channel list and move the highlight.
        tabs.getChildAt(1).performClick();
        List<String> shown = texts(rates);
        assertTrue(shown.contains("微信扫码  0.38%"));
        assertTrue(!shown.contains("银联快捷  0.60%"));
        // Only the chosen tab title takes colorPrimary, and the previous one returns to black.
        assertEquals(main.getResources().getColor(R.color.colorPrimary), ((TextView) tabs.getChildAt(1).findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.black), ((TextView) tabs.getChildAt(0).findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void faceToFaceOpensWithTheSmsCode() {
        App.login("13600005102", "secret1");
        Fragment page = row(R.id.row_facetoface, FaceToFaceFragment.class);
        assertTrue(texts(page).contains("面对面开通"));
        type(page, R.id.ed_phone, "13600005102");
        click(page, R.id.tv_getcode);
        App.toast("获取成功");
        click(page, R.id.btn_sure);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Prefixing x to the real SMS code gives a code that is guaranteed to be wrong.
        type(page, R.id.ed_code, "x" + App.server().smsCode("13600005102"));
        click(page, R.id.btn_sure);
        App.toast("验证码错误");
        type(page, R.id.ed_code, App.server().smsCode("13600005102"));
        click(page, R.id.btn_sure);
        App.toast("您已开通成功");
        // A successful opening closes the page and leaves the content container empty.
        App.until(() -> top() == null);
    }

    @Test
    public void quickPayWithTheCardAndItsCodeShowsTheAmountAndUpgradeTakesTheOtherPath() {
        verifiedUser("13600005103");
        Fragment pay = row(R.id.row_quickpay, UpgradePayFragment.class);
        click(pay, R.id.tv_banknum);
        Fragment cards = on(SelectBankcardFragment.class);
        ListView list = cards.getView().findViewById(R.id.list);
        App.until(() -> list.getAdapter() != null);
        // Picks the first row, which holds the card registered by verifiedUser, and should return
        // to the pay page with that card filled in.
        list.performItemClick(null, 0, 0);
        on(UpgradePayFragment.class);
        assertEquals("6222021234567890123", ((TextView) pay.getView().findViewById(R.id.tv_banknum)).getText().toString());
        click(pay, R.id.tv_getcode);
        // An empty cvv2 is rejected locally; "12" fails only after a round trip, and "123" passes.
        assertEquals("cvv2码不能为空", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.ed_cvv2, "12");
        click(pay, R.id.tv_getcode);
        App.toast("cvv2码有误");
        type(pay, R.id.ed_cvv2, "123");
        click(pay, R.id.tv_getcode);
        App.toast("获取成功");
        // Pay codes are kept per purpose, here quickpay, separate from the SMS codes used by the
        // other flows.
        type(pay, R.id.ed_code, App.server().verify.payCode("quickpay", "13600005103"));
        click(pay, R.id.btn_sure);
        assertTrue(texts(on(QuickPayFragment.class)).contains("¥100.00"));

        // Built directly rather than from a row: upgradeMoney and gradeid switch the same page to
        // the upgrade path.
        UpgradePayFragment upgrade = new UpgradePayFragment();
        Bundle args = new Bundle();
        args.putDouble("upgradeMoney", 199);
        args.putInt("gradeid", 2);
        upgrade.setArguments(args);
        BaseFragment.showFragment(main, upgrade);
        on(UpgradePayFragment.class);
        click(upgrade, R.id.tv_banknum);
        // On the upgrade path the card button opens SJSelectBankcardFragment instead, and its
        // header shows the amount, 199 formatted as ¥199.00.
        cards = on(SJSelectBankcardFragment.class);
        assertTrue(texts(cards).contains("升级支付 ¥199.00"));
        ListView upgradeList = cards.getView().findViewById(R.id.list);
        App.until(() -> upgradeList.getAdapter() != null);
        upgradeList.performItemClick(null, 0, 0);
        on(UpgradePayFragment.class);
        type(upgrade, R.id.ed_cvv2, "123");
        // Cleared so the quick-pay half's 获取成功 cannot satisfy the next wait.
        ShadowToast.reset();
        click(upgrade, R.id.tv_getcode);
        App.toast("获取成功");
        type(upgrade, R.id.ed_code, App.server().verify.payCode("upgrade", "13600005103"));
        click(upgrade, R.id.btn_sure);
        assertTrue(texts(on(QuickPayFragment.class)).contains("¥199.00"));
    }

    @Test
    public void payNeedsAPassedVerificationAndTheBanksCode() {
        App.login("13600005104", "secret1");
        Fragment pay = row(R.id.row_quickpay, UpgradePayFragment.class);
        click(pay, R.id.tv_banknum);
        App.toast("暂无银行卡，请先实名认证");
        // nav_left leaves the empty card list and returns to the still-open pay page.
        on(SelectBankcardFragment.class).getView().findViewById(R.id.nav_left).performClick();
        on(UpgradePayFragment.class);
        type(pay, R.id.ed_cvv2, "123");
        click(pay, R.id.tv_getcode);
        App.toast("请先完成实名认证");
        // The label is unchanged, so a refused request starts no countdown.
        assertEquals("获取验证码", ((TextView) pay.getView().findViewById(R.id.tv_getcode)).getText().toString());

        passed("13600005104");
        click(pay, R.id.tv_getcode);
        App.toast("获取成功");
        type(pay, R.id.ed_code, "x" + App.server().verify.payCode("quickpay", "13600005104"));
        click(pay, R.id.btn_sure);
        App.toast("验证码错误");
        // A wrong code leaves the user on the pay page.
        assertTrue(top() instanceof UpgradePayFragment);
    }

    /** The page's view is destroyed and made again while the page stays (as a detached fragment coming back). */
    private void recreateView(Fragment page) {
        // commitNow makes detach and attach run synchronously, so the fragment instance survives
        // while its view is destroyed and inflated again; the page's field still points at the
        // same fragment.
        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
    }

    /** Runs the steps with a crash in a network answer's callback failing the test: Rx hands it to the thread's handler, which on a device ends the app. */
    static void failOnCrash(Runnable steps) {
        // The previous handler is restored in finally, so later tests run with the thread's usual
        // handler.
        Thread.UncaughtExceptionHandler old = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            // Rethrowing inside the handler makes the crash propagate out of the step that
            // delivered the answer, failing the test instead of passing silently.
            throw new IllegalStateException(e);
        });
        try {
            steps.run();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(old);
        }
    }

    @Test
    public void codePagesWorkAfterTheirViewIsMadeAgainAndACodeFailingAfterLeavingIsHarmless() {
        verifiedUser("13600005105");
        Fragment pay = row(R.id.row_quickpay, UpgradePayFragment.class);
        recreateView(pay);
        click(pay, R.id.tv_banknum);
        ListView list = on(SelectBankcardFragment.class).getView().findViewById(R.id.list);
        App.until(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        on(UpgradePayFragment.class);
        assertEquals("6222021234567890123", ((TextView) pay.getView().findViewById(R.id.tv_banknum)).getText().toString());
        type(pay, R.id.ed_cvv2, "123");
        click(pay, R.id.tv_getcode);
        App.toast("获取成功");
        // A cvv2 of "12" makes the server answer with an error, and the page is popped before that
        // answer is processed.
        type(pay, R.id.ed_cvv2, "12");
        click(pay, R.id.tv_getcode);
        main.getSupportFragmentManager().popBackStackImmediate();
        failOnCrash(() -> App.toast("cvv2码有误"));

        Fragment face = row(R.id.row_facetoface, FaceToFaceFragment.class);
        recreateView(face);
        type(face, R.id.ed_phone, "13600005105");
        click(face, R.id.tv_getcode);
        App.toast("获取成功");
        ShadowToast.reset();
        // App.offline makes this request fail, and the page is popped before the failure is
        // handled.
        App.offline(() -> click(face, R.id.tv_getcode));
        main.getSupportFragmentManager().popBackStackImmediate();
        failOnCrash(() -> App.toast("网络连接失败"));
        assertEquals(null, top());
    }

    @Test
    public void billDetailOpensAndGoesBack() {
        // No login is needed to open the bill detail.
        Fragment page = row(R.id.row_billdetail, BillDetailFragment.class);
        assertTrue(texts(page).contains("收款详情"));
        click(page, R.id.nav_left);
        App.until(() -> top() == null);
    }
}
