package com.google.android.gms.common;

final class p$2 extends bk {
    p$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
