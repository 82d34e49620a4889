package com.google.android.gms.common;

final class ao$2 extends bk {
    ao$2(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
