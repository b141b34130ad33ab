/*
 * Scans for Bluetooth LE devices named Kareta_BLE, lists them, and returns the chosen device's
 * address to its caller. onCreate checks permissions, BLE support and an adapter, and finishes
 * early if any is missing; otherwise it clears the shared DeviceRegistry and starts a scan. Scan
 * callbacks are moved to the UI thread, where matching devices go into the registry and the list
 * is told to refresh. startScan and stopScan share the scanning flag, and stopScan checks its
 * adapter and views for null because onPause, onStop and onDestroy can run after an early finish,
 * before those fields are set.
 */
package com.zalnenor.kareta.can;

import car.can.DeviceListAdapter;
import car.can.DeviceRegistry;
import car.can.ScannedDevice;
import car.can.ToastUtil;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

// Activity pour scanner et choisir un périphérique Bluetooth-LE
public class DeviceSelectActivity extends AppCompatActivity {
    private BluetoothAdapter bluetoothAdapter = null;
    /**
     * Holds the scan timeout. It is created only after all checks in onCreate pass.
     */
    private Handler handler = null;
    /**
     * True between startScan and stopScan; the scan button reads it to choose which of the two to
     * call.
     */
    private Boolean scanning = false;
    private TextView statusText = null;
    private Button scanButton = null;
    private DeviceListAdapter adapter = null;

    /**
     * The same callback object has to be given to both startLeScan and stopLeScan for the stop to
     * take effect, so it is kept in a field.
     */
    private BluetoothAdapter.LeScanCallback scanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
                    // The callback can arrive off the main thread, so the registry update and the
                    // list refresh run on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A device with a null or different name, or with a classic or
                            // dual-mode type, is ignored.
                            if (!"Kareta_BLE".equals(device.getName()) || device.getType() != BluetoothDevice.DEVICE_TYPE_LE)
                                return;

                            DeviceRegistry.getInstance().addOrUpdate(device, rssi);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            };

    // Scanner auto-stopper pour 10 secondes
    private void startScan() {
        // Each start posts its own 10000 ms timeout after cancelling the earlier one, so a restart
        // always scans for the full time.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScan();
            }
        }, 10000);

        // The flag is set before the scan starts, so a tap on the button during the scan is
        // treated as a stop.
        scanning = true;
        bluetoothAdapter.startLeScan(scanCallback);
        statusText.setText(R.string.deviceselect_action_stop);
        statusText.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.background_material_dark));
        statusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Light));

        scanButton.setText(R.string.deviceselect_scanning);
        Drawable buttonDrawable = ContextCompat.getDrawable(scanButton.getContext(), R.drawable.ic_action_stop);
        scanButton.setCompoundDrawablesWithIntrinsicBounds(null, buttonDrawable, null, null);
    }

    private void stopScan() {
        scanning = false;
        if (bluetoothAdapter != null)
            bluetoothAdapter.stopLeScan(scanCallback);

        if (statusText != null) {
            statusText.setText(R.string.deviceselect_action_start);
            statusText.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.overlay_light_50));
            statusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Dark));
        }

        if (scanButton != null) {
            scanButton.setText(R.string.deviceselect_action);
            Drawable buttonDrawable = ContextCompat.getDrawable(scanButton.getContext(), R.drawable.ic_action_search);
            scanButton.setCompoundDrawablesWithIntrinsicBounds(null, buttonDrawable, null, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceselect);

        // Vérifier permissions
        if (!KaretaApp.getInstance().hasAllPermissions()) {
            finish();
            return;
        }

        // Vérifier BLE compatibilité
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtil.showToast(R.string.ble_not_supported, Toast.LENGTH_SHORT);
            finish();
            return;
        }

        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            ToastUtil.showToast(R.string.ble_not_supported, Toast.LENGTH_SHORT);
            finish();
            return;
        }

        statusText = (TextView) findViewById(R.id.statusText);
        handler = new Handler();

        // The registry is a shared instance and may still hold devices from an earlier visit, so
        // it is emptied before the list is bound to it.
        DeviceRegistry.getInstance().clear();
        adapter = new DeviceListAdapter(DeviceSelectActivity.this);
        ListView deviceListView = (ListView) findViewById(R.id.deviceListView);
        deviceListView.setAdapter(adapter);
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The scan is stopped first so no later callback changes the registry while the
                // chosen entry is read.
                stopScan();

                ScannedDevice device = DeviceRegistry.getInstance().getDevice(position);
                Bundle resultBundle = new Bundle();
                // Only the address string is returned, under the standard extra-device key, not
                // the BluetoothDevice object itself.
                resultBundle.putString("android.bluetooth.device.extra.DEVICE", device.getDevice().getAddress());

                Intent resultIntent = new Intent();
                resultIntent.putExtras(resultBundle);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });

        scanButton = (Button) findViewById(R.id.scanButton);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!scanning) {
                    // Old results are cleared before each new scan, so devices that stopped
                    // advertising drop out of the list.
                    DeviceRegistry.getInstance().clear();
                    adapter.notifyDataSetChanged();
                    startScan();
                } else stopScan();
            }
        });

        // The scan starts at once when the screen opens, without waiting for a tap.
        startScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the scan so it does not keep running in the background.
        // stopScan can run again from onStop and onDestroy; each call just resets the flag and
        // views once more.
        stopScan();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopScan();
    }
}
