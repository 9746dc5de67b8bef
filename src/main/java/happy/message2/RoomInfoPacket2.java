/*
 * Reads a fixed 44-byte record: six ints at offsets 0 to 20 and a 20-byte block at 24.
 */
package happy.message2;

class RoomInfoPacket2 {
    public int intAt0;
    public int intAt4;
    public int intAt8;
    public int intAt12;
    public int intAt16;
    public int intAt20;
    public byte[] bytesAt24;

    RoomInfoPacket2() {
        bytesAt24 = new byte[20];
    }

    /**
     * length is ignored, so data must hold offset plus 44 bytes.
     */
    public void parse(byte[] data, int offset, int length) {
        intAt0 = ByteUtil.readInt(data, offset + 0);
        intAt4 = ByteUtil.readInt(data, offset + 4);
        intAt8 = ByteUtil.readInt(data, offset + 8);
        intAt12 = ByteUtil.readInt(data, offset + 12);
        intAt16 = ByteUtil.readInt(data, offset + 16);
        intAt20 = ByteUtil.readInt(data, offset + 20);
        System.arraycopy(data, offset + 24, bytesAt24, 0, bytesAt24.length);
    }

    public static int SIZE = 44;
}
