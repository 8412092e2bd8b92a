/*
 * A permission-library rationale that stops a pending permission request until the user chooses to
 * resume it or cancel it.
 */
package com.belderix.johnson.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.belderix.johnson.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * Asks the user to allow the permissions again after a first refusal.
 */
public class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
        // With setCancelable(false), neither back nor an outside touch closes the dialog. The
        // executor is therefore resolved through one of the two buttons: execute retries the
        // request, cancel abandons it.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.rationale_title)
                .setMessage(R.string.rationale_message)
                .setPositiveButton(R.string.rationale_continue, (dialog, which) -> executor.execute())
                .setNegativeButton(R.string.rationale_cancel, (dialog, which) -> executor.cancel())
                .show();
    }
}
