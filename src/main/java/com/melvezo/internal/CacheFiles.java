package com.melvezo.internal;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Where a downloaded poll file lives: the cache dir, named by the MD5 of its url.
 */
public final class CacheFiles {

	public static String getFilePath(Context context, String url, String ext) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes(StandardCharsets.UTF_8));
			String name = String.format("%032x", new BigInteger(1, digest));
			return new File(context.getCacheDir(), name + "." + ext).getPath();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
