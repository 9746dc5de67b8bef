/*
 * Uses the same 16-byte four-int layout as SmallIntPacket, but this type is public and its parse
 * always reads from the start of the array; e.g. second comes from bytes 4 to 7.
 */
package happy.message2;

public class FourIntPacket {
    //----------------data fields----------------
    public int first, second, third, fourth;

    //----------------static fields----------------
    public static int SIZE = 16; // bytes

    //----------------constructor----------------
    public FourIntPacket(){
        first = 0;
        second = 0;
        third = 0;
        fourth = 0;
    }

    /**
     * Takes no offset, so callers must pass an array whose first 16 bytes are this record.
     */
    public void parse(byte[] data) {
        first  = ByteUtil.readInt(data,  0);
        second = ByteUtil.readInt(data,  4);
        third  = ByteUtil.readInt(data,  8);
        fourth = ByteUtil.readInt(data, 12);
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
