/*
 * Declares the interfaces for signing up with a phone number, password and code. The presenter
 * exposes regist and sendCode. The model adds loginSwallow, saveUserInfo and setPass, which the
 * presenter does not declare. regist returns a bare TokenBean and sendCode a MessageBean, while
 * setPass returns a CommResult wrapping SetPassMsgBean.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.MessageBean;
import com.belderix.johnson.bean.SetPassMsgBean;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

public class RegistContract {
    public interface IRegistView {
        void showToast(String msg);

        void toMain();

        void showLoading();

        void dismissLoading();

        void resendCode();

        void startCount();
    }

    public interface IRegistPresenter extends BasePresenter {

        void regist(Context mContext, String phoneNum, String password, String code, String appId);

        /**
         * The first String is named userName here, while regist names its number phoneNum; type is
         * an unchecked String.
         */
        void sendCode(Context mContext,String userName,String type,String appId);
    }

    public interface IRegistModel {
        void regist(Context mContext, String phoneNum, String password, String code, String appId, OnHttpCallBackListener<TokenBean> onHttpCallBackListener);
        void sendCode(Context mContext,String userName,String type,String appId,OnHttpCallBackListener<MessageBean> onHttpCallBackListener);
        /**
         * Same parameter list as saveUserInfo in LoginContract.
         */
        void saveUserInfo(Context mContext, String nickName, String password, String accessToken, String refreshToken, String expiresIn, String expiresAt);
        void loginSwallow(Context mContext, String authCode, OnHttpCallBackListener<CommResult> onHttpCallBackListener);
        /**
         * Takes a token, with no phone number or app id, unlike regist.
         */
        void setPass(Context mContext, String token, String password, OnHttpCallBackListener<CommResult<SetPassMsgBean>> onHttpCallBackListener);
    }
}
