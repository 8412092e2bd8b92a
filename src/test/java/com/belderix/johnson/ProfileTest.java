/*
 * Robolectric journeys over the policy dialog and pages, the main screen's tabs, the profile,
 * account changes, FAQ, feedback and about-us screen. JUnit creates a new instance for each test,
 * so each one gets a fresh phone number, and profile() registers it and opens the profile tab.
 * Most cloud replies are awaited with until, which idles the main looper until a condition holds
 * or 15 seconds of real time pass. Tests that need the resend countdown install a TestScheduler
 * and @After resets RxJava's hooks. Values the app saves are read with sp from the same shared
 * preferences the app uses.
 */
package com.belderix.johnson;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderix.johnson.config.JSConfig;
import com.belderix.johnson.contract.UserContract;
import com.belderix.johnson.http.Api;
import com.belderix.johnson.ui.activity.MainActivity;
import com.belderix.johnson.ui.activity.WelcomeActivity;
import com.belderix.johnson.ui.login.LoginOneActivity;
import com.belderix.johnson.ui.usercenter.Account.InputNewNumActivity;
import com.belderix.johnson.ui.usercenter.Account.InputNewPassActivity;
import com.belderix.johnson.ui.usercenter.Account.InputOldPassActivity;
import com.belderix.johnson.ui.usercenter.Account.ModifyUserNameActivity;
import com.belderix.johnson.ui.usercenter.Account.VerCodeActivity;
import com.belderix.johnson.ui.usercenter.FeedBackActivity;
import com.belderix.johnson.ui.usercenter.FaqDetialActivty;
import com.belderix.johnson.ui.webview.CommonWebViewActivity;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import standin.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** J5 policy pages, J6 main screen, J19–J26 profile, account management and about us. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /**
     * The password every account here is registered with.
     */
    private static final String PASS = "secret123";
    /**
     * Page paths under JSConfig.BASEURL that the policy links and about-us rows are expected to
     * load.
     */
    private static final String AGREEMENT = "public/user_agreement.html";
    private static final String PRIVACY = "public/privacy_policy.html";
    /**
     * An instance field, so each test method's new instance has its own number.
     */
    private final String phone = Screens.newPhone();

    /**
     * Removes a TestScheduler or error handler a test installed, so later tests run with RxJava's
     * defaults.
     */
    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void policyDialogLinksOpenThePagesThenAgreeingKeepsItAway() throws Exception {
        Activity login = phoneScreen();
        Dialog policy = ShadowDialog.getLatestDialog();
        Screens.save(login, "j5-policy-dialog");
        TextView content = policy.findViewById(R.id.tv_content);
        // The dialog text's clickable spans, in text order: the agreement first, then the privacy
        // policy.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        assertPage(AGREEMENT, "用户协议");
        links[1].onClick(content);
        assertPage(PRIVACY, "隐私政策");

        // Agreeing closes the dialog but not the phone screen.
        policy.findViewById(R.id.dialog_positiveButton).performClick();
        assertFalse(policy.isShowing() || login.isFinishing());
        // A later phone-number screen shows no dialog.
        Robolectric.buildActivity(LoginOneActivity.class).setup();
        // The latest dialog is still the old one, so the later screen opened none.
        assertSame(policy, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeingWithThePolicyClosesThePhoneScreen() throws Exception {
        Activity login = phoneScreen();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negativeButton).performClick();
        // Disagreeing closes the phone-number screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aboutUsShowsTheVersionOpensThePagesAndCallsAfterSales() throws Exception {
        Activity about = open(profile(), R.id.ral_aboutus);
        Screens.save(about, "j26-about");
        // The version shown must match the manifest's versionName from the package manager.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertNotNull("the manifest's versionName", version);
        assertEquals(version, ((TextView) about.findViewById(R.id.vercode)).getText().toString());
        Screens.click(about, R.id.rl_service_agreement);
        Screens.save(assertPage(AGREEMENT, "用户协议"), "j5-agreement");
        Screens.click(about, R.id.rl_privacy_policy);
        assertPage(PRIVACY, "隐私政策");

        // CALL_PHONE was allowed as the app asked for it (Screens.start).
        about.findViewById(R.id.aftersale).performClick();
        // The call is started asynchronously, so the test waits for it before reading the intent.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // A direct call to the after-sales number from the app's string resource.
        assertEquals("tel:" + about.getString(R.string.afternum), call.getDataString());
    }

    @Test
    public void mainScreenSwitchesTabsBindsTheChannelAndSavesTheUser() throws Exception {
        Activity main = profile();
        ViewPager pager = main.findViewById(R.id.main_viewPager);
        int[] tabs = {R.id.menu_msg, R.id.menu_me, R.id.menu_device};
        // Page indices follow the taps: msg gives 1, me gives 2, device gives 0, which (page + 1)
        // % 3 yields for page 0, 1 and 2.
        for (int page = 0; page < 3; page++) {
            Screens.click(main, tabs[page]);
            assertEquals((page + 1) % 3, pager.getCurrentItem());
            Screens.save(main, "j6-tab" + (page + 1) % 3);
        }
        // MainActivity logs this message under its tag when binding the push account succeeds.
        assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG).stream().anyMatch(log -> log.msg.equals("mqtt bindAccount onSuccess")));
        // The default nickname is the prefix followed by the number from its eighth digit on, e.g.
        // the last four digits of an 11-digit number.
        assertEquals("用户" + phone.substring(7), sp(SharedKeyUtils.USERNICKNAME));
    }

    @Test
    public void aPickedPictureIsUploadedAndShownAsTheAvatar() throws Exception {
        Activity main = profile();
        // The photo is written into the public pictures directory so the picker finds it.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A 1800×2400 picture with a circle on it, so the upload's size can be checked.
        Bitmap photo = Bitmap.createBitmap(1800, 2400, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.rgb(40, 150, 220));
        Paint sun = new Paint();
        sun.setColor(Color.YELLOW);
        new Canvas(photo).drawCircle(900, 1200, 600, sun);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "photo.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Screens.click(main, R.id.user_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.vt_ablum).performClick();
        Activity picker = next(ImageGridActivity.class);
        // The picker's grid is reached by position in its content view, having no id to find it
        // by.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // later() moves the looper on each round until the first thumbnail has a drawable.
        until(() -> later() && ((ImageView) grid.getChildAt(0)).getDrawable() != null);
        Screens.save(picker, "j19-picker");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Screens.result(main, picker);

        // The avatar URL is saved once the upload's answer points under the server's avatar path.
        until(() -> sp(SharedKeyUtils.USERAVATOR).startsWith(JSConfig.BASEURL + "avatar/"));
        try (InputStream in = new URL(sp(SharedKeyUtils.USERAVATOR)).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            // The served image is expected at half the picked width: 1800 / 2 = 900.
            assertEquals(photo.getWidth() / 2, served.getWidth());
        }
        until(() -> later() && ((ImageView) main.findViewById(R.id.user_img)).getDrawable() != null);
        Screens.save(main, "j19-avatar");
    }

    @Test
    public void nicknameIsChangedAndShownButNotEmptied() throws Exception {
        Activity main = profile();
        Activity name = open(main, R.id.ral_changename);
        // The name screen opens filled with the nickname the profile shows.
        assertEquals(((TextView) main.findViewById(R.id.vt_nickname)).getText().toString(), ((EditText) name.findViewById(R.id.ed_username)).getText().toString());
        // Clearing the field and saving must be refused with the not-empty toast.
        Screens.click(name, R.id.ral_clear);
        Screens.click(name, R.id.tv_title_right);
        assertEquals(name.getString(R.string.usernamenotempty), Screens.toast());

        Screens.type(name, R.id.ed_username, "客厅小明");
        Screens.click(name, R.id.tv_title_right);
        // The screen finishes once the backend has accepted the new name.
        until(name::isFinishing);
        assertEquals(name.getString(R.string.modifysuccess), Screens.toast());
        // Back on main, the profile shows the new nickname.
        Screens.back(main);
        assertEquals("客厅小明", ((TextView) main.findViewById(R.id.vt_nickname)).getText().toString());
        Screens.save(main, "j20-nickname");
    }

    @Test
    public void passwordChangeChecksTheOldOneAndTheNextLoginUsesTheNew() throws Exception {
        Activity security = open(profile(), R.id.modify_account);
        Screens.click(security, R.id.modifypassword);
        Activity old = Screens.next();
        Screens.type(old, R.id.ed_regist_password, "wrong-pass");
        Screens.click(old, R.id.ral_next);
        // A wrong old password is refused with the password-error toast and the screen stays.
        until(() -> old.getString(R.string.passerror).equals(Screens.toast()));

        Screens.type(old, R.id.ed_regist_password, PASS);
        Screens.click(old, R.id.ral_next);
        Activity fresh = next(InputNewPassActivity.class);
        Screens.type(fresh, R.id.ed_modify_password, "newsecret9");
        Screens.click(fresh, R.id.ral_next);
        until(fresh::isFinishing);
        assertEquals(fresh.getString(R.string.passwordmodifysuccess), Screens.toast());
        // A restart logs in with the saved credentials, now the new password.
        nextStartLogsIn();
        assertEquals("newsecret9", sp(SharedKeyUtils.USERPASSWORD));
    }

    @Test
    public void phoneChangeRechecksPasswordAndCodeAndTheNextLoginUsesTheNumber() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Activity security = open(profile(), R.id.modify_account);
        Screens.click(security, R.id.modufyphonenum);
        Activity check = Screens.next();
        // The check screen opens with the current number filled in.
        assertEquals(phone, ((EditText) check.findViewById(R.id.ed_phonenum_modify)).getText().toString());
        ((UserContract.IUserView) check).showDialog(check.getString(R.string.passerror));
        ShadowDialog.getLatestDialog().findViewById(R.id.ral_sure).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Screens.type(check, R.id.ed_password_modify, "wrong-pass");
        Screens.click(check, R.id.ral_next);
        until(() -> check.getString(R.string.passerror).equals(Screens.toast()));
        Screens.type(check, R.id.ed_password_modify, PASS);
        Screens.click(check, R.id.ral_next);

        Activity number = next(InputNewNumActivity.class);
        // The current number is refused as the new one.
        Screens.type(number, R.id.ed_phonenum, phone);
        Screens.click(number, R.id.ral_next);
        until(() -> number.getString(R.string.cleatwarring).equals(Screens.toast()));
        String newPhone = Screens.newPhone();
        Screens.type(number, R.id.ed_phonenum, newPhone);
        Screens.click(number, R.id.ral_next);

        Activity code = next(VerCodeActivity.class);
        until(() -> code.getString(R.string.sendmsgsuccess).equals(Screens.toast()));
        String sent = Screens.sms(newPhone, "1");
        // A wrong code of the same length, e.g. 123456 becomes 876544.
        Screens.type(code, R.id.ed_regist_numcode, String.valueOf(1000000 - Integer.parseInt(sent)));
        Screens.click(code, R.id.ral_next);
        until(() -> code.getString(R.string.codeerror).equals(Screens.toast()));
        Screens.type(code, R.id.ed_regist_numcode, sent);
        // The code typed during the resend countdown can still be sent when it has ended.
        clock.advanceTimeBy(61, TimeUnit.SECONDS);
        Screens.idle();
        assertTrue(code.findViewById(R.id.ral_next).isClickable());
        // The backend refuses the change, the saved login having expired: said so, the number stays.
        String token = sp(SharedKeyUtils.ACCESSTOKEN);
        SharedPreferencesUtil.getInstance(code).putSP(SharedKeyUtils.ACCESSTOKEN, "expired");
        Screens.click(code, R.id.ral_next);
        until(() -> code.getString(R.string.modifyfail).equals(Screens.toast()));
        // The loading indicator is hidden again after the failure.
        assertEquals(View.GONE, code.findViewById(R.id.img_load).getVisibility());
        // The saved number is unchanged after the refusal.
        assertEquals(phone, sp(SharedKeyUtils.USERPHONE));
        SharedPreferencesUtil.getInstance(code).putSP(SharedKeyUtils.ACCESSTOKEN, token);
        // With the token back, a resend gives a new code, which then completes the change.
        Screens.click(code, R.id.vt_tip);
        until(() -> code.getString(R.string.sendmsgsuccess).equals(Screens.toast()));
        Screens.type(code, R.id.ed_regist_numcode, Screens.sms(newPhone, "1"));
        Screens.click(code, R.id.ral_next);
        until(code::isFinishing);
        assertEquals(code.getString(R.string.phonemodifysuccess), Screens.toast());
        // The saved number is now the new one, and a restart logs in with it.
        assertEquals(newPhone, sp(SharedKeyUtils.USERPHONE));
        nextStartLogsIn();
    }

    @Test
    public void screensLeftBeforeTheCloudAnswersDoNotCrashAndKeepWhatWasSaved() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // RxJava reports errors it cannot deliver to this handler; collecting them lets the test
        // assert there were none.
        RxJavaPlugins.setErrorHandler(crashes::add);
        profile();
        // Each of the five screens is opened, submitted and destroyed before its reply arrives.
        leaveEarly(new Intent(), FeedBackActivity.class, R.id.ed_feedback, "希望增加睡眠模式", R.id.ral_commite);
        leaveEarly(new Intent(), InputOldPassActivity.class, R.id.ed_regist_password, PASS, R.id.ral_next);
        leaveEarly(new Intent(), InputNewPassActivity.class, R.id.ed_modify_password, "newsecret9", R.id.ral_next);
        leaveEarly(new Intent().putExtra("UserName", "x"), ModifyUserNameActivity.class, R.id.ed_username, "书房小红", R.id.tv_title_right);
        leaveEarly(new Intent().putExtra("Phone_Num", Screens.newPhone()), VerCodeActivity.class, R.id.ed_regist_numcode, "123456", R.id.ral_next);
        // The replies for the destroyed name and password screens must still save the new nickname
        // and password.
        until(() -> "书房小红".equals(sp(SharedKeyUtils.USERNICKNAME)) && "newsecret9".equals(sp(SharedKeyUtils.USERPASSWORD)));
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void logoutEndsTheTokenAndTheNextStartAsksForThePhone() throws Exception {
        Activity main = profile();
        Activity security = open(main, R.id.modify_account);
        // The token before logout, used below to check the backend no longer accepts it.
        String token = sp(SharedKeyUtils.ACCESSTOKEN);
        Screens.click(security, R.id.btn_exit_login);
        until(security::isFinishing);
        Screens.idle();
        // Logout also finishes the main screen underneath.
        assertTrue(main.isFinishing());
        // getNextStartedActivity consumes the intent, so the second call returning null shows only
        // one start.
        Intent phoneScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginOneActivity.class.getName(), phoneScreen.getComponent().getClassName());
        assertNull("the phone-number screen opens once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("N", sp(SharedKeyUtils.ISLOGIN));
        // Logout saves the flag "N" and an empty access token.
        assertEquals("", sp(SharedKeyUtils.ACCESSTOKEN));
        assertNull(Cloud.iotToken);
        try {
            // The old token sent directly to the API must get HTTP 401.
            Api.getApiService().GetUserInfo("Token " + token).blockingFirst();
            fail("the token still works");
        } catch (retrofit2.HttpException e) {
            assertEquals(401, e.code());
        }

        // With no saved login, the next start opens the phone-number screen.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Screens.save(next(LoginOneActivity.class), "j23-next-start");
    }

    @Test
    public void faqListsQuestionsAndOpensAnAnswer() throws Exception {
        Activity faq = open(profile(), R.id.ral_faq);
        RecyclerView list = faq.findViewById(R.id.faq_recycler);
        // The rows arrive from the cloud, so the test waits until some are laid out.
        until(() -> list.getChildCount() > 0);
        Screens.save(faq, "j24-faq");
        // The second row's question is opened and must appear as the answer screen's title.
        String question = ((TextView) list.getChildAt(1).findViewById(R.id.vt_title)).getText().toString();
        list.getChildAt(1).findViewById(R.id.root_view).performClick();
        Activity answer = next(FaqDetialActivty.class);
        assertEquals(question, ((TextView) answer.findViewById(R.id.vt_title)).getText().toString());
        assertTrue(((TextView) answer.findViewById(R.id.vt_content)).getText().toString().contains("Wi-Fi"));
        Screens.save(answer, "j24-answer");
    }

    @Test
    public void feedbackIsSentAndConfirmedButNotWhenEmpty() throws Exception {
        Activity feedback = open(profile(), R.id.ral_feedback);
        Screens.click(feedback, R.id.ral_commite);
        // Submitting empty feedback is refused with a toast.
        assertEquals("内容不能为空", Screens.toast());

        Screens.type(feedback, R.id.ed_feedback, "希望增加睡眠模式");
        Screens.click(feedback, R.id.ral_commite);
        // Waits until the latest dialog is the confirmation, which has a message view.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(feedback.getString(R.string.feedbacksuccess), ((TextView) done.findViewById(R.id.message)).getText().toString());
        // The backend is asked what feedback it stored for this phone.
        assertEquals("希望增加睡眠模式", Screens.get("standin/feedback?phone=" + phone));
        Screens.save(feedback, "j25-feedback");
        // Confirming closes the feedback screen.
        done.findViewById(R.id.ral_sure).performClick();
        assertTrue(feedback.isFinishing());
    }

    /** A new account's main screen (J3), its user info saved, on the profile tab. */
    private Activity profile() throws Exception {
        Activity main = Screens.register(phone, PASS);
        // Registration's user info is saved asynchronously; waiting for the phone makes later
        // reads of saved values reliable.
        until(() -> phone.equals(sp(SharedKeyUtils.USERPHONE)));
        Screens.click(main, R.id.menu_me);
        return main;
    }

    /** From the app's start with no saved login: the phone-number screen and its policy dialog. */
    private static Activity phoneScreen() throws Exception {
        // Ensures the cloud is reachable before the app starts.
        Screens.cloud();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        return next(LoginOneActivity.class);
    }

    private static Activity open(Activity main, int row) throws Exception {
        Screens.click(main, row);
        return Screens.next();
    }

    /** Opens the screen, types and taps as a user would, and leaves it before the cloud's reply has come. */
    private static void leaveEarly(Intent intent, Class<? extends Activity> type, int field, String text, int button) {
        // The intent is given the screen's class, so callers pass only extras.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        Screens.type(screen.get(), field, text);
        screen.get().findViewById(button).performClick();
        // Destroyed before idling, so the reply arrives with the screen gone.
        screen.pause().stop().destroy();
        // Runs the reply handling against the destroyed screen.
        Screens.idle();
    }

    /** The screen the app opens next, of that type. */
    private static Activity next(Class<? extends Activity> type) throws Exception {
        Activity screen = Screens.next();
        assertEquals(type, screen.getClass());
        return screen;
    }

    /** The next start logs in with the saved phone and password: a new access token, then the main screen. */
    private static void nextStartLogsIn() throws Exception {
        String token = sp(SharedKeyUtils.ACCESSTOKEN);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        next(MainActivity.class);
        // A real login replaces the saved token, so it must differ from the one before.
        assertNotEquals(token, sp(SharedKeyUtils.ACCESSTOKEN));
    }

    /** The page screen the app opened last loads the page from the setting's server, which serves it. */
    private static Activity assertPage(String path, String title) throws Exception {
        Activity page = next(CommonWebViewActivity.class);
        // The page URL is JSConfig.BASEURL followed by the path.
        assertEquals(JSConfig.BASEURL + path, shadowOf((WebView) page.findViewById(R.id.wb_view)).getLastLoadedUrl());
        // The server's page for that path must contain the title as an h2 heading.
        assertTrue(Screens.get(path).contains("<h2>" + title + "</h2>"));
        return page;
    }

    private static String sp(String key) {
        // Reads through the app's own preferences helper, so the test sees what the app saved.
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getSP(key);
    }

    /** A quarter of a second goes by on the app's clock: images loaded in the background are handed over in timed batches. */
    private static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Always true, so it can stand first in an && condition passed to until and move the clock
        // on each round.
        return true;
    }

    /** Idles the main looper until the cloud's replies have brought the app there. */
    private static void until(BooleanSupplier done) {
        // The deadline is 15 seconds of real time, checked before each idle.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round lets arrived replies run on the main looper.
            Screens.idle();
        }
    }
}
