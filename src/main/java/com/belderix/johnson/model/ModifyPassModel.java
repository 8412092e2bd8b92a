/*
 * Supports changing the password in two server steps followed by local storage. checkOldPass
 * proves the old password by running an ordinary login with the phone number, and the token it
 * returns is what modifyPass needs to set the new one. saveUserInfo stores refreshed tokens
 * without the password, while saveUserPass stores the password on its own, so the two are saved in
 * separate calls.
 */
package com.belderix.johnson.model;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.SetPassMsgBean;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.contract.ModifyPassContract;
import com.belderix.johnson.http.ApiMethods;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ModifyPassModel implements ModifyPassContract.IModifyPassModel {

    @Override
    public void checkOldPass(Context context, String oldPassword, String phoneNum, String appId, OnHttpCallBackListener<CommResult<TokenBean>> onHttpCallBackListener) {
        // Arguments follow the Login order of user name, password, app id, so phoneNum is sent as
        // the user name and oldPassword as the password.
        ApiMethods.Login(new Observer<CommResult<TokenBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<TokenBean> tokenCommResult) {
                // Any nonzero code and any transport error are both reported as a wrong password,
                // so a network failure looks the same as a bad password to the caller.
                if (tokenCommResult.getCode() == 0) {
                    onHttpCallBackListener.onSuccessful(tokenCommResult);
                } else {
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.passerror));
                }
            }

            @Override
            public void onError(Throwable e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.passerror));
            }

            @Override
            public void onComplete() {

            }
        }, phoneNum, oldPassword, appId);
    }

    @Override
    public void modifyPass(Context context, String token, String newPass, OnHttpCallBackListener<CommResult<SetPassMsgBean>> onHttpCallBackListener) {
        ApiMethods.SetPass(new Observer<CommResult<SetPassMsgBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<SetPassMsgBean> msgBeanCommResult) {
                // On success the server's message string, not the full result, goes to
                // onSuccessStr.
                if (msgBeanCommResult.getCode() == 0) {
                    onHttpCallBackListener.onSuccessStr(msgBeanCommResult.getMessageStr());
                } else {
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.passmodifyfail));
                }
            }

            @Override
            public void onError(Throwable e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.passmodifyfail));
            }

            @Override
            public void onComplete() {

            }
        }, token, newPass);
    }

    @Override
    public void saveUserInfo(Context context, String nickName, String access_token, String refresh_token, String expires_in, String expires_at) {

        // Same keys as the login save minus USERPASSWORD; ISLOGIN is set to "Y" last.
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERNICKNAME, nickName);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.ACCESSTOKEN, access_token);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.REFRESHTOKEN, refresh_token);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.EXPIRESIN, expires_in);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.EXPIRESAT, expires_at);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.ISLOGIN, "Y");
    }

    @Override
    public void saveUserPass(Context context, String userPass) {

        // Only the password key is touched, leaving tokens and the login flag as they were.
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERPASSWORD, userPass);
    }
}
