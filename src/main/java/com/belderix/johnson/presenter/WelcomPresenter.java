/*
 * Logs in silently at start-up and then moves on to the main screen. After a successful login, the
 * phone number, password and every token field are saved through the model first. The access token
 * is then sent to loginSwallow, and the main screen opens on that call's string reply or on its
 * failure. It also opens straight away if the login itself fails, so a failed login never keeps
 * the user on this screen.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.contract.WelcomContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.WelcomeModel;

public class WelcomPresenter implements WelcomContract.IWelcomePresenter {
    WelcomContract.IWelcomeView iWelcomeView;
    /**
     * model接口
     */
    WelcomContract.IWelcomeModel iWelcomeModel;

    public WelcomPresenter(WelcomContract.IWelcomeView iWelcomeView) {
        this.iWelcomeView = iWelcomeView;
        iWelcomeModel = new WelcomeModel();
    }

    @Override
    public void login(final Context contex, final String phonenum, final String password, String appId) {
        iWelcomeModel.login(contex, phonenum, password, appId, new OnHttpCallBackListener<TokenBean>() {
            @Override
            public void onSuccessful(TokenBean tokenBean) {
                // Saving comes before loginSwallow, so the tokens are already stored even when
                // that second call fails.
                iWelcomeModel.saveUserInfo(contex, phonenum, password, tokenBean.getAccess_token(), tokenBean.getRefresh_token(), tokenBean.getExpires_in(), tokenBean.getExpires_at());
                iWelcomeModel.loginSwallow(contex, tokenBean.getAccess_token(), new OnHttpCallBackListener<CommResult>() {
                    @Override
                    public void onSuccessful(CommResult commResult) {

                    }

                    @Override
                    public void onFaild(String msg) {
                        // Both outcomes of loginSwallow lead to the same screen; its result is not
                        // inspected.
                        iWelcomeView.toMain();
                    }

                    @Override
                    public void onSuccessStr(String strMessage) {
                        iWelcomeView.toMain();
                    }
                });

            }

            @Override
            public void onFaild(String msg) {
                iWelcomeView.toMain();
            }

            @Override
            public void onSuccessStr(String strMessage) {

            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
