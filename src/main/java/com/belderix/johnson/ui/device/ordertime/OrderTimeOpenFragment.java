/*
 * Lets the user set a target temperature, work mode, wind speed, time and weekly repeat days
 * through dialogs, and keeps each result for other code to read. initView binds five clickable
 * rows and five text views, and onClick opens the matching dialog. One picker dialog class serves
 * three of those choices, told apart by a type number that comes back in Click. Time and day
 * choices return through OrderTimeFunClick and OnWeekClick. Each callback stores the value and
 * writes text into a view, so initView must run before any dialog returns. Outside code presets
 * values and starting selections through setters and reads results through the getters.
 */
package com.belderix.johnson.ui.device.ordertime;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.johnson.R;
import com.belderix.johnson.base.BaseMvpFragment;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.listener.OnChoiceClickListener;
import com.belderix.johnson.listener.OnOrderTimeFunListener;
import com.belderix.johnson.listener.OnWeekClickListener;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.widget.dialog.ChoicePickerDialog;
import com.belderix.johnson.widget.dialog.ChoiceTimeDialog;
import com.belderix.johnson.widget.dialog.RepeteDialog;

public class OrderTimeOpenFragment extends BaseMvpFragment
                                   implements View.OnClickListener
                                            ,OnChoiceClickListener
                                            ,OnOrderTimeFunListener
                                            ,OnWeekClickListener{

    /**
     * Five rows, each opening its own dialog in onClick.
     */
    private RelativeLayout ral_temp_set;
    private RelativeLayout ral_modeset;
    private RelativeLayout ral_windspeed;
    private RelativeLayout ral_choicetime;
    private RelativeLayout ral_repate;

    /**
     * Each click replaces these with a new instance, so at most the latest dialog of each kind is
     * referenced.
     */
    private ChoicePickerDialog choicePickerDialog;
    private ChoiceTimeDialog choiceTimeDialog;
    private RepeteDialog repeteDialog;
    /**
     * Row indexes handed to the picker as its preselected entry; Click recomputes each one from
     * the value the user just chose.
     */
    private int selectPositionTemp = 0;
    private int selectPositionWorkMode = 0;
    private int selectPositionWindSpeed = 0;

    private TextView vt_temp;
    private TextView vt_mode;
    private TextView vt_windspeed;
    private TextView vt_time;
    private TextView vt_weekString;

    /**
     * The default of 16 lines up with picker row 0 under the minus-16 rule in Click.
     */
    private int TargetTemperature = 16;         /*  目标温度        */
    /**
     * These hold the value the picker reports as position, not the row index; JSHelper turns them
     * back into row indexes in Click.
     */
    private int WorkMode          = 0;          /*  工作的模式      */
    private int WindSpeed         = 0;          /*  风速            */
    /**
     * The picked time, starting at 0:00; it changes only through OrderTimeFunClick or the setters.
     */
    private int TimeHour          = 0;          /*  时间 小时        */
    private int TimeMinite        = 0;          /*  时间 分钟        */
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
     * Starting ticks for RepeteDialog. No dialog result writes back here, so they hold only what
     * the setSelect* setters supplied.
     */
    private int SelectMonday     = 0;
    private int SelectTuesday    = 0;
    private int SelectWednesday  = 0;
    private int SelectThursday   = 0;
    private int SelectFriday     = 0;
    private int SelectSaturday   = 0;
    private int SelectSunday     = 0;

    /**
     * Starting hour and minute for ChoiceTimeDialog; OrderTimeFunClick leaves them alone.
     */
    private int SelectHour     = 0;
    private int SelectMinite   = 0;

    /**
     * OnWeekClick builds this as comma-terminated pieces, and onClick clears it before each repeat
     * dialog.
     */
    private String WeekString    = "";              // 选择的周期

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

    //<editor-fold desc="Set And Get">
    public TextView getVt_temp() {
        // These getters return views found in initView; each is null until initView has run.
        return vt_temp;
    }

    public TextView getVt_mode() {
        return vt_mode;
    }

    public TextView getVt_windspeed() {
        return vt_windspeed;
    }

    public TextView getVt_time() {
        return vt_time;
    }

    public TextView getVt_weekString() {
        return vt_weekString;
    }

    //<editor-fold desc="Explain Set Hour Time">
    public void setSelectHour(int selectHour) {
        SelectHour = selectHour;
    }

    public void setSelectMinite(int selectMinite) {
        SelectMinite = selectMinite;
    }

    public void setTimeHour(int timeHour) {
        TimeHour = timeHour;
    }

    public void setTimeMinite(int timeMinite) {
        TimeMinite = timeMinite;
    }
    //</editor-fold>

    public void setTargetTemperature(int targetTemperature) {
        // These setters change only the stored value, not the text views or the picker's
        // preselected row; setSelectPosition* must be called to move that row too.
        TargetTemperature = targetTemperature;
    }

    public void setWorkMode(int workMode) {
        WorkMode = workMode;
    }

    public void setWindSpeed(int windSpeed) {
        WindSpeed = windSpeed;
    }
    //</editor-fold>


    @Override
    public void initView(final View view) {

        // Every row gets this fragment as click listener, and every result view is cached here for
        // the callbacks to write into.
        ral_temp_set    = view.findViewById(R.id.ral_temp_set);
        ral_temp_set.setOnClickListener(this);
        ral_modeset     = view.findViewById(R.id.ral_modeset);
        ral_modeset.setOnClickListener(this);
        ral_windspeed   = view.findViewById(R.id.ral_windspeed);
        ral_windspeed.setOnClickListener(this);
        ral_choicetime  = view.findViewById(R.id.ral_choicetime);
        ral_choicetime.setOnClickListener(this);
        ral_repate      = view.findViewById(R.id.ral_repate);
        ral_repate.setOnClickListener(this);

        vt_temp         = view.findViewById(R.id.vt_temp);
        vt_mode         = view.findViewById(R.id.vt_mode);
        vt_windspeed    = view.findViewById(R.id.vt_windspeed);
        vt_time         = view.findViewById(R.id.vt_time);
        vt_weekString   = view.findViewById(R.id.vt_weekString);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ral_temp_set: /*  选择目标温度 */
                // The second argument selects which list the picker shows, and it is echoed back
                // as ChoiceType in Click: 1 is temperature, 2 is mode and 3 is wind speed.
                choicePickerDialog = new ChoicePickerDialog(getActivity(),1);
                choicePickerDialog.SetOnChoiceClickListener(this);
                choicePickerDialog.setSelectPosition(selectPositionTemp);
                choicePickerDialog.show();
                break;

            case R.id.ral_modeset:  /*  选择模式 */
                choicePickerDialog = new ChoicePickerDialog(getActivity(),2);
                choicePickerDialog.SetOnChoiceClickListener(this);
                choicePickerDialog.setSelectPosition(selectPositionWorkMode);
                choicePickerDialog.show();
                break;

            case R.id.ral_windspeed: /*  选择风速 */
                choicePickerDialog = new ChoicePickerDialog(getActivity(),3);
                choicePickerDialog.SetOnChoiceClickListener(this);
                choicePickerDialog.setSelectPosition(selectPositionWindSpeed);
                choicePickerDialog.show();
                break;

            case R.id.ral_choicetime: /*  设置时间 */
                // The chosen time arrives in OrderTimeFunClick, since this fragment is the
                // listener.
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
            default:break;
        }
    }

    public void setRal_temp_set(RelativeLayout ral_temp_set) {
        // Replaces the stored reference only; it does not attach this fragment as the new row's
        // click listener.
        this.ral_temp_set = ral_temp_set;
    }

    //<editor-fold desc="Set SelectPosition">
    public void setSelectPositionTemp(int selectPositionTemp) {
        // These feed the picker's preselected row on the next click, and are overwritten by Click
        // after the next choice.
        this.selectPositionTemp = selectPositionTemp;
    }

    public void setSelectPositionWorkMode(int selectPositionWorkMode) {
        this.selectPositionWorkMode = selectPositionWorkMode;
    }

    public void setSelectPositionWindSpeed(int selectPositionWindSpeed) {
        this.selectPositionWindSpeed = selectPositionWindSpeed;
    }
    //</editor-fold>

    /// region Explain Call Back It Is Choice Click
    @Override
    public void Click(String name, int ChoiceType, int position) {
        // The type number picks which view, value and row index to update, and an unknown type
        // does nothing. For temperature, position is the temperature itself: a reported 24 stores
        // 24 and preselects row 8 next time.
        switch(ChoiceType) {
            case 1: /*  选择温度  */
                vt_temp.setText(name);
                TargetTemperature = position;
                selectPositionTemp = TargetTemperature - 16;
                break;

            case 2: /*  选择模式  */
                vt_mode.setText(name);
                WorkMode = position;
                // Mode and wind speed values are not row offsets, so JSHelper maps the stored
                // value back to the row the picker should reopen on.
                selectPositionWorkMode = JSHelper.SelectWorkModePosition(WorkMode);
                break;

            case 3: /*  风速模式  */
                vt_windspeed.setText(name);
                WindSpeed = position;
                selectPositionWindSpeed = JSHelper.SelectWindSpeedPosition(WindSpeed);
                break;

            default:break;

        }
    }
    /// endregion

    /// region Explain OnOrderTimeFun
    @Override
    public void OrderTimeFunClick(int hour, int minite) {
        // Stores the time, then shows it with the minute zero-padded and the hour not. Hour 9 with
        // minute 3 shows "9:03", and hour 9 with minute 45 shows "9:45".
        TimeHour = hour;
        TimeMinite = minite;
        vt_time.setText(hour + ":" + minite);
        if(minite < 10)
        { vt_time.setText(hour + ":0" + minite);}
        else
        { vt_time.setText(hour + ":" + minite); }
    }
    /// endregion

    //<editor-fold desc="Explain Get And Set">

    //<editor-fold desc="Explain Get FuncItem">
    public int getTargetTemperature() {
        // These getters return the last chosen or preset values; the temperature reads 16 before
        // any choice.
        return TargetTemperature;
    }

    public int getWorkMode() {
        return WorkMode;
    }

    public int getWindSpeed() {
        return WindSpeed;
    }

    public int getTimeHour() {
        return TimeHour;
    }

    public int getTimeMinite() {
        return TimeMinite;
    }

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
        if(Monday != null){         /*  选择星期一  */
            WeekString = WeekString + JSHelper.ExChangeWeekString(Monday) + ",";
            repateMonday = 1;           /* 重复 */
        }
        if(Tuesday != null){        /*  选择星期二  */
            WeekString = WeekString + JSHelper.ExChangeWeekString(Tuesday) + ",";
            repateTuesday = 1;          /* 重复 */
        }
        if(Wednesday != null){      /*  选择星期三  */
            WeekString = WeekString + JSHelper.ExChangeWeekString(Wednesday) + ",";
            repateWednesday = 1;        /* 重复 */
        }
        if(Thursday != null){       /*  选择星期四  */
            WeekString = WeekString + JSHelper.ExChangeWeekString(Thursday) + ",";
            repateThursday = 1;         /* 重复 */
        }
        if(Friday != null){         /*  选择星期五  */
            WeekString = WeekString + JSHelper.ExChangeWeekString(Friday) + ",";
            repateFriday = 1;           /* 重复 */
        }
        if(Saturday != null){       /*  选择星期六  */
            WeekString = WeekString + JSHelper.ExChangeWeekString(Saturday) + ",";
            repateSaturday = 1;    /* 重复 */
        }
        if(Sunday != null){         /*  选择星期天  */
            WeekString = WeekString + JSHelper.ExChangeWeekString(Sunday) + ",";
            repateSunday = 1;      /* 重复 */
        }
        // When no day is picked, the text becomes "永不," with the same trailing comma, so the cut
        // below always has a character to remove.
        if(Monday == null && Tuesday == null && Wednesday == null && Thursday == null && Friday == null && Saturday == null && Sunday == null){
            WeekString = "永不,";
        }

        // Cuts the final comma. With Tuesday and Sunday picked, the string "T,S," (T and S being
        // the converted names) is shown as "T,S".
        vt_weekString.setText(WeekString.substring(0,WeekString.length() - 1));
    }
    /// endregion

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

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ordertimeopen;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Supplies no presenter to the base class.
        return null;
    }

    @Override
    public void initData() {

    }

}
