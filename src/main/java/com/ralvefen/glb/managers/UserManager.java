/*
 * Wraps ApiService endpoints in static methods: each takes typed arguments, calls the matching
 * ApiService method and hands the resulting Observable to toSubscribe. api() builds a single
 * Retrofit service lazily and rebuilds it whenever the glb.server system property makes getBaseUrl
 * return something new. Its interceptor attaches a Bearer token from SecurePreferences.
 * toSubscribe unpacks the shared HttpResult envelope, turns a non-success code into an
 * ApiException, runs the request on the io scheduler and delivers results on the Android main
 * thread. Callers supply either an RxJava Subscriber or a ResponseResultListener, which
 * PosetSubscriber adapts into one.
 */
package com.ralvefen.glb.managers;

import android.text.TextUtils;

import com.ralvefen.glb.BuildConfig;
import com.ralvefen.glb.intefaces.EnumSendUserType;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.networks.ApiException;
import com.ralvefen.glb.networks.ApiService;
import com.ralvefen.glb.networks.HttpResult;
import com.ralvefen.glb.networks.GetPositionResponse;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.models.BranchbrankModel;
import com.ralvefen.glb.models.CommentModel;
import com.ralvefen.glb.models.DeleteCartRequest;
import com.ralvefen.glb.models.GoodsmsgModel;
import com.ralvefen.glb.models.TopicGroupModel;
import com.ralvefen.glb.networks.requests.AddCartRequest;
import com.ralvefen.glb.networks.requests.AddressDeleteRequest;
import com.ralvefen.glb.networks.requests.AddressSaveRequest;
import com.ralvefen.glb.networks.requests.CheckOutBuyRequest;
import com.ralvefen.glb.networks.requests.FaceToFaceRequestBody;
import com.ralvefen.glb.networks.requests.ForgetPwdRequest;
import com.ralvefen.glb.networks.requests.GetPositionRequest;
import com.ralvefen.glb.networks.requests.LoginRequest;
import com.ralvefen.glb.networks.requests.MaseatAddAddressRequest;
import com.ralvefen.glb.networks.requests.MaseatDeleteAddressRequest;
import com.ralvefen.glb.networks.requests.MseatExchangePasswordRequest;
import com.ralvefen.glb.networks.requests.MyaseatBuyMachineRequest;
import com.ralvefen.glb.networks.requests.MyseatGetCoinRequest;
import com.ralvefen.glb.networks.requests.MyseatPresenterOreRequest;
import com.ralvefen.glb.networks.requests.MyseatPresenterRequest;
import com.ralvefen.glb.networks.requests.MyseatRechargeCoinRequest;
import com.ralvefen.glb.networks.requests.MyseatVerifyRequest;
import com.ralvefen.glb.networks.requests.OrderCancelRequest;
import com.ralvefen.glb.networks.requests.OrderConfirmRequest;
import com.ralvefen.glb.networks.requests.OrderIntegralRequest;
import com.ralvefen.glb.networks.requests.OrderPayRequest;
import com.ralvefen.glb.networks.requests.OssRequestBody;
import com.ralvefen.glb.networks.requests.RefreshAdressRequest;
import com.ralvefen.glb.networks.requests.RegistRequest;
import com.ralvefen.glb.networks.requests.SaveFavorteRequest;
import com.ralvefen.glb.networks.requests.VerifyRequestBody;
import com.ralvefen.glb.networks.responses.AddressDetailResponse;
import com.ralvefen.glb.networks.responses.BalanceResponse;
import com.ralvefen.glb.networks.responses.BankCodeAndNameResponse;
import com.ralvefen.glb.networks.responses.BourseListRespond;
import com.ralvefen.glb.networks.responses.BulletinDataResponst;
import com.ralvefen.glb.networks.responses.CartsListRespond;
import com.ralvefen.glb.networks.responses.CategorysResponse;
import com.ralvefen.glb.networks.responses.CheckOutBuyRespond;
import com.ralvefen.glb.networks.responses.GoodsInfoResponse;
import com.ralvefen.glb.networks.responses.GoodsmsgResponse;
import com.ralvefen.glb.networks.responses.HomeAdResponse;
import com.ralvefen.glb.networks.responses.IntegralResponse;
import com.ralvefen.glb.networks.responses.MyaseatDetailRespond;
import com.ralvefen.glb.networks.responses.MyaseatExchangeMeachantRespond;
import com.ralvefen.glb.networks.responses.MyaseatMyMeachantRespond;
import com.ralvefen.glb.networks.responses.MyaseatOneMeachantRespond;
import com.ralvefen.glb.networks.responses.MyseatWalletRespond;
import com.ralvefen.glb.networks.responses.NativeResponse;
import com.ralvefen.glb.networks.responses.OrderDetailResponse;
import com.ralvefen.glb.networks.responses.OrderListResponse;
import com.ralvefen.glb.networks.responses.OrderReasonResponse;
import com.ralvefen.glb.networks.responses.ProductFavoriteResponse;
import com.ralvefen.glb.networks.responses.RegistResponse;
import com.ralvefen.glb.networks.responses.SaveProductRequest;
import com.ralvefen.glb.networks.responses.TopicListRespond;
import com.ralvefen.glb.networks.responses.TracesResponse;
import com.ralvefen.glb.networks.responses.UpgradePayResponse;
import com.ralvefen.glb.networks.responses.UsermsgResponse;
import com.ralvefen.glb.networks.responses.VersionResponst;
import com.ralvefen.glb.utils.SecurePreferences;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 所有网络请求。服务器地址取 BuildConfig.Base_URL，系统属性 glb.server 可把它指到本机。
 */
