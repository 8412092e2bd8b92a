/*
 * Checks that starting the app with no saved login finishes the welcome screen, opens
 * LoginOneActivity with a policy dialog over it, and that the dialog's positive button closes only
 * the dialog.
 */
package com.belderix.johnson;

import android.app.Activity;
import android.app.Dialog;

import com.belderix.johnson.ui.activity.WelcomeActivity;
import com.belderix.johnson.ui.login.LoginOneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startWithoutSavedLoginShowsPhoneScreenWithPolicyDialog() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // WelcomeActivity finishes itself during setup, so the following screen is built by
        // Screens.next() from the intent it asked to start.
        assertTrue(welcome.isFinishing());
        Activity next = Screens.next();
        assertEquals(LoginOneActivity.class, next.getClass());
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        policy.findViewById(R.id.dialog_positiveButton).performClick();
        // Agreeing must close the dialog while the phone screen stays open.
        assertTrue(!policy.isShowing() && !next.isFinishing());
    }
}
