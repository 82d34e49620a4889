/*
 * Same pattern with one entry: a single anonymous bk subclass, constructed from i.a and overriding
 * b.
 */
package com.google.android.gms.common;

final class bl {
    static final i[] a;

    static {
        a = new i[] {
                new bk(i.a("")) {
                    @Override
                    protected byte[] b() {
                        return i.a("");
                    }
                }
        };
    }
}
