/*
 * Checks, with no device attached, the bytes that the CAN classes build and the results that two
 * activity result contracts parse. ByteWriter, CanFrame and ModelSettings are given fixed inputs
 * and compared byte by byte. DeviceRegistry is filled with devices from the Robolectric default
 * Bluetooth adapter. The contracts are given hand-built Intents. The tests share no state except
 * the registry, which is a shared instance and so is cleared before use.
 */
package com.zalnenor.kareta.can;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import app.activity.contract.MultiplePermissionsContract;
import app.activity.contract.StartActivityForResultContract;

import car.can.ByteWriter;
import car.can.CanFrame;
import car.can.DeviceRegistry;
import car.can.ModelSettings;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The byte layouts sent to the CAN interface, the scan list and the result contracts. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void byteWriterOrdersAndGrows() {
        ByteWriter writer = new ByteWriter();
        writer.writeInt(0x12345678);
        // After setByteOrder(1) the same int comes out reversed, as 78 56 34 12, so the first
        // write is big-endian and the second is little-endian.
        writer.setByteOrder(1);
        writer.writeInt(0x12345678);
        // Only the low byte of 0x1FF is kept, which gives 0xFF. The empty array adds nothing, so
        // the expected result is exactly nine bytes.
        writer.writeByte(0x1FF);
        writer.writeBytes(new byte[0]);
        assertArrayEquals(new byte[] {0x12, 0x34, 0x56, 0x78, 0x78, 0x56, 0x34, 0x12, (byte) 0xFF}, writer.toByteArray());
    }

    @Test
    public void frameAndSettingsLayouts() {
        CanFrame frame = new CanFrame(0x123, (byte) 8, (byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6, (byte) 7);
        // A frame serializes to 12 bytes: the id 0x123 as four little-endian bytes (23 01 00 00),
        // then the byte 8, then the seven data bytes in order.
        assertArrayEquals(new byte[] {0x23, 0x01, 0, 0, 8, 1, 2, 3, 4, 5, 6, 7}, frame.toBytes());
        CanFrame[] frames = new CanFrame[9];
        for (int i = 0; i < 9; i++) {
            frames[i] = new CanFrame(i, (byte) 8, (byte) i, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        }
        // The nine frames have ids 0 to 8, so the first serialized byte of each frame shows its
        // position in the output.
        ModelSettings settings = new ModelSettings((byte) 1, (byte) 2, (byte) 3, (byte) 4, frames[0], frames[1],
                frames[2], frames[3], frames[4], frames[5], frames[6], frames[7], frames[8]);
        // With false, only the four leading bytes are written. With true, the nine 12-byte frames
        // follow, giving 4 + 108 = 112 bytes, with frame i starting at offset 4 + 12 * i.
        assertArrayEquals(new byte[] {1, 2, 3, 4}, settings.toBytes(false));
        byte[] all = settings.toBytes(true);
        assertEquals(4 + 9 * 12, all.length);
        for (int i = 0; i < 9; i++) {
            assertEquals(i, all[4 + 12 * i]);
        }
        // A frame rebuilt from its own JSON is expected to report 4 from getMode and 7 from
        // getExtra.
        CanFrame reloaded = new CanFrame(frame.toJson());
        assertEquals(4, reloaded.getMode());
        assertEquals(7, reloaded.getExtra());
    }

    @Test
    public void registryKeepsOneEntryPerAddress() {
        // getInstance returns a shared registry, so clear() is needed for the size and index
        // checks below to hold.
        DeviceRegistry registry = DeviceRegistry.getInstance();
        registry.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        registry.addOrUpdate(adapter.getRemoteDevice("00:11:22:33:44:55"), -70);
        registry.addOrUpdate(adapter.getRemoteDevice("00:11:22:33:44:66"), -50);
        // When the same address arrives again, its entry is updated rather than added. The size
        // stays 2, the first-added device stays at index 0, and its RSSI becomes the latest value,
        // -60.
        registry.addOrUpdate(adapter.getRemoteDevice("00:11:22:33:44:55"), -60);
        assertEquals(2, registry.size());
        assertEquals("00:11:22:33:44:55", registry.getDevice(0).getDevice().getAddress());
        assertEquals(-60, registry.getDevice(0).getRssi());
    }

    @Test
    public void resultContractsParseResults() {
        Intent granted = new Intent()
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[] {"a", "b"})
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[] {0, -1});
        // The grant results are paired with the permission names in order: 0 maps to true and -1
        // maps to false.
        Map result = new MultiplePermissionsContract().parseResult(Activity.RESULT_OK, granted);
        assertEquals(2, result.size());
        assertEquals(true, result.get("a"));
        assertEquals(false, result.get("b"));
        // A cancelled result, or an OK result that lacks the grant-results extra, yields an empty
        // map with no partial entries.
        assertTrue(new MultiplePermissionsContract().parseResult(Activity.RESULT_CANCELED, granted).isEmpty());
        assertTrue(new MultiplePermissionsContract().parseResult(Activity.RESULT_OK, new Intent()
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[] {"a"})).isEmpty());

        Intent data = new Intent("x");
        // The contract passes through both the result code and the very same Intent instance,
        // which is why the check uses == rather than equals.
        ActivityResult passed = new StartActivityForResultContract().parseResult(7, data);
        assertEquals(7, passed.getResultCode());
        assertTrue(passed.getData() == data);
    }
}
