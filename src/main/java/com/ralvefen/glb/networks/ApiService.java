/*
 * Declares the server's HTTP endpoints for Retrofit; UserManager.api() creates the implementation,
 * and each UserManager wrapper calls one of these methods. Every method returns an Observable of
 * HttpResult, the envelope whose code, message and data toSubscribe unpacks, and the HTTP call
 * runs only once that Observable is subscribed. Paths have no leading slash, so Retrofit resolves
 * them beneath the base URL's own path rather than at the host root. @Body values go out as Gson
 * JSON, and @Query values are URL-encoded.
 */
package com.ralvefen.glb.networks;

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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商城接口
 */
public interface ApiService {

    // 账号

    @GET("api/sms")
    Observable<HttpResult<Boolean>> getRegsms(@Query("mobile") String mobile, @Query("type") String type);

    /**
     * Register and login both decode into RegistResponse, so one model carries both replies. The
     * api/sms endpoint above serves both getRegsms and getMsgCode in UserManager.
     */
    @POST("api/register")
    Observable<HttpResult<RegistResponse>> regist(@Body RegistRequest request);

    @POST("api/login")
    Observable<HttpResult<RegistResponse>> login(@Body LoginRequest request);

    /**
     * Reset is a POST, so ForgetPwdRequest travels in the JSON body instead of the URL.
     */
    @POST("api/password/reset")
    Observable<HttpResult<Boolean>> forgetPwd(@Body ForgetPwdRequest request);

    /**
     * No parameters; the only per-user input is the Bearer header the interceptor adds when a
     * token is stored.
     */
    @GET("api/oss")
    Observable<HttpResult<OssRequestBody>> getOss();

    // 商品

    @GET("api/categorys")
    Observable<HttpResult<List<CategorysResponse>>> getCategorys(@Query("parent_id") String parentId);

    @GET("api/goods")
    Observable<HttpResult<GoodsmsgResponse>> goodsList(@Query("keyword") String keyword, @Query("sort") int sort, @Query("category_id") String categoryId,
                                                       @Query("tag") String tag, @Query("merchant_no") String merchantNo, @Query("page") int page);

    @GET("api/goods/info")
    Observable<HttpResult<GoodsInfoResponse>> getGoodsInfo(@Query("id") String id);

    /**
     * Like getGoodsInfo, this is selected by the id query, but the reply is a bare list of
     * GoodsmsgModel rather than a response object.
     */
    @GET("api/goods/like")
    Observable<HttpResult<List<GoodsmsgModel>>> getGoodsLike(@Query("id") String id);

    @GET("api/goods/comments")
    Observable<HttpResult<List<CommentModel>>> getGoodsComments(@Query("id") String id);

    /**
     * Both queries are Strings, so a caller can leave either out by passing null.
     */
    @GET("api/topics")
    Observable<HttpResult<List<TopicListRespond>>> getTopicList(@Query("kind") String kind, @Query("num") String num);

    @GET("api/topic/groups")
    Observable<HttpResult<List<TopicGroupModel>>> getTopicGroups(@Query("id") String id);

    @GET("api/ads")
    Observable<HttpResult<List<HomeAdResponse>>> homeGets(@Query("id") String id);

    /**
     * An int page always appears in the query, page=0 included.
     */
    @GET("api/bulletins")
    Observable<HttpResult<BulletinDataResponst>> getBulletins(@Query("page") int page);

    @GET("api/version")
    Observable<HttpResult<VersionResponst>> getVersion();

    /**
     * The reply data is a String, not a Boolean, so it is a status value for the caller to
     * interpret.
     */
    @POST("api/favorite")
    Observable<HttpResult<String>> saveFavorte(@Body SaveFavorteRequest request);

    /**
     * keyword and page are both Strings here, so either may be omitted by passing null.
     */
    @GET("api/favorites")
    Observable<HttpResult<ProductFavoriteResponse>> getCollectData(@Query("keyword") String keyword, @Query("page") String page);

    @POST("api/cart")
    Observable<HttpResult<String>> addCart(@Body AddCartRequest request);

