/*
 * Centered consent dialog for the service agreement and privacy policy, shown only while a stored
 * agreement flag is false. onCreate builds the message with two tinted, clickable phrases that
 * open CommonWebViewActivity with a type extra, and it wires the buttons and keys. Agreeing stores
 * the flag as true and dismisses. Refusing, or pressing back or escape, finishes the host activity
 * and dismisses. The OK handler writes the same key that show() reads, so once the user agrees,
 * later show calls display nothing.
 */
package com.belderix.johnson.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belderix.johnson.R;
import com.belderix.johnson.ui.webview.CommonWebViewActivity;
import com.belderix.johnson.utils.SharedPreferencesUtil;

/**
 * 政策、隐私弹窗
 */
public class PolicyDialog extends Dialog {

    /**
     * Held as an Activity rather than a Context so that the refuse paths can finish it.
     */
    private Activity context;
    private TextView mTvCancel;
    private TextView mTvOk;
    private TextView mTvContent;
    private String mContent;//提示内容

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public PolicyDialog(Activity context) {
        super(context);
        this.context = context;
        initWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree_contact);
        initView();
    }

    private void initView() {
        mTvCancel = findViewById(R.id.dialog_negativeButton);
        mTvOk = findViewById(R.id.dialog_positiveButton);
        mTvContent = findViewById(R.id.tv_content);

        // Both tip strings must occur inside the content string, because indexOf returns -1
        // otherwise and the span range would be invalid. Only the first occurrence of each phrase
        // is styled.
        String contentText = context.getString(R.string.policy_and_privacy_content);
        String serviceAgreeText = context.getString(R.string.service_agreement_tip_text);
        String policyText = context.getString(R.string.privacy_policy_tip_text);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentText);
        int serviceAgreeIndex = contentText.indexOf(serviceAgreeText);
        int policyIndex = contentText.indexOf(policyText);
        // Each phrase gets a color span and a click span over the same range. The end index is the
        // start plus the phrase length and is exclusive: a 6-character phrase at index 10 covers
        // 10 to 16.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_56AAFF)), serviceAgreeIndex, serviceAgreeIndex + serviceAgreeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new TextServicePolicyClick(), serviceAgreeIndex, serviceAgreeIndex + serviceAgreeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_56AAFF)), policyIndex, policyIndex + policyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new TextPrivacyPolicyClick(), policyIndex, policyIndex + policyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the phrases
        // would be colored but not respond to taps.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent.setText(spannableStringBuilder);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (context != null) {
                    context.finish();
                }
                dismiss();
            }
        });

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SharedPreferencesUtil.getInstance(getContext()).putBooleanSP("app_config_sp_policy_agree", true);
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK ||
                        keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    // 未同意时返回键同样关闭页面
                    if (context != null) {
                        context.finish();
                    }
                    dismiss();
                    // Returning true consumes the key, so the dialog's default back handling does
                    // not also run.
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 初始化window
     */
    private void initWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The transparent window background leaves only the layout's own drawing visible. Touches
        // outside do not cancel, so the user must press a button or back.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // The flag is read on every show call; if the user already agreed, nothing is displayed.
        boolean isAgreePolicy = SharedPreferencesUtil.getInstance(context).getBooleanSP("app_config_sp_policy_agree");
        if (!isAgreePolicy) {
            super.show();

        }
    }

    private class TextServicePolicyClick extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(getContext(), CommonWebViewActivity.class);
            intent.putExtra("common_webview_url_type", "url_type_service_agreement");
            getContext().startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Does not call super, so ClickableSpan's default link color and underline are not
            // applied; the color comes from the ForegroundColorSpan set in initView.
            ds.setUnderlineText(false);
        }
    }

    private class TextPrivacyPolicyClick extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            // Same as the service span except for the value of the type extra.
            Intent intent = new Intent(getContext(), CommonWebViewActivity.class);
            intent.putExtra("common_webview_url_type", "url_type_privacy_policy");
            getContext().startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

}
