/*
 * Decides at launch where the user goes next. When the stored login flag is "Y", it asks the
 * presenter to log in again with the saved phone, password and app id; any other value opens the
 * first login screen instead. The toMain view callback opens the main screen. Both routes finish
 * this activity, so Back does not return to the welcome screen.
 */
package com.belderix.johnson.ui.activity;

import android.content.Intent;

import com.belderix.johnson.R;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.config.JSConfig;
import com.belderix.johnson.contract.WelcomContract;
import com.belderix.johnson.presenter.WelcomPresenter;
import com.belderix.johnson.ui.login.LoginOneActivity;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;

public class WelcomeActivity extends BaseMvpActivity implements WelcomContract.IWelcomeView {


    /**
     * Remains null until initData runs, so bindPresenter returns null before that point.
     */
    private WelcomPresenter welcomPresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The presenter keeps this activity as both its context and its view for the login
        // callbacks.
        welcomPresenter = new WelcomPresenter(this);
        // Only the exact string "Y" restores the session; any other stored value leads to manual
        // login.
        if (SharedPreferencesUtil.getInstance(this).getSP(SharedKeyUtils.ISLOGIN).equals("Y")) {
            welcomPresenter.login(this,
                    SharedPreferencesUtil.getInstance(this).getSP(SharedKeyUtils.USERPHONE),
                    SharedPreferencesUtil.getInstance(this).getSP(SharedKeyUtils.USERPASSWORD), JSConfig.APPID);
        } else {
            startActivity(new Intent(this, LoginOneActivity.class));
            finish();
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        return welcomPresenter;
    }

    @Override
    public void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
