/*
 * Logs the user out in two steps. ApiMethods first destroys the token on the app's backend, and
 * once that call answers, the IoT SDK logout runs. The caller sees success only when the server
 * returned code 0 and the SDK logout succeeded. A transport error, a non-zero code or a failed SDK
 * logout all reach onFaild with the same localized message. DeviceModel.ExitLogin follows the same
 * steps but reports success with a localized string, where this model reports an empty one.
 */
package com.belderix.johnson.model;

import android.content.Context;

import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.MessageBean;
import com.belderix.johnson.contract.ExitLoginContract;
import com.belderix.johnson.http.ApiMethods;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ExitLoginModel implements ExitLoginContract.IExitLoginModel {


    /**
     * description:退出登录
     */
    @Override
    public void ExitLogin(Context context, String token, OnHttpCallBackListener<CommResult<MessageBean>> onHttpCallBackListener) {
        // The token call goes first, and nothing local happens until its observer fires.
        ApiMethods.DestroyToken(new Observer<CommResult<MessageBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<MessageBean> messageBeanommResult) {
                // onSuccessStr("") fires once, after the SDK logout has succeeded with code 0;
                // anything else reports the logout failure.
                LoginBusiness.logout(new ILogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        if (messageBeanommResult.getCode() == 0) {
                            onHttpCallBackListener.onSuccessStr("");
                        } else {
                            onHttpCallBackListener.onFaild(context.getResources().getString(R.string.exitloginfail));
                        }
                    }

                    @Override
                    public void onLogoutFailed(int i, String s) {
                        // A failed SDK logout is logged and reported as a failed logout.
                        ALog.e("===loginout", s);
                        onHttpCallBackListener.onFaild(context.getResources().getString(R.string.exitloginfail));
                    }
                });


            }

            @Override
            public void onError(Throwable e) {

                // On a transport error the SDK logout is never attempted, and the failure is
                // reported at once.
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.exitloginfail));

            }

            @Override
            public void onComplete() {

            }
        }, token);


    }
}
