/*
 * Declares the view, presenter and model roles for a paged list of the users bound to one device.
 * The presenter takes the device id and paging values as strings. The model reports a
 * BindDeviceCountResultBean through its listener, and the view receives the user list and
 * show/dismiss calls for a loading dialog.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.BindDeviceCountResultBean;
import com.belderix.johnson.bean.DeviceBindUserBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import java.util.List;

/**
 * Interfaces for listing the users bound to one device.
 */
public class DeviceBindCountContract {
    public interface IDeviceBindCountView {
        void setAdapter(List<DeviceBindUserBean> deviceBindCountBeans);

        void showLoadingDialog();

        void dismissLoadingDialog();
    }

    public interface IDeviceBindPresenter extends BasePresenter {
        void getDeviceBindCount(Context context, String iotId, String pageNo, String pageSize);
    }

    public interface IDeviceBindCountModel {
        void getDeviceBindCount(Context context, String iotId, String pageNo, String pageSize, OnHttpCallBackListener<BindDeviceCountResultBean> onHttpCallBackListener);
    }
}
