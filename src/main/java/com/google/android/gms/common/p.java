package com.google.android.gms.common;

final class p {
    // Entries built from byte arrays decoded by i.a.
    static final i[] a = {new p$1(i.a("")),
            new p$2(i.a(""))};
}
