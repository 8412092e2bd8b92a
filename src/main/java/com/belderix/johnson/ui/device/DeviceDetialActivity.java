/*
 * Shows and controls one device identified by the "iotId" extra. It fetches the device's
 * properties through SendDataPresenter and sends each user change (power, target temperature,
 * mode, fan speed, vertical and horizontal swing) as a property write. Device state reaches the
 * screen two ways: ConnectStatus applies a full snapshot, and a MobileChannel downstream listener
 * applies push messages in which every part may be null. Both paths store switch_status, WorkMode,
 * WindSpeed and TargetTemperature, which the click handlers later read to choose what to send and
 * which icons to show. A NetworkReceiver swaps the device panel for a no-network panel as
 * connectivity changes, and onDestroy unregisters both the receiver and the channel listener.
 */
package com.belderix.johnson.ui.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.belderix.johnson.R;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.DeviceErrorBean;
import com.belderix.johnson.bean.DeviceOpreationBean;
import com.belderix.johnson.bean.DeviceStatusNotifyBean;
import com.belderix.johnson.contract.SendDataContract;
import com.belderix.johnson.listener.ErrorTipListener;
import com.belderix.johnson.presenter.SendDataPresenter;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;
import com.belderix.johnson.widget.dialog.ErrorTipCancelDIalog;
import com.belderix.johnson.widget.dialog.FullScreenLoadingDialog;
import com.belderix.johnson.widget.dialog.LoadingDialog;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

/**
 * description: Device Detial Page
 */
public class DeviceDetialActivity extends BaseMvpActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, SendDataContract.ISendDataView ,CompoundButton.OnCheckedChangeListener,ErrorTipListener{
    private TextView vt_reload;      // reload
    /**
     * Static, so it outlives this instance and is overwritten by each DeviceDetialActivity whose
     * initView runs.
     */
    public static AppCompatActivity appCompatActivity;
    private RadioGroup mode_radiogroup;
    private RadioGroup funspeed_radiogroup;
    private TextView vt_targetemp; // TargetTemperature
    private TextView vt_currenttemp; // CurrentTemperature
    private ImageView img_add;
    private ImageView img_sub;
    private ImageView img_switch; // opreation switch
    private LoadingDialog loadingDialog;
    private FullScreenLoadingDialog fullScreenoadingDialog;
    private ScrollView device_scroll;   // main container
    private CommonTitleBar commonTitleBar;   // titlebar
    private SendDataPresenter sendDataPresenter;
    /**
     * Set only from device data, by truncating the parsed value; shown elsewhere in whole degrees.
     */
    private float CurrentTemperature;
    /**
     * Kept in the range 16..32 by the add/sub handlers. The icon helpers grey the add button at 32
     * and the sub button at 16.
     */
    private int TargetTemperature;
    /**
     * Holds "0", "1", "2" or "4", matching the four mode radios in ChangeMode. "2" selects the red
     * icon set and every other value selects the blue set.
     */
    private String WorkMode = "";     // mode
    /**
     * Holds "0", "1", "6", "7" or "8", matching the five speed radios in ChangeWindSpeed and the
     * values sent in onCheckedChanged.
     */
    private String WindSpeed = "";    // windSpend
    /**
     * Empty until onResume reads the extra. Every presenter call and the push filter use it.
     */
    private String IotId = "";
    private CheckBox radio_up_down;
    private CheckBox radio_left_right;
    private RadioButton radio_model_auto;
    private RadioButton radio_model_setcode;
    private RadioButton radio_model_sethot;
    private RadioButton radio_model_clearwet;
    private RadioButton radio_speed_auto;
    private RadioButton radio_speed_strong;
    private RadioButton radio_speed_smallwind;
    private RadioButton radio_speed_littlewind;
    private RadioButton radio_speed_voice;
    private RelativeLayout ral_order;
    private LinearLayout ral_disconnect;
    private TextView vt_temp_unit;
    private RelativeLayout ral_switch;
    /**
     * "0" or "1", set only by ConnectStatus or by a push that carries PowerSwitch. The power click
     * sends the opposite value.
     */
    private String switch_status;
    Typeface typeFace;
    private NetworkReceiver networkReceiver;  // broadcastReceiver
    private RelativeLayout ral_connect_duan;
    private LinearLayout noconnect_lin;
    private TextView vt_net_reload;
    private LinearLayout ral_connect;
    /**
     * Kept as a field so onDestroy can unregister the same instance that RegisterListener
     * registered.
     */
    private IMobileDownstreamListener iMobileDownstreamListener;
    private static final String TAG = "==DeviceNotify==";
    /**
     * Shared by toShowFail and the push listener. A push with error code "0" dismisses it.
     */
    private ErrorTipCancelDIalog errorTipDialog;   // 手动取消的DIalog
    @Override
    public int getLayoutResId() {
        return R.layout.activity_devicedetial;
    }

