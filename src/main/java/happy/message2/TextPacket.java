/*
 * Decodes a 141-byte record: a flag byte, 100 text bytes at 1, and two 20-byte keys.
 */
package happy.message2;

class TextPacket {
    //----------------data fields----------------
    public byte flag;
    public byte[] text;
    public byte[] keyA, keyB;

    //----------------static fields----------------
    public static int SIZE = 141; // bytes

    //----------------constructor----------------
    TextPacket(){
        text = new byte[100];
        keyA = new byte[20];
        keyB = new byte[20];
    }

    public void parse(byte[] data, int offset, int size) {
        flag    = data[offset+0];

        // The text fills bytes 1 to 100, so keyA starts at 101 and keyB at 121, ending at 140.
        System.arraycopy(data, offset+1  , text, 0, text.length);
        System.arraycopy(data, offset+101, keyA, 0, keyA.length);
        System.arraycopy(data, offset+121, keyB, 0, keyB.length);
    }
}
