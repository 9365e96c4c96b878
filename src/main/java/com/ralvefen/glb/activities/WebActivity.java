/*
 * Shows a web page in an in-app WebView with a title bar, progress bar and share button, and
 * passes selected page data back into the activity. initView reads the launching Intent's extras
 * and sets up the bar; loadWebvieUrl then installs the WebView clients and loads the first URL
 * with optional headers. Every navigation passes through openToOwnPage, which allows the
 * "androidfuntion" bridge, file access and script-opened windows only for pages whose scheme and
 * authority match the app's base URL. After each page finishes, injected scripts read meta tags
 * and send desc, shareUrl and order through the bridge, and the share button and the order screen
 * later use these values.
 */
package com.ralvefen.glb.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.intefaces.ShareCallback;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.utils.APIWebviewTBS;
import com.ralvefen.glb.utils.DialogLoading;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.utils.ShareDialogWithGrid;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_web)
public class WebActivity extends BaseActivity {
    private String shareUrl; //分享url
    /**
     * Order marker read from the page's "others" meta tag; once it is non-null, each showOrder
     * call opens the order screen.
     */
    private String order;
    private String shareTitle; //分享title
    /**
     * Share description from the page's description meta tag; the first non-empty value wins and
     * is never cleared.
     */
    private String desc;
    // 分享图片id
    private int shareRes = 0;
    private int force = 0;  //0,不强制跳转， 1，强制跳转
    private String webUrl = "";
    /**
     * Sent only with the first load in loadWebvieUrl; links followed later through
     * shouldOverrideUrlLoading are loaded without these headers.
     */
    private Map<String, String> extraHeaders;
    private int type = 0; //0,不需要在请求头添加参数， 1，需要在请求头添加参数
    private int pay = 0; //0,不需要在请求头添加参数， 1，需要在请求头添加参数
    private Activity mContext;

    private static final String TAG = "WebActivity";
    @ViewById(R.id.progressBar)
    ProgressBar progressBar;
    @ViewById(R.id.webview_wechat)
    WebView webView;
    @ViewById(R.id.mNavbar)
    NavBarBack mHeaderView;

    /**
     * When true, the WebView is scrolled down 54dp before anything loads.
     */
    private boolean isTop = false;

    @AfterViews
    void initView() {
        // Only onPageFinished cancels this dialog; onReceivedError hides just the progress bar.
        DialogLoading.showDialog(this);
        mContext = this;
        String titlebarStr = getIntent().getStringExtra("titleBar");
        webUrl = getIntent().getStringExtra("webUrl");
        shareRes = getIntent().getIntExtra("SHARE_RES", 0);
        force = getIntent().getIntExtra("force", 0);
        type = getIntent().getIntExtra("type",0);
        pay= getIntent().getIntExtra("pay",0);
        isTop= getIntent().getBooleanExtra("isTop",false);
        if(isTop) {
            removeWebView();
        }
        initTopBar(titlebarStr);
        // Runs before loadWebvieUrl, so whatever it prepares for this activity is in place before
        // the first page request.
        APIWebviewTBS.getAPIWebview().initTBSActivity(this);
        loadWebvieUrl(webUrl, titlebarStr);
    }