    @Override
    public void initView() {
        appCompatActivity = this;
        noconnect_lin = findViewById(R.id.noconnect_lin);
        vt_temp_unit = findViewById(R.id.vt_temp_unit);
        vt_reload = findViewById(R.id.vt_reload);
        vt_reload.setOnClickListener(this);
        ral_connect_duan = findViewById(R.id.ral_connect_duan);
        img_switch = findViewById(R.id.img_switch);
        // The same asset font is used for the unit label here and loaded again for the target
        // temperature in ConnectStatus.
        typeFace= Typeface.createFromAsset(getAssets(),"font/dinpro-light.ttf");
        vt_temp_unit.setTypeface(typeFace);
        vt_net_reload = findViewById(R.id.vt_net_reload);
        vt_net_reload.setOnClickListener(this);
        mode_radiogroup = findViewById(R.id.mode_radiogroup);
        mode_radiogroup.setOnCheckedChangeListener(this);
        ral_order = findViewById(R.id.ral_order);
        ral_disconnect = findViewById(R.id.ral_disconnect);
        ral_order.setOnClickListener(this);
        funspeed_radiogroup = findViewById(R.id.funspeed_radiogroup);
        funspeed_radiogroup.setOnCheckedChangeListener(this);
        vt_targetemp = findViewById(R.id.vt_targetemp);
        img_add = findViewById(R.id.img_add);
        img_add.setOnClickListener(this);
        img_sub = findViewById(R.id.img_sub);
        img_sub.setOnClickListener(this);
        ral_connect = findViewById(R.id.ral_connect);
        device_scroll = findViewById(R.id.device_scroll);
        vt_currenttemp = findViewById(R.id.vt_currenttemp);
        radio_model_auto = findViewById(R.id.radio_model_auto); // auto
        radio_model_setcode = findViewById(R.id.radio_model_setcode); // setcode
        radio_model_sethot = findViewById(R.id.radio_model_sethot); // sethot
        radio_model_clearwet = findViewById(R.id.radio_model_clearwet); // clearwet
        radio_speed_auto = findViewById(R.id.radio_speed_auto);  // auto
        radio_speed_strong = findViewById(R.id.radio_speed_strong);  // strong
        radio_speed_smallwind = findViewById(R.id.radio_speed_smallwind);  // smallwind
        radio_speed_littlewind = findViewById(R.id.radio_speed_littlewind);  // littlewind
        radio_speed_voice = findViewById(R.id.radio_speed_voice);          // voice
        radio_left_right = findViewById(R.id.radio_left_right);    // leftandright
        radio_left_right.setOnCheckedChangeListener(this);
        radio_up_down = findViewById(R.id.radio_up_down);    // upanddown
        radio_up_down.setOnCheckedChangeListener(this);
        ral_switch = findViewById(R.id.ral_switch);  // startswitch
        ral_switch.setOnClickListener(this);
        fullScreenoadingDialog = new FullScreenLoadingDialog(this);
        errorTipDialog = new ErrorTipCancelDIalog(this); // 手动取消的DIalog
        errorTipDialog.setErrorTipListener(this);
        // Registered last, after every view lookup, because push handling writes straight into
        // these views.
        RegisterListener();
    }

