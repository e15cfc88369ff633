/*
 * Callback pair for WebView events: a URL about to load, and a page that has finished.
 */
package lorvovia.com.newwebeasy.listener;

import android.webkit.WebView;

public interface OnWebListener {
    void shouldOverrideUrlLoading(WebView view, String url);
    void onPageFinished(WebView view, String url);
}
