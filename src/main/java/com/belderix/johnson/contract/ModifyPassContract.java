/*
 * Declares the interfaces for changing a password in two steps: one view moves on with
 * toInputNewPass, the other ends with toFinish. checkOldPass returns a CommResult wrapping
 * TokenBean, and modifyPass takes a token and the new password and returns a CommResult wrapping
 * SetPassMsgBean.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.SetPassMsgBean;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

public class ModifyPassContract {
    public interface IModifyPassView{
        void toInputNewPass();
        void showLoading();
        void dismissLoading();
        void showToast(String msg);

    }

    public interface IInputNewPassView{
        void showToast(String msg);
        void showLoading();
        void dismissLoading();
        void toFinish();

    }

    /**
     * Only checkOldPass and modifyPass go through the presenter; the model's saveUserInfo and
     * saveUserPass have no presenter counterpart.
     */
    public interface IModifyPassPresenter extends BasePresenter{
        /**
         * Takes the phone number and the app id, while modifyPass takes neither.
         */
        void checkOldPass(Context mContext,String oldPassword,String phoneNum,String appId);
        void modifyPass(Context mContext,String token,String newPass);

    }

    public interface IModifyPassModel{
        void checkOldPass(Context mContext,String oldPassword,String phoneNum,String appId, OnHttpCallBackListener<CommResult<TokenBean>> onHttpCallBackListener);
        void modifyPass(Context mContext,String token,String newPass, OnHttpCallBackListener<CommResult<SetPassMsgBean>> onHttpCallBackListener);

        /**
         * Takes no password (saveUserPass stores it), unlike the saveUserInfo methods in the login
         * and register contracts.
         */
        void saveUserInfo(Context mContext, String nickName, String accessToken, String refreshToken, String expiresIn, String expiresAt);

        /**
         * Returns nothing and takes no listener, so the caller learns of no result or failure.
         */
        void saveUserPass(Context mContext, String newPass);
    }

}
