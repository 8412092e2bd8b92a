package com.belderix.johnson;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belderix.johnson.config.JSConfig;
import com.belderix.johnson.http.Api;
import com.belderix.johnson.ui.activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.WeakHashMap;

import standin.cloud.CloudServer;

import static org.robolectric.Shadows.shadowOf;

/** Test support: drives the app as the host would, and saves what a screen shows as a PNG in target/. */
public final class Screens {

    private static final Random RANDOM = new Random();
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    private Screens() {
    }

    /** Runs the main looper until it has been quiet for a while: replies of the cloud stand-in arrive meanwhile. */
    public static void idle() {
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 24 && System.currentTimeMillis() < end; ) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Starts the cloud stand-in in this process unless it runs already. */
    public static void cloud() throws Exception {
        CloudServer.ensureRunning();
        // The first call of a run loads the HTTP stack; made here so that it does not outlast idle().
        Api.getApiService().CheckPhoneNum("", "").blockingFirst();
    }

    /** What the SMS gateway stand-in last sent to the phone for the purpose ("1" register or new number, "2" password). */
    public static String sms(String phone, String purpose) throws IOException {
        return get("standin/sms?phone=" + phone + "&purpose=" + purpose);
    }

    public static String get(String path) throws IOException {
        try (InputStream in = new URL(JSConfig.BASEURL + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (java.util.NoSuchElementException empty) {
            return "";
        }
    }

    /** A phone number no account has yet. */
    public static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    public static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** From the app's start, with no saved login: the phone-number screen, the policy agreed to. */
    public static Activity start() throws Exception {
        // The user allows what the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Activity login = next();
        Dialog policy = ShadowDialog.getLatestDialog();
        if (policy != null && policy.isShowing()) {
            policy.findViewById(R.id.dialog_positiveButton).performClick();
        }
        return login;
    }

    /** Registers a new account through the screens (J3) and answers the main screen. */
    public static Activity register(String phone, String password) throws Exception {
        cloud();
        Activity login = start();
        type(login, R.id.ed_phonenum, phone);
        click(login, R.id.ral_next);
        Activity register = next();
        type(register, R.id.ed_regist_numcode, sms(phone, "1"));
        type(register, R.id.ed_regist_password, password);
        click(register, R.id.ral_register_next);
        Activity main = next();
        // The registration screen has finished: Android destroys it, and its resend countdown (real seconds) with it.
        CONTROLLERS.get(register).pause().stop().destroy();
        return main;
    }

    /** The activity the app asked to start last, created and shown; null when none was asked for. */
    public static Activity next() throws ClassNotFoundException {
        for (int i = 0; i < 20 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            idle();
        }
        Intent intent = null;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = started;
        }
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Back on a screen (made by next()) once those above it have closed: paused and resumed as Android would. */
    public static void back(Activity screen) {
        CONTROLLERS.get(screen).pause().resume();
        idle();
    }

    /** The user leaves a screen at once (back): paused, stopped and destroyed before what it asked for has come back; then that arrives. */
    public static void leave(Activity screen) {
        CONTROLLERS.get(screen).pause().stop().destroy();
        idle();
    }

    /** Hands the result of a page that has finished to the screen that started it for a result. */
    public static void result(Activity caller, Activity page) {
        shadowOf(caller).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
    }

    /** J9 from the main screen ("+" → add device → first product → configuration → bind → named 客厅空调), back on the list; answers the new device's control screen, opened from its row (iotId in its intent). */
    public static Activity addDevice(Activity main) throws Exception {
        click(main, R.id.ral_adddevice);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lay_add_device).performClick();
        Activity add = next();
        add.findViewById(R.id.ral_device).performClick();
        result(add, next());
        Activity rename = next();
        type(rename, R.id.ed_devicename, "客厅空调");
        click(rename, R.id.tv_title_right);
        back(main);
        main.findViewById(R.id.ral_rootView).performClick();
        return next();
    }

    /** A finger put down at (x, y) of the view, drawn by (dx, dy) pixels and held still before it lifts (no fling). */
    public static void drag(View view, float x, float y, float dx, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    /** How many rows of the list show swiped open, once their slides have ended. */
    public static int open(ViewGroup list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        int open = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.mySwipeDeleteItem);
            open += row != null && row.getScrollX() != 0 ? 1 : 0;
        }
        return open;
    }

    /** Draws the activity and the dialog showing over it into target/screen-NAME.png. */
    public static File save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screen-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
