package happy.room;

import static happy.room.RecordLayouts.get;
import static happy.room.RecordLayouts.getInt;
import static happy.room.RecordLayouts.getLong;
import static happy.room.RecordLayouts.put;
import static happy.room.RecordLayouts.putInt;
import static happy.room.RecordLayouts.putLong;

/** The live-room records of the anchor/AV side (go-back notices, JSON messages, guard, box, PK invite). */
public class AVProtocol {

    static class PacketHeader {
        static int size = 16;
        int length, command, time, seq;

        byte[] pack() {
            byte[] b = new byte[size];
            putInt(b, 0, length);
            putInt(b, 4, command);
            putInt(b, 8, time);
            putInt(b, 12, seq);
            return b;
        }

        void unpack(byte[] b) {
            length = getInt(b, 0);
            command = getInt(b, 4);
            time = getInt(b, 8);
            seq = getInt(b, 12);
        }
    }

    static class MediumRecord {
        static int size = 40;
        int kind;
        byte[] data = new byte[36];

        void unpack(byte[] b, int off) {
            kind = getInt(b, off);
            get(b, off + 4, data);
        }
    }

    static class IntValue {
        static int size = 4;
        int value;

        byte[] pack() {
            byte[] b = new byte[size];
            putInt(b, 0, value);
            return b;
        }
    }

    static class DataRecord {
        static int size = 60;
        int status, userIdx;
        byte[] data = new byte[52];

        byte[] pack() {
            byte[] b = new byte[size];
            putInt(b, 0, status);
            putInt(b, 4, userIdx);
            put(b, 8, data, 52);
            return b;
        }

        void unpack(byte[] b, int off) {
            status = getInt(b, off);
            userIdx = getInt(b, off + 4);
            get(b, off + 8, data);
        }
    }

    static class TwoIntRecord {
        static int size = 8;
        int senderId, anchorId;

        byte[] pack() {
            byte[] b = new byte[size];
            putInt(b, 0, senderId);
            putInt(b, 4, anchorId);
            return b;
        }

        void unpack(byte[] b, int off) {
            senderId = getInt(b, off);
            anchorId = getInt(b, off + 4);
        }
    }

    /** Header of a JSON message (34669160): type (0 or 1), from, to, UTF-8 byte count of the JSON that follows. */
    static class FourIntRecord {
        static int size = 16;
        int type, srcIdx, dstIdx, textLength;

        byte[] pack() {
            byte[] b = new byte[size];
            putInt(b, 0, type);
            putInt(b, 4, srcIdx);
            putInt(b, 8, dstIdx);
            putInt(b, 12, textLength);
            return b;
        }

        void unpack(byte[] b, int off) {
            type = getInt(b, off);
            srcIdx = getInt(b, off + 4);
            dstIdx = getInt(b, off + 8);
            textLength = getInt(b, off + 12);
        }
    }

    static class TwoLongRecord {
        static int size = 16;
        long anchorId, intimacy;

        byte[] pack() {
            byte[] b = new byte[size];
            putLong(b, 0, anchorId);
            putLong(b, 8, intimacy);
            return b;
        }

        void unpack(byte[] b, int off) {
            anchorId = getLong(b, off);
            intimacy = getLong(b, off + 8);
        }
    }

    static class FourLongRecord {
        static int size = 32;
        long first, second, third, fourth;

        void unpack(byte[] b, int off) {
            first = getLong(b, off);
            second = getLong(b, off + 8);
            third = getLong(b, off + 16);
            fourth = getLong(b, off + 24);
        }
    }

    /** Big-gift answer (1057545), the same 20 bytes as Protocol.ConferRequest. */
    static class ConferRequest {
        static int size = 20;
        int result, toUserIdx, fromUserIdx, giftId, giftCount;

        void unpack(byte[] b, int off) {
            result = getInt(b, off);
            toUserIdx = getInt(b, off + 4);
            fromUserIdx = getInt(b, off + 8);
            giftId = getInt(b, off + 12);
            giftCount = getInt(b, off + 16);
        }
    }

    static class BlobRecord {
        static int size = 24;
        int userIdx;
        byte[] flag = new byte[20];

        void unpack(byte[] b, int off) {
            userIdx = getInt(b, off);
            get(b, off + 4, flag);
        }
    }

    static class QuadIntBlock {
        static int size = 36;
        int result, left, top, right;
        byte[] data = new byte[20];

        void unpack(byte[] b, int off) {
            result = getInt(b, off);
            left = getInt(b, off + 4);
            top = getInt(b, off + 8);
            right = getInt(b, off + 12);
            get(b, off + 16, data);
        }
    }

