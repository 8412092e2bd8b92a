/*
 * Drives three phone-account screens through one model: checking whether a phone number is free,
 * logging in before entering a new number, and sending and checking a verification code that then
 * changes the account's phone number. Each constructor fills just one of the three view fields, so
 * a method must be called on the instance built with its own screen's view. The callbacks of
 * checkPhoneStaus, sendCode and checkCode return early once onDestroy has cleared the view, so
 * late replies change nothing on screen. sendCode and checkCode report success through the string
 * callback, not the typed one.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.Message;
import com.belderix.johnson.bean.MessageBean;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.bean.UserBean;
import com.belderix.johnson.contract.UserContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.UserModel;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;

public class UserPresenter implements UserContract.IUserPresenter {
    private UserContract.IIputPhoneNumView iIputPhoneNumView;
    private UserContract.ISendCodeView iSendCodeView;

    private UserContract.IUserView iUserView;
    /**
     * Each constructor creates a new model, so instances never share one.
     */
    private UserModel userModel;

    //作为构造函数可以带参数产生制定的iView给对应的View层使用
    public UserPresenter(UserContract.IIputPhoneNumView iIputPhoneNumView) {
        this.iIputPhoneNumView = iIputPhoneNumView;
        userModel = new UserModel();
    }

    public UserPresenter(UserContract.ISendCodeView iSendCodeView) {
        this.iSendCodeView = iSendCodeView;
        userModel = new UserModel();
    }


    public UserPresenter(UserContract.IUserView iUserView) {
        this.iUserView = iUserView;
        userModel = new UserModel();
    }


    @Override
    public void checkPhoneStaus(Context context, String phone, String appId) {
        // The loading indicator shown here is hidden in both branches of the reply and on failure.
        iIputPhoneNumView.showLoading();
        userModel.checkPhoneStaus(context, phone, appId, new OnHttpCallBackListener<CommResult<Message>>() {
            @Override
            public void onSuccessful(CommResult<Message> commResult) {
                // A false flag means the number is not registered yet, so the flow moves on to
                // sending a code. True means the number is taken, and only the warning toast is
                // shown. A screen already left is not told.
                if (iIputPhoneNumView == null) return;
                if (!commResult.getMessage().getFlag()) {
//                    表示未被注册
                    iIputPhoneNumView.dismissLoading();
                    iIputPhoneNumView.toSendCode();
                } else {
                    iIputPhoneNumView.dismissLoading();
                    iIputPhoneNumView.showClearToast(context.getResources().getString(R.string.cleatwarring));
                }

            }

            @Override
            public void onFaild(String msg) {
                if (iIputPhoneNumView == null) return;
                iIputPhoneNumView.dismissLoading();
            }

            @Override
            public void onSuccessStr(String strMessage) {

            }
        });
    }


    @Override
    public void sendCode(Context context, String phone, String type, String appId) {
        // Only the string reply and the failure do anything here. A successful send shows the
        // server's message and starts the countdown. A failure shows the message and calls
        // resendCode.
        iSendCodeView.showLoading();
        userModel.sendCode(context, phone, type, appId, new OnHttpCallBackListener<MessageBean>() {
            @Override
            public void onSuccessful(MessageBean messageBean) {

            }


            @Override
            public void onFaild(String msg) {
                if (iSendCodeView == null) return;
                iSendCodeView.dismissLoading();
                iSendCodeView.showToast(msg);
                iSendCodeView.resendCode();
            }

            @Override
            public void onSuccessStr(String strMessage) {
                if (iSendCodeView == null) return;
                iSendCodeView.dismissLoading();
                iSendCodeView.showToast(strMessage);
                iSendCodeView.startCount();
            }
        });


    }

    @Override
    public void login(final Context contex, String account, String password, String appId) {
//        显示progressbar
        iUserView.showLoading();
        // A failed login shows the message and hides the indicator. The token is not saved here,
        // unlike WelcomPresenter.login, which saves it before its second call.
        userModel.login(contex, account, password, appId, new OnHttpCallBackListener<TokenBean>() {
            @Override
            public void onSuccessful(TokenBean tokenBean) {
                // The new access token is passed straight to loginSwallow. Only that call's string
                // reply hides the loading indicator and opens the new-phone screen; its failure
                // hides it and shows the message.
                userModel.loginSwallow(contex, tokenBean.getAccess_token(), new OnHttpCallBackListener<CommResult>() {
                    @Override
                    public void onSuccessful(CommResult commResult) {

                    }

                    @Override
                    public void onFaild(String msg) {
                        // These callbacks have no null check on iUserView, unlike the other flows
                        // in this class.
                        iUserView.showToast(msg);
                        iUserView.dismissLoading();
                    }

                    @Override
                    public void onSuccessStr(String strMessage) {
                        iUserView.dismissLoading();
                        iUserView.toInputNewPhone();
                    }
                });

            }

            @Override
            public void onFaild(String msg) {
                iUserView.showToast(msg);
//                隐藏progressbar
                iUserView.dismissLoading();
            }

            @Override
            public void onSuccessStr(String strMessage) {

            }
        });
    }


    @Override
    public void checkCode(final Context contex, final String account, String code) {
        // Checking the code and changing the number are chained. The code is checked for the typed
        // account, and only after its string reply arrives are the stored access token and the
        // same account sent to change the phone number.
        iSendCodeView.showLoading();
        userModel.checkCode(contex, account, code, new OnHttpCallBackListener<CommResult>() {
            @Override
            public void onSuccessful(CommResult commResult) {
            }

            @Override
            public void onFaild(String msg) {
                if (iSendCodeView == null) return;
                iSendCodeView.showToast(msg);
                iSendCodeView.dismissLoading();
            }

            @Override
            public void onSuccessStr(String strMessage) {
                // The token is read from shared preferences and converted by JSHelper.strTotoken
                // at the moment the code is accepted, not taken from a login in this presenter.
                userModel.modifyPhoneNum(contex, JSHelper.strTotoken(SharedPreferencesUtil.getInstance(contex).getSP(SharedKeyUtils.ACCESSTOKEN)), account, new OnHttpCallBackListener<CommResult<UserBean>>() {
                    @Override
                    public void onSuccessful(CommResult<UserBean> userBeanCommResult) {
                        // The new number is stored under USERPHONE, which the next login reads, before the screen
                        // closes, and also when it was left meanwhile.
                        SharedPreferencesUtil.getInstance(contex).putSP(SharedKeyUtils.USERPHONE, account);
                        if (iSendCodeView == null) return;
                        iSendCodeView.dismissLoading();
                        iSendCodeView.showToast(contex.getResources().getString(R.string.phonemodifysuccess));
                        iSendCodeView.toFinish();

                    }

                    @Override
                    public void onFaild(String msg) {
                        if (iSendCodeView == null) return;
                        iSendCodeView.showToast(msg);
                        iSendCodeView.dismissLoading();
                    }

                    @Override
                    public void onSuccessStr(String strMessage) {

                    }
                });

            }
        });
    }

    @Override
    public void onDestroy() {
        // All three view fields are cleared whichever one was set, so the null checks in the
        // callbacks stop any later screen updates.
        iIputPhoneNumView = null;
        iSendCodeView = null;
        iUserView = null;
        System.gc();
    }
}
