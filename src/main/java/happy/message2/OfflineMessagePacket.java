/*
 * Reads a 2316-byte record laid out as four pairs, each an int followed by a byte run. All reads
 * are at positions relative to offset.
 */
package happy.message2;

class OfflineMessagePacket {
    public int intAt0;
    public byte[] bytesAt4;
    public int intAt104;
    public byte[] bytesAt108;
    public int intAt208;
    public byte[] bytesAt212;
    public int intAt312;
    public byte[] bytesAt316;

    OfflineMessagePacket() {
        bytesAt4 = new byte[100];
        bytesAt108 = new byte[100];
        bytesAt212 = new byte[100];
        bytesAt316 = new byte[2000];
    }

    /**
     * Each of the first three pairs takes 4 + 100 = 104 bytes, so the pairs start at 0, 104 and
     * 208. The last pair at 312 has a 2000-byte run that ends at 2316.
     */
    public void parse(byte[] data, int offset, int length) {
        intAt0 = ByteUtil.readInt(data, offset + 0);
        System.arraycopy(data, offset + 4, bytesAt4, 0, bytesAt4.length);
        intAt104 = ByteUtil.readInt(data, offset + 104);
        System.arraycopy(data, offset + 108, bytesAt108, 0, bytesAt108.length);
        intAt208 = ByteUtil.readInt(data, offset + 208);
        System.arraycopy(data, offset + 212, bytesAt212, 0, bytesAt212.length);
        intAt312 = ByteUtil.readInt(data, offset + 312);
        System.arraycopy(data, offset + 316, bytesAt316, 0, bytesAt316.length);
    }

    public static int SIZE = 2316;
}
