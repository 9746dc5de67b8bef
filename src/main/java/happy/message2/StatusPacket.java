/*
 * Decodes a 21-byte record: one status byte at offset 0 and 20 data bytes starting at offset 1.
 */
package happy.message2;

class StatusPacket {
    //----------------data fields----------------
    public byte status;
    public byte[] data;

    //----------------static fields----------------
    public static int SIZE = 21; // bytes

    //----------------constructor----------------
    StatusPacket(){
        status = 0;
        data   = new byte[20];
    }

    public void parse     (byte[] data, int offset, int size) {
        status      = data[offset+0];
        // The parameter data shadows the field, so this.data is the 20-byte destination.
        System.arraycopy(data, offset+1, this.data, 0, this.data.length);
    }

}
