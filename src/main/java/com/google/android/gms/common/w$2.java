package com.google.android.gms.common;

final class w$2 extends bk {
    w$2(byte[] hiddenBytes) {
        super(hiddenBytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
