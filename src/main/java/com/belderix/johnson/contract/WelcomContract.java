package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

/**
 * Interfaces for the start screen. Its model repeats the login, loginSwallow and saveUserInfo
 * calls of LoginContract.
 */
public class WelcomContract {

    public interface IWelcomeView{
        void toMain();
    }

    public interface IWelcomePresenter extends BasePresenter{
        void login(Context mContext, String phoneNum, String password, String appId);
    }

    public interface IWelcomeModel {
        void login(Context mContext, String phoneNum, String password, String appId, OnHttpCallBackListener<TokenBean> onHttpCallBackListener);

        void loginSwallow(Context mContext, String phoneNum, OnHttpCallBackListener<CommResult> onHttpCallBackListener);

        /**
         * Same parameters as saveUserInfo in LoginContract, named AuthKey and area_code instead of
         * userId and countryCode.
         */
        void saveUserInfo(Context mContext, String token, String expired, String phoneNum, String AuthKey, String avator, String area_code);
    }

}
