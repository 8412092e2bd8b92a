/*
 * Asks the IoT API for one page of the account bindings of a single device and returns the parsed
 * result through the listener. pageNo and pageSize are passed through unchanged as strings. A 200
 * response has its data parsed into BindDeviceCountResultBean, and any other code or a transport
 * exception reaches onFaild with the raw message.
 */
package com.belderix.johnson.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.belderix.johnson.bean.BindDeviceCountResultBean;
import com.belderix.johnson.contract.DeviceBindCountContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;

public class DeviceBindCountModel  implements DeviceBindCountContract.IDeviceBindCountModel{


    @Override
    public void getDeviceBindCount(Context context, String iotId,String pageNo,String pageSize,OnHttpCallBackListener<BindDeviceCountResultBean> onHttpCallBackListener) {

        IoTRequest request = new IoTRequestBuilder().setPath("/uc/listBindingByDev").setApiVersion("1.0.2")
                .addParam("iotId", iotId).addParam("pageNo",pageNo )
                .addParam("pageSize",pageSize).setAuthType("iotAuth").build();
        // The request is sent asynchronously, so the method returns before either callback runs.
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e)
            {
                onHttpCallBackListener.onFaild(e.getMessage());
            }
            @Override
            public void onResponse(IoTRequest request, IoTResponse response)
            {
                // The early return keeps a failed response from also being parsed and reported as
                // success.
                if (response.getCode() != 200) {
                    onHttpCallBackListener.onFaild(response.getMessage());
                    return;
                }
                onHttpCallBackListener.onSuccessful(JSON.parseObject(response.getData().toString(), BindDeviceCountResultBean.class));
            }
        });
    }
}
