/*
 * Binder base that registers itself under the IPush descriptor and answers only the
 * interface-descriptor transaction. Every other code falls through to Binder's default handling.
 */
package happy.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IPushStub extends Binder implements IPush {

	public IPushStub() {
		attachInterface(this, "happy.service.IPush");
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString("happy.service.IPush");
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}
}
