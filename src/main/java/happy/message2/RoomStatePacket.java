/*
 * Reads a fixed 92-byte record: eight ints at offsets 0 to 28, ten more ints from 32, and a
 * 20-byte block at 72. Field names do not match these read offsets, so check parse before using a
 * field.
 */
package happy.message2;

class RoomStatePacket {
    public int intAt0;
    public int intAt4;
    public int intAt8;
    public int intAt12;
    public int intAt16;
    public int intAt20;
    public int intAt24;
    public int intAt28;
    public int[] intsAt28;
    public byte[] bytesAt68;

    RoomStatePacket() {
        intsAt28 = new int[10];
        bytesAt68 = new byte[20];
    }

    public void parse(byte[] data, int offset, int length) {
        intAt0 = ByteUtil.readInt(data, offset + 0);
        intAt4 = ByteUtil.readInt(data, offset + 4);
        intAt8 = ByteUtil.readInt(data, offset + 8);
        intAt12 = ByteUtil.readInt(data, offset + 12);
        intAt16 = ByteUtil.readInt(data, offset + 16);
        intAt20 = ByteUtil.readInt(data, offset + 20);
        intAt24 = ByteUtil.readInt(data, offset + 24);
        intAt28 = ByteUtil.readInt(data, offset + 28);

        // Index 0 is read at 32 and index 9 at 68, covering bytes 32 to 71.
        for (int index = 0; index < 10; ++index) {
            intsAt28[index] = ByteUtil.readInt(data, offset + 32 + index * 4);
        }
        // The block starts right after the ten ints and ends at byte 91, the last byte of the
        // record.
        System.arraycopy(data, offset + 72, bytesAt68, 0, bytesAt68.length);
    }

    public static int SIZE = 92;
}
