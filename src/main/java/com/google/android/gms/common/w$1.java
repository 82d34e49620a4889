package com.google.android.gms.common;

final class w$1 extends bk {
    w$1(byte[] originalBytes) {
        super(originalBytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
