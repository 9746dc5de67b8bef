/*
 * Encodes value as a standalone 4-byte array; it has no parse.
 */
package happy.message2;

class IntBytesPacket {
    //----------------data fields----------------
    public int value;

    //----------------static fields----------------
    public static int SIZE = 4; // bytes

    //----------------constructor----------------
    IntBytesPacket(){
        value = 0;
    }

    public byte[] toBytes() {
        byte[] data = new byte[SIZE];
        ByteUtil.writeInt (value  , data, 0);

        return data;
    }
}
