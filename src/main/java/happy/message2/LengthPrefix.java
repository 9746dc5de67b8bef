/*
 * Reads one little-endian int at offset p into length; size is 4 bytes.
 */
package happy.message2;

class LengthPrefix
{
  
  public static int size = 4;
  
  public int length = 0;
  
  public void parse(byte[] b, int p, int n)
  {
    this.length = ByteUtil.readInt(b, p + 0);
  }
}
