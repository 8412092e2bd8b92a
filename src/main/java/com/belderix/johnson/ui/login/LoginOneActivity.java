/*
 * First login step: takes a phone number, validates it with JSHelper.IsPhoneNum and asks the login
 * presenter to check it against the app id. The outcome arrives through toLogin or toRegist, which
 * pass the typed number under "Phone_Num" to the password screen or the registration screen. The
 * next button is enabled only while the field holds a valid number. showLoading and dismissLoading
 * swap the arrow icon for a spinning loader during the check. A policy dialog is shown whenever
 * the views are set up.
 */
package com.belderix.johnson.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belderix.johnson.R;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.config.JSConfig;
import com.belderix.johnson.contract.LoginContract;
import com.belderix.johnson.presenter.LoginPresenter;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.widget.dialog.PolicyDialog;

public class LoginOneActivity extends BaseMvpActivity implements TextWatcher, View.OnClickListener, LoginContract.ILoginView {
    private EditText ed_phonenum;
    private RelativeLayout ral_next;
    private ImageView img_next, img_load;

    private LoginPresenter loginPresenter;



    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        ed_phonenum = findViewById(R.id.ed_phonenum);
        ed_phonenum.addTextChangedListener(this);
        ral_next = findViewById(R.id.ral_next);
        ral_next.setOnClickListener(this);
        // Set after the listener is attached, since attaching a click listener makes the view
        // clickable.
        ral_next.setClickable(false);
        img_next = findViewById(R.id.img_next);
        img_load = findViewById(R.id.img_load);
        // Runs from initView, so the dialog appears each time this screen's views are built.
        showPolicyDialog();

    }
    private void showPolicyDialog(){
        new PolicyDialog(this).show();
    }

    @Override
    public void initData() {
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    protected BasePresenter bindPresenter() {
        return loginPresenter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The hint toast fires only at exactly eleven characters that fail validation, so partial
        // input is not flagged; ten digits gives no toast, eleven invalid ones do.
        if (s.length() == 11 && !JSHelper.IsPhoneNum(s.toString())) {
            JSHelper.ShowToast(this, getResources().getString(R.string.rightphone));
        }

        // Evaluated on every keystroke, so the button state always follows the current text rather
        // than the longest text seen.
        if (JSHelper.IsPhoneNum(s.toString())) {
            ral_next.setClickable(true);
            ral_next.setBackground(getResources().getDrawable(R.drawable.btn_next_select));
            img_next.setImageResource(R.mipmap.next_step_blue);

        } else {
            ral_next.setClickable(false);
            ral_next.setBackground(getResources().getDrawable(R.drawable.btn_next_unselect));
            img_next.setImageResource(R.mipmap.next_step_gray);


        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ral_next:
                // Validated again at click time so the request is sent only for a number that
                // still passes the check.
                if (JSHelper.IsPhoneNum(ed_phonenum.getText().toString())) {
                    // The presenter's answer drives navigation through toLogin or toRegist below.
                    loginPresenter.checkPhoneNum(LoginOneActivity.this,ed_phonenum.getText().toString(), JSConfig.APPID);
                } else {
                    JSHelper.ShowToast(this, getResources().getString(R.string.truephone));
                }
                break;

        }
    }


    @Override
    public Context getCurContext() {
        return this;
    }

    @Override
    public void showLoading() {

        img_next.setVisibility(View.GONE);
        img_load.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        animation.setInterpolator(new LinearInterpolator());
        img_load.setAnimation(animation);
        img_load.startAnimation(animation);

    }

    @Override
    public void dismissLoading() {


        // Clearing first stops the rotation before the loader is hidden.
        img_load.clearAnimation();
        img_next.setVisibility(View.VISIBLE);
        img_load.setVisibility(View.GONE);

    }

    @Override
    public void showToast(String msg) {

        JSHelper.ShowToast(this, msg);
    }

    @Override
    public void toLogin() {
        // The number is taken from the field at callback time and passed on as "Phone_Num".
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("Phone_Num", ed_phonenum.getText().toString());
        intent.putExtras(bundle);
        intent.setClass(this, LoginInputPassActivity.class);
        startActivity(intent);
        // This screen is closed when moving on to password entry.
        finish();
    }

    @Override
    public void toRegist() {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("Phone_Num", ed_phonenum.getText().toString());
        intent.putExtras(bundle);
        intent.setClass(this, RegisterOneActivity.class);
        startActivity(intent);
        // Unlike toLogin, this screen stays open, so the loader is reset and the button re-enabled
        // here; coming back from registration shows a usable next button.
        img_load.clearAnimation();
        img_next.setVisibility(View.VISIBLE);
        img_load.setVisibility(View.GONE);
        ral_next.setClickable(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
