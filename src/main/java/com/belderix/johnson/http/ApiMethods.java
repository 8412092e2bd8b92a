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

/**
 * Static wrappers that pair each ApiService call with a caller-supplied Observer through
 * ApiSubscribe. None of them inspect the result; the observer sees every outcome.
 */
public class ApiMethods {
    /**
     * Runs the request and its disposal on the io scheduler and delivers onNext, onError and
     * onComplete on the Android main thread, so observers may touch views directly. Subscription
     * starts at once, and the caller gets the Disposable only through onSubscribe.
     */
    public static void ApiSubscribe(Observable observable, Observer observer){
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Content_Type is passed straight through as the first service argument here and in every
     * method below. AddDeviceModel passes a token in that slot.
     */
    public static void CheckPhoneNum(Observer<CommResult<Message>> observer,String Content_Type,String phoneNum)
    {
        ApiSubscribe(Api.getApiService().CheckPhoneNum(Content_Type,phoneNum),observer);
    }
    public static void SendCode(Observer<CommResult<MessageBean>> observer, String Content_Type, String phone, String type)
    {
        ApiSubscribe(Api.getApiService().SendCode(Content_Type, phone, type), observer);
    }
    public static void RegistPhone(Observer<CommResult<TokenBean>> observer, String Content_Type, String number, String code)
    {
        ApiSubscribe(Api.getApiService().RegistPhone(Content_Type, number, code), observer);
    }
    public static void SetPass(Observer<CommResult<SetPassMsgBean>> observer, String Content_Type, String pass)
    {
        ApiSubscribe(Api.getApiService().SetPass(Content_Type, pass), observer);
    }
    public static void Login(Observer<CommResult<TokenBean>> observer, String Content_Type, String username, String password)
    {
        ApiSubscribe(Api.getApiService().Login(Content_Type, username, password), observer);
    }
    public static void SetFeedBack(Observer<CommResult<FeedBackMessageBean>> observer, String Content_Type, String content)
    {
        // The raw content string is wrapped in FeedbackRawBean before sending. ModifyUserName,
        // ModifyUserPhone and ModifyUserAvator wrap their single value the same way.
        ApiSubscribe(Api.getApiService().SetFeedBack(Content_Type,new FeedbackRawBean(content)),observer);
    }
    public static void GetUserInfo(Observer<CommResult<UserBean>> observer, String Content_Type)
    {
        ApiSubscribe(Api.getApiService().GetUserInfo(Content_Type),observer);
    }
    public static void ModifyUserName(Observer<CommResult<UserBean>> observer, String Content_Type, String nickname)
    {
        ApiSubscribe(Api.getApiService().ModifyUserName(Content_Type,new ModifyUserNameBean(nickname)),observer);
    }

    public static void LoginByCode(Observer<CommResult<TokenBean>> observer, String Content_Type, String number, String code)
    {
        ApiSubscribe(Api.getApiService().LoginByCode(Content_Type, number, code), observer);
    }
    public static void DestroyToken(Observer<CommResult<MessageBean>> observer, String Content_Type)
    {
        ApiSubscribe(Api.getApiService().DestroyToken(Content_Type),observer);
    }
    public static void UpdateAvatar(Observer<CommResult<UpLoadBean>> observer, String Content_Type, RequestBody body)
    {
        ApiSubscribe(Api.getApiService().UpdateAvatar(Content_Type,body),observer);
    }
    /**
     * This is the only call here that takes no Content_Type argument.
     */
    public static void GetFaq(Observer<CommResult<FaqBean>> observer)
    {
        ApiSubscribe(Api.getApiService().GetFaq(),observer);
    }
    public static void ModifyUserPhone(Observer<CommResult<UserBean>> observer, String Content_Type, String phone)
    {
        ApiSubscribe(Api.getApiService().ModifyUserPhone(Content_Type,new ModifyUserPhoneBean(phone)),observer);
    }
    public static void ModifyUserAvator(Observer<CommResult<UserBean>> observer, String Content_Type, String avator)
    {
        ApiSubscribe(Api.getApiService().ModifyUserAvator(Content_Type,new ModifyUserAvator(avator)),observer);
    }
    public static void GetWeather(Observer<CommResult<WeatherBean>> observer, String Content_Type, String date, String city)
    {
        ApiSubscribe(Api.getApiService().GetWeather(Content_Type,date,city),observer);
    }
    public static void CheckCode(Observer<CommResult> observer, String Content_Type, String code)
    {
        ApiSubscribe(Api.getApiService().CheckCode(Content_Type, code),observer);
    }
    /**
     * Forwards to the service method spelled BindDevie, and productKey and deviceName keep their
     * positions.
     */
    public static void BindDevice(Observer<CommResult<DeviceBindTBean>> observer, String Content_Type,String productKey,String deviceName)
    {
        ApiSubscribe(Api.getApiService().BindDevie(Content_Type,productKey,deviceName),observer);
    }
    public static void TUnBindDevie(Observer<CommResult<DeviceBindTBean>> observer, String Content_Type, String deviceID)
    {
        ApiSubscribe(Api.getApiService().TUnBindDevie(Content_Type,deviceID),observer);
    }
    public static void TNotify(Observer<CommResult<DeviceBindTBean>> observer, String Content_Type, String productKey, String deviceName)
    {
        ApiSubscribe(Api.getApiService().TNotify(Content_Type, productKey, deviceName), observer);
    }
    public static void GetError(Observer<CommResult<ErrorBean>> observer, String Content_Type, String deviceName)
    {
        ApiSubscribe(Api.getApiService().GetErrorList(Content_Type,deviceName),observer);
    }
    public static void DeleteError(Observer<CommResult> observer, String Content_Type, String pk)
    {
        ApiSubscribe(Api.getApiService().DeleteError(Content_Type,pk),observer);
    }
    /**
     * Arguments are forwarded in the order they are received: pk, dn, lon, lat, then the four
     * address parts.
     */
    public static void SubLatLong(Observer<CommResult<LatLongBean>> observer, String Content_Type, String pk, String dn, String lon, String lat,String provinceName, String cityName, String districtName, String addr)
    {
        ApiSubscribe(Api.getApiService().SubLatLong(Content_Type,pk,dn,lon,lat,provinceName,cityName,districtName,addr),observer);
    }
}
