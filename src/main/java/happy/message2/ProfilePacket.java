/*
 * Converts a 348-byte profile record between bytes and fields, with matching offsets in both
 * directions. The layout is eleven ints, five byte arrays of 50, 50, 12, 50 and 50 bytes, a flag
 * byte, two ints and twenty ints. Resizing an array in the constructor requires shifting every
 * later offset in both parse and toBytes and updating SIZE.
 */
package happy.message2;

class ProfilePacket {
    //----------------data fields----------------
    public int id, type, zone, level, vip, gold, diamond, exp, win, lose, ranking;
    public byte[] name, nick, code, text, text2;
    public byte flag;
    public int cash, bank;
    public int[]  items;

    //----------------static fields----------------
    public static int SIZE = 348; // bytes

    //----------------constructor----------------
    ProfilePacket(){
        name  = new byte[50];
        nick  = new byte[50];
        code  = new byte[12];
        text  = new byte[50];
        text2 = new byte[50];
        items = new int [20];
    }

    /**
     * data must hold at least offset+348 bytes.
     */
    public void parse     (byte[] data, int offset, int size) {
        id      = ByteUtil.readInt(data, offset+ 0);
        type    = ByteUtil.readInt(data, offset+ 4);
        zone    = ByteUtil.readInt(data, offset+ 8);
        level   = ByteUtil.readInt(data, offset+12);
        vip     = ByteUtil.readInt(data, offset+16);
        gold    = ByteUtil.readInt(data, offset+20);
        diamond = ByteUtil.readInt(data, offset+24);
        exp     = ByteUtil.readInt(data, offset+28);
        win     = ByteUtil.readInt(data, offset+32);
        lose    = ByteUtil.readInt(data, offset+36);
        ranking = ByteUtil.readInt(data, offset+40);

        // The arrays follow the eleven ints at 44: name spans 44 to 93, nick 94 to 143, code 144
        // to 155, text 156 to 205 and text2 206 to 255.
        System.arraycopy(data, offset+ 44, name , 0, name .length);
        System.arraycopy(data, offset+ 94, nick , 0, nick .length);
        System.arraycopy(data, offset+144, code , 0, code .length);
        System.arraycopy(data, offset+156, text , 0, text .length);
        System.arraycopy(data, offset+206, text2, 0, text2.length);

        // flag is a single byte at 256; bytes 257 to 259 are skipped, so cash sits at 260.
        flag = data[offset+256];
        cash = ByteUtil.readInt(data, offset+260);
        bank = ByteUtil.readInt(data, offset+264);

        // items[i] is at 268 + 4i, so items[19] occupies bytes 344 to 347.
        for(int i=0; i<items.length; ++i)
            items[i] = ByteUtil.readInt(data, offset + 268 + i*4);
    }

    public byte[] toBytes() {
        byte[] data = new byte[SIZE];

        ByteUtil.writeInt(id      , data,  0);
        ByteUtil.writeInt(type    , data,  4);
        ByteUtil.writeInt(zone    , data,  8);
        ByteUtil.writeInt(level   , data, 12);
        ByteUtil.writeInt(vip     , data, 16);
        ByteUtil.writeInt(gold    , data, 20);
        ByteUtil.writeInt(diamond , data, 24);
        ByteUtil.writeInt(exp     , data, 28);
        ByteUtil.writeInt(win     , data, 32);
        ByteUtil.writeInt(lose    , data, 36);
        ByteUtil.writeInt(ranking , data, 40);

        ByteUtil.copyBytes(name , data,  44);
        ByteUtil.copyBytes(nick , data,  94);
        ByteUtil.copyBytes(code , data, 144);
        ByteUtil.copyBytes(text , data, 156);
        ByteUtil.copyBytes(text2, data, 206);

        // Bytes 257 to 259 stay zero from the new array.
        data[256] = flag;
        ByteUtil.writeInt(cash, data, 260);
        ByteUtil.writeInt(bank, data, 264);

        for(int i=0; i<items.length; ++i)
            ByteUtil.writeInt(items[i], data, 268 + i*4);

        return data;
    }
}
