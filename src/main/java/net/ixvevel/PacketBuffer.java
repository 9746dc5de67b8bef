/*
 * Little-endian read/write cursor over a fixed-size byte array, used to build and parse packets.
 * Every primitive read or write moves one shared position, so callers must order their calls to
 * match the wire layout or jump with setPosition. A negative size leaves the buffer null, and the
 * guarded methods then do nothing or return zero or null.
 */
package net.ixvevel;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class PacketBuffer {
	private ByteBuffer buffer = null;
	public PacketBuffer(int size) {
		if(size>=0){
			byte[] bareBuffer = new byte[size];
			buffer = ByteBuffer.wrap(bareBuffer);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
		}
	}
	/**
	 * Returns the bytes before the first zero, capped at maxl; for example {65,66,0,67} with maxl
	 * 4 gives {65,66}.
	 */
	private byte[] truncateAtNull(byte[] data, int maxl) {
		int i=0;
		while(i<data.length&&i<maxl&&data[i]!=0) {i++;}

		byte[] truncated = new byte[i];
		System.arraycopy(data, 0, truncated, 0, i);
		return truncated;
	}
	public int readInt() {
		if(buffer!=null){
			return buffer.getInt();
		}else{
			return 0;
		}
	}
	/**
	 * Reads a fixed-width text field of length bytes starting at the current position and decodes
	 * it in the given charset up to its first zero byte.
	 */
	public String readString(int length, String charset) {
		if (buffer != null) {
			byte[] bytes = new byte[length];
			try{
				System.arraycopy(buffer.array(),buffer.position(),bytes,0,length);
			}catch(Exception e){}
			// The position always moves by the full field width, even if the copy above failed, so
			// later fields stay aligned wherever the text ends.
			buffer.position(buffer.position()+length);
			String notrun = null;
			try {
				notrun = new String(truncateAtNull(bytes, length), charset);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return notrun.replaceAll("\0", "");
		}else{
			return null;
		}
	}
	public void writeByte(byte v) {
		if(buffer!=null){
			buffer.put(v);
		}
	}
	public void writeInt(int v) {
		if(buffer!=null){
			buffer.putInt(v);
		}
	}
	public void writeLong(long v) {
		if(buffer!=null){
			buffer.putLong(v);
		}
	}
	@SuppressLint("NewApi")
	public void writeString(String v, String encoding) {
		if(buffer!=null){
			// Writes the raw encoded bytes with no length prefix and no terminator.
			byte[] name = v.getBytes(Charset.forName(encoding));
			buffer.put(name);
		}
	}
	public void writeShort(short s) {
		if(buffer!=null){
			buffer.putShort(s);
		}
	}
	/**
	 * Unlike the other writers, this one first jumps to the absolute destOffset and leaves the
	 * position just after the copied bytes; a null array only moves the position.
	 */
	public void writeBytes(byte[] val,int offset,int destOffset, int length) {
		if(buffer!=null){
			buffer.position(destOffset);
			if(val!=null){
				buffer.put(val,offset,length);
			}
		}
	}
	public short readShort() {
		if(buffer!=null){
			return buffer.getShort();
		}else{
			return 0;
		}
	}
	public void setPosition(int pos){
		if(buffer!=null){
			buffer.position(pos);
		}
	}
	public long readLong() {
		if(buffer!=null){
			return buffer.getLong();
		}else{
			return 0;
		}
	}
	public byte readByte() {
		if(buffer!=null){
			return buffer.get();
		}else{
			return 0;
		}
	}
	public byte[] toArray() {
		return buffer.array();
	}
	public int remaining() {
		// Counts against the backing array length rather than the buffer limit; with size 10 and
		// position 4 it returns 6.
		return buffer!=null ? buffer.array().length - buffer.position() : 0;
	}
	public int getPosition() {
		return buffer!=null ? buffer.position() : 0;
	}
}
