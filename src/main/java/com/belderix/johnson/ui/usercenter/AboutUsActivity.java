/*
 * Shows the installed app version and lets the user open the service agreement or privacy policy,
 * or call after-sales support. Both documents open in CommonWebViewActivity, and a string extra
 * tells it which page to load. The after-sales row does not dial straight away: checkPermisstion
 * first asks for CALL_PHONE at runtime through AndPermission, and CallPhone runs only from the
 * granted callback. No presenter is bound, so nothing here loads remote data.
 */
package com.belderix.johnson.ui.usercenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.johnson.R;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.ui.webview.CommonWebViewActivity;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.RuntimeRationale;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;
import com.yanzhenjie.permission.AndPermission;

public class AboutUsActivity extends BaseMvpActivity implements View.OnClickListener {

    private CommonTitleBar commonTitleBar;
    private TextView vercode; //版本号
    private RelativeLayout aftersale; //售后
    private RelativeLayout mRlServiceAgreement;
    private RelativeLayout mRlPrivacyPolicy;

    @Override
    public void initView() {
        // The title bar takes the localized "about" title, a dark title colour and a back icon;
        // the built object is only kept in the field.
        commonTitleBar=new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.about))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black)
                .isShowLine(true).builder();
        vercode=findViewById(R.id.vercode);
        aftersale=findViewById(R.id.aftersale);
        mRlServiceAgreement = findViewById(R.id.rl_service_agreement);
        mRlPrivacyPolicy = findViewById(R.id.rl_privacy_policy);

        aftersale=findViewById(R.id.aftersale);
        // All three rows share this activity's onClick, which dispatches on the clicked view's id.
        aftersale.setOnClickListener(this);
        mRlServiceAgreement.setOnClickListener(this);
        mRlPrivacyPolicy.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // initData writes into vercode, so initView must have run first to look it up.
        vercode.setText(JSHelper.getLocalVersion(this));
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onClick(View view) {
        // One Intent serves both document cases; the ral_finish and aftersale cases leave it
        // unused.
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.rl_service_agreement:
                intent.setClass(this, CommonWebViewActivity.class);
                // CommonWebViewActivity picks its page from this key and value, so the two strings
                // must match what that screen reads.
                intent.putExtra("common_webview_url_type", "url_type_service_agreement");
                startActivity(intent);
                break;
            case R.id.rl_privacy_policy:
                intent.setClass(this, CommonWebViewActivity.class);
                intent.putExtra("common_webview_url_type", "url_type_privacy_policy");
                startActivity(intent);
                break;
            case R.id.ral_finish:
                finish();
                break;
            case R.id.aftersale:
                // The phone call itself happens later, in the granted callback of the permission
                // request.
                checkPermisstion();

        }
    }
    @SuppressLint("MissingPermission")
    private void checkPermisstion() {
        // The request is asynchronous: RuntimeRationale shows an explanation when one is needed.
        // Granting leads to CallPhone, and denying shows the localized calldeny toast.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.CALL_PHONE")
                .rationale(new RuntimeRationale())
                .onGranted(permissions -> {
                    CallPhone();
                })
                .onDenied(permissions -> {
                    JSHelper.ShowToast(this,getResources().getString(R.string.calldeny));

                }).start();
    }
    @SuppressLint("MissingPermission")
    private void CallPhone() {
        Intent intent = new Intent();
        // ACTION_CALL places the call without first showing the dialer, so it only works once
        // CALL_PHONE is granted. The URI is "tel:" followed by the afternum string resource.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+getResources().getString(R.string.afternum)));
        startActivity(intent);
    }
}
