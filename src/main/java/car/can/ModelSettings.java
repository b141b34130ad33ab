/*
 * Holds one vehicle's CAN settings: a speed byte, a standard/extended byte, two reserved bytes and
 * nine CanFrame entries for the key and each light. toBytes produces a 4-byte header, optionally
 * followed by the nine 12-byte frames. SendConfigTask sends the header and the frames as separate
 * messages in the same order. toJson and the JSON constructor convert to and from the per-model
 * JSON format.
 */
package car.can;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelSettings
{
    private CanFrame key;
    private CanFrame lightLeft;
    private CanFrame lightRight;
    private CanFrame lightPos;
    private CanFrame lightPosLeft;
    private CanFrame lightPosRight;
    private CanFrame lightStop;
    private CanFrame lightReverse;
    private CanFrame lightFog;
    /**
     * Stored as signed bytes, so values 128 to 255 read back as negative numbers in Java.
     */
    private byte canSpeed;
    private byte canStdExt;
    /**
     * The reserved bytes go into toBytes but not into toJson, so settings built from JSON always
     * have them as zero.
     */
    private byte reserved1;
    private byte reserved2;
    
    public ModelSettings(byte canSpeed, byte canStdExt, byte reserved1, byte reserved2,
        CanFrame key, CanFrame lightLeft, CanFrame lightRight, CanFrame lightPos, 
        CanFrame lightPosLeft, CanFrame lightPosRight, CanFrame lightStop, 
        CanFrame lightReverse, CanFrame lightFog)
    {
        this.canSpeed = canSpeed;
        this.canStdExt = canStdExt;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
        this.key = key;
        this.lightLeft = lightLeft;
        this.lightRight = lightRight;
        this.lightPos = lightPos;
        this.lightPosLeft = lightPosLeft;
        this.lightPosRight = lightPosRight;
        this.lightStop = lightStop;
        this.lightReverse = lightReverse;
        this.lightFog = lightFog;
    }

    /**
     * A shallow copy: the nine CanFrame objects are shared with the original rather than cloned.
     */
    @Override
    public ModelSettings clone()
    {
        return new ModelSettings(getCanSpeed(), getCanStdExt(), getReserved1(), getReserved2(),
            getKey(), getLightLeft(), getLightRight(), getLightPos(),
            getLightPosLeft(), getLightPosRight(), getLightStop(),
            getLightReverse(), getLightFog());
    }

    public byte getReserved1()
    {
        return reserved1;
    }

    public byte getReserved2()
    {
        return reserved2;
    }

    public byte getCanSpeed()
    {
        return canSpeed;
    }

    public byte getCanStdExt()
    {
        return canStdExt;
    }

    public CanFrame getLightFog()
    {
        return lightFog;
    }

    public CanFrame getKey()
    {
        return key;
    }

    public CanFrame getLightLeft() 
    {
        return lightLeft;
    }

    public CanFrame getLightPos() 
    {
        return lightPos;
    }

    public CanFrame getLightPosLeft() 
    {
        return lightPosLeft;
    }

    public CanFrame getLightPosRight() 
    {
        return lightPosRight;
    }

    public CanFrame getLightReverse() 
    {
        return lightReverse;
    }

    public CanFrame getLightRight() 
    {
        return lightRight;
    }

    public CanFrame getLightStop() 
    {
        return lightStop;
    }

    /**
     * With writeLights false the result is 4 bytes; with true it is 4 + 9 × 12 = 112 bytes. The
     * frames then follow in the order key, left, right, pos, pos left, pos right, stop, reverse,
     * fog, and none of them may be null.
     */
    public byte[] toBytes(Boolean writeLights) 
    {
        ByteWriter writer = new ByteWriter();

        // Byte order affects only writeInt, which this header never calls; each frame sets its own
        // order inside CanFrame.toBytes.
        writer.setByteOrder(1);
        writer.writeByte(getCanSpeed());
        writer.writeByte(getCanStdExt());
        writer.writeByte(getReserved1());
        writer.writeByte(getReserved2());

        if (writeLights)
        {
            writer.writeBytes(getKey().toBytes());
            writer.writeBytes(getLightLeft().toBytes());
            writer.writeBytes(getLightRight().toBytes());
            writer.writeBytes(getLightPos().toBytes());
            writer.writeBytes(getLightPosLeft().toBytes());
            writer.writeBytes(getLightPosRight().toBytes());
            writer.writeBytes(getLightStop().toBytes());
            writer.writeBytes(getLightReverse().toBytes());
            writer.writeBytes(getLightFog().toBytes());
        }

        return writer.toByteArray();
    }

    /**
     * Keys must match the ones the JSON constructor reads, and the reserved bytes are left out.
     * Returns null if any put throws.
     */
    public JSONObject toJson()
    {
        try 
        {
            JSONObject jObj = new JSONObject();

            jObj.put("can_speed", getCanSpeed());
            jObj.put("can_std_ext", getCanStdExt());
            jObj.put("key", getKey().toJson());
            jObj.put("light_left", getLightLeft().toJson());
            jObj.put("light_right", getLightRight().toJson());
            jObj.put("light_pos", getLightPos().toJson());
            jObj.put("light_pos_left", getLightPosLeft().toJson());
            jObj.put("light_pos_right", getLightPosRight().toJson());
            jObj.put("light_stop", getLightStop().toJson());
            jObj.put("light_reverse", getLightReverse().toJson());
            jObj.put("light_fog", getLightFog().toJson());

            return jObj;
        } 
        catch (JSONException e) 
        {
            return null;
        }
    }

    /**
     * A missing or mistyped key throws, so no settings object is left with null frames.
     */
    public ModelSettings(JSONObject data) throws JSONException
    {
        // Errors inside a frame's own object are not thrown, because CanFrame's JSON constructor
        // swallows them and leaves zeros. The byte cast keeps the low 8 bits, so a speed of 500 is
        // stored as -12.
        canSpeed = (byte) data.getInt("can_speed");
        canStdExt = (byte) data.getInt("can_std_ext");
        key = new CanFrame((JSONObject) data.get("key"));
        lightLeft = new CanFrame((JSONObject) data.get("light_left"));
        lightRight = new CanFrame((JSONObject) data.get("light_right"));
        lightPos = new CanFrame((JSONObject) data.get("light_pos"));
        lightPosLeft = new CanFrame((JSONObject) data.get("light_pos_left"));
        lightPosRight = new CanFrame((JSONObject) data.get("light_pos_right"));
        lightStop = new CanFrame((JSONObject) data.get("light_stop"));
        lightReverse = new CanFrame((JSONObject) data.get("light_reverse"));
        lightFog = new CanFrame((JSONObject) data.get("light_fog"));
    }
}
