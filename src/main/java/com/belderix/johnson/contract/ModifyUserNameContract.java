/*
 * Declares the interfaces for renaming the user. The presenter's modifyUserName takes a token and
 * the new name, and the model's version adds a listener that receives a CommResult wrapping
 * UserBean.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.UserBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

public class ModifyUserNameContract {
    public interface IModifyUserNameView{
        void showToast(String msg);
        void toLast();
    }

    public interface IModifyUserPresenter extends BasePresenter{
        void modifyUserName(Context mContext,String token,String userName);
    }

    public interface IModifyUserNameModel{
        void modifyUserName(Context mContext,String token,String userName, OnHttpCallBackListener<CommResult<UserBean>> onHttpCallBackListener);
    }
}
