/*
 * Handles sign-up: it sends a verification code and registers an account with that code.
 * Registration chains three server calls on one RegistModel. regist returns tokens, which are
 * saved with the phone number and password. setPass then sends the password with the token
 * prefixed by "Token ", and loginSwallow logs in with the bare access token before the view moves
 * to the main screen. After onDestroy clears the view, each callback returns early and nothing
 * changes on screen.
 */
package com.belderix.johnson.presenter;

import android.content.Context;

import com.belderix.johnson.R;
import com.belderix.johnson.bean.CommResult;
import com.belderix.johnson.bean.MessageBean;
import com.belderix.johnson.bean.SetPassMsgBean;
import com.belderix.johnson.bean.TokenBean;
import com.belderix.johnson.contract.RegistContract;
import com.belderix.johnson.listener.OnHttpCallBackListener;
import com.belderix.johnson.model.RegistModel;

public class RegisterPresenter implements RegistContract.IRegistPresenter {

    private RegistContract.IRegistView iRegistView;
    private RegistContract.IRegistModel iregistModel;

    public RegisterPresenter(RegistContract.IRegistView iRegistView) {
        this.iRegistView = iRegistView;
        iregistModel = new RegistModel();
    }

    @Override
    public void sendCode(final Context context, final String phonenum, String type, String appId) {

        // Not null-checked, so sendCode and regist must be called before onDestroy.
        iRegistView.showLoading();

        iregistModel.sendCode(context, phonenum, type, appId, new OnHttpCallBackListener<MessageBean>() {
            @Override
            public void onSuccessful(MessageBean messageBean) {

            }

            @Override
            public void onSuccessStr(String message) {

                if (iRegistView == null) return;
                iRegistView.dismissLoading();  //隐藏Loading动画

                // The server's own message text is shown as the toast before startCount runs.
                iRegistView.showToast(message);

                iRegistView.startCount();  //倒计时

            }

            @Override
            public void onFaild(String message) {

                if (iRegistView == null) return;
                iRegistView.dismissLoading();  //隐藏Loading动画

                iRegistView.showToast(message); //提示失败信息

                // On failure resendCode is called instead of startCount.
                iRegistView.resendCode();

            }
        });

    }

    @Override
    public void regist(final Context context, final String phonenum, final String password, String code, String appId) {

        iRegistView.showLoading();

        iregistModel.regist(context, phonenum, password, code, appId, new OnHttpCallBackListener<TokenBean>() {

            @Override
            public void onSuccessful(final TokenBean tokenBean) {

                // Only setPass gets the prefixed form: an access token "abc" is sent as "Token
                // abc". saveUserInfo and loginSwallow get the bare token.
                final String access_token = "Token " + tokenBean.getAccess_token();

                // The tokens are saved before setPass runs, so they stay stored even if setPass or
                // loginSwallow fails later.
                iregistModel.saveUserInfo(context, phonenum, password, tokenBean.getAccess_token(), tokenBean.getRefresh_token(), tokenBean.getExpires_in(), tokenBean.getExpires_at());

                iregistModel.setPass(context, access_token, password, new OnHttpCallBackListener<CommResult<SetPassMsgBean>>() {

                    @Override
                    public void onSuccessful(CommResult<SetPassMsgBean>  result) {

                        // loginSwallow may reply through either onSuccessful or onSuccessStr. Both
                        // show the login message and call toMain.
                        iregistModel.loginSwallow(context, tokenBean.getAccess_token(), new OnHttpCallBackListener<CommResult>() {

                            @Override
                            public void onSuccessful(CommResult result) {

                                if (iRegistView == null) return;
                                iRegistView.dismissLoading();
                                iRegistView.showToast(context.getResources().getString(R.string.loginsuccess));
                                iRegistView.toMain();

                            }

                            @Override
                            public void onSuccessStr(String message) {

                                if (iRegistView == null) return;
                                iRegistView.dismissLoading();
                                iRegistView.showToast(context.getResources().getString(R.string.loginsuccess));
                                iRegistView.toMain();

                            }

                            @Override
                            public void onFaild(String message) {

                                if (iRegistView == null) return;
                                iRegistView.dismissLoading();  //隐藏Loading动画
                                iRegistView.showToast(message);

                            }
                        });

                    }

                    // A plain-string reply to setPass is ignored, so loginSwallow runs only after
                    // onSuccessful.
                    @Override
                    public void onSuccessStr(String message) {

                    }

                    @Override
                    public void onFaild(String message) {

                        if (iRegistView == null) return;
                        iRegistView.dismissLoading();  //隐藏Loading动画
                        iRegistView.showToast(message); //提示失败信息

                    }
                });

            }

            // A plain-string reply to regist shows its text and saves no tokens.
            @Override
            public void onSuccessStr(String message) {

                if (iRegistView == null) return;
                iRegistView.showToast(message);  //提示成功信息

            }


            @Override
            public void onFaild(String message) {

                if (iRegistView == null) return;
                iRegistView.dismissLoading();  //隐藏Loading动画
                iRegistView.showToast(message); //提示失败信息

            }


        });
    }

    @Override
    public void onDestroy() {

        iRegistView = null;
        // Only asks the runtime to collect garbage. The null view is what makes the pending
        // callbacks return early.
        System.gc();

    }
}
