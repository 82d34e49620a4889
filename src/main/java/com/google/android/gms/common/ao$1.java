package com.google.android.gms.common;

final class ao$1 extends bk {
    ao$1(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
