/*
 * Serializes a 120-byte record: an int at 0, three 32-byte blocks at 4, 36 and 68, and a 20-byte
 * block at 100.
 */
package happy.message2;

class LoginRequestPacket {
    public int intAt0;
    public byte[] bytesAt4;
    public byte[] bytesAt36;
    public byte[] bytesAt68;
    public byte[] bytesAt80;

    LoginRequestPacket() {
        bytesAt4 = new byte[32];
        bytesAt36 = new byte[32];
        bytesAt68 = new byte[32];
        bytesAt80 = new byte[20];
    }

    public byte[] toBytes() {
        byte[] data = new byte[SIZE];
        ByteUtil.writeInt(intAt0, data, 0);
        ByteUtil.copyBytes(bytesAt4, data, 4);
        ByteUtil.copyBytes(bytesAt36, data, 36);
        ByteUtil.copyBytes(bytesAt68, data, 68);
        // The third 32-byte block ends at 100, so this block fills bytes 100 to 119.
        ByteUtil.copyBytes(bytesAt80, data, 100);
        return data;
    }

    public static int SIZE = 120;
}
