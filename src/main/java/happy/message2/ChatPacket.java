/*
 * Fixed 1008-byte record: a byte at offset 0, an int at 4 and a 1000-byte block at 8, which parse
 * reads and toBytes writes.
 */
package happy.message2;

public class ChatPacket {
    public byte byteAt0;
    public int intAt4;
    public byte[] bytesAt8;

    public ChatPacket() {
        bytesAt8 = new byte[1000];
    }

    /**
     * length is not checked, so data must hold offset plus 1008 bytes.
     */
    public void parse(byte[] data, int offset, int length) {
        byteAt0 = data[offset + 0];
        intAt4 = ByteUtil.readInt(data, offset + 4);
        System.arraycopy(data, offset + 8, bytesAt8, 0, bytesAt8.length);
    }

    public byte[] toBytes() {
        byte[] data = new byte[1008];

        // Bytes 1 to 3 stay zero as padding before the int.
        data[0] = byteAt0;
        ByteUtil.writeInt(intAt4, data, 4);
        ByteUtil.copyBytes(bytesAt8, data, 8);
        return data;
    }

    public static int SIZE = 1008;
}
