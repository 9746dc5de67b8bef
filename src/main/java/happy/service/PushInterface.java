/*
 * An empty interface that PushStub implements, so that PushStub can attach itself as a local
 * binder interface.
 */
package happy.service;

import android.os.IInterface;

public abstract interface PushInterface extends IInterface
{

}
