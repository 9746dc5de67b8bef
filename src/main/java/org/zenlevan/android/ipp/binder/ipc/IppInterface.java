/*
 * Binder interface with one call, invoke, taking a single string argument.
 */
package org.zenlevan.android.ipp.binder.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface IppInterface extends IInterface{
    public void invoke(String json) throws RemoteException;
}
