/*
 * Builds an 8-byte record, with id as an int at offset 0 followed by the 4-byte token at offset 4.
 */
package happy.message2;

class IdTokenPacket {
    public int id;
    public byte[] token;

    IdTokenPacket() {
        token = new byte[4];
    }

    public byte[] toBytes() {
        byte[] data = new byte[SIZE];
        ByteUtil.writeInt(id, data, 0);
        ByteUtil.copyBytes(token, data, 4);
        return data;
    }

    public static int SIZE = 8;
}
