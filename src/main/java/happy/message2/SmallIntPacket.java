/*
 * Reads or writes four consecutive ints as a 16-byte record at offsets 0, 4, 8 and 12. parse works
 * at any offset within a larger buffer, while toBytes always produces a standalone array.
 */
package happy.message2;

class SmallIntPacket {
    //----------------data fields----------------
    public int first, second, third, fourth;

    //----------------static fields----------------
    public static int SIZE = 16; // bytes

    //----------------constructor----------------
    SmallIntPacket(){
        first = 0;
        second = 0;
        third = 0;
        fourth = 0;
    }

    /**
     * data needs at least offset+16 bytes.
     */
    public void parse(byte[] data, int offset, int size) {
        first  = ByteUtil.readInt(data, offset +  0);
        second = ByteUtil.readInt(data, offset +  4);
        third  = ByteUtil.readInt(data, offset +  8);
        fourth = ByteUtil.readInt(data, offset + 12);
    }

    public byte[] toBytes() {
        byte[] data = new byte[SIZE];
        ByteUtil.writeInt(first, data, 0);
        ByteUtil.writeInt(second, data, 4);
        ByteUtil.writeInt(third, data, 8);
        ByteUtil.writeInt(fourth, data, 12);
        return data;
    }
}