    @Override
    public void initData() {
        // bindPresenter returns this field, so it yields whatever the field holds when the base
        // class calls it.
        sendDataPresenter = new SendDataPresenter(this);
        IntentFilter intentFilter = new IntentFilter();
        // Three actions are registered, but NetworkReceiver acts only on CONNECTIVITY_ACTION. The
        // two Wi-Fi broadcasts reach it and are ignored.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        networkReceiver = new NetworkReceiver();
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    protected BasePresenter bindPresenter() {
        return sendDataPresenter;
    }

    /**
     * view onclick
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // One handler serves every clickable view and dispatches on the view id.
        switch (v.getId()) {
            case R.id.ral_finish:
                finish();
                break;
            case R.id.vt_reload:
                // Both reload links request the full property set for the current IotId again.
                sendDataPresenter.getDeviceBaseInfo(this, IotId); // 获取设备的属性信息
                break;
            case R.id.vt_net_reload:
                sendDataPresenter.getDeviceBaseInfo(this, IotId); // 获取设备的属性信息
                break;
            case R.id.img_add:
                // Increments before the bound check. For example, 30 becomes 31 and takes the
                // first branch; 31 becomes 32, sends 32 and greys the add button. Because add is
                // disabled at 32, a click normally never pushes past it.
                TargetTemperature += 1;
                if (TargetTemperature < 32) {
                    vt_targetemp.setText(TargetTemperature + "");
                    img_add.setClickable(true);
                    // Mode "2" uses the red icon pair and every other mode uses blue, the same
                    // rule as ChangeMode.
                    if (WorkMode.equals("2")) {
                        img_sub.setClickable(true);
                        img_sub.setImageResource(R.mipmap.temperature_minus_red);
                        img_add.setImageResource(R.mipmap.temperature_add_red);
                    } else {
                        img_sub.setClickable(true);
                        img_sub.setImageResource(R.mipmap.temperature_minus_blue);
                        img_add.setImageResource(R.mipmap.temperature_add_blue);
                    }
                    sendDataPresenter.sendData(this, IotId, "TargetTemperature", TargetTemperature + "");
                } else if (TargetTemperature == 32) {
                    vt_targetemp.setText(TargetTemperature + "");
                    sendDataPresenter.sendData(this, IotId, "TargetTemperature", TargetTemperature + "");
                    img_add.setClickable(false);
                    img_add.setImageResource(R.mipmap.temperature_add_light_gray);
                }
                break;
            case R.id.img_sub:
                // Checks before decrementing, unlike add. For example, at 17 the first branch
                // sends 16 and leaves sub clickable. The next click at 16 takes the second branch,
                // sends 16 again and greys sub.
                if (TargetTemperature > 16) {
                    TargetTemperature -= 1;
                    vt_targetemp.setText(TargetTemperature + "");
                    img_sub.setClickable(true);
                    if (WorkMode.equals("2")) {
                        img_sub.setImageResource(R.mipmap.temperature_minus_red);
                        img_add.setClickable(true);
                        img_add.setImageResource(R.mipmap.temperature_add_red);
                    } else {
                        img_sub.setImageResource(R.mipmap.temperature_minus_blue);
                        img_add.setClickable(true);
                        img_add.setImageResource(R.mipmap.temperature_add_blue);
                    }
                    sendDataPresenter.sendData(this, IotId, "TargetTemperature", TargetTemperature + "");
                } else if (TargetTemperature == 16) {
                    vt_targetemp.setText(TargetTemperature + "");
                    sendDataPresenter.sendData(this, IotId, "TargetTemperature", TargetTemperature + "");
                    img_sub.setClickable(false);
                    img_sub.setImageResource(R.mipmap.temperature_minus_light_gray);
                }
                break;
            // Opens the scheduling screen, passing the same iotId key this activity reads in
            // onResume.
            case R.id.ral_order:
                Intent mintent= new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("iotId",IotId);
                mintent.putExtras(bundle);
                mintent.setClass(DeviceDetialActivity.this,OrderTimeActivity.class);
                startActivity(mintent);
                break;
            case R.id.ral_switch:
                // Sends the opposite of the stored power state. switch_status is not changed here,
                // so the icon and controls change only when a snapshot or push reports the new
                // state.
                if (switch_status.equals("0")) {
                    sendDataPresenter.sendData(this, IotId, "PowerSwitch", "1");
                } else {
                    sendDataPresenter.sendData(this, IotId, "PowerSwitch", "0");
                }
                break;

        }
    }

    /**
     * radiogroup oncheckchangelistener
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both radio groups share this listener, so every button is tested on each change.
        // isPressed limits writes to buttons the user is touching, which means setChecked calls
        // from ChangeMode and ChangeWindSpeed do not echo a write back to the device.
        if (radio_model_auto.isPressed()) {
            setImgBackModeAddSubBlue();
            // Auto mode sends zeros for all three values and leaves the local TargetTemperature
            // and its display unchanged.
            sendDataPresenter.sendAutoData(this, IotId, 0, 0, 0);
            // Swing boxes are unchecked from code, so their listener sees no press and sends no
            // swing writes.
            setRadioLeftUpDownFalseChecked();
        }
        if (radio_model_setcode.isPressed()) {
            // Each mode preset stores its temperature before the icon helper runs, so the bound
            // checks use the new value. For example, 27 leaves both buttons enabled in blue.
            TargetTemperature = 27;
            vt_targetemp.setText(TargetTemperature + "");
            sendDataPresenter.sendAutoData(this, IotId, 1, 27, 0);
            setRadioLeftUpDownFalseChecked();
            setImgBackModeAddSubBlue();
        }
        if (radio_model_sethot.isPressed()) {
            TargetTemperature = 23;
            vt_targetemp.setText(TargetTemperature + "");
            // The local preset 23 and the value passed to sendAutoData must stay equal, or the
            // display and the device disagree until the next update.
            sendDataPresenter.sendAutoData(this, IotId, 2, 23, 0);
            setRadioLeftUpDownFalseChecked();
            setImgBackModeAddSubRed();
        }
        if (radio_model_clearwet.isPressed()) {
            TargetTemperature = 24;
            vt_targetemp.setText(TargetTemperature + "");
            // The third argument is 8 only for this mode. It is passed through unchanged.
            sendDataPresenter.sendAutoData(this, IotId, 4, 24, 8);
            setRadioLeftUpDownFalseChecked();
            setImgBackModeAddSubBlue();
        }
        if (radio_speed_auto.isPressed()) {
            // Fan speed buttons send single property writes. The value strings mirror the ones
            // ChangeWindSpeed maps back to radios.
            sendDataPresenter.sendData(this, IotId, "WindSpeed", "0");
        }
        if (radio_speed_voice.isPressed()) {
            sendDataPresenter.sendData(this, IotId, "WindSpeed", "1");
        }
        if (radio_speed_strong.isPressed()) {
            sendDataPresenter.sendData(this, IotId, "WindSpeed", "6");
        }
        if (radio_speed_smallwind.isPressed()) {
            sendDataPresenter.sendData(this, IotId, "WindSpeed", "7");
        }
        if (radio_speed_littlewind.isPressed()) {
            sendDataPresenter.sendData(this, IotId, "WindSpeed", "8");
        }
    }

    /**
     * show loading
     *
     * @param msg
     */
    @Override
    public void showLoadingDialog(String msg) {
        // A new dialog is created on every call, and dismissLoading closes only the latest one.
        loadingDialog = new LoadingDialog(this, msg);
        loadingDialog.show();
    }

    @Override
    public void showFullScreenDialog() {

    }

    @Override
    public void dismissLoading() {
        // Wrapped in runOnUiThread so these view callbacks can be called from any thread. On the
        // UI thread the action runs at once.
        runOnUiThread(() -> loadingDialog.close());
    }

    @Override
    public void dissmissFullScreent() {
        runOnUiThread(() -> fullScreenoadingDialog.dismiss());
    }

    @Override
    public void unConnectStatus() {
        // Shows the offline panels, greys both temperature buttons and disables every radio and
        // swing box. The stored device state is left as it was.
        runOnUiThread(() -> {
            ral_disconnect.setVisibility(View.VISIBLE);
            img_add.setImageResource(R.mipmap.temperature_add_light_gray);
            img_add.setClickable(false);
            img_sub.setImageResource(R.mipmap.temperature_minus_light_gray);
            img_sub.setClickable(false);
            noconnect_lin.setVisibility(View.VISIBLE);
            RadioEnabelFalse();
        });
    }

    /**
     * status is connect
     *
     * @param deviceopreation
     */
    @Override
    public void ConnectStatus(DeviceOpreationBean deviceopreation) {
        runOnUiThread(() -> {
            ral_connect.setVisibility(View.VISIBLE);
            ral_disconnect.setVisibility(View.GONE);                    // 离线
            // Values arrive as strings, and a non-numeric value throws NumberFormatException.
            // Both temperatures are truncated, so 25.7 is displayed as "25℃" and a target of
            // "26.5" is stepped from 26.
            CurrentTemperature = Float.parseFloat(deviceopreation.getCurrentTemperature().getValue());  // 当前温度
            TargetTemperature = (int) Double.parseDouble(deviceopreation.getTargetTemperature().getValue());    // 目标温度
            vt_currenttemp.setText((int) CurrentTemperature + "℃");
            // A new Typeface is created from the asset on every snapshot, separate from the
            // typeFace field built in initView.
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "font/dinpro-light.ttf");
            noconnect_lin.setVisibility(View.GONE);
            vt_targetemp.setTypeface(typeFace);
            vt_targetemp.setVisibility(View.VISIBLE);
            // Displays the raw string rather than the truncated field, so a value such as "26.5"
            // appears as sent.
            vt_targetemp.setText(deviceopreation.getTargetTemperature().getValue());
            // When power is "0", all controls are disabled and the stored WorkMode and WindSpeed
            // are not refreshed from this snapshot.
            if (deviceopreation.getPowerSwitch().getValue().equals("0")) {
                RadioEnabelFalse();
                img_add.setImageResource(R.mipmap.temperature_add_light_gray);
                img_add.setClickable(false);
                img_sub.setImageResource(R.mipmap.temperature_minus_light_gray);
                img_sub.setClickable(false);
                img_switch.setImageResource(R.mipmap.switch_off);
                switch_status = "0";
            } else {
                // The radios are enabled before ChangeMode and ChangeWindSpeed check the matching
                // buttons. ChangeMode also recolours the temperature buttons using the
                // TargetTemperature just parsed.
                RaidoEnabelTrue();
                img_switch.setImageResource(R.mipmap.switch_on);
                switch_status = "1";
                WorkMode = deviceopreation.getWorkMode().getValue();
                WindSpeed = deviceopreation.getWindSpeed().getValue();
                ChangeMode();
                ChangeWindSpeed();
                // A swing value other than "1" leaves the box's previous check state in place. The
                // setChecked here is not a press, so no write is sent.
                if (deviceopreation.getVerticalSwitch().getValue().equals("1")) {
                    radio_up_down.setEnabled(true);
                    radio_up_down.setChecked(true);
                }
                if (deviceopreation.getHorizontalSwitch().getValue().equals("1")) {
                    radio_left_right.setEnabled(true);
                    radio_left_right.setChecked(true);
                }
            }
        });
    }
    /**
     * Created during field initialisation, so it posts to the looper of the thread that builds the
     * activity.
     */
    private Handler handler =new Handler();
    /**
     * One shared Runnable, so each getStatus call queues the same refetch. It already runs on the
     * handler's thread, and runOnUiThread executes it directly there.
     */
    private Runnable runnable = () -> runOnUiThread(() -> {sendDataPresenter.getDeviceBaseInfo(DeviceDetialActivity.this,IotId);});
    // main function for ui refresh
    @Override
    public void getStatus() {
        // Each call schedules one more full refetch after 1000 ms. Calls made within that second
        // queue separate refetches.
        handler.postDelayed(runnable,1000); // 1s后刷新UI界面
    }

