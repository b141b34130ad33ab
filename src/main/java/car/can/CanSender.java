/*
 * Sends commands to the device over the app's UART service, wrapping each payload in a frame of
 * '>', a length byte, the payload and '#'. An enabled flag gates traffic. enable sends the enable
 * command and sets the flag only if that send worked, and disable reverses it. Every other
 * request, raw send included, returns false until the flag is set. There is one shared instance,
 * so the flag is common to all callers.
 */
package car.can;

import com.zalnenor.kareta.can.KaretaApp;

public class CanSender
{
    private static CanSender instance = new CanSender();

    /**
     * Each command is a two-byte ASCII payload and goes through the same framing as settings data.
     */
    private static final byte[] commandEnable = new byte[] {'C', 'T'};
    private static final byte[] commandDisable = new byte[] {'D', 'C'};
    private static final byte[] commandManualTest = new byte[] {'M', 'T'};
    private static final byte[] commandLightLeft = new byte[] {'L', 'F'};
    private static final byte[] commandLightRight = new byte[] {'R', 'G'};
    private static final byte[] commandLightPosLeft = new byte[] {'P', 'L'};
    private static final byte[] commandLightPosRight = new byte[] {'P', 'R'};
    private static final byte[] commandLightPos = new byte[] {'P', 'S'};
    private static final byte[] commandLightStop = new byte[] {'S', 'T'};
    private static final byte[] commandLightReverse = new byte[] {'R', 'V'};
    private static final byte[] commandLightFog = new byte[] {'F', 'G'};
    private static final byte[] commandManualTestExit = new byte[] {'E', 'X'};
    private static final byte[] commandWriteSettings = new byte[] {'D', 'W'};
    private static final byte[] commandRY = new byte[] {'R', 'Y'};
    private static final byte[] commandKey = new byte[] {'K', 'Y'};
    
    /**
     * Starts false and changes only through enable, disable or a direct setEnabled.
     */
    private Boolean enabled = false;
    
    public static CanSender getInstance()
    {
        return instance;
    }

    // Frame layout: '>' <payload length> <payload> '#'
    private Boolean sendFrame(byte[] frame)
    {
        // Example: the enable command becomes '>' 0x02 'C' 'T' '#', five bytes. The length byte
        // keeps only the low 8 bits of the payload length, so a payload over 255 bytes wraps.
        ByteWriter writer = new ByteWriter();

        writer.writeByte('>');
        writer.writeByte(frame.length);
        writer.writeBytes(frame);
        writer.writeByte('#');
        
        try
        {
            // A null service yields false without sending, and so does any exception thrown during
            // the send.
            if (KaretaApp.getInstance().getUartService() != null)
            {
                KaretaApp.getInstance().getUartService().sendData(writer.toByteArray());
                // Blocks the calling thread for 200 ms after each send, so consecutive frames are
                // spaced at least that far apart.
                Thread.sleep(200);

                return true;
            }
        }
        catch (Exception e) { }
        
        return false;
    }
    
    private Boolean sendIfConnected(byte[] data)
    {
        if (!isEnabled())
            return false;
        
        return sendFrame(data);
    }
    
    public Boolean enable()
    {
        // When already enabled, returns true without sending the command again.
        if (!isEnabled())
        {
            boolean success = sendFrame(commandEnable);
            
            // After a failed send the flag stays false, so later requests keep returning false.
            if (success)
                setEnabled(true);
            
            return success;
        }
        
        return true;
    }
    
    public Boolean disable()
    {
        // When already disabled, returns true without sending. If the disable send fails, the flag
        // stays true.
        if (isEnabled())
        {
            boolean success = sendFrame(commandDisable);
            
            if (success)
                setEnabled(false);
            
            return success;
        }
        
        return true;
    }
    
    public Boolean requestManualTest()
    {
        return sendIfConnected(commandManualTest);
    }
    
    public Boolean requestManualTestExit()
    {
        return sendIfConnected(commandManualTestExit);
    }
    
    public Boolean isEnabled() 
    {
        return enabled;
    }

    /**
     * Sends the payload framed as given, and only while enabled.
     */
    public Boolean send(byte[] data)
    {
        return sendIfConnected(data);
    }

    /**
     * Changes the flag without sending anything, so this flag and the device's state can disagree.
     */
    public void setEnabled(Boolean enabled)
    {
        this.enabled = enabled;
    }
    
    public Boolean requestWriteSettings()
    {
        return sendIfConnected(commandWriteSettings);
    }
    
    public Boolean requestKey()
    {
        return sendIfConnected(commandKey);
    }
    
    public Boolean requestLightFog()
    {
        return sendIfConnected(commandLightFog);
    }
    
    public Boolean requestLightLeft()
    {
        return sendIfConnected(commandLightLeft);
    }
    
    public Boolean requestLightPos()
    {
        return sendIfConnected(commandLightPos);
    }
    
    public Boolean requestLightPosLeft()
    {
        return sendIfConnected(commandLightPosLeft);
    }
    
    public Boolean requestLightPosRight()
    {
        return sendIfConnected(commandLightPosRight);
    }
    
    public Boolean requestLightReverse()
    {
        return sendIfConnected(commandLightReverse);
    }
    
    public Boolean requestLightRight()
    {
        return sendIfConnected(commandLightRight);
    }
    
    public Boolean requestLightStop()
    {
        return sendIfConnected(commandLightStop);
    }
    
    public Boolean requestRY()
    {
        return sendIfConnected(commandRY);
    }
}
