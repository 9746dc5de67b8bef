/*
 * Byte array with a filled range start to end and a separate capacity, used by ReadTask to gather
 * one message. start stays at 0 there, so end minus start is the bytes held, and capacity minus
 * that is what is still missing.
 */
package happy.message2;

public class ReadBuffer {

    /**
     * Leaves data null, so copying or filling this buffer throws NullPointerException.
     */
    public ReadBuffer() {
        data = null;
        capacity = 0;
        start = end = 0;
    }

    public ReadBuffer(int size) {
        data = new byte[size];
        capacity = size;
        start = end = 0;
    }

    /**
     * Copies the whole array and its range, so the copy stays valid after ReadTask drops the
     * original.
     */
    public ReadBuffer(ReadBuffer copy) {
        data = new byte[copy.getCapacity()];
        capacity = copy.getCapacity();
        start = copy.start;
        end = copy.end;
        System.arraycopy(copy.data, 0, this.data, 0, copy.getCapacity());
    }

    void setRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Returns a new array holding just the filled bytes.
     */
    byte[] copyRange() {
        byte[] buffer = new byte[end - start];
        System.arraycopy(data, start, buffer, 0, buffer.length);
        return buffer;
    }

    int getCapacity() {
        return capacity;
    }

    int getDataLength() {
        return end - start;
    }

    public byte[] data;
    public int capacity;
    public int start;
    public int end;
}
