/*
 * Collects a new phone number during a phone change and hands it on to code verification. Next
 * unlocks only while JSHelper.IsPhoneNum accepts the text. A click saves the number and asks the
 * presenter to check its status with checkPhoneStaus. The presenter answers with showClearToast
 * for a warning or toSendCode, which starts VerCodeActivity with the number under "Phone_Num" and
 * closes this screen. The loading methods swap the arrow image for a spinning one while a request
 * runs.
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

import com.belderix.johnson.R;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.config.JSConfig;
import com.belderix.johnson.contract.UserContract;
import com.belderix.johnson.presenter.UserPresenter;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

public class InputNewNumActivity extends BaseMvpActivity implements TextWatcher, View.OnClickListener , UserContract.IIputPhoneNumView{

    private CommonTitleBar commonTitleBar;
    private EditText ed_phonenum;
    private RelativeLayout ral_next;
    private ImageView img_next;
    private ImageView img_load;
    private UserPresenter userPresenter;
    /**
     * Set only when Next is clicked, and read later by toSendCode.
     */
    private String PhoneNum;

    @Override
    public void initView() {

        commonTitleBar=new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.modifyphonenum)).setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black).isShowLine(true).builder();

        ed_phonenum=findViewById(R.id.ed_phonenum);
        ed_phonenum.addTextChangedListener(this);
        ral_next=findViewById(R.id.ral_next);
        ral_next.setOnClickListener(this);
        ral_next.setClickable(false);

        img_next=findViewById(R.id.img_next);
        img_load=findViewById(R.id.img_load);
    }

    @Override
    public void initData() {
        userPresenter=new UserPresenter(this);
    }

    @Override
    protected BasePresenter bindPresenter() {
        return userPresenter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The number is revalidated on every keystroke, so any edit that makes it invalid locks
        // Next again at once.
        if (JSHelper.IsPhoneNum(charSequence.toString()))
        {
            ral_next.setClickable(true);
            ral_next.setBackground(getResources().getDrawable(R.drawable.btn_next_select));
            img_next.setImageResource(R.mipmap.next_step_blue);
        }else{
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
        switch (v.getId())
        {
            case R.id.ral_finish:
                finish();
                break;
            case R.id.ral_next:
                // Stored in the field because toSendCode is called later by the presenter and
                // needs the number that was checked.
                PhoneNum=ed_phonenum.getText().toString();
                userPresenter.checkPhoneStaus(this,PhoneNum, JSConfig.APPID);
                break;
        }
    }

    @Override
    public void showLoading() {
        // The arrow is hidden and the spinner shown in its place; dismissLoading reverses both.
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
    public void showClearToast(String warning) {
        JSHelper.ShowToast(this,warning);
    }

    @Override
    public void toSendCode() {
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        // The number forwarded is the one that was checked, not what the box holds by now.
        bundle.putString("Phone_Num",PhoneNum);
        intent.putExtras(bundle);
        intent.setClass(InputNewNumActivity.this,VerCodeActivity.class);
        startActivity(intent);
        // Closing here removes the number-entry step, so Back from code verification skips it.
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_input_new_num;
    }
}
