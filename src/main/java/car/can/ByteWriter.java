/*
 * Appends bytes and 32-bit ints into a byte array and tracks the next write offset in position.
 * Each write that doesn't fit grows the array to exactly the size needed. Callers set the byte
 * order before writing ints and take the result with toByteArray, which returns the backing array
 * itself.
 */
package car.can;

public class ByteWriter
{
    private byte[] buffer;
    private int position;
    private int byteOrder;

    public ByteWriter()
    {
        this(new byte[0]);
    }

    /**
     * Grows only to position + add, so every write that overflows reallocates and copies; no spare
     * capacity is kept.
     */
    private void ensureCapacity(int add)
    {
        if (position + add > buffer.length)
            resize(position + add);
    }

    public byte[] toByteArray()
    {
        // Returns the internal array itself. For a writer started empty and never reset, its
        // length equals the number of bytes written.
        return buffer;
    }

    public void reset()
    {
        // Rewinds without clearing or shrinking the buffer, so old bytes beyond the next writes
        // stay in toByteArray.
        position = 0;
        byteOrder = 0;
    }

    public void setByteOrder(int newByteOrder)
    {
        byteOrder = newByteOrder;
    }

    public void resize(int newSize)
    {
        if (newSize != buffer.length)
        {
            byte[] result = new byte[newSize];

            System.arraycopy(buffer, 0, result, 0, Math.min(buffer.length, newSize));
            buffer = result;

            // Shrinking below the write offset clamps the offset, so later writes stay inside the
            // array.
            if (position > newSize)
                position = newSize;
        }
    }

    public void writeBytes(byte[] src)
    {
        writeBytesRange(src, 0, src.length);
    }

    public void writeBytesRange(byte[] src, int srcOffset, int count)
    {
        if (count == 0)
            return;

        ensureCapacity(count);

        System.arraycopy(src, srcOffset, buffer, position, count);
        position += count;
    }

    public void writeByte(int b)
    {
        ensureCapacity(1);
        buffer[position++] = (byte)b;
    }

    // byte order 1 writes little-endian, anything else big-endian
    public void writeInt(int i)
    {
        ensureCapacity(4);

        // Example: 0x12345678 with order 1 writes 78 56 34 12; with any other order it writes 12
        // 34 56 78.
        if (byteOrder == 1)
        {
            buffer[position++] = (byte) (i & 0xFF);
            buffer[position++] = (byte) ((i >> 8) & 0xFF);
            buffer[position++] = (byte) ((i >> 16) & 0xFF);
            buffer[position++] = (byte) ((i >>> 24));
        }
        else
        {
            buffer[position++] = (byte) (i >>> 24);
            buffer[position++] = (byte) ((i >> 16) & 0xFF);
            buffer[position++] = (byte) ((i >> 8) & 0xFF);
            buffer[position++] = (byte) (i & 0xFF);
        }
    }

    public ByteWriter(byte[] buffer)
    {
        this.buffer = buffer;
        reset();
    }
}
