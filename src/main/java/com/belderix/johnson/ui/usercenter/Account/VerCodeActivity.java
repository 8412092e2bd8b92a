/*
 * Verification-code step of the phone change. It receives the current number as the "Phone_Num"
 * extra and asks UserPresenter to send a code to it as soon as it opens. When Next is pressed, it
 * passes the typed code and the number to checkCode. Next turns on once the code has six or more
 * characters. startCount runs a main-thread countdown that keeps the resend link disabled and
 * shows the seconds left, then restores the link; resendCode sets that same idle state directly.
 * toInputNewNum moves on to InputNewNumActivity, and onDestroy stops the countdown along with the
 * presenter.
 */
package com.belderix.johnson.ui.usercenter.Account;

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
import com.belderix.johnson.contract.UserContract;
import com.belderix.johnson.presenter.UserPresenter;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class VerCodeActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher, UserContract.ISendCodeView {
    private RelativeLayout ral_finish;
    private TextView vt_vercode;
    private TextView vt_tip;
    private EditText ed_regist_numcode;
    private RelativeLayout ral_next;
    private ImageView img_next;
    private ImageView img_load;
    private String PhoneNum;
    private UserPresenter userPresenter;
    /**
     * Set by startCount and disposed in onDestroy.
     */
    private Disposable mDisposable;
    private CommonTitleBar commonTitleBar;

    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.modifyphonenum))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black)
                .isShowLine(true)
                .builder();
        ral_finish = findViewById(R.id.ral_finish);
        ral_finish.setOnClickListener(this);
        vt_vercode = findViewById(R.id.vt_vercode);
        vt_tip = findViewById(R.id.vt_tip);
        vt_tip.setOnClickListener(this);
        // Disabled after setOnClickListener, which would otherwise make it clickable; the
        // countdown's completion or resendCode turns it on.
        vt_tip.setClickable(false);
        ed_regist_numcode = findViewById(R.id.ed_regist_numcode);
        ed_regist_numcode.addTextChangedListener(this);
        ral_next = findViewById(R.id.ral_next);
        ral_next.setOnClickListener(this);
        // Same ordering reason as vt_tip: Next stays off until afterTextChanged sees at least six
        // characters.
        ral_next.setClickable(false);
        img_next = findViewById(R.id.img_next);
        img_load = findViewById(R.id.img_load);
        // initData sends the first code to this number. If the intent has no extras, getExtras()
        // returns null and this line throws.
        PhoneNum = getIntent().getExtras().getString("Phone_Num");
    }

    @Override
    public void initData() {
        userPresenter = new UserPresenter(this);
        // The first code is requested immediately with the type argument "1", the same value the
        // resend in onClick uses.
        userPresenter.sendCode(this, PhoneNum, "1", JSConfig.APPID);
    }

    @Override
    protected BasePresenter bindPresenter() {
        return userPresenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ver_code;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ral_finish:
                finish();
                break;
            case R.id.vt_tip:
                // Resend takes effect once vt_tip is clickable, which the countdown's completion
                // or resendCode sets.
                userPresenter.sendCode(this, PhoneNum, "1", JSConfig.APPID);
                break;
            case R.id.ral_next:
                // The code is sent as typed; the six-character minimum that enabled Next is the
                // only local check.
                userPresenter.checkCode(this, PhoneNum, ed_regist_numcode.getText().toString());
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
        // Length is the only test. For example, "12345" keeps Next gray and unclickable, and a
        // sixth character turns it blue and clickable.
        if (s.toString().length() >= 6) {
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
        rotate_load_anim.setInterpolator(new LinearInterpolator());
        img_load.setAnimation(rotate_load_anim);
        img_load.startAnimation(rotate_load_anim);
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
    public void resendCode() {
        // Sets the same idle state as the countdown's doOnComplete: a clickable blue resend link
        // and a grey placeholder label.
        vt_tip.setText(getResources().getString(R.string.receive));
        vt_tip.setTextColor(getResources().getColor(R.color.mainpage_blue));
        vt_tip.setClickable(true);
        vt_vercode.setTextColor(getResources().getColor(R.color.grey));
        vt_vercode.setText(getResources().getString(R.string.num_code));
    }

    /**
     * Flowable.intervalRange(0, 61, 0, 1, SECONDS) emits the values 0 to 60, the first at once and
     * then one per second, and completes after 60. observeOn hands each tick to the main thread,
     * because the interval runs on a background scheduler and the views below must be touched on
     * the main thread.
     */
    @Override
    public void startCount() {
        // 60-second countdown before a new code can be requested
        mDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(tick -> {
                    // Each tick sets the whole counting state again, so the resend link stays
                    // unclickable while the count runs.
                    vt_tip.setText(getResources().getString(R.string.receivemsg));
                    vt_tip.setTextColor(getResources().getColor(R.color.dark));
                    vt_tip.setClickable(false);
                    vt_vercode.setTextColor(getResources().getColor(R.color.red));
                    // Shows 60 minus the tick: tick 0 gives "60s", tick 59 gives "1s", and the
                    // last tick, 60, gives "0s".
                    vt_vercode.setText((60 - tick) + "s");
                    // Each tick turns Next off and then on again if the code already typed is long
                    // enough, as at each edit.
                    ral_next.setBackground(getResources().getDrawable(R.drawable.btn_next_unselect));
                    ral_next.setClickable(false);
                    img_next.setImageResource(R.mipmap.next_step_gray);
                    afterTextChanged(ed_regist_numcode.getText());
                })
                .doOnComplete(() -> {
                    // Runs right after the "0s" tick and returns the resend link to its clickable
                    // blue state.
                    vt_tip.setText(getResources().getString(R.string.receive));
                    vt_tip.setTextColor(getResources().getColor(R.color.mainpage_blue));
                    vt_tip.setClickable(true);
                    vt_vercode.setTextColor(getResources().getColor(R.color.grey));
                    vt_vercode.setText(getResources().getString(R.string.num_code));

                    // On completion Next follows the code already in the field.
                    ral_next.setBackground(getResources().getDrawable(R.drawable.btn_next_unselect));
                    ral_next.setClickable(false);
                    img_next.setImageResource(R.mipmap.next_step_gray);
                    afterTextChanged(ed_regist_numcode.getText());
                })
                .subscribe();
    }

    @Override
    public void toFinish() {
        // Closes only this screen, returning to whichever screen started it.
        finish();
    }

    @Override
    public void toInputNewNum() {
        startActivity(new Intent(this,InputNewNumActivity.class));
        // Finishing keeps this code screen out of the back stack behind the new-number screen.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check, together with nulling the field, makes a repeated onDestroy do nothing
        // and releases the presenter.
        if (userPresenter != null) {
            userPresenter.onDestroy();
            userPresenter = null;
            System.gc();
        }
        if (mDisposable != null) {
            // Disposing stops the interval; otherwise ticks would keep calling into this destroyed
            // activity's views until the count ends.
            mDisposable.dispose();
        }
    }
}
