/*
 * Coordinates the add-device screen with an AddDeviceModel that it creates itself. Every call
 * forwards to the model, which reports through an anonymous OnHttpCallBackListener, and the
 * presenter turns the outcome into view calls. getConfigDevice fills the view's list of
 * configurable devices. bindDevice hands the iotId from the model's success string to view.toBind
 * together with the productKey. TBindDevice and SubLatLong also report their outcomes as toasts.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.AddDeviceBean;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.DeviceBindTBean;
import com.belderix.johnson.bean.LatLongBean;
import com.belderix.johnson.contract.AddDeviceContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.AddDeviceModel;

import java.util.List;

public class AddDevicePresenter implements AddDeviceContract.IAddDevicePresenter {


    /**
     * This is nulled in onDestroy. Any model callback that arrives afterwards and touches the view
     * would hit a null reference, so onDestroy must come after all pending requests.
     */
    private AddDeviceContract.IAddDeviceView iAddDeviceView;
    private AddDeviceContract.IAddDeviceModel iAddDeviceModel;

    public AddDevicePresenter(AddDeviceContract.IAddDeviceView iAddDeviceView) {
        this.iAddDeviceView = iAddDeviceView;
        iAddDeviceModel = new AddDeviceModel();
    }

    @Override
    public void getConfigDevice(final Context context) {
        iAddDeviceModel.getConfigDevice(context, new OnHttpCallBackListener<List<AddDeviceBean>>() {
            @Override
            public void onSuccessful(List<AddDeviceBean> beanList) {
                iAddDeviceView.setCanConfigData(beanList);
            }

            @Override
            public void onFaild(String msg) {
                iAddDeviceView.showToast(msg);
            }

            @Override
            public void onSuccessStr(String msg) {

            }


        });
    }

    @Override
    public void bindDevice(final Context context, final String productKey, String deviceName, final String token) {

        iAddDeviceModel.bindDevice(context, productKey, deviceName, token, new OnHttpCallBackListener<List<AddDeviceBean>>() {
            @Override
            public void onSuccessful(List<AddDeviceBean> beanList) {

            }

            @Override
            public void onFaild(String msg) {
                iAddDeviceView.showToast(msg);
            }

            @Override
            public void onSuccessStr(String iotId) {
                iAddDeviceView.showToast(context.getResources().getString(R.string.bindsuccess));
                iAddDeviceView.toBind(iotId, productKey);
            }
        });
    }

    @Override
    public void TBindDevice(final Context context, String token, final String iotId, String productKey) {
        iAddDeviceModel.TBindDevice(context, token, iotId, productKey, new OnHttpCallBackListener<CommResult<DeviceBindTBean>>() {
            @Override
            public void onSuccessful(CommResult<DeviceBindTBean> mcommResult) {
            }

            @Override
            public void onFaild(String msg) {
                iAddDeviceView.showToast(msg);
            }

            // The success text is shown as a toast, and then the view moves on to naming the
            // device with the iotId that was captured when the call was made.
            @Override
            public void onSuccessStr(String msg) {
                iAddDeviceView.showToast(msg);
                iAddDeviceView.toModifyName(iotId);
            }
        });
    }

    @Override
    public void onDestroy() {
        iAddDeviceView = null;
        System.gc();
    }

    @Override
    public void SubLatLong(Context context, String token, String iotId, String longitude, String latitude, String country, String province, String city, String productKey) {
        // Supplies an empty string for the model's extra parameter, and only toasts the result in
        // both directions.
        iAddDeviceModel.SubLatLong(context, token, iotId, longitude, latitude, country, province, city, productKey, "", new OnHttpCallBackListener<CommResult<LatLongBean>>() {
            @Override
            public void onSuccessful(CommResult<LatLongBean> mcommResult) {

            }

            @Override
            public void onFaild(String msg) {
                iAddDeviceView.showToast(msg);
            }

            @Override
            public void onSuccessStr(String msg) {
                iAddDeviceView.showToast(msg);
            }
        });
    }

}
