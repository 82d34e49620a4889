package com.google.android.gms.common;

final class ca {
    static final i[] a = {new ca$1(i.a("")),
            new ca$2(i.a(""))};
}
