package com.belderix.johnson;

import android.app.Activity;

import com.belderix.johnson.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    @Test
    public void registerSendsCodeThenOpensMainScreen() throws Exception {
        Activity main = Screens.register(Screens.newPhone(), "secret123");
        Screens.save(main, "j3-main");
        assertEquals(MainActivity.class, main.getClass());
    }
}
