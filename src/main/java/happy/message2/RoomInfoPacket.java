/*
 * Decodes a 328-byte room record, reading fields in wire order. The layout is seven ints, two
 * 50-byte names, an int, byte arrays of 50, 12 and 50 bytes, a count int and twenty ints.
 */
package happy.message2;

class RoomInfoPacket {
    //----------------data fields----------------
    public int id, type, status, count, flags, timestamp, version;
    public byte[] nameA, nameB;
    public int extra;
    public byte[] textC, code, textD;
    public int total;
    public int[]  items;

    //----------------static fields----------------
    public static int SIZE = 328; // bytes

    //----------------constructor----------------
    RoomInfoPacket(){
        nameA = new byte[50];
        nameB = new byte[50];
        textC = new byte[50];
        code  = new byte[12];
        textD = new byte[50];
        items = new int [20];
    }

    /**
     * Offsets follow the sizes directly; e.g. nameA spans 28 + 50 = 78, where nameB begins, nameB
     * ends at 128 where extra sits, and textD ends at 244 where total starts.
     */
    public void parse     (byte[] data, int offset, int size) {
        id        = ByteUtil.readInt(data, offset+0);
        type      = ByteUtil.readInt(data, offset+4);
        status    = ByteUtil.readInt(data, offset+8);
        count     = ByteUtil.readInt(data, offset+12);
        flags     = ByteUtil.readInt(data, offset+16);
        timestamp = ByteUtil.readInt(data, offset+20);
        version   = ByteUtil.readInt(data, offset+24);

        System.arraycopy(data, offset+28 , nameA, 0, nameA.length);
        System.arraycopy(data, offset+78 , nameB, 0, nameB.length);

        extra     = ByteUtil.readInt(data, offset+128);

        System.arraycopy(data, offset+132 , textC, 0, textC.length);
        System.arraycopy(data, offset+182 , code , 0, code.length );
        System.arraycopy(data, offset+194 , textD, 0, textD.length);

        total     = ByteUtil.readInt(data, offset+244);

        // items[i] comes from offset 248 + 4i; items[19] at 324 ends the 328 bytes.
        for(int i=0; i<items.length; ++i)
            items[i] = ByteUtil.readInt(data, offset + 248 + i * 4);
    }
}
