/*
 * Follows the app's launch path. The service is bound, the activity named by the launcher Intent
 * is built, and the clock is advanced until that activity starts the main screen. The main screen
 * is then built from the recorded Intent. Its texts and visible buttons are printed as a
 * plain-text summary, and only the status line of that summary is asserted.
 */
package com.zalnenor.kareta.can;

import static com.zalnenor.kareta.can.AppRun.shown;
import static com.zalnenor.kareta.can.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): the launcher intent opens SplashActivity, which after 2.5 s opens
 * MainActivity; the run prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensTheMainScreen() throws Exception {
        // The service is bound before anything is launched, and the check after the main screen
        // starts expects KaretaApp to hold a UART service.
        AppRun.bindUartService();
        Intent launch = AppRun.app().getPackageManager().getLaunchIntentForPackage(AppRun.app().getPackageName());
        // The class is loaded from the component name rather than named directly, so the test
        // follows whatever the manifest marks as the launcher.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(((ImageView) splash.findViewById(R.id.logo)).getDrawable() != null);
        assertEquals(AppRun.string(R.string.app_name_full), text(splash, R.id.text));
        assertEquals("Version: " + KaretaApp.getVersionName(), text(splash, R.id.version));

        // At 2300 ms nothing has started yet. After 200 ms more, 2500 ms in total, the next
        // activity has started and the splash is finishing, which pins the delay between those two
        // points.
        AppRun.idleFor(2300);
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        AppRun.idleFor(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // MainActivity is built from the recorded Intent, and idle() then runs the tasks that it
        // queued before the service check.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppRun.idle();
        assertTrue(KaretaApp.getInstance().getUartService() != null);

        StringBuilder screen = new StringBuilder("Main screen\n");
        screen.append("  device:  ").append(text(main, R.id.device_name)).append('\n');
        screen.append("  status:  ").append(text(main, R.id.connection_status)).append('\n');
        screen.append("  brand:   ").append(text(main, R.id.selectedBrand)).append('\n');
        screen.append("  model:   ").append(text(main, R.id.selectedModel)).append('\n');
        screen.append("  year:    ").append(text(main, R.id.selectedVariant)).append('\n');
        screen.append("  buttons:");
        for (int id : new int[] {R.id.button_connect, R.id.button_disconnect, R.id.button_brand,
                R.id.button_model, R.id.button_apply, R.id.button_manual}) {
            // Hidden buttons are left out, so the printed list shows only what a user could press.
            if (shown(main, id)) {
                screen.append(" [").append(text(main, id)).append(']');
            }
        }
        System.out.println(screen);
        assertTrue(screen.toString().contains("status:  " + AppRun.string(0x7f0d002c)));
    }
}