    private void loadWebvieUrl(String url, final String titlebar) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//开启支持js ,开启会有安全隐患
        webSettings.setAppCacheEnabled(true);//开启缓存
        // LOAD_NO_CACHE sends each request to the network instead of the HTTP cache, even though
        // the app-cache and storage switches are on.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//当前webview加载网页的cacheMode
        webSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true);//开启 database storage API 功能
        webSettings.setAppCacheEnabled(true);//开启 Application Caches 功能
        webSettings.setSavePassword(true);//设置此属性，可以让webview帮助保存密码
        webSettings.setSupportZoom(true);//设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);//使用内置的缩放控件

        // Applied before the first loadUrl so that the bridge matches the first page before its
        // scripts run.
        openToOwnPage(url); //本应用服务器的页面才可调用客户端、访问文件、直接打开窗口
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title becomes shareTitle only while nothing has set it yet; the else
                // branch below can still overwrite it.
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = title;
                }
                // A title containing a dot or an empty title is replaced by the caller's titlebar,
                // e.g. "index.html" has a dot, so the bar shows titlebar instead.
                if (!TextUtils.isEmpty(title) && !title.contains(".")) {
                    mHeaderView.setMiddleTitle(title);
                } else {
                    shareTitle = titlebar;
                    mHeaderView.setMiddleTitle(titlebar);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again, so a new navigation
                // brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            //覆盖WebView默认使用第三方或系统默认浏览器打开网页的方法，返回true.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never navigates on its own; dial links
                // open the dialer without placing a call, and "weixin:" links go to an external
                // app.
                if(url.startsWith("tel:")){
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
                    startActivity(intent);
                } else if(url.startsWith("weixin:")){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // Request code 3 is the value onActivityResult waits for to open the order
                    // list when the external app returns.
                    startActivityForResult(intent,3);
                } else {
                    // Applies the bridge rule for the target before loading it; this loadUrl sends
                    // no extraHeaders.
                    openToOwnPage(url);
                    view.loadUrl(url);
                }
                return true;
            }

            /**
             * 返回、表单提交、重定向等不经 shouldOverrideUrlLoading 的页面，同样只有本应用服务器的页面可调用客户端
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                openToOwnPage(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the progress bar is hidden here; the loading dialog from initView stays
                // until onPageFinished.
                progressBar.setVisibility(View.GONE);
                ToastUtil.showToast("网页加载失败");
            }

            /**
             * 當一个页面加载完成之后就会调用个方法
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                // Same dot-or-empty rule as onReceivedTitle, but here shareTitle is always
                // overwritten, so the finished page's title wins.
                if (!view.getTitle().contains(".") && !TextUtils.isEmpty(view.getTitle())) {
                    mHeaderView.setMiddleTitle(view.getTitle());
                    shareTitle = view.getTitle();
                } else {
                    mHeaderView.setMiddleTitle(titlebar);
                    shareTitle = titlebar;
                }

                // html加载完成之后，安卓调用js中的函数。
                view.loadUrl("javascript:window.java_obj.showSource('<head>'+" +
                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                // These scripts call the "androidfuntion" bridge, so they reach the activity only
                // on pages where openToOwnPage registered it; if a meta tag is absent,
                // querySelector returns null and the script throws before the bridge is called.
                view.loadUrl("javascript:window.androidfuntion.showDescription(document.querySelector('meta[name=\"description\"]').getAttribute('content'));");
                view.loadUrl("javascript:window.androidfuntion.showShareUrl(document.querySelector('meta[name=\"url\"]').getAttribute('content'));");
                // showOrder is injected on every finished page, so order can be picked up from any
                // own-server page in the session.
                view.loadUrl("javascript:window.androidfuntion.showOrder(document.querySelector('meta[name=\"others\"]').getAttribute('content'));");
                super.onPageFinished(view, url);
                DialogLoading.cancelDialog();
            }
        });
        // A new map is built on each call; Authorization is added only when type is 1 and Referer
        // only when pay is 1. For example, with type 1 and a stored token abc, the header becomes
        // "Bearer abc".
        extraHeaders = new HashMap<>();
        if (type == 1) {
            String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
            extraHeaders.put("Authorization", "Bearer " + Authorization);
        }
        if(pay == 1) {
            extraHeaders.put("Referer", "http://payment.example");
        }


        webView.loadUrl(url, extraHeaders);
    }

    /**
     * js 接口（androidfuntion）、文件访问和 js 直接打开窗口（如window.open()）只给本应用服务器（与服务器地址同协议同主机）的页面，
     * 外站的页面都关掉
     */
    private void openToOwnPage(String url) {
        // For example, if a page has the same scheme as the base URL but adds a port, the
        // authorities differ and the page counts as foreign.
        Uri page = Uri.parse(url);
        Uri own = Uri.parse(UserManager.getBaseUrl());
        // The authority covers host, port and any user info, so all of them must match exactly;
        // TextUtils.equals treats two nulls as equal.
        boolean isOwn = TextUtils.equals(page.getScheme(), own.getScheme()) && TextUtils.equals(page.getAuthority(), own.getAuthority());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(isOwn);
        webSettings.setAllowFileAccess(isOwn);
        // An interface that is added or removed takes effect when the next page loads, which is
        // why this runs before loadUrl and again in onPageStarted.
        if (isOwn) {
            webView.addJavascriptInterface(new AndroidJsInterfce(), "androidfuntion");
        } else {
            webView.removeJavascriptInterface("androidfuntion");
        }
    }

    private void initTopBar(String titlebar) {
        mHeaderView.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                // With force 1 the left button closes the activity at once; otherwise it first
                // steps back through WebView history.
                if (force == 1) {
                    finish();
                } else {
                    initFinish();
                }
            }

            @Override
            public void onRightMenuClick(View v) {
                UMImage image;
                // Without a SHARE_RES extra, the launcher icon is used as the share image.
                if (shareRes != 0) {
                    image = new UMImage(mContext, shareRes);
                } else {
                    image = new UMImage(mContext, R.mipmap.ic_launcher);
                }
                System.out.println("imag");
                // The dialog gets the current shareTitle, desc and shareUrl; desc and shareUrl
                // stay null if no page supplied them.
                new ShareDialogWithGrid(mContext).setShareCallback(new ShareCallback() {
                    @Override
                    public void onSuccess(SHARE_MEDIA platform) {
                        super.onSuccess(platform);
                        ToastUtil.showToast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        super.onError(platform, t);
                        ToastUtil.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        super.onCancel(platform);
                        ToastUtil.showToast("分享取消");
                    }
                }).show(shareTitle,
                        desc, image, shareUrl);
            }
        });
        mHeaderView.setMiddleTitle(titlebar);
        // The share item starts hidden; showShareUrl sets its text once both desc and shareUrl are
        // known.
        mHeaderView.setRightTxtIsVisible(false);
    }

    @Override
    public void onBackPressed() {
        initFinish();
    }

    private void initFinish() {
        // Goes back one history entry when possible, so the activity closes only from the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here only while history exists; otherwise it falls through to the
        // default handling and onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // force 1 closes the activity even when history remains.
            if (force == 1) {
                finish();
            } else {
                initFinish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void removeWebView() {
        // Tool.dip2px converts 54dp to pixels for this screen's density before scrolling.
        webView.scrollTo(0,Tool.dip2px(this,54));//向下滚动54dp
    }

    /**
     * 创建接口 这样html可以执行安卓的方法
     */
    public final class AndroidJsInterfce {

        /**
         * Page scripts call these bridge methods on a thread other than the UI thread.
         */
        @JavascriptInterface
        public void showSource(String html) {
            Log.d("html:", html + "");
        }

        @JavascriptInterface
        public void showDescription(String shareDesc) {
            // The first non-empty description wins, so later pages cannot replace it.
            if (!TextUtils.isEmpty(shareDesc) && TextUtils.isEmpty(desc)) {
                desc = shareDesc;
            }
            Log.d("showDescription:", shareDesc + "");
        }

        @JavascriptInterface
        public void showOrder(String orderTemp) {
            if (!TextUtils.isEmpty(orderTemp) && TextUtils.isEmpty(order)) {
                order = orderTemp;
            }
            // The check uses the stored order, not the argument, so once order is set, each later
            // call opens the order screen again, even with an empty argument.
            if(order != null) {
                Intent intent = new Intent(WebActivity.this, OrderActivity_.class);
                intent.putExtra("type", 0);
                intent.putExtra("type_finsh", 0);
                startActivity(intent);
            }
            Log.d("showDescription:", order + "");
        }

        @JavascriptInterface
        public void showShareUrl(String url) {
            // Same first-non-empty-wins rule as desc.
            if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(shareUrl)) {
                shareUrl = url;
            }
            // desc is injected just before this call in onPageFinished, so it is normally set by
            // now; both values must be non-empty before the share label is set.
            if (!TextUtils.isEmpty(desc) && !TextUtils.isEmpty(shareUrl)) {
                Log.d("showShareUrl:", url + "");
                // Posted to the UI thread because bridge calls arrive on another thread and views
                // may only be changed on the UI thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        mHeaderView.setRightTxt("分享");
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for the "weixin:" launch whatever the resultCode, and replaces this screen with the
        // order list.
        if (requestCode == 3) {
                Intent intent = new Intent(this, OrderActivity_.class);
                intent.putExtra("type", 0);
                intent.putExtra("type_finsh", 0);
                startActivity(intent);
                finish();
        }
    }
}
