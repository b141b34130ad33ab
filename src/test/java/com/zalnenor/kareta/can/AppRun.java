/*
 * Test harness shared by the app's Robolectric tests: it resets static state, binds a real
 * UartService, starts MainActivity, drives its main looper and stands in for the Bluetooth LE CAN
 * device. A test usually calls startMain, then connect (or clickConnect followed by answer), then
 * reads what the device received through CanDevice.writes or last(). answer relies on MainActivity
 * opening a GATT to ADDRESS once it receives the device choice, and wraps the first GATT the
 * shadow recorded for that address. framed and frame build the byte frames that tests compare with
 * the app's writes.
 */
package com.zalnenor.kareta.can;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import car.can.CanSender;
import car.can.VehicleCatalog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Runs the app as the system would under Robolectric: the real UartService is bound for
 * MainActivity's bindService, and CanDevice plays the Kareta_BLE CAN interface on Robolectric's
 * Bluetooth shadows.
 */
final class AppRun {
    static final String ADDRESS = "00:11:22:33:44:55";

    private AppRun() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new process: no static state from an earlier test, and the real service bound. */
    static void bindUartService() throws Exception {
        // MainActivity keeps the chosen brand and model indices in static fields, which outlive a
        // single test, so both are set back to -1 before every start and no test inherits an
        // earlier choice.
        for (String name : new String[] {"selectedBrandIdx", "selectedModelIdx"}) {
            Field field = MainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(null, -1);
        }
        // The catalogue, the CanSender enabled flag and the app's service reference are singletons
        // too, so they are reset along with the indices; a test that needs brands imports them
        // afterwards.
        VehicleCatalog.getInstance().clear();
        CanSender.getInstance().setEnabled(false);
        KaretaApp.getInstance().setUartService(null);
        // setupService runs the service's creation; its binder is then registered so that
        // MainActivity's bindService with this intent is answered by this instance.
        UartService service = Robolectric.setupService(UartService.class);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(new Intent(app(), UartService.class),
                new ComponentName(app(), UartService.class), service.onBind(null));
    }

