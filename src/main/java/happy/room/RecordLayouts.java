package happy.room;

import happy.util.UrlUtil;

/**
 * Fixed little-endian C records of the live-room socket under the names RoomMessageHandler and PkPanel use
 * (the anonymised twins in Protocol.java give the sizes and offsets). Also holds the read/write helpers that
 * RoomProtocol, AVProtocol and the newer Protocol records share.
 */
public class RecordLayouts {

    static void putInt(byte[] b, int off, int v) {
        UrlUtil.writeInt(v, b, off);
    }

    static int getInt(byte[] b, int off) {
        return b == null ? 0 : UrlUtil.readInt(b, off);
    }

    static void putLong(byte[] b, int off, long v) {
        UrlUtil.writeLong(v, b, off);
    }

    static long getLong(byte[] b, int off) {
        return b == null ? 0 : UrlUtil.readLong(b, off);
    }

    /** Copies src into a field of max bytes at off (cut to the field, zero-padded). */
    static void put(byte[] b, int off, byte[] src, int max) {
        if (src == null) return;
        System.arraycopy(src, 0, b, off, Math.min(Math.min(src.length, max), b.length - off));
    }

    static void get(byte[] b, int off, byte[] dst) {
        if (b == null || off >= b.length) return;
        System.arraycopy(b, off, dst, 0, Math.min(dst.length, b.length - off));
    }

    /** Packet header: length, command, time (epoch seconds), sequence. */
    public static class FourIntPacket {
        static int size = 16;
        public int first, second, third, fourth;

        byte[] pack() {
            byte[] b = new byte[size];
            putInt(b, 0, first);
            putInt(b, 4, second);
            putInt(b, 8, third);
            putInt(b, 12, fourth);
            return b;
        }

        void unpack(byte[] b) {
            first = getInt(b, 0);
            second = getInt(b, 4);
            third = getInt(b, 8);
            fourth = getInt(b, 12);
        }
    }

    /** Length prefix of a text body: four reserved ints, then the byte count of the text that follows. */
    static class IntArrayHeader {
        static int size = 20;
        int[] data = new int[4];
        int count;

        void unpack(byte[] b, int off) {
            for (int i = 0; i < 4; i++) data[i] = getInt(b, off + 4 * i);
            count = getInt(b, off + 16);
        }
    }

    static class FiveIntBlock {
        static int size = 20;
        int kind, index, offset, weight, extra;

        byte[] pack() {
            byte[] b = new byte[size];
            putInt(b, 0, kind);
            putInt(b, 4, index);
            putInt(b, 8, offset);
            putInt(b, 12, weight);
            putInt(b, 16, extra);
            return b;
        }

        void unpack(byte[] b, int off) {
            kind = getInt(b, off);
            index = getInt(b, off + 4);
            offset = getInt(b, off + 8);
            weight = getInt(b, off + 12);
            extra = getInt(b, off + 16);
        }
    }

    static class IntTriple {
        static int size = 12;
        int kind, high, low;

        void unpack(byte[] b, int off) {
            kind = getInt(b, off);
            high = getInt(b, off + 4);
            low = getInt(b, off + 8);
        }
    }

    static class PayloadRecord {
        static int size = 24;
        int id;
        byte[] data = new byte[20];

        void unpack(byte[] b, int off) {
            id = getInt(b, off);
            get(b, off + 4, data);
        }
    }

    static class QuadIntPacket {
        static int size = 16;
        int left, top, right, bottom;

        void unpack(byte[] b, int off) {
            left = getInt(b, off);
            top = getInt(b, off + 4);
            right = getInt(b, off + 8);
            bottom = getInt(b, off + 12);
        }
    }

    static class TripleIntHeader {
        static int size = 12;
        int width, height, depth;

        void unpack(byte[] b, int off) {
            width = getInt(b, off);
            height = getInt(b, off + 4);
            depth = getInt(b, off + 8);
        }
    }

    /** Mic-link request/answer: type, flag, chair/user, user, values[0] = the other user or the result. */
    public static class IntArrayRecord {
        static int size = 56;
        public int type, start, end, id;
        public int[] values = new int[10];

        byte[] pack() {
            byte[] b = new byte[size];
            putInt(b, 0, type);
            putInt(b, 4, start);
            putInt(b, 8, end);
            putInt(b, 12, id);
            for (int i = 0; i < values.length; i++) putInt(b, 16 + 4 * i, values[i]);
            return b;
        }

