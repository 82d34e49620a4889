/*
 * Fills a two-slot static array once at class load, and each slot overrides b() so that it calls
 * i.a again on every invocation.
 */
package com.google.android.gms.common;

final class cf {

    static final i[] a = new i[2];

    static {
        a[0] = new bk(i.a("")) {
            @Override
            protected byte[] b() {
                return i.a("");
            }
        };
        a[1] = new bk(i.a("")) {
            @Override
            protected byte[] b() {
                return i.a("");
            }
        };
    }

}
