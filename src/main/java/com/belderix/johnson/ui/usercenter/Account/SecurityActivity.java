/*
 * Account-security menu. One row opens the phone-change flow in ModifyPhoneActivity, another opens
 * InputOldPassActivity, and the exit button asks ExitLoginPresenter to log out with the converted
 * stored access token. The view callbacks showDialog and dismissDialog open and close a
 * LoadingDialog. toFinish wipes the saved session, opens LoginOneActivity, and closes both
 * MainActivity and this screen.
 */
package com.belderix.johnson.ui.usercenter.Account;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belderix.johnson.R;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.contract.ExitLoginContract;
import com.belderix.johnson.presenter.ExitLoginPresenter;
import com.belderix.johnson.ui.activity.MainActivity;
import com.belderix.johnson.ui.login.LoginOneActivity;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;
import com.belderix.johnson.widget.dialog.LoadingDialog;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

public class SecurityActivity extends BaseMvpActivity implements View.OnClickListener, ExitLoginContract.IExitLoginView {
    private RelativeLayout modufyphonenum;
    private RelativeLayout modifypassword;
    private Button btn_exit_login;
    private CommonTitleBar commonTitleBar;
    /**
     * Assigned only in showDialog; dismissDialog calls close on it, so it is null there unless
     * showDialog ran first.
     */
    private LoadingDialog dialog;
    private ExitLoginContract.IExitLoginPresenter exitLoginPresenter;


    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.accountsecurity))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black)
                .isShowLine(true)
                .builder();
        modufyphonenum = findViewById(R.id.modufyphonenum);
        modufyphonenum.setOnClickListener(this);
        modifypassword = findViewById(R.id.modifypassword);
        modifypassword.setOnClickListener(this);
        btn_exit_login = findViewById(R.id.btn_exit_login);
        btn_exit_login.setOnClickListener(this);
    }

    @Override
    public void initData() {
        exitLoginPresenter = new ExitLoginPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_security;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return exitLoginPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ral_finish:
                finish();
                break;
            case R.id.modufyphonenum:
                startActivity(new Intent(this, ModifyPhoneActivity.class));
                break;
            case R.id.modifypassword:
                startActivity(new Intent(this, InputOldPassActivity.class));
                break;
            case R.id.btn_exit_login:
                // The stored token is converted by strTotoken before sending; the stored session
                // values are cleared only later, in toFinish.
                exitLoginPresenter.ExitLogin(this, JSHelper.strTotoken(SharedPreferencesUtil.getInstance(this).getSP(SharedKeyUtils.ACCESSTOKEN)));
                break;
        }
    }

    @Override
    public void showDialog() {
        dialog = new LoadingDialog(this, getResources().getString(R.string.exitlogin));
        dialog.show();
    }

    @Override
    public void toFinish() {
        // Clearing comes first, so the saved session is already gone when the login screen starts.
        clearLoginData();
        startActivity(new Intent(this, LoginOneActivity.class));
        // Closes the main screen through its static thisactivity field so that back from the login
        // screen cannot return to it; this needs that field to be set.
        MainActivity.thisactivity.finish();
        finish();
    }

    @Override
    public void dismissDialog() {
        dialog.close();
    }

    @Override
    public void showToast(String msg) {
        JSHelper.ShowToast(this, msg);
    }

    /**
     * Removes the nickname, password, both tokens and their two expiry values. ISLOGIN is written
     * as "N" rather than removed. Keys not listed here, such as USERPHONE, which
     * ModifyPhoneActivity reads, stay stored.
     */
    public void clearLoginData() {
        SharedPreferencesUtil.getInstance(this).removeSP(SharedKeyUtils.USERNICKNAME);
        SharedPreferencesUtil.getInstance(this).removeSP(SharedKeyUtils.USERPASSWORD);
        SharedPreferencesUtil.getInstance(this).removeSP(SharedKeyUtils.ACCESSTOKEN);
        SharedPreferencesUtil.getInstance(this).removeSP(SharedKeyUtils.REFRESHTOKEN);
        SharedPreferencesUtil.getInstance(this).removeSP(SharedKeyUtils.EXPIRESIN);
        SharedPreferencesUtil.getInstance(this).removeSP(SharedKeyUtils.EXPIRESAT);
        SharedPreferencesUtil.getInstance(this).putSP(SharedKeyUtils.ISLOGIN, "N");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check, together with nulling the field, makes a repeated onDestroy do nothing
        // and releases the presenter.
        if (exitLoginPresenter != null) {
            exitLoginPresenter.onDestroy();
            exitLoginPresenter = null;
            System.gc();
        }
    }

}
