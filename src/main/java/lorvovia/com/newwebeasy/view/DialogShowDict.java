/*
 * Shows a dictionary entry in an AlertDialog, with the title in a TextView and the definition as
 * HTML in a WebView that is sized to its content. init must run before setContent, since it
 * inflates the layout, creates the dialog and registers this object as the page's MyApp script
 * bridge. After each page load the WebViewClient calls back into resize with the document height.
 * resize then sets the WebView's height on the UI thread.
 */
package lorvovia.com.newwebeasy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorvovia.com.newwebeasy.R;
import lorvovia.com.newwebeasy.util.Util;

public class DialogShowDict {
    private Context mContext;
    private AlertDialog alertDialog;
    private View mView;
    private TextView mTitle;
    private String title, content;
    private WebView mWebView;

    public DialogShowDict(Context context) {
        mContext = context;
    }

    /**
     * The dialog is built once here and reused, so each setContent call only refills it.
     */
    public void init() {
        // create alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

        // get layout
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        mView = layoutInflater.inflate(R.layout.dict_popup, null);

        // find the views of the layout
        mTitle = mView.findViewById(R.id.text_hyouki);
        mWebView = mView.findViewById(R.id.web_def);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // WebView is finished loading, pass the content height to MyApp.resize
                mWebView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }
        });
        // JavaScript must be on for both the height script and the bridge call to run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // getDimension returns the dimen already converted to pixels. The value is truncated to an
        // int for the default font size.
        final float scale = mContext.getResources().getDimension(R.dimen.font_size);
        mWebView.getSettings().setDefaultFontSize((int) scale);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        // The name must match the object used by the script in onPageFinished, otherwise resize is
        // never reached.
        mWebView.addJavascriptInterface(this, "MyApp");
        mWebView.setHapticFeedbackEnabled(false);
        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setLongClickable(false);

        alertDialogBuilder.setView(mView);
        alertDialog = alertDialogBuilder.create();
    }

    public void setContent(String title, String content) {
        this.title = title;
        this.content = content;
        mTitle.setText(title);
        // The HTML wrapper comes from Util.getHtml, and a null base URL loads it with no origin
        // for relative links.
        mWebView.loadDataWithBaseURL(null, Util.getHtml(content), "text/html; charset=utf-8", "UTF-8", null);
        // The dialog is shown only when hidden, so repeated calls just swap the title and the page
        // in place.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * Called by the page's script with the content height in CSS pixels.
     */
    @JavascriptInterface
    public void resize(final float height) {
        // Bridge methods run off the UI thread, so the layout change is posted to the WebView.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // CSS pixels are scaled by display density. For example, a 200 px body at density
                // 2.0 gives a height of 400 pixels.
                mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (height * mContext.getResources().getDisplayMetrics().density)));
            }
        });
    }
}
