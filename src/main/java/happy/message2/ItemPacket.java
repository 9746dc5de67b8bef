/*
 * Fixed 28-byte record: a byte at 0, a 20-byte block at 1, a 3-byte block at 21 and an int at 24.
 * parse and toBytes use the same offsets, so a parsed record writes back in the same layout.
 */
package happy.message2;

class ItemPacket {
    public byte byteAt0;
    public byte[] bytesAt1;
    public byte[] bytesAt21;
    public int intAt24;

    ItemPacket() {
        bytesAt1 = new byte[20];
        bytesAt21 = new byte[3];
        intAt24 = 0;
    }

    public void parse(byte[] data, int offset, int length) {
        byteAt0 = data[offset + 0];
        System.arraycopy(data, offset + 1, bytesAt1, 0, bytesAt1.length);
        System.arraycopy(data, offset + 21, bytesAt21, 0, bytesAt21.length);
        intAt24 = ByteUtil.readInt(data, offset + 24);
    }

    /**
     * The 20-byte block ends at 21 and the 3-byte block at 24, so the int fills the last four
     * bytes.
     */
    public byte[] toBytes() {
        byte[] data = new byte[28];

        data[0] = byteAt0;
        ByteUtil.copyBytes(bytesAt1, data, 1);
        ByteUtil.copyBytes(bytesAt21, data, 21);
        ByteUtil.writeInt(intAt24, data, 24);
        return data;
    }

    public static int SIZE = 28;
}
