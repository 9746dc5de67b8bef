/*
 * Fixed 40-byte record: ints at 0, 4 and 8, a 20-byte block at 12, and ints at 32 and 36. parse
 * and toBytes use the same offsets, so a parsed record writes back the same layout.
 */
package happy.message2;

class SessionPacket2 {
    int intAt0;
    int intAt4;
    int intAt8;
    byte[] bytesAt12;
    int intAt32;
    int intAt36;

    public byte[] extraBytes;

    SessionPacket2() {
        bytesAt12 = new byte[20];
        extraBytes = new byte[40];
    }

    public void parse(byte[] data, int offset, int length) {
        intAt0 = ByteUtil.readInt(data, offset + 0);
        intAt4 = ByteUtil.readInt(data, offset + 4);
        intAt8 = ByteUtil.readInt(data, offset + 8);
        System.arraycopy(data, offset + 12, bytesAt12, 0, bytesAt12.length);
        intAt32 = ByteUtil.readInt(data, offset + 32);
        intAt36 = ByteUtil.readInt(data, offset + 36);
    }

    /**
     * The 20-byte block ends at 32, so the last two ints fill bytes 32 to 39 of the 40-byte array.
     */
    public byte[] toBytes() {
        byte[] data = new byte[SIZE];
        ByteUtil.writeInt(intAt0, data, 0);
        ByteUtil.writeInt(intAt4, data, 4);
        ByteUtil.writeInt(intAt8, data, 8);
        ByteUtil.copyBytes(bytesAt12, data, 12);
        ByteUtil.writeInt(intAt32, data, 32);
        ByteUtil.writeInt(intAt36, data, 36);
        return data;
    }

    public static int SIZE = 40;
}
