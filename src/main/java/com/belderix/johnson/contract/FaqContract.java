/*
 * Declares the roles for the FAQ screen. GetFaq takes only a Context and no token, matching
 * ApiService.GetFaq, which sends no Authorization header. The model reports CommResult<FaqBean>,
 * while the view's SetAdapter takes a list of FaqBeanData items.
 */
package com.belderix.johnson.contract;

import android.content.Context;

import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.FaqBean;
import com.belderix.johnson.bean.FaqBeanData;
import com.belderix.johnson.listener.OnHttpCallBackListener;

import java.util.List;

/**
 * Interfaces for loading the FAQ list.
 */
public class FaqContract {
    public interface IFaqView {
        void ShowDialog();

        void SetAdapter(List<FaqBeanData> faqBeanDataList);

        void DismissDialog();

        void showToast(String s);
    }

    public interface IFaqPresenter extends BasePresenter {
        void GetFaq(Context mContext);
    }

    public interface IFaqModel {
        void GetFaq(Context context, OnHttpCallBackListener<CommResult<FaqBean>> onHttpCallBackListener);
    }
}
