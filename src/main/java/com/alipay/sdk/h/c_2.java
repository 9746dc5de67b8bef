/*
 * Dismisses the owner's e if it has ever been created, and discards any exception the dismissal
 * throws.
 */
package com.alipay.sdk.h;

final class c_2 implements Runnable {
    final a_2 a;

    c_2(a_2 owner) {
        this.a = owner;
    }

    public final void run() {
        if (this.a.e != null) {
            try {
                this.a.e.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
}
