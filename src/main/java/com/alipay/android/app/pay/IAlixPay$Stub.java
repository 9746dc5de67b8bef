/*
 * Receives incoming Binder transactions for the IAlixPay service and turns each into a call on the
 * abstract IAlixPay methods that a service subclass implements. Each transaction code selects one
 * method. The stub checks the interface token, reads any arguments from the data parcel in order
 * and calls the method. It then writes a no-exception header followed by the result into the
 * reply. asInterface is the client-side entry that turns a bound IBinder into an IAlixPay.
 */
package com.alipay.android.app.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * MSP服务接口的Binder桩类
 */
public abstract class IAlixPay$Stub extends Binder implements IAlixPay {
    /**
     * Callers must write this interface token first into every parcel. enforceInterface rejects
     * parcels carrying a different token, and the constructor registers the same string for local
     * lookup.
     */
    private static final String DESCRIPTOR = "com.alipay.android.app.pay.IAlixPay";

    /**
     * Codes run consecutively from FIRST_CALL_TRANSACTION: pay is +0 and unregisterCallback is +6.
     * The calling side must use the same numbering, or calls reach the wrong method.
     */
    static final int TRANSACTION_pay = IBinder.FIRST_CALL_TRANSACTION + 0;

    static final int TRANSACTION_payWithURL = IBinder.FIRST_CALL_TRANSACTION + 1;

    static final int TRANSACTION_checkAccountIfExist = IBinder.FIRST_CALL_TRANSACTION + 2;

    static final int TRANSACTION_manager = IBinder.FIRST_CALL_TRANSACTION + 3;

    static final int TRANSACTION_loadTID = IBinder.FIRST_CALL_TRANSACTION + 4;

    static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 5;

    static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 6;

    public IAlixPay$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null. If the binder lives in this process, queryLocalInterface finds the
     * stub itself and returns it directly. Otherwise the binder is wrapped in an AlixPayProxy.
     */
    public static IAlixPay asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof IAlixPay) {
            return (IAlixPay) iin;
        }
        return new AlixPayProxy(obj);
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = DESCRIPTOR;

        switch (code) {
            // Answers an interface query with the descriptor, without any token check.
            case INTERFACE_TRANSACTION:
                reply.writeString(descriptor);
                return true;
            case TRANSACTION_pay: {
                descriptor = DESCRIPTOR;
                data.enforceInterface(descriptor);
                String request = data.readString();
                String result = pay(request);
                // The no-exception header must come before the payload, because the caller reads
                // it first.
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case TRANSACTION_payWithURL: {
                descriptor = DESCRIPTOR;
                data.enforceInterface(descriptor);
                String request = data.readString();
                String result = payWithURL(request);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case TRANSACTION_checkAccountIfExist: {
                descriptor = DESCRIPTOR;
                data.enforceInterface(descriptor);
                boolean result = checkAccountIfExist();
                reply.writeNoException();
                // Booleans travel as an int, 1 for true and 0 for false.
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_manager: {
                descriptor = DESCRIPTOR;
                data.enforceInterface(descriptor);
                String action = data.readString();
                boolean result = manager(action);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_loadTID: {
                descriptor = DESCRIPTOR;
                data.enforceInterface(descriptor);
                String result = loadTID();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case TRANSACTION_registerCallback: {
            	descriptor = DESCRIPTOR;
                data.enforceInterface(descriptor);
                // The callback arrives as a binder and is converted with
                // IAlixPayCallback$Stub.asInterface before the service method sees it.
                IBinder ib = data.readStrongBinder();
                IAlixPayCallback cb = IAlixPayCallback$Stub.asInterface(ib);
                registerCallback(cb);
                reply.writeNoException();
                return true;
			}
            case TRANSACTION_unregisterCallback: {
            	descriptor = DESCRIPTOR;
                data.enforceInterface(descriptor);
                IBinder ib = data.readStrongBinder();
                IAlixPayCallback cb = IAlixPayCallback$Stub.asInterface(ib);
                unregisterCallback(cb);
                reply.writeNoException();
                return true;
			}
        }
        // Codes not listed here fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}
