/*
 * Stand-in for the MSA OAID SDK's (obfuscated) id-supplier interface com.bun.miitmdid.supplier.a,
 * named a_2 in the tree; its only implementation is the tree's native supplier.b.a_2.
 */
package com.bun.miitmdid.supplier;

import com.bun.miitmdid.utils.SupplierListener;

public interface a_2 {

	boolean b();

	void a(SupplierListener listener);

	String getOAID();

	String getVAID();

	String getAAID();

	String getUDID();

	boolean isSupported();

	void shutDown();
}
