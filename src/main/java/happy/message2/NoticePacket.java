/*
 * Reads an 826-byte record into two ints followed by three byte runs. The runs' constructor widths
 * of 50, 256 and 512 stack after the 8 bytes of ints: 8 + 818 = 826, which is SIZE.
 */
package happy.message2;

class NoticePacket {
    public int intAt0;
    public int intAt4;
    public byte[] bytesAt8;
    public byte[] bytesAt58;
    public byte[] bytesAt314;

    NoticePacket() {
        bytesAt8 = new byte[50];
        bytesAt58 = new byte[256];
        bytesAt314 = new byte[512];
    }

    public void parse(byte[] data, int offset, int length) {
        intAt0 = ByteUtil.readInt(data, offset + 0);
        intAt4 = ByteUtil.readInt(data, offset + 4);
        System.arraycopy(data, offset + 8, bytesAt8, 0, bytesAt8.length);
        System.arraycopy(data, offset + 58, bytesAt58, 0, bytesAt58.length);
        System.arraycopy(data, offset + 314, bytesAt314, 0, bytesAt314.length);
    }

    public static int SIZE = 826;
}
