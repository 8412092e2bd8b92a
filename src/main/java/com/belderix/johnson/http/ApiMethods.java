/*
 * Starts requests against the app's backend service and routes each result to a caller-supplied
 * RxJava Observer. Every method except ApiSubscribe fetches the service from Api.getApiService(),
 * calls the matching service method to get an Observable, and hands that Observable to
 * ApiSubscribe. ApiSubscribe subscribes with fixed threading: the work runs on the IO scheduler
 * and the callbacks run on the Android main thread. Nothing is stored between calls, so each call
 * is an independent request, and outcomes reach the caller only through the Observer's onNext and
 * onError.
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
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class ApiMethods {
    /**
     * Takes raw Observable and Observer types, so the element types are checked only by the typed
     * wrappers below. Each call makes a new subscription and keeps nothing, so a Disposable
     * reaches the caller only through the Observer's onSubscribe.
     */
    public static void ApiSubscribe(Observable observable, Observer observer){
        // subscribeOn and unsubscribeOn put the request and its disposal on the IO scheduler, off
        // the main thread. observeOn comes last, so onNext, onError and onComplete run on the main
        // thread, where UI code can use the result.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Each argument is passed straight through to the service argument of the same name, here and
     * in every method below.
     */
    public static void CheckPhoneNum(Observer<CommResult<Message>> observer,String phone,String appid)
    {
        ApiSubscribe(Api.getApiService().CheckPhoneNum(phone,appid),observer);
    }
    public static void SendCode(Observer<CommResult<MessageBean>> observer, String phone, String purpose, String appid)
    {
        ApiSubscribe(Api.getApiService().SendCode(phone, purpose, appid), observer);
    }
    public static void RegistPhone(Observer<CommResult<TokenBean>> observer, String phone, String code, String appid)
    {
        ApiSubscribe(Api.getApiService().RegistPhone(phone, code, appid), observer);
    }
    public static void SetPass(Observer<CommResult<SetPassMsgBean>> observer, String token, String pass)
    {
        ApiSubscribe(Api.getApiService().SetPass(token, pass), observer);
    }
    public static void Login(Observer<CommResult<TokenBean>> observer, String phone, String password, String appid)
    {
        ApiSubscribe(Api.getApiService().Login(phone, password, appid), observer);
    }
    public static void SetFeedBack(Observer<CommResult<FeedBackMessageBean>> observer, String token, String content)
    {
        // The content string is wrapped in a FeedbackRawBean, so the service receives a body
        // object rather than a bare string.
        ApiSubscribe(Api.getApiService().SetFeedBack(token,new FeedbackRawBean(content)),observer);
    }
    public static void GetUserInfo(Observer<CommResult<UserBean>> observer, String token)
    {
        ApiSubscribe(Api.getApiService().GetUserInfo(token),observer);
    }
    public static void ModifyUserName(Observer<CommResult<UserBean>> observer, String token, String nickname)
    {
        // As with feedback, the new nickname goes out inside a ModifyUserNameBean, while the token
        // stays a separate argument.
        ApiSubscribe(Api.getApiService().ModifyUserName(token,new ModifyUserNameBean(nickname)),observer);
    }

    public static void LoginByCode(Observer<CommResult<TokenBean>> observer, String phone, String code, String appid)
    {
        ApiSubscribe(Api.getApiService().LoginByCode(phone, code, appid), observer);
    }
    public static void DestroyToken(Observer<CommResult<MessageBean>> observer, String token)
    {
        ApiSubscribe(Api.getApiService().DestroyToken(token),observer);
    }
    public static void UpdateAvatar(Observer<CommResult<UpLoadBean>> observer, String token, RequestBody body)
    {
        // The RequestBody is built by the caller and forwarded untouched alongside the token.
        ApiSubscribe(Api.getApiService().UpdateAvatar(token,body),observer);
    }
    /**
     * This is the only call here that takes nothing but the observer.
     */
    public static void GetFaq(Observer<CommResult<FaqBean>> observer)
    {
        ApiSubscribe(Api.getApiService().GetFaq(),observer);
    }
    public static void ModifyUserPhone(Observer<CommResult<UserBean>> observer, String token, String phone)
    {
        // The new phone number is wrapped in a ModifyUserPhoneBean before forwarding.
        ApiSubscribe(Api.getApiService().ModifyUserPhone(token,new ModifyUserPhoneBean(phone)),observer);
    }
    public static void ModifyUserAvator(Observer<CommResult<UserBean>> observer, String token, String avator)
    {
        // The avator string is wrapped in a ModifyUserAvator object, the request class with the
        // same name as this method.
        ApiSubscribe(Api.getApiService().ModifyUserAvator(token,new ModifyUserAvator(avator)),observer);
    }
    public static void GetWeather(Observer<CommResult<WeatherBean>> observer, String token, String lat, String lon)
    {
        // Latitude and longitude follow the token as strings, in the order lat then lon.
        ApiSubscribe(Api.getApiService().GetWeather(token,lat,lon),observer);
    }
    public static void CheckCode(Observer<CommResult> observer, String phone, String code)
    {
        // The observer takes a raw CommResult, so no message type is declared for this response.
        ApiSubscribe(Api.getApiService().CheckCode(phone, code),observer);
    }
    /**
     * Forwards to the service method spelled BindDevie, and iotId and productKey keep their
     * positions.
     */
    public static void BindDevice(Observer<CommResult<DeviceBindTBean>> observer, String token,String iotId,String productKey)
    {
        ApiSubscribe(Api.getApiService().BindDevie(token,iotId,productKey),observer);
    }
    public static void TUnBindDevie(Observer<CommResult<DeviceBindTBean>> observer, String token, String deviceID)
    {
        // Forwards the device ID as given; unlike BindDevice, no productKey is sent.
        ApiSubscribe(Api.getApiService().TUnBindDevie(token,deviceID),observer);
    }
    public static void TNotify(Observer<CommResult<DeviceBindTBean>> observer, String token, String clientId, String platform)
    {
        // clientId and platform are forwarded after the token in that order.
        ApiSubscribe(Api.getApiService().TNotify(token, clientId, platform), observer);
    }
    public static void GetError(Observer<CommResult<ErrorBean>> observer, String token, String page)
    {
        // Forwards to the service method named GetErrorList; page stays a string, so the caller
        // formats any page number.
        ApiSubscribe(Api.getApiService().GetErrorList(token,page),observer);
    }
    public static void DeleteError(Observer<CommResult> observer, String token, String id)
    {
        // Like CheckCode, the observer takes a raw CommResult with no message type.
        ApiSubscribe(Api.getApiService().DeleteError(token,id),observer);
    }
    /**
     * Arguments are forwarded in the order they are received: iotId, latitude, longitude, country,
     * province, city, productKey, address.
     */
    public static void SubLatLong(Observer<CommResult<LatLongBean>> observer, String token, String iotId, String latitude, String longitude,String country, String province, String city, String productKey, String address)
    {
        ApiSubscribe(Api.getApiService().SubLatLong(token,iotId,latitude,longitude,country,province,city,productKey,address),observer);
    }
}
