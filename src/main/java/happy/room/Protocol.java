/*
 * Defines fixed-size binary records for a room protocol. Most nested classes map one wire layout
 * onto plain fields. unpack reads fields out of a caller's byte array starting at a given offset,
 * and pack builds a fresh array of the record's size with each field at a fixed position. The
 * earlier records move ints and longs through happy.util.UrlUtil; the later group uses
 * RecordLayouts helpers under a lowercase size constant. Byte blocks are copied into arrays
 * created with the instance, so a second unpack overwrites the first in place. A source array
 * shorter than the offset plus the bytes read makes System.arraycopy throw
 * ArrayIndexOutOfBoundsException. A few records continue a parent layout through inheritance,
 * reading their own fields only after the parent's bytes.
 */
package happy.room;

import java.util.Arrays;

/**
 * Holds no state of its own. Every nested class is static, so a record can be created without a
 * Protocol instance.
 */
public class Protocol {
    /**
     * Two 20-byte blocks back to back, 40 bytes in all: off..off+19 go to first and off+20..off+39
     * go to second.
     */
    static class DualBlobRecord {
        byte[] first = new byte[20];
        byte[] second = new byte[20];

        /**
         * Copies into the existing arrays, so any reference already held to first or second sees
         * the new bytes.
         */
        void unpack(byte[] bytes, int off) {
            System.arraycopy(bytes, off, first, 0, first.length);
            System.arraycopy(bytes, off + 20, second, 0, second.length);
        }
    }

    /**
     * A 4-byte int at off followed by a 20-byte block at off+4, which gives SIZE 24 = 4 + 20.
     */
    static class IntBlob {
        /**
         * SIZE is static but not final here and in the records below, so an assignment anywhere
         * changes it for every user of the class.
         */
        static int SIZE = 24;
        int value;
        byte[] data = new byte[20];

        void unpack(byte[] bytes, int off) {
            value = happy.util.UrlUtil.readInt(bytes, off);
            System.arraycopy(bytes, off + 4, data, 0, data.length);
        }
    }

    /**
     * A single flag byte followed directly by 20 bytes, with no padding, so SIZE is 21 rather than
     * a multiple of 4.
     */
    static class ByteRecord {
        byte flag = 0;
        byte[] data = new byte[20];
        static int SIZE = 20 + 1;

        void unpack(byte[] bytes, int off) {
            flag = bytes[off];
            System.arraycopy(bytes, off + 1, data, 0, data.length);
        }
    }

    /**
     * Eight raw bytes copied verbatim. Nothing is interpreted as a number.
     */
    static class EightByteRecord {
        static int SIZE = 8;
        public byte[] data = new byte[8];

        void unpack(byte[] bytes, int off) {
            System.arraycopy(bytes, off, data, 0, data.length);
        }
    }

    /**
     * Twenty 8-byte longs followed by a 20-byte block. The block's position is derived from the
     * array length, not from SIZE.
     */
    static class LongArrayBlob {
        static int SIZE = 184;
        long[] values = new long[20];
        byte[] data = new byte[20];

        void unpack(byte[] bytes, int off) {
            for (int i = 0; i < values.length; i++) {
                // Each long sits 8 bytes after the previous one; for example, values[3] is read
                // from off+24 and values[19] from off+152.
                values[i] = happy.util.UrlUtil.readLong(bytes, 8 * i + off);
            }
            // The block starts right after the last long, at off + 8*20 = off+160. Changing the
            // length of values moves this offset as well.
            System.arraycopy(bytes, off + 8 * values.length, data, 0, data.length);
        }
    }

    /**
     * Only a holder: it has no pack or unpack, and its 20-byte block and thirteen ints are set and
     * read directly.
     */
    public static class PlainRecord {
        public byte[] b4 = new byte[20];
        int v0, v1, v2;
        public int v3, v4, v5;
        int v6, v7;
        public int v8, v9, v10, v11, v12;
    }

    /**
     * One 4-byte int at off. SingleIntRecord below has the same layout.
     */
    static class IntHolder {
        static int SIZE = 4;
        int v = 0;

        void unpack(byte[] bytes, int off) {
            v = happy.util.UrlUtil.readInt(bytes, off);
        }

    }

    static class SingleIntRecord {
        static int SIZE = 4;
        int v = 0;

        void unpack(byte[] bytes, int off) {
            v = happy.util.UrlUtil.readInt(bytes, off);
        }
    }

