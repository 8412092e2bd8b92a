/*
 * Declares the view, presenter and model interfaces for scenes on one device, each call keyed by
 * iotId and, except for the list, by a sceneId. Unlike the other presenters in these contracts,
 * this one does not extend BasePresenter. Presenter methods carry data the model never sees: a tag
 * for the list and detail calls, and a list position for deletion. Model results arrive as plain
 * beans, not wrapped in CommResult.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.bean.AddOrderTimeResult;
import com.belderix.johnson.bean.OrderTimeBean;
import com.belderix.johnson.bean.OrderTimeDetialBaen;
import com.belderix.johnson.bean.ScenesBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import java.util.List;

public class OrderTimeContract {
    public interface IOrderTimeView {
        void setInitAdapter(List<ScenesBean> bean, String tag);

        void setDetialAdapter(OrderTimeDetialBaen bean, String tag);

        void showToast(String msg);

        /**
         * Takes an int position, matching the pos that the presenter's DeletaScene takes but the
         * model's DeletaScene does not.
         */
        void deleteSuccess(int position);

        void showLoadingDialog(String msg);

        void dismissLoadingDialog();

        void dismissLoadComplete();

        void setLoadMore(List<ScenesBean> bean, String tag);
    }

    public interface IOrderTimePresenter {
        /**
         * pageNo and pageSize page the list. The presenter also takes tag, which the model variant
         * does not.
         */
        void GetOrderTimeList(Context mContext, String iotId, int pageNo,
                                  int pageSize, String tag);

        void DeletaScene(Context mContext, String iotId, String sceneId, int pos);

        /**
         * tag is presenter-only as well. setInitAdapter and setDetialAdapter each take a tag back
         * along with the data.
         */
        void GetOrderTimeDetial(Context mContext, String iotId, String sceneId, String tag);

        /**
         * Sends the enabled flag with the whole action list and trigger, both typed as nested
         * classes of OrderTimeDetialBaen, the bean that GetOrderTimeDetial returns.
         */
        void UpdateOrderTime(Context mContext, String iotId, String sceneId,
                                                    boolean enabled, List<OrderTimeDetialBaen.ActionModel> action, OrderTimeDetialBaen.Triggers time);
    }

    public interface IOrderTimeModel {
        void GetOrderTimeList(Context mContext, String iotId, int pageNo,
                                  int pageSize, OnHttpCallBackListener<OrderTimeBean> onHttpCallBackListener);

        void DeletaScene(Context mContext, String iotId, String sceneId, OnHttpCallBackListener<AddOrderTimeResult> onHttpCallBackListener);

        void GetOrderTimeDetial(Context mContext, String iotId, String sceneId, OnHttpCallBackListener<OrderTimeDetialBaen> onHttpCallBackListener);

        /**
         * Returns AddOrderTimeResult, the same result type as DeletaScene.
         */
        void UpdateOrderTime(Context mContext, String iotId, String sceneId,
                                                    boolean enabled, List<OrderTimeDetialBaen.ActionModel> action, OrderTimeDetialBaen.Triggers time, OnHttpCallBackListener<AddOrderTimeResult> onHttpCallBackListener);
    }

}
