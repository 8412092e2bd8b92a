/*
 * Declares the roles for logging out. The presenter takes an access token, and the model reports a
 * CommResult<MessageBean> through its listener. The view shows and dismisses a progress dialog,
 * shows toast text and finishes the screen.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.MessageBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

/**
 * Interfaces for logging out from the security screen.
 */
public class ExitLoginContract {
    public interface IExitLoginView {
        void showDialog();

        void toFinish();

        void dismissDialog();

        void showToast(String msg);
    }

    public interface IExitLoginPresenter extends BasePresenter {
        void ExitLogin(Context context, String accessToken);
    }

    public interface IExitLoginModel {
        void ExitLogin(Context context, String token, OnHttpCallBackListener<CommResult<MessageBean>> onHttpCallBackListener);
    }
}