    @GET("api/carts")
    Observable<HttpResult<List<CartsListRespond>>> cartsList(@Query("page") int page);

    /**
     * Deletion is a POST to its own path rather than an HTTP DELETE, so DeleteCartRequest travels
     * in the JSON body.
     */
    @POST("api/cart/delete")
    Observable<HttpResult<Boolean>> deleteCarts(@Body DeleteCartRequest request);

    // 购物车与订单

    @POST("api/checkout")
    Observable<HttpResult<CheckOutBuyRespond>> checkoutBuy(@Body List<CheckOutBuyRequest> request);

    @GET("api/integral")
    Observable<HttpResult<IntegralResponse>> getIntegral();

    @POST("api/order/integral")
    Observable<HttpResult<Boolean>> orderIntegral(@Body OrderIntegralRequest request);

    @POST("api/order/pay")
    Observable<HttpResult<NativeResponse>> orderPay(@Body OrderPayRequest request);

    @POST("api/order/address")
    Observable<HttpResult<Boolean>> refreshAddress(@Body RefreshAdressRequest request);

    @GET("api/orders")
    Observable<HttpResult<OrderListResponse>> getOrderList(@Query("status") int status, @Query("page") int page);

    @GET("api/order")
    Observable<HttpResult<OrderDetailResponse>> getOrderDetail(@Query("id") String id);

    /**
     * Declared with ArrayList rather than List. Gson fills either with an ArrayList, and
     * UserManager.getOrderReasons declares the same ArrayList type in its listener.
     */
    @GET("api/order/reasons")
    Observable<HttpResult<ArrayList<OrderReasonResponse>>> getOrderReasons();

    @POST("api/order/cancel")
    Observable<HttpResult<String>> orderCancel(@Body OrderCancelRequest request);

    @POST("api/order/confirm")
    Observable<HttpResult<Integer>> orderConfirm(@Body OrderConfirmRequest request);

    /**
     * No page parameter exists, so one reply holds the whole list.
     */
    @GET("api/order/traces")
    Observable<HttpResult<List<TracesResponse>>> getOrderTraces(@Query("id") String id);

    @GET("api/address/list")
    Observable<HttpResult<List<AddressDetailResponse>>> getAddress();

    @POST("api/address/save")
    Observable<HttpResult<Boolean>> addressSave(@Body AddressSaveRequest request);

    /**
     * Delete is a POST to its own path, as with cart deletion, so AddressDeleteRequest goes in the
     * body.
     */
    @POST("api/address/delete")
    Observable<HttpResult<Boolean>> addressDelete(@Body AddressDeleteRequest request);

    /**
     * Fetched with a POST, so GetPositionRequest goes in the JSON body rather than the query
     * string.
     */
    @POST("api/positions")
    Observable<HttpResult<List<GetPositionResponse>>> getPositions(@Body GetPositionRequest request);

    // 认证与支付

    @GET("api/bank")
    Observable<HttpResult<BankCodeAndNameResponse>> getBankMsg(@Query("card_no") String cardNo);

    /**
     * Three independent queries; a null code drops that parameter from the request.
     */
    @GET("api/branches")
    Observable<HttpResult<List<BranchbrankModel>>> getBranchBank(@Query("bank_code") String bankCode, @Query("province_id") String provinceId, @Query("city_id") String cityId);

    /**
     * GET and POST share the api/verify path: the GET returns a VerifyRequestBody and the POST
     * sends one back, answering with a String.
     */
    @GET("api/verify")
    Observable<HttpResult<VerifyRequestBody>> getVerified();

    @POST("api/verify")
    Observable<HttpResult<String>> saveVerified(@Body VerifyRequestBody body);

    @POST("api/facetoface")
    Observable<HttpResult<Boolean>> registFaceToFace(@Body FaceToFaceRequestBody body);

    /**
     * kind fills the {kind} segment, URL-encoded, so this one declaration yields both
     * api/quickpay/code and api/upgrade/code. Gson writes the Map body as a JSON object of its
     * entries.
     */
    @POST("api/{kind}/code")
    Observable<HttpResult<Boolean>> getPayCode(@Path("kind") String kind, @Body Map<String, String> body);

