/*
 * Reads 14 little-endian longs (size 112 bytes) from offset p: four into value1 to value4, then
 * ten into values starting at p+32, the last at p+104.
 */
package happy.message2;

class LongRecord
{
  
  public static int size = 8 * 14;
  
  public long value1, value2, value3, value4;
  public long[] values = new long[10];
  
  public void parse(byte[] b, int p, int n)
  {
    this.value1 = ByteUtil.readLong(b, 0 + p);
    this.value2 = ByteUtil.readLong(b, 8 + p);
    this.value3 = ByteUtil.readLong(b, 16 + p);
    this.value4 = ByteUtil.readLong(b, 24 + p);
    
    for (int i = 0; i < 10; ++i)
    {
      this.values[i] = ByteUtil.readLong(b, 32 + p + i * 8);
    }
  }
}
