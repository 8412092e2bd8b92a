/*
 * Shows a full-width dialog at the bottom of the screen with seven day checkboxes for choosing
 * repeat weekdays, and reports the choice to an OnWeekClickListener. Callers set each day's
 * preselection flag and the listener, then show the dialog. onCreate inflates the layout, and
 * initView reads the flags once to check the boxes. Each checkbox change shows or hides the
 * matching tick image. The confirm button turns the checked days into short codes, hands them to
 * the listener and dismisses.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belderix.johnson.R;
import com.belderix.johnson.listener.OnWeekClickListener;

public class RepeteDialog extends Dialog implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private CheckBox check_monday;
    private CheckBox check_tuesday;
    private CheckBox check_wednesday;
    private CheckBox check_thursday;
    private CheckBox check_friday;
    private CheckBox check_saturday;
    private CheckBox check_sunday;
    private RelativeLayout ral_sure;
    private RelativeLayout ral_cancle;
    private OnWeekClickListener onWeekClickListener;

    /**
     * Per-day codes built on confirm: each holds its short code when that day is checked, and null
     * otherwise.
     */
    private String Monday;
    private String Tuesday;
    private String Wednesday;
    private String Thursday;
    private String Friday;
    private String Saturday;
    private String Sunday;
    /**
     * Preselection flags. Only the value 1 checks a day's box; any other value leaves it
     * unchecked. They are read only in initView, so they must be set before the dialog is first
     * shown.
     */
    private int SelectMonday = 0;
    private int SelectTuesday = 0;
    private int SelectWednesday = 0;
    private int SelectThursday = 0;
    private int SelectFriday = 0;
    private int SelectSaturday = 0;
    private int SelectSunday = 0;
    /**
     * Tick images next to each day. Each is VISIBLE while its checkbox is checked and GONE while
     * it is unchecked.
     */
    private ImageView imgpick_monday, imgpick_tuesday, imgpick_wednesday, imgpick_thursday, imgpick_friday,
            imgpick_saturday, imgpick_sunday;

    /**
     * Window size and position are applied at construction, before any content view exists.
     */
    public RepeteDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        initWindow();
    }

    /**
     * Takes effect only if called before the dialog is created. Later calls change no checkbox,
     * and the same holds for the other six setters.
     */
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

    /**
     * Must be set before confirm is pressed, since the confirm branch calls it directly.
     */
    public void setOnWeekClickListener(OnWeekClickListener onWeekClickListener) {
        this.onWeekClickListener = onWeekClickListener;
    }

    /**
     * Runs when the dialog is first shown, so the preselection flags set beforehand are what
     * initView sees.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_repate);
        initView();
    }

    /**
     * Binds the views, makes this dialog the handler for all seven checkboxes and both buttons,
     * then applies the preselection flags.
     */
    private void initView() {
        check_monday = findViewById(R.id.check_monday);
        // Each checkbox listener is registered before the setChecked calls below, so preselecting
        // a box also reveals its tick image.
        check_monday.setOnCheckedChangeListener(this);
        check_tuesday = findViewById(R.id.check_tuesday);
        check_tuesday.setOnCheckedChangeListener(this);
        check_wednesday = findViewById(R.id.check_wednesday);
        check_wednesday.setOnCheckedChangeListener(this);
        check_thursday = findViewById(R.id.check_thursday);
        check_thursday.setOnCheckedChangeListener(this);
        check_friday = findViewById(R.id.check_friday);
        check_friday.setOnCheckedChangeListener(this);
        check_saturday = findViewById(R.id.check_saturday);
        check_saturday.setOnCheckedChangeListener(this);
        check_sunday = findViewById(R.id.check_sunday);
        check_sunday.setOnCheckedChangeListener(this);

        imgpick_monday = findViewById(R.id.imgpick_monday);
        imgpick_tuesday = findViewById(R.id.imgpick_tuesday);
        imgpick_wednesday = findViewById(R.id.imgpick_wednesday);
        imgpick_thursday = findViewById(R.id.imgpick_thursday);
        imgpick_friday = findViewById(R.id.imgpick_friday);
        imgpick_saturday = findViewById(R.id.imgpick_saturday);
        imgpick_sunday = findViewById(R.id.imgpick_sunday);
        ral_sure = findViewById(R.id.ral_sure);
        ral_sure.setOnClickListener(this);
        ral_cancle = findViewById(R.id.ral_cancle);
        ral_cancle.setOnClickListener(this);

        // setChecked notifies the listener only when the state actually changes. For example, with
        // SelectMonday = 1, setChecked(true) fires onCheckedChanged and imgpick_monday becomes
        // VISIBLE. A day left unchecked keeps whatever tick visibility the layout gives it.
        if (SelectMonday == 1) {
            check_monday.setChecked(true);
        } else {
            check_monday.setChecked(false);
        }
        if (SelectTuesday == 1) {
            check_tuesday.setChecked(true);
        } else {
            check_tuesday.setChecked(false);
        }
        if (SelectWednesday == 1) {
            check_wednesday.setChecked(true);
        } else {
            check_wednesday.setChecked(false);
        }
        if (SelectThursday == 1) {
            check_thursday.setChecked(true);
        } else {
            check_thursday.setChecked(false);
        }
        if (SelectFriday == 1) {
            check_friday.setChecked(true);
        } else {
            check_friday.setChecked(false);
        }
        if (SelectSaturday == 1) {
            check_saturday.setChecked(true);
        } else {
            check_saturday.setChecked(false);
        }
        if (SelectSunday == 1) {
            check_sunday.setChecked(true);
        } else {
            check_sunday.setChecked(false);
        }
    }

    /**
     * Dispatches on the checkbox id and copies its checked state onto that day's tick image. GONE
     * rather than INVISIBLE means a hidden tick takes no space.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.check_friday:
                if (check_friday.isChecked()) {
                    imgpick_friday.setVisibility(View.VISIBLE);
                } else {
                    imgpick_friday.setVisibility(View.GONE);
                }
                break;
            case R.id.check_monday:
                if (isChecked) {
                    imgpick_monday.setVisibility(View.VISIBLE);
                } else {
                    imgpick_monday.setVisibility(View.GONE);
                }
                break;
            case R.id.check_saturday:
                if (check_saturday.isChecked()) {
                    imgpick_saturday.setVisibility(View.VISIBLE);
                } else {
                    imgpick_saturday.setVisibility(View.GONE);
                }
                break;
            case R.id.check_sunday:
                if (check_sunday.isChecked()) {
                    imgpick_sunday.setVisibility(View.VISIBLE);
                } else {
                    imgpick_sunday.setVisibility(View.GONE);
                }
                break;
            case R.id.check_thursday:
                if (check_thursday.isChecked()) {
                    imgpick_thursday.setVisibility(View.VISIBLE);
                } else {
                    imgpick_thursday.setVisibility(View.GONE);
                }
                break;
            case R.id.check_tuesday:
                if (check_tuesday.isChecked()) {
                    imgpick_tuesday.setVisibility(View.VISIBLE);
                } else {
                    imgpick_tuesday.setVisibility(View.GONE);
                }
                break;
            case R.id.check_wednesday:
                if (check_wednesday.isChecked()) {
                    imgpick_wednesday.setVisibility(View.VISIBLE);
                } else {
                    imgpick_wednesday.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Stretches the dialog window to the full screen width and anchors it to the bottom, centred
     * horizontally. Zeroing the decor view padding removes the default inset, so the content
     * reaches the screen edges.
     */
    private void initWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);
    }

    /**
     * Cancel dismisses without notifying the listener. Confirm reports the selected days first and
     * then dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ral_cancle:
                dismiss();
                break;
            case R.id.ral_sure:
                // Each checked day gets its short code (M, Tu, W, Th, F, Sa, Su); an unchecked day
                // passes null, as the fields are cleared first.
                Monday = Tuesday = Wednesday = Thursday = Friday = Saturday = Sunday = null;
                if (check_monday.isChecked()) {
                    Monday = "M";
                }
                if (check_tuesday.isChecked()) {
                    Tuesday = "Tu";
                }
                if (check_wednesday.isChecked()) {
                    Wednesday = "W";
                }
                if (check_thursday.isChecked()) {
                    Thursday = "Th";
                }
                if (check_friday.isChecked()) {
                    Friday = "F";
                }
                if (check_saturday.isChecked()) {
                    Saturday = "Sa";
                }
                if (check_sunday.isChecked()) {
                    Sunday = "Su";
                }
                // Days are passed in Monday-to-Sunday order. For example, with Monday and Friday
                // checked, the call is OnWeekClick("M", null, null, null, "F", null, null).
                onWeekClickListener.OnWeekClick(Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday);
                dismiss();
                break;
        }
    }

}