    /**
     * show error tip
     *
     * @param msg is error msg
     */
    @Override
    public void showToast(String msg) {
        runOnUiThread(()-> JSHelper.ShowToast(DeviceDetialActivity.this,msg));
    }

    @Override
    public void toGetInfo() {
        // Requests a full refetch immediately, unlike the 1000 ms delay in getStatus.
        runOnUiThread(()-> sendDataPresenter.getDeviceBaseInfo(this,IotId)); // getInfo
    }

    @Override
    public void toShowFail(DeviceErrorBean deviceerrorbean) {
        runOnUiThread(()-> {
            // The error code arrives as a string, is parsed to int and is mapped to text by
            // JSHelper.ErrorContent. A non-numeric code throws NumberFormatException.
            errorTipDialog.setErrorcontent(JSHelper.ErrorContent(Integer.parseInt(deviceerrorbean.getEventBody().getErrorCode())));  // 显示错误信息
            errorTipDialog.show();
        });
    }

    /**
     * radiButton oncheckchangelisenter
     * @param v
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Like the radio listener, only user presses send writes. Checks made from code during
        // snapshot or push handling are filtered out by isPressed.
        switch (v.getId()){
            case R.id.radio_up_down:
                if(v.isPressed()){
                    if(isChecked){   // up and down
                        sendDataPresenter.sendData(this, IotId, "VerticalSwitch", "1");
                    }
                    else{   // up and down
                        sendDataPresenter.sendData(this, IotId, "VerticalSwitch", "0");
                    }
                }

                break;
            case R.id.radio_left_right:
                if(v.isPressed()){
                    if(isChecked){   // left and right
                        sendDataPresenter.sendData(this, IotId, "HorizontalSwitch", "1");
                    }
                    else{   // left and right
                        sendDataPresenter.sendData(this, IotId, "HorizontalSwitch", "0");
                    }
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        // Both registrations made during setup are undone here, so initData and initView must have
        // run before destruction.
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        MobileChannel.getInstance().unRegisterDownstreamListener(iMobileDownstreamListener);
    }

    /**
     * Enables all nine mode and speed buttons and both swing boxes. The temperature buttons are
     * handled separately by the icon helpers.
     */
    public void RaidoEnabelTrue(){
        radio_model_auto.setEnabled(true);
        radio_model_setcode.setEnabled(true);
        radio_model_sethot.setEnabled(true);
        radio_model_clearwet.setEnabled(true);
        radio_speed_auto.setEnabled(true);
        radio_speed_strong.setEnabled(true);
        radio_speed_smallwind.setEnabled(true);
        radio_speed_littlewind.setEnabled(true);
        radio_speed_voice.setEnabled(true);
        radio_left_right.setEnabled(true);
        radio_up_down.setEnabled(true);
    }
    /**
     * Disabling does not change checked state, so the last selected mode and speed stay visible
     * while greyed.
     */
    public void RadioEnabelFalse(){
        radio_model_auto.setEnabled(false);
        radio_model_setcode.setEnabled(false);
        radio_model_sethot.setEnabled(false);
        radio_model_clearwet.setEnabled(false);
        radio_speed_auto.setEnabled(false);
        radio_speed_strong.setEnabled(false);
        radio_speed_smallwind.setEnabled(false);
        radio_speed_littlewind.setEnabled(false);
        radio_speed_voice.setEnabled(false);
        radio_left_right.setEnabled(false);
        radio_up_down.setEnabled(false);
    }

