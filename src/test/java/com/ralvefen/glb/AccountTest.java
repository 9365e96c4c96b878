/*
 * Robolectric tests that drive the account screens through their views: the main tabs,
 * registration, login, resetting a forgotten password, the agreement page, and which web pages get
 * the web view's app bridge. Each test types into fields, clicks views and checks toasts, the
 * stored Authorization token, the accounts held by App.server() and which activities are
 * finishing. setUp calls App.server() before every test, and the tests read SMS codes and accounts
 * from the object it returns.
 */
package com.ralvefen.glb;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvefen.glb.activities.ForgetPwdActivity_;
import com.ralvefen.glb.activities.ForgetPwdNextActivity_;
import com.ralvefen.glb.activities.LoginActivity_;
import com.ralvefen.glb.activities.MainActivity_;
import com.ralvefen.glb.activities.RegistActivity_;
import com.ralvefen.glb.activities.WebActivity_;
import com.ralvefen.glb.utils.SecurePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        App.server();
    }

    /**
     * An empty result means no login or registration has saved a token.
     */
    private static String token() {
        return SecurePreferences.getInstance().getString("Authorization", "");
    }

    /**
     * Sets the field's text directly instead of simulating keystrokes.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Reaches the login screen the way a user does: main screen, the mine tab, then its login row.
     */
    private static LoginActivity_ loginFromStart() {
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        click(main, R.id.tab_mine);
        click(main, R.id.row_login);
        return App.next(main, LoginActivity_.class);
    }

    @Test
    public void startShowsTabsAndTheLoginRow() {
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        View root = main.findViewById(android.R.id.content);
        assertTrue(App.texts(root).containsAll(java.util.Arrays.asList("首页", "分类", "购物车", "我的")));
        // The login row appears only after switching to the mine tab.
        assertFalse(App.texts(root).contains("登录"));
        click(main, R.id.tab_mine);
        assertTrue(App.texts(root).contains("登录"));
    }

    @Test
    public void registerChecksEachFieldThenSavesTheTokenAndOpensMain() {
        LoginActivity_ login = loginFromStart();
        click(login, R.id.txtRegist);
        RegistActivity_ regist = App.next(login, RegistActivity_.class);

        type(regist, R.id.edtPhone, "123");
        click(regist, R.id.textView23);
        // A three-digit number fails the phone check on the device before any request is sent.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(regist, R.id.edtPhone, "13800000001");
        click(regist, R.id.textView23);
        App.toast("获取成功");
        // After a successful code request the button shows a countdown ending in 秒.
        assertTrue(((TextView) regist.findViewById(R.id.textView23)).getText().toString().endsWith("秒"));

        click(regist, R.id.textView25);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Picks a code that surely differs from the one sent: 111111 if the real code is 000000,
        // otherwise 000000.
        type(regist, R.id.editText, "000000".equals(App.server().smsCode("13800000001")) ? "111111" : "000000");
        type(regist, R.id.edtPassword, "abcde");
        click(regist, R.id.textView25);
        // Five characters is one short of the 6 to 12 rule; this is checked once a code is
        // present.
        assertEquals("请输入密码为6-12位的字符串", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.edtPassword, "abc123");
        click(regist, R.id.textView25);
        // The wrong code is rejected after submission, and no token is saved.
        App.toast("验证码错误");
        assertEquals("", token());

        type(regist, R.id.editText, App.server().smsCode("13800000001"));
        click(regist, R.id.textView25);
        App.toast("注册成功");
        // With the real code a token is saved and an account exists under that mobile.
        assertFalse(token().isEmpty());
        assertNotNull(App.server().accounts.byMobile("13800000001"));
        App.next(regist, MainActivity_.class);
        // The register screen finishes after opening the main screen.
        assertTrue(regist.isFinishing());
    }

    @Test
    public void loginRefusesAWrongPasswordAndSavesTheTokenForTheRightOne() {
        // The account is created directly in the server's account store, so login is tested
        // without going through registration.
        App.server().accounts.register("13800000002", "secret1");
        LoginActivity_ login = loginFromStart();
        type(login, R.id.edtPhone, "13800000002");
        type(login, R.id.edtPassword, "wrong12");
        click(login, R.id.btnLogin);
        App.toast("手机号或密码错误");
        // A rejected login keeps the screen open and leaves no token.
        assertFalse(login.isFinishing());
        assertEquals("", token());

        type(login, R.id.edtPassword, "secret1");
        click(login, R.id.btnLogin);
        App.toast("登录成功");
        assertTrue(login.isFinishing());
        assertFalse(token().isEmpty());
        LoginActivity_ again = App.start(LoginActivity_.class, new Intent());
        // A newly started login screen is pre-filled with the mobile from the last successful
        // login.
        assertEquals("13800000002", ((EditText) again.findViewById(R.id.edtPhone)).getText().toString());
    }

    @Test
    public void forgotPasswordResetsItAndAFailedResetKeepsTheScreens() {
        App.server().accounts.register("13800000003", "oldpass1");
        LoginActivity_ login = loginFromStart();
        click(login, R.id.txtForget);
        ForgetPwdActivity_ forget = App.next(login, ForgetPwdActivity_.class);
        type(forget, R.id.edtPhone, "13800000003");
        click(forget, R.id.btnCode);
        App.toast("获取成功");
        // Same trick as in the registration test: a wrong code, which is only rejected on the next
        // screen, so the flow moves on.
        type(forget, R.id.editText, "000000".equals(App.server().smsCode("13800000003")) ? "111111" : "000000");
        click(forget, R.id.button);
        ForgetPwdNextActivity_ next = App.next(forget, ForgetPwdNextActivity_.class);
        type(next, R.id.edtPhone, "newpass1");
        click(next, R.id.button);
        App.toast("验证码错误");
        assertFalse(next.isFinishing());
        // A failed reset leaves both screens open, so the code can be corrected on the first one
        // and submitted again.
        assertFalse(forget.isFinishing());

        type(forget, R.id.editText, App.server().smsCode("13800000003"));
        click(forget, R.id.button);
        // A new next screen is taken, since the one from the failed attempt stays open.
        next = App.next(forget, ForgetPwdNextActivity_.class);
        type(next, R.id.edtPhone, "newpass1");
        click(next, R.id.button);
        App.toast("密码修改成功");
        assertTrue(next.isFinishing());
        // Success closes both reset screens, and the login screen underneath is used for the
        // checks that follow.
        assertTrue(forget.isFinishing());

        type(login, R.id.edtPhone, "13800000003");
        type(login, R.id.edtPassword, "oldpass1");
        click(login, R.id.btnLogin);
        // The old password no longer works after the reset.
        App.toast("手机号或密码错误");
        type(login, R.id.edtPassword, "newpass1");
        click(login, R.id.btnLogin);
        App.toast("登录成功");
    }

    @Test
    public void agreementLinkOpensTheWebPageWithItsTitle() {
        RegistActivity_ regist = App.start(RegistActivity_.class, new Intent());
        click(regist, R.id.textView2);
        WebActivity_ web = App.next(regist, WebActivity_.class);
        // The agreement link passes its title and page address as the titleBar and webUrl extras,
        // and the title is also shown on screen.
        assertEquals("注册协议", web.getIntent().getStringExtra("titleBar"));
        assertEquals("http://app.example/reg_protocol", web.getIntent().getStringExtra("webUrl"));
        assertTrue(App.texts(web.findViewById(android.R.id.content)).contains("注册协议"));
    }

    /** The app bridge, file access and auto-opened windows serve the shop's own pages, not an outside page a link or the caller opens. */
    @Test
    public void onlyTheShopsOwnPagesGetTheWebPagesAppBridge() {
        // The shop's own address comes from the glb.server system property, so the test follows
        // whichever server the build is set to.
        String own = System.getProperty("glb.server") + "pay/gateway?order_no=1";
        String outside = "https://www.example.com/";
        // Runs twice, once opening the own page first and once the outside page first, so the
        // result cannot depend on which page loaded first.
        for (String first : new String[]{own, outside}) {
            WebActivity_ web = App.start(WebActivity_.class, new Intent().putExtra("titleBar", "网页").putExtra("webUrl", first));
            com.tencent.smtt.sdk.WebView view = web.findViewById(R.id.webview_wechat);
            // Each round loads the first page, then moves to the outside page and back to the own
            // page as link clicks.
            String[] urls = {first, outside, own};
            for (int i = 0; i < urls.length; i++) {
                String url = urls[i];
                if (i > 0) {
                    // Index 0 is already loaded by the activity from the webUrl extra; later URLs
                    // go through shouldOverrideUrlLoading the way a tapped link would.
                    view.getWebViewClient().shouldOverrideUrlLoading(view, url);
                }
                // The X5 WebView is cast through getView() to a system WebView, whose Robolectric
                // shadow records the last loaded URL and the registered JavaScript interfaces.
                org.robolectric.shadows.ShadowWebView page = org.robolectric.Shadows.shadowOf((android.webkit.WebView) view.getView());
                assertEquals(url, page.getLastLoadedUrl());
                // After every load the bridge, file access and automatic window opening must all
                // be on for the own page and all off for any other page, so each page switch has
                // to turn them on or off in both directions.
                assertEquals(url.equals(own), page.getJavascriptInterface("androidfuntion") != null);
                assertEquals(url.equals(own), view.getSettings().getAllowFileAccess());
                assertEquals(url.equals(own), view.getSettings().getJavaScriptCanOpenWindowsAutomatically());
            }
        }
    }
}
