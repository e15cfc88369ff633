package lorvovia.com.newwebeasy.view;

import android.content.Context;
import android.webkit.WebView;

/**
 * Off-screen WebView that loads a site page so that its NHKWebClient receives the navigations.
 */
public class NHKWebView extends WebView {

    public NHKWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new NHKWebChromClient());
    }
}
