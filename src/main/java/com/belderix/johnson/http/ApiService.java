/*
 * Declares the backend REST calls for Retrofit. Each method maps to one relative path and returns
 * an RxJava Observable of the parsed reply, always wrapped in CommResult and left raw in CheckCode
 * and DeleteError. Form posts send @Field values URL-encoded, three posts send a @Body, and GETs
 * put their parameters in the query string. Methods with a @Header(AUTH) parameter take the
 * complete header value from the caller.
 */
package com.belderix.johnson.http;

import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.DeviceBindTBean;
import com.belderix.johnson.bean.ErrorBean;
import com.belderix.johnson.bean.FaqBean;
import com.belderix.johnson.bean.FeedBackMessageBean;
import com.belderix.johnson.bean.FeedbackRawBean;
import com.belderix.johnson.bean.LatLongBean;
import com.belderix.johnson.bean.Message;
import com.belderix.johnson.bean.MessageBean;
import com.belderix.johnson.bean.ModifyUserAvator;
import com.belderix.johnson.bean.ModifyUserNameBean;
import com.belderix.johnson.bean.ModifyUserPhoneBean;
import com.belderix.johnson.bean.SetPassMsgBean;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.bean.UpLoadBean;
import com.belderix.johnson.bean.UserBean;
import com.belderix.johnson.bean.WeatherBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend REST API. Calls made after login send "Token <access_token>" as Authorization.
 */
public interface ApiService {
    /**
     * Header name shared by every authenticated call, so it is spelled in one place.
     */
    String AUTH = "Authorization";

    /**
     * appid is sent with the phone here and on SendCode, RegistPhone, Login and LoginByCode.
     */
    @FormUrlEncoded
    @POST("api/user/check_phone")
    Observable<CommResult<Message>> CheckPhoneNum(@Field("phone") String phone, @Field("appid") String appid);

    /**
     * purpose: "1" register or phone change, "2" forgotten password.
     */
    @FormUrlEncoded
    @POST("api/sms/send")
    Observable<CommResult<MessageBean>> SendCode(@Field("phone") String phone, @Field("purpose") String purpose,
                                                 @Field("appid") String appid);

    /**
     * Registers with a phone number and SMS code, with no password. The reply carries a TokenBean,
     * as Login's does.
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<CommResult<TokenBean>> RegistPhone(@Field("phone") String phone, @Field("code") String code,
                                                  @Field("appid") String appid);

    /**
     * Needs the Authorization header, so a token must already exist, for example one returned by
     * RegistPhone.
     */
    @FormUrlEncoded
    @POST("api/user/password")
    Observable<CommResult<SetPassMsgBean>> SetPass(@Header(AUTH) String token, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/user/login")
    Observable<CommResult<TokenBean>> Login(@Field("phone") String phone, @Field("password") String password,
                                            @Field("appid") String appid);

    /**
     * Not form-encoded: the Gson converter that Api installs serializes the FeedbackRawBean as the
     * request body.
     */
    @POST("api/feedback")
    Observable<CommResult<FeedBackMessageBean>> SetFeedBack(@Header(AUTH) String token, @Body FeedbackRawBean body);

    @GET("api/user/info")
    Observable<CommResult<UserBean>> GetUserInfo(@Header(AUTH) String token);

    @POST("api/user/name")
    Observable<CommResult<UserBean>> ModifyUserName(@Header(AUTH) String token, @Body ModifyUserNameBean body);

    /**
     * Signs in with an SMS code instead of a password. It has the same fields as RegistPhone and
     * the same TokenBean reply.
     */
    @FormUrlEncoded
    @POST("api/user/login_code")
    Observable<CommResult<TokenBean>> LoginByCode(@Field("phone") String phone, @Field("code") String code,
                                                  @Field("appid") String appid);

    /**
     * Sends only the header, with no body or fields.
     */
    @POST("api/user/logout")
    Observable<CommResult<MessageBean>> DestroyToken(@Header(AUTH) String token);

    /**
     * The body is the raw image file.
     */
    @POST("api/user/avatar/upload")
    Observable<CommResult<UpLoadBean>> UpdateAvatar(@Header(AUTH) String token, @Body RequestBody file);

    /**
     * The only call with no parameters at all.
     */
    @GET("api/faq")
    Observable<CommResult<FaqBean>> GetFaq();

    /**
     * Like ModifyUserName and ModifyUserAvator, this replies with the updated UserBean, the type
     * GetUserInfo returns.
     */
    @POST("api/user/phone")
    Observable<CommResult<UserBean>> ModifyUserPhone(@Header(AUTH) String token, @Body ModifyUserPhoneBean body);

    @POST("api/user/avatar")
    Observable<CommResult<UserBean>> ModifyUserAvator(@Header(AUTH) String token, @Body ModifyUserAvator body);

    /**
     * Coordinates go as the query strings lat and lon, so they must already be formatted as text.
     */
    @GET("api/weather")
    Observable<CommResult<WeatherBean>> GetWeather(@Header(AUTH) String token, @Query("lat") String lat,
                                                   @Query("lon") String lon);

    /**
     * Raw CommResult, so the payload stays untyped. Unlike SendCode, no appid is sent.
     */
    @FormUrlEncoded
    @POST("api/sms/check")
    Observable<CommResult> CheckCode(@Field("phone") String phone, @Field("code") String code);

    /**
     * Binding sends iotId and productKey, while unbinding below needs only iotId. Both reply with
     * DeviceBindTBean, as TNotify does.
     */
    @FormUrlEncoded
    @POST("api/device/bind")
    Observable<CommResult<DeviceBindTBean>> BindDevie(@Header(AUTH) String token, @Field("iotId") String iotId,
                                                      @Field("productKey") String productKey);

    @FormUrlEncoded
    @POST("api/device/unbind")
    Observable<CommResult<DeviceBindTBean>> TUnBindDevie(@Header(AUTH) String token, @Field("iotId") String iotId);

    /**
     * clientId is the push-channel device id, platform is "android".
     */
    @FormUrlEncoded
    @POST("api/push/register")
    Observable<CommResult<DeviceBindTBean>> TNotify(@Header(AUTH) String token, @Field("clientId") String clientId,
                                                    @Field("platform") String platform);

    /**
     * The page number is sent as a string query parameter.
     */
    @GET("api/alarm/list")
    Observable<CommResult<ErrorBean>> GetErrorList(@Header(AUTH) String token, @Query("page") String page);

    /**
     * Deletes one alarm by its id field. Like CheckCode, it returns a raw CommResult.
     */
    @FormUrlEncoded
    @POST("api/alarm/delete")
    Observable<CommResult> DeleteError(@Header(AUTH) String token, @Field("id") String id);

    /**
     * The device location, in the order both callers fill the slots.
     */
    @FormUrlEncoded
    @POST("api/device/location")
    Observable<CommResult<LatLongBean>> SubLatLong(@Header(AUTH) String token, @Field("iotId") String iotId,
                                                   @Field("latitude") String latitude, @Field("longitude") String longitude,
                                                   @Field("country") String country, @Field("province") String province,
                                                   @Field("city") String city, @Field("productKey") String productKey,
                                                   @Field("address") String address);
}
