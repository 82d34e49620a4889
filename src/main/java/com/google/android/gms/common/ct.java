/*
 * Holds one static array of two anonymous bk subclasses, each built from an i.a result.
 */
package com.google.android.gms.common;

final class ct {
    static final i[] a = new i[]{new bk(i.a("")) {
        @Override
        protected byte[] b() {
            // Calls i.a again on every invocation; the result is not cached.
            return i.a("");
        }
    }, new bk(i.a("")) {
        @Override
        protected byte[] b() {
            return i.a("");
        }
    }};

    ct() {
        super();
    }
}
