/*
 * Drives a device's timer screens against the platform. Each test registers a new account, adds a
 * device, and usually creates timing scenes directly on the platform through platform(). It then
 * works the list and the add and edit screens, checking row texts, toasts and the scenes the
 * platform reports afterwards. Cloud.iotToken is shared static state read by platform(); several
 * tests set it to "expired" to provoke refusals and put the saved value back before calling the
 * platform again.
 */
package com.belderix.johnson;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16–J17: a device's timers; adding and editing them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimerTest {

    /** A path of the platform, as the signed-in account's other phone would call it. */
    private static JSONObject platform(String path, String json) throws InterruptedException {
        // The callback writes into a one-element array because a lambda can only capture
        // effectively final locals; a non-null answer ends the wait below.
        JSONObject[] answer = new JSONObject[1];
        Cloud.post(path, JSON.parseObject(json), Cloud.iotToken, (a, e) -> answer[0] = a);
        while (answer[0] == null) {
            Thread.sleep(5);
            // Each 5 ms pass idles the main looper, so work posted there can run before answer[0]
            // is checked again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }

    /** A timer made on the platform: cron, then name=value of the properties it sets. */
    private static void timer(String iotId, String cron, String... settings) throws InterruptedException {
        StringBuilder actions = new StringBuilder();
        for (String setting : settings) {
            // Each setting is split at "=", so "TargetTemperature=26" gives propertyName
            // TargetTemperature and the unquoted value 26; actions are comma-joined with no
            // leading comma.
            String[] p = setting.split("=");
            actions.append(actions.length() == 0 ? "" : ",").append("{uri:'action/device/setProperty',params:{iotId:'").append(iotId)
                    .append("',propertyName:'").append(p[0]).append("',propertyValue:").append(p[1]).append("}}");
        }
        // One enabled scene whose single timer trigger sits inside a logical/or; "30 7 * *
        // 1,2,3,4,5" is 7:30 on Monday to Friday in Linux cron.
        platform("/scene/timing/create",  "{iotId:'" + iotId + "',enable:true,name:'coludTime',triggers:{uri:'logical/or',items:["
                + "{uri:'trigger/timer',status:'1',params:{cron:'" + cron + "',cronType:'linux',timezoneID:'Asia/Shanghai'}}]},actions:[" + actions + "]}");
    }

    private static JSONArray scenes(String iotId) throws InterruptedException {
        // Reads only page 1 with up to 100 scenes, in the order the assertions below expect.
        return platform("/scene/timing/list/get", "{iotId:'" + iotId + "',pageNo:1,pageSize:100}").getJSONObject("data").getJSONArray("scenes");
    }

    /** The texts of the views shown, joined by spaces. */
    private static String texts(View view, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // Texts are trimmed and joined by single spaces, with none before the first.
            texts.append(texts.length() == 0 ? "" : " ").append(((TextView) view.findViewById(id)).getText().toString().trim());
        }
        return texts.toString();
    }

    /**
     * The four texts of a list row in display order, which every expected row string follows.
     */
    private static final int[] ROW = {R.id.vt_powerswitch, R.id.vt_time, R.id.vt_week, R.id.vt_Targettemp};

    /** Signed in with a new device; answers its control screen. */
    private static Activity device() throws Exception {
        // A fresh random phone avoids clashing with accounts from earlier runs.
        return Screens.addDevice(Screens.register(Screens.newPhone(), "secret123"));
    }

    private static Activity timers(Activity device) throws Exception {
        Screens.click(device, R.id.ral_order);
        return Screens.next();
    }

    /** Picks the wheel's item at index in the dialog showing and confirms. */
    private static void pick(int wheel, int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(wheel)).setSelection(index);
        // Confirms the wheel value with the dialog's ral_sure button.
        dialog.findViewById(R.id.ral_sure).performClick();
        Screens.idle();
    }

    private static void tap(View view) {
        view.performClick();
        Screens.idle();
    }

    @Test
    public void timersShowTheirSettingsSwitchAndAreDeletedAfterConfirming() throws Exception {
        Activity device = device();
        String iotId = device.getIntent().getStringExtra("iotId");
        timer(iotId, "30 7 * * 1,2,3,4,5", "PowerSwitch=1", "WorkMode=1", "WindSpeed=6", "TargetTemperature=26");
        timer(iotId, "0 23 * * *", "PowerSwitch=0", "WorkMode=0", "WindSpeed=0", "TargetTemperature=24");
        Activity timers = timers(device);
        RecyclerView list = timers.findViewById(R.id.time_recycler);
        Screens.save(timers, "j16-timers");
        // The every-day cron of the second timer shows as one word instead of seven day names.
        assertEquals("开启: 7:30 周一 周二 周三 周四 周五 26℃", texts(list.getChildAt(0), ROW));
        assertEquals("关闭: 23:00 永不 24℃", texts(list.getChildAt(1), ROW));

        for (int row : new int[]{1, 0}) {
            View enable = list.getChildAt(row).findViewById(R.id.switch_status_order);
            // The switch is marked pressed, as under a finger, before it is clicked; row 1 is
            // switched before row 0.
            enable.setPressed(true);
            tap(enable);
        }
        // Pausing and resuming the list, as after returning to it, makes it show its rows again.
        Screens.back(timers);
        Screens.save(timers, "j16-disabled");
        View on = list.getChildAt(0);
        // The row's first label still reads as before, so it follows the PowerSwitch action and
        // not the scene's enable flag; the platform confirms both scenes are disabled.
        assertEquals("开启: 7:30 周一 周二 周三 周四 周五 26℃", texts(on, ROW));
        assertFalse(scenes(iotId).getJSONObject(0).getBoolean("enable") || scenes(iotId).getJSONObject(1).getBoolean("enable"));

        // Drags leftward from the middle of the first row by half the list's width to slide it
        // open and show its delete button.
        Screens.drag(list, list.getWidth() / 2f, on.getTop() + on.getHeight() / 2f, -list.getWidth() / 2f, 0);
        Screens.save(timers, "j16-swiped");
        tap(on.findViewById(R.id.tv_delete));
        Screens.save(timers, "j16-confirm");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.vt_delete));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, scenes(iotId).size());
        // After the deletion no remaining row is left slid open.
        assertEquals(0, Screens.open(list));

        // performClick reaches the delete button of a row that has not been swiped.
        tap(list.getChildAt(0).findViewById(R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.vt_delete));
        Screens.save(timers, "j16-empty");
        assertEquals(View.VISIBLE, timers.findViewById(R.id.ral_empty).getVisibility());
        assertEquals(0, scenes(iotId).size());
    }

    @Test
    public void onAndOffTimersAreAddedAndEditedInTheCloud() throws Exception {
        Activity device = device();
        Activity timers = timers(device);
        Screens.click(timers, R.id.add_ordertime);
        Activity add = Screens.next();
        Screens.click(add, R.id.ral_temp_set);
        // Temperature index 10 shows 26℃, so index 0 is 16℃; index 8 later gives 24℃.
        pick(R.id.wheelview, 10);
        Screens.click(add, R.id.ral_modeset);
        pick(R.id.wheelview, 1);
        Screens.click(add, R.id.ral_windspeed);
        pick(R.id.wheelview, 2);
        Screens.click(add, R.id.ral_choicetime);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelview_hour)).setSelection(7);
        Screens.idle();
        Screens.save(add, "j17-time");
        pick(R.id.wheelview_minite, 30);
        Screens.click(add, R.id.ral_repate);
        Dialog days = ShadowDialog.getLatestDialog();
        // Checking Monday and Friday yields "周一,周五" in the summary once confirmed.
        tap(days.findViewById(R.id.check_monday));
        tap(days.findViewById(R.id.check_friday));
        Screens.save(add, "j17-repeat");
        tap(days.findViewById(R.id.ral_sure));
        Screens.save(add, "j17-on");
        assertEquals("26℃ 制冷 高风 8:30 周一,周五", texts(add.getWindow().getDecorView(),
                R.id.vt_temp, R.id.vt_mode, R.id.vt_windspeed, R.id.vt_time, R.id.vt_weekString));
        Screens.click(add, R.id.ral_save);
        // A successful save finishes the add screen.
        assertTrue(add.isFinishing());
        Screens.back(timers);

        Screens.click(timers, R.id.add_ordertime);
        add = Screens.next();
        // Switches the form to the off timer; the second of the activity's fragments holds its
        // fields, read after a one-second idle.
        Screens.click(add, R.id.ral_ordertimeclose);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View off = ((FragmentActivity) add).getSupportFragmentManager().getFragments().get(1).getView();
        tap(off.findViewById(R.id.ral_settime));
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelview_hour)).setSelection(21);
        pick(R.id.wheelview_minite, 5);
        Screens.save(add, "j17-off");
        Screens.click(add, R.id.ral_save);
        Screens.back(timers);
        RecyclerView list = timers.findViewById(R.id.time_recycler);
        Screens.save(timers, "j17-list");
        assertEquals("开启: 8:30 周一 周五 26℃", texts(list.getChildAt(0), ROW));
        // The off timer shows 16℃ although no temperature was picked.
        assertEquals("关闭: 22:05 永不 16℃", texts(list.getChildAt(1), ROW));

        // Tapping the row opens the edit screen filled from the saved timer.
        tap(list.getChildAt(0).findViewById(R.id.ral_root));
        Activity edit = Screens.next();
        Screens.save(edit, "j17-edit");
        assertEquals("26℃ 8:30", texts(edit.getWindow().getDecorView(), R.id.vt_temp, R.id.vt_time));
        Screens.click(edit, R.id.ral_temp_set);
        pick(R.id.wheelview, 8);
        Screens.click(edit, R.id.ral_save);
        Screens.back(timers);
        Screens.save(timers, "j17-edited");
        assertEquals("开启: 8:30 周一 周五 24℃", texts(list.getChildAt(0), ROW));
    }

    @Test
    public void refusedRequestsAreShownAndASaveAgainSendsTheTimerOnce() throws Exception {
        Activity device = device();
        String iotId = device.getIntent().getStringExtra("iotId");
        timer(iotId, "0 8 * * *", "PowerSwitch=1", "WorkMode=0", "WindSpeed=0", "TargetTemperature=25");
        // The scene's id, read from the platform, keys the info and delete calls below.
        String scene = "{iotId:'" + iotId + "',sceneId:'" + scenes(iotId).getJSONObject(0).getString("id") + "'}";
        Activity timers = timers(device);
        RecyclerView list = timers.findViewById(R.id.time_recycler);
        String session = Cloud.iotToken;
        // From here the platform refuses the app's requests until the saved token is put back.
        Cloud.iotToken = "expired";
        View enable = list.getChildAt(0).findViewById(R.id.switch_status_order);
        enable.setPressed(true);
        tap(enable);
        assertEquals("登录已过期", Screens.toast());
        tap(list.getChildAt(0).findViewById(R.id.ral_root));
        Activity edit = Screens.next();
        assertEquals(timers.getString(R.string.loginoutdate), Screens.toast());
        Screens.click(edit, R.id.ral_save);
        // A refused save keeps the edit screen open.
        assertFalse(edit.isFinishing());
        Cloud.iotToken = session;
        Screens.click(edit, R.id.ral_save);
        assertTrue(edit.isFinishing());
        JSONObject saved = platform("/scene/timing/info/get", scene).getJSONObject("data");
        assertEquals(4, saved.getJSONArray("actions").size());
        // After one refused save and one accepted save, the platform holds four actions and one
        // trigger, so the timer was not sent twice.
        assertEquals(1, saved.getJSONObject("triggers").getJSONArray("items").size());

        // Deleted on the platform without the app knowing; opening its row afterwards shows the
        // platform's not-found toast.
        platform("/scene/timing/delete", scene);
        tap(list.getChildAt(0).findViewById(R.id.ral_root));
        Screens.next();
        assertEquals("场景不存在", Screens.toast());
    }

    @Test
    public void loadMoreAppendsTheNextPageThenSaysThereIsNoMore() throws Exception {
        Activity device = device();
        String iotId = device.getIntent().getStringExtra("iotId");
        for (int i = 0; i <= 100; i++) {
            // Builds 101 weekend timers. Example: i = 100 gives minute 40, hour 6 + 100/60 = 7 and
            // temperature 16 + 100 % 17 = 31, which is the last row asserted below.
            timer(iotId, i % 60 + " " + (6 + i / 60) + " * * 6,0", "PowerSwitch=1", "WorkMode=2", "WindSpeed=7", "TargetTemperature=" + (16 + i % 17));
        }
        Activity timers = timers(device);
        RecyclerView list = timers.findViewById(R.id.time_recycler);
        // The first load shows 100 rows; the 101st comes only from loading more.
        assertEquals(100, list.getAdapter().getItemCount());
        // A long upward drag from near the bottom scrolls to the end and triggers loading the next
        // page.
        Screens.drag(list, list.getWidth() / 2f, list.getHeight() - 10, 0, -100000);
        Screens.save(timers, "j16-more");
        assertEquals(101, list.getAdapter().getItemCount());
        // A second drag past the end finds no further page and shows the nomore toast.
        Screens.drag(list, list.getWidth() / 2f, list.getHeight() - 10, 0, -1000);
        Screens.save(timers, "j16-nomore");
        assertEquals("开启: 7:40 周六 周日 31℃", texts(list.getChildAt(list.getChildCount() - 1), ROW));
        assertEquals(timers.getString(R.string.nomore), Screens.toast());
    }

    @Test
    public void onlyTheOwnerManagesTimersAndAnExpiredSessionIsRefused() throws Exception {
        Activity device = device();
        String iotId = device.getIntent().getStringExtra("iotId");
        timer(iotId, "0 8 * * *", "PowerSwitch=1", "WorkMode=0", "WindSpeed=0", "TargetTemperature=25");
        Activity timers = timers(device);
        RecyclerView list = timers.findViewById(R.id.time_recycler);
        String session = Cloud.iotToken;
        Cloud.iotToken = "expired";
        tap(list.getChildAt(0).findViewById(R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.vt_delete));
        // With the expired token a confirmed delete shows "401" and the platform keeps the scene.
        assertEquals("401", Screens.toast());
        // A downward drag from the top asks the list to reload, which is refused with the
        // loginoutdate toast.
        Screens.drag(list, list.getWidth() / 2f, 10, 0, 500);
        assertEquals(timers.getString(R.string.loginoutdate), Screens.toast());
        Cloud.iotToken = session;
        assertEquals(1, scenes(iotId).size());

        // The owner's token makes the share key for the device before the session is switched.
        String qrKey = platform("/uc/generateShareQrCode", "{iotIdList:['" + iotId + "']}").getJSONObject("data").getString("qrKey");
        // Clearing ISLOGIN lets register() start from the phone screen as with no saved login.
        SharedPreferencesUtil.getInstance(timers).putSP(SharedKeyUtils.ISLOGIN, "N");
        Activity main = Screens.register(Screens.newPhone(), "secret123");
        // Binds the shared device to the newly registered account, whose token platform() now
        // sends.
        platform("/uc/scanBindByShareQrCode", "{qrKey:'" + qrKey + "'}");
        // Resuming the main screen refreshes its device list so the shared device's row can be
        // tapped.
        Screens.back(main);
        tap(main.findViewById(R.id.ral_rootView));
        timers = timers(Screens.next());
        Screens.save(timers, "j16-notmanage");
        // A user who does not own the device gets the notmanage toast on opening its timers, and
        // saving a new timer is refused.
        assertEquals(timers.getString(R.string.notmanage), Screens.toast());
        Screens.click(timers, R.id.add_ordertime);
        Screens.click(Screens.next(), R.id.ral_save);
        assertEquals("没有管理该设备的权限", Screens.toast());
    }
}
