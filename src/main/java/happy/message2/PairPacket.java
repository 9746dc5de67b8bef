/*
 * Decodes two consecutive ints from an 8-byte record, first at offset and second at offset+4.
 */
package happy.message2;

class PairPacket {
    //----------------data fields----------------
    public int first, second;

    //----------------static fields----------------
    public static int SIZE = 8; // bytes

    //----------------constructor----------------
    PairPacket(){
        first  = 0;
        second = 0;
    }

    public void parse  (byte[] data, int offset, int size) {
        first   = ByteUtil.readInt(data, offset+0);
        second  = ByteUtil.readInt(data, offset+4);
    }
}
