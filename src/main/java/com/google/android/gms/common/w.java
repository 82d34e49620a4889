package com.google.android.gms.common;

final class w {
    static final i[] a = new i[]{new w$1(i.a("")), new w$2(i.a(""))};
}
