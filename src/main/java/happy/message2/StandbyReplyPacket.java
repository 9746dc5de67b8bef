/*
 * Reads four consecutive ints from offset through offset + 15, filling first to fourth in order;
 * their total width of 16 is SIZE.
 */
package happy.message2;

class StandbyReplyPacket {
    public int first;
    public int second;
    public int third;
    public int fourth;

    public static int SIZE = 16;

    public void parse(byte[] data, int offset, int length) {
        first = ByteUtil.readInt(data, offset + 0);
        second = ByteUtil.readInt(data, offset + 4);
        third = ByteUtil.readInt(data, offset + 8);
        fourth = ByteUtil.readInt(data, offset + 12);
    }
}
