/*
 * Collects the password for a phone number handed over by the previous login step and asks the
 * login presenter to sign in with it. The number is read from the "Phone_Num" extra in initData
 * and reused both for the login request and for the forgotten-password screen. Text changes decide
 * whether the next button is enabled. showLoading, dismissLoading, showToast and toMain implement
 * the contract's view side and swap the arrow icon for a spinning loader while a request runs. The
 * presenter is created in initData and released in onDestroy.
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
import android.widget.TextView;

import com.belderix.johnson.R;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.config.JSConfig;
import com.belderix.johnson.contract.LoginContract;
import com.belderix.johnson.presenter.LoginPresenter;
import com.belderix.johnson.ui.activity.MainActivity;
import com.belderix.johnson.ui.usercenter.Account.ForgetPassVerCodeActivity;
import com.belderix.johnson.utils.JSHelper;

public class LoginInputPassActivity extends BaseMvpActivity implements TextWatcher, View.OnClickListener, LoginContract.IInputPassView {
    private EditText ed_password;
    private RelativeLayout ral_next;
    private ImageView img_next, img_load;
    private TextView vt_forgetpass;
    private String phonenum;
    private LoginPresenter loginPresenter;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_login_input_pass;
    }

    @Override
    public void initView() {
        ed_password = findViewById(R.id.ed_password);
        ed_password.addTextChangedListener(this);
        ral_next=findViewById(R.id.ral_next);
        ral_next.setClickable(false);
        ral_next.setOnClickListener(this);
        // Disabled again because setOnClickListener makes a view clickable, so without this the
        // button would accept taps before any password is typed.
        ral_next.setClickable(false);
        img_next=findViewById(R.id.img_next);
        img_load=findViewById(R.id.img_load);
        vt_forgetpass=findViewById(R.id.vt_forgetpass);
        vt_forgetpass.setOnClickListener(this);
    }

    @Override
    public void initData() {
        loginPresenter = new LoginPresenter(this);
        // Requires the starting intent to carry extras; the previous screen stores the number
        // under "Phone_Num".
        phonenum=getIntent().getExtras().getString("Phone_Num");
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Returns whatever initData stored, so it is null if asked for before initData runs.
        return loginPresenter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-checked on every edit, so deleting back below six characters disables the button
        // again; for example "abc12" (5) stays grey and "abc123" (6) turns it blue and clickable.
        if(s.toString().length()>=6)
        {
            ral_next.setClickable(true);
            ral_next.setBackground(getResources().getDrawable(R.drawable.btn_next_select));
            img_next.setImageResource(R.mipmap.next_step_blue);

        }else
        {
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

                // No length check here because the button only becomes clickable once
                // onTextChanged has seen at least six characters; the text is sent untrimmed.
                loginPresenter.login(LoginInputPassActivity.this,phonenum,ed_password.getText().toString(), JSConfig.APPID);

                break;
            case R.id.vt_forgetpass:
                // Forwards the same phone number so the reset flow starts from the account being
                // logged into.
                Intent intent=new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("Phone_Num", phonenum);
                intent.putExtras(bundle);
                intent.setClass(this, ForgetPassVerCodeActivity.class);
                startActivity(intent);
        }
    }

    @Override
     public Context getCurContext() {
        return this;
    }

    @Override
    public void showLoading() {

        // The arrow is hidden while the loader spins; the linear interpolator keeps the rotation
        // at constant speed instead of easing in and out.
        img_next.setVisibility(View.GONE);
        img_load.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        animation.setInterpolator(new LinearInterpolator());
        img_load.setAnimation(animation);
        img_load.startAnimation(animation);

    }

    @Override
    public void showToast(String msg) {
        JSHelper.ShowToast(this,msg);
    }

    @Override
    public void dismissLoading() {
        // The animation is cleared before hiding so the rotation does not keep running on the gone
        // view.
        img_load.clearAnimation();
        img_load.setVisibility(View.GONE);
        img_next.setVisibility(View.VISIBLE);
    }

    @Override
    public void toMain() {
        startActivity(new Intent(this,MainActivity.class));
        // Closing this screen means pressing back on the main screen does not return to password
        // entry.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset make a repeated teardown do nothing; the presenter is released
        // after the base class has run its own onDestroy.
        if (loginPresenter !=null){
            loginPresenter.onDestroy();
            loginPresenter =null;
            System.gc();
        }
    }
}
