/*
 * Declares the view, presenter and model interfaces for logging in. The presenter's login and
 * checkPhoneNum take the same inputs as the model methods of the same name, minus the trailing
 * OnHttpCallBackListener through which the model returns its result. The model also declares
 * loginSwallow, saveUserInfo and TNotify, which the presenter does not.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.DeviceBindTBean;
import com.belderix.johnson.bean.Message;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

public class LoginContract {
    /**
     * getCurContext gives the presenter a Context, which every model method here takes as its
     * first argument.
     */
    public interface ILoginView {
        Context getCurContext();

        void showToast(String msg);

        void toLogin();

        void toRegist();

        void showLoading();

        void dismissLoading();
    }

    public interface ILoginPresenter extends BasePresenter {
        void login(Context mContext,String phoneNum,String password,String appId);

        void checkPhoneNum(Context mContext,String phoneNum,String appId);
    }

    public interface ILoginModel {
        /**
         * Delivers a bare TokenBean, not wrapped in CommResult as the checkPhoneNum and TNotify
         * results are.
         */
        void login(Context mContext, String phoneNum, String password, String appId, OnHttpCallBackListener<TokenBean> onHttpCallBackListener);

        /**
         * Takes no password or app id, unlike login. Its CommResult is a raw type, so the
         * listener gets no typed payload.
         */
        void loginSwallow(Context mContext, String authCode, OnHttpCallBackListener<CommResult> onHttpCallBackListener);

        void checkPhoneNum(Context mContext, String phoneNum, String appId, OnHttpCallBackListener<CommResult<Message>> onHttpCallBackListener);

        /**
         * Takes no listener and returns nothing, so no result or failure reaches the caller; the
         * six values after the Context are all Strings, the expiry fields included.
         */
        void saveUserInfo(Context mContext, String nickName, String password, String accessToken, String refreshToken, String expiresIn, String expiresAt);

        void TNotify(Context mContext, String token, String clientId, String platform, OnHttpCallBackListener<CommResult<DeviceBindTBean>> onHttpCallBackListener);
    }

    public interface IInputPassView{
        Context getCurContext();

        void showToast(String msg);

        void toMain();

        void showLoading();

        void dismissLoading();

    }

}