    /**
     * finish page
     */
    @Override
    public void Tofinish() {
        finish();
    }

    /**
     * register mobile channel downstream listener
     */
    private void RegisterListener() {
        // Each push is parsed as a DeviceStatusNotifyBean. Its value, status and items parts are
        // each handled only when present, in that order, so one message can update the error
        // dialog, the connection panels and the controls together.
        iMobileDownstreamListener = new IMobileDownstreamListener() {
            @Override
            public boolean shouldHandle(String topic) {
                // Accepts every topic; filtering happens by iotId inside onCommand.
                return true;
            }
            @Override
            public void onCommand(String topic, String message) {
                System.out.println("===DeviceDetial"+message);
                DeviceStatusNotifyBean deviceStatusNotify = JSON.parseObject(message,DeviceStatusNotifyBean.class);
                // Messages for other devices are ignored. A message without an iotId throws a
                // NullPointerException here.
                if(deviceStatusNotify.getIotId().equals(IotId)) {
                    if(deviceStatusNotify.getValue()!=null){
                        // Error code "0" clears the dialog, and any other code fills and shows it.
                        if(!deviceStatusNotify.getValue().getErrorCode().equals("0")) {
                            errorTipDialog.setErrorcontent(JSHelper.ErrorContent(Integer.parseInt(deviceStatusNotify.getValue().getErrorCode())));  // 显示错误信息
                            // The general tip stands only for a code without a text of its own.
                            if (JSHelper.ErrorContent(Integer.parseInt(deviceStatusNotify.getValue().getErrorCode())).isEmpty()) {
                                errorTipDialog.setErrorcontent(getResources().getString(R.string.errortip));
                            }
                            errorTipDialog.show();
                        }
                        else{errorTipDialog.dismiss();}
                    }
                    if(deviceStatusNotify.getStatus()!=null){
                        // A status value of "3" swaps to the disconnected panel and disables the
                        // controls. Other status values change nothing.
                        if(deviceStatusNotify.getStatus().getValue().equals("3")){
                            ral_connect.setVisibility(View.GONE);
                            ral_disconnect.setVisibility(View.VISIBLE);
                            RadioEnabelFalse();
                        }
                    }
                    if(deviceStatusNotify.getItems()!=null) {
                        if(deviceStatusNotify.getItems().getPowerSwitch()!=null) {
                            // Same power-off handling as ConnectStatus, except that this path also
                            // makes the connected panel visible.
                            if (deviceStatusNotify.getItems().getPowerSwitch().getValue().equals("0")) {
                                RadioEnabelFalse();
                                ral_disconnect.setVisibility(View.GONE);
                                ral_connect.setVisibility(View.VISIBLE);
                                img_add.setImageResource(R.mipmap.temperature_add_light_gray);
                                img_add.setClickable(false);
                                img_sub.setImageResource(R.mipmap.temperature_minus_light_gray);
                                img_sub.setClickable(false);
                                img_switch.setImageResource(R.mipmap.switch_off);
                                switch_status = "0";
                            } else {
                                ral_disconnect.setVisibility(View.GONE);
                                ral_connect.setVisibility(View.VISIBLE);
                                noconnect_lin.setVisibility(View.GONE);
                                RaidoEnabelTrue();
                                img_switch.setImageResource(R.mipmap.switch_on);
                                switch_status = "1";
                            }
                        }
                        // A current-temperature push also redraws the target display and both
                        // temperature buttons from the stored TargetTemperature and WorkMode. For
                        // example, 16 in mode "2" greys sub and shows a red add. A target outside
                        // 16..32 leaves the buttons untouched.
                        if(deviceStatusNotify.getItems().getCurrentTemperature()!=null) {
                            CurrentTemperature = Float.parseFloat(deviceStatusNotify.getItems().getCurrentTemperature().getValue());
                            vt_targetemp.setVisibility(View.VISIBLE);
                            vt_currenttemp.setText((int) CurrentTemperature + "℃");
                            if (TargetTemperature < 32) {
                                if (TargetTemperature > 16) {
                                    vt_targetemp.setText(TargetTemperature + "");
                                    img_sub.setClickable(true);
                                    if (WorkMode.equals("2")) {
                                        img_sub.setImageResource(R.mipmap.temperature_minus_red);
                                        img_add.setClickable(true);
                                        img_add.setImageResource(R.mipmap.temperature_add_red);
                                    } else {
                                        img_sub.setImageResource(R.mipmap.temperature_minus_blue);
                                        img_add.setClickable(true);
                                        img_add.setImageResource(R.mipmap.temperature_add_blue);
                                    }

                                } else  if(TargetTemperature==16){
                                    vt_targetemp.setText(TargetTemperature + "");
                                    if (WorkMode.equals("2")) {
                                        img_sub.setClickable(false);
                                        img_sub.setImageResource(R.mipmap.temperature_minus_light_gray);
                                        img_add.setClickable(true);
                                        img_add.setImageResource(R.mipmap.temperature_add_red);
                                    } else {
                                        img_sub.setClickable(false);
                                        img_sub.setImageResource(R.mipmap.temperature_minus_light_gray);
                                        img_add.setClickable(true);
                                        img_add.setImageResource(R.mipmap.temperature_add_blue);
                                    }

                                }
                            } else if (TargetTemperature == 32) {
                                vt_targetemp.setText(TargetTemperature + "");
                                if (WorkMode.equals("2")) {
                                    img_sub.setImageResource(R.mipmap.temperature_minus_red);
                                    img_sub.setClickable(true);
                                    img_add.setClickable(false);
                                    img_add.setImageResource(R.mipmap.temperature_add_light_gray);
                                } else {
                                    img_sub.setImageResource(R.mipmap.temperature_minus_blue);
                                    img_sub.setClickable(true);
                                    img_add.setClickable(false);
                                    img_add.setImageResource(R.mipmap.temperature_add_light_gray);
                                }
                            }
                        }
                        // Swing state is applied with setChecked from code. This is not a press,
                        // so no write is sent back.
                        if(deviceStatusNotify.getItems().getHorizontalSwitch()!=null) {
                            if (deviceStatusNotify.getItems().getHorizontalSwitch().getValue().equals("0")) {
                                radio_left_right.setChecked(false);
                            } else {
                                radio_left_right.setChecked(true);
                            }
                        }
                        if(deviceStatusNotify.getItems().getVerticalSwitch()!=null) {
                            if (deviceStatusNotify.getItems().getVerticalSwitch().getValue().equals("0")) {
                                radio_up_down.setChecked(false);
                            } else {
                                radio_up_down.setChecked(true);
                            }
                        }
                        // Applies the new mode at once, recolouring the icons with the
                        // TargetTemperature stored before this message.
                        if(deviceStatusNotify.getItems().getWorkMode()!=null) {
                            WorkMode = deviceStatusNotify.getItems().getWorkMode().getValue();
                            ChangeMode();
                        }
                        // An unknown speed value leaves the speed radios as they were.
                        if(deviceStatusNotify.getItems().getWindSpeed()!=null) {
                            WindSpeed = deviceStatusNotify.getItems().getWindSpeed().getValue();
                            ChangeWindSpeed();
                        }
                        if(deviceStatusNotify.getItems().getTargetTemperature()!=null) {
                            // Parsed as double and then truncated, so a value like "26.0" or
                            // "26.9" becomes 26, as in ConnectStatus.
                            TargetTemperature = (int) Double.parseDouble(deviceStatusNotify.getItems().getTargetTemperature().getValue());
                            vt_targetemp.setText(TargetTemperature + "");
                            // Runs ChangeMode again only when this message also carried a mode.
                            // The earlier call used the old target, so this second call redraws
                            // the icon bounds with the new one. For example, mode "2" with a
                            // target of 32 greys add.
                            if(deviceStatusNotify.getItems().getWorkMode()!=null) {
                                ChangeMode();
                            }
                        }
                    }
                }
            }
        };
        // Registered once per activity instance and removed in onDestroy using the same listener
        // object.
        MobileChannel.getInstance().registerDownstreamListener(true, iMobileDownstreamListener);
    }
    /**
     * radioButton windspeed statu change
     */
    private void ChangeWindSpeed(){
        // Enables the matched button before checking it, because a power-off may have disabled
        // every radio.
        if(WindSpeed.equals("0")){
            radio_speed_auto.setEnabled(true);
            radio_speed_auto.setChecked(true);
        }
        else if(WindSpeed.equals("1")){
            radio_speed_voice.setEnabled(true);
            radio_speed_voice.setChecked(true);
        }
        else if(WindSpeed.equals("6")){
            radio_speed_strong.setEnabled(true);
            radio_speed_strong.setChecked(true);
        }
        else if(WindSpeed.equals("7")){
            radio_speed_smallwind.setEnabled(true);
            radio_speed_smallwind.setChecked(true);
        }
        else if(WindSpeed.equals("8")){
            radio_speed_littlewind.setEnabled(true);
            radio_speed_littlewind.setChecked(true);
        }
    }


