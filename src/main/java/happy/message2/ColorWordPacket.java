/*
 * Maps a 40-byte wire record, made of five ints followed by 20 reserve bytes, to fields and back.
 * parse and toBytes use the same offsets, so a parsed packet encodes back to the same layout.
 */
package happy.message2;

import java.util.Arrays;

class ColorWordPacket {
    //----------------data fields----------------
    public int result;
    public int index;
    public int fromUserIdx;
    public int toUserIdx;
    public int num;
    public byte[] reserve;

    //----------------static fields----------------
    public static int SIZE = 40; // bytes

    //----------------constructor----------------
    ColorWordPacket(){
        result = 0;
        index  = 0;
        fromUserIdx = 0;
        toUserIdx   = 0;
        num   = 0;
        reserve = new byte[20];
    }

    /**
     * Reads the five ints at offsets 0, 4, 8, 12 and 16 past offset, then the reserve bytes at 20;
     * System.arraycopy throws IndexOutOfBoundsException if data is shorter than offset+40.
     */
    public void parse     (byte[] data, int offset, int size) {
        result      = ByteUtil.readInt(data, offset+0);
        index       = ByteUtil.readInt(data, offset+4);
        fromUserIdx = ByteUtil.readInt(data, offset+8);
        toUserIdx   = ByteUtil.readInt(data, offset+12);
        num         = ByteUtil.readInt(data, offset+16);

        System.arraycopy(data, offset+20, reserve, 0, reserve.length);
    }

    public byte[] toBytes() {
        byte[] data = new byte[SIZE];

        ByteUtil.writeInt(result      , data, 0);
        ByteUtil.writeInt(index       , data, 4);
        ByteUtil.writeInt(fromUserIdx , data, 8);
        ByteUtil.writeInt(toUserIdx   , data, 12);
        ByteUtil.writeInt(num         , data, 16);
        // With the 20-byte reserve from the constructor this fills bytes 20 to 39, completing the
        // 40.
        ByteUtil.copyBytes(reserve, data, 20);
        return data;
    }

    @Override
    public String toString() {
        // The labels differ from the field names; e.g. result is printed as nResult.
        return "AVColorWord [nResult=" + result + ", nIndex=" + index
                + ", nFromUseridx=" + fromUserIdx + ", nToUseridx="
                + toUserIdx + ", nNum=" + num + ", szReserve="
                + Arrays.toString(reserve) + "]";
    }

}
