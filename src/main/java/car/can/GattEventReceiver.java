/*
 * Turns broadcast intents from the UART service into calls on a GattListener: connected,
 * disconnected, incoming bytes and unsupported device. Register it with the filter from
 * getIntentFilter, whose four action strings must match the ones tested in onReceive exactly.
 */
package car.can;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class GattEventReceiver extends BroadcastReceiver
{
    private GattListener listener;

    public GattEventReceiver(GattListener listener)
    {
        this.listener = listener;
    }

    public IntentFilter getIntentFilter() 
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalnenor.kareta.can.ACTION_GATT_CONNECTED");
        // Unlike the other three actions, this one contains an extra "nrfUART" segment, so the
        // sender must use exactly this string.
        intentFilter.addAction("com.zalnenor.kareta.can.nrfUART.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.zalnenor.kareta.can.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.zalnenor.kareta.can.DEVICE_DOES_NOT_SUPPORT_UART");

        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) 
    {
        final String action = intent.getAction();

        // Any other action is ignored. Incoming data is passed on as the EXTRA_DATA byte array,
        // which is null if the intent lacks that extra.
        if (action.equals("com.zalnenor.kareta.can.ACTION_GATT_CONNECTED"))
            listener.onConnected();
        else if (action.equals("com.zalnenor.kareta.can.nrfUART.ACTION_GATT_DISCONNECTED"))
            listener.onDisconnected();
        else if (action.equals("com.zalnenor.kareta.can.ACTION_DATA_AVAILABLE"))
            listener.onDataReceived(intent.getByteArrayExtra("com.zalnenor.kareta.can.EXTRA_DATA"));
        else if (action.equals("com.zalnenor.kareta.can.DEVICE_DOES_NOT_SUPPORT_UART"))
            listener.onUartUnsupported();            
    }
}
