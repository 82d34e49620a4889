package com.google.android.gms.common;

final class ca$1 extends bk {
    ca$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
