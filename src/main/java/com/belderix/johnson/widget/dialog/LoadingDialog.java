/*
 * A dialog that stores a message at construction and puts it beside the spinner when its views are
 * built.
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

/**
 * Centred spinner with a message.
 */
public class LoadingDialog extends Dialog {

    private String message;

    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
        // Must come before setContentView in onCreate, so it is requested in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only outside touches are blocked; back can still cancel it, because setCancelable keeps
        // its default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv_loading_message)).setText(message);
    }

    /**
     * Safe to call more than once and when not showing.
     */
    public void close() {
        // close is only an alias for dismiss, with no extra state.
        dismiss();
    }
}
