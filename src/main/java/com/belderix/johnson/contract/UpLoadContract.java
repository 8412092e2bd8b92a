/*
 * Declares the interfaces for uploading a file by path with a token. The presenter has only
 * upLoad. The model adds saveAvator, which returns nothing, and setAvator, which takes an
 * avatarUrl and returns a CommResult wrapping UserBean. upLoad's result wraps UpLoadBean.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.UpLoadBean;
import com.belderix.johnson.bean.UserBean;
import com.belderix.johnson.listener.OnHttpCallBackListener;

public class UpLoadContract {
    public interface IUpLoadView{
        void showToast(String msg);
        void showDialog(String msg);
        void dissmissdialog();
        void setImg();
        void dismissPop();
    }

    public interface IUpLoadPresenter extends BasePresenter{
        void upLoad(Context mContext,String token,String filePath);
    }

    public interface IUpLoadModel{
        void upLoad(Context mContext,String token,String filePath, OnHttpCallBackListener<CommResult<UpLoadBean>> onHttpCallBackListener);

        void saveAvator(Context mContext, String filePath);

        void setAvator(Context mContext,String token, String avatarUrl, OnHttpCallBackListener<CommResult<UserBean>> onHttpCallBackListener);
    }
}
