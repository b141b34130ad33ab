package car.can;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Forwards bind and unbind events of the UART service to the given service object.
 */
public class UartServiceConnection implements ServiceConnection
{
    private UartService service;
    
    public UartServiceConnection(UartService service)
    {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder rawBinder) 
    {
        // The component name is passed along with the binder, unchanged.
        service.attachBinder(name, rawBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) 
    {
        service.detachBinder(name);
    }
}
