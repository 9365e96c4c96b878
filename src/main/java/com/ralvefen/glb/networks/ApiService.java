package com.ralvefen.glb.networks;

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

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 商城接口
 */
public interface ApiService {

    // 账号

    @GET("api/sms")
    Observable<HttpResult<Boolean>> getRegsms(@Query("mobile") String mobile, @Query("type") String type);

    @POST("api/register")
    Observable<HttpResult<RegistResponse>> regist(@Body RegistRequest request);

    @POST("api/login")
    Observable<HttpResult<RegistResponse>> login(@Body LoginRequest request);

    @POST("api/password/reset")
    Observable<HttpResult<Boolean>> forgetPwd(@Body ForgetPwdRequest request);

    @GET("api/oss")
    Observable<HttpResult<OssRequestBody>> getOss();

    // 商品

    // 购物车与订单

    // 认证与支付

    // 我的资产

    @GET("api/version")
    Observable<HttpResult<VersionResponst>> getVersion();

    @GET("api/user/info")
    Observable<HttpResult<UsermsgResponse>> getUsermsg();

    @POST("api/asset/verify")
    Observable<HttpResult<Boolean>> aseatVerify(@Body MyseatVerifyRequest request);

    @POST("api/asset/password")
    Observable<HttpResult<Boolean>> aseatExchangePassword(@Body MseatExchangePasswordRequest request);

    @POST("api/asset/presenter")
    Observable<HttpResult<Boolean>> presenterAseat(@Body MyseatPresenterRequest request);

    @POST("api/asset/presenter_ore")
    Observable<HttpResult<Boolean>> presenterOreAseat(@Body MyseatPresenterOreRequest request);

    @POST("api/asset/recharge")
    Observable<HttpResult<Boolean>> aseatRechargeCoin(@Body MyseatRechargeCoinRequest request);

    @POST("api/asset/withdraw")
    Observable<HttpResult<Boolean>> aseatGetCoin(@Body MyseatGetCoinRequest request);

    @GET("api/asset/wallets")
    Observable<HttpResult<List<MyseatWalletRespond>>> aseatMyWallet();

    @POST("api/asset/wallet")
    Observable<HttpResult<Boolean>> aseatAddAdress(@Body MaseatAddAddressRequest request);

    @POST("api/asset/wallet/delete")
    Observable<HttpResult<Boolean>> aseatDeleteAdress(@Body MaseatDeleteAddressRequest request);

    @GET("api/asset/bourses")
    Observable<HttpResult<List<BourseListRespond>>> aseatBourseList();

    @GET("api/asset/machines")
    Observable<HttpResult<List<MyaseatExchangeMeachantRespond>>> aseatExchangeMeachant();

    @POST("api/asset/machine/buy")
    Observable<HttpResult<Boolean>> aseatBuyMachine(@Body MyaseatBuyMachineRequest request);

    @GET("api/asset/my_machines")
    Observable<HttpResult<MyaseatMyMeachantRespond>> aseatMyMeachant(@Query("page") String page, @Query("status") String status);

    @GET("api/asset/machine")
    Observable<HttpResult<MyaseatOneMeachantRespond>> aseatOneMeachant(@Query("id") String id);

    @GET("api/asset/detail")
    Observable<HttpResult<MyaseatDetailRespond>> aseatDetail(@Query("type") String type, @Query("start") String start, @Query("end") String end, @Query("page") String page);

}
