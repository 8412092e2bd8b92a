/*
 * Handles sign-in: checking a phone number with the server, password login, storing the returned
 * credentials, a second login through the OpenAccount SDK with an auth code, and registering a
 * push client id with the server. Each network call is asynchronous and answers only through the
 * listener passed in, with failures mapped to localized strings from the given context.
 * saveUserInfo is the one synchronous step and writes every credential to shared preferences
 * before marking the session logged in.
 */
package com.belderix.johnson.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.OpenAccountService;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.DeviceBindTBean;
import com.belderix.johnson.bean.Message;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.contract.LoginContract;
import com.belderix.johnson.http.ApiMethods;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginModel implements LoginContract.ILoginModel {
    /**
     * Tag used only by the debug logs in the OpenAccount callbacks.
     */
    private static String TAG = "==LoginModel==";

    @Override
    public void checkPhoneNum(Context context, String tel, String appId, OnHttpCallBackListener<CommResult<Message>> callBack) {
        ApiMethods.CheckPhoneNum(new Observer<CommResult<Message>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<Message> messageCommResult) {
                // Only code 0 is passed on, as the whole CommResult; a network error reports the
                // check-network string.
                if (messageCommResult.getCode() == 0) {
                    callBack.onSuccessful(messageCommResult);
                }
            }

            @Override
            public void onError(Throwable e) {
                callBack.onFaild(context.getResources().getString(R.string.checknet));

            }

            @Override
            public void onComplete() {

            }
        }, tel, appId);
    }

    @Override
    public void login(Context context, String userName, String userPass, String appId, OnHttpCallBackListener<TokenBean> callBack) {
        ApiMethods.Login(new Observer<CommResult<TokenBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<TokenBean> tokenCommResult) {
                // On code 0 the caller receives just the TokenBean taken out of the result, not
                // the wrapper; code 10006 maps to the wrong-password string, and any other code,
                // like a transport error, to the generic login failure.
                if (tokenCommResult.getCode() == 0) {
                    callBack.onSuccessful(tokenCommResult.getMessage());
                } else if (tokenCommResult.getCode() == 10006) {
                    callBack.onFaild(context.getResources().getString(R.string.passerror));
                } else {
                    callBack.onFaild(context.getResources().getString(R.string.loginfail));
                }
            }

            @Override
            public void onError(Throwable e) {
                callBack.onFaild(context.getResources().getString(R.string.loginfail));

            }

            @Override
            public void onComplete() {

            }
        }, userName, userPass, appId);
    }

    @Override
    public void saveUserInfo(Context context, String nickName, String userPass, String access_token, String refresh_token, String expires_in, String expires_at) {
        // Seven keys are written, the password among them in the form given, and ISLOGIN becomes
        // "Y" only after the token and expiry values.
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERNICKNAME, nickName);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERPASSWORD, userPass);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.ACCESSTOKEN, access_token);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.REFRESHTOKEN, refresh_token);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.EXPIRESIN, expires_in);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.EXPIRESAT, expires_at);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.ISLOGIN, "Y");
    }

    @Override
    public void loginSwallow(Context context, String swallowcode, OnHttpCallBackListener<CommResult> onHttpCallBackListener) {
        // The auth code goes to the OpenAccount SDK rather than the app server; on success the
        // session object is dropped and the caller gets an empty success string, and on failure
        // the SDK's code and text are replaced by the login-failure string.
        OpenAccountSDK.getService(OpenAccountService.class).authCodeLogin(context, swallowcode, new LoginCallback() {

            @Override
            public void onSuccess(OpenAccountSession session) {
                onHttpCallBackListener.onSuccessStr("");
                Log.d(TAG, "登陆成功");
            }

            @Override
            public void onFailure(int i, String s) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.loginfail));
                Log.d(TAG, "登陆失败");
            }
        });

    }

    @Override
    public void TNotify(Context mContext, String token, String clientId, String platform, OnHttpCallBackListener<CommResult<DeviceBindTBean>> onHttpCallBackListener) {
        ApiMethods.TNotify(new Observer<CommResult<DeviceBindTBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<DeviceBindTBean> deviceBindTBeanCommResult) {
                // Every reply is forwarded whatever its code, so the caller must inspect the
                // result itself; only an error reports the login-failure string.
                onHttpCallBackListener.onSuccessful(deviceBindTBeanCommResult);
            }

            @Override
            public void onError(Throwable e) {
                onHttpCallBackListener.onFaild(mContext.getResources().getString(R.string.loginfail));
            }

            @Override
            public void onComplete() {

            }
        }, token, clientId, platform);
    }
}