    /**
     * Unlike the code request, the pay step is a GET with code in the query string, so the code
     * appears in the request URL.
     */
    @GET("api/quickpay/pay")
    Observable<HttpResult<Double>> quickPay(@Query("code") String code);

    /**
     * Same shape as quickPay on the upgrade path, but the reply is an UpgradePayResponse object
     * rather than a Double.
     */
    @GET("api/upgrade/pay")
    Observable<HttpResult<UpgradePayResponse>> upgradeQuickPay(@Query("code") String code);

    @GET("api/rates")
    Observable<HttpResult<List<BalanceResponse>>> getBalancebag();

    /**
     * The posted type is imported from the responses package, although here it is the request
     * body.
     */
    @POST("api/barter/product")
    Observable<HttpResult<Boolean>> saveProduct(@Body SaveProductRequest request);

    // 我的资产

    @GET("api/user/info")
    Observable<HttpResult<UsermsgResponse>> getUsermsg();

    /**
     * From here through the withdraw call, every asset action is a POST with a JSON body that
     * replies with a Boolean.
     */
    @POST("api/asset/verify")
    Observable<HttpResult<Boolean>> aseatVerify(@Body MyseatVerifyRequest request);

    @POST("api/asset/password")
    Observable<HttpResult<Boolean>> aseatExchangePassword(@Body MseatExchangePasswordRequest request);

    @POST("api/asset/presenter")
    Observable<HttpResult<Boolean>> presenterAseat(@Body MyseatPresenterRequest request);

    @POST("api/asset/presenter_ore")
    Observable<HttpResult<Boolean>> presenterOreAseat(@Body MyseatPresenterOreRequest request);

    /**
     * Recharge and withdraw differ only in path and request type; both reply with a Boolean.
     */
    @POST("api/asset/recharge")
    Observable<HttpResult<Boolean>> aseatRechargeCoin(@Body MyseatRechargeCoinRequest request);

    @POST("api/asset/withdraw")
    Observable<HttpResult<Boolean>> aseatGetCoin(@Body MyseatGetCoinRequest request);

    /**
     * Wallets are listed at the plural path, added at the singular one and removed at the singular
     * path plus /delete.
     */
    @GET("api/asset/wallets")
    Observable<HttpResult<List<MyseatWalletRespond>>> aseatMyWallet();

    @POST("api/asset/wallet")
    Observable<HttpResult<Boolean>> aseatAddAdress(@Body MaseatAddAddressRequest request);

    @POST("api/asset/wallet/delete")
    Observable<HttpResult<Boolean>> aseatDeleteAdress(@Body MaseatDeleteAddressRequest request);

    @GET("api/asset/bourses")
    Observable<HttpResult<List<BourseListRespond>>> aseatBourseList();

    /**
     * Machine listing, purchase, the user's own machines and a single machine each have a separate
     * path under api/asset.
     */
    @GET("api/asset/machines")
    Observable<HttpResult<List<MyaseatExchangeMeachantRespond>>> aseatExchangeMeachant();

    @POST("api/asset/machine/buy")
    Observable<HttpResult<Boolean>> aseatBuyMachine(@Body MyaseatBuyMachineRequest request);

    /**
     * page and status are Strings, so either may be omitted by passing null; Retrofit drops a null
     * query entirely.
     */
    @GET("api/asset/my_machines")
    Observable<HttpResult<MyaseatMyMeachantRespond>> aseatMyMeachant(@Query("page") String page, @Query("status") String status);

    @GET("api/asset/machine")
    Observable<HttpResult<MyaseatOneMeachantRespond>> aseatOneMeachant(@Query("id") String id);

    /**
     * start and end are sent as given: Retrofit URL-encodes them but applies no date formatting,
     * so callers must format them for the server.
     */
    @GET("api/asset/detail")
    Observable<HttpResult<MyaseatDetailRespond>> aseatDetail(@Query("type") String type, @Query("start") String start, @Query("end") String end, @Query("page") String page);

}
