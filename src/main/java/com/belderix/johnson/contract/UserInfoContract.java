/*
 * Declares the interfaces for fetching user info by token and storing a UserBean. The view
 * interface has no methods. The model's getUserInfo takes no Context, although the presenter's
 * does.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.UserBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

public class UserInfoContract {
    public interface IUserInfoView{

    }

    public interface IUserInfoPresenter extends BasePresenter{
        void getUserInfo(Context mContext,String token);
    }

    public interface  IUserInfoModel{
        void getUserInfo(String token, OnHttpCallBackListener<CommResult<UserBean>> onHttpCallBackListener);

        void SaveUserInfo(Context context, UserBean body);
    }

}
