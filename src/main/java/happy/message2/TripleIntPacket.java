/*
 * Decodes three consecutive ints into code, value and extra from the 12 bytes starting at offset.
 */
package happy.message2;

public class TripleIntPacket {

    //----------------data fields----------------
    public int code, value, extra;

    //----------------static fields----------------
    public static int SIZE = 12; // bytes

    //----------------constructor----------------
    public TripleIntPacket(){
        code = 0;
        value= 0;
        extra= 0;
    }

    public void parse(byte[] data, int offset, int size) {
        code = ByteUtil.readInt(data, offset+0);
        value= ByteUtil.readInt(data, offset+4);
        extra= ByteUtil.readInt(data, offset+8);
    }
}
