/*
 * Packet buffer whose first four bytes hold the total packet length, with a head and a body laid
 * out by field models after them. It can be built from a model, which writes the length prefix and
 * then the model's fields. It can also decode itself into JSON or maps through the static current
 * and chat models in PacketModelManager. In both cases the head's command selects the body model.
 */
package net.ixvevel;

import com.zalveren.jsframework.data.PacketFieldModel;
import com.zalveren.jsframework.data.PacketModelManager;

import java.util.HashMap;

public class OutgoingPacket extends PacketBuffer {

	public OutgoingPacket(int size) {
		super(size);
	}

	/**
	 * The size is the model's field length plus the 4-byte prefix; a model of length 20 gives a
	 * 24-byte buffer whose prefix reads 24.
	 */
	public OutgoingPacket(PacketFieldModel model) {
		super(model.length + 4);
		writeLength(model.length + 4);
		setPosition(4);
		model.writeData(this);
	}

	/**
	 * Writes at an absolute index and then restores the cursor, so the prefix can be patched
	 * without disturbing sequential writes.
	 */
	public void writeIntAt(int index, int val) {
		int old = getPosition();
		setPosition(index);
		writeInt(val);
		setPosition(old);
	}

	public void writeLength(int length) {
		writeIntAt(0, length);
	}

	public String readHeadJson() {
		String jsonStr = "";
		// With no current model the result is an empty string.
		if (PacketModelManager.currentModel != null) {
			this.setPosition(4);
			PacketModelManager.currentModel.headmodel.readData(this);
			jsonStr = PacketModelManager.currentModel.headmodel.toJson();
		}
		return jsonStr;
	}

	public String readBodyJson() {
		String jsonStr = "";
		if (PacketModelManager.currentModel != null) {
			// The body starts right after the prefix and the head; with a head length of 16 it is
			// read from offset 20.
			this.setPosition(PacketModelManager.currentModel.headmodel.length + 4);
			PacketFieldModel bodymodel = PacketModelManager.currentModel
					.getModelByCommand(PacketModelManager.currentModel.headmodel.getCommand());
			if (bodymodel != null) {
				bodymodel.readData(this);
				jsonStr = bodymodel.toJson();
			}

		}

		return jsonStr;
	}

	/**
	 * Mirrors the JSON readers but uses chatModel, and returns an empty map when that model is
	 * null.
	 */
	public HashMap readHeadMap() {
		HashMap headMap = new HashMap();
		if (PacketModelManager.chatModel != null) {
			this.setPosition(4);
			PacketModelManager.chatModel.headmodel.readData(this);
			headMap = PacketModelManager.chatModel.headmodel.toHasnMap();
		}
		return headMap;
	}

	public HashMap readBodyMap() {
		HashMap bodyMap = new HashMap();
		if (PacketModelManager.chatModel != null) {
			this.setPosition(PacketModelManager.chatModel.headmodel.length + 4);
			PacketFieldModel bodymodel = PacketModelManager.chatModel
					.getModelByCommand(PacketModelManager.chatModel.headmodel.getCommand());
			if (bodymodel != null) {
				bodymodel.readData(this);
				bodyMap = bodymodel.toHasnMap();
			}

		}

		return bodyMap;
	}
}
