/*
 * Loads and deletes alarm history records for a screen through GetErrorModel. GetError fetches one
 * page and, depending on the tag, either fills the list afresh or adds to it. DeleteError removes
 * one record and tells the view which list position it was. Both show a loading message first and
 * close it in the success and failure callbacks, and onDestroy clears the view so later replies do
 * nothing.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.ErrorBean;
import com.belderix.johnson.contract.GetErrorContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.GetErrorModel;

public class GetErrorPresenter implements GetErrorContract.IGetErrorPresenter {
    /**
     * Cleared by onDestroy; each callback that uses it checks it first.
     */
    GetErrorContract.IGetErrorView iGetErrorView;
    GetErrorContract.IGetErrorModel iGetErrorModel;

    public GetErrorPresenter(GetErrorContract.IGetErrorView iGetErrorView) {
        this.iGetErrorView = iGetErrorView;
        iGetErrorModel = new GetErrorModel();
    }

    /***
     * 获取历史报警
     *
     * @param context
     * @param accessToken
     * @param page
     */
    @Override
    public void GetError(final Context context, String accessToken, String page, final String tag) {
        iGetErrorView.showLoading(context.getResources().getString(R.string.getting));
        iGetErrorModel.GetError(context, accessToken, page, new OnHttpCallBackListener<CommResult<ErrorBean>>() {
            @Override
            public void onSuccessful(CommResult<ErrorBean> errorBeanCommResult) {
                if (iGetErrorView != null) {
                    // A tag of "0" marks a first load and goes to setInitAdapter; any other value,
                    // such as "1", goes to setLoadAdapter. Only the data list inside the result's
                    // message is passed on.
                    if (tag.equals("0")) {
                        iGetErrorView.dismissLoing();
                        iGetErrorView.setInitAdapter(errorBeanCommResult.getMessage().getData());
                    } else {
                        iGetErrorView.dismissLoing();
                        iGetErrorView.setLoadAdapter(errorBeanCommResult.getMessage().getData());
                    }
                }
            }

            @Override
            public void onFaild(String faild) {
                if (iGetErrorView != null) {
                    iGetErrorView.showToast(faild);
                    iGetErrorView.dismissLoing();
                }
            }

            @Override
            public void onSuccessStr(String s) {

            }
        });
    }

    /***
     * 删除历史接口
     *
     * @param context
     * @param accessToken
     * @param errorId
     * @param position
     */
    @Override
    public void DeleteError(Context context, String accessToken, String
            errorId, final int position) {
        iGetErrorView.showLoading(context.getResources().getString(R.string.deleteing));
        // position is final so the success callback can pass the same index back to deleteSuccess;
        // it is also sent to the model. deleteSuccess runs before the loading message closes.
        iGetErrorModel.DeleteError(context, accessToken, errorId, position, new OnHttpCallBackListener<CommResult>() {
            @Override
            public void onSuccessful(CommResult commResult) {
                if (iGetErrorView != null) {
                    iGetErrorView.deleteSuccess(position);
                    iGetErrorView.dismissLoing();
                }
            }

            @Override
            public void onFaild(String faild) {
                if (iGetErrorView != null) {
                    iGetErrorView.showToast(faild);
                    iGetErrorView.dismissLoing();
                }
            }

            @Override
            public void onSuccessStr(String s) {

            }

        });
    }

    /**
     * Releases the view, so callbacks that arrive later change nothing.
     */
    @Override
    public void onDestroy() {
        iGetErrorView = null;
    }
}
