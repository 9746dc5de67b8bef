/*
 * Adds a 4-byte little-endian total-length header to PacketBuffer. It builds outgoing packets from
 * a field model and decodes incoming ones through the static models held by PacketModelManager.
 * Decoding reads the head at offset 4 and then the body right after it, using the command the
 * shared head model just read, so the head must be read first on the same packet.
 */
package app.net;

import com.zalveren.jsframework.data.PacketFieldModel;
import com.zalveren.jsframework.data.PacketModelManager;

import java.util.HashMap;

/**
 * Packet
 * 
 * 网络数据包(内部存储格式为小端)，前 4 字节为封包总长度
 * 
 */
public class Packet extends PacketBuffer {
	private int packetLength;
	private int headerSize;

	public Packet(PacketFieldModel model) {
		// The extra 4 bytes are the length header: for a model length of 20, the buffer and the
		// written header are both 24, and the model writes its fields from offset 4.
		super(model.length + 4);
		this.setLength(model.length + 4);
		this.setPosition(4);
		model.writeData(this);
	}

	/**
	 * 设置封包大小头部
	 * 
	 * @param value
	 *            长度(单位/字节)
	 */
	public void setLength(int value) {
		this.writeIntAt(0, value);
		return;
	}

	/**
	 * 将整数写入指定位置(但不会改变原有的指针位置)
	 * 
	 * @param pos
	 *            写入的位置
	 * @param value
	 *            写入的整数
	 */
	public void writeIntAt(int pos, int value) {
		// Saving and restoring the position lets the header be patched after or between sequential
		// writes without losing the write cursor.
		int p = this.getPosition();
		this.setPosition(pos);
		this.writeInt(value);
		this.setPosition(p);
	}

	public Packet(int len) {
		super(len);
	}

	public String readHeadJson() {
		String resultString = "";
		if (PacketModelManager.currentModel == null) {
			return resultString;
		}
		this.setPosition(4);
		PacketModelManager.currentModel.headmodel.readData(this);
		resultString = PacketModelManager.currentModel.headmodel.toJson();
		return resultString;
	}

	public String readBodyJson() {
		String resultString = "";
		if (PacketModelManager.currentModel == null) {
			return resultString;
		}
		// The body starts after the header and the head fields: a head model length of 12 puts it
		// at offset 16.
		this.setPosition(PacketModelManager.currentModel.headmodel.length + 4);
		// The command comes from whatever head the shared head model read last, so readHeadJson
		// must run on this packet first.
		PacketFieldModel model = PacketModelManager.currentModel
				.getModelByCommand(PacketModelManager.currentModel.headmodel
						.getCommand());
		if (model == null) {
			return resultString;
		}
		model.readData(this);
		resultString = model.toJson();
		return resultString;
	}

	/**
	 * Mirrors the JSON pair but goes through chatModel, returning an empty map when it or the body
	 * model is missing.
	 */
	public HashMap<String, String> readHeadMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		if (PacketModelManager.chatModel == null) {
			return map;
		}
		this.setPosition(4);
		PacketModelManager.chatModel.headmodel.readData(this);
		map = PacketModelManager.chatModel.headmodel.toHasnMap();
		return map;
	}

	public HashMap<String, String> readBodyMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		if (PacketModelManager.chatModel == null) {
			return map;
		}
		this.setPosition(PacketModelManager.chatModel.headmodel.length + 4);
		PacketFieldModel model = PacketModelManager.chatModel
				.getModelByCommand(PacketModelManager.chatModel.headmodel
						.getCommand());
		if (model == null) {
			return map;
		}
		model.readData(this);
		map = model.toHasnMap();
		return map;
	}

}
