/*
 * Holds a private-phone record as int fields plus a 20-byte reserve buffer. getToUserIdx lazily
 * extracts an extra int from that buffer and caches it. The class implements Serializable, so the
 * buffer travels with the object.
 */
package happy.entity;

import java.io.Serializable;

public class PrivatePhoneInfo implements Serializable
{
    private int nType;
    private int nUserID;
    private int nPrivatePhonePos;
    private int nPrivateType;
    private int nFansNum;
    private int nColorNum;
    /**
     * Bytes 12 to 15 of this buffer are read by getToUserIdx as a little-endian int.
     */
    private byte[] szReserver = new byte[20];
    //扩展字段 [类型：int]
    private int toUserIdx;
    private int mobileVedioType;

    public int getnType() {
        return nType;
    }

    public void setnType(int nType) {
        this.nType = nType;
    }

    public int getnUserID() {
        return nUserID;
    }

    public void setnUserID(int nUserID) {
        this.nUserID = nUserID;
    }

    public int getnPrivatePhonePos() {
        return nPrivatePhonePos;
    }

    public void setnPrivatePhonePos(int nPrivatePhonePos) {
        this.nPrivatePhonePos = nPrivatePhonePos;
    }

    public int getnPrivateType() {
        return nPrivateType;
    }

    public void setnPrivateType(int nPrivateType) {
        this.nPrivateType = nPrivateType;
    }

    public int getnFansNum() {
        return nFansNum;
    }

    public void setnFansNum(int nFansNum) {
        this.nFansNum = nFansNum;
    }

    public int getnColorNum() {
        return nColorNum;
    }

    public void setnColorNum(int nColorNum) {
        this.nColorNum = nColorNum;
    }

    public byte[] getSzReserver() {
        return szReserver;
    }

    /**
     * Swaps the buffer by reference; getToUserIdx reads the new contents only while toUserIdx is
     * still 0.
     */
    public void setSzReserver(byte[] szReserver) {
        this.szReserver = szReserver;
    }

    public int getToUserIdx() {
        // While the cached value is 0, builds it from szReserver[12..15] with the lowest byte
        // first. Each byte is masked with 0xFF to drop sign extension, so bytes 01 02 03 04 give
        // 0x04030201. A decoded 0 is decoded again on every call. A nonzero setToUserIdx value
        // skips decoding. A buffer shorter than 16 bytes throws ArrayIndexOutOfBoundsException.
        if (toUserIdx == 0)
            toUserIdx = (0x00FF & szReserver[12]) | ((0x00FF & szReserver[13]) << 8 & 0xFF00) | ((0x00FF & szReserver[14]) << 24 >>> 8) | ((0x00FF & szReserver[15]) << 24);
        return toUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public int getMobileVedioType() {
        return mobileVedioType;
    }

    public void setMobileVedioType(int mobileVedioType) {
        this.mobileVedioType = mobileVedioType;
    }
}
