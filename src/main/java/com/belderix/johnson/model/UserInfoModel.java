/*
 * Fetches the current user's profile with an access token, and caches the nickname, avatar and
 * phone in shared preferences. getUserInfo passes the whole CommResult to onSuccessful without
 * checking its code, and passes the exception message to onFaild. SaveUserInfo writes the chosen
 * UserBean fields locally.
 */
package com.belderix.johnson.model;

import android.content.Context;

import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.UserBean;
import com.belderix.johnson.contract.UserInfoContract;
import com.belderix.johnson.http.ApiMethods;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UserInfoModel implements UserInfoContract.IUserInfoModel {
    @Override
    public void getUserInfo(String access_token, OnHttpCallBackListener<CommResult<UserBean>> onHttpCallBackListener) {
        ApiMethods.GetUserInfo(new Observer<CommResult<UserBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<UserBean> userBeanCommResult) {
                // Every reply is treated as success here, so the caller must check the result code
                // before using the UserBean.
                onHttpCallBackListener.onSuccessful(userBeanCommResult);
            }

            @Override
            public void onError(Throwable e) {
                onHttpCallBackListener.onFaild(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        },access_token);
    }

    @Override
    public void SaveUserInfo(Context context, UserBean message) {
        // When username is null, the nickname falls back to the phone number. For example,
        // username null and phone "123" stores "123" as USERNICKNAME.
        if(message.getUsername()!=null){
            SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERNICKNAME,message.getUsername());
        }else{
            SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERNICKNAME,message.getPhone());
        }

        // The avatar and phone are written as given, even when they are null.
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERAVATOR,message.getAvatar());
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERPHONE,message.getPhone());
    }
}
