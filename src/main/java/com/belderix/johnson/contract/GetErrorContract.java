/*
 * Declares the roles for a paged alarm list with per-row delete. GetError yields a
 * CommResult<ErrorBean>, and the view takes its DataBean items through either setInitAdapter or
 * setLoadAdapter. DeleteError carries the row position through to the model so deleteSuccess can
 * be given that row.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.ErrorBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import java.util.List;

/**
 * Interfaces for loading and deleting a device's alarm history.
 */
public class GetErrorContract {
    public interface IGetErrorView {
        void showLoading(String msg);

        void dismissLoing();

        void setInitAdapter(List<ErrorBean.DataBean> dataBeans);

        void setLoadAdapter(List<ErrorBean.DataBean> dataBean);

        void deleteSuccess(int position);

        void showToast(String msg);
    }

    public interface IGetErrorPresenter extends BasePresenter {
        /**
         * tag is taken by the presenter but not passed on, since the model's GetError has only the
         * page.
         */
        void GetError(Context context, String accessToken, String page, String tag);

        /**
         * position is not a request value. It travels beside errorId so the result can be tied
         * back to a list row.
         */
        void DeleteError(Context context, String accessToken, String errorId, int position);
    }

    public interface IGetErrorModel {
        void GetError(Context context, String accessToken, String page, OnHttpCallBackListener<CommResult<ErrorBean>> onHttpCallBackListener);

        /**
         * CommResult is a raw type here, so the listener gets no typed payload.
         */
        void DeleteError(Context context, String accessToken, String errorId, int position, OnHttpCallBackListener<CommResult> onHttpCallBackListener);
    }
}
