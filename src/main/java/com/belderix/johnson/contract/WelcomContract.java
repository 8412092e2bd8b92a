/*
 * Declares the interfaces for logging in with a phone number, password and app id, after which the
 * view moves on through toMain. Only login is on the presenter. The model adds loginSwallow and
 * saveUserInfo, with the same parameter lists as in LoginContract's model.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

public class WelcomContract {

    public interface IWelcomeView{
        void toMain();
    }

    public interface IWelcomePresenter extends BasePresenter{
        void login(Context mContext, String phoneNum, String password, String appId);
    }

    public interface IWelcomeModel {
        void login(Context mContext, String phoneNum, String password, String appId, OnHttpCallBackListener<TokenBean> onHttpCallBackListener);

        void loginSwallow(Context mContext, String authCode, OnHttpCallBackListener<CommResult> onHttpCallBackListener);

        /**
         * Same parameters as saveUserInfo in LoginContract.
         */
        void saveUserInfo(Context mContext, String nickName, String password, String accessToken, String refreshToken, String expiresIn, String expiresAt);
    }

}
