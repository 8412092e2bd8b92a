/*
 * Connects the device screen to a DeviceModel. Each public method passes its arguments to the
 * matching model call with an anonymous OnHttpCallBackListener, and that listener turns the reply
 * into view updates such as lists, toasts, dialogs and screen changes. Each listener that touches
 * the view first returns if deviceView is null, so replies that arrive after onDestroy change
 * nothing. Binding flows pass ids onward: bindDeviceByCode and bindDevice hand an id to the view's
 * toTBind, and TBindDevice hands its iot_id to toModifyName.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.AddDeviceBean;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.DeviceBean;
import com.belderix.johnson.bean.DeviceBindTBean;
import com.belderix.johnson.bean.DeviceOpreationBean;
import com.belderix.johnson.bean.IotListBean;
import com.belderix.johnson.bean.LatLongBean;
import com.belderix.johnson.bean.MessageBean;
import com.belderix.johnson.bean.SendDataResultBean;
import com.belderix.johnson.bean.WeatherBean;
import com.belderix.johnson.contract.DeviceContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.DeviceModel;

import java.util.List;

public class DevicePresenter implements DeviceContract.IDevicePresenter {
    /**
     * Set in the constructor and cleared by onDestroy. Each callback that uses it checks it for
     * null first, because network replies can come back after the screen is gone.
     */
    DeviceContract.IDeviceView deviceView;
    /**
     * Created once in the constructor and never replaced, so all requests from this screen go
     * through the same DeviceModel.
     */
    DeviceContract.IDeviceModel deviceModel;

    public DevicePresenter(DeviceContract.IDeviceView deviceView) {
        this.deviceView = deviceView;
        deviceModel = new DeviceModel();
    }
    /**
     * 设备列表加载
     * @param mContext
     * @param pageindex
     * @param pageSize
     */
    @Override
    public void initGetData(Context mContext , int pageindex, int pageSize) {
        // The paging values go to the model unchanged. On success the received list goes to
        // setInitAdapter, and the refresh indicator is stopped in all three outcomes.
        deviceModel.initGetData(mContext, pageindex,pageSize, new OnHttpCallBackListener<List<DeviceBean>>() {
            @Override
            public void onSuccessful(List<DeviceBean> mlist) {
                if (deviceView == null) return;
                deviceView.setInitAdapter(mlist);
                deviceView.dismissRefreshData();
            }

            @Override
            public void onFaild(String faild) {
                if (deviceView == null) return;
                deviceView.dismissRefreshData();
                deviceView.showToast(faild);
            }

            // A string outcome here is treated as a lost session: the refresh indicator stops and
            // the view is sent back to login.
            @Override
            public void onSuccessStr(String s) {
                if (deviceView == null) return;
                deviceView.dismissRefreshData();
                deviceView.toReLogin();
            }
        });
    }


    /**
     * 获取天气
     *
     * @param context
     * @param token
     * @param latitude
     * @param longitude
     */
    @Override
    public void getWeather(final Context context, String token, String latitude, String longitude) {
        // Only the condition field of the WeatherBean reaches the view. A failure just stops the
        // refresh indicator with no message, and a string outcome is ignored.
        deviceModel.getWeather(context, token, latitude, longitude, new OnHttpCallBackListener<WeatherBean>() {
            @Override
            public void onSuccessful(WeatherBean weatherBean) {
                if (deviceView == null) return;
                deviceView.setWeather(weatherBean.getCondition());
            }

            @Override
            public void onFaild(String faild) {
                if (deviceView == null) return;
                deviceView.dismissRefreshData();
            }

            @Override
            public void onSuccessStr(String s) {

            }
        });
    }
    /**
     * 二维码绑定
     *
     * @param context
     * @param QRCode
     */
    @Override
    public void bindDeviceByCode(final Context context, String QRCode) {
        // The dialog text comes from string resources, so it follows the device language.
        // onSuccessful and onFaild close this dialog, while onSuccessStr does nothing.
        deviceView.showLoadingDialog(context.getResources().getString(R.string.devicebinding));
        deviceModel.bindDeviceByCode(context, QRCode, new OnHttpCallBackListener<IotListBean>() {
            @Override
            public void onSuccessful(IotListBean iotList) {
                if (deviceView == null) return;
                deviceView.dismissDialog();
                // Only the first id in the returned list is used. For a list ["a", "b"], the
                // success toast shows and toTBind gets "a" with an empty product key. If the first
                // entry is null, the dialog still closes but no toast or navigation follows.
                if (iotList.getIotIdList().get(0) != null) {
                    deviceView.showToast(context.getResources().getString(R.string.devicebindsuccess));
                    deviceView.toTBind(iotList.getIotIdList().get(0), "");//跳转设备绑定
                }

            }

            @Override
            public void onFaild(String faild) {
                if (deviceView == null) return;
                deviceView.dismissDialog();
                deviceView.showToast(faild);
            }

            @Override
            public void onSuccessStr(String s) {

            }
        });
    }

    /***
     *获取具体某个设备的状态信息
     * @param context
     * @param iot_id
     */
    @Override
    public void GetDeviceDetial(Context context, String iot_id) {
        // The detail bean is handed to the view as received. A failure reuses the list refresh
        // indicator and shows the message.
        deviceModel.GetDeviceDetial(context, iot_id, new OnHttpCallBackListener<DeviceOpreationBean>() {
            @Override
            public void onSuccessful(DeviceOpreationBean deviceOpreationBean) {
                if (deviceView == null) return;
                deviceView.setDeviceDetial(deviceOpreationBean);
            }

            @Override
            public void onFaild(String faild) {
                if (deviceView == null) return;
                deviceView.dismissRefreshData();
                deviceView.showToast(faild);
            }

            @Override
            public void onSuccessStr(String s) {

            }
        });
    }

    /***
     * 退出登录
     * @param context
     * @param accessToken
     */
    @Override
    public void ExitLogin(final Context context, String accessToken) {
        // For logout the string outcome, not the typed one, means success and calls ExitSuccess.
        // No loading dialog is shown for this request.
        deviceModel.ExitLogin(context, accessToken, new OnHttpCallBackListener<CommResult<MessageBean>>() {
            @Override
            public void onFaild(String faild) {
                if (deviceView == null) return;
                deviceView.showToast(faild);
            }

            @Override
            public void onSuccessStr(String s) {
                if (deviceView == null) return;
                deviceView.ExitSuccess();
            }

            @Override
            public void onSuccessful(CommResult<MessageBean> messageBeanCommResult) {

            }
        });
    }

    /**
     * 修改设备状态
     * @param context
     * @param iot_id
     * @param key
     * @param value
     */
    @Override
    public void sendData(final Context context, final String iot_id, final String key, final String value) {
        //设置
        deviceView.showLoadingDialog(context.getResources().getString(R.string.sending));
        // Success is signalled through onSuccessStr. The typed onSuccessful is empty, so the
        // sending dialog is closed only by the string or the failure outcome.
        deviceModel.sendData(context, iot_id, key, value, new OnHttpCallBackListener<SendDataResultBean>() {
            @Override
            public void onSuccessful(SendDataResultBean sendDataResultBean) {
            }

            @Override
            public void onFaild(String faild) {
                if (deviceView == null) return;
                deviceView.dismissDialog();
                deviceView.showToast(faild);
            }

            @Override
            public void onSuccessStr(String s) {
                if (deviceView == null) return;
                deviceView.showToast(context.getResources().getString(R.string.modifysuccess));
                deviceView.dismissDialog();
                // Only a PowerSwitch change is mirrored back through setStatus, with the same
                // value and iot_id that were sent. For key "PowerSwitch" and value "1", the view
                // gets setStatus("1", iot_id); other keys get only the toast.
                if (key.equals("PowerSwitch")){
                    deviceView.setStatus(value,iot_id);
                }
            }
        });
    }


    /**
     * 设备绑定
     *
     * @param context
     * @param productKey
     * @param deviceName
     * @param token
     */
    @Override
    public void bindDevice(final Context context, final String productKey, String deviceName, String token) {
        deviceModel.bindDevice(context, productKey, deviceName, token, new OnHttpCallBackListener<List<AddDeviceBean>>() {
            @Override
            public void onSuccessful(List<AddDeviceBean> addDeviceBeen) {

            }

            @Override
            public void onFaild(String faild) {
                if (deviceView == null) return;
                deviceView.showToast(faild);
            }

            // The string outcome supplies the id for toTBind, paired with the productKey given to
            // bindDevice. That is why productKey is final.
            @Override
            public void onSuccessStr(String s) {
                if (deviceView == null) return;
                deviceView.showToast(context.getResources().getString(R.string.bindsuccess));
                deviceView.toTBind(s, productKey);//跳转设备绑定
            }
        });
    }


    /***
     * 设备绑定
     * @param context
     * @param accesToken
     * @param iot_id
     */
    @Override
    public void TBindDevice(final Context context, String accesToken, final String iot_id, String productKey) {
        deviceModel.TBindDevice(context, accesToken, iot_id, productKey, new OnHttpCallBackListener<CommResult<DeviceBindTBean>>() {
            @Override
            public void onSuccessful(CommResult<DeviceBindTBean> deviceBindTBeanCommResult) {

            }

            @Override
            public void onFaild(String faild) {
                if (deviceView == null) return;
                deviceView.showToast(faild);
            }

            // The server text in s is shown unchanged, then the view moves to renaming the same
            // iot_id passed to this call.
            @Override
            public void onSuccessStr(String s) {
                if (deviceView == null) return;
                deviceView.showToast(s);
                deviceView.toModifyName(iot_id);
            }
        });
    }

    /**
     * 匹配经纬度
     *
     * @param context
     * @param accesToken
     * @param iot_id
     * @param longitude
     * @param latitude
     * @param country
     * @param province
     * @param city
     * @param productKey
     */
    @Override
    public void SubLatLong(final Context context, String accesToken, String iot_id, String longitude, String latitude,
                           String country, String province, String city, String productKey) {
        // Coordinates and place names are passed through as strings unchanged; only messages
        // come back to the view.
        deviceModel.SubLatLong(context, accesToken, iot_id, longitude, latitude, country, province, city, productKey, new OnHttpCallBackListener<CommResult<LatLongBean>>() {
            @Override
            public void onSuccessful(CommResult<LatLongBean> latLongBeanCommResult) {

            }

            @Override
            public void onFaild(String faild) {
                if (deviceView == null) return;
                deviceView.showToast(faild);
            }

            // Both the failure and the string outcome only toast their text; the typed result is
            // not used.
            @Override
            public void onSuccessStr(String s) {
                if (deviceView == null) return;
                deviceView.showToast(s);
            }
        });
    }

    /**
     * Drops the view reference when the screen is destroyed; the model is kept, and replies that
     * arrive later find no view and are dropped.
     */
    @Override
    public void onDestroy() {
        deviceView = null;
        // Asks the runtime for a garbage collection once the view is dropped; the runtime may
        // ignore the request.
        System.gc();
    }
}
