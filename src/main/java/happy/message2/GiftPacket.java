/*
 * Reads a fixed 36-byte record: ints at offsets 0 and 4, a 20-byte block at 8, and ints at 28 and
 * 32.
 */
package happy.message2;

public class GiftPacket {
    public int intAt0;
    public int intAt4;
    public byte[] bytesAt8;
    public int intAt28;
    public int intAt32;

    public GiftPacket() {
        bytesAt8 = new byte[20];
    }

    /**
     * length is ignored, so data needs at least offset plus 36 bytes.
     */
    public void parse(byte[] data, int offset, int length) {
        intAt0 = ByteUtil.readInt(data, offset + 0);
        intAt4 = ByteUtil.readInt(data, offset + 4);
        System.arraycopy(data, offset + 8, bytesAt8, 0, bytesAt8.length);
        intAt28 = ByteUtil.readInt(data, offset + 28);
        intAt32 = ByteUtil.readInt(data, offset + 32);
    }

    public static int SIZE = 36;
}