public class UserManager {
    /**
     * URL the cached service was built against. api() compares it with getBaseUrl() to tell
     * whether the service is stale, and only that synchronized method writes it.
     */
    private static String baseUrl;
    /**
     * Null until the first api() call. Every wrapper reads it through api() and never directly, so
     * a change of base URL is picked up on the next request.
     */
    private static ApiService service;

    /**
     * The property, when set, wins over BuildConfig.Base_URL. Either value becomes Retrofit's base
     * URL, which must end with a slash or Retrofit.Builder.baseUrl throws
     * IllegalArgumentException; the ApiService paths are then appended after it.
     */
    public static String getBaseUrl() {
        return System.getProperty("glb.server", BuildConfig.Base_URL);
    }

    /** 图片访问域名，随服务器地址一同指到本机 */
    public static String getPicLookUrl() {
        // Tests whether the property is set rather than comparing URLs, so even a glb.server equal
        // to Base_URL switches pictures to the base URL, then BucketName, then a slash. When the
        // property is unset, PICLOOKURL is returned untouched.
        return System.getProperty("glb.server") == null ? BuildConfig.PICLOOKURL : getBaseUrl() + BuildConfig.BucketName + "/";
    }

    /** 图片上传的 OSS 地址，随服务器地址一同指到本机 */
    public static String getOssEndpoint() {
        // When glb.server is set, the upload endpoint is the API base URL itself, trailing slash
        // included; otherwise it is the fixed OSS endpoint, which has none.
        return System.getProperty("glb.server") == null ? "https://oss-cn-shenzhen.aliyuncs.com" : getBaseUrl();
    }

