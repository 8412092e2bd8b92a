/*
 * Declares the roles for sending feedback text together with the caller's token. The model replies
 * with CommResult<FeedBackMessageBean>, the same type ApiService.SetFeedBack returns.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.FeedBackMessageBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

/**
 * Interfaces for submitting user feedback.
 */
public class FeedBackContract {
    public interface IFeedBackView {
        void showDialog(String msg);

        void showToast(String msg);

        void dismissloadingDialog();

        void showloadingDialog(String msg);
    }

    public interface IFeedBackPreSenter extends BasePresenter {
        void submitComment(Context mContext, String token, String content);
    }

    public interface IFeedBackModel {
        /**
         * Spelled submitcomment in lower case, with the text named desc, unlike the presenter's
         * submitComment and content. Implementations must match this exact name.
         */
        void submitcomment(Context context, String token, String desc, OnHttpCallBackListener<CommResult<FeedBackMessageBean>> onHttpCallBackListener);
    }
}
