package com.google.android.gms.common;

final class ao {
    static final i[] a;

    static {
        i[] r0 = new i[2];
        r0[0] = new ao$1(i.a(""));
        r0[1] = new ao$2(i.a(""));
        a = r0;
    }
}
