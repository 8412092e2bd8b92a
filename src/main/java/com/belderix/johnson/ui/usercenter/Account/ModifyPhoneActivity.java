/*
 * Confirms the user's current credentials before a phone-number change. The number field is
 * prefilled from the saved USERPHONE value. Next sends both fields to UserPresenter.login. A
 * TextWatcher shared by both fields keeps Next gray and unclickable until the number passes
 * JSHelper.IsPhoneNum and the password has at least six characters. The IUserView callbacks show
 * the outcome: showLoading and dismissLoading swap Next's arrow for a spinner, showDialog and
 * showToast show messages, and toInputNewPhone opens InputNewNumActivity and closes this screen.
 */
package com.belderix.johnson.ui.usercenter.Account;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.belderix.johnson.contract.UserContract;
import com.belderix.johnson.presenter.UserPresenter;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

public class ModifyPhoneActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher, UserContract.IUserView {
    private EditText ed_phonenum;
    private EditText ed_password;
    private RelativeLayout ral_next;
    private ImageView img_next;
    private ImageView img_load;
    private UserPresenter userPresenter;
    private CommonTitleBar commonTitleBar;
    /**
     * Holds the most recent dialog built by showDialog, so it is null until showDialog has run;
     * onClick's ral_sure case dismisses this one.
     */
    private Dialog dialog;

    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.modifyphonenum))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black)
                .isShowLine(true)
                .builder();
        ral_next = findViewById(R.id.ral_next);
        ral_next.setOnClickListener(this);

        // This has to come after setOnClickListener, which makes the view clickable again; Next
        // stays disabled until afterTextChanged finds valid input.
        ral_next.setClickable(false);
        ed_phonenum = findViewById(R.id.ed_phonenum_modify);
        // The saved number is set before the watcher is attached, so the prefill triggers no check
        // and Next stays disabled until either field is edited.
        ed_phonenum.setText((SharedPreferencesUtil.getInstance(this).getSP(SharedKeyUtils.USERPHONE)));
        ed_phonenum.addTextChangedListener(this);

        ed_password = findViewById(R.id.ed_password_modify);
        ed_password.addTextChangedListener(this);

        img_next = findViewById(R.id.img_next);
        img_load = findViewById(R.id.img_load);
    }

    @Override
    public void initData() {
        userPresenter = new UserPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ral_finish:
                finish();
                break;
            case R.id.ral_next:
                // Both fields are sent as typed; the outcome comes back through this activity's
                // IUserView methods rather than a return value.
                userPresenter.login(this, ed_phonenum.getText().toString(), ed_password.getText().toString(), JSConfig.APPID);
                break;
            case R.id.ral_sure:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so s is whichever one changed; the toast fires when that
        // text is exactly 11 characters long and JSHelper.IsPhoneNum rejects it.
        if (s.length() == 11 && !JSHelper.IsPhoneNum(s.toString())) {
            JSHelper.ShowToast(this, getResources().getString(
                    R.string.rightphone));
        }
        // Reads both fields directly rather than s. For example, a valid number with password
        // "12345" leaves Next gray; typing a sixth character turns it blue and clickable.
        if (JSHelper.IsPhoneNum(ed_phonenum.getText().toString()) && ed_password.getText().toString().length() >= 6) {
            ral_next.setBackground(getResources().getDrawable(R.drawable.btn_next_select));
            ral_next.setClickable(true);
            img_next.setImageResource(R.mipmap.next_step_blue);
        } else {
            ral_next.setBackground(getResources().getDrawable(R.drawable.btn_next_unselect));
            ral_next.setClickable(false);
            img_next.setImageResource(R.mipmap.next_step_gray);

        }
    }

    @Override
    public void showLoading() {
        img_next.setVisibility(View.GONE);
        img_load.setVisibility(View.VISIBLE);
        Animation rotate_load_anim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        // A linear interpolator keeps the spin at a constant speed instead of easing in and out on
        // each turn.
        rotate_load_anim.setInterpolator(new LinearInterpolator());
        img_load.setAnimation(rotate_load_anim);
        img_load.startAnimation(rotate_load_anim);
    }

    @Override
    public void dismissLoading() {
        // Stops the spin started in showLoading before swapping the arrow back in.
        img_load.clearAnimation();
        img_next.setVisibility(View.VISIBLE);
        img_load.setVisibility(View.GONE);
    }

    /**
     * Shows a message-only dialog with the cancel button hidden. The confirm button's click is
     * sent to this activity's onClick, which closes the dialog.
     */
    @Override
    public void showDialog(String content) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_mydialog, null);
        TextView tv = view.findViewById(R.id.message);
        tv.setText(content);

        RelativeLayout ral_sure = view.findViewById(R.id.ral_sure);
        ral_sure.setOnClickListener(this);
        RelativeLayout ral_cancle = view.findViewById(R.id.ral_cancle);
        ral_cancle.setVisibility(View.GONE);

        // Each call makes a new dialog and overwrites the field, so ral_sure always dismisses the
        // latest one.
        dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void showToast(String msg) {
        JSHelper.ShowToast(this, msg);
    }

    @Override
    public void toInputNewPhone() {
        startActivity(new Intent(this, InputNewNumActivity.class));
        // Finishing takes this screen off the back stack, so going back from the new-number screen
        // skips the password check.
        finish();
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }
}
