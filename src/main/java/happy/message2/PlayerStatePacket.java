/*
 * Converts a 76-byte record between bytes and fields: a flag byte, thirteen ints from offset 4 and
 * 20 trailing bytes from 56. parse and toBytes use the same offsets, so a parsed packet encodes
 * back to the same layout. Bytes 1 to 3 are not read by parse and stay zero in toBytes.
 */
package happy.message2;

class PlayerStatePacket {
    //----------------data fields----------------
    public byte flag;
    public int sessionId, roomId, seat, score, bet, round, state, turn, dealer, coins, bonus, rank, timeout;
    public byte[] data;

    //----------------static fields----------------
    public static int SIZE = 76; // bytes

    //----------------constructor----------------
    PlayerStatePacket(){
        data = new byte[20];
    }

    /**
     * Inside parse the parameter data shadows the field, which is why the 20 trailing bytes go to
     * this.data.
     */
    public void parse(byte[] data, int offset, int size) {
        this.flag     = data[offset +  0];
        // Ints start at 4, after the flag and three skipped bytes; the thirteenth, timeout, is at
        // 4 + 12*4 = 52.
        this.sessionId = ByteUtil.readInt(data, offset +  4);
        this.roomId   = ByteUtil.readInt(data, offset +  8);
        this.seat     = ByteUtil.readInt(data, offset + 12);
        this.score    = ByteUtil.readInt(data, offset + 16);
        this.bet      = ByteUtil.readInt(data, offset + 20);
        this.round    = ByteUtil.readInt(data, offset + 24);
        this.state    = ByteUtil.readInt(data, offset + 28);
        this.turn     = ByteUtil.readInt(data, offset + 32);
        this.dealer   = ByteUtil.readInt(data, offset + 36);
        this.coins    = ByteUtil.readInt(data, offset + 40);
        this.bonus    = ByteUtil.readInt(data, offset + 44);
        this.rank     = ByteUtil.readInt(data, offset + 48);
        this.timeout  = ByteUtil.readInt(data, offset + 52);

        System.arraycopy(data, offset + 56, this.data, 0, this.data.length);
    }

    public byte[] toBytes() {
        // The local data hides the field here as well; the new array starts zeroed, so bytes 1 to
        // 3 are sent as 0.
        byte[] data = new byte[SIZE];

        data[0] = this.flag;

        ByteUtil.writeInt(this.sessionId, data,  4);
        ByteUtil.writeInt(this.roomId, data,  8);
        ByteUtil.writeInt(this.seat   , data, 12);
        ByteUtil.writeInt(this.score  , data, 16);
        ByteUtil.writeInt(this.bet    , data, 20);
        ByteUtil.writeInt(this.round  , data, 24);
        ByteUtil.writeInt(this.state  , data, 28);
        ByteUtil.writeInt(this.turn   , data, 32);
        ByteUtil.writeInt(this.dealer , data, 36);
        ByteUtil.writeInt(this.coins  , data, 40);
        ByteUtil.writeInt(this.bonus  , data, 44);
        ByteUtil.writeInt(this.rank   , data, 48);
        ByteUtil.writeInt(this.timeout, data, 52);

        // this.data fills bytes 56 to 75, completing SIZE.
        ByteUtil.copyBytes(this.data, data, 56);

        return data;
    }
}
