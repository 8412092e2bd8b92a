/*
 * Submits the user's feedback text to the app's backend through ApiMethods, together with the
 * login token. A CommResult code of 0 reports the localized feedback-success string through
 * onSuccessStr. A transport error reports the localized send-failure string through onFaild.
 */
package com.belderix.johnson.model;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.FeedBackMessageBean;
import com.belderix.johnson.contract.FeedBackContract;
import com.belderix.johnson.http.ApiMethods;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FeedBackModel implements FeedBackContract.IFeedBackModel {


    @Override
    public void submitcomment(Context context, String token, String desc, OnHttpCallBackListener<CommResult<FeedBackMessageBean>> onHttpCallBackListener) {
        // token and desc follow the observer in that order.
        ApiMethods.SetFeedBack(new Observer<CommResult<FeedBackMessageBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<FeedBackMessageBean> feedBackCommResult) {

                // Only code 0 leads to a callback, and the wrapper's FeedBackMessageBean is not
                // passed on.
                if (feedBackCommResult.getCode() == 0) {
                    onHttpCallBackListener.onSuccessStr(context.getResources().getString(R.string.feedbacksuccess));
                }

            }

            @Override
            public void onError(Throwable e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.sendfail));

            }

            @Override
            public void onComplete() {

            }
        }, token, desc);


    }
}
