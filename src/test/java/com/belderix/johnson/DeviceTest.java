/*
 * Robolectric journeys over the device list, the weather header, binding, control, device
 * information, renaming, sharing and bound accounts. Each test registers a fresh account through
 * Screens and usually adds a device, whose iotId comes from the detail screen's intent. unit sends
 * readings, status or fault codes to the backend for that device and idles, so the app gets the
 * pushed change before the next assertion. Several tests use system properties read on the backend
 * side (standin.location, standin.token.ttl) and clear them in finally blocks so later tests see
 * defaults. Helpers at the end wrap tapping, waiting on the main looper, scanning, QR decoding and
 * pull-to-refresh.
 */
package com.belderix.johnson;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderix.johnson.ui.device.DeviceDetialActivity;
import com.belderix.johnson.ui.device.ModifyDeviceNameActivity;
import com.belderix.johnson.ui.login.LoginOneActivity;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7–J15: the device list, location and weather, adding, binding by scan, control, information, renaming, sharing, bound accounts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceTest {

    /**
     * The list starts empty, takes a power tap and pushed readings, refuses control while offline,
     * and must cope with being left before an answer.
     */
    @Test
    public void deviceListShowsStateTakesPowerAndPushedChanges() throws Exception {
        Activity main = Screens.register(Screens.newPhone(), "secret123");
        // A new account has no devices, so the empty view is showing.
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyview).getVisibility());
        // addDevice returns the device's detail screen; its intent carries the iotId used to reach
        // the unit.
        String iotId = Screens.addDevice(main).getIntent().getStringExtra("iotId");
        CompoundButton power = main.findViewById(R.id.switch_status);
        press(power);
        assertEquals("修改成功", Screens.toast());
        // A reported 30.5 is expected to show on the list as 30℃, without the fraction.
        unit(iotId, "CurrentTemperature=30.5");
        // One second on the main looper lets the pushed reading reach the list.
        wait(1);
        Screens.save(main, "j7-list");
        assertEquals("30℃", text(main, R.id.vt_tempCurrent));
        assertTrue(power.isChecked());

        // Status 3 reported and the list pulled, so the list has the new state before the next
        // tap, which is refused with the offline toast.
        unit(iotId, "status=3");
        pull(main);
        press(power);
        assertEquals("设备已离线", Screens.toast());

        // Back to status 1 so the next tap reaches the backend.
        unit(iotId, "status=1");
        pull(main);
        power.setPressed(true);
        power.performClick();
        Screens.leave(main); // before the answer comes, which then finds no list
    }

    @Test
    public void headerShowsTheCityOfTheFixAndItsWeather() throws Exception {
        // Sets the position the location read returns; the header is then expected to show that
        // city and its weather.
        System.setProperty("standin.location", "39.91,116.39,中国,北京市,北京市");
        try {
            Activity main = Screens.register(Screens.newPhone(), "secret123");
            Screens.save(main, "j8-weather");
            assertEquals("北京市", text(main, R.id.vt_cityname));
            assertEquals("3", text(main, R.id.vt_temp));
            assertEquals("多云", text(main, R.id.vt_weather_status));
            assertEquals("天气较冷，注意保暖", text(main, R.id.vt_tips));

            System.setProperty("standin.location", "12"); // no fix (no location permission): no place, no weather
            // Clears the saved login so the second register goes through a fresh start rather than
            // the previous account.
            SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putSP(SharedKeyUtils.ISLOGIN, "N");
            main = Screens.register(Screens.newPhone(), "secret123");
            assertEquals("", text(main, R.id.vt_weather_status));
        } finally {
            // Cleared even when an assertion fails, so other tests get the default position.
            System.clearProperty("standin.location");
        }
    }

    @Test
    public void addedDeviceIsBoundNamedAndListed() throws Exception {
        Activity main = Screens.register(Screens.newPhone(), "secret123");
        assertEquals(DeviceDetialActivity.class, Screens.addDevice(main).getClass());
        assertEquals("客厅空调", text(main, R.id.vt_device_name));
        // showedToast looks at every toast shown in the test, since later toasts replace the
        // latest one.
        assertTrue(ShadowToast.showedToast("绑定成功"));
        assertTrue(ShadowToast.showedToast("位置信息提交成功"));
    }

    @Test
    public void scannedShareCodeBindsAMemberAndProductCodeConfiguresANewOne() throws Exception {
        // The owner opens device info from the detail screen's right title text, then the share
        // screen.
        Activity ownerDetail = Screens.addDevice(Screens.register(Screens.newPhone(), "secret123"));
        Activity share = open(open(ownerDetail, R.id.tv_title_right), R.id.rl_share_device);
        Screens.save(share, "j14-share");
        // The share QR image is decoded to get the key a second account scans.
        String qrKey = decode(((BitmapDrawable) ((ImageView) share.findViewById(R.id.img_qr)).getDrawable()).getBitmap());

        // As in the weather test, the saved login is cleared so the next registration creates a
        // second account.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putSP(SharedKeyUtils.ISLOGIN, "N");
        Activity main = Screens.register(Screens.newPhone(), "secret123");
        // Scanning a valid share key binds the device and opens the rename screen.
        assertEquals(ModifyDeviceNameActivity.class, scan(main, qrKey).getClass());
        Screens.back(main);
        assertEquals("壁挂式空调 35GW", text(main, R.id.vt_device_name));
        main.findViewById(R.id.ral_rootView).performClick();
        Activity info = open(Screens.next(), R.id.tv_title_right);
        // Owner plus member makes two bound accounts.
        assertEquals("2", text(info, R.id.vt_owned));
        Activity accounts = open(info, R.id.rl_bind_account);
        Screens.save(accounts, "j15-accounts");
        RecyclerView rows = accounts.findViewById(R.id.binddevice_recycler);
        // Two rows: the member first, the administrator second.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("成员", ((TextView) rows.getChildAt(0).findViewById(R.id.vt_owned)).getText().toString());
        assertEquals("管理员", ((TextView) rows.getChildAt(1).findViewById(R.id.vt_owned)).getText().toString());
        // The member is not allowed to share, so the share screen shows that text instead of a
        // code.
        assertEquals("您无权分享该设备", text(open(info, R.id.rl_share_device), R.id.tv_scan));

        // A product URL in place of a share key starts configuring a new device; its page's result
        // is handed back to main, which then opens the rename screen.
        Activity page = scan(main, "https://example.invalid/add?productkey=a1AcFloor72");
        Screens.result(main, page);
        assertEquals(ModifyDeviceNameActivity.class, Screens.next().getClass());
    }

    /**
     * Each setting tapped on the control screen is sent, and a reopened control screen must show
     * it again.
     */
    @Test
    public void controlScreenSendsAndShowsEachSetting() throws Exception {
        Activity main = Screens.register(Screens.newPhone(), "secret123");
        Activity detail = Screens.addDevice(main);
        String iotId = detail.getIntent().getStringExtra("iotId");
        assertEquals("27℃", text(detail, R.id.vt_currenttemp));
        // The heat mode is disabled while the unit is off.
        assertFalse(detail.findViewById(R.id.radio_model_sethot).isEnabled());
        // Powers the unit on; waiting a second lets the answer enable the mode buttons.
        Screens.click(detail, R.id.ral_switch);
        wait(1);
        Screens.click(detail, R.id.img_add);
        press(detail.findViewById(R.id.radio_model_sethot));
        press(detail.findViewById(R.id.radio_speed_strong));
        press(detail.findViewById(R.id.radio_up_down));
        press(detail.findViewById(R.id.radio_left_right));
        Screens.save(detail, "j11-control");

        // The device row reopens a new control screen, which must read back the settings sent
        // above.
        main.findViewById(R.id.ral_rootView).performClick();
        Activity again = Screens.next();
        assertEquals("23", text(again, R.id.vt_targetemp));
        for (int id : new int[]{R.id.radio_model_sethot, R.id.radio_speed_strong, R.id.radio_up_down, R.id.radio_left_right}) {
            assertTrue(((CompoundButton) again.findViewById(id)).isChecked());
        }
        // From a reported 31, two + taps end at 32 with + no longer clickable, so 32 is the
        // ceiling and the second tap goes no higher.
        unit(iotId, "TargetTemperature=31");
        Screens.click(again, R.id.img_add);
        Screens.click(again, R.id.img_add);
        assertEquals("32", text(again, R.id.vt_targetemp));
        assertFalse(again.findViewById(R.id.img_add).isClickable());

        // Going offline shows the disconnect overlay; after status 1 the reload link hides it
        // again.
        unit(iotId, "status=3");
        assertEquals(View.VISIBLE, again.findViewById(R.id.ral_disconnect).getVisibility());
        unit(iotId, "status=1");
        unit(iotId, "TargetTemperature=26.5");
        Screens.click(again, R.id.vt_reload);
        assertEquals(View.GONE, again.findViewById(R.id.ral_disconnect).getVisibility());
        // A reported fault opens the fault dialog with its text.
        unit(iotId, "ErrorCode=3");
        Screens.save(again, "j11-fault");
        assertEquals("室内故障/故障码: 05", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_error_content)).getText().toString());
    }

    /**
     * Info shows version, today's bind date and one account; renaming updates info and the list;
     * unbinding closes both screens and empties the list.
     */
    @Test
    public void infoShowsVersionDateAndAccountsThenRenamesAndUnbinds() throws Exception {
        Activity main = Screens.register(Screens.newPhone(), "secret123");
        Activity detail = Screens.addDevice(main);
        Activity info = open(detail, R.id.tv_title_right);
        Screens.save(info, "j12-info");
        assertEquals("1.0.0", text(info, R.id.vt_device_version));
        // The bind date is the day the device was added in this test, formatted yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(info, R.id.vt_bind_device));
        assertEquals("1", text(info, R.id.vt_owned));

        Activity rename = open(info, R.id.rl_model_name);
        Screens.type(rename, R.id.ed_devicename, "卧室空调");
        Screens.click(rename, R.id.tv_title_right);
        // Returning to info and then to main must show the new name on both.
        Screens.back(info);
        assertEquals("卧室空调", text(info, R.id.vt_devicename));
        Screens.back(main);
        assertEquals("卧室空调", text(main, R.id.vt_device_name));

        // Unbind asks for confirmation; tapping the dialog's sure button sends it.
        Screens.click(info, R.id.rl_unbind);
        ShadowDialog.getLatestDialog().findViewById(R.id.ral_sure).performClick();
        Screens.idle();
        // Both the info screen and the detail screen under it are closed.
        assertTrue(info.isFinishing() && detail.isFinishing());
        Screens.back(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyview).getVisibility());
    }

    /**
     * After the session expires, each screen shows a failure or nothing, but none crashes or
     * closes.
     */
    @Test
    public void expiredSessionFailsControlInfoAccountsShareAndRenamePlainly() throws Exception {
        String phone = Screens.newPhone();
        Activity detail = Screens.addDevice(Screens.register(phone, "secret123"));
        String iotId = detail.getIntent().getStringExtra("iotId");
        // Expires the session for this phone on the backend; later requests with the saved token
        // are refused.
        Screens.get("standin/session/expire?phone=" + phone);
        unit(iotId, "status=3");
        Screens.click(detail, R.id.vt_reload);
        Activity info = open(detail, R.id.tv_title_right);
        assertEquals("获取设备信息失败", Screens.toast());
        // The accounts screen gets no adapter and shows the expired-login toast.
        assertNull(((RecyclerView) open(info, R.id.rl_bind_account).findViewById(R.id.binddevice_recycler)).getAdapter());
        assertEquals("登录已过期", Screens.toast());
        // The share screen shows no QR image.
        assertNull(((ImageView) open(info, R.id.rl_share_device).findViewById(R.id.img_qr)).getDrawable());

        Activity rename = open(info, R.id.rl_model_name);
        Screens.type(rename, R.id.ed_devicename, "卧室空调");
        Screens.click(rename, R.id.tv_title_right);
        assertEquals("修改失败", Screens.toast());
        // A failed rename keeps its screen open and leaves no dialog showing.
        assertFalse(rename.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A bind token past its lifetime, an unknown share key and an expired session must each be
     * refused.
     */
    @Test
    public void staleBindTokenUnknownShareCodeAndExpiredSessionAreRefused() throws Exception {
        String phone = Screens.newPhone();
        Activity main = Screens.register(phone, "secret123");
        Activity add = open(main, R.id.emptyview);
        add.findViewById(R.id.ral_device).performClick();
        // A lifetime of 0 makes the bind token expired by the time the add result is handed back.
        System.setProperty("standin.token.ttl", "0");
        try {
            Screens.result(add, Screens.next());
        } finally {
            // Cleared even on failure so other bindings get the default lifetime.
            System.clearProperty("standin.token.ttl");
        }
        assertEquals("绑定失败：token无效或已过期", Screens.toast());
        // After the refused bind no new screen was opened.
        assertNull(Screens.next());

        scan(main, "not-a-share-code");
        assertEquals("二维码已失效", Screens.toast());

        Screens.get("standin/session/expire?phone=" + phone);
        // With the session expired, a list refresh sends the user back to the phone-number screen.
        pull(main);
        assertEquals(LoginOneActivity.class, Screens.next().getClass());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Taps the view, then returns the screen the app started from that tap.
     */
    private static Activity open(Activity screen, int id) throws Exception {
        Screens.click(screen, id);
        return Screens.next();
    }

    /** What happens on the unit itself: readings, status, faults (the cloud stand-in's device side). */
    private static void unit(String iotId, String query) throws Exception {
        Screens.get("standin/device?iotId=" + iotId + "&" + query);
        // Idles so the app has handled the change the backend pushes.
        Screens.idle();
    }

    /** A user's tap (pressed while clicked). */
    private static void press(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        // Idles so the answer to the tap is handled before the caller asserts.
        Screens.idle();
    }

    private static void wait(int seconds) {
        // Moves the main looper's clock forward so posted delayed work runs, then idles what that
        // released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Screens.idle();
    }

    /** "+" → scan with the camera allowed; the scanner reads the text; answers the screen the app opens next. */
    private static Activity scan(Activity main, String code) throws Exception {
        // Camera permission granted first, so scanning does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screens.click(main, R.id.ral_adddevice);
        // The "+" opens a popup whose scan item starts the scanner screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lay_scan).performClick();
        Activity scanner = Screens.next();
        // The scanner screen takes the code as text in its edit field and confirms with its first
        // button; its result is then handed back to main.
        Screens.type(scanner, android.R.id.edit, code);
        Screens.click(scanner, android.R.id.button1);
        Screens.result(main, scanner);
        return Screens.next();
    }

    private static String decode(Bitmap qr) throws Exception {
        // One ARGB int per pixel, e.g. a 400×400 image gives 160000 ints.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns the luminance into black and white, which QRCodeReader decodes to
        // the embedded text.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    /** Pulls the device list down. The spinner tells the list's listener at the end of an animation that needs frames Robolectric does not draw, so that step is done here. */
    private static void pull(Activity main) throws Exception {
        SwipeRefreshLayout list = main.findViewById(R.id.swipeRefresh);
        // A 780-pixel drag down from near the top of the list, far enough to start refreshing.
        Screens.drag(list, 100, 20, 0, 780);
        // Confirms the drag reached refreshing before the listener is called by hand.
        assertTrue(list.isRefreshing());
        // The listener is private, so reflection reads it to call onRefresh directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
        Screens.idle();
    }
}
