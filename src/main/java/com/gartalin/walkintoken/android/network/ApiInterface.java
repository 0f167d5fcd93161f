/*
 * Declares the app's REST endpoints for Retrofit, which turns each method into an HTTP request on
 * its annotated path, resolved against the Retrofit base URL. Every method returns an RxJava
 * Observable of Response<ResponseBody>, so the body arrives raw for the caller to parse. Non-2xx
 * replies still reach onNext with their status code; only transport failures arrive as errors. The
 * request runs once per subscription. Header values come straight from arguments: the language
 * goes under LOCALE_HEADER and the token under HEADER.
 */
package com.gartalin.walkintoken.android.network;

import com.gartalin.walkintoken.android.ui.challenge.requestmodel.ChallengeAcceptRequest;
import com.gartalin.walkintoken.android.ui.challenge.requestmodel.ChallengeDetailsRequest;
import com.gartalin.walkintoken.android.ui.challenge_payment.requestmodel.PaymentSuccessRequest;
import com.gartalin.walkintoken.android.ui.change_passsword.requestmodel.ChangePasswordRequestModel;
import com.gartalin.walkintoken.android.ui.login_signup.requestmodel.FacebookLoginRequest;
import com.gartalin.walkintoken.android.ui.login_signup.requestmodel.FacebookSignUpRequest;
import com.gartalin.walkintoken.android.ui.login_signup.requestmodel.ForgotPasswordRequest;
import com.gartalin.walkintoken.android.ui.login_signup.requestmodel.LoginRequest;
import com.gartalin.walkintoken.android.ui.login_signup.requestmodel.SignUpRequest;
import com.gartalin.walkintoken.android.ui.main_activity.requestmodel.ChallengeStepsSubmitRequest;
import com.gartalin.walkintoken.android.ui.product_details.requestmodel.ProductDetailsRequest;
import com.gartalin.walkintoken.android.ui.product_details.requestmodel.ProductPurchaseRequest;
import com.gartalin.walkintoken.android.ui.splash.requestmodel.AppUpdateRequest;

