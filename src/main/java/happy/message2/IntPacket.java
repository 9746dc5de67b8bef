/*
 * Reads one int at the given offset using ByteUtil, a 4-byte record.
 */
package happy.message2;

class IntPacket {
    public int value;

    public void parse(byte[] data, int offset, int length) {
        value = ByteUtil.readInt(data, offset + 0);
    }

    public static int SIZE = 4;
}
