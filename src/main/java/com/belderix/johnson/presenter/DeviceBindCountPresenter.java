/*
 * Loads one page of a device's bind count list for the view through a DeviceBindCountModel that it
 * creates itself. A loading dialog is shown before the request and is dismissed on either outcome.
 * On success the returned data goes to the view's adapter, and on failure the message is shown as
 * a toast.
 */
package com.belderix.johnson.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belderix.johnson.bean.BindDeviceCountResultBean;
import com.belderix.johnson.contract.DeviceBindCountContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.DeviceBindCountModel;
import com.belderix.johnson.utils.JSHelper;

public class DeviceBindCountPresenter implements DeviceBindCountContract.IDeviceBindPresenter {

    DeviceBindCountContract.IDeviceBindCountView iDeviceBindCountView;
    DeviceBindCountContract.IDeviceBindCountModel iDeviceBindCountModel;

    public DeviceBindCountPresenter(DeviceBindCountContract.IDeviceBindCountView iDeviceBindCountView) {
        this.iDeviceBindCountView = iDeviceBindCountView;
        iDeviceBindCountModel = new DeviceBindCountModel();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getDeviceBindCount(Context context, String iotId, String pageNo, String pageSize) {
        iDeviceBindCountView.showLoadingDialog();
        iDeviceBindCountModel.getDeviceBindCount(context, iotId, pageNo, pageSize, new OnHttpCallBackListener<BindDeviceCountResultBean>() {
            @Override
            public void onSuccessful(BindDeviceCountResultBean bindDeviceCountResultBean) {
                iDeviceBindCountView.dismissLoadingDialog();
                // bindDeviceCountResultBean must not be null, since getData is called on it
                // directly.
                iDeviceBindCountView.setAdapter(bindDeviceCountResultBean.getData());

            }

            @Override
            public void onFaild(String msg) {
                iDeviceBindCountView.dismissLoadingDialog();
                // Posting to the main looper runs the toast on the UI thread, whatever thread
                // onFaild was called on. The lambda captures context and msg, which is why both
                // must stay effectively final.
                new Handler(Looper.getMainLooper()).post(() -> JSHelper.ShowToast(context, msg));

            }

            @Override
            public void onSuccessStr(String msg) {

            }
        });
    }
}
