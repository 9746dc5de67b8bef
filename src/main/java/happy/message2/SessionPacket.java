/*
 * Encodes a 96-byte outgoing record. userName, passwordHash, token and sign are byte arrays of 20,
 * 20, 32 and 20 bytes at offsets 0, 20, 40 and 72, followed by flag as an int at 92.
 */
package happy.message2;

public class SessionPacket {
    //----------------data fields----------------
    public byte[] userName, passwordHash, token, sign;
    public int    flag;

    //----------------static fields----------------
    public static int SIZE = 96; // bytes

    //----------------constructor----------------
    public SessionPacket(){
        userName     = new byte[20];
        passwordHash = new byte[20];
        token        = new byte[32];
        sign         = new byte[20];

        flag   = 0;
    }

    public byte[] toBytes() {
        byte[] data = new byte[SIZE];

        ByteUtil.copyBytes(userName, data, 0);
        ByteUtil.copyBytes(passwordHash, data, 20);
        ByteUtil.copyBytes(token, data, 40);
        ByteUtil.copyBytes(sign, data, 72);

        ByteUtil.writeInt(flag, data, 92);

        return data;
    }
}
