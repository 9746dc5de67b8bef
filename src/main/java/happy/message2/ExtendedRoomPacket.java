/*
 * Decodes a 104-byte room record: eleven ints, a 20-byte name at 44 and ten seat ints from 64.
 */
package happy.message2;

public class ExtendedRoomPacket {
    //----------------data fields----------------
    public int id, type, owner, capacity, state, mode, stake, limit, timeout, flags, version;
    public byte[] name;
    public int[] seats;

    //----------------static fields----------------
    public static int SIZE = 104; // bytes

    //----------------constructor----------------
    public ExtendedRoomPacket(){
        name  = new byte[20];
        seats = new int[10];
    }

    /**
     * The wire order differs from the field declaration order: flags is read at 16, state at 36
     * and version at 40.
     */
    public void parse     (byte[] data, int offset, int size) {
        id        = ByteUtil.readInt(data, offset+0);
        type      = ByteUtil.readInt(data, offset+4);
        owner     = ByteUtil.readInt(data, offset+8);
        capacity  = ByteUtil.readInt(data, offset+12);
        flags     = ByteUtil.readInt(data, offset+16);
        mode      = ByteUtil.readInt(data, offset+20);
        stake     = ByteUtil.readInt(data, offset+24);
        limit     = ByteUtil.readInt(data, offset+28);
        timeout   = ByteUtil.readInt(data, offset+32);

        state     = ByteUtil.readInt(data, offset+36);
        version   = ByteUtil.readInt(data, offset+40);

        System.arraycopy(data, offset+44, name , 0, name .length);

        // seats[i] is at 64 + 4i, so seats[9] ends at byte 103.
        for(int i=0; i<seats.length; ++i)
            seats[i] = ByteUtil.readInt(data, offset + 64 + i * 4);
    }
}
