/*
 * Pairs a Bluetooth device with its latest signal strength, which DeviceRegistry updates when the
 * same address is seen again.
 */
package car.can;

import android.bluetooth.BluetoothDevice;

public class ScannedDevice 
{
    private BluetoothDevice device;
    private int rssi;

    public ScannedDevice(BluetoothDevice device, int rssi)
    {
        this.device = device;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice()
	{
		return device;
	}

    public int getRssi()
	{
		return rssi;
	}

    /**
     * Unboxes the argument, so passing null throws a NullPointerException.
     */
    public void setRssi(Integer rssi)
    {
        this.rssi = rssi;
    }
}
