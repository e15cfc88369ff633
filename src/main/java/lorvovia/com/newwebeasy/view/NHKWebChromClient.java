/*
 * Prints to standard output the URL of each page whose script raises a before-unload prompt, then
 * defers to the default handling.
 */
package lorvovia.com.newwebeasy.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class NHKWebChromClient extends WebChromeClient {

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        System.out.println(">>>" + url);
        return super.onJsBeforeUnload(view, url, message, result);
    }
}
