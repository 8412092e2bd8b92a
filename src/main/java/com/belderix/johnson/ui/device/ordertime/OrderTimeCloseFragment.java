/*
 * Lets the user set a time and a set of weekly repeat days through two dialogs, and keeps the
 * results for other code to read. initView finds two clickable rows and two text views, and
 * onClick opens the matching dialog. Each dialog reports back to this fragment through
 * OrderTimeFunClick or OnWeekClick. Those callbacks store the picked hour, minute and 0/1 day
 * flags, then write readable text into the views, so initView must run before either dialog
 * returns. Outside code seeds the dialogs' starting selections through the setSelect* setters and
 * reads results through the getters.
 */
package com.belderix.johnson.ui.device.ordertime;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.johnson.R;
import com.belderix.johnson.base.BaseMvpFragment;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.listener.OnOrderTimeFunListener;
import com.belderix.johnson.listener.OnWeekClickListener;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.widget.dialog.ChoiceTimeDialog;
import com.belderix.johnson.widget.dialog.RepeteDialog;

public class OrderTimeCloseFragment extends BaseMvpFragment
                                    implements View.OnClickListener
                                              ,OnWeekClickListener
                                              ,OnOrderTimeFunListener {

    /**
     * The two rows that open the dialogs; both are bound in initView with this fragment as their
     * click listener.
     */
    private RelativeLayout ral_settime;
    private RelativeLayout ral_repate;

    /**
     * These views show the last picked time and repeat days. They stay null until initView runs.
     */
    private TextView vt_time;
    private TextView vt_weekString;
    private RepeteDialog repeteDialog;
    private ChoiceTimeDialog choiceTimeDialog;
    /**
     * The picked time, starting at 0:00; it changes only through OrderTimeFunClick or the setters.
     */
    private int TimeHour     = 0;
    private int TimeMinite   = 0;
    /**
     * Each flag is 1 if that day was picked in the last repeat dialog and 0 otherwise, and
     * getRepate* return these values.
     */
    private int repateMonday;                   /*  周一           */
    private int repateTuesday;                  /*  周二           */
    private int repateWednesday;                /*  周三           */
    private int repateThursday;                 /*  周四           */
    private int repateFriday;                   /*  周五           */
    private int repateSaturday;                 /*  周六           */
    private int repateSunday;                   /*  周日           */

    /**
     * Starting ticks handed to RepeteDialog. No dialog result writes back here, so they hold only
     * what the setSelect* setters supplied.
     */
    private int SelectMonday     = 0;
    private int SelectTuesday    = 0;
    private int SelectWednesday  = 0;
    private int SelectThursday   = 0;
    private int SelectFriday     = 0;
    private int SelectSaturday   = 0;
    private int SelectSunday     = 0;

    /**
     * OnWeekClick builds this as comma-terminated pieces, and onClick clears it before each repeat
     * dialog.
     */
    private String WeekString    = "";              // 选择的周期


    /**
     * Starting hour and minute handed to ChoiceTimeDialog; OrderTimeFunClick does not update them,
     * so only the setters move them.
     */
    private int SelectHour     = 0;
    private int SelectMinite   = 0;

    //<editor-fold desc="Explain Set Hour Time">
    public void setSelectHour(int selectHour) {
        SelectHour = selectHour;
    }

    public void setSelectMinite(int selectMinite) {
        SelectMinite = selectMinite;
    }
    //</editor-fold>

    //<editor-fold desc="Explain Repate Get">

    public int getRepateMonday() {
        return repateMonday;
    }

    public int getRepateTuesday() {
        return repateTuesday;
    }

    public int getRepateWednesday() {
        return repateWednesday;
    }

    public int getRepateThursday() {
        return repateThursday;
    }

    public int getRepateFriday() {
        return repateFriday;
    }

    public int getRepateSaturday() {
        return repateSaturday;
    }

    public int getRepateSunday() {
        return repateSunday;
    }

    //</editor-fold>

    //<editor-fold desc="Explain GetTime">
    public void setTimeHour(int timeHour) {
        TimeHour = timeHour;
    }

    public void setTimeMinite(int timeMinite) {
        TimeMinite = timeMinite;
    }

    public int getTimeHour() {
        return TimeHour;
    }

    public int getTimeMinite() {
        return TimeMinite;
    }
    //</editor-fold>

    //<editor-fold desc="Explain Set Weekly Is Select">
    public void setSelectMonday(int selectMonday) {
        SelectMonday = selectMonday;
    }

    public void setSelectTuesday(int selectTuesday) {
        SelectTuesday = selectTuesday;
    }

    public void setSelectWednesday(int selectWednesday) {
        SelectWednesday = selectWednesday;
    }

    public void setSelectThursday(int selectThursday) {
        SelectThursday = selectThursday;
    }

    public void setSelectFriday(int selectFriday) {
        SelectFriday = selectFriday;
    }

    public void setSelectSaturday(int selectSaturday) {
        SelectSaturday = selectSaturday;
    }

    public void setSelectSunday(int selectSunday) {
        SelectSunday = selectSunday;
    }
    //</editor-fold>

    public TextView getVt_time() {
        // Hands out the view so outside code can preset its text; null before initView.
        return vt_time;
    }

    public TextView getVt_weekString() {
        return vt_weekString;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ordertimeclose;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Supplies no presenter to the base class.
        return null;
    }

    @Override
    public void initData() {

    }

    /**
     * Finds the views by id from the layout above; the dialog callbacks depend on these fields
     * being set.
     */
    @Override
    public void initView(View view) {
            ral_settime = view.findViewById(R.id.ral_settime);
            ral_settime.setOnClickListener(this);
            ral_repate  = view.findViewById(R.id.ral_repate);
            ral_repate.setOnClickListener(this);

            vt_time = view.findViewById(R.id.vt_time);
            vt_weekString = view.findViewById(R.id.vt_weekString);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ral_settime: /*  设置时间 */
                // A fresh dialog on each click, with this fragment as listener, so the chosen time
                // arrives in OrderTimeFunClick.
                choiceTimeDialog = new ChoiceTimeDialog(getActivity());
                choiceTimeDialog.setOnOrderTimeFunListener(this);
                choiceTimeDialog.setSelectPositionHour(SelectHour);
                choiceTimeDialog.setSelectPositionMinite(SelectMinite);
                choiceTimeDialog.show();
                break;

            case R.id.ral_repate:  /*  重复     */
                // Without this reset, the next OnWeekClick would append the new days onto the text
                // from the previous choice.
                WeekString = "";
                repeteDialog = new RepeteDialog(getActivity());
                repeteDialog.setOnWeekClickListener(this);
                repeteDialog.setSelectMonday(SelectMonday);
                repeteDialog.setSelectTuesday(SelectTuesday);
                repeteDialog.setSelectWednesday(SelectWednesday);
                repeteDialog.setSelectThursday(SelectThursday);
                repeteDialog.setSelectFriday(SelectFriday);
                repeteDialog.setSelectSaturday(SelectSaturday);
                repeteDialog.setSelectSunday(SelectSunday);
                repeteDialog.show();
                break;

        }

    }

    /// region Explain OnWeek Click
    @Override
    public void OnWeekClick(String Monday,
                            String Tuesday,
                            String Wednesday,
                            String Thursday,
                            String Friday,
                            String Saturday,
                            String Sunday) {

        // All flags drop to 0 first, so a day unticked since the last choice no longer reads as
        // repeating.
        repateMonday      = 0;        /* 不重复 */
        repateTuesday     = 0;        /* 不重复 */
        repateWednesday   = 0;        /* 不重复 */
        repateThursday    = 0;        /* 不重复 */
        repateFriday      = 0;        /* 不重复 */
        repateSaturday    = 0;        /* 不重复 */
        repateSunday      = 0;        /* 不重复 */

        // Each non-null day appends its converted name plus a comma and sets its flag. Days land
        // in Monday-to-Sunday order whatever order they were ticked in.
        if(Monday != null){ /*  选择周一                  */
            WeekString = WeekString + JSHelper.ExChangeWeekString(Monday) + ",";
            repateMonday = 1;
        }

        if(Tuesday != null){ /*  选择周二                  */
            WeekString = WeekString + JSHelper.ExChangeWeekString(Tuesday) + ",";
            repateTuesday = 1;
        }

        if(Wednesday != null){ /*  选择周三                  */
            WeekString = WeekString + JSHelper.ExChangeWeekString(Wednesday) + ",";
            repateWednesday = 1;
        }

        if(Thursday != null){ /*  选择周四                  */
            WeekString = WeekString + JSHelper.ExChangeWeekString(Thursday) + ",";
            repateThursday = 1;
        }

        if(Friday != null){ /*  选择周五                  */
            WeekString = WeekString + JSHelper.ExChangeWeekString(Friday) + ",";
            repateFriday = 1;
        }

        if(Saturday != null){ /*  选择周六                  */
            WeekString = WeekString + JSHelper.ExChangeWeekString(Saturday) + ",";
            repateSaturday = 1;
        }

        if(Sunday != null){ /*  选择周日                  */
            WeekString = WeekString + JSHelper.ExChangeWeekString(Sunday) + ",";
            repateSunday = 1;
        }
        // When no day is picked, the text becomes "永不," with the same trailing comma, so the
        // substring below has at least one character to cut in every case.
        if(Monday == null && Tuesday == null && Wednesday == null && Thursday == null && Friday == null && Saturday == null && Sunday == null){
            WeekString = "永不,";
        }
        // Cuts the final comma. For example, with Monday and Friday picked, the string "M,F," (M
        // and F being the converted names) is shown as "M,F".
        vt_weekString.setText(WeekString.substring(0,WeekString.length() - 1));

    }
    /// endregion

    /// region Explain OnOrderTimeFun
    @Override
    public void OrderTimeFunClick(int hour, int minite) {
        // Stores the time, then shows it with the minute zero-padded and the hour not. Hour 7 with
        // minute 5 shows "7:05", and hour 7 with minute 30 shows "7:30".
        TimeHour = hour;
        TimeMinite = minite;
        vt_time.setText(hour + ":" + minite);
        if(minite < 10)
        { vt_time.setText(hour + ":0" + minite);}
        else
        { vt_time.setText(hour + ":" + minite); }
    }
    /// endregion


    //<editor-fold desc="Explain Set Repate">
    public void setRepateMonday(int repateMonday) {
        // These setters change only the stored flags; vt_weekString and WeekString stay as they
        // were.
        this.repateMonday = repateMonday;
    }

    public void setRepateTuesday(int repateTuesday) {
        this.repateTuesday = repateTuesday;
    }

    public void setRepateWednesday(int repateWednesday) {
        this.repateWednesday = repateWednesday;
    }

    public void setRepateThursday(int repateThursday) {
        this.repateThursday = repateThursday;
    }

    public void setRepateFriday(int repateFriday) {
        this.repateFriday = repateFriday;
    }

    public void setRepateSaturday(int repateSaturday) {
        this.repateSaturday = repateSaturday;
    }

    public void setRepateSunday(int repateSunday) {
        this.repateSunday = repateSunday;
    }
    //</editor-fold>
}
