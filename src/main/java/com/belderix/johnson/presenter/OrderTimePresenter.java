/*
 * Lists, shows, deletes and updates timed scenes for one device, named by iotId, through
 * OrderTimeModel, and passes each result to one view. The list request uses tag to choose between
 * building the list afresh and appending a page. A detail lookup hands its tag back unchanged with
 * the result. A deletion reports success with the list position so the view can act on that row.
 * An update keeps a sending dialog open until the reply arrives. No callback checks the view for
 * null, so the view must still be usable when each reply arrives.
 */
package com.belderix.johnson.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.AddOrderTimeResult;
import com.belderix.johnson.bean.OrderTimeBean;
import com.belderix.johnson.bean.OrderTimeDetialBaen;
import com.belderix.johnson.contract.OrderTimeContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.OrderTimeModel;

import java.util.List;

public class OrderTimePresenter implements OrderTimeContract.IOrderTimePresenter {

    OrderTimeContract.IOrderTimeView iOrderTimeView;
    OrderTimeContract.IOrderTimeModel iOrderTimeModel;

    public OrderTimePresenter(OrderTimeContract.IOrderTimeView iOrderTimeView) {
        this.iOrderTimeView = iOrderTimeView;
        this.iOrderTimeModel = new OrderTimeModel();
    }

    @Override
    public void GetOrderTimeList(final Context context, final String iotId, final int page, int pageSize, String tag) {

        iOrderTimeView.showLoadingDialog(context.getResources().getString(R.string.getting));

        iOrderTimeModel.GetOrderTimeList(context, iotId, page, pageSize, new OnHttpCallBackListener<OrderTimeBean>() {

            @Override
            public void onSuccessful(OrderTimeBean bean) {

                iOrderTimeView.dismissLoadingDialog();

                // tag "0" builds the adapter anew with the returned scenes, and any other value,
                // such as "1", hands them to setLoadMore as a further page.
                if (tag.equals("0")){

                    iOrderTimeView.setInitAdapter(bean.getScenes(), tag);

                }else {

                    iOrderTimeView.setLoadMore(bean.getScenes(),tag);

                }

            }

            @Override
            public void onFaild(String message) {

                // Only this failure path calls dismissLoadComplete; on success the view gets the
                // scenes instead.
                iOrderTimeView.dismissLoadingDialog();
                iOrderTimeView.showToast(message);
                iOrderTimeView.dismissLoadComplete();

            }

            @Override
            public void onSuccessStr(String message) {

            }
        });
    }

    @Override
    public void GetOrderTimeDetial(final Context context, String iotId, String SceneId, final String tag) {

        // No dialog is opened here, yet both callbacks close the loading dialog, so a dialog the
        // caller opened ends when the reply arrives.
        iOrderTimeModel.GetOrderTimeDetial(context, iotId, SceneId, new OnHttpCallBackListener<OrderTimeDetialBaen>() {

            @Override
            public void onSuccessful(OrderTimeDetialBaen baen) {

                iOrderTimeView.dismissLoadingDialog();

                // tag is passed through unchanged to the view together with the detail, on the UI
                // thread, where load-more and delete change the same list.
                new Handler(Looper.getMainLooper()).post(() -> iOrderTimeView.setDetialAdapter(baen,tag));

            }

            @Override
            public void onFaild(String message) {

                // On failure only the dialog closes and the message is not shown.
                iOrderTimeView.dismissLoadingDialog();

            }

            @Override
            public void onSuccessStr(String message) {

            }
        });
    }

    @Override
    public void DeletaScene(final Context context, String iotId, String SceneId, final int position) {

        iOrderTimeModel.DeletaScene(context, iotId, SceneId, new OnHttpCallBackListener<AddOrderTimeResult>() {

            // Success for this request is reported through onSuccessStr, so the parsed result is
            // not used.
            @Override
            public void onSuccessful(AddOrderTimeResult result) {

            }

            @Override
            public void onSuccessStr(String message) {

                // An empty message counts as success and calls deleteSuccess with the list position. Any
                // other text is shown as a toast.
                if(message.equals("")){

                    iOrderTimeView.deleteSuccess(position);

                }else{

                    iOrderTimeView.showToast(message);

                }

            }

            // A failed deletion is shown as a toast.
            @Override
            public void onFaild(String message) {

                iOrderTimeView.showToast(message);

            }
        });

    }

    @Override
    public void UpdateOrderTime(final Context context, String iotId, String sceneId, boolean enabled, List<OrderTimeDetialBaen.ActionModel> actionModel, OrderTimeDetialBaen.Triggers triggers) {

        iOrderTimeView.showLoadingDialog(context.getResources().getString(R.string.sending));

        iOrderTimeModel.UpdateOrderTime(context, iotId, sceneId, enabled, actionModel, triggers, new OnHttpCallBackListener<AddOrderTimeResult>() {

            @Override
            public void onSuccessful(AddOrderTimeResult result) {

            }

            @Override
            public void onSuccessStr(String message) {

                // On success only the dialog closes, with no toast and no list change.
                iOrderTimeView.dismissLoadingDialog();

            }

            @Override
            public void onFaild(String message) {

                iOrderTimeView.showToast(message);
                iOrderTimeView.dismissLoadingDialog();

            }
        });
    }
}
