/*
 * Reads and writes device state through the IoT API client. Every method builds an IoTRequest with
 * a path, API version 1.0.2, iotAuth and the device's iotId. It then sends the request through a
 * client from a newly created factory and treats only response code 200 as success. The two write
 * methods post an "items" map to /thing/properties/set and report success as an empty string. The
 * three read methods parse the response data with fastjson into beans. A transport failure and a
 * non-200 code both end in the same localized failure message.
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
import com.belderix.johnson.bean.DeviceBaseInfoBean;
import com.belderix.johnson.bean.DeviceErrorBean;
import com.belderix.johnson.bean.DeviceOpreationBean;
import com.belderix.johnson.bean.SendDataResultBean;
import com.belderix.johnson.contract.SendDataContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendDataModel implements SendDataContract.ISendDataModel {
    @Override
    public void sendData(Context context, String id, String attr, String value, OnHttpCallBackListener<SendDataResultBean> onHttpCallBackListener) {
        Map map = new HashMap<>();
        // The value is parsed as an int before the request is built, so a non-numeric string
        // throws NumberFormatException and nothing is sent. For example, attr "WindSpeed" with
        // value "2" becomes items {"WindSpeed":2}.
        map.put(attr,Integer.parseInt(value));
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/properties/set")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .addParam("iotId", id)
                .addParam("items",map)
                .build();
        //设置请求回调
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.dataSendFail));
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Only code 200 counts as success, and success carries no data, only an empty
                // string.
                if(ioTResponse.getCode()==200){
                    onHttpCallBackListener.onSuccessStr("");
                }else{
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.dataSendFail));
                }
            }
        });
    }

    @Override
    public void getDeviceBaseInfo(Context context, String id, OnHttpCallBackListener<DeviceBaseInfoBean> onHttpCallBackListener) {
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/info/get")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .addParam("iotId", id)
                .build();
        //设置请求回调
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.getdeviceInfoFail));
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // The early return keeps a failed response away from the JSON parsing below.
                if(ioTResponse.getCode()!=200){
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.getdeviceInfoFail));
                    return;
                }
                // The response data is turned back into text and parsed as one object. If parsing
                // yields null, neither listener method is called.
                DeviceBaseInfoBean deviceBaseInfoBean = JSON.parseObject(ioTResponse.getData().toString(),DeviceBaseInfoBean.class);
                if(deviceBaseInfoBean!=null){
                    onHttpCallBackListener.onSuccessful(deviceBaseInfoBean);
                }
            }
        });
    }

    @Override
    public void getDeviceItem(Context context, String id, OnHttpCallBackListener<DeviceOpreationBean> onHttpCallBackListener) {
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/properties/get")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .addParam("iotId", id)
                .build();
        //设置请求回调
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.getdeviceInfoFail));
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if(ioTResponse.getCode()!=200){
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.getdeviceInfoFail));
                    return;
                }
                // This path has no null check, so whatever fastjson returns, null included, is
                // passed to onSuccessful.
                onHttpCallBackListener.onSuccessful(JSON.parseObject(ioTResponse.getData().toString(),DeviceOpreationBean.class));
            }
        });
    }

    @Override
    public void sendAutoData(Context context, String iotId, int workMode, int targetTemperature, int windSpeedMode, OnHttpCallBackListener<SendDataResultBean> onHttpCallBackListener) {
        HashMap map = new HashMap<>();
        // Work mode 0 leaves TargetTemperature out of the map, and any other mode includes it. For
        // example, mode 0 with wind 2 sends {WorkMode:0, WindSpeed:2}. Mode 1 with target 26 and
        // wind 3 sends all three keys.
        if(workMode==0){
            map.put("WorkMode",workMode);
            map.put("WindSpeed",windSpeedMode);
        }else{
            map.put("WorkMode",workMode);
            map.put("TargetTemperature",targetTemperature);
            map.put("WindSpeed",windSpeedMode);
        }

        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/properties/set")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .addParam("iotId", iotId)
                .addParam("items",map)
                .build();
        //设置请求回调
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.dataSendFail));
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if(ioTResponse.getCode()==200){
                    onHttpCallBackListener.onSuccessStr("");
                }else{
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.dataSendFail));
                }
            }
        });
    }

    @Override
    public void getError(Context context, String id, OnHttpCallBackListener<DeviceErrorBean> onHttpCallBackListener) {
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/events/get")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .addParam("iotId", id)
                .build();
        //设置请求回调
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.getdeviceInfoFail));
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if(ioTResponse.getCode()==200){
                    // The data is read as a JSON array of events. String.valueOf keeps a null data
                    // object from throwing here.
                    List<DeviceErrorBean> list = JSON.parseArray(String.valueOf(ioTResponse.getData()),DeviceErrorBean.class);
                    // No recorded event means no fault.
                    if(list!=null&&!list.isEmpty()){
                        // Only the first event in the list is delivered, and any later ones are
                        // ignored.
                        onHttpCallBackListener.onSuccessful(list.get(0));
                    }else{
                        onHttpCallBackListener.onSuccessStr("");
                    }
                }else{
                    // A non-200 reply uses the same message as a transport failure, so the caller
                    // cannot tell the two apart.
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.getdeviceInfoFail));
                }
            }
        });
    }
}
