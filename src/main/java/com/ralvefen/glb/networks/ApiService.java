package com.ralvefen.glb.networks;

import com.ralvefen.glb.networks.requests.ForgetPwdRequest;
import com.ralvefen.glb.networks.requests.LoginRequest;
import com.ralvefen.glb.networks.requests.OssRequestBody;
import com.ralvefen.glb.networks.requests.RegistRequest;
import com.ralvefen.glb.networks.responses.RegistResponse;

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

}
