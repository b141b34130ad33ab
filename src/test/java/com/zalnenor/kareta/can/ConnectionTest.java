/*
 * Tests the Bluetooth link as MainActivity and DeviceSelectActivity drive it: scanning for and
 * choosing a device, the checks made before a scan, and the ways the link can end. Each test
 * begins with AppRun.startMain or allowScan, connects a CanDevice when it needs one, and checks
 * the frames written, the shadow GATT's closed state, CanSender's flag and the buttons shown. The
 * disconnect button, exit and stopping MainActivity each write "DC" before the GATT is closed.
 */
package com.zalnenor.kareta.can;

import static com.zalnenor.kareta.can.AppRun.ADDRESS;
import static com.zalnenor.kareta.can.AppRun.dialog;
import static com.zalnenor.kareta.can.AppRun.frame;
import static com.zalnenor.kareta.can.AppRun.shown;
import static com.zalnenor.kareta.can.AppRun.string;
import static com.zalnenor.kareta.can.AppRun.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import car.can.CanSender;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Connect, disconnect, a device without UART, exit and the app going to the background. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    @Test
    public void connectScansPicksAndEnablesCan() throws Exception {
        MainActivity main = AppRun.startMain().get();
        Intent select = AppRun.clickConnect(main);
        // With every check passing, the connect button opens the device select screen for a
        // result.
        assertEquals(DeviceSelectActivity.class.getName(), select.getComponent().getClassName());
        DeviceSelectActivity devices = Robolectric.buildActivity(DeviceSelectActivity.class, select).setup().get();
        BluetoothAdapter.LeScanCallback scan = shadowOf(AppRun.adapter()).getSingleLeScanCallback();
        // Four reports: a wrong name, the right name on a classic device, and the expected device
        // twice; only the last device is listed, once, with its newer RSSI of -60.
        scan.onLeScan(AppRun.device("AA:00:00:00:00:01", "Other", BluetoothDevice.DEVICE_TYPE_LE), -40, new byte[0]);
        scan.onLeScan(AppRun.device("AA:00:00:00:00:02", "Kareta_BLE", BluetoothDevice.DEVICE_TYPE_CLASSIC), -40, new byte[0]);
        scan.onLeScan(AppRun.adapter().getRemoteDevice(ADDRESS), -70, new byte[0]);
        scan.onLeScan(AppRun.adapter().getRemoteDevice(ADDRESS), -60, new byte[0]);
        AppRun.idle();

        ListView list = devices.findViewById(R.id.deviceListView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Kareta_BLE", text(row, R.id.textViewDeviceName));
        assertEquals("-60 dBm", text(row, R.id.textViewRssi));
        list.performItemClick(row, 0, 0);
        // Choosing a row ends the screen with the address as a string extra.
        assertTrue(devices.isFinishing());
        Intent result = shadowOf(devices).getResultIntent();
        assertEquals(ADDRESS, result.getStringExtra(BluetoothDevice.EXTRA_DEVICE));

        AppRun.CanDevice can = AppRun.answer(main, select, result, true);
        assertEquals(string(0x7f0d002d), text(main, R.id.connection_status));
        assertEquals("Kareta_BLE", text(main, R.id.device_name));
        // The app has written the notification-enable value into the tx descriptor.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                can.tx.getDescriptor(UartService.clientConfigDescriptor).getValue());
        // "CT" is the frame written once the link is up.
        assertArrayEquals(frame("CT"), can.last());
        assertTrue(shown(main, R.id.button_disconnect) && shown(main, R.id.button_manual));
        assertFalse(shown(main, R.id.button_connect));
    }

    @Test
    public void rescanEmptiesTheShownList() {
        AppRun.allowScan();
        // Built without MainActivity; allowScan lets its scan start straight away.
        DeviceSelectActivity devices = Robolectric.buildActivity(DeviceSelectActivity.class).setup().get();
        shadowOf(AppRun.adapter()).getSingleLeScanCallback().onLeScan(
                AppRun.device(ADDRESS, "Kareta_BLE", BluetoothDevice.DEVICE_TYPE_LE), -60, new byte[0]);
        // Moves the clock ten seconds, so delayed tasks the screen posted within that time have
        // run before the rows are counted.
        AppRun.idleFor(10000);
        ListView list = devices.findViewById(R.id.deviceListView);
        assertEquals(1, list.getChildCount());
        // Scanning again empties the shown list before any new report comes in.
        devices.findViewById(R.id.scanButton).performClick();
        AppRun.idle();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void connectChecksLocationThenPermissions() throws Exception {
        MainActivity main = AppRun.startMain().get();
        LocationManager location = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // With location off the app shows a dialog and starts nothing.
        shadowOf(location).setLocationEnabled(false);
        main.findViewById(R.id.button_connect).performClick();
        assertEquals(string(0x7f0d003c), shadowOf(dialog()).getMessage());
        assertNull(shadowOf(main).getNextStartedActivity());

        // With location on but the permissions not granted, since allowScan is never called, the
        // app asks for the full permission array with request code 10.
        shadowOf(location).setLocationEnabled(true);
        main.findViewById(R.id.button_connect).performClick();
        assertEquals(10, shadowOf(main).getLastRequestedPermission().requestCode);
        assertArrayEquals(KaretaApp.getInstance().getPermissionArray(),
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void disconnectButtonDisablesCanAndDisconnects() throws Exception {
        MainActivity main = AppRun.startMain().get();
        AppRun.CanDevice can = AppRun.connect(main, true);
        main.findViewById(R.id.button_disconnect).performClick();
        // Runs the disconnect handling posted after the shadow reports STATE_DISCONNECTED.
        AppRun.idle();
        assertArrayEquals(frame("DC"), can.last());
        assertFalse(CanSender.getInstance().isEnabled());
        assertTrue(shadowOf(can.gatt).isClosed());
        assertEquals(string(0x7f0d002c), text(main, R.id.connection_status));
        assertTrue(shown(main, R.id.button_connect));
    }

    @Test
    public void droppedLinkShowsDisconnected() throws Exception {
        MainActivity main = AppRun.startMain().get();
        AppRun.CanDevice can = AppRun.connect(main, true);
        // Drives the app's callback directly with a non-zero status, the way a lost link would be
        // reported.
        can.onConnectionStateChange(can.gatt, 8, BluetoothProfile.STATE_DISCONNECTED);
        AppRun.idle();
        assertEquals(string(0x7f0d002c), text(main, R.id.connection_status));
        assertTrue(shown(main, R.id.button_connect));
    }

    @Test
    public void deviceWithoutUartIsDroppedWithAToast() throws Exception {
        MainActivity main = AppRun.startMain().get();
        // Discovery finds only the device information service, so the app shows a toast and closes
        // the GATT.
        AppRun.CanDevice can = AppRun.connect(main, false);
        assertEquals(string(0x7f0d0029), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(can.gatt).isClosed());
        assertTrue(shown(main, R.id.button_connect));
    }

    @Test
    public void exitAsksThenDisablesCanAndDisconnects() throws Exception {
        MainActivity main = AppRun.startMain().get();
        AppRun.CanDevice can = AppRun.connect(main, true);
        // Back asks before leaving, and the negative button keeps the activity running.
        main.onBackPressed();
        assertEquals(string(0x7f0d0031), shadowOf(dialog()).getMessage());
        dialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(main.isFinishing());

        // The exit menu item asks as well; OK writes "DC", closes the GATT and finishes the
        // activity.
        shadowOf(main).clickMenuItem(R.id.menuExit);
        AppRun.clickOk();
        assertArrayEquals(frame("DC"), can.last());
        assertTrue(shadowOf(can.gatt).isClosed());
        assertTrue(main.isFinishing());
    }

    @Test
    public void lastActivityStoppingClosesTheUart() throws Exception {
        ActivityController<MainActivity> main = AppRun.startMain();
        AppRun.CanDevice can = AppRun.connect(main.get(), true);
        // Stopping MainActivity without finishing it is enough to end the link and disable CAN.
        main.pause().stop();
        assertArrayEquals(frame("DC"), can.last());
        assertTrue(shadowOf(can.gatt).isClosed());
        assertFalse(CanSender.getInstance().isEnabled());
    }
}