    static ActivityController<MainActivity> startMain() throws Exception {
        bindUartService();
        // setup() takes the activity through create, start, resume and visible; idle() then runs
        // what was posted to the main looper meanwhile, such as the service connection callback,
        // so the screen has settled when it is returned.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike idle(), which runs only tasks already due, this moves the looper clock forward and
     * runs delayed tasks that fall due within the given time.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Throws ClassCastException when the id names a view that is not a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
     */
    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String string(int resId) {
        return app().getString(resId);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks the positive button of the latest alert dialog and runs what that click posted; with
     * no dialog shown it fails with NullPointerException.
     */
    static void clickOk() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** Bluetooth on, LE supported, location on and every permission the app asks for granted. */
    static void allowScan() {
        shadowOf(adapter()).setEnabled(true);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // Grants exactly the array the app asks for, so the permission check on the connect path
        // passes.
        shadowOf(app()).grantPermissions(KaretaApp.getInstance().getPermissionArray());
    }

    /**
     * The name and type set on the shadow are what the device list and its scan filter see in
     * ConnectionTest.
     */
    static BluetoothDevice device(String address, String name, int type) {
        BluetoothDevice device = adapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setType(type);
        return device;
    }

    /** Presses connect with every check passing; returns the DeviceSelectActivity intent. */
    static Intent clickConnect(MainActivity main) {
        allowScan();
        // Registers the device under ADDRESS with the expected name and LE type before the click,
        // so answer can later find its GATT by that address.
        device(ADDRESS, "Kareta_BLE", BluetoothDevice.DEVICE_TYPE_LE);
        main.findViewById(R.id.button_connect).performClick();
        // getNextStartedActivityForResult returns null when the click started nothing, so a
        // failing check shows up here as a NullPointerException.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /**
     * Hands MainActivity the device select answer, lets the device accept the connection (the
     * shadow GATT reports STATE_CONNECTED and later answers disconnect with STATE_DISCONNECTED) and
     * waits out MainActivity's 1 s delay before CAN is enabled.
     */
    static CanDevice answer(MainActivity main, Intent select, Intent result, boolean withUart) {
        // receiveResult calls MainActivity's onActivityResult, which is expected to open the GATT
        // connection wrapped on the next line.
        shadowOf(main).receiveResult(select, Activity.RESULT_OK, result);
        // The CanDevice is built before connect() so its services are registered and its callback
        // installed before the connection and the service discovery that follows it.
        CanDevice can = new CanDevice(shadowOf(adapter().getRemoteDevice(ADDRESS)).getBluetoothGatts().get(0), withUart);
        can.gatt.connect();
        idle();
        // idle() runs the connection and discovery callbacks first, so the delayed enable has
        // already been posted when idleFor(1000) moves the clock over it.
        idleFor(1000);
        return can;
    }

    static CanDevice connect(MainActivity main, boolean withUart) {
        // The result carries the address as a string extra under EXTRA_DEVICE, the same form
        // DeviceSelectActivity returns.
        return answer(main, clickConnect(main), new Intent().putExtra(BluetoothDevice.EXTRA_DEVICE, ADDRESS), withUart);
    }

    /** The CAN interface: a Nordic UART service whose RX writes it logs. */
    static final class CanDevice extends BluetoothGattCallback {
        /**
         * Each acknowledged write is appended here; the list is synchronised so appends and the
         * test's reads need no further locking.
         */
        final List<byte[]> writes = Collections.synchronizedList(new ArrayList<byte[]>());
        final BluetoothGatt gatt;
        /**
         * The notify characteristic; the client configuration descriptor added in the constructor
         * is where the app writes the value that turns notifications on.
         */
        final BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(UartService.uartTxCharacteristic,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        private final BluetoothGattCallback app;

        /**
         * Takes the app's callback from the shadow GATT and puts itself in its place, forwarding
         * connection and discovery events but keeping write reports to itself.
         */
        CanDevice(BluetoothGatt gatt, boolean withUart) {
            this.gatt = gatt;
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            app = shadow.getGattCallback();
            shadow.setGattCallback(this);
            tx.addDescriptor(new BluetoothGattDescriptor(UartService.clientConfigDescriptor,
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            // With withUart false the same two characteristics sit under the device information
            // service UUID, so the app finds no UART service after discovery.
            BluetoothGattService uart = new BluetoothGattService(withUart ? UartService.uartService
                    : UartService.deviceInfoService, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            uart.addCharacteristic(tx);
            uart.addCharacteristic(new BluetoothGattCharacteristic(UartService.uartRxCharacteristic,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            shadow.addDiscoverableService(uart);
            // Lets the app's setCharacteristicNotification on tx succeed in the shadow.
            shadow.allowCharacteristicNotification(tx);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The value is copied because the characteristic's array can be changed by the next
            // write; the app's own callback is never told of writes.
            writes.add(characteristic.getValue().clone());
        }

        /** The frame the app wrote last: '>' length payload '#'. */
        byte[] last() {
            // Reads the shadow's own record, so it still returns the last frame after writes has
            // been cleared.
            return shadowOf(gatt).getLatestWrittenBytes();
        }
    }

    /** A frame as the app writes it: '>' length payload '#'. */
    static byte[] framed(byte[] payload) {
        // Example: payload "CT" gives five bytes '>', 2, 'C', 'T', '#'. The length is one byte, so
        // a 200-byte payload stores -56 and lengths over 255 wrap.
        byte[] frame = new byte[payload.length + 3];
        frame[0] = '>';
        frame[1] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 2, payload.length);
        frame[frame.length - 1] = '#';
        return frame;
    }

    static byte[] frame(String command) {
        // Commands are two-letter ASCII strings such as "MT" or "DC".
        return framed(command.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
    }
}
