/*
 * Wraps a byte array in a little-endian ByteBuffer whose position is the single cursor for all
 * typed reads and writes, each of which advances it by the value's size. After release, or when
 * built with a negative capacity, the buffer is null. In that state the typed reads return 0, '\0'
 * or null and writes do nothing.
 */
package app.net;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * PacketBuffer
 * 
 * android socket 网络传输数据封包(小端字节序)
 * 
 */
public class PacketBuffer {

	private ByteBuffer buffer = null;

	/**
	 * 释放占用内存
	 */
	public void release() {
		// Calls such as clear and position go through a Buffer cast so they bind to Buffer's
		// methods, present on every runtime, rather than the covariant ByteBuffer overrides added
		// in Java 9.
		if (this.buffer != null) {
			((Buffer) buffer).clear();
		}
		this.buffer = null;
		return;
	}

	/**
	 * 分配指定字节空间
	 * 
	 * @param capacity
	 *            字节数
	 */
	public PacketBuffer(int capacity) {
		if (capacity >= 0) {
			this.buffer = ByteBuffer.wrap(new byte[capacity]);
			this.buffer.order(ByteOrder.LITTLE_ENDIAN);
		}
	}

	/**
	 * 分配指定字节数组
	 * 
	 * @param bytes
	 */
	public PacketBuffer(byte[] bytes) {
		this.buffer = ByteBuffer.wrap(bytes);
		this.buffer.order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * 写入一段字节
	 * 
	 * @param bytes
	 * @param offset
	 * @param position
	 * @param len
	 */
	public void writeBytes(byte[] bytes, int offset, int position, int len) {
		// The position is moved before bytes is checked for null, so a null array still moves the
		// cursor; offset indexes bytes while position indexes this buffer.
		if (this.buffer != null) {
			((Buffer) this.buffer).position(position);
			if (bytes != null) {
				this.buffer.put(bytes, offset, len);
			}
		}
		return;
	}

	/**
	 * 写入一个字节数组
	 * 
	 * @param bytes
	 *            字节数组
	 */
	public void writeBytes(byte[] bytes) {
		if (this.buffer != null) {
			this.buffer.put(bytes);
		}
		return;
	}

	/**
	 * 写入一个整型数
	 * 
	 * @param value
	 *            整数
	 */
	public void writeInt(int value) {
		if (this.buffer != null) {
			this.buffer.putInt(value);
		}
		return;
	}

	/**
	 * 读取一个整型数
	 * 
	 * @return
	 */
	public int readInt() {
		return this.buffer != null ? this.buffer.getInt() : 0;
	}

	/**
	 * 写入一个短整型数
	 * 
	 * @param value
	 */
	public void writeShort(short value) {
		if (this.buffer != null) {
			this.buffer.putShort(value);
		}
		return;
	}

	/**
	 * 读取一个短整型数
	 * 
	 * @return
	 */
	public short readShort() {
		return this.buffer != null ? this.buffer.getShort() : 0;
	}

	/**
	 * 写入一个浮点数
	 * 
	 * @param value
	 */
	public void writeFloat(float value) {
		if (this.buffer != null) {
			this.buffer.putFloat(value);
		}
		return;
	}

	/**
	 * 读取一个浮点数
	 * 
	 * @return
	 */
	public float readFloat() {
		return this.buffer != null ? this.buffer.getFloat() : 0;
	}

	/**
	 * 写入一个长整型数
	 * 
	 * @param value
	 */
	public void writeLong(long value) {
		if (this.buffer != null) {
			this.buffer.putLong(value);
		}
		return;
	}

	/**
	 * 读取一个长整型数
	 * 
	 * @return
	 */
	public long readLong() {
		return this.buffer != null ? this.buffer.getLong() : 0;
	}

	/**
	 * 写入一个字符
	 * 
	 * @param ch
	 */
	public void writeChar(char ch) {
		if (this.buffer != null) {
			// Writes two bytes, the char's UTF-16 code unit, low byte first.
			this.buffer.putChar(ch);
		}
		return;
	}

	public byte readByte() {
		return this.buffer != null ? this.buffer.get() : 0;
	}

	public void writeByte(byte value) {
		if (this.buffer != null) {
			this.buffer.put(value);
		}
		return;
	}

	/**
	 * 读取一个字符
	 * 
	 * @return
	 */
	public char readChar() {
		return this.buffer != null ? this.buffer.getChar() : '\0';
	}

	/**
	 * 写入一段字符串
	 * 
	 * @param value
	 * @param conding
	 *            字符编码
	 */
	@SuppressLint("NewApi")
	public void writeString(String value, String conding) {
		if (this.buffer != null) {
			// Writes only the encoded bytes with no length or terminator, so a reader must know
			// the byte count.
			byte[] bwrite = value.getBytes(Charset.forName(conding));
			this.buffer.put(bwrite);
		}
		return;
	}

	/**
	 * 读取一个字符串 (固定字节数)
	 * 
	 * @param len
	 *            字节数
	 * @param encode
	 *            字符编码
	 * @return
	 */
	public String readString(int len, String encode) {
		if (this.buffer == null) {
			return null;
		}
		// Copies straight from the backing array; for a wrapped array the buffer position equals
		// the array index.
		byte[] temp = new byte[len];
		try {
			System.arraycopy(this.buffer.array(), this.buffer.position(), temp,
					0, len);
		} catch (Exception e) {
		}
		((Buffer) this.buffer).position(this.buffer.position() + len);
		String str = null;
		try {
			// The cursor has already moved past all len bytes even though the text is cut at the
			// first zero byte, so fixed-width fields stay aligned.
			str = new String(this.trimNulBytes(temp, len), encode);
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		str = str.replaceAll("\0", "");
		return str;
	}

	/**
	 * 返回字节数组
	 * 
	 * @return
	 */
	public byte[] array() {
		return this.buffer.array();
	}

	/**
	 * 返回当前指针之后剩余的字节数
	 * 
	 * @return
	 */
	public int remaining() {
		// Computed from the backing array length, which equals the limit because nothing here
		// changes the limit.
		return this.buffer != null ? this.buffer.array().length
				- this.buffer.position() : 0;
	}

	/**
	 * 返回分配的字节数
	 */
	public int capacity() {
		return (this.buffer != null) ? this.buffer.array().length : 0;
	}

	/**
	 * 返回当前指针位置
	 * 
	 * @return
	 */
	public int getPosition() {
		return (this.buffer != null) ? this.buffer.position() : 0;
	}

	/**
	 * 设置指针位置
	 * 
	 * @param pos
	 */
	public void setPosition(int pos) {
		if (this.buffer != null) {
			((Buffer) this.buffer).position(pos);
		}
	}

	/**
	 * 截取字节数组中第一个空字节之前的部分
	 * 
	 * @param bytes
	 *            原字节数组
	 * @param len
	 *            最大长度
	 * @return 截取后的数组
	 */
	private byte[] trimNulBytes(byte[] bytes, int len) {
		// Keeps the bytes before the first zero, scanning at most len: {5, 7, 0, 9} with len 4
		// gives {5, 7}, and with no zero the first len bytes are kept.
		int i = 0;
		for (i = 0; i < bytes.length && i < len; i++) {
			if (bytes[i] == 0) {
				break;
			}
		}
		byte[] b = new byte[i];
		System.arraycopy(bytes, 0, b, 0, i);
		return b;
	}

}
