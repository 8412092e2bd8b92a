/*
 * Edits the user's nickname. The current name arrives as the "UserName" intent extra and prefills
 * a field that drops a typed single space and is capped at 17 characters. Save in the title bar
 * rejects an empty name with a toast; otherwise it sends the name and the converted stored access
 * token through ModifyUserNamePresenter. The view callback toLast then logs out of the account SDK
 * and logs back in with the stored access token as an auth code. The screen finishes only when
 * that login succeeds; a failure at either step shows a toast and leaves the screen open.
 */
package com.belderix.johnson.ui.usercenter.Account;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.OpenAccountService;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.belderix.johnson.R;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.contract.ModifyUserNameContract;
import com.belderix.johnson.presenter.ModifyUserNamePresenter;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

public class ModifyUserNameActivity extends BaseMvpActivity implements View.OnClickListener, ModifyUserNameContract.IModifyUserNameView {
    private CommonTitleBar commonTitleBar;
    private EditText ed_username;
    private RelativeLayout ral_clear;
    private ModifyUserNamePresenter modifyUserNamePresenter;
    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.modifyusername))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black)
                .setRightText(getResources().getString(R.string.save))
                .setRightClickListener(v -> {
                    //保存
                    if (ed_username.getText().toString().isEmpty()) {
                        // An empty name stops here with a toast and is not sent to the presenter.
                        JSHelper.ShowToast(this, getResources().getString(R.string.usernamenotempty));
                    } else {
                        // The stored ACCESSTOKEN goes through JSHelper.strTotoken here, while
                        // LogIn passes the stored value unchanged.
                        modifyUserNamePresenter.modifyUserName(this, JSHelper.strTotoken(SharedPreferencesUtil.getInstance(this).getSP(SharedKeyUtils.ACCESSTOKEN)), ed_username.getText().toString());
                    }
                })
                .isShowLine(true)
                .builder();
        ed_username = findViewById(R.id.ed_username);
        // Filters run in array order: the space filter first, then LengthFilter, which caps the
        // text at 17 characters, so an 18th character is refused.
        ed_username.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(17)});
        ral_clear = findViewById(R.id.ral_clear);
        ral_clear.setOnClickListener(this);
    }

    @Override
    public void initData() {
        modifyUserNamePresenter = new ModifyUserNamePresenter(this);
        // ed_username is assigned in initView, so that must have run before this. If the intent
        // carries no extras, getExtras() returns null and this line throws.
        UserName = getIntent().getExtras().getString("UserName");
        ed_username.setText(UserName);
        // Puts the cursor after the existing name, for example at index 5 for "abcde", so typing
        // appends to it.
        ed_username.setSelection(UserName.length());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_modify_user_name;
    }


    @Override
    protected BasePresenter bindPresenter() {
        return modifyUserNamePresenter;
    }

    //过滤空格按钮
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        // Returning "" replaces inserted text equal to a single space with nothing; returning null
        // below keeps the input unchanged.
        if (source.equals(" ")) {

            return "";
        }
        return null;
    };
    /**
     * Loaded from the intent in initData and used only to prefill the field.
     */
    private String UserName;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ral_clear:
                // Empties the field in place; Save then refuses it until something is typed.
                ed_username.getText().clear();
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        JSHelper.ShowToast(this, msg);
    }

    @Override
    public void toLast() {
        // The screen does not finish here; finish runs in LogIn's success callback, after the
        // logout and re-login.
        LogOutSwallow();
    }

    /**
     * Logout has to succeed before the new login starts. On a logout failure the screen stays open
     * with the failure message.
     */
    private void LogOutSwallow() {
        LoginBusiness.logout(new ILogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                LogIn();
            }

            @Override
            public void onLogoutFailed(int i, String s) {
                JSHelper.ShowToast(ModifyUserNameActivity.this, getResources().getString(R.string.modifydevicenamefail));
            }
        });
    }

    private void LogIn() {
        // The stored ACCESSTOKEN is passed as the auth code, and finish runs only on success, so a
        // failed login leaves the user on this screen.
        OpenAccountSDK.getService(OpenAccountService.class).authCodeLogin(this, SharedPreferencesUtil.getInstance(this).getSP(SharedKeyUtils.ACCESSTOKEN), new LoginCallback() {
            @Override
            public void onSuccess(final OpenAccountSession session) {
                finish();
            }

            @Override
            public void onFailure(int i, String s) {
                JSHelper.ShowToast(ModifyUserNameActivity.this, getResources().getString(R.string.modifydevicenamefail));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check, together with nulling the field, makes a repeated onDestroy do nothing
        // and drops the activity's hold on the presenter.
        if (modifyUserNamePresenter != null) {
            modifyUserNamePresenter.onDestroy();
            modifyUserNamePresenter = null;
            System.gc();
        }
    }

}
