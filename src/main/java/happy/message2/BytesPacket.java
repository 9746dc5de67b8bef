/*
 * Holds an 8-byte block; parse always copies exactly 8 bytes starting at offset, whatever length
 * says.
 */
package happy.message2;

class BytesPacket {
    public byte[] bytes;

    BytesPacket() {
        bytes = new byte[8];
    }

    public void parse(byte[] data, int offset, int length) {
        System.arraycopy(data, offset, bytes, 0, bytes.length);
    }

    public static int SIZE = 8;
}
