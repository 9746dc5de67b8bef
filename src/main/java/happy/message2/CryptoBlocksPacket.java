/*
 * Encodes a 132-byte outgoing record: a 32-byte header followed by five 20-byte blocks. It only
 * encodes; there is no parse.
 */
package happy.message2;

class CryptoBlocksPacket {
    //----------------data fields----------------
    public byte[] header, block1, block2, block3, block4, block5;

    //----------------static fields----------------
    public static int SIZE = 132; // bytes

    //----------------constructor----------------
    CryptoBlocksPacket(){
        header = new byte[32];
        block1 = new byte[20];
        block2 = new byte[20];
        block3 = new byte[20];
        block4 = new byte[20];
        block5 = new byte[20];
    }

    /**
     * Each block starts 20 bytes after the previous one; e.g. block5 is at 32 + 4*20 = 112 and
     * ends at 132.
     */
    public byte[] toBytes() {
        byte[] data = new byte[SIZE];

        ByteUtil.copyBytes(header, data, 0);
        ByteUtil.copyBytes(block1, data, 32);
        ByteUtil.copyBytes(block2, data, 52);
        ByteUtil.copyBytes(block3, data, 72);
        ByteUtil.copyBytes(block4, data, 92);
        ByteUtil.copyBytes(block5, data, 112);

        return data;
    }
}
