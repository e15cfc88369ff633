package lorvovia.com.newwebeasy.view;

import android.app.Activity;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lorvovia.com.newwebeasy.listener.OnLoadCompleted;
import lorvovia.com.newwebeasy.listener.OnLoadMenu;
import lorvovia.com.newwebeasy.listener.OnWebListener;
import lorvovia.com.newwebeasy.listener.OnloadDetailListener;
import lorvovia.com.newwebeasy.util.WebUtil;
import lorvovia.com.newwebeasy.comon.Constants;

public class NHKWebClient extends WebViewClient{

    private OnLoadCompleted onLoadCompleted;
    private OnLoadMenu onLoadMenu;
    private OnloadDetailListener onloadDetailListener;
    private OnWebListener mOnWebListener;
    /**
     * Selects URL routing in shouldOverrideUrlLoading; the one-argument constructor keeps the
     * default, the list screen.
     */
    private int mScreen = Constants.LIST_SCREEN;
    private Activity mActivity;

    public NHKWebClient(int mScreen, Activity mActivity) {
        this.mScreen = mScreen;
        this.mActivity = mActivity;
    }

    public NHKWebClient(Activity activity) { this.mActivity = activity; }

    public OnLoadMenu getOnLoadMenu() {
        return onLoadMenu;
    }

    public void setOnLoadMenu(OnLoadMenu onLoadMenu) {
        this.onLoadMenu = onLoadMenu;
    }

    public OnloadDetailListener getOnloadDetailListener() {
        return onloadDetailListener;
    }

    public void setOnloadDetailListener(OnloadDetailListener onloadDetailListener) {
        this.onloadDetailListener = onloadDetailListener;
    }

    public OnLoadCompleted getOnLoadCompleted() {
        return onLoadCompleted;
    }

    public void setOnLoadCompleted(OnLoadCompleted onLoadCompleted) {
        this.onLoadCompleted = onLoadCompleted;
    }

    public OnWebListener getOnWebListener() {
        return mOnWebListener;
    }

    public void setOnWebListener(OnWebListener onWebListener) {
        this.mOnWebListener = onWebListener;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    /**
     * Always returns true, so the WebView never loads a clicked URL itself; URLs go to WebUtil
     * with whichever listeners are set, possibly null.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // On the list screen only the two prefixes are handled; any other URL is dropped.
        if(mScreen == Constants.LIST_SCREEN){
                if(url.startsWith("source://")){
                    WebUtil.getNewsList(onLoadCompleted ,onLoadMenu ,url);
                }else if(url.startsWith(Constants.URL_ROOT + "source_newseven://")){
                    WebUtil.getNewsListEven(onLoadCompleted , url);
                }
        }else if(mScreen == Constants.DETAIL_SCREEN){
            // On the detail screen every URL goes to the detail loader; any other screen value
            // drops all URLs.
            WebUtil.getNewsDetail(url, onloadDetailListener);
        }
        return true;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
    }

    /**
     * A failing main page is replaced with the bundled error page; a failing image or other
     * sub-resource leaves the page as it is.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame())
            view.loadUrl("file:///android_asset/404.html");
    }

    /**
     * HTTP status codes of 400 and above for the main page load the same bundled error page.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (request.isForMainFrame())
            view.loadUrl("file:///android_asset/404.html");
    }
}
