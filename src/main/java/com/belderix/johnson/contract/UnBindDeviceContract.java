/*
 * Declares the interfaces for showing a device's base info and bind count and for unbinding it.
 * There are two unbind calls: unBindDevice, keyed only by did and returning QrResultBean, and
 * TunBindDevice. The presenter and model declare the same four operations, and each model method
 * adds a listener. The view's setData and setBindCountData take the beans that getDeviceBaseInfo
 * and GetBindCount return.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.DeviceBaseInfoBean;
import com.belderix.johnson.bean.DeviceBindBean;
import com.belderix.johnson.bean.DeviceBindTBean;
import com.belderix.johnson.bean.QrResultBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

public class UnBindDeviceContract {

    public interface IUnBindDeviceView {
        void setData(DeviceBaseInfoBean bean);

        void ToUnBInd();

        void showToast(String msg);

        void toFinish();

        void showLoadingDialog(String msg);

        void dismissLoadingDialog();

        void setBindCountData(DeviceBindBean bean);

        void dismissDialog();
    }

    public interface IUnBindDevicePresenter extends BasePresenter {
        void unBindDevice(Context mContext, String did);

        void getDeviceBaseInfo(Context mContext, String did);

        /**
         * Takes the access token besides the did, unlike unBindDevice. Its result wraps DeviceBindTBean,
         * the same type that TNotify in LoginContract returns.
         */
        void TunBindDevice(Context mContext, String token, String did);

        void GetBindCount(Context mContext,String did);
    }

    public interface IUnBindDeviceModel {
        void unBindDevice(Context mContext, String did, OnHttpCallBackListener<QrResultBean> onHttpCallBackListener);

        void getDeviceBaseInfo(Context mContext, String did, OnHttpCallBackListener<DeviceBaseInfoBean> onHttpCallBackListener);

        void TunBindDevice(Context mContext, String token, String did, OnHttpCallBackListener<CommResult<DeviceBindTBean>> onHttpCallBackListener);

        void GetBindCount(Context mContext,String did,OnHttpCallBackListener<DeviceBindBean> onHttpCallBackListener);
    }

}
