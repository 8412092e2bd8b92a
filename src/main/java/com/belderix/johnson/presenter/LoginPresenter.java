/*
 * Runs the phone-number check and the password login for two kinds of screen. One constructor
 * binds an ILoginView and the other an IInputPassView, and each public method reports to just one
 * of them. checkPhoneNum asks the model whether the number is registered and routes to
 * registration or login. login chains three requests, each started from the previous one's
 * success: get tokens and save them with the credentials, send the notify call with the client id,
 * then make the final login call, whose string outcome opens the main screen.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.DeviceBindTBean;
import com.belderix.johnson.bean.Message;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.contract.LoginContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.LoginModel;
import com.belderix.johnson.ui.application.App;
import com.belderix.johnson.utils.JSHelper;

public class LoginPresenter implements LoginContract.ILoginPresenter {
    /**
     * view实例
     */
    private LoginContract.ILoginView mLoginView;
    /**
     * model实例
     */
    private LoginContract.ILoginModel mLoginModel;

    /**
     * 输入密码界面接口
     */
    private LoginContract.IInputPassView mInputPassView;

    /**
     * Binds the phone-number view and leaves mInputPassView null; checkPhoneNum reports to this
     * view.
     */
    public LoginPresenter(LoginContract.ILoginView mLoginView) {
        this.mLoginView = mLoginView;
        mLoginModel = new LoginModel();
    }

    /**
     * Binds the password view and leaves mLoginView null; login reports to this view.
     */
    public LoginPresenter(LoginContract.IInputPassView mInputPassView) {
        this.mInputPassView = mInputPassView;
        mLoginModel = new LoginModel();
    }

    @Override
    public void checkPhoneNum(final Context mContext, String phonenum, String appId) {
        mLoginView.showLoading();
        //检测手机号是否已经注册
        mLoginModel.checkPhoneNum(mContext, phonenum, appId, new OnHttpCallBackListener<CommResult<Message>>() {
            // A false flag sends the view to registration and true sends it to login. On this path
            // the loading indicator is closed only on failure.
            @Override
            public void onSuccessful(CommResult<Message> messageCommResult) {
                if (mLoginView == null) return;
                //message.flage --true 注册过跳 去登录  ；false 未注册，跳 去注册
                if (!messageCommResult.getMessage().getFlag()) {
                    mLoginView.toRegist();
                } else {
                    mLoginView.toLogin();
                }

            }

            @Override
            public void onFaild(String faild) {
                if (mLoginView == null) return;
                mLoginView.showToast(faild);
                mLoginView.dismissLoading();
            }

            @Override
            public void onSuccessStr(String s) {

            }
        });
    }

    @Override
    public void login(final Context context, final String phonenum, final String password, String appId) {
        mInputPassView.showLoading();
        //登录接口1--登录  获取accesstoken
        mLoginModel.login(context, phonenum, password, appId, new OnHttpCallBackListener<TokenBean>() {
            // The credentials and tokens are saved before the second request starts, so they stay
            // stored even if a later step fails.
            @Override
            public void onSuccessful(final TokenBean tokenBean) {
                //将登录信息保存在本地
                mLoginModel.saveUserInfo(context, phonenum, password, tokenBean.getAccess_token(), tokenBean.getRefresh_token(), tokenBean.getExpires_in(), tokenBean.getExpires_at());
                //登录接口2
                mLoginModel.TNotify(context, JSHelper.strTotoken(tokenBean.getAccess_token()), App.client_id, "android", new OnHttpCallBackListener<CommResult<DeviceBindTBean>>() {
                    // The notify call gets the access token after JSHelper.strTotoken conversion,
                    // while loginSwallow gets the raw access token. The final step is reached only
                    // through this typed success.
                    @Override
                    public void onSuccessful(CommResult<DeviceBindTBean> deviceBindTBeanCommResult) {
                        //登录接口3
                        mLoginModel.loginSwallow(context, tokenBean.getAccess_token(), new OnHttpCallBackListener<CommResult>() {
                            // In the last step success arrives as the string outcome; the typed
                            // one is ignored.
                            @Override
                            public void onSuccessful(CommResult commResult) {

                            }

                            @Override
                            public void onFaild(String faild) {
                                if (mInputPassView == null) return;
                                mInputPassView.showToast(faild);
                                mInputPassView.dismissLoading();
                            }

                            @Override
                            public void onSuccessStr(String s) {
                                if (mInputPassView == null) return;
                                mInputPassView.dismissLoading();
                                mInputPassView.showToast(context.getResources().getString(R.string.loginsuccess));
                                mInputPassView.toMain();
                            }
                        });

                    }

                    // If the second stage fails, the chain stops here and the view shows why.
                    @Override
                    public void onFaild(String faild) {
                        if (mInputPassView == null) return;
                        mInputPassView.showToast(faild);
                        mInputPassView.dismissLoading();
                    }

                    @Override
                    public void onSuccessStr(String s) {

                    }
                });

            }

            @Override
            public void onFaild(String faild) {
                if (mInputPassView == null) return;
                mInputPassView.showToast(faild);
                mInputPassView.dismissLoading();
            }

            // If the first request gives a string outcome instead of tokens, the view goes
            // straight to main with that text, and the two later steps never run.
            @Override
            public void onSuccessStr(String s) {
                if (mInputPassView == null) return;
                mInputPassView.dismissLoading();
                mInputPassView.showToast(s);
                mInputPassView.toMain();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Both references are cleared because either constructor may have set one; pending
        // callbacks then return early.
        mLoginView = null;
        mInputPassView = null;
        System.gc();
    }
}