    /**
     * Four consecutive ints at off, off+4, off+8 and off+12, which gives SIZE 16.
     */
    static class FourIntHolder {
        static int SIZE = 4 * 4;
        int v0 = 0, v1 = 0, v2 = 0, v3 = 0;

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off);
            v1 = happy.util.UrlUtil.readInt(bytes, off + 4);
            v2 = happy.util.UrlUtil.readInt(bytes, off + 8);
            v3 = happy.util.UrlUtil.readInt(bytes, off + 12);
        }
    }

    /**
     * Six ints in declaration order at byte offsets 0, 4, ..., 20. unpack(pack()) restores all six
     * fields.
     */
    public static class SixIntRecord {
        static int SIZE = 4 * 6;
        int v0 = 0, v1 = 0;
        public int v2 = 0;
        int v3 = 0, v4 = 0, v5 = 0;

        /**
         * Each call allocates a new 24-byte array, so the caller owns the result. The last int
         * occupies bytes 20–23.
         */
        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(v0, bytes, 0);
            happy.util.UrlUtil.writeInt(v1, bytes, 4);
            happy.util.UrlUtil.writeInt(v2, bytes, 8);
            happy.util.UrlUtil.writeInt(v3, bytes, 12);
            happy.util.UrlUtil.writeInt(v4, bytes, 16);
            happy.util.UrlUtil.writeInt(v5, bytes, 20);
            return bytes;
        }

        /**
         * Takes no offset and always reads bytes 0–23, so the record must start at index 0 of the
         * array passed in.
         */
        void unpack(byte[] bytes) {
            v0 = happy.util.UrlUtil.readInt(bytes, 0);
            v1 = happy.util.UrlUtil.readInt(bytes, 4);
            v2 = happy.util.UrlUtil.readInt(bytes, 8);
            v3 = happy.util.UrlUtil.readInt(bytes, 12);
            v4 = happy.util.UrlUtil.readInt(bytes, 16);
            v5 = happy.util.UrlUtil.readInt(bytes, 20);
        }
    }

    /**
     * Two 8-byte longs, 16 bytes. pack writes them at 0 and 8, so its output can be fed back to
     * unpack with off 0.
     */
    static class TwoLongRecord {
        static int SIZE = 8 * 2;
        public long v0 = 0;
        long v1 = 0;

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeLong(v0, bytes, 0);
            happy.util.UrlUtil.writeLong(v1, bytes, 8);
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readLong(bytes, off);
            v1 = happy.util.UrlUtil.readLong(bytes, off + 8);
        }
    }

    /**
     * Two ints and a 52-byte block, SIZE 60. On the wire v1 comes first and v0 second, which is
     * the reverse of how the field names read.
     */
    static class DataRecord {
        static int SIZE = 4 * 2 + 52;
        int v1;
        public int v0 = 0;
        byte[] b0 = new byte[52];

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(v1, bytes, 0);
            happy.util.UrlUtil.writeInt(v0, bytes, 4);
            // The 52-byte block placed at byte 8 reaches byte 59, the last of the 60.
            happy.util.UrlUtil.copyBytes(b0, bytes, 8);
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            v1 = happy.util.UrlUtil.readInt(bytes, off);
            v0 = happy.util.UrlUtil.readInt(bytes, off + 4);
            System.arraycopy(bytes, off + 8, b0, 0, b0.length);
        }
    }

    /**
     * A flag byte at off, then three bytes that are skipped, then len at off+4 and 1000 data bytes
     * at off+8, which gives SIZE 1008.
     */
    public static class LargePayload {
        static int SIZE = 1008;
        byte flag;
        public int len = 0;
        byte[] data = new byte[1000];

        void unpack(byte[] bytes, int off) {
            flag = bytes[off];
            len = happy.util.UrlUtil.readInt(bytes, off + 4);
            // All 1000 bytes are copied whatever len holds. Trimming to len is left to the caller.
            System.arraycopy(bytes, off + 8, data, 0, data.length);
        }
    }

    /**
     * A status byte, five blocks of 20, 20, 20, 20 and 23 bytes, then an int. The last block ends
     * at off+103, so index falls at off+104 and SIZE is 108.
     */
    static class NestedRecord {
        static int SIZE = 108;
        public byte st = 0;
        byte[] v0 = new byte[20];
        byte[] v1 = new byte[20];
        byte[] v2 = new byte[20];
        byte[] v3 = new byte[20];
        byte[] v4 = new byte[20 + 3];
        public int index = 0;

        void unpack(byte[] bytes, int off) {
            st = bytes[off];
            System.arraycopy(bytes, off + 1, v0, 0, v0.length);
            System.arraycopy(bytes, off + 1 + 20, v1, 0, v1.length);
            System.arraycopy(bytes, off + 1 + 20 * 2, v2, 0, v2.length);
            System.arraycopy(bytes, off + 1 + 20 * 3, v3, 0, v3.length);
            // The fifth block is 23 bytes long, which carries the data up to the 4-byte boundary
            // where index starts.
            System.arraycopy(bytes, off + 1 + 20 * 4, v4, 0, v4.length);
            index = happy.util.UrlUtil.readInt(bytes, off + 104);
        }

    }

    /**
     * Four longs followed by ten longs, SIZE 32 + 80 = 112.
     */
    static class LongArrayRecord {
        static int SIZE = 4 * 8 + 10 * 8;
        long v0, v1, v2, v3;
        long[] tags = new long[10];

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readLong(bytes, off);
            v1 = happy.util.UrlUtil.readLong(bytes, off + 8);
            v2 = happy.util.UrlUtil.readLong(bytes, off + 16);
            v3 = happy.util.UrlUtil.readLong(bytes, off + 24);
            for (int i = 0; i < tags.length; i++) {
                // tags[i] is read from off+32+8i; tags[9] starts at off+104 and ends at the last
                // byte, off+111.
                tags[i] = happy.util.UrlUtil.readLong(bytes, off + 32 + i * 8);
            }
        }
    }

    /**
     * The array comes first on the wire and the count comes last: data[0..3] at off..off+12 and
     * count at off+16, SIZE 20.
     */
    static class IntArrayHeader {
        static int SIZE = 4 * 5;
        int count;
        int[] data = new int[4];

        void unpack(byte[] bytes, int off) {
            for (int i = 0; i < data.length; i++) {
                data[i] = happy.util.UrlUtil.readInt(bytes, i * 4 + off);
            }
            count = happy.util.UrlUtil.readInt(bytes, off + 4 * 4);
        }
    }

    /**
     * Five ints at 0, 4, 8, 12 and 16. pack and unpack use the same order, so a packed header
     * unpacks back to the same values when read at off 0.
     */
    static class FiveIntHeader {
        static int SIZE = 4 * 5;
        int v0 = 0;
        public int type = 0;
        int v2, v3;
        public int opt = 0;

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(v0, bytes, 0);
            happy.util.UrlUtil.writeInt(type, bytes, 4);
            happy.util.UrlUtil.writeInt(v2, bytes, 8);
            happy.util.UrlUtil.writeInt(v3, bytes, 12);
            happy.util.UrlUtil.writeInt(opt, bytes, 16);
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off);
            type = happy.util.UrlUtil.readInt(bytes, off + 4);
            v2 = happy.util.UrlUtil.readInt(bytes, off + 8);
            v3 = happy.util.UrlUtil.readInt(bytes, off + 12);
            opt = happy.util.UrlUtil.readInt(bytes, off + 16);
        }
    }

    /**
     * The fields are declared v3 down to v0, but the wire order is v0, v1, v2, v3 followed by the
     * ten-int array, which gives SIZE 16 + 40 = 56.
     */
    static class IntArrayRecord {
        static int SIZE = 4 * 4 + 4 * 10;
        public int v3 = 0;
        public int v2 = 0;
        public int v1 = 0;
        public int v0;
        int[] ary = new int[10];

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(v0, bytes, 0);
            happy.util.UrlUtil.writeInt(v1, bytes, 4);
            happy.util.UrlUtil.writeInt(v2, bytes, 8);
            happy.util.UrlUtil.writeInt(v3, bytes, 12);
            for (int i = 0; i < ary.length; i++) {
                // ary[i] goes to byte 16+4i, so ary[9] fills bytes 52–55, the last of the 56.
                happy.util.UrlUtil.writeInt(ary[i], bytes, i * 4 + 16);
            }
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off);
            v1 = happy.util.UrlUtil.readInt(bytes, off + 4);
            v2 = happy.util.UrlUtil.readInt(bytes, off + 8);
            v3 = happy.util.UrlUtil.readInt(bytes, off + 12);
            for (int i = 0; i < ary.length; i++) {
                ary[i] = happy.util.UrlUtil.readInt(bytes, off + i * 4 + 16);
            }
        }

    }

    /**
     * Eight ints, 32 bytes, one every 4 bytes in field order. Fields without an initializer still
     * start at 0 as Java int defaults.
     */
    public static class EightIntRecord {
        static int SIZE = 8 * 4;
        public int v0 = 0;
        public int v1 = 0;
        public int v2 = 0;
        int v3;
        public int v4 = 0;
        public int v5 = 0;
        int v6;
        int v7 = 0;

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(v0, bytes, 0);
            happy.util.UrlUtil.writeInt(v1, bytes, 4);
            happy.util.UrlUtil.writeInt(v2, bytes, 8);
            happy.util.UrlUtil.writeInt(v3, bytes, 12);
            happy.util.UrlUtil.writeInt(v4, bytes, 16);
            happy.util.UrlUtil.writeInt(v5, bytes, 20);
            happy.util.UrlUtil.writeInt(v6, bytes, 24);
            happy.util.UrlUtil.writeInt(v7, bytes, 28);
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off);
            v1 = happy.util.UrlUtil.readInt(bytes, off + 4);
            v2 = happy.util.UrlUtil.readInt(bytes, off + 8);
            v3 = happy.util.UrlUtil.readInt(bytes, off + 12);
            v4 = happy.util.UrlUtil.readInt(bytes, off + 16);
            v5 = happy.util.UrlUtil.readInt(bytes, off + 20);
            v6 = happy.util.UrlUtil.readInt(bytes, off + 24);
            v7 = happy.util.UrlUtil.readInt(bytes, off + 28);
        }
    }

    /**
     * On the wire: an int at off, 1500 data bytes at off+4, the st byte at off+1504, three skipped
     * bytes, then three ints at off+1508, off+1512 and off+1516. That ends at off+1519, matching
     * SIZE 4 + 1500 + 16 = 1520.
     */
    static class JumboRecord {
        int v000;
        public byte st;
        int v003;
        int len;
        public int v005;
        byte[] data = new byte[1500];
        static int SIZE = 4 + 1500 + 4 * 4;

        void unpack(byte[] bytes, int off) {
            v000 = happy.util.UrlUtil.readInt(bytes, off);
            System.arraycopy(bytes, off + 4, data, 0, data.length);
            // The offset 4 + 1500 points at the first byte after the data block. The next int
            // starts 4 bytes later, so bytes off+1505..off+1507 are not read.
            st = bytes[off + 4 + 1500];
            v003 = happy.util.UrlUtil.readInt(bytes, off + 4 + 1504);
            len = happy.util.UrlUtil.readInt(bytes, off + 4 + 1508);
            v005 = happy.util.UrlUtil.readInt(bytes, off + 4 + 1512);
        }
    }

    /**
     * Write-only record of 64 bytes: type at 0, devcode at 4..23, token at 24..55, v3 at 56 and v4
     * at 60.
     */
    static class SmallRecord {
        int type;
        byte[] devcode = new byte[20];
        byte[] token = new byte[32];
        int v3, v4;
        static int SIZE = 64;

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(type, bytes, 0);
            happy.util.UrlUtil.copyBytes(devcode, bytes, 4);
            // Each offset is the sum of the widths before it; 4 + 20 = 24 puts token directly
            // after devcode.
            happy.util.UrlUtil.copyBytes(token, bytes, 4 + 20);
            happy.util.UrlUtil.writeInt(v3, bytes, 4 + 20 + 32);
            happy.util.UrlUtil.writeInt(v4, bytes, 4 + 20 + 32 + 4);
            return bytes;
        }
    }

    /**
     * SIZE 36 = 4 + 20 + 12. pack leaves bytes 0–3 zero and unpack skips them; the three ints sit
     * at 4, 8 and 12, and b9 fills 16..35.
     */
    static class HeaderBlock {
        int i2;
        int i3;
        int i4;
        byte[] b9 = new byte[20];
        static int SIZE = 4 + 20 + 3 * 4;

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(i2, bytes, 4);
            happy.util.UrlUtil.writeInt(i3, bytes, 8);
            happy.util.UrlUtil.writeInt(i4, bytes, 12);
            happy.util.UrlUtil.copyBytes(b9, bytes, 16);
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            i2 = happy.util.UrlUtil.readInt(bytes, off + 4);
            i3 = happy.util.UrlUtil.readInt(bytes, off + 8);
            i4 = happy.util.UrlUtil.readInt(bytes, off + 12);
            System.arraycopy(bytes, off + 16, b9, 0, b9.length);
        }
    }

    /**
     * A leading byte, then twelve ints after header, then a 20-byte block. Each vN sits at 4 + 4N
     * (for example v10 at 44), and b5 fills 56..75, so SIZE is 76.
     */
    public static class BigRecord {
        static int SIZE = 76;
        byte chars;
        public int header;
        int v1;
        int v2;
        int v3;
        int v4;
        public int v5;
        int v6;
        int v7;
        int v8;
        int v9;
        public int v10;
        int v11;
        int v12;
        byte[] b5 = new byte[20];

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            // Only byte 0 is written for chars; bytes 1–3 stay zero from the array allocation, so
            // header starts on a 4-byte boundary.
            bytes[0] = chars;
            happy.util.UrlUtil.writeInt(header, bytes, 4);
            happy.util.UrlUtil.writeInt(v1, bytes, 8);
            happy.util.UrlUtil.writeInt(v2, bytes, 12);
            happy.util.UrlUtil.writeInt(v3, bytes, 16);
            happy.util.UrlUtil.writeInt(v4, bytes, 20);
            happy.util.UrlUtil.writeInt(v5, bytes, 24);
            happy.util.UrlUtil.writeInt(v6, bytes, 28);
            happy.util.UrlUtil.writeInt(v7, bytes, 32);
            happy.util.UrlUtil.writeInt(v8, bytes, 36);
            happy.util.UrlUtil.writeInt(v9, bytes, 40);
            happy.util.UrlUtil.writeInt(v10, bytes, 44);
            happy.util.UrlUtil.writeInt(v11, bytes, 48);
            happy.util.UrlUtil.writeInt(v12, bytes, 52);
            happy.util.UrlUtil.copyBytes(b5, bytes, 56);
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            chars = bytes[off + 0];
            header = happy.util.UrlUtil.readInt(bytes, off + 4);
            v1 = happy.util.UrlUtil.readInt(bytes, off + 8);
            v2 = happy.util.UrlUtil.readInt(bytes, off + 12);
            v3 = happy.util.UrlUtil.readInt(bytes, off + 16);
            v4 = happy.util.UrlUtil.readInt(bytes, off + 20);
            v5 = happy.util.UrlUtil.readInt(bytes, off + 24);
            v6 = happy.util.UrlUtil.readInt(bytes, off + 28);
            v7 = happy.util.UrlUtil.readInt(bytes, off + 32);
            v8 = happy.util.UrlUtil.readInt(bytes, off + 36);
            v9 = happy.util.UrlUtil.readInt(bytes, off + 40);
            v10 = happy.util.UrlUtil.readInt(bytes, off + 44);
            v11 = happy.util.UrlUtil.readInt(bytes, off + 48);
            v12 = happy.util.UrlUtil.readInt(bytes, off + 52);
            System.arraycopy(bytes, off + 56, b5, 0, b5.length);
        }
    }

    /**
     * i0 at off, b4 at off+4, b5 at off+24, ten ints at off+44..off+83, then i2 at off+84 and i3
     * at off+88, which gives SIZE 4 + 40 + 40 + 8 = 92.
     */
    static class IntArrayBlob {
        static int SIZE = 4 + 2 * 20 + 4 * 10 + 4 * 2;
        public int i0 = 0;
        int i2;
        int i3;
        byte[] b4 = new byte[20], b5 = new byte[20];
        int[] ints = new int[10];

        void unpack(byte[] bytes, int off) {
            i0 = happy.util.UrlUtil.readInt(bytes, off + 0);
            System.arraycopy(bytes, off + 4, b4, 0, b4.length);
            System.arraycopy(bytes, off + 4 + 20, b5, 0, b5.length);
            for (int i = 0; i < ints.length; i++) {
                // ints[i] is read from off+44+4i; ints[9] starts at off+80.
                ints[i] = happy.util.UrlUtil.readInt(bytes, off + 4 + 20 + 20 + i * 4);
            }
            i2 = happy.util.UrlUtil.readInt(bytes, off + 4 + 20 + 20 + 10 * 4);
            i3 = happy.util.UrlUtil.readInt(bytes, off + 4 + 20 + 20 + 10 * 4 + 4);
        }
    }

    /**
     * An int followed by 300 bytes, SIZE 304. pack and unpack use the same offsets.
     */
    static class PayloadBlob {
        static int SIZE = 4 + 300;
        public int a0 = 0;
        byte[] data = new byte[300];

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(a0, bytes, 0);
            happy.util.UrlUtil.copyBytes(data, bytes, 4);
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            a0 = happy.util.UrlUtil.readInt(bytes, off);
            System.arraycopy(bytes, off + 4, data, 0, data.length);
        }
    }

    /**
     * The same read layout as PayloadBlob, an int and then 300 bytes at off+4, but with no SIZE
     * constant and no pack.
     */
    static class IntPayload {
        public int v0;
        byte[] data = new byte[300];

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off);
            System.arraycopy(bytes, off + 4, data, 0, data.length);
        }
    }

    /**
     * Four ints, 16 bytes from off, read-only.
     */
    static class QuadIntPacket {
        int v000, v001, v002, v003;

        void unpack(byte[] bytes, int off) {
            v000 = happy.util.UrlUtil.readInt(bytes, off + 0);
            v001 = happy.util.UrlUtil.readInt(bytes, off + 4);
            v002 = happy.util.UrlUtil.readInt(bytes, off + 8);
            v003 = happy.util.UrlUtil.readInt(bytes, off + 12);
        }

    }

    /**
     * Four ints, 16 bytes. Like SixIntRecord, unpack has no offset parameter and reads from index
     * 0.
     */
    public static class FourIntPacket {
        static int SIZE = 4 * 4;
        int v000 = 0, v001 = 0;
        public int v002 = 0;
        int v003 = 0;

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(v000, bytes, 0);
            happy.util.UrlUtil.writeInt(v001, bytes, 4);
            happy.util.UrlUtil.writeInt(v002, bytes, 8);
            happy.util.UrlUtil.writeInt(v003, bytes, 12);
            return bytes;
        }

        void unpack(byte[] bytes) {
            v000 = happy.util.UrlUtil.readInt(bytes, 0);
            v001 = happy.util.UrlUtil.readInt(bytes, 4);
            v002 = happy.util.UrlUtil.readInt(bytes, 8);
            v003 = happy.util.UrlUtil.readInt(bytes, 12);
        }
    }

    /**
     * Five ints at 0..16 and a 20-byte block at 20..39, SIZE 40.
     */
    static class ColorWordRecord {
        static int SIZE = 4 * 5 + 20;
        int v0 = 0;
        int v1 = 0;
        public int v2 = 0;
        public int v3 = 0;
        int v4 = 0;
        public byte[] b1 = new byte[20];

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(v0, bytes, 0);
            happy.util.UrlUtil.writeInt(v1, bytes, 4);
            happy.util.UrlUtil.writeInt(v2, bytes, 8);
            happy.util.UrlUtil.writeInt(v3, bytes, 12);
            happy.util.UrlUtil.writeInt(v4, bytes, 16);
            happy.util.UrlUtil.copyBytes(b1, bytes, 20);
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off);
            v1 = happy.util.UrlUtil.readInt(bytes, off + 4);
            v2 = happy.util.UrlUtil.readInt(bytes, off + 8);
            v3 = happy.util.UrlUtil.readInt(bytes, off + 12);
            v4 = happy.util.UrlUtil.readInt(bytes, off + 16);
            System.arraycopy(bytes, off + 20, b1, 0, b1.length);
        }

        @Override
        public String toString() {
            // Labels the fields with names of its own and prints b1 as signed byte values through
            // Arrays.toString. Changing the field names leaves the text unchanged.
            return "AVColorWord [nResult=" + v0 + ", nIndex=" + v1 + ", nFromUseridx=" + v2 + ", nToUseridx=" + v3 + ", nNum=" + v4
                    + ", szReserve=" + Arrays.toString(b1) + "]";
        }

    }

    /**
     * Four ints, 16 bytes, with SIZE written as 4 + 4*3.
     */
    static class FourIntRecord {
        static int SIZE = 4 + 4 * 3;
        int v0;
        public int v1;
        public int v2;
        int v3;

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(v0, bytes, 0);
            happy.util.UrlUtil.writeInt(v1, bytes, 4);
            happy.util.UrlUtil.writeInt(v2, bytes, 8);
            happy.util.UrlUtil.writeInt(v3, bytes, 12);
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off);
            v1 = happy.util.UrlUtil.readInt(bytes, off + 4);
            v2 = happy.util.UrlUtil.readInt(bytes, off + 8);
            v3 = happy.util.UrlUtil.readInt(bytes, off + 12);
        }
    }

    static class MediumRecord {
        int v002;
        int v003, v004;
        byte[] b5 = new byte[20];
        int v006;
        public byte[] str = new byte[40];
        int v009;

        static int SIZE = 40;

        /**
         * Three ints at off..off+8, a 20-byte block at off+12..off+31, then two ints at off+32 and
         * off+36, ending at byte 39 of SIZE 40.
         */
        void unpack(byte[] bytes, int off) {
            v002 = happy.util.UrlUtil.readInt(bytes, off);
            v003 = happy.util.UrlUtil.readInt(bytes, off + 4);
            v004 = happy.util.UrlUtil.readInt(bytes, off + 8);
            System.arraycopy(bytes, off + 12, b5, 0, b5.length);
            v006 = happy.util.UrlUtil.readInt(bytes, off + 32);
            v009 = happy.util.UrlUtil.readInt(bytes, off + 36);
        }
    }

    /**
     * The wire order is set by unpack, not by the declaration order: v0, buf0, buf1, l0, v1, buf2,
     * buf3, l1, v2, v3, buf4, then v4. The record spans 368 bytes, and its subclass starts reading
     * right after them.
     */
    public static class CompositeRecord {
        public int v0;
        public long l0;
        public int v1;
        public long l1;
        public int v2;
        public int v3;
        int v4;
        public byte[] buf0 = new byte[40];
        public byte[] buf1 = new byte[100];
        public byte[] buf2 = new byte[40];
        public byte[] buf3 = new byte[100];
        public byte[] buf4 = new byte[50];

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off);
            System.arraycopy(bytes, off + 4, buf0, 0, buf0.length);
            System.arraycopy(bytes, off + 44, buf1, 0, buf1.length);
            // buf1 ends at off+143, so the first long starts at off+144, a multiple of 8 from off.
            l0 = happy.util.UrlUtil.readLong(bytes, off + 144);
            v1 = happy.util.UrlUtil.readInt(bytes, off + 152);
            System.arraycopy(bytes, off + 156, buf2, 0, buf2.length);
            System.arraycopy(bytes, off + 196, buf3, 0, buf3.length);
            l1 = happy.util.UrlUtil.readLong(bytes, off + 296);
            v2 = happy.util.UrlUtil.readInt(bytes, off + 304);
            v3 = happy.util.UrlUtil.readInt(bytes, off + 308);
            System.arraycopy(bytes, off + 312, buf4, 0, buf4.length);
            // buf4 covers off+312..off+361. The two bytes after it are skipped so that v4 sits at
            // off+364 and the record ends at off+367.
            v4 = happy.util.UrlUtil.readInt(bytes, off + 364);
        }
    }

    public static class ExtendedCompositeRecord extends CompositeRecord {
        public byte[] buf5 = new byte[200];
        public byte[] buf6 = new byte[200];
        int[] ints = new int[10];

        @Override
        void unpack(byte[] bytes, int off) {
            // The base fields come from the first 368 bytes, which is why the fields added here
            // start at off+368.
            super.unpack(bytes, off);
            System.arraycopy(bytes, off + 368, buf5, 0, buf5.length);
            System.arraycopy(bytes, off + 568, buf6, 0, buf6.length);
            // The literal 10 matches the length of ints. The ten ints fill off+768..off+807, so
            // the whole record spans 808 bytes.
            for (int i = 0; i < 10; i++) {
                ints[i] = happy.util.UrlUtil.readInt(bytes, off + 768 + i * 4);
            }
        }
    }

    /**
     * Int fields and byte blocks interleave, and pack and unpack agree byte for byte. The last int
     * v002_ is written at 958 and read at off+958, which leaves bytes 962–963 of the 964 zero.
     */
    public static class LargeRecord {
        static int SIZE = 964;
        public int version;
        public int v010;
        int v002;
        int v003;
        public int v004;
        int v005;
        int v006;
        int v002_;
        public byte[] v001 = new byte[40];
        public byte[] b00 = new byte[100];
        byte[] b01 = new byte[100];
        public byte[] b03 = new byte[200];
        public byte[] v00 = new byte[40];
        public byte[] b09 = new byte[100];
        byte[] b04 = new byte[100];
        public byte[] b10 = new byte[200];
        public byte[] v001_ = new byte[50];

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            // off advances by each field's width in turn. Inserting a field here shifts every
            // later field, and the literal offsets in unpack must then be changed to match.
            int off = 0;
            happy.util.UrlUtil.writeInt(version, bytes, off);
            off += 4;
            happy.util.UrlUtil.writeInt(v010, bytes, off);
            off += 4;
            happy.util.UrlUtil.copyBytes(v001, bytes, off);
            off += 40;
            happy.util.UrlUtil.copyBytes(b00, bytes, off);
            off += 100;
            happy.util.UrlUtil.writeInt(v002, bytes, off);
            off += 4;
            happy.util.UrlUtil.writeInt(v003, bytes, off);
            off += 4;
            happy.util.UrlUtil.copyBytes(b01, bytes, off);
            off += 100;
            happy.util.UrlUtil.copyBytes(b03, bytes, off);
            off += 200;
            happy.util.UrlUtil.writeInt(v004, bytes, off);
            off += 4;
            happy.util.UrlUtil.copyBytes(v00, bytes, off);
            off += 40;
            happy.util.UrlUtil.copyBytes(b09, bytes, off);
            off += 100;
            happy.util.UrlUtil.writeInt(v005, bytes, off);
            off += 4;
            happy.util.UrlUtil.writeInt(v006, bytes, off);
            off += 4;
            happy.util.UrlUtil.copyBytes(b04, bytes, off);
            off += 100;
            happy.util.UrlUtil.copyBytes(b10, bytes, off);
            off += 200;
            happy.util.UrlUtil.copyBytes(v001_, bytes, off);
            off += 50;
            // After the running sum reaches 958, version(4) + v010(4) + 40 + 100 + 4 + 4 + 100 +
            // 200 + 4 + 40 + 100 + 4 + 4 + 100 + 200 + 50, the final int is written there.
            happy.util.UrlUtil.writeInt(v002_, bytes, off);
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            // Each literal offset equals the running value of off in pack; for example, b03 at 256
            // = 156 + 100.
            version = happy.util.UrlUtil.readInt(bytes, off);
            v010 = happy.util.UrlUtil.readInt(bytes, off + 4);
            System.arraycopy(bytes, off + 8, v001, 0, v001.length);
            System.arraycopy(bytes, off + 48, b00, 0, b00.length);
            v002 = happy.util.UrlUtil.readInt(bytes, off + 148);
            v003 = happy.util.UrlUtil.readInt(bytes, off + 152);
            System.arraycopy(bytes, off + 156, b01, 0, b01.length);
            System.arraycopy(bytes, off + 256, b03, 0, b03.length);
            v004 = happy.util.UrlUtil.readInt(bytes, off + 456);
            System.arraycopy(bytes, off + 460, v00, 0, v00.length);
            System.arraycopy(bytes, off + 500, b09, 0, b09.length);
            v005 = happy.util.UrlUtil.readInt(bytes, off + 600);
            v006 = happy.util.UrlUtil.readInt(bytes, off + 604);
            System.arraycopy(bytes, off + 608, b04, 0, b04.length);
            System.arraycopy(bytes, off + 708, b10, 0, b10.length);
            System.arraycopy(bytes, off + 908, v001_, 0, v001_.length);
            v002_ = happy.util.UrlUtil.readInt(bytes, off + 958);
        }
    }

    static class MixedRecord {
        int v001, v002;
        int v003;
        int v004;
        int v005;
        long v00;

        /**
         * Five ints fill off..off+19, and bytes off+20..off+23 are not read before v00.
         */
        void unpack(byte[] bytes, int off) {
            v001 = happy.util.UrlUtil.readInt(bytes, off);
            v002 = happy.util.UrlUtil.readInt(bytes, off + 4);
            v003 = happy.util.UrlUtil.readInt(bytes, off + 8);
            v004 = happy.util.UrlUtil.readInt(bytes, off + 12);
            v005 = happy.util.UrlUtil.readInt(bytes, off + 16);
            // only a 4-byte value is read into this long field
            v00 = happy.util.UrlUtil.readInt(bytes, off + 24);
        }
    }

    /**
     * Two ints followed by a long at off+8, 16 bytes, with no SIZE constant.
     */
    static class TwoIntLongRecord {
        int v0;
        int v1;
        long v2;

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off);
            v1 = happy.util.UrlUtil.readInt(bytes, off + 4);
            v2 = happy.util.UrlUtil.readLong(bytes, off + 8);
        }
    }

    /**
     * Five ints, 20 bytes, in field order. pack and unpack share the offsets 0 to 16.
     */
    public static class FiveIntRecord {
        public int v0;
        int fe;
        public int st;
        int len;
        int v001;

        static int SIZE = 4 * 5;

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(v0, bytes, 0);
            happy.util.UrlUtil.writeInt(fe, bytes, 4);
            happy.util.UrlUtil.writeInt(st, bytes, 8);
            happy.util.UrlUtil.writeInt(len, bytes, 12);
            happy.util.UrlUtil.writeInt(v001, bytes, 16);
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off);
            fe = happy.util.UrlUtil.readInt(bytes, off + 4);
            st = happy.util.UrlUtil.readInt(bytes, off + 8);
            len = happy.util.UrlUtil.readInt(bytes, off + 12);
            v001 = happy.util.UrlUtil.readInt(bytes, off + 16);
        }
    }

    /**
     * Four consecutive longs, 32 bytes from off.
     */
    static class FourLongRecord {
        long v0, v1, v2, v3;

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readLong(bytes, off);
            v1 = happy.util.UrlUtil.readLong(bytes, off + 8);
            v2 = happy.util.UrlUtil.readLong(bytes, off + 16);
            v3 = happy.util.UrlUtil.readLong(bytes, off + 24);
        }
    }

    /**
     * Five consecutive longs, 40 bytes from off.
     */
    static class FiveLongRecord {
        long v0, v1, v2, v3, v4;

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readLong(bytes, off);
            v1 = happy.util.UrlUtil.readLong(bytes, off + 8);
            v2 = happy.util.UrlUtil.readLong(bytes, off + 16);
            v3 = happy.util.UrlUtil.readLong(bytes, off + 24);
            v4 = happy.util.UrlUtil.readLong(bytes, off + 32);
        }
    }

    /**
     * Write-only single int in a 4-byte array.
     */
    static class IntValue {
        static int SIZE = 4;
        int i0;

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(i0, bytes, 0);
            return bytes;
        }
    }

    /**
     * Two ints, 8 bytes from off.
     */
    static class IntPair {
        static int SIZE = 4 + 4;

        public int v0;
        int v1;

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off);
            v1 = happy.util.UrlUtil.readInt(bytes, off + 4);
        }
    }

    /**
     * Three ints, 12 bytes from off. IntTripleRecord, ThreeIntRecord and IntTriplet read the same
     * layout.
     */
    static class IntTriple {
        public int v0;
        int v1, v2;

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off);
            v1 = happy.util.UrlUtil.readInt(bytes, off + 4);
            v2 = happy.util.UrlUtil.readInt(bytes, off + 8);
        }
    }

    static class IntTripleRecord {
        static int SIZE = 4 * 3;
        public int v0;
        int v1;
        public int v2;

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off + 0);
            v1 = happy.util.UrlUtil.readInt(bytes, off + 4);
            v2 = happy.util.UrlUtil.readInt(bytes, off + 8);
        }
    }

    public static class ThreeIntRecord {
        static int SIZE = 4 * 3;
        public int v0;
        public int v1;
        public int v2;

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off);
            v1 = happy.util.UrlUtil.readInt(bytes, off + 4);
            v2 = happy.util.UrlUtil.readInt(bytes, off + 8);
        }
    }

    /**
     * Four ints, 16 bytes from off.
     */
    static class QuadIntRecord {
        int v0;
        int top;
        int right;
        int bottom;

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off + 0);
            top = happy.util.UrlUtil.readInt(bytes, off + 4);
            right = happy.util.UrlUtil.readInt(bytes, off + 8);
            bottom = happy.util.UrlUtil.readInt(bytes, off + 12);
        }
    }

    /**
     * Four ints and a 20-byte block at off+16, 36 bytes in all.
     */
    static class QuadIntBlock {
        int a0, left, top, right;
        byte[] data = new byte[20];

        void unpack(byte[] bytes, int off) {
            a0 = happy.util.UrlUtil.readInt(bytes, off + 0);
            left = happy.util.UrlUtil.readInt(bytes, off + 4);
            top = happy.util.UrlUtil.readInt(bytes, off + 8);
            right = happy.util.UrlUtil.readInt(bytes, off + 12);
            System.arraycopy(bytes, off + 4 * 4, data, 0, data.length);
        }
    }

    /**
     * Three ints and a 20-byte block at off+12, 32 bytes in all.
     */
    static class TripleIntBlob {
        int v0;
        int v1;
        int v2;
        byte[] data = new byte[20];

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off);
            v1 = happy.util.UrlUtil.readInt(bytes, off + 4);
            v2 = happy.util.UrlUtil.readInt(bytes, off + 8);
            System.arraycopy(bytes, off + 12, data, 0, data.length);
        }
    }

    /**
     * Two ints, 8 bytes. pack output can be read back with off 0.
     */
    static class TwoIntRecord {
        static int SIZE = 8;

        int v0;
        int fe;

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(v0, bytes, 0);
            happy.util.UrlUtil.writeInt(fe, bytes, 4);
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off);
            fe = happy.util.UrlUtil.readInt(bytes, off + 4);
        }

    }

    /**
     * Eleven ints at 0..43, five byte blocks at 44..255, a flag byte at 256, three skipped bytes,
     * two ints at 260 and 264, then twenty ints at 268..347, matching SIZE 348.
     */
    static class WideRecord {
        static int SIZE = 348;
        public int v0;
        int v1;
        int v2;
        public int v3;
        public int v4;
        int v5;
        int v6;
        int v7;
        int v8;
        public int v9;
        int v10;
        byte flag;
        int v11;
        int v12;
        public byte[] buf0 = new byte[50];
        byte[] buf1 = new byte[50];
        byte[] buf2 = new byte[12];
        byte[] buf3 = new byte[50];
        byte[] buf4 = new byte[50];
        int[] ints = new int[20];

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off + 0);
            v1 = happy.util.UrlUtil.readInt(bytes, off + 4);
            v2 = happy.util.UrlUtil.readInt(bytes, off + 8);
            v3 = happy.util.UrlUtil.readInt(bytes, off + 12);
            v4 = happy.util.UrlUtil.readInt(bytes, off + 16);
            v5 = happy.util.UrlUtil.readInt(bytes, off + 20);
            v6 = happy.util.UrlUtil.readInt(bytes, off + 24);
            v7 = happy.util.UrlUtil.readInt(bytes, off + 28);
            v8 = happy.util.UrlUtil.readInt(bytes, off + 32);
            v9 = happy.util.UrlUtil.readInt(bytes, off + 36);
            v10 = happy.util.UrlUtil.readInt(bytes, off + 40);
            System.arraycopy(bytes, off + 44, buf0, 0, buf0.length);
            // Each block starts where the previous one ends: 44 + 50 = 94, 94 + 50 = 144, 144 + 12
            // = 156, 156 + 50 = 206, and the last ends at 255.
            System.arraycopy(bytes, off + 94, buf1, 0, buf1.length);
            System.arraycopy(bytes, off + 144, buf2, 0, buf2.length);
            System.arraycopy(bytes, off + 156, buf3, 0, buf3.length);
            System.arraycopy(bytes, off + 206, buf4, 0, buf4.length);
            flag = bytes[off + 256];
            v11 = happy.util.UrlUtil.readInt(bytes, off + 260);
            v12 = happy.util.UrlUtil.readInt(bytes, off + 264);
            // The literal 20 matches the length of ints; ints[19] is read from off+344.
            for (int i = 0; i < 20; i++) {
                ints[i] = happy.util.UrlUtil.readInt(bytes, off + 268 + i * 4);
            }
        }

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(v0, bytes, 0);
            happy.util.UrlUtil.writeInt(v1, bytes, 4);
            happy.util.UrlUtil.writeInt(v2, bytes, 8);
            happy.util.UrlUtil.writeInt(v3, bytes, 12);
            happy.util.UrlUtil.writeInt(v4, bytes, 16);
            happy.util.UrlUtil.writeInt(v5, bytes, 20);
            happy.util.UrlUtil.writeInt(v6, bytes, 24);
            happy.util.UrlUtil.writeInt(v7, bytes, 28);
            happy.util.UrlUtil.writeInt(v8, bytes, 32);
            happy.util.UrlUtil.writeInt(v9, bytes, 36);
            happy.util.UrlUtil.writeInt(v10, bytes, 40);
            happy.util.UrlUtil.copyBytes(buf0, bytes, 44);
            happy.util.UrlUtil.copyBytes(buf1, bytes, 94);
            happy.util.UrlUtil.copyBytes(buf2, bytes, 144);
            happy.util.UrlUtil.copyBytes(buf3, bytes, 156);
            happy.util.UrlUtil.copyBytes(buf4, bytes, 206);
            // Only the single flag byte is set, and bytes 257–259 keep the zeros from allocation,
            // so v11 stays 4-aligned at 260.
            bytes[256] = flag;
            happy.util.UrlUtil.writeInt(v11, bytes, 260);
            happy.util.UrlUtil.writeInt(v12, bytes, 264);
            for (int i = 0; i < 20; i++) {
                happy.util.UrlUtil.writeInt(ints[i], bytes, i * 4 + 268);
            }
            return bytes;
        }

    }

    /**
     * A flag byte, three 20-byte blocks at off+1..off+60, three skipped bytes, then twenty ints at
     * off+64..off+143, matching SIZE 144.
     */
    static class IndexedRecord {
        byte flag = 0;
        byte[] block0 = new byte[20], block1 = new byte[20], block2 = new byte[20];
        int[] ints = new int[20];
        static int SIZE = 144;

        void unpack(byte[] bytes, int off) {
            flag = bytes[off];
            System.arraycopy(bytes, off + 1, block0, 0, block0.length);
            System.arraycopy(bytes, off + 1 + 20, block1, 0, block1.length);
            System.arraycopy(bytes, off + 1 + 20 * 2, block2, 0, block2.length);
            for (int i = 0; i < ints.length; i++) {
                ints[i] = happy.util.UrlUtil.readInt(bytes, off + 64 + i * 4);
            }
        }
    }

    /**
     * Write-only record. Blocks and ints interleave in an order unlike their declaration; for
     * example, ind is declared second but written at 160.
     */
    static class LargeIndexedRecord {
        static int SIZE = 304;
        int i0;
        int ind;
        int i2;
        int i3;
        int i4;
        int i5;
        byte[] b7 = new byte[20], b8 = new byte[40], b9 = new byte[20];
        byte[] b10 = new byte[20], b11 = new byte[20];
        byte[] b12 = new byte[20], b13 = new byte[20];
        int[] ints = new int[20];
        byte[] b14 = new byte[20], b15 = new byte[20];

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            // The layout is b7 0..19, b8 20..59, b9 60..79, b10 80..99, i0 100, b11 104..123, i2
            // 124, i3 128, b12 132..151, i4 152, i5 156, ind 160, ints 164..243, b13 244, b14 264
            // and b15 284..303.
            happy.util.UrlUtil.copyBytes(b7, bytes, 0);
            happy.util.UrlUtil.copyBytes(b8, bytes, 20);
            happy.util.UrlUtil.copyBytes(b9, bytes, 20 + 40);
            happy.util.UrlUtil.copyBytes(b10, bytes, 20 + 60);
            happy.util.UrlUtil.writeInt(i0, bytes, 20 + 80);
            happy.util.UrlUtil.copyBytes(b11, bytes, 20 + 80 + 4);
            happy.util.UrlUtil.writeInt(i2, bytes, 20 + 80 + 24);
            happy.util.UrlUtil.writeInt(i3, bytes, 20 + 80 + 28);
            happy.util.UrlUtil.copyBytes(b12, bytes, 20 + 80 + 28 + 4);
            happy.util.UrlUtil.writeInt(i4, bytes, 20 + 80 + 28 + 4 + 20);
            happy.util.UrlUtil.writeInt(i5, bytes, 20 + 80 + 28 + 4 + 20 + 4);
            happy.util.UrlUtil.writeInt(ind, bytes, 20 + 80 + 28 + 4 + 20 + 4 + 4);
            for (int i = 0; i < ints.length; i++) {
                // The base 20 + 80 + 28 + 4 + 20 + 4 + 4 + 4 adds up to 164, the first byte after
                // ind; ints[i] goes to 164 + 4i.
                happy.util.UrlUtil.writeInt(ints[i], bytes, 20 + 80 + 28 + 4 + 20 + 4 + 4 + 4 + i * 4);
            }
            // 164 + 20*4 = 244 puts b13 right after the int array, and each later block moves on
            // by 20.
            happy.util.UrlUtil.copyBytes(b13, bytes, 20 + 80 + 28 + 4 + 20 + 4 + 4 + 4 + 20 * 4);
            happy.util.UrlUtil.copyBytes(b14, bytes, 20 + 80 + 28 + 4 + 20 + 4 + 4 + 4 + 20 * 5);
            happy.util.UrlUtil.copyBytes(b15, bytes, 20 + 80 + 28 + 4 + 20 + 4 + 4 + 4 + 20 * 6);
            return bytes;
        }
    }

    /**
     * Six ints at off..off+20 and a 20-byte block at off+24..off+43, which gives SIZE 44.
     */
    static class SevenIntRecord {
        static int SIZE = 44;
        int i0;
        public int i1;
        int i2;
        int i3;
        int num;
        int index = 0;
        int dummy;
        byte[] data = new byte[20];

        void unpack(byte[] bytes, int off) {
            i0 = happy.util.UrlUtil.readInt(bytes, off + 0);
            i1 = happy.util.UrlUtil.readInt(bytes, off + 4);
            i2 = happy.util.UrlUtil.readInt(bytes, off + 8);
            i3 = happy.util.UrlUtil.readInt(bytes, off + 12);
            num = happy.util.UrlUtil.readInt(bytes, off + 16);
            dummy = happy.util.UrlUtil.readInt(bytes, off + 20);
            System.arraycopy(bytes, off + 24, data, 0, data.length);
        }
    }

    static class IntTriplet {
        int i0;
        int i1;
        int i2;

        void unpack(byte[] bytes, int off) {
            i0 = happy.util.UrlUtil.readInt(bytes, off + 0);
            i1 = happy.util.UrlUtil.readInt(bytes, off + 4);
            i2 = happy.util.UrlUtil.readInt(bytes, off + 8);
        }
    }

    /**
     * Ints and longs alternate, each long on an 8-byte boundary. v00 is at off, bytes off+4..off+7
     * are skipped, v01 is at off+8, v10 at off+16, off+20..off+23 are skipped, and v11 is at
     * off+24.
     */
    public static class AlternatingRecord {
        public int v00;
        public long v01;
        public int v10;
        public long v11;

        void unpack(byte[] bytes, int off) {
            v00 = happy.util.UrlUtil.readInt(bytes, off + 0);
            v01 = happy.util.UrlUtil.readLong(bytes, off + 8);
            v10 = happy.util.UrlUtil.readInt(bytes, off + 16);
            v11 = happy.util.UrlUtil.readLong(bytes, off + 24);
        }
    }

    /**
     * Four ints, 16 bytes, with offsets written as 4 times the field's position.
     */
    static class FourIntBlock {
        public int v0;
        public int v1;
        int v2, v3;

        static int SIZE = 4 * 4;

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(v0, bytes, 4 * 0);
            happy.util.UrlUtil.writeInt(v1, bytes, 4 * 1);
            happy.util.UrlUtil.writeInt(v2, bytes, 4 * 2);
            happy.util.UrlUtil.writeInt(v3, bytes, 4 * 3);
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off + 4 * 0);
            v1 = happy.util.UrlUtil.readInt(bytes, off + 4 * 1);
            v2 = happy.util.UrlUtil.readInt(bytes, off + 4 * 2);
            v3 = happy.util.UrlUtil.readInt(bytes, off + 4 * 3);
        }

    }

    /**
     * Nine ints at 0..35 and twenty ints at 36..115, which gives SIZE 36 + 80 = 116.
     */
    static class ArrayRecord {
        public int v0, v1, v2, v3;
        int v4;
        public int v5;
        int v6, v7, v8;
        int[] ints = new int[20];
        static int SIZE = 4 * 9 + 4 * 20;

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(v0, bytes, 0);
            happy.util.UrlUtil.writeInt(v1, bytes, 4);
            happy.util.UrlUtil.writeInt(v2, bytes, 8);
            happy.util.UrlUtil.writeInt(v3, bytes, 12);
            happy.util.UrlUtil.writeInt(v4, bytes, 16);
            happy.util.UrlUtil.writeInt(v5, bytes, 20);
            happy.util.UrlUtil.writeInt(v6, bytes, 24);
            happy.util.UrlUtil.writeInt(v7, bytes, 28);
            happy.util.UrlUtil.writeInt(v8, bytes, 32);
            for (int i = 0; i < ints.length; i++) {
                // 32 + 4 is the first byte after v8, so ints[i] goes to 36 + 4i.
                happy.util.UrlUtil.writeInt(ints[i], bytes, 32 + 4 + i * 4);
            }
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off);
            v1 = happy.util.UrlUtil.readInt(bytes, off + 4);
            v2 = happy.util.UrlUtil.readInt(bytes, off + 8);
            v3 = happy.util.UrlUtil.readInt(bytes, off + 12);
            v4 = happy.util.UrlUtil.readInt(bytes, off + 16);
            v5 = happy.util.UrlUtil.readInt(bytes, off + 20);
            v6 = happy.util.UrlUtil.readInt(bytes, off + 24);
            v7 = happy.util.UrlUtil.readInt(bytes, off + 28);
            v8 = happy.util.UrlUtil.readInt(bytes, off + 32);
            for (int i = 0; i < ints.length; i++) {
                ints[i] = happy.util.UrlUtil.readInt(bytes, off + 32 + 4 + i * 4);
            }
        }

    }

    /**
     * Five ints and a 200-byte block at 20, SIZE 220.
     */
    static class BlobRecord {
        int v00;
        int v01;
        public int v10, v11, v12;
        public byte[] data = new byte[200];

        static int SIZE = 4 * 5 + 200;

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(v00, bytes, 0);
            happy.util.UrlUtil.writeInt(v01, bytes, 4);
            happy.util.UrlUtil.writeInt(v10, bytes, 8);
            happy.util.UrlUtil.writeInt(v11, bytes, 12);
            happy.util.UrlUtil.writeInt(v12, bytes, 16);
            // The length 200 is literal in both directions, so data must hold at least 200 bytes
            // or the copy throws.
            System.arraycopy(data, 0, bytes, 20, 200);
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            v00 = happy.util.UrlUtil.readInt(bytes, off + 0);
            v01 = happy.util.UrlUtil.readInt(bytes, off + 4);
            v10 = happy.util.UrlUtil.readInt(bytes, off + 8);
            v11 = happy.util.UrlUtil.readInt(bytes, off + 12);
            v12 = happy.util.UrlUtil.readInt(bytes, off + 16);
            System.arraycopy(bytes, off + 20, data, 0, 200);
        }
    }

    /**
     * Five ints, 20 bytes, in field order for both pack and unpack.
     */
    static class FiveIntBlock {
        public int chan = 0;
        public int st = 0;
        int stPortrait = 0;
        public int stCameraControl;
        int stVediopST;

        static int SIZE = 4 * 5;

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(chan, bytes, 0);
            happy.util.UrlUtil.writeInt(st, bytes, 4);
            happy.util.UrlUtil.writeInt(stPortrait, bytes, 8);
            happy.util.UrlUtil.writeInt(stCameraControl, bytes, 12);
            happy.util.UrlUtil.writeInt(stVediopST, bytes, 16);
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            chan = happy.util.UrlUtil.readInt(bytes, off + 0);
            st = happy.util.UrlUtil.readInt(bytes, off + 4);
            stPortrait = happy.util.UrlUtil.readInt(bytes, off + 8);
            stCameraControl = happy.util.UrlUtil.readInt(bytes, off + 12);
            stVediopST = happy.util.UrlUtil.readInt(bytes, off + 16);
        }
    }

    /**
     * Three ints and a 40-byte block at off+12, 52 bytes with no SIZE constant.
     */
    static class HeaderWithBlob {
        int v0;
        int v001;
        int v002;
        byte[] b1 = new byte[40];

        void unpack(byte[] bytes, int off) {
            v0 = happy.util.UrlUtil.readInt(bytes, off + 0);
            v001 = happy.util.UrlUtil.readInt(bytes, off + 4);
            v002 = happy.util.UrlUtil.readInt(bytes, off + 8);
            System.arraycopy(bytes, off + 12, b1, 0, b1.length);
        }
    }

    /**
     * Six blocks back to back: 20 at 0, 20 at 20, 216 at 40, then three of 20 at 256, 276 and 296,
     * ending at 315 for SIZE 316.
     */
    static class BlobSetRecord {
        static int SIZE = 316;
        byte[] b0 = new byte[20];
        byte[] b1 = new byte[20];
        byte[] b2 = new byte[216];
        byte[] b3 = new byte[20];
        byte[] b4 = new byte[20];
        byte[] b5 = new byte[20];

        void unpack(byte[] bytes, int off) {
            System.arraycopy(bytes, off, b0, 0, b0.length);
            System.arraycopy(bytes, off + 20, b1, 0, b1.length);
            System.arraycopy(bytes, off + 40, b2, 0, b2.length);
            System.arraycopy(bytes, off + 256, b3, 0, b3.length);
            System.arraycopy(bytes, off + 276, b4, 0, b4.length);
            System.arraycopy(bytes, off + 296, b5, 0, b5.length);
        }
    }

    /**
     * A flag byte, a 20-byte block at 1..20, a 3-byte block at 21..23 that brings the int to byte
     * 24, then v0 at 24..27.
     */
    static class FlaggedBlobRecord {
        static int SIZE = 28;
        byte flag;
        byte[] b0 = new byte[20];
        byte[] b1 = new byte[3];
        int v0 = 0;

        byte[] pack() {
            // Uses the literal 28 instead of SIZE. The two agree only while SIZE stays 28.
            byte[] bytes = new byte[28];
            bytes[0] = flag;
            happy.util.UrlUtil.copyBytes(b0, bytes, 1);
            happy.util.UrlUtil.copyBytes(b1, bytes, 21);
            happy.util.UrlUtil.writeInt(v0, bytes, 24);
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            flag = bytes[off];
            System.arraycopy(bytes, off + 1, b0, 0, b0.length);
            System.arraycopy(bytes, off + 21, b1, 0, b1.length);
            v0 = happy.util.UrlUtil.readInt(bytes, off + 24);
        }
    }

    /**
     * Seven ints at 0..27, then blocks of 50, 50 and 20 bytes at 28, 78 and 128, which gives SIZE
     * 28 + 100 + 20 = 148.
     */
    public static class MultiBlobRecord {
        static int SIZE = 4 * 7 + 50 + 50 + 20;
        public int v2 = 0;
        int _v8;
        public int width;
        public int height;
        public int v0;
        public int v3j;
        public int v5;

        byte[] buf = new byte[50];
        public byte[] buf1 = new byte[50];
        public byte[] buf2 = new byte[20];

        byte[] pack() {
            byte[] bytes = new byte[SIZE];
            happy.util.UrlUtil.writeInt(v2, bytes, 0);
            happy.util.UrlUtil.writeInt(_v8, bytes, 4);
            happy.util.UrlUtil.writeInt(width, bytes, 8);
            happy.util.UrlUtil.writeInt(height, bytes, 12);
            happy.util.UrlUtil.writeInt(v0, bytes, 16);
            happy.util.UrlUtil.writeInt(v3j, bytes, 20);
            happy.util.UrlUtil.writeInt(v5, bytes, 24);
            happy.util.UrlUtil.copyBytes(buf, bytes, 28);
            happy.util.UrlUtil.copyBytes(buf1, bytes, 50 + 28);
            happy.util.UrlUtil.copyBytes(buf2, bytes, 50 + 28 + 50);
            return bytes;
        }

        void unpack(byte[] bytes, int off) {
            v2 = happy.util.UrlUtil.readInt(bytes, off);
            _v8 = happy.util.UrlUtil.readInt(bytes, off + 4);
            width = happy.util.UrlUtil.readInt(bytes, off + 8);
            height = happy.util.UrlUtil.readInt(bytes, off + 12);
            v0 = happy.util.UrlUtil.readInt(bytes, off + 16);
            v3j = happy.util.UrlUtil.readInt(bytes, off + 20);
            v5 = happy.util.UrlUtil.readInt(bytes, off + 24);
            System.arraycopy(bytes, off + 28, buf, 0, buf.length);
            System.arraycopy(bytes, off + 50 + 28, buf1, 0, buf1.length);
            System.arraycopy(bytes, off + 50 + 28 + 50, buf2, 0, buf2.length);
        }
    }

    /** UDP presence header (UdpLoginClient): length, command, time (epoch seconds), 1, session, user id. */
    static class PacketHeader {
        /**
         * Six ints, 24 bytes, written and read through RecordLayouts instead of UrlUtil.
         */
        static int size = 24;
        int length, command, time, depth, session, userId;

        byte[] pack() {
            byte[] b = new byte[size];
            RecordLayouts.putInt(b, 0, length);
            RecordLayouts.putInt(b, 4, command);
            RecordLayouts.putInt(b, 8, time);
            RecordLayouts.putInt(b, 12, depth);
            RecordLayouts.putInt(b, 16, session);
            RecordLayouts.putInt(b, 20, userId);
            return b;
        }

        /**
         * Takes no offset; the header must start at index 0 of b.
         */
        void unpack(byte[] b) {
            length = RecordLayouts.getInt(b, 0);
            command = RecordLayouts.getInt(b, 4);
            time = RecordLayouts.getInt(b, 8);
            depth = RecordLayouts.getInt(b, 12);
            session = RecordLayouts.getInt(b, 16);
            userId = RecordLayouts.getInt(b, 20);
        }
    }

    /** UDP presence login body: kind (2), account (20 bytes), md5 hex of the password (40 bytes), two zero ints. */
    static class PacketBody {
        /**
         * kind at 0, name at 4..23, hash at 24..63, then two ints at 64 and 68, which gives 72
         * bytes.
         */
        static int size = 72;
        int kind, width, height;
        byte[] name = new byte[20], hash = new byte[40];

        byte[] pack() {
            byte[] b = new byte[size];
            RecordLayouts.putInt(b, 0, kind);
            // The lengths 20 and 40 are literal, so name and hash must hold at least that many
            // bytes or the copy throws.
            System.arraycopy(name, 0, b, 4, 20);
            System.arraycopy(hash, 0, b, 24, 40);
            RecordLayouts.putInt(b, 64, width);
            RecordLayouts.putInt(b, 68, height);
            return b;
        }
    }

    // The records below are the ones RoomMessageHandler reads and writes under these names.

    /** Packet header: length, command, time (epoch seconds), sequence. */
    static class RoomPacketHeader extends RecordLayouts.FourIntPacket {
    }

    /** Bag gift (-1861119406): result, bag id, count, from, to, type, values[0] = index. */
    static class GiftBagPacket {
        /**
         * Six ints at 0..23 and four more at 24..39, 40 bytes.
         */
        static int size = 40;
        int result, bagId, count, fromId, toId, start;
        int[] values = new int[4];

        byte[] pack() {
            byte[] b = new byte[size];
            RecordLayouts.putInt(b, 0, result);
            RecordLayouts.putInt(b, 4, bagId);
            RecordLayouts.putInt(b, 8, count);
            RecordLayouts.putInt(b, 12, fromId);
            RecordLayouts.putInt(b, 16, toId);
            RecordLayouts.putInt(b, 20, start);
            // values[i] goes to 24 + 4i, so values[3] fills bytes 36–39.
            for (int i = 0; i < values.length; i++) RecordLayouts.putInt(b, 24 + 4 * i, values[i]);
            return b;
        }

        void unpack(byte[] b, int off) {
            result = RecordLayouts.getInt(b, off);
            bagId = RecordLayouts.getInt(b, off + 4);
            count = RecordLayouts.getInt(b, off + 8);
            fromId = RecordLayouts.getInt(b, off + 12);
            toId = RecordLayouts.getInt(b, off + 16);
            start = RecordLayouts.getInt(b, off + 20);
            for (int i = 0; i < values.length; i++) values[i] = RecordLayouts.getInt(b, off + 24 + 4 * i);
        }
    }

    /**
     * Two ints followed by 1000 bytes from off+8, 1008 bytes in all.
     */
    static class CityAttackPacket {
        static int size = 1008;
        int attack, defense;
        byte[] data = new byte[1000];

        void unpack(byte[] b, int off) {
            attack = RecordLayouts.getInt(b, off);
            defense = RecordLayouts.getInt(b, off + 4);
            RecordLayouts.get(b, off + 8, data);
        }
    }

    /**
     * Three ints at off..off+8; bytes off+12..off+15 are skipped so that the long starts at
     * off+16.
     */
    static class PeerInfoPacket {
        static int size = 24;
        int first, second, third;
        long fourth;

        void unpack(byte[] b, int off) {
            first = RecordLayouts.getInt(b, off);
            second = RecordLayouts.getInt(b, off + 4);
            third = RecordLayouts.getInt(b, off + 8);
            fourth = RecordLayouts.getLong(b, off + 16);
        }
    }

    /** Byte count of the XML that follows (user entered, 576). */
    static class PacketBodyHeader extends RoomProtocol.IntHolder {
    }

    /** User left (581): his id as text. */
    static class LeaveRoomPacket {
        /**
         * One 20-byte block read from off.
         */
        static int size = 20;
        byte[] first = new byte[20];

        void unpack(byte[] b, int off) {
            RecordLayouts.get(b, off, first);
        }
    }

    /** Chat (4665) and horn (168198): type, target user id as text, free text, byte count of the JSON that follows. */
    static class TextTalkPacket {
        /**
         * type at 0, userId at 4..23, freeText at 24..43, and length at 44, which gives 48 bytes.
         */
        static int size = 48;
        int type, length;
        byte[] userId = new byte[20], freeText = new byte[20];

        byte[] pack() {
            byte[] b = new byte[size];
            RecordLayouts.putInt(b, 0, type);
            // The explicit count 20 fixes the wire width of each text field.
            RecordLayouts.put(b, 4, userId, 20);
            RecordLayouts.put(b, 24, freeText, 20);
            RecordLayouts.putInt(b, 44, length);
            return b;
        }

        void unpack(byte[] b, int off) {
            type = RecordLayouts.getInt(b, off);
            RecordLayouts.get(b, off + 4, userId);
            RecordLayouts.get(b, off + 24, freeText);
            length = RecordLayouts.getInt(b, off + 44);
        }
    }

    /** The horn as received: the TextTalkPacket layout read with a one-byte type. */
    static class HornRecord {
        /**
         * Same offsets as TextTalkPacket, but only the byte at off is taken as type; bytes
         * off+1..off+3 are not read.
         */
        static int size = 48;
        byte type;
        byte[] userId = new byte[20], freeText = new byte[20];
        int length;

        void unpack(byte[] b, int off) {
            type = b[off];
            RecordLayouts.get(b, off + 4, userId);
            RecordLayouts.get(b, off + 24, freeText);
            length = RecordLayouts.getInt(b, off + 44);
        }
    }

    static class StatusPacket {
        /**
         * Five ints, 20 bytes from off.
         */
        static int size = 20;
        int result, fromUser, toUser, count, index;

        void unpack(byte[] b, int off) {
            result = RecordLayouts.getInt(b, off);
            fromUser = RecordLayouts.getInt(b, off + 4);
            toUser = RecordLayouts.getInt(b, off + 8);
            count = RecordLayouts.getInt(b, off + 12);
            index = RecordLayouts.getInt(b, off + 16);
        }

        @Override
        public String toString() {
            // Prints every field under its own name, for logging.
            return "StatusPacket [result=" + result + ", fromUser=" + fromUser + ", toUser=" + toUser + ", count=" + count
                    + ", index=" + index + "]";
        }
    }

    /** Coin refresh (17928772): kind, cash, score. */
    static class CashUpdate {
        /**
         * An int at off, four skipped bytes, then two longs at off+8 and off+16, which gives 24
         * bytes.
         */
        static int size = 24;
        int kind;
        long cash, score;

        void unpack(byte[] b, int off) {
            kind = RecordLayouts.getInt(b, off);
            cash = RecordLayouts.getLong(b, off + 8);
            score = RecordLayouts.getLong(b, off + 16);
        }
    }

    /**
     * Declares no members of its own; everything comes from AVProtocol.PacketLength.
     */
    static class PacketLength extends AVProtocol.PacketLength {
    }

    /**
     * Gift (1057537), request and answer alike: kind = item, third = 10000 paid / the result, fourth = sender,
     * fifth = receiver, seventh/eighth = new balances, tenth = count, twelfth = treasure, flag.
     */
    public static class GiftSendResponse {
        /**
         * Thirteen ints, 52 bytes. pack and unpack both use the order kind, second, ..., twelfth,
         * flag.
         */
        static int size = 52;
        public int kind, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh, twelfth, flag;

        byte[] pack() {
            byte[] b = new byte[size];
            // The order of this initializer is the wire order, since v[i] is written at byte 4i;
            // reordering it moves fields on the wire.
            int[] v = {kind, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh, twelfth, flag};
            for (int i = 0; i < v.length; i++) RecordLayouts.putInt(b, 4 * i, v[i]);
            return b;
        }

        void unpack(byte[] b, int off) {
            kind = RecordLayouts.getInt(b, off);
            second = RecordLayouts.getInt(b, off + 4);
            third = RecordLayouts.getInt(b, off + 8);
            fourth = RecordLayouts.getInt(b, off + 12);
            fifth = RecordLayouts.getInt(b, off + 16);
            sixth = RecordLayouts.getInt(b, off + 20);
            seventh = RecordLayouts.getInt(b, off + 24);
            eighth = RecordLayouts.getInt(b, off + 28);
            ninth = RecordLayouts.getInt(b, off + 32);
            tenth = RecordLayouts.getInt(b, off + 36);
            eleventh = RecordLayouts.getInt(b, off + 40);
            twelfth = RecordLayouts.getInt(b, off + 44);
            flag = RecordLayouts.getInt(b, off + 48);
        }
    }

    /** Big gift (9217). */
    static class GiftMessage {
        /**
         * Nine ints at 0..35, a marker byte at 36 with 37–39 zero, names at 40 and 90, a 20-byte
         * block at 140, twenty ints at 160..239, and a 200-byte message at 240..439.
         */
        static int size = 440;
        int id, kind, result, fromUserId, toUserId, length, cash, count, total;
        byte marker;
        byte[] fromName = new byte[50], toName = new byte[50], pathBlock = new byte[20], message = new byte[200];
        int[] indices = new int[20];

        byte[] pack() {
            byte[] b = new byte[size];
            int[] v = {id, kind, result, fromUserId, toUserId, length, cash, count, total};
            for (int i = 0; i < v.length; i++) RecordLayouts.putInt(b, 4 * i, v[i]);
            b[36] = marker;
            RecordLayouts.put(b, 40, fromName, 50);
            RecordLayouts.put(b, 90, toName, 50);
            RecordLayouts.put(b, 140, pathBlock, 20);
            // Stops at 20 entries or at the array's end, and writes nothing when indices is null;
            // the remaining slots stay zero.
            for (int i = 0; i < 20 && indices != null && i < indices.length; i++) RecordLayouts.putInt(b, 160 + 4 * i, indices[i]);
            RecordLayouts.put(b, 240, message, 200);
            return b;
        }

        void unpack(byte[] b, int off) {
            id = RecordLayouts.getInt(b, off);
            kind = RecordLayouts.getInt(b, off + 4);
            result = RecordLayouts.getInt(b, off + 8);
            fromUserId = RecordLayouts.getInt(b, off + 12);
            toUserId = RecordLayouts.getInt(b, off + 16);
            length = RecordLayouts.getInt(b, off + 20);
            cash = RecordLayouts.getInt(b, off + 24);
            count = RecordLayouts.getInt(b, off + 28);
            total = RecordLayouts.getInt(b, off + 32);
            marker = b[off + 36];
            RecordLayouts.get(b, off + 40, fromName);
            RecordLayouts.get(b, off + 90, toName);
            RecordLayouts.get(b, off + 140, pathBlock);
            // Always reads twenty ints, so indices needs at least 20 entries here, unlike in pack.
            for (int i = 0; i < 20; i++) indices[i] = RecordLayouts.getInt(b, off + 160 + 4 * i);
            RecordLayouts.get(b, off + 240, message);
        }
    }

    /** Big gift through the run-way (1057545): request index, receiver, sender, item; 20 bytes as AVProtocol.ConferRequest. */
    static class ConferRequest {
        /**
         * Four ints at 0..15 in a 20-byte array; bytes 16–19 stay zero.
         */
        static int size = 20;
        int requestIndex, toUserIdx, fromUserIdx, giftId;

        byte[] pack() {
            byte[] b = new byte[size];
            RecordLayouts.putInt(b, 0, requestIndex);
            RecordLayouts.putInt(b, 4, toUserIdx);
            RecordLayouts.putInt(b, 8, fromUserIdx);
            RecordLayouts.putInt(b, 12, giftId);
            return b;
        }
    }

    /** Lottery result, filled from its JSON. */
    public static class LuckyDrawResult {
        /**
         * Has no pack or unpack; its fields are set and read directly.
         */
        public int first, second, third, index, width, height, depth, flags, kind, offset, length, count, total;
        public String data;
    }

    /** A user went on the public mic: id = 1 for on, first = his id, values[0] = mic index. */
    static class AnchorMessage {
        /**
         * id at off, a 20-byte block at off+4, then ten ints at off+24..off+63, which gives 64
         * bytes.
         */
        static int size = 64;
        int id;
        byte[] first = new byte[20];
        int[] values = new int[10];

        void unpack(byte[] b, int off) {
            id = RecordLayouts.getInt(b, off);
            RecordLayouts.get(b, off + 4, first);
            // values[i] is read from off+24+4i; values[9] starts at off+60.
            for (int i = 0; i < values.length; i++) values[i] = RecordLayouts.getInt(b, off + 24 + 4 * i);
        }
    }

    /** Mic queue and admin changes: type, then the user id as text. */
    static class TypeUserRecord {
        /**
         * type at off and a 20-byte block at off+4, 24 bytes.
         */
        static int size = 24;
        int type;
        byte[] userId = new byte[20];

        void unpack(byte[] b, int off) {
            type = RecordLayouts.getInt(b, off);
            RecordLayouts.get(b, off + 4, userId);
        }
    }

    /** PK state: inviter, invitee, time, state, their names. */
    public static class PkStateRecord {
        /**
         * Four ints at 0..15 and two 100-byte names at 16..115 and 116..215, which gives 216.
         */
        static int size = 216;
        public int inviterId, inviteeId, seconds, state;
        public byte[] inviterName = new byte[100], inviteeName = new byte[100];

        void unpack(byte[] b, int off) {
            inviterId = RecordLayouts.getInt(b, off);
            inviteeId = RecordLayouts.getInt(b, off + 4);
            seconds = RecordLayouts.getInt(b, off + 8);
            state = RecordLayouts.getInt(b, off + 12);
            RecordLayouts.get(b, off + 16, inviterName);
            RecordLayouts.get(b, off + 116, inviteeName);
        }
    }

    /** PK start: the state plus the pull and push addresses. */
    public static class PkStartRecord extends PkStateRecord {
        /**
         * Both 200-byte blocks follow the 216 bytes of the parent layout. Since size is not
         * redeclared, it still reads 216 here.
         */
        public byte[] pullUrl = new byte[200], pushUrl = new byte[200];

        @Override
        void unpack(byte[] b, int off) {
            // Fills the parent fields first. The added blocks at off+216..off+415 and
            // off+416..off+615 bring the record to 616 bytes.
            super.unpack(b, off);
            RecordLayouts.get(b, off + 216, pullUrl);
            RecordLayouts.get(b, off + 416, pushUrl);
        }
    }

    /**
     * Two ints followed by a long at off+8, 16 bytes, with no size constant.
     */
    static class IntPairLong {
        int first, second;
        long stamp;

        void unpack(byte[] b, int off) {
            first = RecordLayouts.getInt(b, off);
            second = RecordLayouts.getInt(b, off + 4);
            stamp = RecordLayouts.getLong(b, off + 8);
        }
    }

}
