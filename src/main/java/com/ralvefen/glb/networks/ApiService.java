package com.ralvefen.glb.networks;

import com.ralvefen.glb.models.BranchbrankModel;
import com.ralvefen.glb.networks.requests.FaceToFaceRequestBody;
import com.ralvefen.glb.networks.requests.ForgetPwdRequest;
import com.ralvefen.glb.networks.requests.LoginRequest;
import com.ralvefen.glb.networks.requests.OssRequestBody;
import com.ralvefen.glb.networks.requests.RegistRequest;
import com.ralvefen.glb.networks.requests.VerifyRequestBody;
import com.ralvefen.glb.networks.responses.BalanceResponse;
import com.ralvefen.glb.networks.responses.BankCodeAndNameResponse;
import com.ralvefen.glb.networks.responses.RegistResponse;
import com.ralvefen.glb.networks.responses.SaveProductRequest;
import com.ralvefen.glb.networks.responses.UpgradePayResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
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

    @GET("api/bank")
    Observable<HttpResult<BankCodeAndNameResponse>> getBankMsg(@Query("card_no") String cardNo);

    @GET("api/branches")
    Observable<HttpResult<List<BranchbrankModel>>> getBranchBank(@Query("bank_code") String bankCode, @Query("province_id") String provinceId, @Query("city_id") String cityId);

    @GET("api/verify")
    Observable<HttpResult<VerifyRequestBody>> getVerified();

    @POST("api/verify")
    Observable<HttpResult<String>> saveVerified(@Body VerifyRequestBody body);

    @POST("api/facetoface")
    Observable<HttpResult<Boolean>> registFaceToFace(@Body FaceToFaceRequestBody body);

    @GET("api/{kind}/code")
    Observable<HttpResult<Boolean>> getPayCode(@Path("kind") String kind, @Query("cvv2") String cvv2);

    @GET("api/quickpay/pay")
    Observable<HttpResult<Double>> quickPay(@Query("code") String code);

    @GET("api/upgrade/pay")
    Observable<HttpResult<UpgradePayResponse>> upgradeQuickPay(@Query("code") String code);

    @GET("api/rates")
    Observable<HttpResult<List<BalanceResponse>>> getBalancebag();

    @POST("api/barter/product")
    Observable<HttpResult<Boolean>> saveProduct(@Body SaveProductRequest request);

    // 我的资产

}
