package car.can;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Forwards bind and unbind events of the UART service to the given listener.
 */
public class UartServiceConnection implements ServiceConnection
{
    private ServiceConnection listener;
    
    public UartServiceConnection(ServiceConnection listener)
    {
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder rawBinder) 
    {
        // The component name is passed along with the binder, unchanged.
        listener.onServiceConnected(name, rawBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) 
    {
        listener.onServiceDisconnected(name);
    }
}
