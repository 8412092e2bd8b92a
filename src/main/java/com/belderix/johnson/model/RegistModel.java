/*
 * Handles the account sign-up flow: asking the server to send a code to a phone, registering that
 * phone, setting a password, signing in with an auth code through the OpenAccount SDK, and caching
 * the session in shared preferences. Each network method hands an RxJava Observer to ApiMethods
 * and turns the server's numeric result code into exactly one listener call. That call is
 * onSuccessful with a payload, onSuccessStr with text, or onFaild with a localized message read
 * from the passed Context. The class keeps no fields, so its results reach the caller only through
 * those listeners or the stored preferences.
 */
package com.belderix.johnson.model;

import android.content.Context;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.OpenAccountService;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.MessageBean;
import com.belderix.johnson.bean.SetPassMsgBean;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.contract.RegistContract;
import com.belderix.johnson.http.ApiMethods;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RegistModel implements RegistContract.IRegistModel {
    @Override
    public void sendCode(Context context, String phone, String type, String appId, OnHttpCallBackListener<MessageBean> callBack) {
        // ApiMethods takes the observer first and the request values after it; onNext sorts the
        // single server reply into one listener call.
        ApiMethods.SendCode(new Observer<CommResult<MessageBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<MessageBean> commResult) {
                // Three outcomes. Code 10003 fails with the message text carried inside the
                // result's MessageBean. Code 0 succeeds. Any other code, such as 500, fails with
                // the generic sendfail string.
                if(commResult.getCode()==10003) {
                    callBack.onFaild(commResult.getMessage().getMessage());
                }else if(commResult.getCode()==0){
                    // When the server's success text is empty, the local sendmsgsuccess string is
                    // shown instead. Otherwise the server's own text is passed through.
                    if(commResult.getMessageStr().equals("")){
                        callBack.onSuccessStr(context.getResources().getString(R.string.sendmsgsuccess));
                    }else{
                        callBack.onSuccessStr(commResult.getMessageStr());
                    }
                }else{
                    callBack.onFaild(context.getResources().getString(R.string.sendfail));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport and parse errors report the fixed text "Error" rather than a resource
                // string, so this message is not localized.
                callBack.onFaild("Error");
            }

            @Override
            public void onComplete() {

            }
        },phone,type,appId);


    }




    @Override
    public void regist(Context context, String phone,String password, String code, String appId, OnHttpCallBackListener<TokenBean> onHttpCallBackListener) {
        // Only phone, code and appId are passed to the request.
        ApiMethods.RegistPhone(new Observer<CommResult<TokenBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<TokenBean> tokenBeanCommResult) {
                // On code 0 the TokenBean inside the result is delivered. Code 10005 maps to the
                // codeerror string. Every other code maps to registfail.
                if(tokenBeanCommResult.getCode()==0){
                    onHttpCallBackListener.onSuccessful(tokenBeanCommResult.getMessage());
                }else if(tokenBeanCommResult.getCode()==10005){
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.codeerror));
                }else{
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.registfail));
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error text is printed to standard output before the caller is told, so the
                // cause can be seen in the log.
                System.out.println(e.getMessage());
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.registfail));
            }

            @Override
            public void onComplete() {

            }
        },phone,code,appId);
    }

    @Override
    public void setPass(Context context, String token, String password, OnHttpCallBackListener<CommResult<SetPassMsgBean>> onHttpCallBackListener) {
        // Unlike regist, success hands over the whole CommResult rather than its payload. Both a
        // non-zero code and a transport error report the registfail string.
        ApiMethods.SetPass(new Observer<CommResult<SetPassMsgBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<SetPassMsgBean> setPassMsgBeanCommResult) {
                if(setPassMsgBeanCommResult.getCode()==0){
                    onHttpCallBackListener.onSuccessful(setPassMsgBeanCommResult);
                }else{
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.registfail));
                }
            }

            @Override
            public void onError(Throwable e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.registfail));
            }

            @Override
            public void onComplete() {

            }
        },token,password);
    }

    @Override
    public void loginSwallow(Context context, String code, OnHttpCallBackListener<CommResult> onHttpCallBackListener) {
        // The SDK returns an OpenAccountSession, but it is not forwarded; the caller only learns
        // of success through an empty string. On failure the SDK's code and error text are dropped
        // and only loginfail is reported.
        OpenAccountSDK.getService(OpenAccountService.class).authCodeLogin(context, code, new LoginCallback() {
            @Override
            public void onSuccess(OpenAccountSession session) {
                onHttpCallBackListener.onSuccessStr("");
            }

            @Override
            public void onFailure(int code, String error) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.loginfail));
            }
        });
    }

    @Override
    public void saveUserInfo(Context context, String nickname, String password, String accessToken, String refreshToken, String expiresIn, String expiresAt) {
        // Stores seven values, each through its own getInstance(context) call. ISLOGIN is written
        // as "Y" last, after the tokens and expiry values, which are stored as the strings given.
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERNICKNAME,nickname);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERPASSWORD,password);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.ACCESSTOKEN,accessToken);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.REFRESHTOKEN,refreshToken);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.EXPIRESIN,expiresIn);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.EXPIRESAT,expiresAt);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.ISLOGIN,"Y");
    }
}
