package com.google.android.gms.common;

/**
 * A table entry: the bytes it is built from, and the bytes that b() gives.
 */
abstract class bk extends i {

	private final byte[] a;

	bk(byte[] data) {
		this.a = data;
	}

	protected abstract byte[] b();
}
