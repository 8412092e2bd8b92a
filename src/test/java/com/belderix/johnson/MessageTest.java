/*
 * Robolectric journey over the device alarms shown in the messages tab, read through the
 * RecyclerView's visible child views. messages registers nothing itself: it adds a device to an
 * account's main screen, raises faults 1 to 11 on it and refreshes the list by dragging down.
 * delete swipes a row open, taps its delete action and returns the confirmation dialog's button,
 * which the caller clicks. The tests then check newest-first order, paging, deletion and a delete
 * the backend refuses.
 */
package com.belderix.johnson;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belderix.johnson.utils.SharedKeyUtils;
import com.belderix.johnson.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J18: the alarms the devices raised, in the messages tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageTest {

    /**
     * row is a child index among the views currently laid out, not an adapter position, so it
     * depends on scrolling.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Signed in with a device that raised faults 1..11; answers the messages tab's list, refreshed. */
    private static RecyclerView messages(Activity main) throws Exception {
        String iotId = Screens.addDevice(main).getIntent().getStringExtra("iotId");
        // Eleven faults, one more than the first page shown below, so loading more can be checked.
        for (int code = 1; code <= 11; code++) {
            Screens.get("standin/device?iotId=" + iotId + "&ErrorCode=" + code);
        }
        Screens.click(main, R.id.menu_msg);
        RecyclerView list = main.findViewById(R.id.msg_recyclerview);
        // Dragging down 500 pixels from near the top refreshes the list.
        Screens.drag(list, list.getWidth() / 2f, 10, 0, 500);
        return list;
    }

    /** Swipes the row open and taps its delete; answers the confirmation asked. */
    private static View delete(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        // Swipes left by half the list's width through the middle of the row, opening its delete
        // action.
        Screens.drag(list, list.getWidth() / 2f, item.getTop() + item.getHeight() / 2f, -list.getWidth() / 2f, 0);
        item.findViewById(R.id.tv_delete).performClick();
        Screens.idle();
        // Returns the confirmation dialog's delete button without clicking it.
        return ShadowDialog.getLatestDialog().findViewById(R.id.vt_delete);
    }

    @Test
    public void raisedFaultsAreListedNewestFirstAndSwipedAway() throws Exception {
        Activity main = Screens.register(Screens.newPhone(), "secret123");
        RecyclerView list = messages(main);
        Screens.save(main, "j18-messages");
        assertEquals("室内故障/故障码: 19", text(list, 0, R.id.vt_title_msg));
        assertTrue(text(list, 0, R.id.vt_time).endsWith("秒前"));
        // Ten of the eleven messages arrive on the first page.
        assertEquals(10, list.getAdapter().getItemCount());

        for (int i = 0; i < 2; i++) {
            // Two very long upward drags scroll to the bottom and load the remaining message.
            Screens.drag(list, list.getWidth() / 2f, list.getHeight() - 10, 0, -100000);
        }
        Screens.save(main, "j18-more");
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("室内故障/故障码: 01", text(list, list.getChildCount() - 1, R.id.vt_title_msg));

        // Scrolls back to the top before deleting the first row.
        Screens.drag(list, list.getWidth() / 2f, 10, 0, 100000);
        View confirm = delete(list, 0);
        Screens.save(main, "j18-confirm");
        confirm.performClick();
        Screens.idle();
        Screens.save(main, "j18-deleted");
        // After the confirmed delete one message is gone; a refresh shows the next newest at the
        // top.
        assertEquals(10, list.getAdapter().getItemCount());
        Screens.drag(list, list.getWidth() / 2f, 10, 0, 500);
        assertEquals("室内故障/故障码: 18", text(list, 0, R.id.vt_title_msg));
        // The third visible row is deleted straight away by clicking the returned button.
        delete(list, 2).performClick();
        Screens.idle();
        assertEquals(0, Screens.open(list));
    }

    @Test
    public void aDeleteTheBackendRefusesKeepsTheMessage() throws Exception {
        Activity main = Screens.register(Screens.newPhone(), "secret123");
        RecyclerView list = messages(main);
        // A bad saved access token makes the backend refuse the delete.
        SharedPreferencesUtil.getInstance(main).putSP(SharedKeyUtils.ACCESSTOKEN, "expired");
        delete(list, 0).performClick();
        Screens.idle();
        // The refused delete leaves all ten rows and the same top message.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("室内故障/故障码: 19", text(list, 0, R.id.vt_title_msg));
    }
}
