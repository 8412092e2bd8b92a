/*
 * Bottom confirmation sheet for deleting an item identified by a scene id and a list position.
 * Callers set the id, the position and both listeners, then show the sheet; onCreate inflates the
 * layout and routes cancel and delete taps to onClick. Cancel closes the sheet and notifies the
 * close listener. Delete passes the id and position to the delete listener and leaves the sheet
 * open.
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
import com.belderix.johnson.listener.OnDeleteOrderListener;

/**
 * 删除场景
 */
public class DeleteScenceDialog extends Dialog implements View.OnClickListener {

    private TextView vt_cancle, vt_delete;
    private OnCloseDeleteClickListener onCloseDeleteClickListener;
    private OnDeleteOrderListener onDeleteOrderListener;

    /**
     * These are read only when delete is tapped, so they can be set or changed after the dialog is
     * shown.
     */
    private String sceneId;
    private int position;

    public void setOnDeleteOrderListener(OnDeleteOrderListener onDeleteOrderListener) {
        this.onDeleteOrderListener = onDeleteOrderListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public DeleteScenceDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        initWindow();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordertime_layout);
        vt_cancle = findViewById(R.id.vt_cancle);
        vt_cancle.setOnClickListener(this);
        vt_delete = findViewById(R.id.vt_delete);
        vt_delete.setOnClickListener(this);
    }

    /**
     * 关闭
     */
    public void Close() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // Neither listener is null-checked, so both must be set before the buttons can be tapped.
        // Delete does not dismiss; the sheet stays open until Close or dismiss is called.
        switch (view.getId()) {
            case R.id.vt_cancle:
                Close();
                onCloseDeleteClickListener.OnClick();
                break;
            case R.id.vt_delete:
                onDeleteOrderListener.DeleteOrderClock(sceneId,position);
                break;
        }
    }

    public void SetOnCloseDeleteClickListener(OnCloseDeleteClickListener onCloseDeleteClickListener) {
        this.onCloseDeleteClickListener = onCloseDeleteClickListener;
    }

}
