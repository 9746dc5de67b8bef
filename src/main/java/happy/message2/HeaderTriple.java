/*
 * Parses three consecutive little-endian ints at offsets p, p+4 and p+8; size is 12 bytes.
 */
package happy.message2;

class HeaderTriple
{
  
  public static int size = 3 << 2;
  
  public int value1, value2, value3;
  
  public void parse(byte[] b, int p, int n)
  {
    this.value1 = ByteUtil.readInt(b, p + 0);
    this.value2 = ByteUtil.readInt(b, p + 4);
    this.value3 = ByteUtil.readInt(b, p + 8);
  }
}
