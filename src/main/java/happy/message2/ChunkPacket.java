/*
 * Decodes a 1520-byte chunk record: an int, 1500 data bytes, a flag byte, then three ints at 1508,
 * 1512 and 1516.
 */
package happy.message2;

class ChunkPacket {
    //----------------data fields----------------
    public int total;
    public byte[] data;
    public byte   flag;
    public int offset, length, checksum;

    //----------------static fields----------------
    public static int SIZE = 1520; // bytes

    //----------------constructor----------------
    ChunkPacket(){
        data = new byte[1500];
    }

    /**
     * Both parameters shadow fields of the same name, so this.data and this.offset name the fields
     * while bare offset is the buffer position; bytes 1505 to 1507 are skipped.
     */
    public void parse(byte[] data, int offset, int size) {
        total      = ByteUtil.readInt(data, offset+0);
        System.arraycopy(data, offset+4, this.data, 0, this.data.length);
        flag       = data[offset+1504];
        this.offset= ByteUtil.readInt(data, offset+1508);
        this.length= ByteUtil.readInt(data, offset+1512);
        checksum   = ByteUtil.readInt(data, offset+1516);
    }
}
