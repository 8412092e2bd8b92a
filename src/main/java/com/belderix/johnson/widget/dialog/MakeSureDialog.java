/*
 * Bottom confirmation sheet with a configurable title and confirm label, tied to an id and
 * position given at construction. onCreate inflates the layout, wires cancel and confirm to
 * onClick and copies the stored title and confirm text into their views. Cancel closes the sheet
 * and notifies the close listener. Confirm passes the id and position to OnDeleteErrorListener and
 * leaves the sheet open.
 */
package com.belderix.johnson.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belderix.johnson.R;
import com.belderix.johnson.listener.OnCloseDeleteClickListener;
import com.belderix.johnson.listener.OnDeleteErrorListener;

/**
 * 底部删除
 */
public class MakeSureDialog extends Dialog implements View.OnClickListener {

    private TextView vt_cancle, vt_delete, vt_title;
    private OnCloseDeleteClickListener onCloseDeleteClickListener;
    private OnDeleteErrorListener onDeleteErrorListener;
    private String Id;
    private int position;
    /**
     * These are copied into the views only in onCreate, so set them before the first show; later
     * calls do not change the shown text. Both default to empty, so the labels are blank if never
     * set.
     */
    private String title = "", sureText = "";

    public MakeSureDialog(Context context, String id, int position) {
        super(context, R.style.BottomDialogStyle);
        this.Id = id;
        this.position = position;
        initWindow();
    }

    public void setOnDeleteErrorListener(OnDeleteErrorListener onDeleteErrorListener) {
        this.onDeleteErrorListener = onDeleteErrorListener;
    }

    /**
     * 初始化window
     */
    private void initWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
    }

    /**
     * Takes a String, so a String argument picks this overload over Dialog's
     * setTitle(CharSequence). It fills the sheet's own title view rather than the window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makesure_layout);
        vt_cancle = findViewById(R.id.vt_cancle);
        vt_cancle.setOnClickListener(this);
        vt_delete = findViewById(R.id.vt_delete);
        vt_delete.setOnClickListener(this);
        vt_delete.setText(sureText);
        vt_title = findViewById(R.id.vt_title);
        vt_title.setText(title);
    }

    /**
     * 关闭
     */
    public void Close() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // Neither listener is null-checked, so set both before showing. Confirm leaves the sheet
        // open until Close or dismiss is called.
        switch (view.getId()) {
            case R.id.vt_cancle:
                Close();
                onCloseDeleteClickListener.OnClick();
                break;
            case R.id.vt_delete:
                onDeleteErrorListener.OnDeleteSureClick(Id, position);
                break;
        }
    }

    public void SetOnCloseDeleteClickListener(OnCloseDeleteClickListener onCloseDeleteClickListener) {
        this.onCloseDeleteClickListener = onCloseDeleteClickListener;
    }

}
