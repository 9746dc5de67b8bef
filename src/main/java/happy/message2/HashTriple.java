/*
 * Copies three 20-byte blocks starting at p, p+20 and p+40 into fixed arrays; size is 60, and b
 * must hold at least p+60 bytes or arraycopy throws.
 */
package happy.message2;

class HashTriple
{
  
  public static int size = 3 * 20;
  
  public byte[] hash1 = new byte[20];
  public byte[] hash2 = new byte[20];
  public byte[] hash3 = new byte[20];
  
  public void parse(byte[] b, int p, int n)
  {
    System.arraycopy(b, p + 00, this.hash1, 0, this.hash1.length);
    System.arraycopy(b, p + 20, this.hash2, 0, this.hash2.length);
    System.arraycopy(b, p + 40, this.hash3, 0, this.hash3.length);
  }
}
