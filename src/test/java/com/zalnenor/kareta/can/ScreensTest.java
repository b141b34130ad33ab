/*
 * Starts MainActivity through the AppRun helpers and checks what the screen shows before any
 * device is connected or any brand is chosen, then opens About from the options menu. Views are
 * read back by id. The About activity is built by hand from the Intent that the main screen
 * recorded, because Robolectric records a started activity instead of launching it.
 */
package com.zalnenor.kareta.can;

import static com.zalnenor.kareta.can.AppRun.shown;
import static com.zalnenor.kareta.can.AppRun.string;
import static com.zalnenor.kareta.can.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen before any device or choice, and the About screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void mainScreenWithoutADevice() throws Exception {
        MainActivity main = AppRun.startMain().get();
        assertEquals(string(0x7f0d002c), text(main, R.id.connection_status));
        // The device name and all three selections show the same placeholder string until
        // something is chosen.
        for (int id : new int[] {R.id.device_name, R.id.selectedBrand, R.id.selectedModel, R.id.selectedVariant}) {
            assertEquals(string(0x7f0d0030), text(main, id));
        }
        // At first only connect and brand are offered; the later steps and their icons stay
        // hidden.
        assertTrue(shown(main, R.id.button_connect) && shown(main, R.id.button_brand));
        for (int id : new int[] {R.id.button_disconnect, R.id.button_model, R.id.button_apply, R.id.button_manual,
                R.id.icon_disconnect, R.id.icon_model, R.id.icon_apply, R.id.icon_manual}) {
            assertFalse(shown(main, id));
        }
    }

    @Test
    public void aboutShowsTheAppAndClosesOnTheHeader() throws Exception {
        MainActivity main = AppRun.startMain().get();
        shadowOf(main).clickMenuItem(R.id.menuAbout);
        // The menu click only records the Intent, and the next line builds it into a real activity
        // so that its views can be checked.
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertTrue(((ImageView) about.findViewById(R.id.imgLogo)).getDrawable() != null);
        assertEquals(string(R.string.app_copyright), text(about, R.id.txtCopyright));
        assertEquals("Version: " + KaretaApp.getVersionName(), text(about, R.id.txtVersion));
        assertEquals(string(R.string.app_support_return), text(about, R.id.txtContact));
        // A tap on the header alone is enough to finish the activity.
        about.findViewById(R.id.linearHeader).performClick();
        assertTrue(about.isFinishing());
    }
}
