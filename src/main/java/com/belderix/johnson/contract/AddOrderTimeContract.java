/*
 * Splits timer editing into three interfaces. The view shows the loaded detail, progress and
 * toasts, and can close itself; the presenter takes create, load and update requests; the model
 * performs them and reports through OnHttpCallBackListener. Create and update pass the actions and
 * the trigger as OrderTimeDetialBaen parts, and pass enable as an int rather than a boolean.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.AddOrderTimeResult;
import com.belderix.johnson.bean.OrderTimeDetialBaen;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import java.util.List;

/**
 * Interfaces for creating, loading and updating one timed scene.
 */
public class AddOrderTimeContract {
    public interface IAddOrderTimeView {
        void setData(OrderTimeDetialBaen orderTimeDetialBaen);

        void ShowLoading(String message);

        void dismissLoading();

        void toFinish();

        void showToast(String message);
    }

    public interface IAddOrderTimePresenter extends BasePresenter {
        void AddOrderTime(Context context, String iotId, int enable, List<OrderTimeDetialBaen.ActionModel> actionModelsList, OrderTimeDetialBaen.Triggers triggers);

        void GetOrderTimeDetial(Context context, String iotId, String sceneId);

        /**
         * Update sends the sceneId together with the full action list and trigger, not a set of
         * changed fields.
         */
        void UpdateOrderTime(Context context, String iotId, String sceneId, int enable, List<OrderTimeDetialBaen.ActionModel> actionModelList, OrderTimeDetialBaen.Triggers triggers);
    }

    public interface IAddOrderTimeModel {
        void AddOrderTime(Context context, String iotID, int enable, List<OrderTimeDetialBaen.ActionModel> actionModelList, OrderTimeDetialBaen.Triggers triggers, OnHttpCallBackListener<AddOrderTimeResult> orderTimeResultOnHttpCallBackListener);

        /**
         * The detail result arrives as a bare OrderTimeDetialBaen, not wrapped in CommResult.
         */
        void GetOrderTimeDetial(Context context, String IotId, String SceneId, OnHttpCallBackListener<OrderTimeDetialBaen> onHttpCallBackListener);

        void UpdateOrderTime(Context context, String iotID, String SceneID, int enable, List<OrderTimeDetialBaen.ActionModel> actionModelList, OrderTimeDetialBaen.Triggers triggers, OnHttpCallBackListener<AddOrderTimeResult> orderTimeResultOnHttpCallBackListener);
    }
}
