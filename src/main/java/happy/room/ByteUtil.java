package happy.room;

public class ByteUtil {
    static boolean writeString(String content, byte[] buffer, int offset, int space) {
        if (content == null) return false;
        byte[] srcBuffer = content.getBytes();
        int length = content.length();
        length = length > space ? space : length;
        if (length + offset < buffer.length) {
            if (buffer.length - offset <= 0) return false;
        }
        System.arraycopy(srcBuffer, 0, buffer, offset, content.length());
        return true;
    }

    static boolean copyBytes(byte[] srcBytes, byte[] dstBytes, int offset) {
        boolean result = false;
        if (srcBytes == null) return result;
        if (srcBytes.length + offset < dstBytes.length) {
            if (dstBytes.length - offset <= 0) return result;
        }
        System.arraycopy(srcBytes, 0, dstBytes, offset, srcBytes.length);
        result = true;
        return result;

    }

    static boolean copyBytesAt(byte[] buffer, int bufferStart, byte[] ret, int byteStart, int size) {
        boolean copyResult = false;
        if (buffer == null || ret == null) return copyResult;
        if (size + byteStart < ret.length) {
            if (ret.length - byteStart <= 0) return copyResult;
        }
        System.arraycopy(buffer, 0, ret, byteStart, buffer.length);
        copyResult = true;
        return copyResult;
    }

    static boolean writeInt(int value, byte[] buffer, int i) {
        if (i + 3 > buffer.length) return false;
        buffer[i + 3] = (byte) (value >> 24 & 0xff);
        buffer[i + 2] = (byte) (value >> 16 & 0xff);
        buffer[i + 1] = (byte) (value >> 8 & 0xff);
        buffer[i + 0] = (byte) (value & 0xff);
        return true;
    }

    static boolean writeLong(long value, byte[] buffer, int i) {
        if (i + 7 > buffer.length) return false;
        buffer[i + 7] = (byte) (value >> 56 & 0xff);
        buffer[i + 6] = (byte) (value >> 48 & 0xff);
        buffer[i + 5] = (byte) (value >> 40 & 0xff);
        buffer[i + 4] = (byte) (value >> 32 & 0xff);
        buffer[i + 3] = (byte) (value >> 24 & 0xff);
        buffer[i + 2] = (byte) (value >> 16 & 0xff);
        buffer[i + 1] = (byte) (value >> 8 & 0xff);
        buffer[i + 0] = (byte) (value & 0xff);
        return true;
    }


    static int readInt(byte[] buffer, int start) {
        if (start + 3 > buffer.length) return 0;
        int value = 0;
        value = (value | (buffer[start + 3] & 0xff)) << 8;
        value = (value | (buffer[start + 2] & 0xff)) << 8;
        value = (value | (buffer[start + 1] & 0xff)) << 8;
        value = (value | (buffer[start + 0] & 0xff));
        return value;
    }

    static long readLong(byte[] buffer, int start) {
        if (start + 7 > buffer.length) return 0L;
        long value = 0L;
        value = (value | (buffer[start + 7] & 0xff)) << 8;
        value = (value | (buffer[start + 6] & 0xff)) << 8;
        value = (value | (buffer[start + 5] & 0xff)) << 8;
        value = (value | (buffer[start + 4] & 0xff)) << 8;
        value = (value | (buffer[start + 3] & 0xff)) << 8;
        value = (value | (buffer[start + 2] & 0xff)) << 8;
        value = (value | (buffer[start + 1] & 0xff)) << 8;
        value = (value | (buffer[start + 0] & 0xff));
        return value;
    }


    static int readUnsigned(byte[] buffer, int start, int count) {
        int value = 0x0;
        if (start + count - 1 > buffer.length) return value;
        for (int i = count - 1; i > 0; i--) {
            value = (value | (buffer[start + i] & 0xff)) << 8;
        }
        value = value | (buffer[start] & 0xff);
        return value;
    }

