/*
 * A loading dialog that cannot be cancelled and covers the screen with a white background.
 */
package com.belderix.johnson.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.belderix.johnson.R;

/**
 * Loading spinner covering the whole screen.
 */
public class FullScreenLoadingDialog extends Dialog {

    public FullScreenLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.white);
        // MATCH_PARENT on both axes makes the window fill the screen instead of wrapping the
        // layout.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Neither back nor an outside touch dismisses it, so the owner must call dismiss.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_full_screen_loading);
    }
}
