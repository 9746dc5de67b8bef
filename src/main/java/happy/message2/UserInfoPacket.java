/*
 * Reads a fixed 92-byte record: an int at 0, 20-byte blocks at 4 and 24, ten ints from 44, and
 * ints at 84 and 88.
 */
package happy.message2;

class UserInfoPacket {
    public int intAt0;
    public byte[] bytesAt4;
    public byte[] bytesAt24;
    public int[] intsAt44;
    public int intAt84;
    public int intAt88;

    UserInfoPacket() {
        bytesAt4 = new byte[20];
        bytesAt24 = new byte[20];
        intsAt44 = new int[10];
    }

    public void parse(byte[] data, int offset, int length) {
        intAt0 = ByteUtil.readInt(data, offset + 0);
        System.arraycopy(data, offset + 4, bytesAt4, 0, bytesAt4.length);
        System.arraycopy(data, offset + 24, bytesAt24, 0, bytesAt24.length);
        // Ten ints take bytes 44 to 83, index 0 at 44 and index 9 at 80.
        for (int index = 0; index < 10; ++index) {
            intsAt44[index] = ByteUtil.readInt(data, offset + 44 + index * 4);
        }
        intAt84 = ByteUtil.readInt(data, offset + 84);
        intAt88 = ByteUtil.readInt(data, offset + 88);
    }

    public static int SIZE = 92;
}