import io.reactivex.Observable;
import io.reactivex.annotations.Nullable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * Name of the token header; the token string is sent exactly as passed, so any prefix it needs
     * must already be part of it.
     */
    String HEADER = "Authorization";

    /**
     * Language header name; every method except requestConfiguration sends it, taking the value
     * from its language argument.
     */
    String LOCALE_HEADER = "X-localization";

    /**
     * The five calls signin, signup, forgot_password, facebook_login and facebook_signup send no
     * token. Each sends only the language header and a body serialized from its request object by
     * the Retrofit converter.
     */
    @POST("signin")
    Observable<Response<ResponseBody>> requestLogin(@Header(LOCALE_HEADER) String language, @Body LoginRequest request);

    @POST("signup")
    Observable<Response<ResponseBody>> requestSignUp(@Header(LOCALE_HEADER) String language, @Body SignUpRequest request);

    @POST("forgot_password")
    Observable<Response<ResponseBody>> requestForgotPassword(@Header(LOCALE_HEADER) String language,
                                                             @Body ForgotPasswordRequest request);

    @POST("facebook_login")
    Observable<Response<ResponseBody>> requestFacebookLogin(@Header(LOCALE_HEADER) String language,
                                                            @Body FacebookLoginRequest request);

    @POST("facebook_signup")
    Observable<Response<ResponseBody>> requestFacebookSignUp(@Header(LOCALE_HEADER) String language,
                                                             @Body FacebookSignUpRequest request);

    /**
     * Sends the token but no language header; it is the only method here that omits the language
     * header.
     */
    @GET("configuration")
    Observable<Response<ResponseBody>> requestConfiguration(@Header(HEADER) String token);

    /**
     * GET with no body: besides the language, the token header is its only input.
     */
    @GET("logout")
    Observable<Response<ResponseBody>> requestLogout(@Header(LOCALE_HEADER) String language,
                                                     @Header(HEADER) String token);

    /**
     * Argument-free GETs like this one send just the language and token headers and carry nothing
     * else in the request.
     */
    @GET("our_details")
    Observable<Response<ResponseBody>> requestSettingsData(@Header(LOCALE_HEADER) String language,
                                                          @Header(HEADER) String token);

    /**
     * Multipart form: file becomes its own part, and Retrofit leaves that part out when file is
     * null. Each partMap entry becomes a part named by its key.
     */
    @Multipart
    @POST("change_profile")
    Observable<Response<ResponseBody>> requestUpdateProfile(@Header(LOCALE_HEADER) String language,
                                                            @Header(HEADER) String token,
                                                            @Part @Nullable MultipartBody.Part file,
                                                            @PartMap() Map<String, RequestBody> partMap);

    @GET("get_challenges")
    Observable<Response<ResponseBody>> requestGetAllChallenges(@Header(LOCALE_HEADER) String language,
                                                               @Header(HEADER) String token);

    /**
     * Needs no token: only the language header and the AppUpdateRequest body are sent.
     */
    @POST("check_app_version")
    Observable<Response<ResponseBody>> requestAppVersion(@Header(LOCALE_HEADER) String language,
                                                         @Body AppUpdateRequest request);

    /**
     * The POSTs from here through payment_callback send both headers plus a body built from the
     * named request class.
     */
    @POST("get_challenge_details")
    Observable<Response<ResponseBody>> requestChallengeDetails(@Header(LOCALE_HEADER) String language,
                                                               @Header(HEADER) String token,
                                                               @Body ChallengeDetailsRequest request);

    /**
     * The change_status path takes a ChallengeAcceptRequest, so the request class and path names
     * differ for this call.
     */
    @POST("change_status")
    Observable<Response<ResponseBody>> requestChallengeAccept(@Header(LOCALE_HEADER) String language,
                                                              @Header(HEADER) String token,
                                                              @Body ChallengeAcceptRequest request);

    @GET("graphical_detail")
    Observable<Response<ResponseBody>> requestProfileGraph(@Header(LOCALE_HEADER) String language,
                                                           @Header(HEADER) String token);

    @POST("change_password")
    Observable<Response<ResponseBody>> requestChangePassword(@Header(LOCALE_HEADER) String language,
                                                             @Header(HEADER) String token,
                                                             @Body ChangePasswordRequestModel request);

    @POST("submit_steps")
    Observable<Response<ResponseBody>> requestSubmitSteps(@Header(LOCALE_HEADER) String language,
                                                          @Header(HEADER) String token,
                                                          @Body ChallengeStepsSubmitRequest request);

    @GET("get_all_products")
    Observable<Response<ResponseBody>> requestStoreProducts(@Header(LOCALE_HEADER) String language,
                                                            @Header(HEADER) String token);

    @POST("get_product_details")
    Observable<Response<ResponseBody>> requestProductDetails(@Header(LOCALE_HEADER) String language,
                                                             @Header(HEADER) String token,
                                                             @Body ProductDetailsRequest request);

    @POST("purchase_product")
    Observable<Response<ResponseBody>> requestPurchaseItem(@Header(LOCALE_HEADER) String language,
                                                           @Header(HEADER) String token,
                                                           @Body ProductPurchaseRequest request);

    @POST("payment_callback")
    Observable<Response<ResponseBody>> requestPaymentCallback(@Header(LOCALE_HEADER) String language,
                                                              @Header(HEADER) String token,
                                                              @Body PaymentSuccessRequest request);

    @GET("leader_board")
    Observable<Response<ResponseBody>> requestLeaderBoard(@Header(LOCALE_HEADER) String language,
                                                          @Header(HEADER) String token);

    @GET("purchase_history")
    Observable<Response<ResponseBody>> requestPurchaseHistory(@Header(LOCALE_HEADER) String language,
                                                              @Header(HEADER) String token);

    @GET("challenge_history")
    Observable<Response<ResponseBody>> requestChallengeHistory(@Header(LOCALE_HEADER) String language,
                                                               @Header(HEADER) String token);

    @GET("get_notification")
    Observable<Response<ResponseBody>> requestGetAllNotification(@Header(LOCALE_HEADER) String language,
                                                                 @Header(HEADER) String token);

    /**
     * Same path as requestGetAllNotification, with pageNumber added as the page query parameter,
     * e.g. 2 yields page=2. Being an int, it is always sent.
     */
    @GET("get_notification?")
    Observable<Response<ResponseBody>> requestGetNextNotification(@Query("page") int pageNumber,
                                                                  @Header(LOCALE_HEADER) String language,
                                                                  @Header(HEADER) String token);

    /**
     * A GET with no body or query, so nothing beyond the two headers goes to the server.
     */
    @GET("notification_read")
    Observable<Response<ResponseBody>> requestReadAllNotification(@Header(LOCALE_HEADER) String language,
                                                                  @Header(HEADER) String token);
}
