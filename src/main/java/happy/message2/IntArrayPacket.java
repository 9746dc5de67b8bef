/*
 * Decodes twenty ints, each read at offset + 4i, and copies 20 bytes into tag; SIZE gives the
 * record as 100 bytes.
 */
package happy.message2;

class IntArrayPacket {
    //----------------data fields----------------
    public int[] ints;
    public byte[] tag;

    //----------------static fields----------------
    public static int SIZE = 100; // bytes

    //----------------constructor----------------
    IntArrayPacket(){
        ints = new int[20];
        tag  = new byte[20];
    }

    public void parse(byte[] data, int offset, int size) {
        for(int i=0; i<ints.length; ++i)
            ints[i] = ByteUtil.readInt(data, offset + i*4);

        System.arraycopy(data, offset+80, tag, 0, tag.length);
    }
}
