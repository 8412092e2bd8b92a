/*
 * Builds and sends three timed-scene requests for one device through the IoT API client: create,
 * fetch details and update. Create and update build the same payload by hand as raw maps. It holds
 * one trigger item copied from the first entry of the given triggers, wrapped under a logical/or
 * node, and one setProperty action per entry of the action list, each aimed at the iotID argument.
 * Each call is asynchronous and returns at once. The outcome reaches the caller only through the
 * OnHttpCallBackListener. No state is kept between calls.
 */
package com.belderix.johnson.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.belderix.johnson.R;
import com.belderix.johnson.bean.AddOrderTimeResult;
import com.belderix.johnson.bean.OrderTimeDetialBaen;
import com.belderix.johnson.contract.AddOrderTimeContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddOrderTimeModel implements AddOrderTimeContract.IAddOrderTimeModel {


    @Override
    public void AddOrderTime(Context context, String iotID, int enable, List<OrderTimeDetialBaen.ActionModel> actionModelList, OrderTimeDetialBaen.Triggers triggers, OnHttpCallBackListener<AddOrderTimeResult> orderTimeResultOnHttpCallBackListener) {
        // actions collects one map per action model; items holds the single trigger item built
        // below.
        List actions = new ArrayList();
        List items = new ArrayList();
        Map trriggerparams = new HashMap();
        // Only the first trigger item is read. An empty items list throws
        // IndexOutOfBoundsException here, before any request exists. Its cron, cronType and
        // timezoneID are copied exactly as given.
        trriggerparams.put("cron", triggers.getItems().get(0).getParams().getCron());
        trriggerparams.put("cronType", triggers.getItems().get(0).getParams().getCronType());
        trriggerparams.put("timezoneID", triggers.getItems().get(0).getParams().getTimezoneID());
        Map triggeritems = new HashMap();
        triggeritems.put("params", trriggerparams);
        triggeritems.put("uri", triggers.getItems().get(0).getUri());
        triggeritems.put("status", triggers.getItems().get(0).getStatus());
        items.add(triggeritems);
        // The outer trigger node wraps the one-element items list under the fixed uri logical/or.
        Map trriggers = new HashMap();
        trriggers.put("items",
                items);
        trriggers.put("uri", "logical/or");

        // Each action becomes a map of the form {params: {...}, uri: action/device/setProperty},
        // and every action targets the iotID argument.
        for (int i = 0; i < actionModelList.size(); i++) {
            Map map = new HashMap();
            Map actionmap = new HashMap();
            actionmap.put("iotId", iotID);
            actionmap.put("propertyName", actionModelList.get(i).getParams().getPropertyName());
            // The property value arrives as a string and is sent as an int. For example, "1"
            // becomes 1, while a non-numeric value throws NumberFormatException and no request is
            // sent.
            actionmap.put("propertyValue", Integer.parseInt(actionModelList.get(i).getParams().getPropertyValue()));
            // The compare pair goes along only with an action that carries a compare value.
            if (actionModelList.get(i).getParams().getCompareValue() != null) {
                actionmap.put("compareType", actionModelList.get(i).getParams().getCompareType());
                // compareType is copied as is, but compareValue is parsed like propertyValue, so a
                // non-numeric compare value also throws.
                actionmap.put("compareValue", Integer.parseInt(actionModelList.get(i).getParams().getCompareValue()));
            }

            map.put("params", actionmap);
            map.put("uri", "action/device/setProperty");
            actions.add(map);
        }
        // enable is turned into a boolean, and only 1 gives true, so 0 or 2 both send false. The
        // scene name and icon are fixed for every scene created here.
        IoTRequest request = new IoTRequestBuilder().setPath("/scene/timing/create").setApiVersion("1.0.2")
                .addParam("iotId",
                        iotID).addParam("enable", enable == 1)
                .addParam("name", "coludTime").addParam("icon", "https://g.aliplus.com/scene_icons/default.png")
                .addParam("triggers",
                        trriggers).addParam("actions", actions)
                .setAuthType("iotAuth").build();

        // A client is obtained for each call, and send returns before either callback runs.
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                Log.d("==预约定时:", e.getMessage());
                // A transport failure passes the exception's own message to the caller, not a
                // localized string.
                orderTimeResultOnHttpCallBackListener.onFaild(e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                Log.d("==预约定时:", response.getMessage());
                // Every code but 200 is reported as a failure with the server's message.
                if (response.getCode() != 200){
                    orderTimeResultOnHttpCallBackListener.onFaild(response.getMessage());
                }else {
                    // Success carries an empty string rather than a parsed AddOrderTimeResult, so
                    // callers get no data back from a create.
                    orderTimeResultOnHttpCallBackListener.onSuccessStr("");
                }


            }
        });

    }

    /**
     * description:获取预约定时详情接口
     */
    @Override
    public void GetOrderTimeDetial(Context context, String IotId, String SceneId, OnHttpCallBackListener<OrderTimeDetialBaen> onHttpCallBackListener) {
        // A 401 is reported as an expired login, 200 has its data parsed as OrderTimeDetialBaen,
        // and any other code is a failure with the server's message.
        IoTRequest request = new IoTRequestBuilder().setPath("/scene/timing/info/get").setApiVersion("1.0.2")
                .addParam("iotId",
                        IotId).addParam("sceneId", SceneId)
                .setAuthType("iotAuth").build();

        // Unlike create and update, a transport failure here reports a localized message read
        // through context.
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.getordertimefail));
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {

                if (response.getCode() == 401) {
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.loginoutdate));
                } else if (response.getCode() == 200) {
                    // The data object is turned back into JSON text with toString() and parsed by
                    // fastjson into OrderTimeDetialBaen. That bean's ActionModel list and Triggers
                    // are the same types that AddOrderTime and UpdateOrderTime take.
                    onHttpCallBackListener.onSuccessful(JSON.parseObject(response.getData().toString(), OrderTimeDetialBaen.class));
                } else {
                    onHttpCallBackListener.onFaild(response.getMessage());
                }
            }
        });


    }

    /**
     * description:编辑预约定时接口
     */
    @Override
    public void UpdateOrderTime(Context context, String iotID, String SceneID, int enable, List<OrderTimeDetialBaen.ActionModel> actionModelList, OrderTimeDetialBaen.Triggers triggers, OnHttpCallBackListener<AddOrderTimeResult> orderTimeResultOnHttpCallBackListener) {
        // Builds the trigger maps exactly as AddOrderTime does, with the same first-item rule.
        List actions = new ArrayList();
        List items = new ArrayList();
        Map trriggerparams = new HashMap();
        trriggerparams.put("cron", triggers.getItems().get(0).getParams().getCron());
        trriggerparams.put("cronType", triggers.getItems().get(0).getParams().getCronType());
        trriggerparams.put("timezoneID", triggers.getItems().get(0).getParams().getTimezoneID());
        Map triggeritems = new HashMap();
        triggeritems.put("params", trriggerparams);
        triggeritems.put("uri", triggers.getItems().get(0).getUri());
        triggeritems.put("status", triggers.getItems().get(0).getStatus());
        items.add(triggeritems);
        Map trriggers = new HashMap();
        trriggers.put("items",
                items);
        trriggers.put("uri", "logical/or");

        // Actions here carry only iotId, propertyName and propertyValue, and no compare pair is
        // added even when the action model holds one. The value is still parsed as an int.
        for (int i = 0; i < actionModelList.size(); i++) {
            Map map = new HashMap();
            Map actionmap = new HashMap();
            actionmap.put("iotId", iotID);
            actionmap.put("propertyName", actionModelList.get(i).getParams().getPropertyName());
            actionmap.put("propertyValue", Integer.parseInt(actionModelList.get(i).getParams().getPropertyValue()));

            map.put("params", actionmap);
            map.put("uri", "action/device/setProperty");
            actions.add(map);
        }
        // Uses the same fixed name, icon and enable mapping as create, plus sceneId, which picks
        // the scene this update applies to.
        IoTRequest request = new IoTRequestBuilder().setPath("/scene/timing/update").setApiVersion("1.0.2")
                .addParam("iotId",
                        iotID).addParam("enable", enable == 1).addParam("sceneId", SceneID)
                .addParam("name", "coludTime").addParam("icon", "https://g.aliplus.com/scene_icons/default.png")
                .addParam("triggers",
                        trriggers).addParam("actions", actions)
                .setAuthType("iotAuth").build();

        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                // Prints the exception's cause, then reports the exception's message, as create
                // does.
                System.out.println("==预约定时失败" + e.getCause());
                orderTimeResultOnHttpCallBackListener.onFaild(e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                System.out.println("==预约定时成功" + response.getLocalizedMsg());
                // Same rule as create: every code but 200 is a failure, and 200 reports success
                // with an empty string.
                if (response.getCode() != 200){
                    orderTimeResultOnHttpCallBackListener.onFaild(response.getMessage());
                }else {
                    orderTimeResultOnHttpCallBackListener.onSuccessStr("");
                }


            }
        });
    }
}
