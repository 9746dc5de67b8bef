/*
 * Decodes a 72-byte record: three ints, a 20-byte key, two ints, a 20-byte info array and three
 * more ints.
 */
package happy.message2;

class ExtendedInfoPacket {
    //----------------data fields----------------
    public int id, time, level;
    public byte[] key;
    public int width, height;
    public byte[] info;
    public int posX, posY;
    public int flags;

    //----------------static fields----------------
    public static int SIZE = 72; // bytes

    //----------------constructor----------------
    ExtendedInfoPacket(){
        key  = new byte[20];
        info = new byte[20];
    }

    public void parse(byte[] data, int offset, int size) {
        id = ByteUtil.readInt(data, offset+0);
        time = ByteUtil.readInt(data, offset+4);
        level = ByteUtil.readInt(data, offset+8);

        // key fills bytes 12 to 31, so width starts at 32; info likewise fills 40 to 59 before
        // posX at 60.
        System.arraycopy(data, offset+12, key, 0,key.length);

        width = ByteUtil.readInt(data, offset+32);
        height = ByteUtil.readInt(data, offset+36);

        System.arraycopy(data, offset+40, info, 0,info.length);

        posX = ByteUtil.readInt(data, offset+60);
        posY = ByteUtil.readInt(data, offset+64);
        // flags at 68 takes the last 4 bytes, giving 72.
        flags = ByteUtil.readInt(data, offset+68);
    }
}
