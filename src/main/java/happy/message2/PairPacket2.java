/*
 * Reads two ints at offsets 0 and 4, making an 8-byte record.
 */
package happy.message2;

class PairPacket2 {
    public int first;
    public int second;

    public void parse(byte[] data, int offset, int length) {
        first = ByteUtil.readInt(data, offset + 0);
        second = ByteUtil.readInt(data, offset + 4);
    }

    public static int SIZE = 8;
}
