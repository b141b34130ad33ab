/*
 * Holds one CAN frame description: a 32-bit id plus eight single-byte fields. It converts to a
 * 12-byte little-endian record for the device, to a JSON object, and back from JSON. ModelSettings
 * keeps one frame for the key and one for each light, and serialises them through these methods.
 */
package car.can;

import org.json.JSONException;
import org.json.JSONObject;

public class CanFrame
{
    private int canId;
    private byte dlc;
    private byte startByte;
    private byte mask;
    private byte flags;
    private byte mode;
    private byte period;
    private byte periodShort;
    private byte extra;
    
    public CanFrame(int canId, byte dlc, byte startByte, byte mask, byte flags, byte mode,
        byte period, byte periodShort, byte extra)
    {
        this.canId = canId;
        this.dlc = dlc;
        this.startByte = startByte;
        this.mask = mask;
        this.flags = flags;
        this.mode = mode;
        this.period = period;
        this.periodShort = periodShort;
        this.extra = extra;
    }

    /**
     * Copies all nine fields into a new frame; every field is a primitive, so nothing is shared
     * with the source.
     */
    @Override
    public CanFrame clone()
    {
        return new CanFrame(getCanId(), getDlc(), getStartByte(), getMask(),
            getFlags(), getMode(), getPeriod(), getPeriodShort(), getExtra());
    }

    public int getCanId()
    {
        return canId;
    }

    public byte getDlc()
    {
        return dlc;
    }
    
    public byte getFlags()
    {
        return flags;
    }
    
    public byte getMask()
    {
        return mask;
    }

    public byte getMode()
    {
        return mode;
    }

    public byte getPeriod()
    {
        return period;
    }

    public byte getPeriodShort()
    {
        return periodShort;
    }
    
    public byte getExtra()
    {
        return extra;
    }

    public byte getStartByte()
    {
        return startByte;
    }
    
    /**
     * The layout is four id bytes, low byte first, then dlc, startByte, mask, flags, mode, period,
     * periodShort and extra. For example, id 0x2F0 gives F0 02 00 00 followed by the eight field
     * bytes, 12 bytes in total.
     */
    public byte[] toBytes()
    {
        ByteWriter writer = new ByteWriter();
        
        writer.setByteOrder(1);
        writer.writeInt(getCanId());
        writer.writeByte(getDlc());
        writer.writeByte(getStartByte());
        writer.writeByte(getMask());
        writer.writeByte(getFlags());
        writer.writeByte(getMode());
        writer.writeByte(getPeriod());
        writer.writeByte(getPeriodShort());
        writer.writeByte(getExtra());
        
        return writer.toByteArray();
    }

    /**
     * Byte fields go into JSON as signed values, so a stored 0xFF appears as -1, and the JSON
     * constructor's byte cast turns it back into the same byte. Returns null if a put throws.
     */
    public JSONObject toJson()
    {
        try 
        {
            JSONObject jObj = new JSONObject();
            jObj.put("can_id", getCanId());
            jObj.put("dlc", getDlc());
            jObj.put("start_byte", getStartByte());
            jObj.put("mask", getMask());
            jObj.put("flags", getFlags());
            jObj.put("mode", getMode());
            jObj.put("period", getPeriod());
            jObj.put("period_short", getPeriodShort());
            jObj.put("extra", getExtra());

            return jObj;
        } 
        catch (JSONException e) 
        {
            return null;
        }
    }

    /**
     * A missing or non-integer key ends parsing at that field and the exception is swallowed. That
     * field and all later ones stay zero, yet the object is still built. A value above 255 keeps
     * only its low 8 bits through the cast.
     */
    public CanFrame(JSONObject data)
    {
        try 
        {
            canId = data.getInt("can_id");
            dlc = (byte) data.getInt("dlc");
            startByte = (byte) data.getInt("start_byte");
            mask = (byte) data.getInt("mask");
            flags = (byte) data.getInt("flags");
            mode = (byte) data.getInt("mode");
            period = (byte) data.getInt("period");
            periodShort = (byte) data.getInt("period_short");
            extra = (byte) data.getInt("extra");
        }
        catch (JSONException e) { }
    }
}
