/*
 * Robolectric journeys through start-up, login, registration and password reset, driven through
 * the Screens helpers against the app's cloud backend. Tests that depend on the resend countdown
 * swap RxJava's computation scheduler for a TestScheduler, so advanceTimeBy moves the countdown
 * without real waiting. @After resets the RxJava plugins so that clock does not leak into later
 * tests. Most tests register an account first; registration leaves a saved login, so
 * passwordScreen sets ISLOGIN back to "N" before it restarts the app. The last test checks that
 * answers arriving after a screen is destroyed throw nothing on the test thread.
 */
package com.belderix.johnson;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belderix.johnson.ui.activity.MainActivity;
import com.belderix.johnson.ui.activity.WelcomeActivity;
import com.belderix.johnson.ui.login.LoginInputPassActivity;
import com.belderix.johnson.ui.login.LoginOneActivity;
import com.belderix.johnson.ui.login.RegisterOneActivity;
import com.belderix.johnson.ui.usercenter.Account.ForgetPassVerCodeActivity;
import com.belderix.johnson.ui.usercenter.Account.InputNewPassActivity;
import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J1–J4: start with automatic login, login, registration, forgotten password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    /**
     * Undoes setComputationSchedulerHandler and any other RxJava hook a test installed; without it
     * a TestScheduler would keep later tests' timers frozen.
     */
    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void registrationSendsCodesAndRefusesAWrongOne() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Countdowns built on RxJava's computation scheduler now advance only when the test moves
        // this clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Screens.cloud();
        String phone = Screens.newPhone();
        Activity login = Screens.start();
        // A number the screen does not accept must leave Next unclickable.
        Screens.type(login, R.id.ed_phonenum, "92012345678");
        assertFalse(login.findViewById(R.id.ral_next).isClickable());
        Screens.type(login, R.id.ed_phonenum, phone);
        Screens.click(login, R.id.ral_next);
        Activity register = Screens.next();
        assertEquals(RegisterOneActivity.class, register.getClass());
        assertEquals("验证码已发送", Screens.toast());
        // The code the backend sent to the number is read back and expected to have six digits.
        assertEquals(6, Screens.sms(phone, "1").length());
        // 61 virtual seconds runs past the first countdown, so the resend label can be tapped
        // again.
        clock.advanceTimeBy(61, TimeUnit.SECONDS);
        Screens.idle();
        Screens.click(register, R.id.vt_tip);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        Screens.idle();
        // One second into the new countdown the label is expected to read 59s.
        assertEquals("59s", ((TextView) register.findViewById(R.id.vt_vercode)).getText().toString());
        String code = Screens.sms(phone, "1");
        assertEquals(6, code.length());

        Screens.type(register, R.id.ed_regist_password, "secret123");
        // Gives a six-digit code that is wrong, e.g. a sent 123456 becomes 876544.
        Screens.type(register, R.id.ed_regist_numcode, String.valueOf(1000000 - Integer.parseInt(code)));
        // With the shorter password the register button must stay unclickable even though a code
        // is filled in.
        Screens.type(register, R.id.ed_regist_password, "secret");
        assertFalse(register.findViewById(R.id.ral_register_next).isClickable());
        Screens.type(register, R.id.ed_regist_password, "secret123");
        Screens.click(register, R.id.ral_register_next);
        assertEquals("验证码错误", Screens.toast());
        // A wrong code only shows a toast; the screen stays open so the user can retry.
        assertFalse(register.isFinishing());

        Screens.type(register, R.id.ed_regist_numcode, code);
        Screens.click(register, R.id.ral_register_next);
        Screens.save(register, "j3-register");
        assertEquals(MainActivity.class, Screens.next().getClass());
    }

    @Test
    public void savedLoginStartsStraightIntoTheMainScreen() throws Exception {
        // Registering saves a login, so the welcome screen is expected to go straight to the main
        // screen without asking for anything.
        Screens.register(Screens.newPhone(), "secret123");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Screens.idle();
        assertEquals(MainActivity.class, Screens.next().getClass());
    }

    @Test
    public void loginRefusesAWrongPasswordAndTakesTheRightOne() throws Exception {
        String phone = Screens.newPhone();
        Screens.register(phone, "secret123");
        Activity password = passwordScreen(phone);
        Screens.type(password, R.id.ed_password, "wrong-pass");
        Screens.click(password, R.id.ral_next);
        assertEquals("密码错误", Screens.toast());

        Screens.type(password, R.id.ed_password, "secret123");
        Screens.click(password, R.id.ral_next);
        assertEquals(MainActivity.class, Screens.next().getClass());
        // A successful password login must also save the logged-in flag as "Y".
        assertEquals("Y", SharedPreferencesUtil.getInstance(password).getSP(SharedKeyUtils.ISLOGIN));
    }

    @Test
    public void forgottenPasswordIsReplacedThroughAnSmsCode() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        String phone = Screens.newPhone();
        Screens.register(phone, "secret123");
        Activity password = passwordScreen(phone);
        Screens.click(password, R.id.vt_forgetpass);
        Activity verify = Screens.next();
        assertEquals(ForgetPassVerCodeActivity.class, verify.getClass());
        clock.advanceTimeBy(61, TimeUnit.SECONDS);
        Screens.idle();
        Screens.click(verify, R.id.vt_tip);
        // The resend tap starts a new countdown, which disables the label straight away.
        assertFalse("no resend during the countdown", verify.findViewById(R.id.vt_tip).isClickable());
        String code = Screens.sms(phone, "2");
        // Five digits are too few to submit, so Next must stay unclickable.
        Screens.type(verify, R.id.ed_regist_numcode, code.substring(1));
        assertFalse(verify.findViewById(R.id.ral_next).isClickable());
        Screens.type(verify, R.id.ed_regist_numcode, String.valueOf(1000000 - Integer.parseInt(code)));
        Screens.click(verify, R.id.ral_next);
        assertEquals("验证码错误", Screens.toast());

        Screens.type(verify, R.id.ed_regist_numcode, code);
        Screens.click(verify, R.id.ral_next);
        Activity newPass = Screens.next();
        assertEquals(InputNewPassActivity.class, newPass.getClass());
        Screens.type(newPass, R.id.ed_modify_password, "newsecret9");
        Screens.click(newPass, R.id.ral_next);
        assertEquals("密码修改成功", Screens.toast());
        // Saving the new password closes its screen and leaves the earlier password screen
        // underneath.
        assertTrue(newPass.isFinishing());

        // Back on that password screen, the old password is now refused and the new one logs in.
        Screens.type(password, R.id.ed_password, "secret123");
        Screens.click(password, R.id.ral_next);
        assertEquals("密码错误", Screens.toast());
        Screens.type(password, R.id.ed_password, "newsecret9");
        Screens.click(password, R.id.ral_next);
        assertEquals(MainActivity.class, Screens.next().getClass());
    }

    @Test
    public void leavingAScreenBeforeItsAnswerArrivesIsSafe() throws Exception {
        // One-element array so the lambda can record an exception thrown on this thread while
        // callbacks run.
        Throwable[] crash = {null};
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        Screens.cloud();
        ActivityController<LoginOneActivity> login = Robolectric.buildActivity(LoginOneActivity.class).setup();
        Screens.type(login.get(), R.id.ed_phonenum, Screens.newPhone());
        login.get().findViewById(R.id.ral_next).performClick();
        // The login screen is destroyed while its request is still pending.
        login.pause().stop().destroy();
        // A registration screen is opened directly with the number in the Phone_Num extra and
        // destroyed at once, leaving its code request pending too.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterOneActivity.class).putExtra("Phone_Num", Screens.newPhone());
        Robolectric.buildActivity(RegisterOneActivity.class, intent).setup().pause().stop().destroy();
        // Lets the pending answers arrive after both screens are gone; any exception they throw
        // lands in crash.
        Screens.idle();
        // The handler is removed before asserting, so it cannot affect other tests.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertNull(crash[0]);
    }

    /** After a registration, from a start with no saved login: the registered number's password screen. */
    private static Activity passwordScreen(String phone) throws Exception {
        // Clears the saved-login flag that registration set; otherwise the start would skip the
        // phone screen and go to the main screen.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putSP(SharedKeyUtils.ISLOGIN, "N");
        Activity login = Screens.start();
        Screens.type(login, R.id.ed_phonenum, phone);
        Screens.click(login, R.id.ral_next);
        Activity password = Screens.next();
        assertEquals(LoginInputPassActivity.class, password.getClass());
        return password;
    }
}
