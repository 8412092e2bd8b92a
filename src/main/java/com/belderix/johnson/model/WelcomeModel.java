/*
 * Provides the login-time account work for WelcomContract. It sends the password login through
 * ApiMethods and maps its result code onto the caller's listener. It persists the returned
 * credentials and tokens to SharedPreferencesUtil. It also runs the OpenAccount auth-code login.
 * login and saveUserInfo follow the same code paths as UserModel's methods of those names.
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
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.contract.WelcomContract;
import com.belderix.johnson.http.ApiMethods;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class WelcomeModel implements WelcomContract.IWelcomeModel {
    private final static String TAG="==Welcome==";

    @Override
    public void login(final Context context, String account_name, String password, String appId, final OnHttpCallBackListener<TokenBean> callBack) {
        ApiMethods.Login(new Observer<CommResult<TokenBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull CommResult<TokenBean> result) {

                // Code 0 passes only the TokenBean on. Code 10006 gives R.string.passerror. Any
                // other code, and any transport error, gives R.string.loginfail.
                if (result.getCode() == 0) {
                    callBack.onSuccessful(result.getMessage());
                }else if (result.getCode()==10006){
                    callBack.onFaild(context.getResources().getString(R.string.passerror));
                }else {
                    callBack.onFaild(context.getResources().getString(R.string.loginfail));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                callBack.onFaild(context.getResources().getString(R.string.loginfail));

            }

            @Override
            public void onComplete() {

            }
        }, account_name, password, appId);
    }

    @Override
    public void saveUserInfo(Context context, String userName, String password, String accessToken, String refreshToken, String expiresIn, String expiresAt) {
        // Six values are written under their SharedKeyUtils keys, and ISLOGIN is set to "Y" only
        // after them. SharedPreferencesUtil.getInstance is looked up again for each write.
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERNICKNAME,userName);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERPASSWORD,password);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.ACCESSTOKEN,accessToken);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.REFRESHTOKEN,refreshToken);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.EXPIRESIN,expiresIn);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.EXPIRESAT,expiresAt);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.ISLOGIN,"Y");
    }

    @Override
    public void loginSwallow(final Context context, String authCode, final OnHttpCallBackListener<CommResult> onHttpCallBackListener) {
        // The OpenAccount session object is not passed on. The caller learns of success only
        // through an empty onSuccessStr.
        OpenAccountSDK.getService(OpenAccountService.class).authCodeLogin(context, authCode, new LoginCallback() {
            @Override
            public void onSuccess(OpenAccountSession openAccountSession) {
                onHttpCallBackListener.onSuccessStr("");
                Log.d(TAG,"登陆成功");
            }

            @Override
            public void onFailure(int i, String s) {
                onHttpCallBackListener.onSuccessStr(context.getResources().getString(R.string.loginfail));
                Log.d(TAG,"登陆失败");
            }
        });

    }
}
