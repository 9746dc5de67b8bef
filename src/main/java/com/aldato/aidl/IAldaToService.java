/*
 * Binder IPC contract with five int-returning calls, with one side serialising arguments and the
 * other dispatching them. A client calls Stub.asInterface on an IBinder and gets back one of two
 * objects. In the same process it receives the local Stub directly. Otherwise it receives a Proxy
 * that writes the interface token and arguments into a Parcel, sends them under a fixed
 * transaction code, and reads the reply. On the service side, Stub.onTransact checks the token,
 * unpacks the arguments, calls the matching method, and writes a no-exception marker followed by
 * the int result. Proxy and Stub must agree on the codes, the argument order and the descriptor
 * string.
 */
package com.aldato.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAldaToService extends IInterface {
    int a(int value) throws RemoteException;
    int b(int value) throws RemoteException;
    int c(int value) throws RemoteException;
    int a() throws RemoteException;
    int a(boolean enable) throws RemoteException;

    /**
     * Service implementations extend Stub and supply the five methods. The constructor registers
     * this object under DESCRIPTOR so that queryLocalInterface can find it in-process.
     */
    public static abstract class Stub extends Binder implements IAldaToService {
        private static final String DESCRIPTOR = "com.enhance.gameservice.IAldaToService";

        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION: a is +0 through e at +4. The
         * no-argument a() uses d and a(boolean) uses e, so the overloads of a are told apart by
         * code, not by name.
         */
        static final int a = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int b = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int c = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int d = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int e = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAldaToService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means obj is a local Binder attached under DESCRIPTOR, so calls go
            // straight to it without any parceling.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof IAldaToService) {
                return (IAldaToService) iface;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // This lets a caller ask which descriptor the binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case a: {
                    // enforceInterface throws SecurityException when the caller's token does not
                    // match DESCRIPTOR, so a parcel built for another interface is rejected before
                    // any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    int result = a(arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case b: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    int result = b(arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case c: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    int result = c(arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case d: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = a();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case e: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    // The boolean travels as an int, and any non-zero value counts as true, which
                    // matches the Proxy writing 1 or 0.
                    int result = a(arg0 != 0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }
            // Codes not listed above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAldaToService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int a(int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Parcels come from a pool and are recycled in finally, so they are returned even
                // when transact or readException throws.
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    mRemote.transact(a, data, reply, 0);
                    // readException rethrows an exception that the service side wrote in place of
                    // the no-exception marker, so the int is read only after a clean reply.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int b(int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    mRemote.transact(b, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int c(int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    mRemote.transact(c, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int a() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(d, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int a(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // true is sent as 1 and false as 0.
                    data.writeInt(enable ? 1 : 0);
                    mRemote.transact(e, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
