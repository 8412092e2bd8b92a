/*
 * Drives the timed-order screen through an AddOrderTimeModel that it creates itself. Adding and
 * updating follow the same pattern: a loading dialog with R.string.sending is shown before the
 * model call. On failure the dialog is hidden and a toast appears; on success the dialog is hidden
 * and the view finishes. GetOrderTimeDetial loads an existing entry into the view without showing
 * a loading dialog.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.AddOrderTimeResult;
import com.belderix.johnson.bean.OrderTimeDetialBaen;
import com.belderix.johnson.contract.AddOrderTimeContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.AddOrderTimeModel;

import java.util.List;

public class AddOrderTimePresenter implements AddOrderTimeContract.IAddOrderTimePresenter {

    AddOrderTimeContract.IAddOrderTimeView iAddOrderTimeView;
    AddOrderTimeContract.IAddOrderTimeModel iAddOrderTimeModel;

    public AddOrderTimePresenter(AddOrderTimeContract.IAddOrderTimeView iAddOrderTimeView) {
        this.iAddOrderTimeView = iAddOrderTimeView;
        iAddOrderTimeModel = new AddOrderTimeModel();
    }

    @Override
    public void onDestroy() {
        // Clearing the view means no model callback may run after onDestroy, because the callbacks
        // call methods on iAddOrderTimeView without a null check.
        iAddOrderTimeView = null;
        System.gc();
    }

    @Override
    public void AddOrderTime(final Context context, String iotId, int enable, List<OrderTimeDetialBaen.ActionModel> actionModelsList, OrderTimeDetialBaen.Triggers triggers) {
        iAddOrderTimeView.ShowLoading(context.getResources().getString(R.string.sending));
        // The model reports success through onSuccessStr, and the text is ignored. onSuccessful is
        // never acted on, so any AddOrderTimeResult it delivers is dropped.
        iAddOrderTimeModel.AddOrderTime(context, iotId, enable, actionModelsList, triggers, new OnHttpCallBackListener<AddOrderTimeResult>() {
            @Override
            public void onSuccessful(AddOrderTimeResult addOrderTimeResult) {

            }

            @Override
            public void onFaild(String msg) {
                iAddOrderTimeView.showToast(msg);
                iAddOrderTimeView.dismissLoading();
            }

            @Override
            public void onSuccessStr(String msg) {
                iAddOrderTimeView.dismissLoading();
                iAddOrderTimeView.toFinish();
            }
        });
    }

    @Override
    public void GetOrderTimeDetial(final Context context, String iotId, String sceneId) {
        iAddOrderTimeModel.GetOrderTimeDetial(context, iotId, sceneId, new OnHttpCallBackListener<OrderTimeDetialBaen>() {
            @Override
            public void onSuccessful(OrderTimeDetialBaen orderTimeDetialBaen) {
                // The detail loads through onSuccessful with the typed bean, unlike add and
                // update, which finish on onSuccessStr.
                iAddOrderTimeView.setData(orderTimeDetialBaen);
            }

            @Override
            public void onFaild(String msg) {
                // dismissLoading is called here even though this method never showed the dialog,
                // so the view must tolerate dismissing a dialog that is not showing.
                iAddOrderTimeView.showToast(msg);
                iAddOrderTimeView.dismissLoading();
            }

            @Override
            public void onSuccessStr(String msg) {

            }
        });
    }

    @Override
    public void UpdateOrderTime(final Context context, String iotId, String sceneId, int enable, List<OrderTimeDetialBaen.ActionModel> actionModelList, OrderTimeDetialBaen.Triggers triggers) {
        iAddOrderTimeView.ShowLoading(context.getResources().getString(R.string.sending));
        // Same flow as AddOrderTime, except that the sceneId selects which existing entry the
        // model updates.
        iAddOrderTimeModel.UpdateOrderTime(context, iotId, sceneId, enable, actionModelList, triggers, new OnHttpCallBackListener<AddOrderTimeResult>() {
            @Override
            public void onSuccessful(AddOrderTimeResult addOrderTimeResult) {

            }

            @Override
            public void onFaild(String msg) {
                iAddOrderTimeView.showToast(msg);
                iAddOrderTimeView.dismissLoading();
            }

            @Override
            public void onSuccessStr(String msg) {
                iAddOrderTimeView.dismissLoading();
                iAddOrderTimeView.toFinish();
            }
        });
    }
}
