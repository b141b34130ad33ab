/*
 * Shows each entry of the shared DeviceRegistry as a row with the Bluetooth name, address and
 * signal strength. Count and items are read from the registry on each call, so
 * notifyDataSetChanged after a registry change is enough to refresh the list.
 */
package car.can;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnenor.kareta.can.R;

public class DeviceListAdapter extends BaseAdapter
{
    private final Activity activity;

    public DeviceListAdapter(Activity activity) 
    {
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        return DeviceRegistry.getInstance().size();
    }

    @Override
    public Object getItem(int position) 
    {
        return DeviceRegistry.getInstance().getDevice(position);
    }

    @Override
    public long getItemId(int position) 
    {
        // The position doubles as the id, so ids follow registry order and change after clear.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) 
    {
        View rowView = activity.getLayoutInflater().inflate(R.layout.list_item_device, null, true);
        // Rows read the registry at the position the list asks for. The RSSI shown below is cast
        // to byte, keeping only its low 8 bits as a signed value.
        ScannedDevice scannedDevice = DeviceRegistry.getInstance().getDevice(position);

        String deviceName = scannedDevice.getDevice().getName();

        // A device that reports no name is shown with the localized unknown-device string.
        if (deviceName == null)
            deviceName = ToastUtil.getString(R.string.device_unknown);

        ((TextView) rowView.findViewById(R.id.textViewDeviceName)).setText(deviceName);
        ((TextView) rowView.findViewById(R.id.textViewDeviceAddress)).setText(scannedDevice.getDevice().getAddress());
        ((TextView) rowView.findViewById(R.id.textViewRssi)).setText(String.valueOf((byte)scannedDevice.getRssi()) + " dBm");

        return rowView;
    }
}
