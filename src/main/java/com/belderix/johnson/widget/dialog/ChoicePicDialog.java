/*
 * Bottom-anchored, full-width sheet offering three choices: album, take photo and cancel. The
 * constructor sizes the window, and onCreate inflates the layout and routes all three text views
 * to this dialog's onClick. Album and take-photo taps are forwarded to the registered
 * OnAlbumClickListenter and then dismiss the sheet, while cancel only dismisses it.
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
import com.belderix.johnson.listener.OnAlbumClickListenter;

/**
 * 选择图片类型
 */
public class ChoicePicDialog extends Dialog implements View.OnClickListener {

    private TextView vt_ablum, vt_cancle, vt_takephoto;
    private OnAlbumClickListenter albumClickListenter;

    public ChoicePicDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        initWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_bottom);
        initView();
    }

    /**
     * 关闭
     */
    public void Close() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // The album and take-photo branches call the listener without a null check, so
        // SetOnAlbumListener must be called before the user can tap them.
        switch (view.getId()) {
            case R.id.vt_ablum:
                albumClickListenter.AlbumClick();
                dismiss();
                break;
            case R.id.vt_cancle:
                dismiss();
                break;
            case R.id.vt_takephoto:
                albumClickListenter.TakePhotoClick();
                dismiss();
                break;
        }
    }

    public void SetOnAlbumListener(OnAlbumClickListenter albumClickListenter) {
        this.albumClickListenter = albumClickListenter;
    }

    /**
     * 初始化window
     */
    private void initWindow() {
        // Runs from the constructor, before onCreate. The attributes are edited and then written
        // back with setAttributes, so the full width and bottom gravity take effect.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
    }

    private void initView() {
        vt_ablum = findViewById(R.id.vt_ablum);
        vt_ablum.setOnClickListener(this);
        vt_cancle = findViewById(R.id.vt_cancle);
        vt_cancle.setOnClickListener(this);
        vt_takephoto = findViewById(R.id.vt_takephoto);
        vt_takephoto.setOnClickListener(this);
    }

}
