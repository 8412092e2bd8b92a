/*
 * Drives the verification-code step of resetting a password for the phone number passed in under
 * "Phone_Num". As soon as data is set up it asks the presenter to send a code. The presenter then
 * calls back into startCount, resendCode, the loading methods, showToast or toInputNewpass. The
 * countdown in startCount keeps the resend link (vt_tip) locked until it runs out. Next sends the
 * typed code to checkCode, and on success toInputNewpass opens InputNewPassActivity and closes
 * this screen. mDisposable and forgetPassPresenter are the only long-lived state, and onDestroy
 * releases both.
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
import com.belderix.johnson.contract.ForgetPassContract;
import com.belderix.johnson.presenter.ForgetPassPresenter;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ForgetPassVerCodeActivity extends BaseMvpActivity implements View.OnClickListener, ForgetPassContract.IForgetPassView, TextWatcher {


    private CommonTitleBar commonTitleBar;
    private TextView vt_vercode;
    private TextView vt_tip;
    private EditText ed_regist_numcode;
    private RelativeLayout ral_next;
    private ImageView img_next;
    private ImageView img_load;
    private ForgetPassPresenter forgetPassPresenter;
    private String PhoneNum;
    /**
     * The running countdown subscription. It is replaced on each startCount and disposed in
     * onDestroy so the timer stops with the screen.
     */
    private Disposable mDisposable;

    @Override
    public void initView() {

        commonTitleBar=new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.forgetpass)).setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black).isShowLine(true).builder();

        vt_vercode=findViewById(R.id.vt_vercode);
        vt_tip=findViewById(R.id.vt_tip);
        vt_tip.setOnClickListener(this);
        // The resend link starts locked, and only resendCode or the end of the countdown unlocks
        // it. This keeps the user from asking for another code while the first request is still
        // pending.
        vt_tip.setClickable(false);
        ed_regist_numcode=findViewById(R.id.ed_regist_numcode);
        ed_regist_numcode.addTextChangedListener(this);
        ral_next=findViewById(R.id.ral_next);
        ral_next.setOnClickListener(this);
        ral_next.setClickable(false);
        img_next=findViewById(R.id.img_next);
        img_load=findViewById(R.id.img_load);

        // The launching screen must put the number under this exact key, as InputOldPassActivity
        // does. The same number is reused for every sendCode and checkCode call.
        PhoneNum=getIntent().getExtras().getString("Phone_Num");
    }

    @Override
    public void initData() {
        forgetPassPresenter=new ForgetPassPresenter(this);
        // A code is requested the moment the screen's data is initialised, so the user doesn't
        // have to tap before the first SMS goes out.
        forgetPassPresenter.sendCode(this, PhoneNum,"2", JSConfig.APPID);
    }

    @Override
    protected BasePresenter bindPresenter() {
        return forgetPassPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ral_finish:
                finish();
                break;
            case R.id.vt_tip:
                // The link is locked again before the request so repeated taps can't fire several
                // sends. It reopens only through resendCode or the countdown's completion.
                vt_tip.setClickable(false);
                forgetPassPresenter.sendCode(this, PhoneNum,"2", JSConfig.APPID);
                break;
            case R.id.ral_next:
                // Sends the box contents as they are; afterTextChanged lets this click through
                // only when at least six characters are present.
                forgetPassPresenter.checkCode(this,PhoneNum,ed_regist_numcode.getText().toString(),JSConfig.APPID);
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
        // Next is active while six or more characters are present.
        if (s.toString().length()>=6)
        {
            ral_next.setBackground(getResources().getDrawable(R.drawable.btn_next_select));
            ral_next.setClickable(true);
            img_next.setImageResource(R.mipmap.next_step_blue);
        }
        else
        {
            // The state is recomputed on every edit, so deleting from six characters back to five
            // locks Next again.
            ral_next.setBackground(getResources().getDrawable(R.drawable.btn_next_unselect));
            ral_next.setClickable(false);
            img_next.setImageResource(R.mipmap.next_step_gray);
        }
    }

    @Override
    public void showLoading() {

        img_next.setVisibility(View.GONE);
        img_load.setVisibility(View.VISIBLE);

        // The rotation is loaded fresh on each call and cleared by dismissLoading.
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
    public void showToast(String msg) {
        JSHelper.ShowToast(this,msg);
    }

    @Override
    public void resendCode() {
        // Puts the labels back in the same idle state the countdown's completion sets. This lets
        // the presenter reopen the resend link without waiting for the timer.
        vt_tip.setText(getResources().getString(R.string.receive));
        vt_tip.setTextColor(getResources().getColor(R.color.mainpage_blue));
        vt_tip.setClickable(true);
        vt_vercode.setTextColor(getResources().getColor(R.color.grey));
        vt_vercode.setText(getResources().getString(R.string.num_code));

    }

    @Override
    public void startCount() {

        // 60-second countdown, after which the code can be requested again
        if (mDisposable!=null)
        {
            // Disposing the previous timer first keeps two countdowns from writing to the same
            // labels when startCount runs again.
            mDisposable.dispose();
        }
        // Emits 0 through 60, which is 61 values: the first at once, then one per second. For
        // example, 0 shows "60s", 30 shows "30s" and 60 shows "0s", after which doOnComplete
        // unlocks the link.
        mDisposable=Flowable.intervalRange(0,61,0,1,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    vt_tip.setText(getResources().getString(R.string.receivemsg));
                    vt_tip.setTextColor(getResources().getColor(R.color.receivemsg));
                    vt_vercode.setTextColor(getResources().getColor(R.color.red));
                    vt_vercode.setText((60-aLong)+"s");
                })
                .doOnComplete(() -> {
                    vt_tip.setText(getResources().getString(R.string.receive));
                    vt_tip.setTextColor(getResources().getColor(R.color.mainpage_blue));
                    vt_tip.setClickable(true);
                    vt_vercode.setTextColor(getResources().getColor(R.color.grey));
                    vt_vercode.setText(getResources().getString(R.string.num_code));
                })
                .subscribe();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (forgetPassPresenter!=null)
        {
            forgetPassPresenter.onDestroy();
            forgetPassPresenter=null;
            System.gc();
        }
        if (mDisposable!=null)
        {
            // Stops the timer so its callbacks no longer update views after the screen is gone.
            mDisposable.dispose();
        }
    }

    @Override
    public void toInputNewpass() {
        startActivity(new Intent(this,InputNewPassActivity.class));
        // Finishing here means Back from the new-password screen does not land on the code entry
        // again.
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_forgetpassvercode;
    }
}
