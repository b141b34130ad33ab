/*
 * Tests what the app writes to the CAN device: the full settings sequence sent by the apply
 * button, and the commands of the manual test screen. Each test starts MainActivity through AppRun
 * and, where it needs a link, connects a CanDevice that has a UART service. The device's logged
 * writes are then compared with frames built by AppRun.frame and framed.
 */
package com.zalnenor.kareta.can;

import static com.zalnenor.kareta.can.AppRun.frame;
import static com.zalnenor.kareta.can.AppRun.framed;
import static com.zalnenor.kareta.can.AppRun.shown;
import static com.zalnenor.kareta.can.AppRun.string;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import car.can.CanFrame;
import car.can.CarModel;
import car.can.ModelSettings;
import car.can.VehicleCatalog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sending a model's settings, and the manual light test. */
@RunWith(RobolectricTestRunner.class)
public class CanTest {
    @Test
    public void applySendsTheSettingsInOrder() throws Exception {
        MainActivity main = AppRun.startMain().get();
        assertTrue(VehicleCatalog.getInstance().importFrom(CatalogTest.catalog()));
        AppRun.CanDevice can = AppRun.connect(main, true);
        main.findViewById(R.id.button_brand).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("SelectedBrandIdx", "1").putExtra("SelectedModelIdx", "0"));
        assertTrue(shown(main, R.id.button_apply));
        // Drops the "CT" frame written on connection so only the writes made by apply are counted.
        can.writes.clear();

        main.findViewById(R.id.button_apply).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The progress dialog closes once sending ends, which needs real time as well as looper
        // time: each pass sleeps 100 ms and then runs what was posted, for about ten seconds at
        // most.
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            Thread.sleep(100);
            AppRun.idle();
        }
        assertFalse(progress.isShowing());
        assertEquals(string(R.string.lightmap_sent), ShadowToast.getTextOfLatestToast());

        // Brand 1, model 0: the pair selected above.
        ModelSettings settings = ((CarModel) VehicleCatalog.getInstance().getBrand(1).getModels().get(0)).getSettings();
        List<byte[]> expected = new ArrayList<>();
        // Expected order: "DW", then the settings block from toBytes(false), then nine CAN frames
        // from the key to the fog light, so 2 + 9 = 11 writes.
        expected.add(frame("DW"));
        expected.add(framed(settings.toBytes(false)));
        for (CanFrame f : new CanFrame[] {settings.getKey(), settings.getLightLeft(), settings.getLightRight(),
                settings.getLightPos(), settings.getLightPosLeft(), settings.getLightPosRight(),
                settings.getLightStop(), settings.getLightReverse(), settings.getLightFog()}) {
            expected.add(framed(f.toBytes()));
        }
        assertEquals(11, can.writes.size());
        for (int i = 0; i < 11; i++) {
            assertArrayEquals("write " + i, expected.get(i), can.writes.get(i));
        }
    }

    @Test
    public void manualTestNeedsCanEnabled() throws Exception {
        // No connection is made, so CanSender stays disabled as bindUartService left it; the
        // manual screen must then show a toast and finish.
        AppRun.startMain();
        Activity test = Robolectric.buildActivity(ManualTestActivity.class).setup().get();
        assertEquals(string(0x7f0d0025), ShadowToast.getTextOfLatestToast());
        assertTrue(test.isFinishing());
    }

    static int background(View view) {
        // The drawable resource id the view's background was inflated from, used to tell a
        // button's off and on states apart.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void manualTestButtonsSendTheirCommands() throws Exception {
        MainActivity main = AppRun.startMain().get();
        AppRun.CanDevice can = AppRun.connect(main, true);
        main.findViewById(R.id.button_manual).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<ManualTestActivity> controller = Robolectric.buildActivity(ManualTestActivity.class, intent).setup();
        ManualTestActivity test = controller.get();
        assertFalse(test.isFinishing());
        // Just opening the manual screen writes "MT".
        assertArrayEquals(frame("MT"), can.last());

        int[] buttons = {R.id.button_test1, R.id.button_test2, R.id.button_test3, R.id.button_test4, R.id.button_test5,
            R.id.button_test6, R.id.button_test7, R.id.button_test8, R.id.button_test9, R.id.button_test10};
        String[] commands = {"LF", "RG", "PL", "PR", "PS", "ST", "RV", "FG", "RY", "KY"};
        for (int i = 0; i < buttons.length; i++) {
            View button = test.findViewById(buttons[i]);
            // Each button starts with the first background id; a click sends its command and
            // switches it to the second.
            assertEquals(0x7f070060, background(button));
            button.performClick();
            assertArrayEquals(commands[i], frame(commands[i]), can.last());
            assertEquals(0x7f070061, background(button));
            // Buttons three, four and five (indexes 2 to 4) stay on for the visibility checks
            // below; every other button is clicked back to off.
            if (i != 2 && i != 3 && i != 4) {
                button.performClick();
                assertEquals(0x7f070060, background(button));
            }
        }
        // Three, four and five are on: three hid five, and five hid three and four.
        assertFalse(shown(test, R.id.button_test3) || shown(test, R.id.button_test4) || shown(test, R.id.button_test5));
        // performClick runs the listener even on a GONE view, so the hidden fifth button can still
        // be turned off here.
        test.findViewById(R.id.button_test5).performClick();
        assertTrue(shown(test, R.id.button_test3) && shown(test, R.id.icon_test4));
        test.findViewById(R.id.button_test3).performClick();
        assertFalse(shown(test, R.id.button_test5));
        test.findViewById(R.id.button_test4).performClick();
        assertTrue(shown(test, R.id.button_test5) && shown(test, R.id.icon_test5));
        test.findViewById(R.id.button_test5).performClick();
        assertFalse(shown(test, R.id.button_test3) || shown(test, R.id.icon_test4));

        // Leaving through back and then destroying the screen writes "EX" last.
        test.onBackPressed();
        controller.pause().stop().destroy();
        assertArrayEquals(frame("EX"), can.last());
    }
}
