/*
 * Runs the logout request for a screen through ExitLoginModel. ExitLogin opens the view's dialog;
 * the model's string outcome closes it and calls toFinish, and a failure closes it and shows the
 * message. onDestroy drops the view and requests a garbage collection.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.MessageBean;
import com.belderix.johnson.contract.ExitLoginContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.ExitLoginModel;

public class ExitLoginPresenter implements ExitLoginContract.IExitLoginPresenter {

    ExitLoginContract.IExitLoginView exitLoginView;
    ExitLoginContract.IExitLoginModel exitLoginModel;

    public ExitLoginPresenter(ExitLoginContract.IExitLoginView exitLoginView) {
        this.exitLoginView = exitLoginView;
        exitLoginModel = new ExitLoginModel();
    }

    /***
     * 退出登录
     *
     * @param context
     * @param accessToken
     */
    @Override
    public void ExitLogin(Context context, String accessToken) {
        exitLoginView.showDialog();
        // Logout success comes through the string outcome; the typed result is left unused.
        exitLoginModel.ExitLogin(context, accessToken, new OnHttpCallBackListener<CommResult<MessageBean>>() {
            @Override
            public void onFaild(String faild) {
                exitLoginView.dismissDialog();
                exitLoginView.showToast(faild);
            }

            @Override
            public void onSuccessStr(String s) {
                exitLoginView.dismissDialog();
                exitLoginView.toFinish();

            }

            @Override
            public void onSuccessful(CommResult<MessageBean> messageBeanCommResult) {

            }
        });
    }

    @Override
    public void onDestroy() {
        exitLoginView = null;
        System.gc();
    }
}
