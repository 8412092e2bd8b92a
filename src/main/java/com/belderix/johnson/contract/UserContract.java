/*
 * Declares three view interfaces, each with its own navigation methods, plus one presenter and one
 * model. The presenter covers login, checkPhoneStaus, sendCode and checkCode, each matching the
 * model method of the same name minus its listener. The model adds loginSwallow, saveUserInfo and
 * modifyPhoneNum, which the presenter does not declare.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.Message;
import com.belderix.johnson.bean.MessageBean;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.bean.UserBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

public class UserContract {
    public interface IUserView{

        void toInputNewPhone();

        void showLoading();

        void dismissLoading();

        void showToast(String msg);

        void showDialog(String msg);
    }

    public interface IIputPhoneNumView {
        void showLoading();

        void toSendCode();

        /**
         * showClearToast is this view's only message method; unlike the other two views, it has no
         * showToast.
         */
        void showClearToast(String msg);

        void dismissLoading();
    }

    public interface ISendCodeView {

        void startCount();

        void showLoading();

        void toInputNewNum();

        void dismissLoading();

        void showToast(String msg);

        void toFinish();

        void resendCode();
    }

    public interface IUserPresenter extends BasePresenter {
        void login(Context mContext,String phoneNum,String password,String appId);

        void checkPhoneStaus(Context mContext, String phoneNum, String appId);

        void sendCode(Context mContext,String phoneNum,String type,String appId);

        /**
         * Takes no app id, unlike checkPhoneStaus and sendCode.
         */
        void checkCode(Context mContext, String userName, String code);
    }

    public interface IUserModel {
        /**
         * Delivers a bare TokenBean, with the same parameters as login in LoginContract and
         * WelcomContract.
         */
        void login(Context mContext, String phoneNum, String password, String appId, OnHttpCallBackListener<TokenBean> onHttpCallBackListener);

        void loginSwallow(Context mContext, String authCode, OnHttpCallBackListener<CommResult> onHttpCallBackListener);

        void checkPhoneStaus(Context mContext, String phoneNum, String appId, OnHttpCallBackListener<CommResult<Message>> onHttpCallBackListener);

        void sendCode(Context mContext, String phoneNum, String type, String appId, OnHttpCallBackListener<MessageBean> onHttpCallBackListener);

        /**
         * Returns a raw CommResult, as loginSwallow does; checkPhoneStaus returns CommResult of
         * Message instead.
         */
        void checkCode(Context mContext, String userName, String code, OnHttpCallBackListener<CommResult> onHttpCallBackListener);

        void saveUserInfo(Context mContext, String nickName, String password, String accessToken, String refreshToken, String expiresIn, String expiresAt);

        /**
         * Takes a token and the new number but no code; its result wraps UserBean.
         */
        void modifyPhoneNum(Context mContext, String token, String newPhone, OnHttpCallBackListener<CommResult<UserBean>> onHttpCallBackListener);
    }
}
