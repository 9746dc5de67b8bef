/*
 * Decodes one int from the 4 bytes starting at offset into value.
 */
package happy.message2;

class SingleIntPacket {

    //----------------data fields----------------
    public int value;

    //----------------static fields----------------
    public static int SIZE = 4; // bytes

    //----------------constructor----------------
    SingleIntPacket(){
        value = 0;
    }

    public void parse(byte[] data, int offset, int size) {
        value = ByteUtil.readInt(data, offset+0);
    }
}
