/*
 * Sends a new user name for the account identified by the token and reports the outcome through
 * the listener. A result with code 0 is passed on whole, so the caller gets the UserBean the
 * server returns; a nonzero code and a transport error both yield the same localized
 * modify-failure string.
 */
package com.belderix.johnson.model;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.UserBean;
import com.belderix.johnson.contract.ModifyUserNameContract;
import com.belderix.johnson.http.ApiMethods;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ModifyUserNameModel implements ModifyUserNameContract.IModifyUserNameModel {

    @Override
    public void modifyUserName(Context context, String token, String newUserName, OnHttpCallBackListener<CommResult<UserBean>> onHttpCallBackListener) {
        ApiMethods.ModifyUserName(new Observer<CommResult<UserBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<UserBean> userBeanCommResult) {
                // Failure and error paths look the same to the caller, since both use
                // R.string.modifyfail.
                if (userBeanCommResult.getCode() == 0) {
                    onHttpCallBackListener.onSuccessful(userBeanCommResult);
                } else {
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.modifyfail));
                }
            }

            @Override
            public void onError(Throwable e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.modifyfail));
            }

            @Override
            public void onComplete() {

            }
        }, token, newUserName);
    }
}
