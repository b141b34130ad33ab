package car.can;

import com.zalnenor.kareta.can.KaretaApp;

/**
 * Singleton that wraps commands in frames and sends them through the app's UART service.
 */
public class CanSender
{
    private static CanSender instance = new CanSender();

    /**
     * Each command is a two-character ASCII code sent as the frame payload.
     */
    private static final byte[] commandEnable = new byte[] {'C', 'T'};
    private static final byte[] commandDisable = new byte[] {'D', 'C'};
    private static final byte[] commandStatus = new byte[] {'M', 'T'};
    private static final byte[] commandLightFlags = new byte[] {'L', 'F'};
    private static final byte[] commandBlock8 = new byte[] {'R', 'G'};
    private static final byte[] commandBlock5 = new byte[] {'P', 'L'};
    private static final byte[] commandBlock6 = new byte[] {'P', 'R'};
    private static final byte[] commandBlock4 = new byte[] {'P', 'S'};
    private static final byte[] commandBlock9 = new byte[] {'S', 'T'};
    private static final byte[] commandBlock7 = new byte[] {'R', 'V'};
    private static final byte[] commandBlock3 = new byte[] {'F', 'G'};
    private static final byte[] commandExtended = new byte[] {'E', 'X'};
    private static final byte[] commandBlock1 = new byte[] {'D', 'W'};
    private static final byte[] commandBlock10 = new byte[] {'R', 'Y'};
    private static final byte[] commandBlock2 = new byte[] {'K', 'Y'};
    
    /**
     * Tracks whether the enable command was accepted; most sends are dropped while it is false.
     */
    private Boolean enabled = false;
    
    public static CanSender getInstance()
    {
        return instance;
    }

    // Frame layout: '>' <payload length> <payload> '#'
    private Boolean sendFrame(byte[] frame)
    {
        ByteWriter writer = new ByteWriter();

        writer.writeByte('>');
        writer.writeByte(frame.length);
        writer.writeBytes(frame);
        writer.writeByte('#');
        
        try
        {
            if (KaretaApp.getInstance().getUartService() != null)
            {
                KaretaApp.getInstance().getUartService().sendData(writer.toByteArray());
                // The 200 ms pause after each frame spaces out consecutive sends; a full settings
                // upload of eleven frames takes over two seconds.
                Thread.sleep(200);

                return true;
            }
        }
        catch (Exception e) { }
        
        return false;
    }
    
    /**
     * Drops data silently unless enable has succeeded first.
     */
    private Boolean sendIfConnected(byte[] data)
    {
        if (!isEnabled())
            return false;
        
        return sendFrame(data);
    }
    
    /**
     * Enable and disable bypass the enabled check and change state only when the frame was handed
     * to the service.
     */
    public Boolean enable()
    {
        if (!isEnabled())
        {
            boolean success = sendFrame(commandEnable);
            
            if (success)
                setEnabled(true);
            
            return success;
        }
        
        return true;
    }
    
    public Boolean disable()
    {
        if (isEnabled())
        {
            boolean success = sendFrame(commandDisable);
            
            if (success)
                setEnabled(false);
            
            return success;
        }
        
        return true;
    }
    
    public Boolean requestStatus()
    {
        return sendIfConnected(commandStatus);
    }
    
    public Boolean requestExtendedStatus()
    {
        return sendIfConnected(commandExtended);
    }
    
    public Boolean isEnabled() 
    {
        return enabled;
    }

    public Boolean send(byte[] data)
    {
        return sendIfConnected(data);
    }

    public void setEnabled(Boolean enabled)
    {
        this.enabled = enabled;
    }
    
    public Boolean requestBlock1()
    {
        return sendIfConnected(commandBlock1);
    }
    
    public Boolean requestBlock2()
    {
        return sendIfConnected(commandBlock2);
    }
    
    public Boolean requestBlock3()
    {
        return sendIfConnected(commandBlock3);
    }
    
    public Boolean requestLightFlags()
    {
        return sendIfConnected(commandLightFlags);
    }
    
    public Boolean requestBlock4()
    {
        return sendIfConnected(commandBlock4);
    }
    
    public Boolean requestBlock5()
    {
        return sendIfConnected(commandBlock5);
    }
    
    public Boolean requestBlock6()
    {
        return sendIfConnected(commandBlock6);
    }
    
    public Boolean requestBlock7()
    {
        return sendIfConnected(commandBlock7);
    }
    
    public Boolean requestBlock8()
    {
        return sendIfConnected(commandBlock8);
    }
    
    public Boolean requestBlock9()
    {
        return sendIfConnected(commandBlock9);
    }
    
    public Boolean requestBlock10()
    {
        return sendIfConnected(commandBlock10);
    }
}