    /** RTMP go-live (131094): user, then the push URL in 300 bytes. */
    static class PayloadBlob {
        static int size = 304;
        int fromUserIdx;
        byte[] reserved = new byte[300];

        byte[] pack() {
            byte[] b = new byte[size];
            putInt(b, 0, fromUserIdx);
            put(b, 4, reserved, 300);
            return b;
        }

        void unpack(byte[] b, int off) {
            fromUserIdx = getInt(b, off);
            get(b, off + 4, reserved);
        }
    }

    /** Treasure box (2228759), 148 bytes as Protocol.MultiBlobRecord; type first. */
    public static class MultiBlobRecord {
        static int size = 148;
        public int type, result, width, height, value, count, extra;
        public byte[] data = new byte[50], text = new byte[50], name = new byte[20];

        byte[] pack() {
            byte[] b = new byte[size];
            putInt(b, 0, type);
            putInt(b, 4, result);
            putInt(b, 8, width);
            putInt(b, 12, height);
            putInt(b, 16, value);
            putInt(b, 20, count);
            putInt(b, 24, extra);
            put(b, 28, data, 50);
            put(b, 78, text, 50);
            put(b, 128, name, 20);
            return b;
        }

        void unpack(byte[] b, int off) {
            type = getInt(b, off);
            result = getInt(b, off + 4);
            width = getInt(b, off + 8);
            height = getInt(b, off + 12);
            value = getInt(b, off + 16);
            count = getInt(b, off + 20);
            extra = getInt(b, off + 24);
            get(b, off + 28, data);
            get(b, off + 78, text);
            get(b, off + 128, name);
        }
    }

    static class IntBlob {
        static int size = 24;
        int value;
        byte[] data = new byte[20];

        void unpack(byte[] b, int off) {
            value = getInt(b, off);
            get(b, off + 4, data);
        }
    }

    static class GuardianRecord {
        static int size = 220;
        int roomIdx, guardianIdx, coin, time, listIndex;
        byte[] url = new byte[200];

        byte[] pack() {
            byte[] b = new byte[size];
            putInt(b, 0, roomIdx);
            putInt(b, 4, guardianIdx);
            putInt(b, 8, coin);
            putInt(b, 12, time);
            putInt(b, 16, listIndex);
            put(b, 20, url, 200);
            return b;
        }

        void unpack(byte[] b, int off) {
            roomIdx = getInt(b, off);
            guardianIdx = getInt(b, off + 4);
            coin = getInt(b, off + 8);
            time = getInt(b, off + 12);
            listIndex = getInt(b, off + 16);
            get(b, off + 20, url);
        }
    }

    static class FourIntBlock {
        static int size = 16;
        int roomIndex, userIndex, titleIndex, ret;

        byte[] pack() {
            byte[] b = new byte[size];
            putInt(b, 0, roomIndex);
            putInt(b, 4, userIndex);
            putInt(b, 8, titleIndex);
            putInt(b, 12, ret);
            return b;
        }

        void unpack(byte[] b, int off) {
            roomIndex = getInt(b, off);
            userIndex = getInt(b, off + 4);
            titleIndex = getInt(b, off + 8);
            ret = getInt(b, off + 12);
        }
    }

    static class ByteBlockRecord {
        static int size = 200;
        byte[] content = new byte[200];

        void unpack(byte[] b, int off) {
            get(b, off, content);
        }
    }

    static class PacketLength {
        static int size = 4;
        int count;

        void unpack(byte[] b, int off) {
            count = getInt(b, off);
        }
    }

    /** PK invite as the anchor sends it (964 bytes, the layout of RecordLayouts.LargeRecord). */
    static class LargeRecord {
        static int size = 964;
        int version, peerId, roomId, group, coins, flag;
        byte[] nickName = new byte[40], photo = new byte[100], inviteeHead = new byte[100], sign = new byte[200];
        byte[] roomName = new byte[50];

        byte[] pack() {
            byte[] b = new byte[size];
            putInt(b, 0, version);
            putInt(b, 4, peerId);
            put(b, 8, nickName, 40);
            put(b, 48, photo, 100);
            putInt(b, 148, roomId);
            putInt(b, 152, group);
            putInt(b, 604, coins);
            put(b, 500, inviteeHead, 100);
            put(b, 708, sign, 200);
            put(b, 908, roomName, 50);
            putInt(b, 958, flag);
            return b;
        }
    }
}
