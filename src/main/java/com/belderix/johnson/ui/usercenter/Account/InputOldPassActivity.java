/*
 * First step of a password change, where the current password is verified. Next unlocks at six or
 * more characters. A click sends the typed password, the stored user phone and APPID to
 * checkOldPass. When the presenter calls toInputNewPass, this screen opens InputNewPassActivity
 * and finishes. The forget link instead starts ForgetPassVerCodeActivity with the stored phone,
 * and this screen stays open beneath it. The presenter also reports through showToast and the
 * loading methods.
 */
package com.belderix.johnson.ui.usercenter.Account;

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
import com.belderix.johnson.contract.ModifyPassContract;
import com.belderix.johnson.presenter.ModifyPassPresenter;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

public class InputOldPassActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher, ModifyPassContract.IModifyPassView {

    private CommonTitleBar commonTitleBar;
    private EditText ed_regist_password;
    private RelativeLayout ral_next;
    private ImageView img_load;
    private ImageView img_next;
    /**
     * The link to the reset-by-code path, used when the current password is unknown.
     */
    private TextView tv_forget;

    private ModifyPassPresenter modifyPassPresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_input_old_pass;
    }

    @Override
    public void initView() {
        commonTitleBar=new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.modifypass)).setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black).isShowLine(true).builder();

        ed_regist_password=findViewById(R.id.ed_regist_password);
        ed_regist_password.addTextChangedListener(this);
        ral_next=findViewById(R.id.ral_next);
        ral_next.setOnClickListener(this);
        ral_next.setClickable(false);

        tv_forget=findViewById(R.id.tv_forget);
        tv_forget.setOnClickListener(this);

        img_next=findViewById(R.id.img_next);
        img_load=findViewById(R.id.img_load);
    }

    @Override
    public void initData() {
        modifyPassPresenter =new ModifyPassPresenter(this);
    }

    @Override
    protected BasePresenter bindPresenter() {
        return modifyPassPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ral_finish:
                finish();
                break;
            case R.id.ral_next:
                // The phone number comes from SharedPreferences under USERPHONE, not from user
                // input on this screen.
                modifyPassPresenter.checkOldPass(this,ed_regist_password.getText().toString(), SharedPreferencesUtil.getInstance(this).getSP(SharedKeyUtils.USERPHONE),JSConfig.APPID);
                break;
            case R.id.tv_forget:
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                // The key must match the one ForgetPassVerCodeActivity reads in its initView.
                bundle.putString("Phone_Num",SharedPreferencesUtil.getInstance(this).getSP(SharedKeyUtils.USERPHONE));
                intent.putExtras(bundle);
                intent.setClass(InputOldPassActivity.this,ForgetPassVerCodeActivity.class);
                // The screen isn't finished here, so Back from the code screen returns to the
                // old-password entry.
                startActivity(intent);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the CharSequence length directly; for example, five characters lock Next and six
        // unlock it.
        if (s.length()>=6)
        {
            ral_next.setBackground(getResources().getDrawable(R.drawable.btn_next_select));
            ral_next.setClickable(true);
            img_next.setImageResource(R.mipmap.next_step_blue);
        }else {
            ral_next.setBackground(getResources().getDrawable(R.drawable.btn_next_unselect));
            ral_next.setClickable(false);
            img_next.setImageResource(R.mipmap.next_step_gray);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void showToast(String msg) {
        JSHelper.ShowToast(this,msg);
    }

    @Override
    public void showLoading() {

        // Swaps the arrow for the spinner while the check runs; dismissLoading restores the arrow.
        img_next.setVisibility(View.GONE);
        img_load.setVisibility(View.VISIBLE);

        Animation animation= AnimationUtils.loadAnimation(this,R.anim.rotate_anim);
        animation.setInterpolator(new LinearInterpolator());
        img_load.setAnimation(animation);
        img_load.startAnimation(animation);
    }

    @Override
    public void dismissLoading() {
        img_load.clearAnimation();

        img_next.setVisibility(View.VISIBLE);
        img_load.setVisibility(View.GONE);
    }

    @Override
    public void toInputNewPass() {
        startActivity(new Intent(this, InputNewPassActivity.class));
        // Finishing means Back from the new-password screen does not return to old-password entry.
        finish();
    }
}
