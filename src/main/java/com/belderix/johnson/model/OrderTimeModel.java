/*
 * Manages a device's timed scenes through the IoT API client: listing them page by page, reading
 * one scene's detail, deleting one, and rewriting one. Each method builds an IoTRequest for a
 * scene/timing path with the device's iotId, sends it on a new client, and maps the numeric
 * response code to a parsed bean, an empty success string or a failure message on the listener.
 * UpdateOrderTime alone builds a nested body, turning the detail bean's first trigger and its
 * action list into maps and lists.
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
import com.belderix.johnson.bean.AddOrderTimeResult;
import com.belderix.johnson.bean.OrderTimeBean;
import com.belderix.johnson.bean.OrderTimeDetialBaen;
import com.belderix.johnson.contract.OrderTimeContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderTimeModel implements OrderTimeContract.IOrderTimeModel {
    @Override
    public void GetOrderTimeList(Context context, String iotId, int pageNo, int pageSize, OnHttpCallBackListener<OrderTimeBean> onHttpCallBackListener) {
        // pageNo and pageSize are sent as given; nothing here checks their range.
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/scene/timing/list/get")
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .setAuthType("iotAuth")
                .build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                //请求失败骚等放回错误原因
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.getordertimefail));
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Codes are tested in order: 401 gives the login-expired string, 28700 the
                // not-manager string, 500 the no-more string, 200 parses the data's string form
                // with fastjson into an OrderTimeBean, and anything else forwards the response's
                // own message.
                if (ioTResponse.getCode() == 401) {
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.loginoutdate));
                } else if (ioTResponse.getCode() == 28700) {
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.notmanage));
                } else if (ioTResponse.getCode() == 500) {
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.nomore));
                } else if (ioTResponse.getCode() == 200) {
                    onHttpCallBackListener.onSuccessful(JSON.parseObject(ioTResponse.getData().toString(), OrderTimeBean.class));
                } else {
                    onHttpCallBackListener.onFaild(ioTResponse.getMessage());
                }
            }
        });
    }

    @Override
    public void GetOrderTimeDetial(Context context, String iotId, String secneId, OnHttpCallBackListener<OrderTimeDetialBaen> onHttpCallBackListener) {
        // The caller's secneId is sent under the key sceneId.
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/scene/timing/info/get")
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .addParam("sceneId", secneId)
                .setAuthType("iotAuth")
                .build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                //请求失败骚等放回错误原因
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.getordertimefail));
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Unlike the list call, only 401 and 200 are mapped; every other code, 500
                // included, passes the response message through.
                if (ioTResponse.getCode() == 401) {
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.loginoutdate));
                } else if (ioTResponse.getCode() == 200) {
                    onHttpCallBackListener.onSuccessful(JSON.parseObject(ioTResponse.getData().toString(), OrderTimeDetialBaen.class));
                } else {
                    onHttpCallBackListener.onFaild(ioTResponse.getMessage());
                }
            }
        });
    }

    @Override
    public void DeletaScene(Context context, String iotId, String mSceneId, OnHttpCallBackListener<AddOrderTimeResult> onHttpCallBackListener) {
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/scene/timing/delete")
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .addParam("sceneId", mSceneId)
                .setAuthType("iotAuth")
                .build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.deleteerrorfail));
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Both outcomes arrive on onSuccessStr: the caller tells an expired login from a
                // completed delete by the string, "401" versus empty.
                if (ioTResponse.getCode() == 401) {
                    onHttpCallBackListener.onSuccessStr("401");
                } else if (ioTResponse.getCode() == 200) {
                    onHttpCallBackListener.onSuccessStr("");
                } else {
                    onHttpCallBackListener.onFaild(ioTResponse.getMessage());
                }
            }
        });
    }

    @Override
    public void UpdateOrderTime(Context context, String iotId, String mSceneId, boolean Enable, List<OrderTimeDetialBaen.ActionModel> mActionList, OrderTimeDetialBaen.Triggers mTriggers, OnHttpCallBackListener<AddOrderTimeResult> orderTimeResultOnHttpCallBackListener) {
        // The body is built as raw nested maps and lists that the request builder takes as
        // parameter values.
        List actionsList = new ArrayList();
        List TriggersList = new ArrayList();
        //触发条件
        Map Mapparams = new HashMap();
        // Only the first trigger item is read, so mTriggers must hold at least one; its cron, cron
        // type and time zone are copied into the params map, and any further items are not sent.
        Mapparams.put("cron", mTriggers.getItems().get(0).getParams().getCron());
        Mapparams.put("cronType", mTriggers.getItems().get(0).getParams().getCronType());
        Mapparams.put("timezoneID", mTriggers.getItems().get(0).getParams().getTimezoneID());
        Map triggerItemMap = new HashMap();
        triggerItemMap.put("params", Mapparams);
        triggerItemMap.put("uri", mTriggers.getItems().get(0).getUri());
        triggerItemMap.put("status", mTriggers.getItems().get(0).getStatus());
        TriggersList.add(triggerItemMap);
        // The single trigger is wrapped so triggers go out as items holding that one map, with uri
        // logical/or.
        Map TriggersMap = new HashMap();
        TriggersMap.put("items", TriggersList);
        TriggersMap.put("uri", "logical/or");
        //具体动作
        for (int i = 0; i < mActionList.size(); i++) {
            Map actionsParamsMap = new HashMap();
            actionsParamsMap.put("iotId", iotId);
            actionsParamsMap.put("propertyName", mActionList.get(i).getParams().getPropertyName());
            actionsParamsMap.put("propertyValue", mActionList.get(i).getParams().getPropertyValue());
            Map actionsMap = new HashMap();
            actionsMap.put("params", actionsParamsMap);
            actionsMap.put("uri", "action/device/setProperty");
            actionsList.add(actionsMap);
        }
        // Name and icon are sent as fixed values, not taken from the detail bean.
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/scene/timing/update")
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .addParam("enable", Enable)
                .addParam("sceneId", mSceneId)
                .addParam("name", "coludTime")
                .addParam("icon", "https://g.aliplus.com/scene_icons/default.png")
                .addParam("triggers", TriggersMap)
                .addParam("actions", actionsList)
                .setAuthType("iotAuth")
                .build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                //请求失败骚等放回错误原因
                orderTimeResultOnHttpCallBackListener.onFaild(e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Any code other than 200, 401 included, is reported through onFaild with the
                // response message; success carries an empty string.
                if (ioTResponse.getCode() != 200) {
                    orderTimeResultOnHttpCallBackListener.onFaild(ioTResponse.getMessage());
                } else {
                    orderTimeResultOnHttpCallBackListener.onSuccessStr("");
                }
            }
        });
    }
}