    static int readShort(byte[] buffer, int start) {
        if (start + 1 > buffer.length) return 0x0;
        int value = 0x0;
        value = (value | (buffer[start + 1] & 0xff)) << 8;
        value = value | (buffer[start] & 0xff);
        return value;
    }

    static boolean writeShort(int value, byte[] buffer, int start) {
        if (start + 1 > buffer.length) return false;
        buffer[start + 1] = (byte) (value >> 8 & 0xff);
        buffer[start] = (byte) (value & 0xff);
        return true;
    }

    public static class IntQuad {
        public static int SIZE = 16;
        public int first = 0;
        public int second = 0;
        public int third = 0;
        public int fourth = 0;

        public byte[] toBytes() {
            byte[] result = new byte[SIZE];
            ByteUtil.writeInt(first, result, 0);
            ByteUtil.writeInt(second, result, 4);
            ByteUtil.writeInt(third, result, 8);
            ByteUtil.writeInt(fourth, result, 12);
            return result;
        }

        public void fromBytes(byte[] buffer) {
            first = ByteUtil.readInt(buffer, 0);
            second = ByteUtil.readInt(buffer, 4);
            third = ByteUtil.readInt(buffer, 8);
            fourth = ByteUtil.readInt(buffer, 12);
        }

    }


    public static class SessionKeys {
        public static int SIZE = 256;
        public int flags;
        public int timestampValue;
        public int sequence;
        public int channel;
        public int state;
        public int expiry;
        public byte[] sharedKey = new byte[20];
        public byte[] publicKey = new byte[20];
        public byte[] signature = new byte[40];
        public byte[] nonce = new byte[20];
        public byte[] sessionSecret = new byte[32];
        public byte[] token = new byte[20];
        public byte[] iv = new byte[20];
        public byte[] nanAuto = new byte[20];
        public byte[] ssid = new byte[20];
        public byte[] apmac = new byte[20];

        public byte[] toBytes() {
            byte[] bytes = new byte[SIZE];
            ByteUtil.copyBytes(sharedKey, bytes, 0);
            ByteUtil.copyBytes(publicKey, bytes, 20);
            ByteUtil.copyBytes(signature, bytes, 40);
            ByteUtil.writeInt(flags, bytes, 80);
            ByteUtil.writeInt(timestampValue, bytes, 84);
            ByteUtil.copyBytes(nonce, bytes, 88);
            ByteUtil.writeInt(sequence, bytes, 108);
            ByteUtil.writeInt(channel, bytes, 112);
            ByteUtil.writeInt(state, bytes, 116);
            ByteUtil.copyBytes(sessionSecret, bytes, 120);
            ByteUtil.copyBytes(token, bytes, 152);
            ByteUtil.writeInt(expiry, bytes, 172);
            ByteUtil.copyBytes(iv, bytes, 176);
            ByteUtil.copyBytes(nanAuto, bytes, 196);
            ByteUtil.copyBytes(ssid, bytes, 216);
            ByteUtil.copyBytes(apmac, bytes, 236);
            return bytes;
        }


    }

    public static class Credentials {
        public static int SIZE = 144;
        public int version;
        public byte[] bssid = new byte[100];
        public byte[] wpakey = new byte[20];
        public byte[] mac = new byte[20];

        public void fromBytes(byte[] buffer, int pos) {
            version = ByteUtil.readInt(buffer, pos + 0);
            System.arraycopy(buffer, pos + 4, bssid, 0, bssid.length);
            System.arraycopy(buffer, pos + 104, wpakey, 0, wpakey.length);
            System.arraycopy(buffer, pos + 124, mac, 0, mac.length);

        }
    }

    public static class KeyBlock {
        public static int SIZE = 20;
        public int[] key = new int[4];
        public int hmac;

