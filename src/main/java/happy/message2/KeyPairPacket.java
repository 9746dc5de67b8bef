/*
 * Splits 40 consecutive bytes into two 20-byte arrays, first from offset and second from
 * offset+20.
 */
package happy.message2;

class KeyPairPacket {
    //----------------data fields----------------
    byte[] first, second;

    //----------------static fields----------------
    public static int SIZE = 40; // bytes

    //----------------constructor----------------
    KeyPairPacket(){
        first = new byte[20];
        second = new byte[20];
    }

    /**
     * data must hold at least offset+40 bytes; otherwise System.arraycopy throws
     * IndexOutOfBoundsException.
     */
    public void parse  (byte[] data, int offset, int size) {
        System.arraycopy(data, offset + 0 , this.first, 0, this.first.length);
        System.arraycopy(data, offset + 20, this.second, 0, this.second.length);
    }
}
