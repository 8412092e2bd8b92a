/*
 * Removes the link between the user and a device, and gathers the device data needed around that
 * step. Three methods send IoT API client requests: unbinding through /uc/unbindAccountAndDev,
 * reading device info, and listing the bindings of a device. Each one treats response code 200 as
 * success. A fourth method sends a separate unbind through the app's own backend via ApiMethods
 * with a token, and treats result code 0 as success. Failures in every method become localized
 * strings read from the passed Context.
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
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.DeviceBaseInfoBean;
import com.belderix.johnson.bean.DeviceBindBean;
import com.belderix.johnson.bean.DeviceBindTBean;
import com.belderix.johnson.bean.QrResultBean;
import com.belderix.johnson.contract.UnBindDeviceContract;
import com.belderix.johnson.http.ApiMethods;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UnBindDeviceModel implements UnBindDeviceContract.IUnBindDeviceModel {
    @Override
    public void unBindDevice(Context context, String iotId, OnHttpCallBackListener<QrResultBean> onHttpCallBackListener) {
        // The request carries only the iotId. Success is reported as an empty string, and both a
        // transport failure and a non-200 code report unbindfail.
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/uc/unbindAccountAndDev")
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .setAuthType("iotAuth")
                .build();

        //设置请求回调
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.unbindfail));
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if(ioTResponse.getCode()==200){
                    onHttpCallBackListener.onSuccessStr("");
                }else{
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.unbindfail));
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
                if(ioTResponse.getCode()!=200){
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.getdeviceInfoFail));
                    return;
                }
                // This parses the same way as the device info read in the send-data model: a null
                // parse result produces no callback at all.
                DeviceBaseInfoBean deviceBaseInfoBean = JSON.parseObject(ioTResponse.getData().toString(),DeviceBaseInfoBean.class);
                if(deviceBaseInfoBean!=null){
                    onHttpCallBackListener.onSuccessful(deviceBaseInfoBean);
                }
            }
        });
    }

    @Override
    public void GetBindCount(Context context, String id, OnHttpCallBackListener<DeviceBindBean> onHttpCallBackListener) {
        // This asks the IoT API for the bindings of the given device. A non-200 reply returns
        // early with getdeviceInfoFail before any parsing.
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/uc/listBindingByDev")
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
                // The binding data is parsed as a single DeviceBindBean. If it comes back null, no
                // listener method is called.
                DeviceBindBean deviceBindBean = JSON.parseObject(ioTResponse.getData().toString(),DeviceBindBean.class);
                if(deviceBindBean!=null){
                    onHttpCallBackListener.onSuccessful(deviceBindBean);
                }
            }
        });
    }

    @Override
    public void TunBindDevice(Context context, String token, String iotId, OnHttpCallBackListener<CommResult<DeviceBindTBean>> onHttpCallBackListener) {
        // This is the backend unbind, keyed by the user token and the iotId. Code 0 reports the
        // unbindingsuccess string through onSuccessStr. Any other code, and any error, reports
        // unbindfail.
        ApiMethods.TUnBindDevie(new Observer<CommResult<DeviceBindTBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<DeviceBindTBean> deviceBindTBeanCommResult) {
                if(deviceBindTBeanCommResult.getCode()==0){
                    onHttpCallBackListener.onSuccessStr(context.getResources().getString(R.string.unbindingsuccess));
                }else{
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.unbindfail));
                }
            }

            @Override
            public void onError(Throwable e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.unbindfail));
            }

            @Override
            public void onComplete() {

            }
        },token,iotId);


    }
}
