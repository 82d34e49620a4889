/*
 * Runs e against a loopback socket server that answers three kinds of picture path. It checks the
 * outcome through the callback, the file left under the external Pictures folder, and the paths
 * the registered media provider records. Each test gets a fresh server and an empty scan list from
 * serveImages, and stopServer closes the socket afterwards.
 */
package com.mopub.mraid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.rentalio.framework.GameTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(GameTestRunner.class)
public class PictureDownloadTest {

	/**
	 * Every response body is this array, so a saved file can be compared byte for byte with it.
	 */
	private static final byte[] IMAGE = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };

	/** Stands in for the platform's media provider: records the files it is asked to scan. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance, and thread-safe because the
		 * test thread reads the list while it may still be filled; serveImages clears it before
		 * each test.
		 */
		static final List<String> scanned = new CopyOnWriteArrayList<>();

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// The arg is recorded as the scanned path; the tests compare it with the saved file's
			// canonical path.
			scanned.add(arg);
			return new Bundle();
		}

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private ServerSocket server;
	private String result;

	/**
	 * Serves /pics/<name> as a PNG, /pics/moved as a JPEG whose Location header names it, and
	 * /pics/missing as 404. A raw socket sends "Content-Type" as written (the JDK's HttpServer
	 * renames it "Content-type", which only Android's header map would still find).
	 */
	@Before
	public void serveImages() throws Exception {
		MediaProvider.scanned.clear();
		// Registers the provider under MediaStore's authority, so calls made to the media store
		// reach it.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		// Port 0 picks a free port and binding to loopback keeps the server local; url() reads the
		// port back.
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread serving = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket client = server.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
					// The request line is METHOD PATH VERSION, so element 1 is the path: "GET
					// /pics/cat HTTP/1.1" gives /pics/cat.
					String path = request.readLine().split(" ")[1];
					// Reads past the headers up to the blank line that ends them, so the response
					// is written only after the whole request head is consumed.
					while (!request.readLine().isEmpty()) {
					}
					boolean moved = path.endsWith("moved");
					// Only the status, type and Location vary: /pics/missing gets 404, /pics/moved
					// gets a JPEG type with a parameter and Location /saved/dog.jpeg, and anything
					// else gets plain PNG. The body is IMAGE in every case, even with 404.
					String head = "HTTP/1.1 " + (path.endsWith("missing") ? "404 Not Found" : "200 OK")
							+ "\r\nContent-Type: " + (moved ? "image/jpeg; q=1" : "image/png")
							+ (moved ? "\r\nLocation: /saved/dog.jpeg" : "")
							+ "\r\nContent-Length: " + IMAGE.length + "\r\nConnection: close\r\n\r\n";
					OutputStream out = client.getOutputStream();
					out.write(head.getBytes("UTF-8"));
					out.write(IMAGE);
				} catch (IOException e) {
				}
			}
		});
		// Daemon, so a thread blocked in accept can't keep the JVM alive; closing the socket in
		// stopServer makes accept throw, and the loop then sees isClosed and ends.
		serving.setDaemon(true);
		serving.start();
	}

	@After
	public void stopServer() throws IOException {
		server.close();
	}

	private String url(String path) {
		return "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + path;
	}

	/** Runs the download and returns how it ended: "success" or "failure", and on which thread. */
	private String download(String url) throws Exception {
		result = null;
		new e(RuntimeEnvironment.getApplication(), new f() {
			@Override
			public void onSuccess() {
				// Appends " off main" when onSuccess runs on another thread, so asserting plain
				// "success" also checks that delivery was on the main looper.
				result = "success" + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off main");
			}

			@Override
			public void onFailure() {
				result = "failure";
			}
		}).execute(url);
		// Waits up to about 5 seconds (500 × 10 ms), idling the main looper each time so that
		// callbacks posted there run; result stays null if neither callback arrived.
		for (int i = 0; i < 500 && result == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result;
	}

	private static File picture(String name) {
		return new File(new File(Environment.getExternalStorageDirectory(), "Pictures"), name);
	}

	@Test
	public void imageIsSavedUnderTheUrlsNameWithItsTypeAndScanned() throws Exception {
		// The path /pics/cat has no extension, so the expected cat.png takes its suffix from the
		// image/png type.
		assertEquals("success", download(url("/pics/cat")));

		File saved = picture("cat.png");
		assertArrayEquals(IMAGE, Files.readAllBytes(saved.toPath()));
		// The scan is awaited on its own, without idling the looper, since it may arrive after the
		// success callback.
		for (int i = 0; i < 500 && MediaProvider.scanned.isEmpty(); i++) {
			Thread.sleep(10);
		}
		assertEquals(saved.getCanonicalPath(), MediaProvider.scanned.get(0));
	}

	@Test
	public void locationHeaderNamesTheFileAndAPresentExtensionIsKept() throws Exception {
		// The URL ends in "moved" but the expected file is dog.jpeg: the name is expected from the
		// Location header, with its own extension kept rather than one from the image/jpeg type.
		assertEquals("success", download(url("/pics/moved")));
		assertArrayEquals(IMAGE, Files.readAllBytes(picture("dog.jpeg").toPath()));
	}

	@Test
	public void failingMalformedOrNoUrlReportsFailure() throws Exception {
		assertEquals("failure", download(url("/pics/missing")));
		// The space makes this URL malformed, and null covers a missing URL; none of the three
		// failures may leave a scan request.
		assertEquals("failure", download(url("/pics/a cat")));
		assertEquals("failure", download(null));
		assertTrue(MediaProvider.scanned.isEmpty());
	}
}
