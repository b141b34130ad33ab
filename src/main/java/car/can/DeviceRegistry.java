/*
 * Collects Bluetooth devices found during a scan in discovery order, one entry per hardware
 * address, through one shared instance. Seeing an address again updates its RSSI in place instead
 * of adding a duplicate.
 */
package car.can;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

public class DeviceRegistry
{
    private static DeviceRegistry instance = new DeviceRegistry();
    private ArrayList devices = null;

    private DeviceRegistry()
    {
        devices = new ArrayList();
    }

    /**
     * Matches on the address string, so two different BluetoothDevice objects with the same
     * address count as one entry.
     */
    private int indexOfDevice(BluetoothDevice device)
    {
        for (int i = 0; i < devices.size(); i++)
            if (((ScannedDevice)devices.get(i)).getDevice().getAddress().equals(device.getAddress()))
                return i;

        return -1;
    }

    public static DeviceRegistry getInstance()
    {
        return instance;
    }

    public void addOrUpdate(BluetoothDevice device, int rssi)
    {
        int index = indexOfDevice(device);

        // An update keeps the device at its existing index, so list positions stay stable until
        // clear.
        if (index != -1)
            ((ScannedDevice)devices.get(index)).setRssi(rssi);
        else
            devices.add(new ScannedDevice(device, rssi));
    }

    public ScannedDevice getDevice(int index)
    {
        return (ScannedDevice)devices.get(index);
    }

    public int size()
    {
        return devices.size();
    }

    public void clear()
    {
        devices.clear();
    }
}
