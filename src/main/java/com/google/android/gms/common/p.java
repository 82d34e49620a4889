package com.google.android.gms.common;

final class p {
    // Entries built from byte arrays decoded by i.a.
    static final i[] a = {new bk(i.a("")) {
        @Override
        protected byte[] b() {
            return i.a("");
        }
    }, new bk(i.a("")) {
        @Override
        protected byte[] b() {
            return i.a("");
        }
    }};
}
