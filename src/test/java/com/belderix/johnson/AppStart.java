package com.belderix.johnson;

import android.app.Activity;

import com.belderix.johnson.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would: the manifest's App, then its launcher activity, then each screen
 * the app opens from there, with the cloud stand-in running (started here unless it runs already). Writes a PNG of each screen to target/ and prints the screens' names.
 * Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Screens.cloud();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Screens.idle();
        for (int n = 1; screen != null && n < 10; n++) {
            if (!screen.isFinishing()) {
                System.out.println("screen " + n + ": " + screen.getClass().getSimpleName() + " -> " + Screens.save(screen, n + "-" + screen.getClass().getSimpleName()));
            }
            screen = Screens.next();
        }
    }
}
