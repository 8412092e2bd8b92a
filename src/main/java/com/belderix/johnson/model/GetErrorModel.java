/*
 * Fetches one page of error records and deletes a single record by id, both through ApiMethods
 * observers that report back on the given listener. A result is passed on as the full CommResult
 * only when its code is 0; a failed request reports a localized message from the context's
 * resources.
 */
package com.belderix.johnson.model;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.ErrorBean;
import com.belderix.johnson.contract.GetErrorContract;
import com.belderix.johnson.http.ApiMethods;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GetErrorModel implements GetErrorContract.IGetErrorModel {
    @Override
    public void GetError(Context context, String accessToken, String page, OnHttpCallBackListener<CommResult<ErrorBean>> onHttpCallBackListener) {
        // The page number travels as a string alongside the access token.
        ApiMethods.GetError(new Observer<CommResult<ErrorBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<ErrorBean> errorBeanCommResult) {
                if (errorBeanCommResult.getCode() == 0) {
                    onHttpCallBackListener.onSuccessful(errorBeanCommResult);
                }
            }

            @Override
            public void onError(Throwable e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.getErrorFail));

            }

            @Override
            public void onComplete() {

            }
        }, accessToken, page);
    }

    @Override
    public void DeleteError(Context context, String accessToken, String errorId, int position, OnHttpCallBackListener<CommResult> onHttpCallBackListener) {
        // The delete call sends only the token and the error id; the raw CommResult carries no
        // typed payload, so callers learn only that the code was 0.
        ApiMethods.DeleteError(new Observer<CommResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult errorBeanCommResult) {
                if (errorBeanCommResult.getCode() == 0) {
                    onHttpCallBackListener.onSuccessful(errorBeanCommResult);
                }
            }

            @Override
            public void onError(Throwable e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.deleteerrorfail));

            }

            @Override
            public void onComplete() {

            }
        }, accessToken, errorId);
    }
}
