package happy.room;

import static happy.room.RecordLayouts.get;
import static happy.room.RecordLayouts.getInt;
import static happy.room.RecordLayouts.getLong;
import static happy.room.RecordLayouts.put;
import static happy.room.RecordLayouts.putInt;

/** The live-room login records (enter room 582 and its reply, room info, user list, own coins). */
public class RoomProtocol {

    /** The 16-byte header as the reader thread sees it. */
    static class PacketHeader {
        static final int HEADER_SIZE = 16;
        int length, command, time, seq;

        void parse(byte[] b) {
            length = getInt(b, 0);
            command = getInt(b, 4);
            time = getInt(b, 8);
            seq = getInt(b, 12);
        }
    }

    static class FourIntPacket extends RecordLayouts.FourIntPacket {
    }

    static class ByteRecord {
        static int size = 21;
        int kind;
        byte[] data = new byte[20];

        void unpack(byte[] b, int off) {
            kind = b[off];
            get(b, off + 1, data);
        }
    }

    /** Enter-room reply: result byte, three flag blocks (room switches as '0'/'1' chars), 20 room options. */
    static class IndexedRecord {
        static int size = 144;
        int kind;
        byte[] first = new byte[20], second = new byte[20], third = new byte[20];
        int[] values = new int[20];

        void unpack(byte[] b, int off) {
            kind = b[off];
            get(b, off + 1, first);
            get(b, off + 21, second);
            get(b, off + 41, third);
            for (int i = 0; i < values.length; i++) values[i] = getInt(b, off + 64 + 4 * i);
        }
    }

    static class IntHolder {
        static int size = 4;
        int value;

        void unpack(byte[] b, int off) {
            value = getInt(b, off);
        }
    }

    /**
     * Enter room (582), 304 bytes: user id, password, room password, account, room id, version, 7, line, (reserved),
     * 1, reconnect flag, 3, options (215, channel code), three reserved blocks.
     */
    static class LargeIndexedRecord {
        static int size = 304;
        byte[] userIdBytes = new byte[20], passwordBytes = new byte[40], passwordExtraBytes = new byte[20];
        byte[] accountBytes = new byte[20], appVersionBytes = new byte[20], reserved = new byte[20];
        int first, second, third, fourth, fifth, sixth;
        int[] values = new int[20];

        byte[] pack() {
            byte[] b = new byte[size];
            put(b, 0, userIdBytes, 20);
            put(b, 20, passwordBytes, 40);
            put(b, 60, passwordExtraBytes, 20);
            put(b, 80, accountBytes, 20);
            putInt(b, 100, first);
            put(b, 104, appVersionBytes, 20);
            putInt(b, 124, second);
            putInt(b, 128, third);
            put(b, 132, reserved, 20);
            putInt(b, 152, fourth);
            putInt(b, 156, fifth);
            putInt(b, 160, sixth);
            for (int i = 0; i < values.length; i++) putInt(b, 164 + 4 * i, values[i]);
            return b;
        }
    }

    /** Own coins (269492569): [0] cash, [1] score, [2] treasure box, [4] sun power. */
    static class LongArrayBlob {
        static int size = 184;
        long[] values = new long[20];
        byte[] data = new byte[20];

        void unpack(byte[] b, int off) {
            for (int i = 0; i < values.length; i++) values[i] = getLong(b, off + 8 * i);
            get(b, off + 160, data);
        }
    }
}
