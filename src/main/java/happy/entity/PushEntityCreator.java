/*
 * Rebuilds PushEntity objects from a Parcel for Android's Parcelable mechanism.
 */
package happy.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PushEntityCreator implements Parcelable.Creator<PushEntity> {
	public PushEntity createEntity(Parcel parcel) {
		// Reads fields in exactly the order PushEntity.writeToParcel writes them; reordering
		// either side shifts values into the wrong fields.
		PushEntity entity = new PushEntity();
		entity.setPushId(parcel.readString());
		entity.setTitle(parcel.readString());
		entity.setStatus(parcel.readInt());
		entity.setDateCreated(parcel.readString());
		entity.setDatePush(parcel.readString());
		entity.setTargetUsers(parcel.readInt());
		entity.setContent(parcel.readString());
		entity.setMinImageUrl(parcel.readString());
		entity.setMaxImageUrl(parcel.readString());
		entity.setTargetJump(parcel.readInt());
		entity.setUrl(parcel.readString());
		return entity;
	}

	public PushEntity[] newEntityArray(int size) {
		return new PushEntity[size];
	}

	/**
	 * createFromParcel and newArray only forward to createEntity and newEntityArray.
	 */
	@Override
	public PushEntity createFromParcel(Parcel source) {
		return createEntity(source);
	}

	@Override
	public PushEntity[] newArray(int size) {
		return newEntityArray(size);
	}
}
