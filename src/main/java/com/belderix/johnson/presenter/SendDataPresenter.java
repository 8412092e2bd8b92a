/*
 * Sends control values to a device and loads its state for a control screen, all through one
 * SendDataModel. getError checks the device's last event and calls the view's toGetInfo when it
 * shows no fault. getDeviceBaseInfo reads the online status and fetches the operation items unless
 * the device is offline. sendData sends one key and value, and sendAutoData sends a set of
 * automatic-mode values, both behind a sending dialog. onDestroy keeps the view, and no callback
 * checks it for null.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.DeviceBaseInfoBean;
import com.belderix.johnson.bean.DeviceErrorBean;
import com.belderix.johnson.bean.DeviceOpreationBean;
import com.belderix.johnson.bean.SendDataResultBean;
import com.belderix.johnson.contract.SendDataContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.SendDataModel;

public class SendDataPresenter implements SendDataContract.ISendDataPresenter {

    SendDataContract.ISendDataView iSendDataView;
    SendDataContract.ISendDataModel iSendDataModel;

    public SendDataPresenter(SendDataContract.ISendDataView iSendDataView) {
        this.iSendDataView = iSendDataView;
        this.iSendDataModel = new SendDataModel();
    }

    /**
     * Does nothing, so the view reference is kept for the presenter's lifetime.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void sendData(final Context context, String iotId,  final String key, String value) {

        iSendDataView.showLoadingDialog(context.getResources().getString(R.string.sending));

        iSendDataModel.sendData(context, iotId, key, value, new OnHttpCallBackListener<SendDataResultBean>() {

            @Override
            public void onSuccessful(SendDataResultBean bean) {

            }

            @Override
            public void onSuccessStr(String message) {

                iSendDataView.dismissLoading();

                // Only a PowerSwitch change makes the view call getStatus; other keys just close
                // the dialog.
                if(key.equals("PowerSwitch")) {

                    iSendDataView.getStatus();

                }

            }

            @Override
            public void onFaild(String message) {

                // On failure the toast is shown before the dialog closes.
                iSendDataView.showToast(message);
                iSendDataView.dismissLoading();

            }
        });

    }

    @Override
    public void getDeviceBaseInfo(final Context context, final String iotId) {

        // The full-screen dialog opened here is closed in the offline branch, after the items
        // load, or when this request or the items request fails.
        iSendDataView.showFullScreenDialog();

        iSendDataModel.getDeviceBaseInfo(context, iotId, new OnHttpCallBackListener<DeviceBaseInfoBean>() {

            @Override
            public void onSuccessful(DeviceBaseInfoBean bean) {

                // 状态 "3" 表示设备离线
                if(bean.getStatus().equals("3")) {

                    iSendDataView.unConnectStatus();
                    iSendDataView.dissmissFullScreent();

                } else {

                    // Operation items are fetched only when the status is not "3", using the same
                    // iotId.
                    iSendDataModel.getDeviceItem(context, iotId, new OnHttpCallBackListener<DeviceOpreationBean>() {

                        // This bean holds the operation items and hides the base-info bean of the
                        // outer callback.
                        @Override
                        public void onSuccessful(DeviceOpreationBean bean) {

                            iSendDataView.dissmissFullScreent();
                            iSendDataView.ConnectStatus(bean);

                        }

                        @Override
                        public void onSuccessStr(String message) {

                        }

                        @Override
                        public void onFaild(String message) {

                            iSendDataView.dissmissFullScreent();

                            iSendDataView.showToast(message);

                        }
                    });

                }

            }

            @Override
            public void onSuccessStr(String message) {

            }

            @Override
            public void onFaild(String message) {

                // On failure the dialog closes without a toast, unlike a failure of the items
                // request.
                iSendDataView.dissmissFullScreent();

            }
        });

    }

    @Override
    public void sendAutoData(final Context context, String iotId, int workMode, int targetTemperature, int windSpeed) {

        iSendDataView.showLoadingDialog(context.getResources().getString(R.string.sending));

        iSendDataModel.sendAutoData(context, iotId, workMode, targetTemperature, windSpeed, new OnHttpCallBackListener<SendDataResultBean>() {

            @Override
            public void onSuccessful(SendDataResultBean bean) {

            }

            @Override
            public void onSuccessStr(String message) {

                iSendDataView.dismissLoading();

            }

            @Override
            public void onFaild(String message) {

                iSendDataView.dismissLoading();
                iSendDataView.showToast(message);

            }
        });

    }

    @Override
    public void getError(Context context, String iotId) {

        iSendDataView.showFullScreenDialog();

        iSendDataModel.getError(context, iotId, new OnHttpCallBackListener<DeviceErrorBean>() {

            @Override
            public void onSuccessful(DeviceErrorBean bean) {

                // Every error code other than "0" counts as a fault. For example "0" calls
                // toGetInfo, and "12" closes the dialog and passes the whole bean to toShowFail.
                if(!bean.getEventBody().getErrorCode().equals("0")) {

                    iSendDataView.dissmissFullScreent();

                    iSendDataView.toShowFail(bean);

                }else {

                    // The full-screen dialog stays open on this branch while the view goes on with
                    // toGetInfo.
                    iSendDataView.toGetInfo();

                }

            }

            @Override
            public void onSuccessStr(String message) {

                // The device has no recorded event, so no fault either.
                iSendDataView.toGetInfo();

            }

            @Override
            public void onFaild(String message) {

                // On failure the dialog closes and the message is shown.
                iSendDataView.dissmissFullScreent();

                iSendDataView.showToast(message);

            }
        });
    }



}
