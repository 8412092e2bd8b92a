/*
 * Declares the view, presenter and model roles for the device list screen. The view calls the
 * presenter with a Context and plain values, and each model method mirrors a presenter method with
 * an extra OnHttpCallBackListener typed to that request's reply. The view side offers setters, a
 * toast, dialog control and navigation calls for the results. Device calls are keyed by iotId, and
 * calls that take a token receive it from the caller.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.AddDeviceBean;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.ConditionBean;
import com.belderix.johnson.bean.DeviceBean;
import com.belderix.johnson.bean.DeviceBindTBean;
import com.belderix.johnson.bean.DeviceOpreationBean;
import com.belderix.johnson.bean.IotListBean;
import com.belderix.johnson.bean.LatLongBean;
import com.belderix.johnson.bean.MessageBean;
import com.belderix.johnson.bean.SendDataResultBean;
import com.belderix.johnson.bean.WeatherBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import java.util.List;

/**
 * Interfaces for the device list screen: list, weather, binding, control and logout.
 */
public class DeviceContract {
    public interface IDeviceView {
        void setInitAdapter(List<DeviceBean> list);

        void dismissRefreshData();

        void setWeather(ConditionBean conditionBean);

        void showLoadingDialog(String s);

        void dismissDialog();

        void showToast(String errorMsg);

        void setDeviceDetial(DeviceOpreationBean deviceOpreationBean);

        void ExitSuccess();

        void setStatus(String status, String iotId);

        void toTBind(String iotId, String pk);

        void toModifyName(String iotId);

        void toReLogin();
    }

    public interface IDevicePresenter extends BasePresenter {
        /**
         * Paging arrives as ints here and in the model, unlike the string paging of the other
         * contracts.
         */
        void initGetData(Context mContext, int pageindex, int pageSize);

        void getWeather(Context context, String token, String latitude, String longitude);

        void bindDeviceByCode(Context context, String QRCode);

        void GetDeviceDetial(Context context, String iot_id);

        void ExitLogin(Context context, String accessToken);

        void sendData(Context context, String iot_id, String key, String value);

        void bindDevice(Context context, String productKey, String deviceName, String token);

        void TBindDevice(Context context, String accesToken, String iot_id, String productKey);

        /**
         * Longitude comes before latitude here, the reverse of getWeather. ApiService.SubLatLong
         * takes latitude first, so mapping these values onto it must go by name, not by position.
         */
        void SubLatLong(Context context, String accesToken, String iot_id, String longitude, String latitude,
                        String country, String province, String city, String productKey);
    }

    public interface IDeviceModel {
        /**
         * The model answers with a bare List<DeviceBean>, not a CommResult wrapper like most other
         * replies in this contract.
         */
        void initGetData(Context context, int pageNo, int pageSize, OnHttpCallBackListener<List<DeviceBean>> onHttpCallBackListener);

        void getWeather(Context context, String token, String latitude, String longitude, OnHttpCallBackListener<WeatherBean> onHttpCallBackListener);

        /**
         * The QR code becomes qrKey here and the reply is an IotListBean, a different type from
         * bindDevice's List<AddDeviceBean>.
         */
        void bindDeviceByCode(Context context, String qrKey, OnHttpCallBackListener<IotListBean> onHttpCallBackListener);

        void GetDeviceDetial(Context context, String IotId, OnHttpCallBackListener<DeviceOpreationBean> deviceOpreationBeanOnHttpCallBackListener);

        /**
         * Same signature and reply type as ExitLoginContract's model, CommResult<MessageBean>,
         * which is also the type ApiService.DestroyToken returns.
         */
        void ExitLogin(Context context, String token, OnHttpCallBackListener<CommResult<MessageBean>> onHttpCallBackListener);

        void sendData(Context context, String iotId, String key, String value, OnHttpCallBackListener<SendDataResultBean> onHttpCallBackListener);

        void bindDevice(Context context, String productKey, String devicName, String token, OnHttpCallBackListener<List<AddDeviceBean>> onHttpCallBackListener);

        /**
         * Replies with CommResult<DeviceBindTBean>, the type ApiService.BindDevie returns for the
         * same iotId and productKey pair.
         */
        void TBindDevice(Context context, String token, String iotId, String productKey, OnHttpCallBackListener<CommResult<DeviceBindTBean>> onHttpCallBackListener);

        void SubLatLong(Context context, String token, String iotId, String longitude, String latitude, String country, String province, String city,
                        String productKey, OnHttpCallBackListener<CommResult<LatLongBean>> onHttpCallBackListener);
    }
}
