/*
 * Runs the two-step password change: one screen checks the old password and a second screen sends
 * the new one, and each screen builds its own presenter through the matching constructor. Both
 * steps share one ModifyPassModel. Each shows a loading state, then reports the reply through
 * OnHttpCallBackListener callbacks. A passed check stores the returned tokens and opens the
 * new-password screen, and a successful change stores the new password and finishes the screen.
 * After onDestroy the null checks skip all view calls, but the data is still saved.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.SetPassMsgBean;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.contract.ModifyPassContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.ModifyPassModel;

public class ModifyPassPresenter implements ModifyPassContract.IModifyPassPresenter {

    /**
     * Which of the two view fields is set depends on the constructor used; the other one stays
     * null for the presenter's lifetime.
     */
    private ModifyPassContract.IModifyPassModel iModifyPassModel;
    private ModifyPassContract.IModifyPassView iModifyPassView;
    private ModifyPassContract.IInputNewPassView iInputNewPassView;

    /**
     * Used by the old-password screen. iInputNewPassView stays null, so modifyPass must not be
     * called on a presenter built this way.
     */
    public ModifyPassPresenter(ModifyPassContract.IModifyPassView iModifyPassView) {
        this.iModifyPassView = iModifyPassView;
        iModifyPassModel = new ModifyPassModel();
    }

    /**
     * Used by the new-password screen. iModifyPassView stays null, so checkOldPass must not be
     * called on a presenter built this way.
     */
    public ModifyPassPresenter(ModifyPassContract.IInputNewPassView iInputNewPassView) {
        this.iInputNewPassView = iInputNewPassView;
        iModifyPassModel = new ModifyPassModel();
    }

    @Override
    public void onDestroy() {
        iModifyPassView = null;
        iInputNewPassView = null;
        // Only asks the runtime to collect garbage. Clearing the views above is what makes the
        // pending callbacks skip the screen.
        System.gc();
    }

    @Override
    public void checkOldPass(final Context context, final String oldPassword, final String phonenum, final String appId) {

        // Not null-checked, so checkOldPass must be called before onDestroy.
        iModifyPassView.showLoading();

        iModifyPassModel.checkOldPass(context, oldPassword, phonenum, appId, new OnHttpCallBackListener<CommResult<TokenBean>>() {
            @Override
            public void onSuccessful(CommResult<TokenBean> result) {
                if (iModifyPassView != null) {
                    iModifyPassView.dismissLoading();  //隐藏Loading动画
                    iModifyPassView.toInputNewPass();  //跳转到输入新密码界面
                }
                // Saves phonenum with the access token, refresh token and expiry fields from the
                // reply message. This runs after the view has already been sent to the
                // new-password screen, and also when the screen was left meanwhile.
                iModifyPassModel.saveUserInfo(context, phonenum, result.getMessage().getAccess_token(),  result.getMessage().getRefresh_token(), result.getMessage().getExpires_in(), result.getMessage().getExpires_at());
            }

            // A plain-string reply to this request is ignored; only onSuccessful moves the flow
            // on.
            @Override
            public void onSuccessStr(String message) {

            }

            @Override
            public void onFaild(String message) {
                if (iModifyPassView != null) {
                    iModifyPassView.showToast(message); //提示失败信息
                    iModifyPassView.dismissLoading();  //隐藏Loading动画
                }
            }
        });
    }

    @Override
    public void modifyPass(final Context context, String token, final String newPass) {

        // Not null-checked, so modifyPass must be called before onDestroy.
        iInputNewPassView.showLoading();

        iModifyPassModel.modifyPass(context, token, newPass, new OnHttpCallBackListener<CommResult<SetPassMsgBean>>() {
            // For this request success arrives through onSuccessStr, so the parsed result is not
            // used.
            @Override
            public void onSuccessful(CommResult<SetPassMsgBean> result) {

            }

            @Override
            public void onSuccessStr(String message) {

                if (iInputNewPassView != null) {
                    iInputNewPassView.dismissLoading();//隐藏Loading动画
                    // The success text is read through the context that this callback keeps until
                    // the reply arrives.
                    iInputNewPassView.showToast(context.getResources().getString(R.string.passwordmodifysuccess));  //提示成功信息
                    iInputNewPassView.toFinish();
                }
                // The new password is stored locally only after the server reports success, never
                // on failure; also when the screen was left meanwhile, as the next login reads it.
                iModifyPassModel.saveUserPass(context, newPass);
            }

            // A failure saves nothing, so the stored password keeps its earlier value.
            @Override
            public void onFaild(String message) {
                if (iInputNewPassView != null) {
                    iInputNewPassView.dismissLoading();//隐藏Loading动画
                    iInputNewPassView.showToast(message); //提示失败信息
                }
            }
        });
    }
}
