/*
 * Lazily creates the owner's e as an a_3 built from its f, then shows it unless it is already
 * showing, ignoring any failure.
 */
package com.alipay.sdk.h;

final class b_2 implements Runnable {
	final a_2 a;

	b_2(a_2 owner) {
		this.a = owner;
	}

	public final void run() {
		if (this.a.e == null)
			this.a.e = this.a.new a_3(this.a.f);
		try {
			if (this.a.e.isShowing())
				return;
			this.a.e.show();
			return;
		} catch (Exception ignored) {
		}
	}
}