        public void fromBytes(byte[] buffer, int pos) {
            for (int i = 0; i < key.length; i++) {
                key[i] = ByteUtil.readInt(buffer, pos + 0 + (i * 4));
            }
            hmac = ByteUtil.readInt(buffer, pos + 16);
        }

    }

    public static class DeviceConfig {
        public static int SIZE = 460;
        public int version;
        public byte[] name = new byte[100];
        public byte[] data = new byte[300];
        public int timeout;
        public int retryCount;
        public int mode;
        public int port;
        public int[] wifichannels = new int[10];

        public byte[] toBytes() {
            byte[] bytes = new byte[SIZE];
            ByteUtil.writeInt(version, bytes, 0);
            ByteUtil.copyBytes(name, bytes, 4);
            ByteUtil.copyBytes(data, bytes, 104);
            ByteUtil.writeInt(timeout, bytes, 404);
            ByteUtil.writeInt(retryCount, bytes, 408);
            ByteUtil.writeInt(mode, bytes, 412);
            ByteUtil.writeInt(port, bytes, 416);
            for (int i = 0; i < wifichannels.length; i++) {
                ByteUtil.writeInt(wifichannels[i], bytes, 420 + (i * 4));
            }
            return bytes;
        }

        public void fromBytes(byte[] buffer, int pos) {
            version = ByteUtil.readInt(buffer, pos + 0);
            System.arraycopy(buffer, pos + 4, name, 0, name.length);
            System.arraycopy(buffer, pos + 104, data, 0, data.length);
            timeout = ByteUtil.readInt(buffer, pos + 404);
            retryCount = ByteUtil.readInt(buffer, pos + 408);
            mode = ByteUtil.readInt(buffer, pos + 412);
            port = ByteUtil.readInt(buffer, pos + 416);
            for (int i = 0; i < wifichannels.length; i++) {
                wifichannels[i] = ByteUtil.readInt(buffer, pos + 420 + (i * 4));
            }

        }
    }

    public static class IntPair {
        public static int SIZE = 8;
        public int first;
        public int second;

        public byte[] toBytes() {
            byte[] bytes = new byte[SIZE];
            ByteUtil.writeInt(first, bytes, 0);
            ByteUtil.writeInt(second, bytes, 4);
            return bytes;
        }

        public void fromBytes(byte[] bytes, int i) {
            first = ByteUtil.readInt(bytes, i + 0);
            second = ByteUtil.readInt(bytes, i + 4);
        }
    }

    public static class AuthResult {
        public static int SIZE = 564;
        public int status;
        public int rand;
        public int probeintval;
        public byte[] sessionKey1 = new byte[256];
        public byte[] sessionKey2 = new byte[256];
        public int[] channel = new int[10];

        public void fromBytes(byte[] buffer, int pos) {
            status = ByteUtil.readInt(buffer, pos + 0);
            rand = ByteUtil.readInt(buffer, pos + 4);
            probeintval = ByteUtil.readInt(buffer, pos + 8);
            System.arraycopy(buffer, pos + 12, sessionKey1, 0, sessionKey1.length);
            System.arraycopy(buffer, pos + 268, sessionKey2, 0, sessionKey2.length);
            for (int i = 0; i < channel.length; i++) {
                channel[i] = ByteUtil.readInt(buffer, pos + 524 + (i * 4));
            }
        }
    }

    public static class PacketHeader {
        public static int SIZE = 16;
        public int sessionId;
        public int packageType;
        public long timestamp;

        public byte[] toBytes() {
            byte[] header = new byte[SIZE];
            ByteUtil.writeInt(sessionId, header, 0);
            ByteUtil.writeInt(packageType, header, 4);
            ByteUtil.writeLong(timestamp, header, 8);
            return header;
        }

        public void fromBytes(byte[] bytes, int i) {
            sessionId = ByteUtil.readInt(bytes, i + 0);
            packageType = ByteUtil.readInt(bytes, i + 4);
            timestamp = ByteUtil.readLong(bytes, i + 8);
        }

    }


}
