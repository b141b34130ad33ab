/*
 * Runs a bound service that manages one BLE GATT connection and turns its traffic into local
 * broadcasts. A client binds, takes the service from UartBinder and calls connect(address). The
 * callback answers a successful connection with service discovery, and answers discovery with
 * enableTxNotifications. From then on every TX notification is broadcast with its bytes under
 * EXTRA_DATA, while sendData writes outgoing bytes to the RX characteristic. The gatt field is
 * shared by the public methods and the callback, and each method that needs it returns quietly
 * while it is null, that is, before connect or after disconnect.
 */
package com.zalnenor.kareta.can;

import car.can.ToastUtil;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.UUID;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class UartService extends Service {
    //BLE services and characteristics UUIDs
    public static final UUID txPowerService = UUID.fromString("00001804-0000-1000-8000-00805f9b34fb");
    public static final UUID txPowerLevel = UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");
    /**
     * This is the standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it is what asks the peripheral to start notifying.
     */
    public static final UUID clientConfigDescriptor = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID firmwareRevision = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID deviceInfoService = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID uartService = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID uartRxCharacteristic = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"); //write
    public static final UUID uartTxCharacteristic = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e"); //read notify
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice device;
    private String deviceAddress;
    private BluetoothGatt gatt;
    //Connection state: 20 connected, 21 connecting, 22 disconnected
    private int connectionState = 22;
    /**
     * The platform invokes these methods off the main thread, so connectionState and gatt are
     * written on a different thread from the one where the public methods read them.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A connection is acted on only with a successful status, while a disconnect is acted
            // on with any status, since a dropped link reports an error status such as a timeout.
            if (status == BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED)
                //Device connected to the GATT server
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    connectionState = 20;
                    // Receivers must match these action strings exactly; the disconnected action
                    // has an extra nrfUART segment that the connected action lacks.
                    broadcastAction("com.zalnenor.kareta.can.ACTION_GATT_CONNECTED");
                    //Discovers GATT server services
                    UartService.this.gatt.discoverServices();
                    //Device disconnected from the GATT server
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    connectionState = 22;
                    broadcastAction("com.zalnenor.kareta.can.nrfUART.ACTION_GATT_DISCONNECTED");
                }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS)
                enableTxNotifications();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications and successful reads share one action, so a receiver cannot tell them
            // apart from the intent alone.
            broadcastCharacteristic("com.zalnenor.kareta.can.ACTION_DATA_AVAILABLE", characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS)
                broadcastCharacteristic("com.zalnenor.kareta.can.ACTION_DATA_AVAILABLE", characteristic);
        }
    };
    //Binder object that allows object exchanges with the activity
    private final IBinder binder = new UartBinder();

    private void broadcastAction(String action) {
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastCharacteristic(String action, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(action);
        // Only values from the TX characteristic are attached. Any other characteristic yields a
        // broadcast with the action but no EXTRA_DATA, so receivers must allow for a missing
        // extra.
        if (uartTxCharacteristic.equals(characteristic.getUuid()))// Handle incoming CAN data
            intent.putExtra("com.zalnenor.kareta.can.EXTRA_DATA", characteristic.getValue());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Returns true as soon as the connection request is issued, not when the link is up;
     * ACTION_GATT_CONNECTED reports that later. The manager and adapter are fetched once and
     * reused, while device and gatt are replaced on every call. A null address, manager, adapter
     * or device returns false and leaves the state untouched.
     */
    public boolean connect(String address) {
        if (address == null) return false;
        //Get a BtManager to handle BT objects
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) return false;
        }
        //Get a BtAdapter to talk to the device
        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) return false;
        }
        //Get a BtDevice object for any attempt to communicate
        device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) return false;
        //Connect to the GATT server on the device. bluetooth auto connect value is false
        gatt = device.connectGatt(this, false, gattCallback);
        deviceAddress = address;
        connectionState = 21;
        return true;
    }

    /**
     * Blocks the calling thread for 2000 ms between disconnect and close, so a call from the main
     * thread freezes the UI for that long. connectionState is not changed here; only the callback
     * sets it back to 22.
     */
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            SystemClock.sleep(2000);
            gatt.close();
            gatt = null;
        }
        device = null;
        deviceAddress = null;
    }

    /**
     * Closes the GATT connection without the disconnect pause; the app calls it when its last
     * activity stops.
     */
    public void close() {
        if (gatt == null) return;
        gatt.close();
        gatt = null;
    }

    //Class to return an instance of the service so clients can call public methods
    public class UartBinder extends Binder {
        /**
         * This method is package-private, so only classes in com.zalnenor.kareta.can can reach the
         * service through the binder.
         */
        UartService getService() {
            return UartService.this;
        }
    }

    //If characteristic exists, enable notifications for it
    public void enableTxNotifications() {
        if (gatt == null) return;
        BluetoothGattService uartService = gatt.getService(UartService.uartService);
        if (uartService == null) {
            broadcastAction("com.zalnenor.kareta.can.DEVICE_DOES_NOT_SUPPORT_UART");
            return;
        }
        BluetoothGattCharacteristic txChar = uartService.getCharacteristic(UartService.uartTxCharacteristic);
        if (txChar == null) {
            broadcastAction("com.zalnenor.kareta.can.DEVICE_DOES_NOT_SUPPORT_UART");
            return;
        }
        // Both steps are needed. setCharacteristicNotification routes incoming notifications to
        // onCharacteristicChanged on this side, and the descriptor write tells the peripheral to
        // send them.
        gatt.setCharacteristicNotification(txChar, true);
        BluetoothGattDescriptor descriptor = txChar.getDescriptor(clientConfigDescriptor);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    public int getConnectionState() {
        return connectionState;
    }

    public String getDeviceName() {
        if (device != null)
            return device.getName();
        else
            return ToastUtil.getString(R.string.unknown_device);
    }

    /**
     * Writes the whole array as one characteristic value. With gatt null nothing is sent and
     * nothing is broadcast, while a peripheral without the UART service or RX characteristic
     * produces DEVICE_DOES_NOT_SUPPORT_UART.
     */
    public void sendData(byte[] data) {
        if (gatt == null) return;
        BluetoothGattService uartService = gatt.getService(UartService.uartService);
        if (uartService == null) {
            broadcastAction("com.zalnenor.kareta.can.DEVICE_DOES_NOT_SUPPORT_UART");
            return;
        }
        //If the RX characteristic exists, write the data to it
        BluetoothGattCharacteristic rxChar = uartService.getCharacteristic(UartService.uartRxCharacteristic);
        if (rxChar == null) {
            broadcastAction("com.zalnenor.kareta.can.DEVICE_DOES_NOT_SUPPORT_UART");
            return;
        }
        rxChar.setValue(data);
        gatt.writeCharacteristic(rxChar);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    // Disconnect if service unbound
    @Override
    public boolean onUnbind(Intent intent) {
        // This only disconnects: gatt is neither closed nor cleared, so a later disconnect() still
        // closes it.
        if (gatt != null)
            gatt.disconnect();
        return super.onUnbind(intent);
    }

    // Release the GATT client when the last client has gone
    @Override
    public void onDestroy() {
        close();
        super.onDestroy();
    }
}