        void unpack(byte[] b, int off) {
            type = getInt(b, off);
            start = getInt(b, off + 4);
            end = getInt(b, off + 8);
            id = getInt(b, off + 12);
            for (int i = 0; i < values.length; i++) values[i] = getInt(b, off + 16 + 4 * i);
        }
    }

    /** Mute/unmute (1573/1574): kind = the user concerned, index = the user who acted. */
    static class HeaderBlock {
        static int size = 36;
        int kind, index, value, extra;
        byte[] data = new byte[20];

        byte[] pack() {
            byte[] b = new byte[size];
            putInt(b, 0, kind);
            putInt(b, 4, index);
            putInt(b, 8, value);
            putInt(b, 12, extra);
            put(b, 16, data, 20);
            return b;
        }

        void unpack(byte[] b, int off) {
            kind = getInt(b, off);
            index = getInt(b, off + 4);
            value = getInt(b, off + 8);
            extra = getInt(b, off + 12);
            get(b, off + 16, data);
        }
    }

    static class SevenIntRecord {
        static int size = 44;
        int first, kind, second, third, index, extra;
        byte[] data = new byte[20];

        void unpack(byte[] b, int off) {
            first = getInt(b, off);
            kind = getInt(b, off + 4);
            second = getInt(b, off + 8);
            third = getInt(b, off + 12);
            index = getInt(b, off + 16);
            extra = getInt(b, off + 20);
            get(b, off + 24, data);
        }
    }

    static class EightByteRecord {
        static int size = 8;
        byte[] data = new byte[8];

        void unpack(byte[] b, int off) {
            get(b, off, data);
        }
    }

    static class FourIntHolder {
        static int size = 16;
        int first, second, third, fourth;

        void unpack(byte[] b, int off) {
            first = getInt(b, off);
            second = getInt(b, off + 4);
            third = getInt(b, off + 8);
            fourth = getInt(b, off + 12);
        }
    }

    static class IntPair {
        static int size = 8;
        int first, second;

        void unpack(byte[] b, int off) {
            first = getInt(b, off);
            second = getInt(b, off + 4);
        }
    }

    static class IntTripleRecord {
        static int size = 12;
        int first, second, third;

        void unpack(byte[] b, int off) {
            first = getInt(b, off);
            second = getInt(b, off + 4);
            third = getInt(b, off + 8);
        }
    }

    static class IntTriplet extends IntTripleRecord {
    }

    static class JumboRecord {
        static int size = 1520;
        int header, extra, length, footer;
        byte flag;
        byte[] data = new byte[1500];

        void unpack(byte[] b, int off) {
            header = getInt(b, off);
            get(b, off + 4, data);
            flag = b[off + 1504];
            extra = getInt(b, off + 1508);
            length = getInt(b, off + 1512);
            footer = getInt(b, off + 1516);
        }
    }

    static class LargePayload {
        static int size = 1008;
        byte flag;
        int count;
        byte[] data = new byte[1000];

        void unpack(byte[] b, int off) {
            flag = b[off];
            count = getInt(b, off + 4);
            get(b, off + 8, data);
        }
    }

    /** Kick notice: flag 1 = the kicker lacked rank; first = kicked user id, fifth = reason (UTF-8), total = minutes. */
    static class NestedRecord {
        static int size = 108;
        byte flag;
        byte[] first = new byte[20], second = new byte[20], third = new byte[20], fourth = new byte[20];
        byte[] fifth = new byte[23];
        int total;

        void unpack(byte[] b, int off) {
            flag = b[off];
            get(b, off + 1, first);
            get(b, off + 21, second);
            get(b, off + 41, third);
            get(b, off + 61, fourth);
            get(b, off + 81, fifth);
            total = getInt(b, off + 104);
        }
    }

    /** PK invite/answer (964 bytes): inviter block, then invitee block. */
    public static class LargeRecord {
        static int size = 964;
        public int version, flags, owner, reserved1, group, offset, reserved2, reserved3;
        public byte[] label = new byte[40], hashValue = new byte[100], bodyBlock = new byte[100], dataBlock = new byte[200];
        public byte[] note = new byte[40], valueBlock = new byte[100], extraBlock = new byte[100], signBlock = new byte[200];
        public byte[] nameBlock = new byte[50];

