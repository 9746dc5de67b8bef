/*
 * Marker binder interface with no methods. IPushStub supplies its descriptor.
 */
package happy.service;

import android.os.IInterface;

public interface IPush extends IInterface {

}
