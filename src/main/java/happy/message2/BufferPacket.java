/*
 * Carries a raw 1024-byte block: parse copies 1024 bytes from offset into the field, and toBytes
 * returns them in a fresh SIZE array.
 */
package happy.message2;

class BufferPacket {
    //----------------data fields----------------
    public byte[] data;

    //----------------static fields----------------
    public static int SIZE = 1024; // bytes

    //----------------constructor----------------
    BufferPacket(){
        data = new byte[1024];
    }

    public void parse(byte[] data, int offset, int size) {
        // Throws IndexOutOfBoundsException if fewer than 1024 bytes follow offset.
        System.arraycopy(data, offset + 0, this.data, 0, this.data.length);
    }

    public byte[] toBytes() {
        byte[] data = new byte[SIZE];
        ByteUtil.copyBytes(this.data, data, 0);
        return data;
    }

}
