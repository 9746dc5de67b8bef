/*
 * Decodes a 144-byte record: a flag byte, three 20-byte arrays at 1, 21 and 41, and twenty ints
 * from 64.
 */
package happy.message2;

class ListPacket {
    //----------------data fields----------------
    public byte   flag;
    public byte[] first, second , third;
    public int[]  values;

    //----------------static fields----------------
    public static int SIZE = 144; // bytes

    //----------------constructor----------------
    ListPacket(){
        flag   = 0;
        first  = new byte[20];
        second = new byte[20];
        third  = new byte[20];
        values = new int [20];
    }

    public void parse(byte[] data, int offset, int size) {
        flag  = data[offset+0];

        System.arraycopy(data, offset+1 , first , 0, first.length );
        System.arraycopy(data, offset+21, second, 0, second.length);
        System.arraycopy(data, offset+41, third , 0, third.length );

        // Int i is read at offset 64 + 4i, so the last one, i = 19, covers bytes 140 to 143; bytes
        // 61 to 63 are not read.
        for(int i=0; i<values.length; ++i)
            values[i] = ByteUtil.readInt(data, offset + 64 + i * 4);
    }
}
