/*
 * Decodes a 108-byte record: a flag byte, four 20-byte names from offset 1, a 23-byte payload and
 * a trailing int.
 */
package happy.message2;

class NamedPacket {
    //----------------data fields----------------
    public byte flag;
    public byte[] nameA, nameB, nameC, nameD, payload;
    public int code;

    //----------------static fields----------------
    public static int SIZE = 108; // bytes

    //----------------constructor----------------
    NamedPacket(){
        nameA = new byte[20];
        nameB = new byte[20];
        nameC = new byte[20];
        nameD = new byte[20];
        payload  = new byte[23];
    }

    public void parse(byte[] data, int offset, int size) {
        flag = data  [offset+0];

        System.arraycopy(data, offset+1 , nameA  , 0, nameA.length);
        System.arraycopy(data, offset+21, nameB  , 0, nameB.length);
        System.arraycopy(data, offset+41, nameC  , 0, nameC.length);
        System.arraycopy(data, offset+61, nameD  , 0, nameD.length);
        // The names occupy bytes 1 to 80, so payload starts at 81 and its 23 bytes end at 103,
        // placing code at 104 to 107.
        System.arraycopy(data, offset+81, payload, 0, payload.length);

        code = ByteUtil.readInt(data, offset+104);
    }
}
