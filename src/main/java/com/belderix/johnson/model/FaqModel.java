/*
 * Fetches the FAQ content from the app's backend through ApiMethods, with no token passed, and
 * hands the whole CommResult to the caller when its code is 0. A transport error reports a
 * localized failure message.
 */
package com.belderix.johnson.model;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.FaqBean;
import com.belderix.johnson.contract.FaqContract;
import com.belderix.johnson.http.ApiMethods;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FaqModel implements FaqContract.IFaqModel {



    @Override
    public void GetFaq(Context context, OnHttpCallBackListener<CommResult<FaqBean>> onHttpCallBackListener) {
        ApiMethods.GetFaq(new Observer<CommResult<FaqBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommResult<FaqBean> faqBeanCommResult) {

                if (faqBeanCommResult.getCode() == 0) {
                    // The caller receives the full CommResult wrapper rather than the bare FaqBean
                    // and must unwrap it.
                    onHttpCallBackListener.onSuccessful(faqBeanCommResult);
                }

            }

            @Override
            public void onError(Throwable e) {
                onHttpCallBackListener.onFaild(context.getResources().getString(R.string.getFaq));

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
