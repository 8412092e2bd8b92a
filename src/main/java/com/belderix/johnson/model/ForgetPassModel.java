/*
 * Backs the password-reset flow with two asynchronous server calls and one local save. sendCode
 * asks the server to text a code to the phone and turns the reply into a success string or a
 * failure message. checkCode submits that code through the code-login endpoint and hands back the
 * token result. saveUserInfo then records those credentials in shared preferences.
 */
package com.belderix.johnson.model;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.MessageBean;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.contract.ForgetPassContract;
import com.belderix.johnson.http.ApiMethods;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ForgetPassModel implements ForgetPassContract.IForgetPassModel {
    @Override
    public void sendCode(Context context, String tel, String type, String appId, OnHttpCallBackListener<MessageBean> onHttpCallBackListener) {
        ApiMethods.SendCode(new Observer<CommResult<MessageBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<MessageBean> msgBean) {
                // Checked in order: code 10003 forwards the server's own nested message text as a
                // failure; code 0 with an empty message string falls back to the localized sent
                // notice, e.g. code 0 and "" yields R.string.sendmsgsuccess; code 0 with text, say
                // "sent", passes that text on; any other code reports the generic send failure.
                if (msgBean.getCode() == 10003) {
                    onHttpCallBackListener.onFaild(msgBean.getMessage().getMessage());
                } else if (msgBean.getCode() == 0 && msgBean.getMessageStr().equals("")) {
                    onHttpCallBackListener.onSuccessStr(context.getResources().getString(R.string.sendmsgsuccess));
                } else if (msgBean.getCode() == 0) {
                    onHttpCallBackListener.onSuccessStr(msgBean.getMessageStr());
                } else {
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.sendfail));
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport or parsing errors reach the caller only as the literal "Error", not as
                // a localized string or the exception text.
                onHttpCallBackListener.onFaild("Error");
            }
        }, tel,type, appId);
    }

    @Override
    public void checkCode(Context context, String tel, String code, String appId, OnHttpCallBackListener<CommResult<TokenBean>> onHttpCallBackListener) {
        // The code is checked by calling the code-login endpoint, so success delivers the whole
        // CommResult with its token for the caller to save.
        ApiMethods.LoginByCode(new Observer<CommResult<TokenBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<TokenBean> commResult) {
                if (commResult.getCode() == 0) {
                    onHttpCallBackListener.onSuccessful(commResult);
                } else {
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.codeerror));
                }
            }

            @Override
            public void onError(Throwable e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.codeerror));
            }

            @Override
            public void onComplete() {

            }
        }, tel,code,appId);
    }

    @Override
    public void saveUserInfo(Context context, String nickName, String userPass, String access_token, String refresh_token, String expires_in, String expires_at) {

        // Seven values are written one key at a time, each through its own getInstance lookup;
        // ISLOGIN is set to "Y" last, after the token and expiry fields.
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERNICKNAME, nickName);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERPASSWORD, userPass);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.ACCESSTOKEN, access_token);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.REFRESHTOKEN, refresh_token);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.EXPIRESIN, expires_in);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.EXPIRESAT, expires_at);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.ISLOGIN, "Y");
    }
}
