/*
 * Builds a shared two-element array once, when the class loads; each entry is an anonymous
 * subclass that overrides one method returning a byte array.
 */
package com.google.android.gms.common;

final class cd {
    static final i[] a;

    static {
        a = new i[] {
            new bk(i.a("")) {
                @Override  // com.google.android.gms.common.bk
                protected byte[] b() {
                    return i.a("");
                }
            },
            new bk(i.a("")) {
                @Override  // com.google.android.gms.common.bk
                protected byte[] b() {
                    return i.a("");
                }
            }
        };
    }
}
