/*
 * Bottom wheel picker that lets the user choose one value from a list selected by tag. The
 * constructor sizes the window and builds all three lists. onCreate inflates the layout, finds the
 * wheel and buttons, loads the tagged list and preselects selectPosition. On confirm the dialog
 * dismisses, then reports the selected label, the tag and a number derived from the wheel position
 * to the OnChoiceClickListener.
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
import com.belderix.johnson.listener.OnChoiceClickListener;
import com.belderix.johnson.utils.JSHelper;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ChoicePickerDialog extends Dialog implements View.OnClickListener {
    private WheelView wheelView;
    private RelativeLayout ral_cancle, ral_sure;
    private OnChoiceClickListener onChoiceClickListener;
    private List<String> mtemplist;
    private List<String> mmodelist;
    private List<String> mwindspeed;
    /**
     * An index into the tagged list, not a value. It is read in onCreate, so set it before the
     * first show; for temperature, 24℃ is index 8.
     */
    private int selectPosition=0;

    private Context context;
    /**
     * int tag 1.温度 2.模式 3.风速
     */
    private int tag;

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public ChoicePickerDialog(@NonNull Context context, int tag) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.tag = tag;
        initWindow();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choicetemp);
        initView();
        initWheelView();
    }

    @Override
    public void onClick(View view) {
        // Sure dismisses first, then reports. A tag other than 1, 2 or 3 dismisses without any
        // callback. The listener is called without a null check, so SetOnChoiceClickListener must
        // be set before showing.
        switch (view.getId()) {
            case R.id.ral_cancle:
                dismiss();
                break;
            case R.id.ral_sure:
                dismiss();
                if (tag == 1) {
                    // The temperature list starts at 16, so position plus 16 is the degree value:
                    // position 5 shows "21℃" and reports 21.
                    onChoiceClickListener.Click(wheelView.getSelectionItem().toString(), tag, wheelView.getCurrentPosition() + 16);
                } else if (tag == 2) {
                    // Mode positions go through JSHelper.ExChangeWorkMode, and wind speed
                    // positions go through ExChangeWindSpeed in the next branch, before they are
                    // reported.
                    onChoiceClickListener.Click(wheelView.getSelectionItem().toString(), tag, JSHelper.ExChangeWorkMode(wheelView.getCurrentPosition()));
                } else if (tag == 3) {
                    onChoiceClickListener.Click(wheelView.getSelectionItem().toString(), tag, JSHelper.ExChangeWindSpeed(wheelView.getCurrentPosition()));
                }
                break;
        }

    }

    public void SetOnChoiceClickListener(OnChoiceClickListener onChoiceClickListener) {
        this.onChoiceClickListener = onChoiceClickListener;
    }


    /**
     * 初始化数据
     */
    private void initData() {
        mtemplist = new ArrayList<>();
        mmodelist = new ArrayList<>();
        mwindspeed = new ArrayList<>();
        // Builds "16℃" through "32℃", 17 entries, so index i holds value i + 16, which is the
        // offset onClick relies on.
        for (int i = 16; i < 33; i++) {
            mtemplist.add(i + "℃");
        }
        // The order of these entries fixes the position handed to JSHelper in onClick, so
        // reordering them changes the reported numbers.
        mmodelist.add(context.getResources().getString(R.string.auto));
        mmodelist.add(context.getResources().getString(R.string.setcode));
        mmodelist.add(context.getResources().getString(R.string.sethot));
        mmodelist.add(context.getResources().getString(R.string.clearhumidy));

        mwindspeed.add(context.getResources().getString(R.string.auto));
        mwindspeed.add(context.getResources().getString(R.string.selience));
        mwindspeed.add(context.getResources().getString(R.string.strongwind));
        mwindspeed.add(context.getResources().getString(R.string.smallwind));
        mwindspeed.add(context.getResources().getString(R.string.littlewind));

    }

    private void initView() {
        wheelView = findViewById(R.id.wheelview);
        ral_cancle = findViewById(R.id.ral_cancle);
        ral_sure = findViewById(R.id.ral_sure);
        ral_sure.setOnClickListener(this);
        ral_cancle.setOnClickListener(this);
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

    private void initWheelView() {

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 25;
        style.textSize = 16;
        style.holoBorderColor = context.getResources().getColor(R.color.grey);
        wheelView.setStyle(style);
        wheelView.setLoop(true);
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelSize(5);
        wheelView.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
        // Must run after initView, which assigns wheelView. An unknown tag leaves the wheel with
        // no data set.
        if (tag == 1) {
            wheelView.setWheelData(mtemplist);
        } else if (tag == 2) {
            wheelView.setWheelData(mmodelist);
        } else if (tag == 3) {
            wheelView.setWheelData(mwindspeed);
        }
        wheelView.setSelection(selectPosition);
    }


}
