/*
 * Drives a device-unbinding screen through UnBindDeviceModel. It loads the device's base info and
 * its bind count, and it unbinds by two routes: unBindDevice with the iotId alone and
 * TunBindDevice with a token as well. Each result goes to one view, which owns a loading dialog
 * and a second dialog that several failure paths close. onDestroy keeps the view, and no callback
 * checks it for null.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.DeviceBaseInfoBean;
import com.belderix.johnson.bean.DeviceBindBean;
import com.belderix.johnson.bean.DeviceBindTBean;
import com.belderix.johnson.bean.QrResultBean;
import com.belderix.johnson.contract.UnBindDeviceContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.UnBindDeviceModel;

public class UnBindDevicePresenter implements UnBindDeviceContract.IUnBindDevicePresenter {

    UnBindDeviceContract.IUnBindDeviceView iUnBindDeviceView;
    UnBindDeviceContract.IUnBindDeviceModel iUnBindDeviceModel;

    public UnBindDevicePresenter(UnBindDeviceContract.IUnBindDeviceView iUnBindDeviceView) {
        this.iUnBindDeviceView = iUnBindDeviceView;
        this.iUnBindDeviceModel = new UnBindDeviceModel();
    }

    /**
     * Does nothing, so the view reference is kept for the presenter's lifetime.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void unBindDevice(final Context context, String iotId) {

        iUnBindDeviceView.showLoadingDialog(context.getResources().getString(R.string.unbinding));

        iUnBindDeviceModel.unBindDevice(context, iotId, new OnHttpCallBackListener<QrResultBean>() {

            @Override
            public void onSuccessful(QrResultBean bean) {

            }

            // Success arrives as a plain string whose text is not used. Only ToUnBInd is called,
            // and the loading dialog is left to the view.
            @Override
            public void onSuccessStr(String message) {

                iUnBindDeviceView.ToUnBInd();

            }

            @Override
            public void onFaild(String message) {

                // On failure both the second dialog is closed and the message is shown.
                iUnBindDeviceView.dismissDialog();
                iUnBindDeviceView.showToast(message);

            }
        });

    }

    @Override
    public void getDeviceBaseInfo(final Context context, String iotId) {

        iUnBindDeviceView.showLoadingDialog(context.getResources().getString(R.string.getting));

        iUnBindDeviceModel.getDeviceBaseInfo(context, iotId, new OnHttpCallBackListener<DeviceBaseInfoBean>() {

            @Override
            public void onSuccessful(DeviceBaseInfoBean  bean) {

                iUnBindDeviceView.dismissLoadingDialog();
                iUnBindDeviceView.setData(bean);

            }

            @Override
            public void onSuccessStr(String message) {

            }

            @Override
            public void onFaild(String message) {

                iUnBindDeviceView.dismissLoadingDialog();
                iUnBindDeviceView.showToast(message);

            }
        });

    }

    @Override
    public void GetBindCount(final Context context, String iotId) {

        iUnBindDeviceModel.GetBindCount(context, iotId, new OnHttpCallBackListener<DeviceBindBean>() {

            @Override
            public void onSuccessful(DeviceBindBean bean) {

                iUnBindDeviceView.setBindCountData(bean);

            }

            @Override
            public void onSuccessStr(String message) {

            }

            @Override
            public void onFaild(String message) {

                // A failure closes the second dialog, not the loading one, because this request
                // opened none.
                iUnBindDeviceView.dismissDialog();
                iUnBindDeviceView.showToast(message);

            }
        });

    }

    @Override
    public void TunBindDevice(final Context context, String token, String iotId) {

        // token and iotId are passed on unchanged. Success arrives through onSuccessStr and closes
        // both dialogs before finishing.
        iUnBindDeviceModel.TunBindDevice(context, token, iotId, new OnHttpCallBackListener<CommResult<DeviceBindTBean>>() {

            @Override
            public void onSuccessful(CommResult<DeviceBindTBean>  result) {

            }

            @Override
            public void onSuccessStr(String message) {

                iUnBindDeviceView.dismissLoadingDialog();
                iUnBindDeviceView.dismissDialog();
                iUnBindDeviceView.toFinish();

            }

            // On failure only the second dialog closes, and the loading dialog stays as it was.
            @Override
            public void onFaild(String message) {

                iUnBindDeviceView.dismissDialog();
                iUnBindDeviceView.showToast(message);

            }
        });

    }
}