    /**
     * Synchronized so concurrent callers cannot both build a service or see baseUrl updated before
     * service is. A rebuild also makes a new OkHttpClient, while Observables already created keep
     * the old service and client.
     */
    private static synchronized ApiService api() {
        // Example: the first call with glb.server unset builds against Base_URL. After the
        // property is set, getBaseUrl() returns a different string and the next call rebuilds;
        // clearing the property rebuilds once more.
        if (service == null || !getBaseUrl().equals(baseUrl)) {
            baseUrl = getBaseUrl();
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    // Read on every request rather than when the client is built, so storing or
                    // clearing the token under the key Authorization affects the next call without
                    // a rebuild.
                    String token = SecurePreferences.getInstance().getString("Authorization", "");
                    // TextUtils.isEmpty covers both null and empty, so without a token no
                    // Authorization header is sent at all, not even a bare Bearer prefix.
                    if (!TextUtils.isEmpty(token)) {
                        // header() replaces any Authorization value the request already carried.
                        request.header("Authorization", "Bearer " + token);
                    }
                    return chain.proceed(request.build());
                }
            }).build();
            // Gson writes @Body objects as JSON and reads replies into HttpResult. With this
            // adapter, each ApiService call returns a cold Observable whose HTTP request runs
            // synchronously on the subscribing thread.
            service = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build().create(ApiService.class);
        }
        return service;
    }

    /** 拆开统一返回格式，在 io 线程请求，主线程回调 */
    private static <T> void toSubscribe(Observable<HttpResult<T>> observable, Subscriber<T> subscriber) {
        // Because the call runs on the subscribing thread, subscribeOn(Schedulers.io()) is what
        // keeps the network request and this map off the main thread. observeOn then moves onNext,
        // onError and onCompleted to the main thread so UI code can run in them.
        observable.map(new Func1<HttpResult<T>, T>() {
            @Override
            public T call(HttpResult<T> result) {
                // Calling equals on the SUCCESS constant means a reply with no code fails the
                // check instead of throwing NullPointerException. The ApiException ends the stream
                // and reaches onError with the server's code and message; network and parse errors
                // reach onError directly, without this wrapper.
                if (!HttpResult.SUCCESS.equals(result.code)) {
                    throw new ApiException(result.code, result.message);
                }
                // On success only data travels on, and it is null when the reply carries none;
                // code and message are dropped here.
                return result.data;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Listener form: PosetSubscriber turns the listener into a Subscriber, and the request then
     * takes the same unpacking and threading path as the overload above.
     */
    private static <T> void toSubscribe(Observable<HttpResult<T>> observable, ResponseResultListener<T> listener) {
        toSubscribe(observable, new PosetSubscriber<T>().getSubscriber(listener));
    }

    // 账号

    public static void getRegsms(String mobile, EnumSendUserType type, Subscriber<Boolean> subscriber) {
        // Sends type.name(), the Java name of the enum constant, as the type query, so renaming an
        // EnumSendUserType constant changes the value the server receives.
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

    public static void getCategorys(String parentId, ResponseResultListener<List<CategorysResponse>> listener) {
        toSubscribe(api().getCategorys(parentId), listener);
    }

    /** 商品列表：按关键字、分类、标签 hot（24小时热卖）、商家筛选，sort 0 综合 1 新品 4 销量 6 价格升 7 价格降 */
    public static void GoodsList(String type, String keyword, int brandId, int sort, String categoryId, String tag, int mode, String merchantNo,
                                 String isMerchant, boolean isStore, String region, int page, Subscriber<GoodsmsgResponse> subscriber) {
        // The request carries keyword, sort, categoryId, tag, merchantNo and page. Retrofit leaves
        // null strings out of the query, while the int sort and page are always sent, so the
        // default sort goes out explicitly as sort=0.
        toSubscribe(api().goodsList(keyword, sort, categoryId, tag, merchantNo, page), subscriber);
    }

    public static void getGoodsInfo(String id, Subscriber<GoodsInfoResponse> subscriber) {
        toSubscribe(api().getGoodsInfo(id), subscriber);
    }

    /** 猜你喜欢 */
    public static void getGoodsLike(String id, ResponseResultListener<List<GoodsmsgModel>> listener) {
        toSubscribe(api().getGoodsLike(id), listener);
    }

    /** 易物商品的留言 */
    public static void getGoodsComments(String id, ResponseResultListener<List<CommentModel>> listener) {
        toSubscribe(api().getGoodsComments(id), listener);
    }

    /** 首页专题：kind 1 轮播 2 四格广告 3 专题一 4 专题二 5 专题三 6 专题四，num 为每个专题带的商品数（空为全部） */
    public static void getTopicList(String kind, String num, ResponseResultListener<List<TopicListRespond>> listener) {
        // Both values are Strings: null drops the parameter from the query, whereas an empty
        // string is sent as num= with no value.
        toSubscribe(api().getTopicList(kind, num), listener);
    }

    /** 专题内页的分组与商品 */
    public static void getTopicGroups(String id, ResponseResultListener<List<TopicGroupModel>> listener) {
        toSubscribe(api().getTopicGroups(id), listener);
    }

    public static void homeGets(String id, Subscriber<List<HomeAdResponse>> subscriber) {
        toSubscribe(api().homeGets(id), subscriber);
    }

    /** 公告 */
    public static void getBulletins(int page, Subscriber<BulletinDataResponst> subscriber) {
        toSubscribe(api().getBulletins(page), subscriber);
    }

    /** 版本信息：热搜词、支付方式 */
    public static void getVersion(Subscriber<VersionResponst> subscriber) {
        toSubscribe(api().getVersion(), subscriber);
    }

    /** 收藏或取消收藏，返回 "1" 已收藏、"2" 已取消 */
    public static void saveFavorte(SaveFavorteRequest request, ResponseResultListener<String> listener) {
        toSubscribe(api().saveFavorte(request), listener);
    }

    public static void getCollectData(String keyword, String page, ResponseResultListener<ProductFavoriteResponse> listener) {
        // page is a String here, so passing null omits it, unlike the int page of CartsList and
        // getBulletins.
        toSubscribe(api().getCollectData(keyword, page), listener);
    }

    /** 加入购物车，返回购物车里的商品数 */
    public static void addCart(AddCartRequest request, ResponseResultListener<String> listener) {
        toSubscribe(api().addCart(request), listener);
    }

    /** 购物车，按商家分组 */
    public static void CartsList(int page, ResponseResultListener<List<CartsListRespond>> listener) {
        toSubscribe(api().cartsList(page), listener);
    }

    public static void DeteleCarts(DeleteCartRequest request, ResponseResultListener<Boolean> listener) {
        toSubscribe(api().deleteCarts(request), listener);
    }

    // 购物车与订单

    /** 结算：生成待支付订单 */
    public static void checkoutBuy(List<CheckOutBuyRequest> request, ResponseResultListener<CheckOutBuyRespond> listener) {
        // The whole list is posted as one JSON array, one element per CheckOutBuyRequest; an empty
        // list is still sent, as [].
        toSubscribe(api().checkoutBuy(request), listener);
    }

    /** 我的积分 */
    public static void getIntegral(ResponseResultListener<IntegralResponse> listener) {
        toSubscribe(api().getIntegral(), listener);
    }

    /** 订单是否使用积分抵扣 */
    public static void orderIntegral(OrderIntegralRequest request, ResponseResultListener<Boolean> listener) {
        toSubscribe(api().orderIntegral(request), listener);
    }

    public static void orderPay(OrderPayRequest request, ResponseResultListener<NativeResponse> listener) {
        toSubscribe(api().orderPay(request), listener);
    }

    /** 更换订单的收货地址 */
    public static void refreshAddress(RefreshAdressRequest request, ResponseResultListener<Boolean> listener) {
        toSubscribe(api().refreshAddress(request), listener);
    }

    /** 订单列表：status 0 全部，其余为订单状态 */
    public static void getOrderList(int status, int page, Subscriber<OrderListResponse> subscriber) {
        // Both ints always reach the query, so status 0 is sent as status=0 rather than omitted.
        toSubscribe(api().getOrderList(status, page), subscriber);
    }

    public static void getOrderDetail(String id, ResponseResultListener<OrderDetailResponse> listener) {
        toSubscribe(api().getOrderDetail(id), listener);
    }

    /** 取消订单的原因 */
    public static void getOrderReasons(ResponseResultListener<ArrayList<OrderReasonResponse>> listener) {
        toSubscribe(api().getOrderReasons(), listener);
    }

    public static void orderCancel(OrderCancelRequest request, ResponseResultListener<String> listener) {
        toSubscribe(api().orderCancel(request), listener);
    }

    /** 确认收货 */
    public static void orderConfirm(OrderConfirmRequest request, ResponseResultListener<Integer> listener) {
        // Replies differ by action: confirm yields an Integer, orderCancel a String and
        // orderIntegral a Boolean. Each listener type must match its ApiService declaration or the
        // code will not compile.
        toSubscribe(api().orderConfirm(request), listener);
    }

    /** 物流轨迹，最新的在前 */
    public static void getOrderTraces(String id, ResponseResultListener<List<TracesResponse>> listener) {
        toSubscribe(api().getOrderTraces(id), listener);
    }

    public static void getAddress(ResponseResultListener<List<AddressDetailResponse>> listener) {
        toSubscribe(api().getAddress(), listener);
    }

    /** 新增或修改收货地址 */
    public static void addressSave(AddressSaveRequest request, ResponseResultListener<Boolean> listener) {
        toSubscribe(api().addressSave(request), listener);
    }

    public static void addressDelete(AddressDeleteRequest request, ResponseResultListener<Boolean> listener) {
        toSubscribe(api().addressDelete(request), listener);
    }

    /** 商家的自提地点 */
    public static void getPositions(GetPositionRequest request, ResponseResultListener<List<GetPositionResponse>> listener) {
        toSubscribe(api().getPositions(request), listener);
    }

    // 认证与支付

    public static void getMsgCode(String mobile, EnumSendUserType type, ResponseResultListener<Boolean> listener) {
        // Uses the same api/sms endpoint and type.name() encoding as getRegsms, but delivers
        // through a listener instead of a Subscriber.
        toSubscribe(api().getRegsms(mobile, type.name()), listener);
    }

    public static void getBanKMsg(String cardNo, ResponseResultListener<BankCodeAndNameResponse> listener) {
        toSubscribe(api().getBankMsg(cardNo), listener);
    }

    public static void getBranchBank(String bankCode, String provinceId, String cityId, ResponseResultListener<List<BranchbrankModel>> listener) {
        toSubscribe(api().getBranchBank(bankCode, provinceId, cityId), listener);
    }

    public static void getVerified(ResponseResultListener<VerifyRequestBody> listener) {
        toSubscribe(api().getVerified(), listener);
    }

    public static void saveVerified(VerifyRequestBody body, ResponseResultListener<String> listener) {
        toSubscribe(api().saveVerified(body), listener);
    }

    public static void registFaceToFace(FaceToFaceRequestBody body, ResponseResultListener<Boolean> listener) {
        toSubscribe(api().registFaceToFace(body), listener);
    }

    public static void getQuickPayCode(String cvv2, ResponseResultListener<Boolean> listener) {
        // Posts a one-entry JSON object with key cvv2 to api/quickpay/code. singletonMap is
        // immutable, which suits a body that Gson only reads.
        toSubscribe(api().getPayCode("quickpay", Collections.singletonMap("cvv2", cvv2)), listener);
    }

    public static void getUpgradeCode(String cvv2, ResponseResultListener<Boolean> listener) {
        // Same body, posted to api/upgrade/code: the first argument becomes the path segment, so
        // getPayCode serves both flows.
        toSubscribe(api().getPayCode("upgrade", Collections.singletonMap("cvv2", cvv2)), listener);
    }

    public static void quickPay(String code, ResponseResultListener<Double> listener) {
        // The code travels as a query parameter of a GET to api/quickpay/pay, the path that shares
        // its quickpay segment with getQuickPayCode; success yields a Double.
        toSubscribe(api().quickPay(code), listener);
    }

    public static void upgradeQuickPay(String code, ResponseResultListener<UpgradePayResponse> listener) {
        // Upgrade counterpart of quickPay: a GET to api/upgrade/pay, paired by path with
        // getUpgradeCode, replying with UpgradePayResponse.
        toSubscribe(api().upgradeQuickPay(code), listener);
    }

    public static void getBalancebag(Subscriber<List<BalanceResponse>> subscriber) {
        // Served by api/rates, so look for this call under that path in ApiService.
        toSubscribe(api().getBalancebag(), subscriber);
    }

    public static void saveProduct(SaveProductRequest request, ResponseResultListener<Boolean> listener) {
        // SaveProductRequest comes from the responses package, yet it is posted as a JSON body to
        // api/barter/product.
        toSubscribe(api().saveProduct(request), listener);
    }

    // 我的资产

    public static void getUsermsg(Subscriber<UsermsgResponse> subscriber) {
        toSubscribe(api().getUsermsg(), subscriber);
    }

    public static void aseatVerify(MyseatVerifyRequest request, ResponseResultListener<Boolean> listener) {
        // This call and the next three asset calls post their request as a JSON body and report
        // success as a Boolean.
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
        // Posts to api/asset/recharge. The listener sees the Boolean data only after the
        // envelope's code has passed toSubscribe's check.
        toSubscribe(api().aseatRechargeCoin(request), listener);
    }

    /** 提取資產 */
    public static void aseatGetCoin(MyseatGetCoinRequest request, ResponseResultListener<Boolean> listener) {
        // Posts to api/asset/withdraw. A non-success code arrives as an ApiException through
        // onError of the adapted Subscriber, not as a false value.
        toSubscribe(api().aseatGetCoin(request), listener);
    }

    public static void aseatMyWallet(ResponseResultListener<List<MyseatWalletRespond>> listener) {
        toSubscribe(api().aseatMyWallet(), listener);
    }

    /**
     * Adds at api/asset/wallet. aseatDeleteAdress removes through the separate
     * api/asset/wallet/delete path, and aseatMyWallet lists from api/asset/wallets.
     */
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
        // Posted to api/asset/machine/buy, alongside the machine paths read by
        // aseatExchangeMeachant, aseatMyMeachant and aseatOneMeachant.
        toSubscribe(api().aseatBuyMachine(request), listener);
    }

    public static void aseatMyMeachant(String page, String status, ResponseResultListener<MyaseatMyMeachantRespond> listener) {
        // page and status are Strings, so a null one is omitted from the query instead of being
        // sent.
        toSubscribe(api().aseatMyMeachant(page, status), listener);
    }

    public static void aseatOneMeachant(String id, ResponseResultListener<MyaseatOneMeachantRespond> listener) {
        toSubscribe(api().aseatOneMeachant(id), listener);
    }

    public static void aseatDetail(String type, String start, String end, String page, ResponseResultListener<MyaseatDetailRespond> listener) {
        // All four filters are Strings passed through as given. Retrofit URL-encodes them but
        // applies no date formatting, and a null one is left out of the query.
        toSubscribe(api().aseatDetail(type, start, end, page), listener);
    }

}