    /**
     * work on onresume
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so later presenter calls and the push filter use this value.
        // Missing extras throw a NullPointerException.
        IotId = getIntent().getExtras().getString("iotId");        // set iotId
        // Requests the device's error state on every resume, not only on first creation.
        sendDataPresenter.getError(this, IotId);  // Monitor error
        /**
         * init titlebar
         */
        if (commonTitleBar == null) {
            commonTitleBar = new CommonTitleBar.Builder(this)
                    .setTitle(getResources().getString(R.string.sharedevice))
                    .setTitleColor(R.color.dark)
                    .setLeftIcon(R.mipmap.back_black)
                    .setRightText(getResources().getString(R.string.more))
                    .setRightClickListener(v -> {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("iotId",IotId);
                        intent.putExtras(bundle);
                        intent.setClass(DeviceDetialActivity.this,DeviceInfoActivity.class);
                        startActivity(intent);
                    })
                    .isShowLine(true)
                    .builder();
        }
        // Replaces the builder's title with the nickname stored in shared preferences, re-read on
        // each resume.
        commonTitleBar.getTitleView().setText(SharedPreferencesUtil.getInstance(this).getSP(SharedKeyUtils.DEVICENICKNAME));
    }

    /**
     * radioButton change mode
     */
    private void ChangeMode() {
        // WorkMode "2" takes the red icon set and "0", "1" and "4" take blue. An unknown value
        // changes neither the radios nor the icons.
        if (WorkMode.equals("0")) {
            radio_model_auto.setEnabled(true);
            radio_model_auto.setChecked(true);
            setImgBackModeAddSubBlue();
        } else if (WorkMode.equals("1")) {
            radio_model_setcode.setEnabled(true);
            radio_model_setcode.setChecked(true);
            setImgBackModeAddSubBlue();
        } else if (WorkMode.equals("2")) {
            radio_model_sethot.setEnabled(true);
            radio_model_sethot.setChecked(true);
            setImgBackModeAddSubRed();
        } else if (WorkMode.equals("4")) {
            radio_model_clearwet.setEnabled(true);
            radio_model_clearwet.setChecked(true);
            setImgBackModeAddSubBlue();
        }
    }

    /**
     * setImg Color change Red
     */
    public void setImgBackModeAddSubRed() {
        // Red icon set for mode "2". At 32 add is greyed and disabled, and at 16 sub is; for
        // example, 16 gives a grey sub and a red add.
        if (TargetTemperature == 32) {
            img_add.setClickable(false);
            img_add.setImageResource(R.mipmap.temperature_add_light_gray);
        } else {
            img_add.setClickable(true);
            img_add.setImageResource(R.mipmap.temperature_add_red);
        }
        if (TargetTemperature==16){
            img_sub.setClickable(false);
            img_sub.setImageResource(R.mipmap.temperature_minus_light_gray);
        }
        else{
            img_sub.setClickable(true);
            img_sub.setImageResource(R.mipmap.temperature_minus_red);
        }
    }

    /**
     * setImg Color change Blue
     */
    public void setImgBackModeAddSubBlue(){
        // Same bound rules as the red variant, using blue icons for every other mode.
        if (TargetTemperature == 32) {
            img_add.setClickable(false);
            img_add.setImageResource(R.mipmap.temperature_add_light_gray);
        } else {
            img_add.setClickable(true);
            img_add.setImageResource(R.mipmap.temperature_add_blue);
        }
        if (TargetTemperature==16){
            img_sub.setClickable(false);
            img_sub.setImageResource(R.mipmap.temperature_minus_light_gray);
        }
        else{
            img_sub.setClickable(true);
            img_sub.setImageResource(R.mipmap.temperature_minus_blue);
        }
    }

    /**
     * The changes come from code, so the swing listener's isPressed check stops them from sending
     * writes.
     */
    public void setRadioLeftUpDownFalseChecked(){
        radio_left_right.setChecked(false);
        radio_up_down.setChecked(false);
    }

    /**
     * broadcastReceiver  Monitor changes in network status
     */
    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity broadcasts are handled. NetworkInfo may be absent, and then
            // nothing changes.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // 获取联网状态的NetWorkInfo对象
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null) {
                    //获取联网状态
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    if (isConnected&&networkInfo.isAvailable()) {
                        // Only Wi-Fi or mobile connections hide the no-network panel. A connected
                        // network of any other type leaves both panels as they are.
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI||networkInfo.getType() ==ConnectivityManager.TYPE_MOBILE ){
                            ral_connect_duan.setVisibility(View.GONE);
                            device_scroll.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Any state other than connected, or a network marked unavailable, hides
                        // the device panel behind the no-network panel.
                        ral_connect_duan.setVisibility(View.VISIBLE);
                        device_scroll.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
