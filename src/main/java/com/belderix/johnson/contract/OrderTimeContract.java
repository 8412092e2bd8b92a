package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.bean.AddOrderTimeResult;
import com.belderix.johnson.bean.OrderTimeBean;
import com.belderix.johnson.bean.OrderTimeDetialBaen;
import com.belderix.johnson.bean.ScenesBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import java.util.List;

/**
 * Interfaces for timed scenes. Unlike the other contracts, this presenter does not extend
 * BasePresenter.
 */
public class OrderTimeContract {
    public interface IOrderTimeView {
        void setInitAdapter(List<ScenesBean> bean, String id);

        void setDetialAdapter(OrderTimeDetialBaen bean, String id);

        void showToast(String msg);

        void toInit(int state);

        void showLoadingDialog(String msg);

        void dismissLoadingDialog();

        void dismissLoadComplete();

        void setLoadMore(List<ScenesBean> bean, String id);
    }

    public interface IOrderTimePresenter {
        /**
         * offset and limit page the list. The presenter also takes userId, which the model variant
         * does not.
         */
        void GetOrderTimeList(Context mContext, String totalTime, int offset,
                                  int limit, String userId);

        /**
         * pos exists only on the presenter side; the model call carries no position.
         */
        void DeletaScene(Context mContext, String userId, String sceneId, int pos);

        /**
         * id is presenter-only as well. setInitAdapter and setDetialAdapter each take an id back
         * along with the data.
         */
        void GetOrderTimeDetial(Context mContext, String userId, String sceneId, String id);

        void UpdateOrderTime(Context mContext, String userId, String sceneId,
                                                    boolean enabled, List<OrderTimeDetialBaen.ActionModel> action, OrderTimeDetialBaen.Triggers time);
    }

    public interface IOrderTimeModel {
        void GetOrderTimeList(Context mContext, String totalTime, int offset,
                                  int limit, OnHttpCallBackListener<OrderTimeBean> onHttpCallBackListener);

        void DeletaScene(Context mContext, String userId, String sceneId, OnHttpCallBackListener<AddOrderTimeResult> onHttpCallBackListener);

        void GetOrderTimeDetial(Context mContext, String userId, String sceneId, OnHttpCallBackListener<OrderTimeDetialBaen> onHttpCallBackListener);

        void UpdateOrderTime(Context mContext, String userId, String sceneId,
                                                    boolean enabled, List<OrderTimeDetialBaen.ActionModel> action, OrderTimeDetialBaen.Triggers time, OnHttpCallBackListener<AddOrderTimeResult> onHttpCallBackListener);
    }

}
