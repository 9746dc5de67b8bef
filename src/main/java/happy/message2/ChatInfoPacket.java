/*
 * Maps a fixed 220-byte record onto public fields. parse copies each int and byte run out of a
 * buffer at a set offset, and toBytes writes them back at the same offsets into a fresh array. The
 * fields sit end to end with no gaps, so the last int at 216 ends exactly at SIZE.
 */
package happy.message2;

class ChatInfoPacket {
    public int intAt0;
    public byte[] bytesAt4;
    public int intAt56;
    public byte[] bytesAt60;
    public int intAt92;
    public int intAt96;
    public byte[] key;
    public int intAt132;
    public byte[] bytesAt136;
    public byte[] bytesAt156;
    public byte[] bytesAt166;
    public int intAt216;

    /**
     * These array lengths set the field widths, because parse copies exactly each array's length.
     * For example, bytesAt4 spans 4 to 56 and key spans 100 to 132.
     */
    ChatInfoPacket() {
        bytesAt4 = new byte[52];
        bytesAt60 = new byte[32];
        key = new byte[32];
        bytesAt136 = new byte[20];
        bytesAt156 = new byte[10];
        bytesAt166 = new byte[50];
    }

    /**
     * Every position is taken relative to offset, so a record inside a larger buffer is read in
     * place. System.arraycopy throws IndexOutOfBoundsException if data ends before a copied range.
     */
    public void parse(byte[] data, int offset, int length) {
        intAt0 = ByteUtil.readInt(data, offset + 0);
        System.arraycopy(data, offset + 4, bytesAt4, 0, bytesAt4.length);
        intAt56 = ByteUtil.readInt(data, offset + 56);
        System.arraycopy(data, offset + 60, bytesAt60, 0, bytesAt60.length);
        intAt92 = ByteUtil.readInt(data, offset + 92);
        intAt96 = ByteUtil.readInt(data, offset + 96);
        System.arraycopy(data, offset + 100, key, 0, key.length);
        intAt132 = ByteUtil.readInt(data, offset + 132);
        System.arraycopy(data, offset + 136, bytesAt136, 0, bytesAt136.length);

        System.arraycopy(data, offset + 156, bytesAt156, 0, bytesAt156.length);
        System.arraycopy(data, offset + 166, bytesAt166, 0, bytesAt166.length);
        intAt216 = ByteUtil.readInt(data, offset + 216);
    }

    public byte[] toBytes() {
        // Each field is written at the same offset parse reads it from, so the two layouts must be
        // changed together.
        byte[] data = new byte[SIZE];

        ByteUtil.writeInt(intAt0, data, 0);
        ByteUtil.copyBytes(bytesAt4, data, 4);

        ByteUtil.writeInt(intAt56, data, 56);
        ByteUtil.copyBytes(bytesAt60, data, 60);

        ByteUtil.writeInt(intAt92, data, 92);
        ByteUtil.writeInt(intAt96, data, 96);
        ByteUtil.copyBytes(key, data, 100);

        ByteUtil.writeInt(intAt132, data, 132);
        ByteUtil.copyBytes(bytesAt136, data, 136);

        ByteUtil.copyBytes(bytesAt156, data, 156);
        ByteUtil.copyBytes(bytesAt166, data, 166);
        ByteUtil.writeInt(intAt216, data, 216);
        return data;
    }

    public static int SIZE = 220;
}
