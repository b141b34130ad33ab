/*
 * Callbacks that GattEventReceiver invokes for each UART service broadcast.
 */
package car.can;

public interface GattListener 
{
    public void onConnected();
    public void onDisconnected();
    public void onDataReceived(byte[] buffer);
    public void onUartUnsupported();
}
