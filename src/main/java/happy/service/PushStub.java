/*
 * Base binder for PushService clients. It attaches itself under the descriptor
 * happy.service.IPush, so same-process callers get this object back from queryLocalInterface. It
 * answers INTERFACE_TRANSACTION with that descriptor and passes every other code on to Binder.
 */
package happy.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PushStub extends Binder implements PushInterface
{

	public PushStub()
	{
	   attachInterface(this, "happy.service.IPush");
	}

	@Override
	public IBinder asBinder()
	{
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		switch (code)
		{
		case INTERFACE_TRANSACTION:
			{
				reply.writeString("happy.service.IPush");
				return true;
			}
		}
		return super.onTransact(code, data, reply, flags);
	}

}
