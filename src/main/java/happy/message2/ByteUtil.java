/*
 * Helpers that read and write ints and longs least-significant byte first and copy byte arrays at
 * an offset in a buffer, used by the fixed-layout record classes.
 */
package happy.message2;

@SuppressWarnings("unused")
public class ByteUtil
{
  
  private static String structName = "com.happy88.Struct";
  
  // little-endian 32-bit read
  static int readInt(byte[] p, int pos)
  {
    // The byte at pos is least significant: bytes 01 00 00 00 give 1 and 00 01 00 00 give 256.
    // When the bounds test fails, 0 is returned.
    int v = 0;
    if (pos + 3 < p.length)
    {
      v |= p[pos + 3] & 0xFF;
      v <<= 8;
      v |= p[pos + 2] & 0xFF;
      v <<= 8;
      v |= p[pos + 1] & 0xFF;
      v <<= 8;
      v |= p[pos + 0] & 0xFF;
      
    }
    return v;
  }
  
  /**
   * Writes bytes in the same order readInt reads them, so a write then a read at one offset
   * round-trips; returns false and writes nothing when the bounds test fails.
   */
  static boolean writeInt(int value, byte[] buffer, int offset)
  {
    boolean b;
    
    if (offset + 3 >= buffer.length)
    {
      b = false;
    }
    else
    {
      buffer[offset + 3] = (byte) ((value >> 24) & 0xFF);
      buffer[offset + 2] = (byte) ((value >> 16) & 0xFF);
      buffer[offset + 1] = (byte) ((value >> 8) & 0xFF);
      buffer[offset + 0] = (byte) (value & 0xFF);
      b = true;
    }
    
    return b;
  }
  
  /**
   * Returns false for a null value; otherwise copies all of value at offset and returns true, and
   * System.arraycopy throws if it does not fit.
   */
  static boolean copyBytes(byte[] value, byte[] buffer, int offset)
  {
    boolean b = false;
    if (value == null)
    {
      b = false;
    }
    else
    {
      
      if (value.length + offset < buffer.length && buffer.length - offset <= 0)
      {
        b = false;
      }
      else
      {
        System.arraycopy(value, 0, buffer, offset, value.length);
        b = true;
      }
      
    }
    
    return b;
  }
  
  /**
   * Eight bytes, least significant first as in readInt; 0 is returned when the bounds test fails,
   * so a stored 0 and a failed read look the same.
   */
  static long readLong(byte[] p, int pos)
  {
    long v = 0;
    if (pos + 7 >= p.length)
    {
      v = 0L;
    }
    else
    {
      v |= p[pos + 7] & 0xFF;
      v <<= 8;
      v |= p[pos + 6] & 0xFF;
      v <<= 8;
      v |= p[pos + 5] & 0xFF;
      v <<= 8;
      v |= p[pos + 4] & 0xFF;
      v <<= 8;
      v |= p[pos + 3] & 0xFF;
      v <<= 8;
      v |= p[pos + 2] & 0xFF;
      v <<= 8;
      v |= p[pos + 1] & 0xFF;
      v <<= 8;
      v |= p[pos + 0] & 0xFF;
    }
    
    return v;
  }
}
