/*
 * Gathers the device screen's network calls into one model: listing bound devices, reading and
 * setting device properties, and binding by enrollment token or share QR code. It also makes four
 * calls through ApiMethods, for weather, token destroy with logout, T+ binding and location
 * submit. The IoT API calls build an iotAuth request, send it with an IoTCallback and judge the
 * numeric response code, such as 200, 401 or 2067. The ApiMethods calls use an RxJava Observer and
 * treat a CommResult code of 0 as success. Results return through the OnHttpCallBackListener, via
 * onSuccessful with a bean, onSuccessStr with a string, or onFaild with a message.
 */
package com.belderix.johnson.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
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
import com.belderix.johnson.bean.UserBindDevice;
import com.belderix.johnson.bean.WeatherBean;
import com.belderix.johnson.contract.DeviceContract;
import com.belderix.johnson.http.ApiMethods;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceModel implements DeviceContract.IDeviceModel {


    /**
     * description:获取设备
     */
    @Override
    public void initGetData(Context context, int pageNo, int pageSize, OnHttpCallBackListener<List<DeviceBean>> onHttpCallBackListener) {
        // pageNo and pageSize go in as ints and select one page of the devices bound to the
        // logged-in account.
        IoTRequest request = new IoTRequestBuilder().setPath("/uc/listBindingByAccount").setApiVersion("1.0.2")
                .addParam("pageNo", pageNo).addParam("pageSize", pageSize).setAuthType("iotAuth").build();

        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {

                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.getdevicefail));
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {

                // A 401 is reported through onSuccessStr with the text "401", not through onFaild,
                // so the caller must compare that string to detect it.
                if (response.getCode() == 401) {
                    onHttpCallBackListener.onSuccessStr(response.getCode() + "");
                } else {
                    // Any code other than 401 is treated as data. The response is parsed as
                    // UserBindDevice, and only its inner device list reaches the caller.
                    UserBindDevice device = JSON.parseObject(response.getData().toString(), UserBindDevice.class);
                    onHttpCallBackListener.onSuccessful(device.getData());
                }
            }
        });
    }

    /**
     * description:获取天气
     */
    @Override
    public void getWeather(Context context, String token, String latitude, String longitude, OnHttpCallBackListener<WeatherBean> onHttpCallBackListener) {
        // Only a CommResult code of 0 delivers the WeatherBean, which is taken from the result's
        // message field. The arguments after the observer go in the order token, latitude,
        // longitude.
        ApiMethods.GetWeather(new Observer<CommResult<WeatherBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<WeatherBean> weatherBeanCommResult) {
                if (weatherBeanCommResult.getCode() == 0) {
                    onHttpCallBackListener.onSuccessful(weatherBeanCommResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, token, latitude, longitude);
    }


    /**
     * description:二维码绑定设备
     */
    @Override
    public void bindDeviceByCode(Context context, String qrKey, OnHttpCallBackListener<IotListBean> onHttpCallBackListener) {
        // Sends the scanned qrKey to the share-code binding path.
        IoTRequest request = new IoTRequestBuilder().setPath("/uc/scanBindByShareQrCode").setApiVersion("1.0.2")
                .addParam("qrKey", qrKey)
                .setAuthType("iotAuth").build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.devicebindfail));
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // Code 2067 gets its own localized failure message. Every other code has its data
                // parsed as IotListBean and delivered as success.
                if (response.getCode() == 2067) {
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.qrkeynotrespond));
                } else {
                    IotListBean bean = JSON.parseObject(response.getData().toString(), IotListBean.class);
                    onHttpCallBackListener.onSuccessful(bean);
                }

            }
        });
    }

    @Override
    public void GetDeviceDetial(Context context, String IotId, OnHttpCallBackListener<DeviceOpreationBean> deviceOpreationBeanOnHttpCallBackListener) {
        // Reads the current property values of one device.
        IoTRequest request = new IoTRequestBuilder().setPath("/thing/properties/get").setApiVersion("1.0.2").setAuthType("iotAuth")
                .addParam("iotId", IotId).build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {

                deviceOpreationBeanOnHttpCallBackListener.onFaild(context.getResources().getString(R.string.getdeviceInfoFail));
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // The IotId argument is stamped onto the parsed bean, so the caller receives the
                // device id together with its properties.
                DeviceOpreationBean bean = JSON.parseObject(response.getData().toString(), DeviceOpreationBean.class);
                bean.setIotId(IotId);
                deviceOpreationBeanOnHttpCallBackListener.onSuccessful(bean);
            }
        });
    }

    /**
     * description:退出登录
     */
    @Override
    public void ExitLogin(Context context, String token, OnHttpCallBackListener<CommResult<MessageBean>> onHttpCallBackListener) {
        // The server token is destroyed first, then the local SDK logout runs. Success needs both
        // code 0 and a successful logout; anything else reports the logout failure.
        ApiMethods.DestroyToken(new Observer<CommResult<MessageBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<MessageBean> messageBeanommResult) {

                // The SDK logout is attempted even when the server code is not 0. That code
                // decides between the success and failure messages only inside onLogoutSuccess.
                LoginBusiness.logout(new ILogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        if (messageBeanommResult.getCode() == 0) {

                            onHttpCallBackListener.onSuccessStr(context.getResources().getString(R.string.exitloginsuccess));
                        } else {
                            onHttpCallBackListener.onFaild(context.getResources().getString(R.string.exitloginfail));
                        }
                    }

                    @Override
                    public void onLogoutFailed(int i, String s) {
                        onHttpCallBackListener.onFaild(context.getResources().getString(R.string.exitloginfail));
                    }
                });


            }

            @Override
            public void onError(Throwable e) {

                // A transport error on the token call skips the SDK logout entirely.
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.exitloginfail));

            }

            @Override
            public void onComplete() {

            }
        }, token);


    }

    /**
     * description:发送数据
     */
    @Override
    public void sendData(Context context, String iotId, String key, String value, OnHttpCallBackListener<SendDataResultBean> onHttpCallBackListener) {
        // items maps the single property key to its value parsed as an int. For example, key
        // "power" with value "1" gives {power=1}. A non-numeric value throws NumberFormatException
        // before anything is sent.
        Map map = new HashMap();
        map.put(key, Integer.parseInt(value));
        IoTRequest request = new IoTRequestBuilder().setPath("/thing/properties/set").setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .addParam("iotId", iotId).addParam("items", map)
                .build();

        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.dataSendFail));
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // Only code 200 leads to a callback, and it carries an empty string.
                if (response.getCode() == 200) {
                    onHttpCallBackListener.onSuccessStr("");
                }
            }
        });

    }

    /**
     * description:绑定设备
     */
    @Override
    public void bindDevice(Context context, String productKey, String devicName, String token, OnHttpCallBackListener<List<AddDeviceBean>> onHttpCallBackListener) {
        // Binds the device named by productKey and deviceName to the account, passing the token
        // with them.
        IoTRequest request = new IoTRequestBuilder().setPath("/awss/enrollee/user/bind").setApiVersion("1.0.2")
                .addParam("productKey", productKey).addParam("deviceName", devicName).addParam("token", token)
                .setAuthType("iotAuth").build();

        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.bindfail));
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {

                if (response.getCode() == 200) {
                    // On 200 the caller receives the response id through onSuccessStr, not a list
                    // of AddDeviceBean.
                    onHttpCallBackListener.onSuccessStr(response.getId());

                }
            }
        });
    }


    /**
     * description:T+绑定
     */
    @Override
    public void TBindDevice(Context context, String token, String iotId, String productKey, OnHttpCallBackListener<CommResult<DeviceBindTBean>> onHttpCallBackListener) {
        // Registers the binding with the app's backend through ApiMethods, passing the user's
        // token, the device iotId and its productKey in that order.
        ApiMethods.BindDevice(new Observer<CommResult<DeviceBindTBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<DeviceBindTBean> bindTBean) {

                // Only code 0 reports success. A non-zero code, like a transport error, goes to
                // onFaild.
                if (bindTBean.getCode() == 0) {
                    onHttpCallBackListener.onSuccessStr(context.getResources().getString(R.string.bindsuccess));
                } else {
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.bindfail));
                }

            }

            @Override
            public void onError(Throwable e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.bindfail));

            }

            @Override
            public void onComplete() {

            }
        }, token, iotId, productKey);
    }

    /**
     * The parameters list longitude before latitude, but ApiMethods receives latitude first,
     * followed by longitude, country, province, city, productKey and a trailing empty string.
     */
    @Override
    public void SubLatLong(Context context, String token, String iotId,
                           String longitude, String latitude, String country, String province, String city,
                           String productKey, OnHttpCallBackListener<CommResult<LatLongBean>> onHttpCallBackListener) {
        // Only code 0 reports success; another code and onError report the submit failure.
        ApiMethods.SubLatLong(new Observer<CommResult<LatLongBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<LatLongBean> commResult) {

                if (commResult.getCode() == 0) {
                    onHttpCallBackListener.onSuccessStr(context.getResources().getString(R.string.uploadlatlng));
                } else {
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.submitLatlonfail));
                }

            }

            @Override
            public void onError(Throwable e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.submitLatlonfail));

            }

            @Override
            public void onComplete() {

            }

        }, token, iotId, latitude, longitude, country, province, city, productKey, "");


    }
}
