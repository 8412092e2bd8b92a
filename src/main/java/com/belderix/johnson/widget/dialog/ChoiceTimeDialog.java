/*
 * Bottom sheet with two looping wheels for picking an hour and a minute. The constructor sizes the
 * window and builds the label lists. onCreate inflates the layout, wires the cancel and sure
 * buttons, fills both wheels and preselects the stored positions. Confirming reports the hour as 1
 * to 24 and the minute as 0 to 59 to the OnOrderTimeFunListener, then dismisses.
 */
package com.belderix.johnson.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.belderix.johnson.R;
import com.belderix.johnson.listener.OnOrderTimeFunListener;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceTimeDialog extends Dialog implements View.OnClickListener {

    private WheelView wheelview_hour, wheelview_minite;
    private RelativeLayout ral_cancle, ral_sure;
    private List<String> mhourlist;
    private List<String> mmonitelist;
    /**
     * The hour is stored as an hour value from 1 to 24 and shifted to an index in initWheelView.
     * The minute is stored as its index, which equals the minute. Both are read in onCreate, so
     * set them before the first show.
     */
    private int selectPositionHour=0;
    private int selectPositionMinite=0;

    public void setSelectPositionHour(int selectPositionHour) {
        this.selectPositionHour = selectPositionHour;
    }

    public void setSelectPositionMinite(int selectPositionMinite) {
        this.selectPositionMinite = selectPositionMinite;
    }

    private Context context;
    private OnOrderTimeFunListener onOrderTimeFunListener;

    public void setOnOrderTimeFunListener(OnOrderTimeFunListener onOrderTimeFunListener) {
        this.onOrderTimeFunListener = onOrderTimeFunListener;
    }

    public ChoiceTimeDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        initWindow();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choicetime);
        initView();
        initWheelView();
    }

    private void initView() {
        ral_cancle = findViewById(R.id.ral_cancle);
        ral_cancle.setOnClickListener(this);
        ral_sure = findViewById(R.id.ral_sure);
        ral_sure.setOnClickListener(this);
    }

    private void initWheelView() {
        wheelview_hour = findViewById(R.id.wheelview_hour);
        WheelView.WheelViewStyle hourStyle = new WheelView.WheelViewStyle();
        hourStyle.selectedTextSize = 25;
        hourStyle.textSize = 16;
        hourStyle.holoBorderColor = context.getResources().getColor(R.color.grey);
        wheelview_hour.setStyle(hourStyle);
        wheelview_hour.setLoop(true);
        wheelview_hour.setSkin(WheelView.Skin.Holo);
        wheelview_hour.setWheelSize(5);
        wheelview_hour.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
        wheelview_hour.setWheelData(mhourlist);  // 数据集合
        // Index 0 of the hour list holds hour 1, so hour 8 selects index 7.
        wheelview_hour.setSelection(selectPositionHour-1);


        wheelview_minite = findViewById(R.id.wheelview_minite);
        WheelView.WheelViewStyle minuteStyle = new WheelView.WheelViewStyle();
        minuteStyle.selectedTextSize = 25;
        minuteStyle.textSize = 16;
        minuteStyle.holoBorderColor = context.getResources().getColor(R.color.grey);
        wheelview_minite.setStyle(minuteStyle);
        wheelview_minite.setLoop(true);
        wheelview_minite.setSkin(WheelView.Skin.Holo);
        wheelview_minite.setWheelSize(5);
        wheelview_minite.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
        wheelview_minite.setWheelData(mmonitelist);  // 数据集合
        // The minute list index equals the minute, so no shift is applied here.
        wheelview_minite.setSelection(selectPositionMinite);
    }


    /**
     * 初始化window
     */
    private void initWindow() {
        Window window = this.getWindow();
        // Clears the decor view padding so the MATCH_PARENT content can span the full window
        // width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
    }

    private void initData() {
        mhourlist = new ArrayList<>();
        mmonitelist = new ArrayList<>();
        // Builds 24 entries, hour 1 through hour 24, each number followed by the localized hour
        // string.
        for (int i = 1; i < 25; i++) {
            mhourlist.add(i + context.getResources().getString(R.string.hour));
        }
        for (int i = 0; i < 60; i++) {
            // Minutes below 10 get a leading zero, so 5 becomes "05" followed by the minute string
            // and every label keeps two digits.
            if (i < 10) {
                mmonitelist.add("0" + i + context.getResources().getString(R.string.minite));
            } else {
                mmonitelist.add(i + context.getResources().getString(R.string.minite));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ral_cancle:
                dismiss();
                break;
            case R.id.ral_sure:
                // Adding 1 turns the hour index back into the hour value, the inverse of the shift
                // in initWheelView: index 7 reports 8. The minute position is reported as is. The
                // listener is called without a null check, so set it before showing.
                onOrderTimeFunListener.OrderTimeFunClick(wheelview_hour.getCurrentPosition()+1, wheelview_minite.getCurrentPosition());
                dismiss();
                break;
        }
    }
}
