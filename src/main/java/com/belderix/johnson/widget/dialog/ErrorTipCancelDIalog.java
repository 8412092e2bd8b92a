/*
 * Shows fault text that can be supplied before or after the dialog's views exist, and passes the
 * single button press on to an ErrorTipListener.
 */
package com.belderix.johnson.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.belderix.johnson.R;
import com.belderix.johnson.listener.ErrorTipListener;

/**
 * Device fault tip. Its button closes the dialog and tells the listener to leave the page.
 */
public class ErrorTipCancelDIalog extends Dialog {

    private ErrorTipListener errorTipListener;
    private TextView tv_error_content;
    /**
     * Starts empty, so onCreate has a string to set even if setErrorcontent is never called.
     */
    private String errorcontent = "";

    public ErrorTipCancelDIalog(Context context) {
        super(context);
        // Window features must be requested before content is set, so this happens in the
        // constructor, ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // An outside touch does not close the tip, but back still can, because setCancelable keeps
        // its default.
        setCanceledOnTouchOutside(false);
    }

    public void setErrorTipListener(ErrorTipListener errorTipListener) {
        this.errorTipListener = errorTipListener;
    }

    /**
     * Kept for onCreate, and shown at once if the dialog is already built.
     */
    public void setErrorcontent(String errorcontent) {
        this.errorcontent = errorcontent;
        if (tv_error_content != null) {
            tv_error_content.setText(errorcontent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error_tip_cancel);
        tv_error_content = findViewById(R.id.tv_error_content);
        tv_error_content.setText(errorcontent);
        findViewById(R.id.tv_error_finish).setOnClickListener(v -> {
            dismiss();
            // setErrorTipListener must have been called before the button can be pressed, because
            // the listener is used here without a check.
            errorTipListener.Tofinish();
        });
    }
}
