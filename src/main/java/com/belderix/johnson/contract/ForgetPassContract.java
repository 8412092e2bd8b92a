/*
 * Declares the roles for recovering a password by SMS. sendCode asks for a code and checkCode
 * verifies the phone and code. The view can start a countdown, offer a resend and move on to
 * entering a new password.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.MessageBean;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

/**
 * Interfaces for the forgotten-password flow: send a code, then verify it.
 */
public class ForgetPassContract {
    public interface IForgetPassView {
        void showLoading();

        void dismissLoading();

        void showToast(String msg);

        void resendCode();

        void startCount();

        void toInputNewpass();
    }

    public interface IForgetPassPresenter extends BasePresenter {
        void checkCode(Context context, String phone, String code, String appId);

        void sendCode(Context mContext, String mobile, String type, String appId);
    }

    public interface IForgetPassModel {
        /**
         * sendCode replies with a bare MessageBean while checkCode replies with
         * CommResult<TokenBean>, so the two listeners unwrap their results differently.
         */
        void sendCode(Context context, String tel, String type, String appId, OnHttpCallBackListener<MessageBean> onHttpCallBackListener);

        void checkCode(Context context, String tel, String code, String appId, OnHttpCallBackListener<CommResult<TokenBean>> onHttpCallBackListener);

        /**
         * saveUserInfo takes no listener, and every token value, both expiry fields included, is
         * passed as a String.
         */
        void saveUserInfo(Context context, String nickName, String userPass, String access_token, String refresh_token, String expires_in, String expires_at);
    }
}
