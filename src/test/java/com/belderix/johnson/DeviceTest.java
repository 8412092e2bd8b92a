package com.belderix.johnson;

import android.app.Activity;
import android.widget.TextView;

import com.belderix.johnson.ui.device.DeviceDetialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J7–J15: the device list, weather, adding, sharing, control, information, renaming and bound accounts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void addDeviceBindsItAndShowsItsNameInTheList() throws Exception {
        Activity main = Screens.register(Screens.newPhone(), "secret123");
        Activity detail = Screens.addDevice(main);
        Screens.save(main, "j9-list");
        Screens.save(detail, "j11-detail");
        assertEquals("客厅空调", text(main, R.id.vt_device_name));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.submitLatlonsuccess)));
        assertEquals(DeviceDetialActivity.class, detail.getClass());
    }
}
