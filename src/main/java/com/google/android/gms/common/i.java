package com.google.android.gms.common;

import java.nio.charset.Charset;

/**
 * Base of the byte tables in this package (ao, at, av, ...); nothing in the program reads them.
 */
class i {

	static byte[] a(String s) {
		return s.getBytes(Charset.forName("ISO-8859-1"));
	}
}
