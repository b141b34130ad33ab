package core;

import android.content.ComponentName;
import android.os.IBinder;

/**
 * Receives the bind and unbind events that a UartServiceConnection forwards.
 */
public interface ServiceConnectionListener
{
    public void onServiceConnected(ComponentName name, IBinder service);
    public void onServiceDisconnected(ComponentName name);
}
