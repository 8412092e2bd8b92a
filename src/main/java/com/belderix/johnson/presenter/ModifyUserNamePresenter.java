/*
 * Sends a nickname change to the server through ModifyUserNameModel and reports the outcome to one
 * view. On success the view shows a resource message and goes back with toLast, and the nickname
 * from the reply is written to shared preferences under SharedKeyUtils.USERNICKNAME. After
 * onDestroy clears the view, the callbacks skip the screen but still write the preference.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.UserBean;
import com.belderix.johnson.contract.ModifyUserNameContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.ModifyUserNameModel;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;

public class ModifyUserNamePresenter implements ModifyUserNameContract.IModifyUserPresenter {

    private ModifyUserNameContract.IModifyUserNameModel iModifyUserModel;
    private ModifyUserNameContract.IModifyUserNameView iModifyUserNameView;

    public ModifyUserNamePresenter(ModifyUserNameContract.IModifyUserNameView iModifyUserNameView) {
        this.iModifyUserNameView = iModifyUserNameView;
        iModifyUserModel = new ModifyUserNameModel();
    }

    @Override
    public void onDestroy() {
        iModifyUserNameView = null;
        System.gc();
    }

    @Override
    public void modifyUserName(final Context context, String access_token, String userName) {

        iModifyUserModel.modifyUserName(context, access_token, userName, new OnHttpCallBackListener< CommResult<UserBean> >() {

            @Override
            public void onSuccessful(CommResult<UserBean>  result) {
                if (iModifyUserNameView != null) {
                    iModifyUserNameView.showToast(context.getResources().getString(R.string.modifysuccess));  //提示成功信息
                    iModifyUserNameView.toLast();
                }
                // The stored nickname is taken from the reply message, not from the userName
                // argument, also when the screen was left meanwhile.
                SharedPreferencesUtil.getInstance(context).putSP(SharedKeyUtils.USERNICKNAME, result.getMessage().getUsername());
            }

            // A plain-string reply is ignored, so only onSuccessful updates the view and the
            // preference.
            @Override
            public void onSuccessStr(String message) {

            }

            // A failure writes nothing, so the stored nickname keeps its earlier value.
            @Override
            public void onFaild(String message) {
                if (iModifyUserNameView != null) {
                    iModifyUserNameView.showToast(message); //提示失败信息
                }
            }

        });

    }

}
