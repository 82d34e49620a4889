package com.google.android.gms.common;

final class l {
    // Two entries, each built from decoded bytes and returning further decoded bytes from b()
    static final i[] a = new i[]{
            new bk(i.a("")) {
                @Override
                protected byte[] b() {
                    return i.a("");
                }
            },
            new bk(i.a("")) {
                @Override
                protected byte[] b() {
                    return i.a("");
                }
            }
    };
}
