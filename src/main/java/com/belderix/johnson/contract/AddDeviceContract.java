/*
 * Groups three interfaces for adding a device. The view receives progress, product lists, toasts
 * and navigation calls; the presenter takes the user's actions; the model does the network work
 * and answers through OnHttpCallBackListener. Each model method takes the same inputs as its
 * presenter counterpart plus a listener, except SubLatLong, which also takes an address.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.AddDeviceBean;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.DeviceBindTBean;
import com.belderix.johnson.bean.LatLongBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import java.util.List;

/**
 * Interfaces for listing configurable products and binding a newly configured device.
 */
public class AddDeviceContract {
    public interface IAddDeviceView {
        void showLoading(String msg);

        void setCanConfigData(List<AddDeviceBean> configBeans);

        void showToast(String msg);

        /**
         * toBind passes the view both the bound device id and the product key, while toModifyName
         * passes only the id.
         */
        void toBind(String iotId, String productKey);

        void toModifyName(String iotId);
    }

    public interface IAddDevicePresenter extends BasePresenter {
        void getConfigDevice(Context context);

        void bindDevice(Context context, String productKey, String deviceName, String token);

        void TBindDevice(Context context, String token, String iotId, String productKey);

        void SubLatLong(Context context, String token, String iotId, String longitude, String latitude, String country, String province, String city, String productKey);
    }

    public interface IAddDeviceModel {
        void getConfigDevice(Context context, OnHttpCallBackListener<List<AddDeviceBean>> onHttpCallBackListener);

        void bindDevice(Context context, String productKey, String deviceName, String token, OnHttpCallBackListener<List<AddDeviceBean>> onHttpCallBackListener);

        void TBindDevice(Context context, String Token, String iotId, String productKey, OnHttpCallBackListener<CommResult<DeviceBindTBean>> onHttpCallBackListener);

        /**
         * addr has no matching presenter parameter, so the presenter has to supply it itself when
         * calling the model.
         */
        void SubLatLong(Context context, String Token, String iotId, String longitude, String latitude, String country, String province, String city, String productKey, String addr, OnHttpCallBackListener<CommResult<LatLongBean>> onHttpCallBackListener);
    }
}
