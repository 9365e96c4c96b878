package com.ralvefen.glb.managers;

import android.text.TextUtils;

import com.ralvefen.glb.BuildConfig;
import com.ralvefen.glb.intefaces.EnumSendUserType;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.networks.ApiException;
import com.ralvefen.glb.networks.ApiService;
import com.ralvefen.glb.networks.HttpResult;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.requests.ForgetPwdRequest;
import com.ralvefen.glb.networks.requests.LoginRequest;
import com.ralvefen.glb.networks.requests.OssRequestBody;
import com.ralvefen.glb.networks.requests.RegistRequest;
import com.ralvefen.glb.networks.responses.RegistResponse;
import com.ralvefen.glb.networks.requests.MaseatAddAddressRequest;
import com.ralvefen.glb.networks.requests.MaseatDeleteAddressRequest;
import com.ralvefen.glb.networks.requests.MseatExchangePasswordRequest;
import com.ralvefen.glb.networks.requests.MyaseatBuyMachineRequest;
import com.ralvefen.glb.networks.requests.MyseatGetCoinRequest;
import com.ralvefen.glb.networks.requests.MyseatPresenterOreRequest;
import com.ralvefen.glb.networks.requests.MyseatPresenterRequest;
import com.ralvefen.glb.networks.requests.MyseatRechargeCoinRequest;
import com.ralvefen.glb.networks.requests.MyseatVerifyRequest;
import com.ralvefen.glb.networks.responses.BourseListRespond;
import com.ralvefen.glb.networks.responses.MyaseatDetailRespond;
import com.ralvefen.glb.networks.responses.MyaseatExchangeMeachantRespond;
import com.ralvefen.glb.networks.responses.MyaseatMyMeachantRespond;
import com.ralvefen.glb.networks.responses.MyaseatOneMeachantRespond;
import com.ralvefen.glb.networks.responses.MyseatWalletRespond;
import com.ralvefen.glb.networks.responses.UsermsgResponse;
import com.ralvefen.glb.networks.responses.VersionResponst;
import com.ralvefen.glb.utils.SecurePreferences;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 所有网络请求。服务器地址取 BuildConfig.Base_URL，系统属性 glb.server 可把它指到本机。
 */
public class UserManager {
    private static String baseUrl;
    private static ApiService service;

    public static String getBaseUrl() {
        return System.getProperty("glb.server", BuildConfig.Base_URL);
    }

    /** 图片访问域名，随服务器地址一同指到本机 */
    public static String getPicLookUrl() {
        return System.getProperty("glb.server") == null ? BuildConfig.PICLOOKURL : getBaseUrl() + BuildConfig.BucketName + "/";
    }

    /** 图片上传的 OSS 地址，随服务器地址一同指到本机 */
    public static String getOssEndpoint() {
        return System.getProperty("glb.server") == null ? "https://oss-cn-shenzhen.aliyuncs.com" : getBaseUrl();
    }

