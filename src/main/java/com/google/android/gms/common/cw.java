package com.google.android.gms.common;

final class cw {

    // Two fixed entries, each built from bytes decoded from a string.
    static final i[] a = {
            new bk(i.a("")) {
                @Override
                protected byte[] b() {
                    return i.a(
                            ""
                    );
                }
            },
            new bk(i.a("")) {
                @Override
                protected byte[] b() {
                    return i.a(
                            ""
                    );
                }
            },
    };

}
