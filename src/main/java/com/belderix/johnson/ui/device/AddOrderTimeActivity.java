/*
 * Lets the user create or edit one scheduled timer for a device, on two pager pages: page 0 turns
 * the device on with a mode, wind speed and temperature, and page 1 turns it off. initData reads
 * the device id and an optional scene id from the intent. With a scene id, the presenter fetches
 * the stored timer, and setData fills the fragments and moves to the matching page. The current
 * page, kept in AddOrderTimeTag by the page-change listener, sets the power value and picks the
 * fragment whose time and weekdays become the cron. Save builds one trigger and four property
 * actions and passes them to the presenter, which reports back through the view callbacks.
 */
package com.belderix.johnson.ui.device;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.johnson.R;
import com.belderix.johnson.adapter.OrderTimeFragmentAdapter;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.bean.OrderTimeDetialBaen;
import com.belderix.johnson.contract.AddOrderTimeContract;
import com.belderix.johnson.presenter.AddOrderTimePresenter;
import com.belderix.johnson.ui.device.ordertime.OrderTimeCloseFragment;
import com.belderix.johnson.ui.device.ordertime.OrderTimeOpenFragment;
import com.belderix.johnson.utils.JSHelper;
import com.belderix.johnson.widget.dialog.LoadingDialog;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as its own click listener, page-change listener and presenter view, so taps, swipes and
 * presenter results all update the same fields.
 */
public class AddOrderTimeActivity extends BaseMvpActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, AddOrderTimeContract.IAddOrderTimeView {

    private CommonTitleBar commonTitleBar;
    /**
     * Page 0 holds the open fragment and page 1 the close fragment; onClick, onPageSelected and
     * setData all rely on those two indices.
     */
    private ViewPager ordertime_viewpager;
    private List<Fragment> mlist;
    /**
     * Holds the timer trigger items. Trigger appends one per save and hands this same list object
     * to triggers.
     */
    private List<OrderTimeDetialBaen.Items> itemsList;
    /**
     * Both lists are created once in initData. The save steps append to them after save has
     * cleared them.
     */
    private List<OrderTimeDetialBaen.ActionModel> actionModels;

    private OrderTimeFragmentAdapter orderTimeFragmentAdapter;
    /**
     * Both fragments are kept in fields, so save and setData read and write them directly instead
     * of going through the adapter.
     */
    private OrderTimeOpenFragment orderTimeOpenFragment;
    private OrderTimeCloseFragment orderTimeCloseFragment;
    private RelativeLayout ral_ordertimeopen, ral_ordertimeclose, ral_save;
    private TextView vt_ordertimeopen, vt_ordertimeclose;

    /**
     * Rebuilt on every save; each field keeps only the instance from the latest save.
     */
    private OrderTimeDetialBaen.ActionModel actionModepower, actionModeMode, actionModeTemp, actionModewindspeed;//开关，模式，温度，风速指令
    private OrderTimeDetialBaen.Params params;
    private OrderTimeDetialBaen.Items items;
    private OrderTimeDetialBaen.Triggers triggers;
    private OrderTimeDetialBaen.ActionParms actionParmspowerswitch, actionParmsmode, actionParamsTemp, actionParmswindspeed;//开关，模式，温度，风速指令参数
    private AddOrderTimePresenter addOrderTimePresenter;

