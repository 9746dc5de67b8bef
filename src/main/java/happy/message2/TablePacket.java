/*
 * Converts a 336-byte table record between bytes and fields, using the same offsets both ways. The
 * layout is a flag byte, 51 bytes of data, ten ints, byte arrays of 50, 50, 12 and 52 bytes, and
 * twenty ints. The 51-byte data array after the flag brings the ints to offset 52 with no gap.
 */
package happy.message2;

class TablePacket {
    //----------------data fields----------------
    public byte flag;
    public byte[] data, nameA, nameB, code, text;
    public int roomId, tableId, seat, chips, rake, rounds, start, end, minBet, maxBet;
    public int[]  ranks;

    //----------------static fields----------------
    public static int SIZE = 336; // bytes

    //----------------constructor----------------
    TablePacket(){
        data  = new byte[51];
        nameA = new byte[50];
        nameB = new byte[50];
        code  = new byte[12];
        text  = new byte[52];
        ranks = new int [20];
    }

    /**
     * data must hold at least offset+336 bytes; the parameter shadows the field, hence this.data
     * as the destination of the 51-byte copy.
     */
    public void parse     (byte[] data, int offset, int size) {
        this.flag = data[offset+0];

        System.arraycopy(data, offset+1 , this.data , 0, this.data .length);

        this.roomId = ByteUtil.readInt(data, offset+52);
        this.tableId= ByteUtil.readInt(data, offset+56);
        this.seat   = ByteUtil.readInt(data, offset+60);
        this.chips  = ByteUtil.readInt(data, offset+64);
        this.rake   = ByteUtil.readInt(data, offset+68);
        this.rounds = ByteUtil.readInt(data, offset+72);
        this.start  = ByteUtil.readInt(data, offset+76);
        this.end    = ByteUtil.readInt(data, offset+80);
        this.minBet = ByteUtil.readInt(data, offset+84);
        this.maxBet = ByteUtil.readInt(data, offset+88);

        // After the ten ints at 52 to 91, nameA starts at 92, nameB at 142, code at 192 and text
        // at 204; text's 52 bytes end at 255.
        System.arraycopy(data, offset+92 , this.nameA, 0, this.nameA.length);
        System.arraycopy(data, offset+142, this.nameB, 0, this.nameB.length);
        System.arraycopy(data, offset+192, this.code , 0, this.code .length);
        System.arraycopy(data, offset+204, this.text , 0, this.text .length);

        // ranks[i] is at 256 + 4i, ending at byte 335.
        for(int i=0; i<ranks.length; ++i)
            ranks[i] = ByteUtil.readInt(data, offset + 256 + i*4);
    }

    public byte[] toBytes() {
        // The local data hides the field; this.data below still refers to the 51-byte field.
        byte[] data = new byte[SIZE];

        data[0] = this.flag;

        ByteUtil.copyBytes(this.data, data, 1);

        ByteUtil.writeInt(this.roomId, data, 52);
        ByteUtil.writeInt(this.tableId, data, 56);
        ByteUtil.writeInt(this.seat  , data, 60);
        ByteUtil.writeInt(this.chips , data, 64);
        ByteUtil.writeInt(this.rake  , data, 68);
        ByteUtil.writeInt(this.rounds, data, 72);
        ByteUtil.writeInt(this.start , data, 76);
        ByteUtil.writeInt(this.end   , data, 80);
        ByteUtil.writeInt(this.minBet, data, 84);
        ByteUtil.writeInt(this.maxBet, data, 88);

        ByteUtil.copyBytes(nameA, data,  92);
        ByteUtil.copyBytes(nameB, data, 142);
        ByteUtil.copyBytes(code , data, 192);
        ByteUtil.copyBytes(text , data, 204);

        for(int i=0; i<ranks.length; ++i)
            ByteUtil.writeInt(ranks[i], data, 256 + i*4);

        return data;
    }
}