        byte[] pack() {
            byte[] b = new byte[size];
            putInt(b, 0, version);
            putInt(b, 4, flags);
            put(b, 8, label, 40);
            put(b, 48, hashValue, 100);
            putInt(b, 148, owner);
            putInt(b, 152, reserved1);
            put(b, 156, bodyBlock, 100);
            put(b, 256, dataBlock, 200);
            putInt(b, 456, group);
            put(b, 460, note, 40);
            put(b, 500, valueBlock, 100);
            putInt(b, 600, offset);
            putInt(b, 604, reserved2);
            put(b, 608, extraBlock, 100);
            put(b, 708, signBlock, 200);
            put(b, 908, nameBlock, 50);
            putInt(b, 958, reserved3);
            return b;
        }

        void unpack(byte[] b, int off) {
            version = getInt(b, off);
            flags = getInt(b, off + 4);
            get(b, off + 8, label);
            get(b, off + 48, hashValue);
            owner = getInt(b, off + 148);
            reserved1 = getInt(b, off + 152);
            get(b, off + 156, bodyBlock);
            get(b, off + 256, dataBlock);
            group = getInt(b, off + 456);
            get(b, off + 460, note);
            get(b, off + 500, valueBlock);
            offset = getInt(b, off + 600);
            reserved2 = getInt(b, off + 604);
            get(b, off + 608, extraBlock);
            get(b, off + 708, signBlock);
            get(b, off + 908, nameBlock);
            reserved3 = getInt(b, off + 958);
        }
    }

    /** PK scores: kind = inviter, size = his score, mode = invitee, extent = his score. */
    public static class AlternatingRecord {
        public int kind, mode;
        public long size, extent;

        void unpack(byte[] b, int off) {
            kind = getInt(b, off);
            size = getLong(b, off + 8);
            mode = getInt(b, off + 16);
            extent = getLong(b, off + 24);
        }
    }

    public static class FiveIntRecord {
        static int size = 20;
        public int version, code, count, extra1, extra2;

        byte[] pack() {
            byte[] b = new byte[size];
            putInt(b, 0, version);
            putInt(b, 4, code);
            putInt(b, 8, count);
            putInt(b, 12, extra1);
            putInt(b, 16, extra2);
            return b;
        }

        void unpack(byte[] b, int off) {
            version = getInt(b, off);
            code = getInt(b, off + 4);
            count = getInt(b, off + 8);
            extra1 = getInt(b, off + 12);
            extra2 = getInt(b, off + 16);
        }
    }

    /** Guard purchase: major = result, minor = buyer, mask = guarded user, rateB = rival guard, limitX = guard type. */
    public static class EightIntRecord {
        static int size = 32;
        public int major, minor, mask, rateB, limitX, reserved1, reserved2, reserved3;

        byte[] pack() {
            byte[] b = new byte[size];
            putInt(b, 0, major);
            putInt(b, 4, minor);
            putInt(b, 8, mask);
            putInt(b, 12, rateB);
            putInt(b, 16, limitX);
            putInt(b, 20, reserved1);
            putInt(b, 24, reserved2);
            putInt(b, 28, reserved3);
            return b;
        }

        void unpack(byte[] b, int off) {
            major = getInt(b, off);
            minor = getInt(b, off + 4);
            mask = getInt(b, off + 8);
            rateB = getInt(b, off + 12);
            limitX = getInt(b, off + 16);
            reserved1 = getInt(b, off + 20);
            reserved2 = getInt(b, off + 24);
            reserved3 = getInt(b, off + 28);
        }
    }

    static class MixedRecord {
        int type, height, stride, format;
        long timestamp;

        void unpack(byte[] b, int off) {
            type = getInt(b, off);
            height = getInt(b, off + 4);
            stride = getInt(b, off + 8);
            format = getInt(b, off + 12);
            timestamp = getInt(b, off + 16);
        }
    }

    static class HeaderWithBlob {
        int id, flags, extra;
        byte[] payload = new byte[40];

        void unpack(byte[] b, int off) {
            id = getInt(b, off);
            flags = getInt(b, off + 4);
            extra = getInt(b, off + 8);
            get(b, off + 12, payload);
        }
    }

    static class QuadIntRecord {
        int left, top, right, bottom;

        void unpack(byte[] b, int off) {
            left = getInt(b, off);
            top = getInt(b, off + 4);
            right = getInt(b, off + 8);
            bottom = getInt(b, off + 12);
        }
    }
}
