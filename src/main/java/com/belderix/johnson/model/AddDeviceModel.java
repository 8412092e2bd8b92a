/*
 * Implements AddDeviceContract's model over two routes. The IoT API client lists product configs
 * and binds a device. ApiMethods records a binding and submits a device's location on the app's
 * own backend. Each method reports only through the OnHttpCallBackListener it is given. Only
 * getConfigDevice delivers a typed result; every other outcome is a string, often from the app's
 * string resources. The two ApiMethods-backed calls get their callbacks on the main thread through
 * ApiSubscribe.
 */
package com.belderix.johnson.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.belderix.johnson.R;
import com.belderix.johnson.bean.AddDeviceBean;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.DeviceBindTBean;
import com.belderix.johnson.bean.LatLongBean;
import com.belderix.johnson.contract.AddDeviceContract;
import com.belderix.johnson.http.ApiMethods;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AddDeviceModel implements AddDeviceContract.IAddDeviceModel {

    @Override
    public void getConfigDevice(Context context,OnHttpCallBackListener<List<AddDeviceBean>> onHttpCallBackListener) {
        // No parameters are added; the path and API version alone define the query.
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/productInfo/getByAppKey")
                .setApiVersion("1.1.3")
                .build();
        // A fresh client is obtained from a new factory on each call; nothing is cached in this
        // class.
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                // The exception's own message is passed on, unlike bindDevice, which reports a
                // fixed resource string.
                onHttpCallBackListener.onFaild(e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // The response data is turned back into text and parsed by fastjson as an array of
                // AddDeviceBean.
                List<AddDeviceBean> addDeviceBeans = JSON.parseArray(response.getData().toString(), AddDeviceBean.class);
                onHttpCallBackListener.onSuccessful(addDeviceBeans);
            }
        });
    }

    @Override
    public void bindDevice(Context context,String productKey, String deviceName, String token, OnHttpCallBackListener<List<AddDeviceBean>> onHttpCallBackListener) {
        // Binding sends productKey, deviceName and token together, using the iotAuth auth type.
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/awss/enrollee/user/bind")
                .setApiVersion("1.0.2")
                .addParam("productKey",productKey)
                .addParam("deviceName",deviceName)
                .addParam("token",token)
                .setAuthType("iotAuth")
                .build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.bindfail));
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // Only codes 200 and 2064 reach the listener. Code 200 passes the raw data text to
                // onSuccessStr, 2064 passes the server's message to onFaild, and any other code
                // calls neither, so onSuccessful is never used here.
                if (response.getCode() == 200){
                    onHttpCallBackListener.onSuccessStr(response.getData().toString());
                }else if (response.getCode() == 2064){
                    onHttpCallBackListener.onFaild(response.getMessage());
                }
            }
        });
    }

    @Override
    public void TBindDevice(Context context, String Token, String iotId, String productKey,OnHttpCallBackListener<CommResult<DeviceBindTBean>> onHttpCallBackListener) {
        // Records the binding on the app's backend through ApiMethods.BindDevice. The Disposable
        // from onSubscribe is not kept, so this class never cancels the request.
        ApiMethods.BindDevice(new Observer<CommResult<DeviceBindTBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<DeviceBindTBean> commResult) {
                // A nonzero code, like a network or parse error, reaches onFaild.
                if (commResult.getCode() == 0 ){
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
        },Token,iotId,productKey);
    }

    @Override
    public void SubLatLong(Context context, String Token, String iotId, String longitude, String latitude, String country, String province, String city, String productKey, String addr, OnHttpCallBackListener<CommResult<LatLongBean>> onHttpCallBackListener) {
        // Receives longitude before latitude but forwards latitude first to match
        // ApiMethods.SubLatLong. For example, longitude "120.1" and latitude "30.2" go out as
        // latitude "30.2" and longitude "120.1". addr is sent as the address.
        ApiMethods.SubLatLong(new Observer<CommResult<LatLongBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<LatLongBean> commResult) {
                // As in TBindDevice, a nonzero code reaches onFaild.
                if (commResult.getCode() == 0){
                    onHttpCallBackListener.onSuccessStr(context.getResources().getString(R.string.submitLatlonsuccess));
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
        },Token,iotId,latitude,longitude,country,province,city,productKey,addr);
    }
}
