/*
 * Loads the FAQ list for a screen. GetFaq shows the view's dialog and asks FaqModel for the
 * entries. On success it closes the dialog and hands the data list inside the result's message to
 * SetAdapter; on failure it closes the dialog and shows the message.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.FaqBean;
import com.belderix.johnson.contract.FaqContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.FaqModel;

public class FaqPresenter implements FaqContract.IFaqPresenter {
    FaqContract.IFaqView iFaqView;
    FaqContract.IFaqModel iFaqModel;


    public FaqPresenter(FaqContract.IFaqView iFaqView) {
        this.iFaqView = iFaqView;
        iFaqModel = new FaqModel();
    }

    @Override
    public void GetFaq(Context mContext) {
        iFaqView.ShowDialog();
        iFaqModel.GetFaq(mContext, new OnHttpCallBackListener<CommResult<FaqBean>>() {
            @Override
            public void onSuccessful(CommResult<FaqBean> beanCommResult) {
                iFaqView.DismissDialog();
                iFaqView.SetAdapter(beanCommResult.getMessage().getData());
            }

            @Override
            public void onFaild(String faild) {
                iFaqView.DismissDialog();
                iFaqView.showToast(faild);
            }

            @Override
            public void onSuccessStr(String s) {

            }
        });
    }

    /**
     * Nothing is released here, so the view reference stays set for the life of the presenter.
     */
    @Override
    public void onDestroy() {

    }
}
