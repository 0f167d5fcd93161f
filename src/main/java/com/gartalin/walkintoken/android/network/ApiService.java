/*
 * Turns a numeric request code plus a Bundle of extras into one Retrofit call, runs it on the
 * RxJava io scheduler and delivers the outcome on the Android main thread through an ApiCallBack.
 * The constructor first asks the application component to fill the injected Retrofit and Gson
 * fields, so both are set before doApiRequest can run. doApiRequest picks the endpoint and request
 * model in a switch, and the edit-profile case builds a multipart body with the two private
 * helpers. Responses are sorted by HTTP status: 200/201 bodies are parsed into the caller's class,
 * 401/422 error bodies yield the server's meta message, 503 goes to onTokenInvalid and any other
 * status to a generic error.
 */
package com.gartalin.walkintoken.android.network;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gartalin.walkintoken.android.R;
import com.gartalin.walkintoken.android.WokenTokenApp;
import com.gartalin.walkintoken.android.ui.base.MetaData;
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
import com.gartalin.walkintoken.android.utils.CommonUtils;
import com.gartalin.walkintoken.android.utils.Constants;
import com.gartalin.walkintoken.android.utils.Debug;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiService {

  private static final String TAG = "ApiService";

  /**
   * Filled during the constructor's injection; every case calls create on it, so a fresh
   * ApiInterface proxy is built for each request.
   */
  @Inject
  Retrofit retrofit;
  /**
   * Parses success bodies into the caller's responseClass and 401/422 error bodies into MetaData.
   */
  @Inject
  Gson gson;

  /**
   * Used only to resolve the localized error strings passed to onError, which the observer reads
   * on the main thread when a response or failure arrives.
   */
  public Context context;

  public ApiService(Context context) {
    // Injection has to come first: every switch case dereferences retrofit and the response
    // observer dereferences gson.
    WokenTokenApp.getApplicationInstance(context).getComponent().inject(this);
    this.context = context;
  }

  /**
   * Returns the Disposable of the running subscription so the caller can cancel it, after which no
   * callback fires. Bundle.getString gives null for an absent key and getInt gives 0, and the
   * model-building cases pass these values on as they are.
   */
  public <T> Disposable doApiRequest(final int requestType, Bundle data, final Class<T> responseClass,
      final ApiCallBack apiCallBack) {
    Observable<Response<ResponseBody>> observable = null;
    switch (requestType) {
      case Constants.RequestCode.RC_SIGNUP:
        // Fields are read by fixed Bundle keys; the same "password" value is passed in two
        // argument positions.
        SignUpRequest signUpRequest = new SignUpRequest(data.getString("birthDate"),
            data.getString("mobileNumber"), data.getString("weight"),
            data.getString("password"), data.getString("countryCode"),
            data.getString("password"), data.getString("name"),
            data.getString("fcmToken"), data.getString("email"),
            data.getString("height"), data.getString("gender"));
        // Signup, login, forgot-password and both Facebook cases send only the app language, with
        // no auth header from CommonUtils.getHeader.
        observable =
            retrofit.create(ApiInterface.class).requestSignUp(CommonUtils.getAppLanguage(), signUpRequest);
        break;
      case Constants.RequestCode.RC_LOGIN:
        LoginRequest loginRequest = new LoginRequest(data.getString("email"),
            data.getString("password"), data.getString("fcmToken"));
        observable =
            retrofit.create(ApiInterface.class).requestLogin(CommonUtils.getAppLanguage(), loginRequest);
        break;
      case Constants.RequestCode.RC_FORGOTPASSWORD:
        ForgotPasswordRequest forgotPasswordRequest =
            new ForgotPasswordRequest(data.getString("email"));
        observable = retrofit.create(ApiInterface.class)
            .requestForgotPassword(CommonUtils.getAppLanguage(), forgotPasswordRequest);
        break;
      case Constants.RequestCode.RC_FACEBOOKSIGNUP:
        // Built with setters; the provider id and token are sent alongside the profile fields, and
        // the "password" value fills both the password and confirm-password fields.
        FacebookSignUpRequest facebookSignUpRequest = new FacebookSignUpRequest();
        facebookSignUpRequest.setBirthdate(data.getString("birthDate"));
        facebookSignUpRequest.setConfirmPassword(data.getString("password"));
        facebookSignUpRequest.setCountryCode(data.getString("countryCode"));
        facebookSignUpRequest.setEmail(data.getString("email"));
        facebookSignUpRequest.setGender(data.getString("gender"));
        facebookSignUpRequest.setFcmToken(data.getString("fcmToken"));
        facebookSignUpRequest.setHeight(data.getString("height"));
        facebookSignUpRequest.setMobileNo(data.getString("mobileNumber"));
        facebookSignUpRequest.setName(data.getString("name"));
        facebookSignUpRequest.setPassword(data.getString("password"));
        facebookSignUpRequest.setWeight(data.getString("weight"));
        facebookSignUpRequest.setProvider_id(data.getString("providerId"));
        facebookSignUpRequest.setProvider_token(data.getString("providerToken"));
        observable = retrofit.create(ApiInterface.class)
            .requestFacebookSignUp(CommonUtils.getAppLanguage(), facebookSignUpRequest);
        break;
      case Constants.RequestCode.RC_FACEBOOKLOGIN:
        FacebookLoginRequest facebookLoginRequest = new FacebookLoginRequest(
            data.getString("providerId"),
            data.getString("providerToken"),
            data.getString("fcmToken"));
        observable = retrofit.create(ApiInterface.class)
            .requestFacebookLogin(CommonUtils.getAppLanguage(), facebookLoginRequest);
        break;
      case Constants.RequestCode.RC_GETALLCHALLENGES:
        // Cases without a body send only the language and the header from CommonUtils.getHeader.
        observable = retrofit.create(ApiInterface.class)
            .requestGetAllChallenges(CommonUtils.getAppLanguage(), CommonUtils.getHeader());
        break;
      case Constants.RequestCode.RC_SUBMIT_STEPS:
        // Calories, distance and steps are sent as strings taken straight from the Bundle, and the
        // challenge id comes from the "challengeUUId" key.
        ChallengeStepsSubmitRequest challengeStepsSubmitRequest = new ChallengeStepsSubmitRequest();
        challengeStepsSubmitRequest.setCalories(data.getString("calories"));
        challengeStepsSubmitRequest.setChallenge_id(data.getString("challengeUUId"));
        challengeStepsSubmitRequest.setDistance(data.getString("distance"));
        challengeStepsSubmitRequest.setSteps(data.getString("steps"));
        challengeStepsSubmitRequest.setDate_time(data.getString("currentDateTime"));
        observable = retrofit.create(ApiInterface.class)
            .requestSubmitSteps(CommonUtils.getAppLanguage(), CommonUtils.getHeader(), challengeStepsSubmitRequest);
        break;
      case Constants.RequestCode.RC_ACCEPT_CHALLENGE:
        ChallengeAcceptRequest challengeAcceptRequest = new ChallengeAcceptRequest();
        challengeAcceptRequest.setChallenge_id(data.getString("challengeUUId"));
        // Read with getInt, so an absent "challengeStatus" key sends 0.
        challengeAcceptRequest.setStatus(data.getInt("challengeStatus"));
        observable = retrofit.create(ApiInterface.class)
            .requestChallengeAccept(CommonUtils.getAppLanguage(), CommonUtils.getHeader(), challengeAcceptRequest);
        break;
      case Constants.RequestCode.RC_NOTIFICATION:
        observable = retrofit.create(ApiInterface.class)
            .requestGetAllNotification(CommonUtils.getAppLanguage(), CommonUtils.getHeader());
        break;
      case Constants.RequestCode.RC_NOTIFICATION_READ:
        observable = retrofit.create(ApiInterface.class)
            .requestReadAllNotification(CommonUtils.getAppLanguage(), CommonUtils.getHeader());
        break;
      case Constants.RequestCode.RC_PAYMENT_CALLBACK:
        // The payment model arrives ready-built as a Parcelable rather than as separate fields; an
        // absent key yields null here.
        PaymentSuccessRequest paymentSuccessRequest = data.getParcelable("paymentRequestModel");
        observable = retrofit.create(ApiInterface.class)
            .requestPaymentCallback(CommonUtils.getAppLanguage(), CommonUtils.getHeader(), paymentSuccessRequest);
        break;
      // Edit profile is sent as multipart: the picture becomes a file part only when the
      // "profileImage" extra is not the marker "notSelected", otherwise profileImage stays null,
      // and every other field becomes a text/plain part keyed by the server's field name.
      case Constants.RequestCode.RC_EDIT_PROFILE:
        // Image Multipart
        MultipartBody.Part profileImage = null;
        // Other Parameters
        Map<String, RequestBody> otherParam = new HashMap<>();

        String name = data.getString("name");
        String email = data.getString("email");
        String mobile_no = data.getString("mobileNumber");
        String birthdate = data.getString("birthDate");
        String weight = data.getString("weight");
        String height = data.getString("height");
        // Holds either a URI string or the "notSelected" marker checked below.
        String profilePictureURI = data.getString("profileImage");
        String about_us = data.getString("aboutUs");
        String gender = data.getString("gender");
        String countrycode = data.getString("countryCode");

        // Prepare Image File
        if (!profilePictureURI.equals("notSelected"))
          profileImage = prepareFilePart("profile_picture",
              Uri.parse(profilePictureURI));

        // Prepare Other Body Parameters
        otherParam.put("name", createPartFromString(name));
        otherParam.put("email", createPartFromString(email));
        otherParam.put("country_code", createPartFromString(countrycode));
        // Map keys are the form field names the server receives and differ from the Bundle keys,
        // e.g. "mobileNumber" is sent as "mobile_no" and "birthDate" as "date_of_birth".
        otherParam.put("mobile_no", createPartFromString(mobile_no));
        otherParam.put("date_of_birth", createPartFromString(birthdate));
        otherParam.put("weight", createPartFromString(weight));
        otherParam.put("height", createPartFromString(height));
        otherParam.put("about_us", createPartFromString(about_us));
        otherParam.put("gender", createPartFromString(gender));

        observable = retrofit.create(ApiInterface.class).requestUpdateProfile(CommonUtils.getAppLanguage(),
            CommonUtils.getHeader(), profileImage, otherParam);
        break;
      case Constants.RequestCode.RC_CHANGE_PASSWORD:
        // The model arrives ready-built as a Serializable and is cast to its type; an absent key
        // yields null.
        ChangePasswordRequestModel changePasswordRequestModel =
            (ChangePasswordRequestModel) data.getSerializable("changePasswordRequestModel");
        observable = retrofit.create(ApiInterface.class)
            .requestChangePassword(CommonUtils.getAppLanguage(), CommonUtils.getHeader(), changePasswordRequestModel);
        break;
      case Constants.RequestCode.RC_LOGOUT:
        observable = retrofit.create(ApiInterface.class)
            .requestLogout(CommonUtils.getAppLanguage(), CommonUtils.getHeader());
        break;
      case Constants.RequestCode.RC_PROFILE_GRAPH:
        observable = retrofit.create(ApiInterface.class)
            .requestProfileGraph(CommonUtils.getAppLanguage(), CommonUtils.getHeader());
        break;
      case Constants.RequestCode.RC_CHALLENGE_HISTORY:
        observable = retrofit.create(ApiInterface.class)
            .requestChallengeHistory(CommonUtils.getAppLanguage(), CommonUtils.getHeader());
        break;
      case Constants.RequestCode.RC_USER_RANK:
        observable = retrofit.create(ApiInterface.class)
            .requestLeaderBoard(CommonUtils.getAppLanguage(), CommonUtils.getHeader());
        break;
      case Constants.RequestCode.RC_STORE_PRODUCTS:
        observable = retrofit.create(ApiInterface.class)
            .requestStoreProducts(CommonUtils.getAppLanguage(), CommonUtils.getHeader());
        break;
      case Constants.RequestCode.RC_PURCHASE_PRODUCT:
        ProductPurchaseRequest purchaseRequestModel =
            (ProductPurchaseRequest) data.getSerializable("purchaseRequestModel");
        observable = retrofit.create(ApiInterface.class)
            .requestPurchaseItem(CommonUtils.getAppLanguage(), CommonUtils.getHeader(), purchaseRequestModel);
        break;
      case Constants.RequestCode.RC_PURCHASE_HISTORY:
        observable = retrofit.create(ApiInterface.class)
            .requestPurchaseHistory(CommonUtils.getAppLanguage(), CommonUtils.getHeader());
        break;
      case Constants.RequestCode.RC_SETTINGS_DATA:
        observable = retrofit.create(ApiInterface.class)
            .requestSettingsData(CommonUtils.getAppLanguage(), CommonUtils.getHeader());
        break;
      case Constants.RequestCode.RC_NEXT_PAGE_NOTIFICATION:
        // Paging uses the int "nextPage" extra, which is 0 when absent, passed before the language
        // and header.
        observable =
            retrofit.create(ApiInterface.class).requestGetNextNotification(data.getInt("nextPage")
                , CommonUtils.getAppLanguage(), CommonUtils.getHeader());
        break;
      case Constants.RequestCode.RC_CONFIGURATION:
        // The only case sent without the language argument.
        observable = retrofit.create(ApiInterface.class).requestConfiguration(CommonUtils.getHeader());
        break;
      case Constants.RequestCode.RC_APP_UPDATE:
        // Both values are literals, so nothing is read from data for this case.
        AppUpdateRequest appUpdateRequest = new AppUpdateRequest("1.0.17", String.valueOf(42));
        observable = retrofit.create(ApiInterface.class).requestAppVersion(CommonUtils.getAppLanguage(), appUpdateRequest);
        break;
      case Constants.RequestCode.RC_GET_CHALLENGE_DETAILS:
        // Detail lookups wrap a single id from the Bundle in a request model.
        ChallengeDetailsRequest challengeDetailsRequest = new ChallengeDetailsRequest(data.getString("challengeId"));
        observable = retrofit.create(ApiInterface.class)
            .requestChallengeDetails(CommonUtils.getAppLanguage(), CommonUtils.getHeader(), challengeDetailsRequest);
        break;
      case Constants.RequestCode.RC_GET_PRODUCT_DETAILS:
        ProductDetailsRequest productDetailsRequest = new ProductDetailsRequest(data.getString("productId"));
        observable = retrofit.create(ApiInterface.class)
            .requestProductDetails(CommonUtils.getAppLanguage(), CommonUtils.getHeader(), productDetailsRequest);
        break;
    }

    // subscribeOn(io) keeps the network call off the main thread and observeOn moves every
    // callback onto the main thread, so ApiCallBack implementations can update views directly.
    if (observable != null) {
      return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
          subscribeWith(new DisposableObserver<Response<ResponseBody>>() {

            @Override
            public void onNext(@NonNull Response<ResponseBody> response) {
              // Status codes are matched against Constants.ResponseCode; any code without its own
              // case falls to default.
              switch (response.code()) {
                case Constants.ResponseCode.HTTP_200:
                case Constants.ResponseCode.HTTP_201:
                  try {
                    // string() reads the whole body and closes it; Gson maps it into
                    // responseClass, which is passed back alongside the parsed object, and an
                    // empty body parses to null and still reaches onSuccess.
                    String data = response.body().string();
                    apiCallBack.onSuccess(response.code(), responseClass, gson.fromJson(data, responseClass));
                  }
                  catch (JsonSyntaxException | IOException e) {
                    // Malformed JSON or a failed read is reported with the same status code but
                    // the generic server-error text.
                    apiCallBack.onError(response.code(), context.getString(R.string.txt_label_server_error));
                    e.printStackTrace();
                  }
                  break;
                case Constants.ResponseCode.HTTP_401:
                case Constants.ResponseCode.HTTP_422:
                  try {
                    // For 401 and 422 the server message is read from the error body's meta
                    // object. If the body has no usable meta object, a server error is reported.
                    // If reading fails, the exception is only logged and no callback fires.
                    String data = response.errorBody().string();
                    MetaData metaData = gson.fromJson(data, MetaData.class);
                    if (metaData == null || metaData.getMeta() == null) {
                      apiCallBack.onError(response.code(), context.getString(R.string.txt_label_server_error));
                    }
                    else {
                      apiCallBack.onError(response.code(), metaData.getMeta().getMessage());
                    }
                  }
                  catch (JsonSyntaxException e) {
                    apiCallBack.onError(response.code(), context.getString(R.string.txt_label_server_error));
                    e.printStackTrace();
                  }
                  catch (IOException e) {
                    e.printStackTrace();
                  }
                  break;
                case Constants.ResponseCode.HTTP_503:
                  Debug.e(TAG, "ApiService : TokenExpired Code: " + response.code());
                  // Logged, then routed to onTokenInvalid with a fixed message instead of onError,
                  // so callers can handle this status on its own path.
                  apiCallBack.onTokenInvalid(response.code(), "Token Expired");
                  break;
                default:
                  // Unlisted statuses keep their code but get the generic something-went-wrong
                  // text; any server message in the body is not read.
                  apiCallBack.onError(response.code(), context.getString(R.string.txt_label_something_went_wrong));
                  break;
              }
            }

            @Override
            public void onError(@NonNull Throwable e) {
              if (e != null) {
                if (e instanceof NoConnectivityException) {
                  apiCallBack.onError(Constants.ResponseCode.HTTP_ERROR_NO_CONNECTION, e.getLocalizedMessage());
                }
                else {
                  apiCallBack.onError(10001, e.getLocalizedMessage());
                }
                Debug.e(TAG, "ApiService OnError Response: " + e.getLocalizedMessage());
              }
            }

            @Override
            public void onComplete() {

            }
          });
    }
    // Reached only when requestType matched no case; the caller then gets null and no callback is
    // ever invoked.
    return null;
  }

  /**
   * Other Parameter Convert To RequestBody Format
   */
  private RequestBody createPartFromString(String description) {
    // Wraps a string as a text/plain request body for the multipart field map built in the
    // edit-profile case.
    return RequestBody.create(MediaType.parse("text/plain"), description);
  }

  /**
   * Profile Image Convert To MultiPart Format
   */
  @NonNull
  private MultipartBody.Part prepareFilePart(String partName, Uri fileUri) {
    // Only the URI's path component is used to locate a local file; RequestBody.create(MediaType,
    // File) reads the file when the request body is written, not here.
    File file = new File(fileUri.getPath());
    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
    // The file's own name becomes the multipart filename and partName the form field,
    // "profile_picture" for the edit-profile case.
    return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
  }

}
