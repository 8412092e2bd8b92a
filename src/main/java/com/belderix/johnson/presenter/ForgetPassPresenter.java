/*
 * Drives the forgotten-password flow through ForgetPassModel: sendCode requests a verification
 * code for a mobile number, and checkCode verifies the entered code. A correct code yields an
 * access token, which is written to shared preferences under SharedKeyUtils.ACCESSTOKEN before the
 * view moves on to entering a new password. Both methods show loading first and close it in the
 * callbacks they handle.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.MessageBean;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.contract.ForgetPassContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.ForgetPassModel;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;

public class ForgetPassPresenter implements ForgetPassContract.IForgetPassPresenter {

    ForgetPassContract.IForgetPassView iForgetPassView;
    ForgetPassContract.IForgetPassModel iForgetPassModel;

    public ForgetPassPresenter(ForgetPassContract.IForgetPassView iForgetPassView) {
        this.iForgetPassView = iForgetPassView;
        iForgetPassModel = new ForgetPassModel();
    }

    @Override
    public void onDestroy() {
        iForgetPassView = null;
        System.gc();
    }

    /***
     * 修改密码
     *
     * @param context
     * @param phone
     * @param code
     * @param appId
     */
    @Override
    public void checkCode(final Context context, String phone, String code, String appId) {
        iForgetPassView.showLoading();
        iForgetPassModel.checkCode(context, phone, code, appId, new OnHttpCallBackListener<CommResult<TokenBean>>() {
            @Override
            public void onSuccessful(CommResult<TokenBean> beanCommResult) {
                // The token is stored before the view null check, so it is saved even if the
                // screen was destroyed while the request was running.
                SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.ACCESSTOKEN, beanCommResult.getMessage().getAccess_token());
                if (iForgetPassView == null) return;
                iForgetPassView.dismissLoading();
                iForgetPassView.showToast(context.getResources().getString(R.string.numtrue));
                iForgetPassView.toInputNewpass();
            }

            @Override
            public void onFaild(String faild) {
                if (iForgetPassView == null) return;
                iForgetPassView.showToast(faild);
                iForgetPassView.dismissLoading();
            }

            @Override
            public void onSuccessStr(String s) {

            }

        });
    }

    /***
     * 发送验证码
     *
     * @param mContext
     * @param mobile
     * @param type
     * @param appId
     */
    @Override
    public void sendCode(Context mContext, String mobile, String type, String appId) {
        iForgetPassView.showLoading();
        // The type and appId values are passed on unchanged. The typed MessageBean outcome is
        // ignored, and the string outcome counts as success.
        iForgetPassModel.sendCode(mContext, mobile, type, appId, new OnHttpCallBackListener<MessageBean>() {
            @Override
            public void onSuccessful(MessageBean messageBean) {

            }

            @Override
            public void onFaild(String faild) {
                // On failure the view gets a toast and a call to resendCode. On the string outcome
                // the server text is shown and startCount is called.
                if (iForgetPassView == null) return;
                iForgetPassView.dismissLoading();
                iForgetPassView.showToast(faild);
                iForgetPassView.resendCode();
            }

            @Override
            public void onSuccessStr(String s) {
                if (iForgetPassView == null) return;
                iForgetPassView.dismissLoading();
                iForgetPassView.showToast(s);
                iForgetPassView.startCount();
            }
        });
    }

}
