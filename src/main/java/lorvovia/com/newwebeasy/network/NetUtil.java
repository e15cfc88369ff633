/*
 * Network helpers: a check for an active network, and a blocking GET that returns a buffered
 * response stream or null on failure.
 */
package lorvovia.com.newwebeasy.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil {
    /**
     * Only checks that an active network entry exists; it does not call isConnected on it.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null)
            return false;
        else
            return true;
    }

    /**
     * Must run off the main thread because it blocks on I/O. Any exception is printed and turned
     * into null.
     */
    public static InputStream getResponse(String url) {
        HttpURLConnection urlConnection = null;
        try {
            // This is a process-wide property, so it disables keep-alive for every
            // HttpURLConnection in the app.
            System.setProperty("http.keepAlive", "false");
            BufferedInputStream bis = null;

            try {
                URL u = new URL(url);
                urlConnection = (HttpURLConnection) u.openConnection();
                urlConnection.setRequestProperty("Connection", "close");

                // The 10-second read and 15-second connect timeouts apply to urlConnection only,
                // not to the stream opened below.
                urlConnection.setReadTimeout(10000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.connect();

                // u.openStream opens its own URLConnection, so the stream returned here is a
                // separate connection from urlConnection, which the finally block disconnects.
                bis = new BufferedInputStream(u.openStream(), 8192);
            } catch (Exception e) {
                System.out.println(">>getResponse: " + e.getMessage());
                return null;
            }
            return bis;

        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

    }
}
