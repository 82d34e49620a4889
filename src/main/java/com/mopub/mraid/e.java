/*
 * Downloads one image URL on an AsyncTask background thread into a Pictures folder under external
 * storage, then reports success or failure to the listener. doInBackground opens the connection
 * and builds the file name. The name comes from the redirect Location header when one is present,
 * otherwise from the request URI, plus an image extension taken from Content-Type. It then copies
 * the body to disk and passes the path to the media scanner. Any exception ends the work with
 * false. onPostExecute, which AsyncTask runs on the main thread, delegates to a, which picks
 * onSuccess or onFailure.
 */
package com.mopub.mraid;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.mopub.common.MoPubHttpUrlConnection;
import com.mopub.common.Preconditions;
import com.mopub.common.VisibleForTesting;
import com.mopub.common.util.ResponseHeader;
import com.mopub.common.util.Streams;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;
import java.util.Map;

@VisibleForTesting
class e extends AsyncTask<String, Void, Boolean> {
    private final Context context;
    private final f listener;

    /**
     * Stores the application context rather than the caller's, so a short-lived context such as an
     * activity is not kept for the length of the download.
     */
    public e(@NonNull final Context context, @NonNull final f listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /*
     * This is run off the main thread and downloads the image into a file
     * in the pictures directory.
     */
    @Override
    protected Boolean doInBackground(@NonNull final String... urls) {
        // Only the first URL is used; a missing one finishes with false before any directory is
        // created.
        if (urls == null || urls.length == 0 || urls[0] == null) {
            return false;
        }

        File dir = getPicturesDirectory();
        dir.mkdirs();

        String url = urls[0];
        String filename;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        
        try {
            // A malformed URL makes URI.create throw, and the catch below turns that into false.
            URI uri = URI.create(url);
            final HttpURLConnection conn = MoPubHttpUrlConnection.getHttpUrlConnection(url);
            
            bis = new BufferedInputStream(conn.getInputStream());

            // When the server sent a Location header, its path gives the file name instead of the
            // requested path.
            final String locationHeader = conn.getHeaderField(ResponseHeader.LOCATION.getKey());
            filename = getFileName(TextUtils.isEmpty(locationHeader)
                    ? uri : URI.create(locationHeader), conn.getHeaderFields());

            File file = new File(dir, filename);
            fos = new FileOutputStream(file);
            Streams.copyContent(bis, fos);
            scanFile(file.toString());
            return true;

        } catch (Exception e) {
            return false;
        } finally {
            // Closes both streams on every path out of the try, whether the copy finished or
            // threw.
            Streams.closeStream(bis);
            Streams.closeStream(fos);
        }
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        a(result);
    }

    protected void a(final Boolean result) {
        // A null result counts as failure, the same as false.
        if (result != null && result) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    @Nullable
    private String getFileName(@NonNull final URI uri, @Nullable final Map<String, List<String>> responseHeaders) {
        Preconditions.checkNotNull(uri);
        String filename = null;
        String path = uri.getPath();

        if (path != null && responseHeaders != null) {
            filename = new File(path).getName();

            List<String> contentTypes = responseHeaders.get("Content-Type");
            if (contentTypes != null && !contentTypes.isEmpty() && contentTypes.get(0) != null) {
                String[] contentType = contentTypes.get(0).split(";");
                for (String type : contentType) {
                    if (type.contains("image/")) {
                        String extension = "." + type.split("/")[1];
                        if (!filename.endsWith(extension)) {
                            filename = filename + extension;
                        }
                        // Stops at the first image type, so at most one extension is appended.
                        break;
                    }
                }
            }
        }
        return filename;
    }

    /**
     * @return the directory to which the image should be saved.
     */
    private File getPicturesDirectory() {
        return new File(Environment.getExternalStorageDirectory(), "Pictures");
    }

    private void scanFile(String path) {
        // The scanner connection is handed to the client before connect is called.
        g client = new g(path, null);
        MediaScannerConnection scanner = new MediaScannerConnection(context, client);
        client.a(scanner);
        scanner.connect();
    }
}
