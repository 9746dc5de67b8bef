/*
 * Server side of a hand-written AIDL-style binder. The constructor registers this object under
 * DESCRIPTOR, and onTransact unpacks the invoke transaction and passes it to the subclass.
 * asInterface gives callers either the local object or an IppProxy for a remote binder. The
 * descriptor and transaction code must match what IppProxy writes.
 */
package org.zenlevan.android.ipp.binder.ipc;

import android.os.Binder;
import android.os.IBinder;

public abstract class IppStub extends Binder implements IppInterface {

	public IppStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	
	public static IppInterface asInterface(IBinder icBinder) {
		if (icBinder == null)
			return null;
		// A caller in the same process gets the stub itself with no parceling, and any other
		// binder is wrapped in a proxy.
		android.os.IInterface iInterface = icBinder.queryLocalInterface(DESCRIPTOR);
		if (iInterface != null && iInterface instanceof IppInterface)
			return (IppInterface) iInterface;
		return new IppProxy(icBinder);
	}

	@Override
	public android.os.IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
			throws android.os.RemoteException {
		java.lang.String descriptor = DESCRIPTOR;
		switch (code) {
		// Answers the framework's interface query with the descriptor string.
		case INTERFACE_TRANSACTION: {
			reply.writeString(descriptor);
			return true;
		}
		case TRANSACTION_invoke: {
			// Rejects a parcel whose interface token differs from DESCRIPTOR before reading the
			// string argument.
			data.enforceInterface(descriptor);
			java.lang.String _innerInvokeArg0;
			_innerInvokeArg0 = data.readString();
			invoke(_innerInvokeArg0);
			reply.writeNoException();
			return true;
		}
		default: {
			return super.onTransact(code, data, reply, flags);
		}
		}
	}

	static final java.lang.String DESCRIPTOR = "org.zenlevan.android.ipp.binder.aidl.IppInterface";

	static final int TRANSACTION_invoke = IBinder.FIRST_CALL_TRANSACTION + 0;

}