    private String IotId;     //设备唯一标识
    /**
     * Only onPageSelected changes it after initData sets "1". Checks compare with equals("1"), so
     * any other value is treated as closing.
     */
    private String AddOrderTimeTag;//定时关闭标志 定时开启：1 定时关闭：0
    private String sceneId;//如果是修改定时id不为空，否则为添加定时任务；
    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_order_time;
    }

    @Override
    public void initView() {
        // The list must be filled before the adapter is built from it, and the add order below
        // fixes the page indices.
        mlist = new ArrayList<>();
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.ordertime))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.back_black)
                .isShowLine(true)
                .builder();
        ordertime_viewpager = findViewById(R.id.ordertime_viewpager);
        ral_ordertimeopen = findViewById(R.id.ral_ordertimeopen);
        ral_ordertimeopen.setOnClickListener(this);
        ral_save = findViewById(R.id.ral_save);
        ral_save.setOnClickListener(this);
        vt_ordertimeopen = findViewById(R.id.vt_ordertimeopen);
        ral_ordertimeclose = findViewById(R.id.ral_ordertimeclose);
        ral_ordertimeclose.setOnClickListener(this);
        vt_ordertimeclose = findViewById(R.id.vt_ordertimeclose);
        orderTimeOpenFragment = new OrderTimeOpenFragment();
        orderTimeCloseFragment = new OrderTimeCloseFragment();
        mlist.add(orderTimeOpenFragment);
        mlist.add(orderTimeCloseFragment);
        orderTimeFragmentAdapter = new OrderTimeFragmentAdapter(getSupportFragmentManager(), mlist);
        ordertime_viewpager.setAdapter(orderTimeFragmentAdapter);
        // Registering here keeps AddOrderTimeTag in step with swipes as well as tab taps.
        ordertime_viewpager.addOnPageChangeListener(this);
    }

    @Override
    public void initData() {
        // Created before the extras are read, so the fetch below can use it.
        addOrderTimePresenter = new AddOrderTimePresenter(this);
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras; without them getExtras returns null and this line throws.
        IotId = bundle.getString("iotId");
        this.sceneId = bundle.getString("sceneId");
        // Starts on the open page, matching pager item 0, for which onPageSelected has not fired.
        AddOrderTimeTag = "1";
        itemsList = new ArrayList<>();
        actionModels = new ArrayList<>();
        // A null scene id means a new timer: nothing is fetched and the fragments keep their own
        // starting values.
        if (sceneId != null) {
            addOrderTimePresenter.GetOrderTimeDetial(this, IotId, sceneId);
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        return addOrderTimePresenter;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ral_finish) {
            finish();
        } else if (v.getId() == R.id.ral_ordertimeclose) {
            // setCurrentItem fires onPageSelected only when the page actually changes, and that
            // sets AddOrderTimeTag. The explicit highlight call also covers a tap on the tab that
            // is already current.
            ordertime_viewpager.setCurrentItem(1);
            OrderTimeClose();
        } else if (v.getId() == R.id.ral_ordertimeopen) {
            ordertime_viewpager.setCurrentItem(0);
            OrderTimeOpen();
        } else if (v.getId() == R.id.ral_save) {
            // Trigger runs first so the cron comes from the page that is current at tap time.
            // Actions are then appended in the order power, mode, wind speed, temperature, and the
            // list is passed on in that order. Both lists are emptied first, so a repeated save
            // sends only this one.
            itemsList.clear();
            actionModels.clear();
            Trigger();
            PowerAction();
            ModeAction();
            WindSpeedAction();
            TempAction();
            // The scene id from the intent alone picks update or add; both calls get the same
            // action list and trigger.
            if (sceneId != null) {
                addOrderTimePresenter.UpdateOrderTime(this, IotId, sceneId, 1, actionModels, triggers);
            } else {
                addOrderTimePresenter.AddOrderTime(this, IotId, 1, actionModels, triggers);
            }
        }
    }

    /**
     * Builds a setProperty action for TargetTemperature from the open fragment's value turned into
     * a string, e.g. 26 becomes "26" as both the property value and the compare value.
     */
    private void TempAction() {
        actionParamsTemp = new OrderTimeDetialBaen.ActionParms();
        actionModeTemp = new OrderTimeDetialBaen.ActionModel();
        actionParamsTemp.setPropertyName("TargetTemperature");
        actionParamsTemp.setPropertyValue(orderTimeOpenFragment.getTargetTemperature()+"");
        actionParamsTemp.setCompareType("==");
        actionParamsTemp.setCompareValue(orderTimeOpenFragment.getTargetTemperature()+"");
        actionModeTemp.setParams(actionParamsTemp);
        actionModeTemp.setUri("action/device/setProperty");
        actionModels.add(actionModeTemp);
    }

    /**
     * Follows AddOrderTimeTag: "1" (open page) gives "1" for both values, and any other tag gives
     * "0".
     */
    private void PowerAction() {
        actionParmspowerswitch = new OrderTimeDetialBaen.ActionParms();
        actionModepower = new OrderTimeDetialBaen.ActionModel();
        actionParmspowerswitch.setPropertyName("PowerSwitch");
        actionParmspowerswitch.setCompareType("==");
        if (AddOrderTimeTag.equals("1")) {
            actionParmspowerswitch.setPropertyValue("1");
            actionParmspowerswitch.setCompareValue("1");
        } else {
            actionParmspowerswitch.setPropertyValue("0");
            actionParmspowerswitch.setCompareValue("0");
        }
        actionModepower.setParams(actionParmspowerswitch);
        actionModepower.setUri("action/device/setProperty");
        actionModels.add(actionModepower);
    }

    /**
     * Wind speed is read from the open fragment even when the close page is current, so a closing
     * timer also carries the open page's settings.
     */
    private void WindSpeedAction() {
        actionParmswindspeed = new OrderTimeDetialBaen.ActionParms();
        actionModewindspeed = new OrderTimeDetialBaen.ActionModel();
        actionParmswindspeed.setPropertyName("WindSpeed");
        actionParmswindspeed.setPropertyValue(orderTimeOpenFragment.getWindSpeed() + "");
        actionParmswindspeed.setCompareType("==");
        actionParmswindspeed.setCompareValue(orderTimeOpenFragment.getWindSpeed() + "");
        actionModewindspeed.setParams(actionParmswindspeed);
        actionModewindspeed.setUri("action/device/setProperty");
        actionModels.add(actionModewindspeed);
    }

    /**
     * Like the other actions, the work mode comes from the open fragment, with property and
     * compare values equal.
     */
    private void ModeAction() {
        actionParmsmode = new OrderTimeDetialBaen.ActionParms();
        actionModeMode = new OrderTimeDetialBaen.ActionModel();
        actionParmsmode.setPropertyName("WorkMode");
        actionParmsmode.setPropertyValue(orderTimeOpenFragment.getWorkMode() + "");
        actionParmsmode.setCompareType("==");
        actionParmsmode.setCompareValue(orderTimeOpenFragment.getWorkMode() + "");
        actionModeMode.setParams(actionParmsmode);
        actionModeMode.setUri("action/device/setProperty");
        actionModels.add(actionModeMode);
    }

    /**
     * Builds the single timer trigger. The cron comes from JSHelper.CreateCron with the current
     * page's hour, minute and seven weekday flags. It is wrapped in a timer item with status "1",
     * inside a Triggers whose uri is "logical/or".
     */
    private void Trigger() {
        params = new OrderTimeDetialBaen.Params();
        //创建 Cron
        if (AddOrderTimeTag.equals("1")) {
            params.setCron(JSHelper.CreateCron(orderTimeOpenFragment.getTimeHour(), orderTimeOpenFragment.getTimeMinite(),
                    orderTimeOpenFragment.getRepateMonday(), orderTimeOpenFragment.getRepateTuesday(),
                    orderTimeOpenFragment.getRepateWednesday(), orderTimeOpenFragment.getRepateThursday(),
                    orderTimeOpenFragment.getRepateFriday(), orderTimeOpenFragment.getRepateSaturday(),
                    orderTimeOpenFragment.getRepateSunday()));

        } else {
            // AddOrderTimeTag here is whatever value the last onPageSelected left, so the close
            // fragment is used only after the pager has reached page 1.
            params.setCron(JSHelper.CreateCron(orderTimeCloseFragment.getTimeHour(), orderTimeCloseFragment.getTimeMinite(),
                    orderTimeCloseFragment.getRepateMonday(), orderTimeCloseFragment.getRepateTuesday(),
                    orderTimeCloseFragment.getRepateWednesday(), orderTimeCloseFragment.getRepateThursday(),
                    orderTimeCloseFragment.getRepateFriday(), orderTimeCloseFragment.getRepateSaturday(),
                    orderTimeCloseFragment.getRepateSunday()));

        }
        params.setCronType("linux");
        // The zone is read at each save, so the cron is sent with the phone's zone at that moment
        // rather than the one used when the timer was first made.
        TimeZone timeZone = TimeZone.getDefault();//手机系统获取时区
        params.setTimezoneID(timeZone.getID());//当前时区
        items = new OrderTimeDetialBaen.Items();
        items.setStatus("1");
        items.setUri("trigger/timer");
        items.setParams(params);
        triggers = new OrderTimeDetialBaen.Triggers();
        triggers.setUri("logical/or");
        // Appends to the shared itemsList. onClick clears it first, which keeps it at one item;
        // calling Trigger without that clear would add a second timer item.
        itemsList.add(items);
        triggers.setItems(itemsList);
    }

    //ViewPager 的切换监听事件
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 and 1 set both the tab highlight and the tag; any other position is ignored.
        switch (position) {
            case 0:
                OrderTimeOpen();
                AddOrderTimeTag = "1";
                break;
            case 1:
                OrderTimeClose();
                AddOrderTimeTag = "0";
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Highlights the open tab and greys the close tab. It changes colours only, not the page or
     * AddOrderTimeTag.
     */
    void OrderTimeOpen() {
        ral_ordertimeopen.setBackground(getResources().getDrawable(R.drawable.ordertime_open_blue));
        vt_ordertimeopen.setTextColor(getResources().getColor(R.color.mainpage_blue));
        ral_ordertimeclose.setBackground(null);
        vt_ordertimeclose.setTextColor(getResources().getColor(R.color.grey));
    }

    /**
     * Mirror of OrderTimeOpen for the close tab; it also leaves the page and tag untouched.
     */
    void OrderTimeClose() {
        ral_ordertimeclose.setBackground(getResources().getDrawable(R.drawable.ordertime_close_blue));
        vt_ordertimeclose.setTextColor(getResources().getColor(R.color.mainpage_blue));
        ral_ordertimeopen.setBackground(null);
        vt_ordertimeopen.setTextColor(getResources().getColor(R.color.grey));
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first. Nulling the field makes a second call skip this
        // block, and bindPresenter then returns null.
        super.onDestroy();
        if (addOrderTimePresenter != null) {
            addOrderTimePresenter.onDestroy();
            addOrderTimePresenter = null;
            // System.gc only asks the runtime to collect; the runtime may ignore it.
            System.gc();
        }
    }

    //获取定时任务详情回调参数
    @Override
    public void setData(OrderTimeDetialBaen orderTimeDetialBaen) {
        // Posted to the pager, so it runs once the pages' views exist. Each action carries one property,
        // and whichever field is non-null decides which control it fills. Numbers go through
        // Integer.parseInt, so a non-numeric string throws NumberFormatException.
        ordertime_viewpager.post(() -> {
            // Every action is visited. Each block below handles one property, so properties
            // missing from the response leave the fragment's current values in place.
            for (int i = 0; i < orderTimeDetialBaen.getActions().size(); i++) {
                if (orderTimeDetialBaen.getActions().get(i).getParams().getPropertyItems().getTargetTemperature() != null) {
                    String TargetTemperature = orderTimeDetialBaen.getActions().get(i).getParams().getPropertyItems().getTargetTemperature();
                    orderTimeOpenFragment.getVt_temp().setText(TargetTemperature + "℃");
                    orderTimeOpenFragment.setTargetTemperature(Integer.parseInt(TargetTemperature));
                    // The temperature picker index is the temperature minus 16, e.g. "26" gives
                    // position 10 and "16" gives position 0.
                    orderTimeOpenFragment.setSelectPositionTemp(Integer.parseInt(TargetTemperature) - 16);
                }
                if (orderTimeDetialBaen.getActions().get(i).getParams().getPropertyItems().getWorkMode() != null) {
                    String workmode = orderTimeDetialBaen.getActions().get(i).getParams().getPropertyItems().getWorkMode();
                    // The mode string is parsed once per use. The label and picker position come
                    // from JSHelper, and the raw number is what a later save sends.
                    orderTimeOpenFragment.getVt_mode().setText(JSHelper.ExChangeWorkModeStr(this, Integer.parseInt(workmode)));
                    orderTimeOpenFragment.setWorkMode(Integer.parseInt(workmode));
                    orderTimeOpenFragment.setSelectPositionWorkMode(JSHelper.SelectWorkModePosition(Integer.parseInt(workmode)));
                }
                if (orderTimeDetialBaen.getActions().get(i).getParams().getPropertyItems().getWindSpeed() != null) {
                    String windspeed = orderTimeDetialBaen.getActions().get(i).getParams().getPropertyItems().getWindSpeed();
                    orderTimeOpenFragment.getVt_windspeed().setText(JSHelper.ExChangeWindSpeedStr(this, Integer.parseInt(windspeed)));
                    orderTimeOpenFragment.setWindSpeed(Integer.parseInt(windspeed));
                    orderTimeOpenFragment.setSelectPositionWindSpeed(JSHelper.SelectWindSpeedPosition(Integer.parseInt(windspeed)));
                }
                if (orderTimeDetialBaen.getActions().get(i).getParams().getPropertyItems().getPowerSwitch() != null) {
                    // Only the exact string "1" counts as on; any other non-null value loads the
                    // close page.
                    boolean powerswitch = orderTimeDetialBaen.getActions().get(i).getParams().getPropertyItems().getPowerSwitch().equals("1");
                    if (powerswitch) {
                        // Changing the page fires onPageSelected, which sets AddOrderTimeTag, so
                        // saving again without touching anything keeps the same power value.
                        ordertime_viewpager.setCurrentItem(0);
                        // Time and weekdays always come from the first trigger item's cron; any
                        // further items are ignored, and an empty item list throws
                        // IndexOutOfBoundsException.
                        orderTimeOpenFragment.getVt_time().setText(JSHelper.ExChangeTime(orderTimeDetialBaen.getTriggers().getItems().get(0).getParams().getCron()));
                        // The hour goes to both the picker selection and the value a save reads,
                        // and the minute is handled the same way below.
                        orderTimeOpenFragment.setSelectHour(JSHelper.TimeHour(orderTimeDetialBaen.getTriggers().getItems().get(0).getParams().getCron()));
                        orderTimeOpenFragment.setTimeHour(JSHelper.TimeHour(orderTimeDetialBaen.getTriggers().getItems().get(0).getParams().getCron()));
                        orderTimeOpenFragment.setSelectMinite(JSHelper.TimeMinite(orderTimeDetialBaen.getTriggers().getItems().get(0).getParams().getCron()));
                        orderTimeOpenFragment.setTimeMinite(JSHelper.TimeMinite(orderTimeDetialBaen.getTriggers().getItems().get(0).getParams().getCron()));
                        orderTimeOpenFragment.getVt_weekString().setText(JSHelper.ExChangeWeek(orderTimeDetialBaen.getTriggers().getItems().get(0).getParams().getCron()));
                        // The loop starts at index 4, so the first four entries of this array are
                        // never checked as weekdays.
                        String weeks[] = JSHelper.ExchangWeekSelection(orderTimeDetialBaen.getTriggers().getItems().get(0).getParams().getCron());
                        for (int j = 4; j < weeks.length; j++) {
                            // Day codes map "1" to Monday through "6" to Saturday and "0" to
                            // Sunday; any other entry is skipped. Each match sets both the
                            // selection and the repeat flag to 1. Flags are never reset to 0 here,
                            // so days set earlier stay set.
                            if (weeks[j].equals("1")) {
                                orderTimeOpenFragment.setSelectMonday(1);
                                orderTimeOpenFragment.setRepateMonday(1);
                            } else {
                                if (weeks[j].equals("2")) {
                                    orderTimeOpenFragment.setSelectTuesday(1);
                                    orderTimeOpenFragment.setRepateTuesday(1);
                                } else {
                                    if (weeks[j].equals("3")) {
                                        orderTimeOpenFragment.setSelectWednesday(1);
                                        orderTimeOpenFragment.setRepateWednesday(1);
                                    } else {
                                        if (weeks[j].equals("4")) {
                                            orderTimeOpenFragment.setSelectThursday(1);
                                            orderTimeOpenFragment.setRepateThursday(1);
                                        } else {
                                            if (weeks[j].equals("5")) {
                                                orderTimeOpenFragment.setSelectFriday(1);
                                                orderTimeOpenFragment.setRepateFriday(1);
                                            } else {
                                                if (weeks[j].equals("6")) {
                                                    orderTimeOpenFragment.setSelectSaturday(1);
                                                    orderTimeOpenFragment.setRepateSaturday(1);
                                                } else if (weeks[j].equals("0")) {
                                                    orderTimeOpenFragment.setSelectSunday(1);
                                                    orderTimeOpenFragment.setRepateSunday(1);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    } else {
                        // Same handling as the open branch, applied to the close fragment, and
                        // moving to page 1 sets AddOrderTimeTag to "0".
                        ordertime_viewpager.setCurrentItem(1);
                        orderTimeCloseFragment.getVt_time().setText(JSHelper.ExChangeTime(orderTimeDetialBaen.getTriggers().getItems().get(0).getParams().getCron()));
                        orderTimeCloseFragment.setSelectHour(JSHelper.TimeHour(orderTimeDetialBaen.getTriggers().getItems().get(0).getParams().getCron()));
                        orderTimeCloseFragment.setTimeHour(JSHelper.TimeHour(orderTimeDetialBaen.getTriggers().getItems().get(0).getParams().getCron()));
                        orderTimeCloseFragment.setSelectMinite(JSHelper.TimeMinite(orderTimeDetialBaen.getTriggers().getItems().get(0).getParams().getCron()));
                        orderTimeCloseFragment.setTimeMinite(JSHelper.TimeMinite(orderTimeDetialBaen.getTriggers().getItems().get(0).getParams().getCron()));
                        orderTimeCloseFragment.getVt_weekString().setText(JSHelper.ExChangeWeek(orderTimeDetialBaen.getTriggers().getItems().get(0).getParams().getCron()));
                        String weeks[] = JSHelper.ExchangWeekSelection(orderTimeDetialBaen.getTriggers().getItems().get(0).getParams().getCron());
                        for (int j = 4; j < weeks.length; j++) {
                            if (weeks[j].equals("1")) {
                                orderTimeCloseFragment.setSelectMonday(1);
                                orderTimeCloseFragment.setRepateMonday(1);
                            } else {
                                if (weeks[j].equals("2")) {
                                    orderTimeCloseFragment.setSelectTuesday(1);
                                    orderTimeCloseFragment.setRepateTuesday(1);
                                } else {
                                    if (weeks[j].equals("3")) {
                                        orderTimeCloseFragment.setSelectWednesday(1);
                                        orderTimeCloseFragment.setRepateWednesday(1);
                                    } else {
                                        if (weeks[j].equals("4")) {
                                            orderTimeCloseFragment.setSelectThursday(1);
                                            orderTimeCloseFragment.setRepateThursday(1);
                                        } else {
                                            if (weeks[j].equals("5")) {
                                                orderTimeCloseFragment.setSelectFriday(1);
                                                orderTimeCloseFragment.setRepateFriday(1);
                                            } else {
                                                if (weeks[j].equals("6")) {
                                                    orderTimeCloseFragment.setSelectSaturday(1);
                                                    orderTimeCloseFragment.setRepateSaturday(1);
                                                } else if (weeks[j].equals("0")) {
                                                    orderTimeCloseFragment.setSelectSunday(1);
                                                    orderTimeCloseFragment.setRepateSunday(1);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * loadingDialog is assigned only here; until this has run, dismissLoading does nothing.
     * Unlike the other callbacks, this one is not posted to the UI thread, so it must be called on
     * it.
     */
    @Override
    public void ShowLoading(String message) {
        // Each call creates a new dialog and replaces the field, so dismissLoading closes only the
        // latest one.
        loadingDialog = new LoadingDialog(this, message);
        loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        // Posted to the UI thread so the presenter can call it from any thread.
        runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.close();
            }
        });
    }

    @Override
    public void toFinish() {
        // Posted to the UI thread, like the other presenter callbacks below, so the screen closes
        // on the main thread.
        runOnUiThread(() -> finish());
    }

    @Override
    public void showToast(String message) {
        // The activity itself is passed as the context for the toast.
        runOnUiThread(() -> JSHelper.ShowToast(AddOrderTimeActivity.this, message));
    }
}
