/*
 * Fetches the user's profile with an access token and hands the returned user to the model to
 * store. The constructor takes no view and never sets one, so a reply only updates storage, and a
 * failure does nothing.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.UserBean;
import com.belderix.johnson.contract.UserInfoContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.UserInfoModel;

public class UserInfoPresenter implements UserInfoContract.IUserInfoPresenter {
    UserInfoContract.IUserInfoView iUserInfoView;
    /**
     * model接口
     */
    UserInfoContract.IUserInfoModel userInfoModel;

    public UserInfoPresenter() {
        userInfoModel = new UserInfoModel();
    }


    @Override
    public void getUserInfo(final Context context, String token) {
        userInfoModel.getUserInfo(token, new OnHttpCallBackListener<CommResult<UserBean>>() {
            @Override
            public void onSuccessful(CommResult<UserBean> userBeanCommResult) {
                // The message part of the reply is the user object itself, and it is stored using
                // the context the caller passed in.
                userInfoModel.SaveUserInfo(context, userBeanCommResult.getMessage());
            }

            @Override
            public void onFaild(String msg) {

            }

            @Override
            public void onSuccessStr(String strMessage) {

            }
        });
    }



    @Override
    public void onDestroy() {
        // Drops the view reference; the fetch callbacks never read it, so a pending reply still
        // saves the user.
        iUserInfoView = null;
        System.gc();
    }
}
