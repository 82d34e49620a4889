package com.google.android.gms.c;

/**
 * One round over the shared state u; y, aa, ab, ac and ag implement it.
 */
interface v {

	void a(byte[] first, byte[] second);
}
