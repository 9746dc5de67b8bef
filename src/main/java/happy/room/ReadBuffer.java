/*
 * Holds a byte array whose readable window runs from start, inclusive, to end, exclusive. The
 * byte-array and ReadBuffer constructors copy their source, while setData keeps the given array
 * itself and widens the window to cover all of it.
 */
package happy.room;

public class ReadBuffer {
	public byte[] data;
	public int capacity;
	public int start;
	public int end;
	
	public ReadBuffer(){
		data = null;
		capacity = 0;
		start = 0;
		end = 0;
	}

	public ReadBuffer(byte[] bytes){
		data = new byte[bytes.length];
		capacity = bytes.length;
		System.arraycopy(bytes, 0, data, 0, bytes.length);
		start = 0;
		end = bytes.length;
	}
	
	public ReadBuffer(int size){
		data = new byte[size];
		capacity = size;
		start = 0;
		end = 0;
	}
	
	public ReadBuffer(ReadBuffer byteBuffer){
		data = new byte[byteBuffer.capacity];
		capacity = byteBuffer.capacity;
		start = byteBuffer.start;
		end = byteBuffer.end;
		// All capacity bytes are copied, not only the window, so the copy keeps the same start and
		// end.
		System.arraycopy(byteBuffer.data, 0, data, 0, byteBuffer.capacity);
	}

	public void setData(byte[] data) {
		this.data = data;
		capacity = data.length;
		start = 0;
		end = data.length;
	}

	byte[] getData(){
		return data;
	}
	
	byte[] copyBytes(){
		byte[] bytes = new byte[end - start];
		System.arraycopy(data, start, bytes, 0, bytes.length);
		return bytes;
	}
	
	int getCapacity(){
		return capacity;
	}
	
	int getSize(){
		return end - start;
	}
	
	/**
	 * Bounds are not checked: for example s=2 and e=6 give getSize 4, and copyBytes then copies
	 * data[2] to data[5].
	 */
	void setRange(int s, int e){
		start = s;
		end = e;
	}
	
	
}
