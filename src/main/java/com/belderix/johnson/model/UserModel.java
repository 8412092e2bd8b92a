/*
 * Wraps the account network calls behind UserContract: each method hands an anonymous RxJava
 * Observer to an ApiMethods call, or a LoginCallback to the OpenAccount service, and turns the
 * reply into one call on the caller's OnHttpCallBackListener. Server result codes decide between
 * onSuccessful, onSuccessStr and onFaild. Failure text comes from the Context's string resources.
 * The class keeps no state of its own, so the listener passed in is the only way a result gets
 * back. saveUserInfo is the one synchronous method, and it persists what a login produced into
 * SharedPreferencesUtil.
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
import com.belderix.johnson.bean.Message;
import com.belderix.johnson.bean.MessageBean;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.bean.UserBean;
import com.belderix.johnson.contract.UserContract;
import com.belderix.johnson.http.ApiMethods;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class UserModel implements UserContract.IUserModel {

    private final static String TAG="==UserModel==";

    @Override
    public void checkPhoneStaus(final Context context, String account_name, String appId, final OnHttpCallBackListener<CommResult<Message>> onHttpCallBackListener) {
        ApiMethods.CheckPhoneNum(new Observer<CommResult<Message>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull CommResult<Message> messageCommResult) {
                // Only code 0 counts as success, and the whole CommResult is handed on. Any other
                // code reports R.string.checknet, the same text as a transport error, so the
                // caller cannot tell the two apart.
                if (messageCommResult.getCode() == 0) {
                    onHttpCallBackListener.onSuccessful(messageCommResult);
                } else {
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.checknet));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.checknet));
            }

            @Override
            public void onComplete() {

            }
        }, account_name, appId);
    }

    @Override
    public void sendCode(final Context context, String accountName, String type, String appId, final OnHttpCallBackListener<MessageBean> onHttpCallBackListener) {
        ApiMethods.SendCode(new Observer<CommResult<MessageBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull CommResult<MessageBean> result) {


                // The branch order matters. For example, code 10003 forwards the server's own
                // nested message text. Code 0 with an empty messageStr shows the generic
                // R.string.sendmsgsuccess. Code 0 with a non-empty messageStr shows that text
                // unchanged. Any other code, such as 500, shows R.string.sendfail. The empty check
                // must come before the plain code-0 branch, or the generic text would never be
                // used. With code 0, getMessageStr() must not be null, because equals is called on
                // it.
                if (result.getCode() == 10003) {
                    onHttpCallBackListener.onFaild(result.getMessage().getMessage());
                } else if (result.getCode() == 0 && result.getMessageStr().equals("")) {

                    onHttpCallBackListener.onSuccessStr(context.getResources().getString(R.string.sendmsgsuccess));

                } else if (result.getCode() == 0) {
                    onHttpCallBackListener.onSuccessStr(result.getMessageStr());
                } else {
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.sendfail));
                }


            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Unlike the other failure paths, transport errors here report a fixed literal
                // rather than a localized resource string.
                onHttpCallBackListener.onFaild("Error");

            }

            @Override
            public void onComplete() {

            }
        }, accountName, type, appId);
    }

    @Override
    public void login(final Context context, String account_name, String password, String appId, final OnHttpCallBackListener<TokenBean> callBack) {

        ApiMethods.Login(new Observer<CommResult<TokenBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull CommResult<TokenBean> result) {

                // On success only the TokenBean payload is passed on, not the whole CommResult.
                // Code 10006 gets its own R.string.passerror text, and every other code gets
                // R.string.loginfail.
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
        // Each value is stored under its own SharedKeyUtils key, and the ISLOGIN flag is written
        // last as "Y", after the six values. The expiry values are stored as the strings they were
        // given, with no parsing.
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERNICKNAME,userName);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERPASSWORD,password);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.ACCESSTOKEN,accessToken);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.REFRESHTOKEN,refreshToken);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.EXPIRESIN,expiresIn);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.EXPIRESAT,expiresAt);
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.ISLOGIN,"Y");
    }

    @Override
    public void modifyPhoneNum(final Context context, String token, String newPhone, final OnHttpCallBackListener<CommResult<UserBean>> onHttpCallBackListener) {
        ApiMethods.ModifyUserPhone(new Observer<CommResult<UserBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull CommResult<UserBean> userBeanCommResult) {
                // On code 0 the full CommResult is forwarded. Non-zero codes and transport errors
                // both report R.string.modifyfail.
                if (userBeanCommResult.getCode() == 0) {
                    onHttpCallBackListener.onSuccessful(userBeanCommResult);
                } else {
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.modifyfail));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.modifyfail));
            }

            @Override
            public void onComplete() {

            }
        }, token, newPhone);
    }

    @Override
    public void loginSwallow(final Context context, String authCode, final OnHttpCallBackListener<CommResult> onHttpCallBackListener) {
        // This login goes through the OpenAccount SDK's auth-code login instead of ApiMethods. The
        // resulting OpenAccountSession is not forwarded: success is signalled only by an empty
        // onSuccessStr.
        OpenAccountSDK.getService(OpenAccountService.class).authCodeLogin(context, authCode, new LoginCallback() {
            @Override
            public void onSuccess(OpenAccountSession openAccountSession) {
                onHttpCallBackListener.onSuccessStr("");
                Log.d(TAG,"登陆成功");
            }

            @Override
            public void onFailure(int i, String s) {
                // The SDK's error code and message are dropped, and the caller only receives
                // R.string.loginfail.
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.loginfail));
                Log.d(TAG,"登陆失败");
            }
        });

    }

    @Override
    public void checkCode(final Context context, String phoneNum, String code, final OnHttpCallBackListener<CommResult> onHttpCallBackListener) {
        ApiMethods.CheckCode(new Observer<CommResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull CommResult result) {
                // Only code 10005 is treated as a wrong code. Every other result code, including
                // non-zero ones, reaches onSuccessStr with an empty string. Only a transport error
                // reports R.string.checknet.
                if (result.getCode()==10005){
                    onHttpCallBackListener.onFaild(context.getResources().getString(R.string.codeerror));
                }else {
                    onHttpCallBackListener.onSuccessStr("");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.checknet));
            }

            @Override
            public void onComplete() {

            }
        }, phoneNum, code);

    }
}
