package com.google.android.gms.common;

final class ca$2 extends bk {
    ca$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
