/*
 * Registers the phone number handed over in "Phone_Num": a verification code (type "1") is
 * requested as soon as data is initialised, then the typed code and password are submitted through
 * RegisterPresenter.regist. startCount runs a sixty-second countdown in the code label; when it
 * completes, or when resendCode is called, the tip becomes a clickable link to request another
 * code. Tapping the tip disables it until one of those two paths enables it again. mDisposable
 * holds the countdown subscription and is disposed in onDestroy together with the presenter. Code
 * and password lengths decide whether the register button is enabled.
 */
package com.belderix.johnson.ui.login;

import android.content.Intent;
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
import com.belderix.johnson.contract.RegistContract;
import com.belderix.johnson.presenter.RegisterPresenter;
import com.belderix.johnson.ui.activity.MainActivity;
import com.belderix.johnson.utils.JSHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RegisterOneActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher, RegistContract.IRegistView {
    private RelativeLayout ral_register_next, ral_back;
    private ImageView img_next, img_load;
    private TextView vt_vercode, vt_tip;
    private EditText ed_regist_numcode, ed_regist_password;
    private String phoneNum;
    private RegisterPresenter registerPresenter;
    /**
     * Holds only the latest countdown; each startCount call overwrites it.
     */
    private Disposable mDisposable;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_register_one;

    }

    @Override
    public void initView() {
        ed_regist_numcode = findViewById(R.id.ed_regist_numcode);
        ed_regist_numcode.addTextChangedListener(this);
        ed_regist_password = findViewById(R.id.ed_regist_password);
        ed_regist_password.addTextChangedListener(this);
        vt_vercode = findViewById(R.id.vt_vercode);

        img_next = findViewById(R.id.img_next);
        img_load = findViewById(R.id.img_load);

        ral_register_next = findViewById(R.id.ral_register_next);
        ral_register_next.setClickable(false);
        ral_register_next.setOnClickListener(this);

        vt_tip = findViewById(R.id.vt_tip);
        vt_tip.setOnClickListener(this);
        vt_tip.setClickable(false);

        ral_back = findViewById(R.id.ral_back);
        ral_back.setOnClickListener(this);
    }

    @Override
    public void startCount() {
        // intervalRange(0, 61, 0, 1, SECONDS) emits 0 to 60 once a second starting at once, 61
        // values in total, delivered on the main thread so the label can be updated.
        mDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    vt_vercode.setTextColor(getResources().getColor(R.color.red));
                    // 60 - aLong is computed as a long before the string join, so the label reads
                    // "60s" on the first tick and "0s" on the last.
                    vt_vercode.setText(60 - aLong + "s");

                })
                .doOnComplete(() -> {
                    // Completion restores the grey code label and turns the tip into an active
                    // resend link.
                    vt_tip.setText(getResources().getString(R.string.receive));
                    vt_tip.setTextColor(getResources().getColor(R.color.mainpage_blue));
                    vt_tip.setClickable(true);
                    vt_vercode.setTextColor(getResources().getColor(R.color.grey));
                    vt_vercode.setText(getResources().getString(R.string.num_code));
                })
                .subscribe();
    }

    @Override
    public void resendCode() {
        // Applies the same reset as countdown completion straight away.
        vt_tip.setText(getResources().getString(R.string.receive));
        vt_tip.setTextColor(getResources().getColor(R.color.mainpage_blue));
        vt_tip.setClickable(true);
        vt_vercode.setTextColor(getResources().getColor(R.color.grey));
        vt_vercode.setText(getResources().getString(R.string.num_code));
    }

    @Override
    public void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void initData() {
        // Requires the starting intent to carry extras with the number under "Phone_Num".
        phoneNum = getIntent().getExtras().getString("Phone_Num");
        registerPresenter = new RegisterPresenter(this);
        // Sent right after the presenter is created, so entering this screen requests a code.
        registerPresenter.sendCode(this, phoneNum, "1", JSConfig.APPID);


    }

    @Override
    protected BasePresenter bindPresenter() {
        return registerPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ral_back:
                finish();

                break;
            case R.id.ral_register_next:
                // Arguments go in the order phone, password, code; the typed text is sent
                // untrimmed.
                registerPresenter.regist(this, phoneNum, ed_regist_password.getText().toString(), ed_regist_numcode.getText().toString(), JSConfig.APPID);
                break;
            case R.id.vt_tip:
                // The tip is greyed and disabled while the new code is requested so repeated taps
                // send no duplicate requests; it comes back through countdown completion or
                // resendCode.
                vt_tip.setText(getResources().getString(R.string.receivemsg));
                vt_tip.setTextColor(getResources().getColor(R.color.grey));
                vt_tip.setClickable(false);
                registerPresenter.sendCode(this, phoneNum, "1", JSConfig.APPID);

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
        // Both watchers share this check, so editing either field re-evaluates both; a six-digit
        // code with a seven-character password stays disabled, and an eighth password character
        // enables the button.
        if (ed_regist_numcode.length() >= 6 && ed_regist_password.length() >= 8) {
            ral_register_next.setClickable(true);

            ral_register_next.setBackground(getResources().getDrawable(R.drawable.btn_next_select));
            img_next.setImageResource(R.mipmap.next_step_blue);

        } else {
            ral_register_next.setClickable(false);

            ral_register_next.setBackground(getResources().getDrawable(R.drawable.btn_next_unselect));
            img_next.setImageResource(R.mipmap.next_step_gray);
        }
    }

    @Override
    public void showLoading() {
        img_next.setVisibility(View.GONE);
        img_load.setVisibility(View.VISIBLE);
        // Any earlier rotation is cleared before a fresh one starts, so repeated calls do not
        // stack animations.
        img_load.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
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
    public void showToast(String msg) {
        JSHelper.ShowToast(this, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released once and nulled so a repeated teardown skips it.
        if (registerPresenter != null) {
            registerPresenter.onDestroy();
            registerPresenter = null;
            System.gc();
        }
        // Disposing stops the countdown so its callbacks no longer touch this screen's views after
        // it is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
