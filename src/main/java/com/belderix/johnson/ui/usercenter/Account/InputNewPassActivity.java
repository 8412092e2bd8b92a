/*
 * Final step of a password change, where the user types a new password. Next unlocks at six or
 * more characters. A click sends the stored access token, passed through JSHelper.strTotoken,
 * together with the new password to modifyPass. The presenter reports back through showToast, the
 * loading methods and toFinish. Both InputOldPassActivity and ForgetPassVerCodeActivity open this
 * screen without extras.
 */
package com.belderix.johnson.ui.usercenter.Account;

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
import com.belderix.johnson.contract.ModifyPassContract;
import com.belderix.johnson.presenter.ModifyPassPresenter;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

public class InputNewPassActivity extends BaseMvpActivity implements View.OnClickListener, ModifyPassContract.IInputNewPassView, TextWatcher {


    private CommonTitleBar commonTitleBar;
    private EditText ed_password;
    private RelativeLayout ral_next;
    private ImageView img_next;
    private ImageView img_load;
    private ModifyPassPresenter modifyPassPresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_input_new_pass;
    }

    @Override
    public void initView() {
        commonTitleBar=new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.modifypass)).setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black).isShowLine(true).builder();

        ed_password=findViewById(R.id.ed_modify_password);
        ed_password.addTextChangedListener(this);
        ral_next=findViewById(R.id.ral_next);
        ral_next.setOnClickListener(this);
        ral_next.setClickable(false);

        img_next=findViewById(R.id.img_next);
        img_load=findViewById(R.id.img_load);
    }

    @Override
    public void initData() {
        modifyPassPresenter=new ModifyPassPresenter(this);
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
                // The token is read from SharedPreferences at click time, so whatever is stored at
                // that moment is sent.
                modifyPassPresenter.modifyPass(this, JSHelper.strTotoken(SharedPreferencesUtil.getInstance(this).getSP(SharedKeyUtils.ACCESSTOKEN))
                        ,ed_password.getText().toString());
                break;
        }
    }

    @Override
    public void showLoading() {
        img_next.setVisibility(View.GONE);
        img_load.setVisibility(View.VISIBLE);

        Animation animation= AnimationUtils.loadAnimation(this,R.anim.rotate_anim);
        animation.setInterpolator(new LinearInterpolator());
        img_load.setAnimation(animation);
        img_load.startAnimation(animation);
    }

    @Override
    public void dismissLoading() {
        // The rotation is cleared before the spinner is hidden so it doesn't keep running on a
        // gone view.
        img_load.clearAnimation();
        img_load.setVisibility(View.GONE);
        img_next.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String msg) {
        JSHelper.ShowToast(this,msg);
    }

    @Override
    public void toFinish() {
           // Only closes the screen; no result is passed back to the caller.
           finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The same six-character threshold the other password screens use, recomputed on each
        // edit.
        if (s.toString().length()>=6)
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
    public void onDestroy() {
        super.onDestroy();
        if (modifyPassPresenter!=null)
        {
            // The presenter is released and the field nulled so the presenter's callbacks have no
            // screen to reach afterwards.
            modifyPassPresenter.onDestroy();
            modifyPassPresenter=null;
            System.gc();
        }
    }
}
