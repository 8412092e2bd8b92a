/*
 * Declares the interfaces for reading and controlling one device identified by did. The presenter
 * exposes sendData, getDeviceBaseInfo, sendAutoData and getError. The model also has
 * getDeviceItem, whose DeviceOpreationBean result is the type the view's ConnectStatus takes.
 * Results are plain beans, not CommResult wrappers.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.DeviceBaseInfoBean;
import com.belderix.johnson.bean.DeviceErrorBean;
import com.belderix.johnson.bean.DeviceOpreationBean;
import com.belderix.johnson.bean.SendDataResultBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

public class SendDataContract {
    public interface ISendDataView {
        /**
         * The final modifiers on showToast and ConnectStatus parameters have no effect on
         * implementing classes, since Java does not carry them over from an interface.
         */
        void showToast(final String msg);

        void showFullScreenDialog();

        void ConnectStatus(final DeviceOpreationBean bean);

        void unConnectStatus();

        void getStatus();

        /**
         * Takes the DeviceErrorBean type that getError returns.
         */
        void toShowFail(DeviceErrorBean bean);

        void showLoadingDialog(String msg);

        void dismissLoading();

        /**
         * This dismissal is declared apart from dismissLoading, so the full-screen dialog and the
         * loading dialog can be closed independently.
         */
        void dissmissFullScreent();

        void toGetInfo();
    }

    public interface ISendDataModel {
        /**
         * attr and value are plain Strings; this interface does not check their format.
         */
        void sendData(Context mContext, String did, String attr, String value,
                      OnHttpCallBackListener<SendDataResultBean> onHttpCallBackListener);

        void getDeviceBaseInfo(Context mContext, String did,
                               OnHttpCallBackListener<DeviceBaseInfoBean> onHttpCallBackListener);

        /**
         * workMode, targetTemperature and windSpeed are plain ints; this interface does not fix their ranges.
         */
        void sendAutoData(Context mContext, String did, int workMode,
                          int targetTemperature, int windSpeed,
                          OnHttpCallBackListener<SendDataResultBean> onHttpCallBackListener);

        void getError(Context mContext, String did,
                      OnHttpCallBackListener<DeviceErrorBean> onHttpCallBackListener);

        void getDeviceItem(Context mContext,String did, OnHttpCallBackListener<DeviceOpreationBean> onHttpCallBackListener);
    }

    public interface ISendDataPresenter extends BasePresenter {
        void sendData(Context mContext, String did, String attr, String value);

        void getDeviceBaseInfo(Context mContext, String did);

        void sendAutoData(Context mContext, String did,
                          int workMode, int targetTemperature, int windSpeed);

        void getError(Context mContext, String did);
    }

}