    private static synchronized ApiService api() {
        if (service == null || !getBaseUrl().equals(baseUrl)) {
            baseUrl = getBaseUrl();
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                String token = SecurePreferences.getInstance().getString("Authorization", "");
                if (!TextUtils.isEmpty(token)) {
                    request.header("Authorization", "Bearer " + token);
                }
                return chain.proceed(request.build());
            }).build();
            service = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build().create(ApiService.class);
        }
        return service;
    }

    /** 拆开统一返回格式，在 io 线程请求，主线程回调 */
    private static <T> void toSubscribe(Observable<HttpResult<T>> observable, Subscriber<T> subscriber) {
        observable.map(result -> {
            if (!HttpResult.SUCCESS.equals(result.code)) {
                throw new ApiException(result.code, result.message);
            }
            return result.data;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private static <T> void toSubscribe(Observable<HttpResult<T>> observable, ResponseResultListener<T> listener) {
        toSubscribe(observable, new PosetSubscriber<T>().getSubscriber(listener));
    }

    // 账号

    public static void getRegsms(String mobile, EnumSendUserType type, Subscriber<Boolean> subscriber) {
        toSubscribe(api().getRegsms(mobile, type.name()), subscriber);
    }

    public static void RegistUser(RegistRequest request, Subscriber<RegistResponse> subscriber) {
        toSubscribe(api().regist(request), subscriber);
    }

    public static void login(LoginRequest request, Subscriber<RegistResponse> subscriber) {
        toSubscribe(api().login(request), subscriber);
    }

    public static void forgetPwd(ForgetPwdRequest request, Subscriber<Boolean> subscriber) {
        toSubscribe(api().forgetPwd(request), subscriber);
    }

    /** 上传图片用的 OSS 临时凭证 */
    public static void getOss(ResponseResultListener<OssRequestBody> listener) {
        toSubscribe(api().getOss(), listener);
    }

    // 商品

    // 购物车与订单

    // 认证与支付

    // 我的资产

    /** 版本配置：充值地址、最小提取量等 */
    public static void getVersion(Subscriber<VersionResponst> subscriber) {
        toSubscribe(api().getVersion(), subscriber);
    }

    public static void getUsermsg(Subscriber<UsermsgResponse> subscriber) {
        toSubscribe(api().getUsermsg(), subscriber);
    }

    public static void aseatVerify(MyseatVerifyRequest request, ResponseResultListener<Boolean> listener) {
        toSubscribe(api().aseatVerify(request), listener);
    }

    public static void aseatExchangePassword(MseatExchangePasswordRequest request, ResponseResultListener<Boolean> listener) {
        toSubscribe(api().aseatExchangePassword(request), listener);
    }

    public static void presenterAseat(MyseatPresenterRequest request, ResponseResultListener<Boolean> listener) {
        toSubscribe(api().presenterAseat(request), listener);
    }

    public static void presenterOreAseat(MyseatPresenterOreRequest request, ResponseResultListener<Boolean> listener) {
        toSubscribe(api().presenterOreAseat(request), listener);
    }

    /** 充值資產 */
    public static void aseatRechargeCoin(MyseatRechargeCoinRequest request, ResponseResultListener<Boolean> listener) {
        toSubscribe(api().aseatRechargeCoin(request), listener);
    }

    /** 提取資產 */
    public static void aseatRechargeCoin(MyseatGetCoinRequest request, ResponseResultListener<Boolean> listener) {
        toSubscribe(api().aseatGetCoin(request), listener);
    }

    public static void aseatMyWallet(ResponseResultListener<List<MyseatWalletRespond>> listener) {
        toSubscribe(api().aseatMyWallet(), listener);
    }

    public static void aseatAddAdress(MaseatAddAddressRequest request, ResponseResultListener<Boolean> listener) {
        toSubscribe(api().aseatAddAdress(request), listener);
    }

    public static void aseatDeleteAdress(MaseatDeleteAddressRequest request, ResponseResultListener<Boolean> listener) {
        toSubscribe(api().aseatDeleteAdress(request), listener);
    }

    public static void aseatBourseList(ResponseResultListener<List<BourseListRespond>> listener) {
        toSubscribe(api().aseatBourseList(), listener);
    }

    public static void aseatExchangeMeachant(ResponseResultListener<List<MyaseatExchangeMeachantRespond>> listener) {
        toSubscribe(api().aseatExchangeMeachant(), listener);
    }

    public static void aseatBuyMachine(MyaseatBuyMachineRequest request, ResponseResultListener<Boolean> listener) {
        toSubscribe(api().aseatBuyMachine(request), listener);
    }

    public static void aseatMyMeachant(String page, String status, ResponseResultListener<MyaseatMyMeachantRespond> listener) {
        toSubscribe(api().aseatMyMeachant(page, status), listener);
    }

    public static void aseatOneMeachant(String id, ResponseResultListener<MyaseatOneMeachantRespond> listener) {
        toSubscribe(api().aseatOneMeachant(id), listener);
    }

    public static void aseatDetail(String type, String start, String end, String page, ResponseResultListener<MyaseatDetailRespond> listener) {
        toSubscribe(api().aseatDetail(type, start, end, page), listener);
    }

}
