/*
 * Changes the user's avatar. upLoad sends a local file together with an access token; saveAvator
 * keeps a file name in shared preferences; setAvator sends an avatar URL to the user profile. Both
 * network calls pass the whole CommResult to onSuccessful without checking its code, so the caller
 * has to read the result code itself. Both pass the exception message to onFaild.
 */
package com.belderix.johnson.model;

import android.content.Context;

import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.UpLoadBean;
import com.belderix.johnson.bean.UserBean;
import com.belderix.johnson.contract.UpLoadContract;
import com.belderix.johnson.http.ApiMethods;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UpLoadModel implements UpLoadContract.IUpLoadModel {
    @Override
    public void upLoad(Context context, String accessToken, String RealPath, OnHttpCallBackListener<CommResult<UpLoadBean>> onHttpCallBackListener) {
        // The file is wrapped as a multipart/form-data body, and OkHttp reads the file only when
        // the body is written, not at this line.
        RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), new File(RealPath));
        ApiMethods.UpdateAvatar(new Observer<CommResult<UpLoadBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<UpLoadBean> upLoadBeanCommResult) {
                // Any reply from the server, whatever its code, goes to onSuccessful.
                onHttpCallBackListener.onSuccessful(upLoadBeanCommResult );
            }

            @Override
            public void onError(Throwable e) {
                // Throwable.getMessage may be null, so onFaild can receive null here.
                onHttpCallBackListener.onFaild(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, accessToken,fileRQ);
    }

    @Override
    public void saveAvator(Context context, String filename) {
        // Only the name given is stored, under USERAVATOR. Nothing is sent to the server here.
        SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERAVATOR,filename);
    }

    @Override
    public void setAvator(Context context, String access_token, String avatarUrl, OnHttpCallBackListener<CommResult<UserBean>> onHttpCallBackListener) {
        ApiMethods.ModifyUserAvator(new Observer<CommResult<UserBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<UserBean> userBeanCommResult) {
                onHttpCallBackListener.onSuccessful(userBeanCommResult);
            }

            @Override
            public void onError(Throwable e) {
                onHttpCallBackListener.onFaild(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        },access_token,avatarUrl);
    }
}
