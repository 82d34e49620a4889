/*
 * Holds a shared static array of two objects, each constructed from and overriding b with i.a
 * results.
 */
package com.google.android.gms.common;

final class w {
    static final i[] a = {new bk(i.a("")) {
        @Override
        protected byte[] b() {
            // Calls i.a on every invocation instead of keeping the value passed to the
            // constructor.
            return i.a("");
        }
    }, new bk(i.a("")) {
        @Override
        protected byte[] b() {
            return i.a("");
        }
    }};
}
