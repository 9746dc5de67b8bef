/*
 * Client-side proxy that packs invoke(String) into a parcel holding the interface token and the
 * string. It sends the parcel synchronously as TRANSACTION_invoke and rethrows any exception the
 * stub wrote into the reply.
 */
package org.zenlevan.android.ipp.binder.ipc;

class IppProxy implements IppInterface {

	private android.os.IBinder remote;

	IppProxy(android.os.IBinder remote) {
		this.remote = remote;
	}

	@Override
	public void invoke(String intent) throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(intent);
			// Flags 0 makes this a two-way call, so it blocks until the remote invoke returns.
			remote.transact(IppStub.TRANSACTION_invoke, _data, _reply, 0);
			_reply.readException();
		} finally {
			// Both parcels go back to the pool even when transact throws.
			_reply.recycle();
			_data.recycle();
		}
	}

	public android.os.IBinder asBinder() {
		return remote;
	}

	public static final java.lang.String DESCRIPTOR = IppStub.DESCRIPTOR;
}
