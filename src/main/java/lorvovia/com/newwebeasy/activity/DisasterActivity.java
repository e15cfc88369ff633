package lorvovia.com.newwebeasy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import lorvovia.com.newwebeasy.R;
import lorvovia.com.newwebeasy.entry.Dict;
import lorvovia.com.newwebeasy.entry.Dictionary;
import lorvovia.com.newwebeasy.entry.NewsDetail;
import lorvovia.com.newwebeasy.entry.NewsDetailAdvanced;
import lorvovia.com.newwebeasy.entry.NewsItem;
import lorvovia.com.newwebeasy.listener.OnloadDetailListener;
import lorvovia.com.newwebeasy.network.APIManager;
import lorvovia.com.newwebeasy.network.CommunicationServer;
import lorvovia.com.newwebeasy.util.Util;
import lorvovia.com.newwebeasy.view.DialogShowDict;
import lorvovia.com.newwebeasy.view.FuriganaView;
import lorvovia.com.newwebeasy.view.NHKWebClient;
import lorvovia.com.newwebeasy.view.NHKWebView;
import lorvovia.com.newwebeasy.comon.Constants;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class DisasterActivity extends BaseActivity implements OnloadDetailListener, CommunicationServer.ServerCallback<Dict> {
    public static final String TITLE = "title";
    public static final String LINK = "link";
    /**
     * Passed, together with the paint tp, to the title view's text_set call in onCreate.
     */
    private int mark_s = 11;
    private int mark_e = 13;
    /**
     * Paint for the toolbar title, set up in onCreate as antialiased, white, with a text size of
     * 50.
     */
    private TextPaint tp = new TextPaint();
    private Intent intent;
    private NHKWebView nhkWebView;
    private WebView mWebView;
    private DialogShowDict mDialogShowDict;
    private AdView mAdView;
    /**
     * Dictionary entries keyed by word id. onSuccess replaces the whole map on each reply, and
     * showDict reads from it.
     */
    private HashMap<String, List<Dictionary>> dicts = new HashMap<>();
    private APIManager mAPIManager;
    private ProgressBar loProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disaster);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tp.setAntiAlias(true);
        tp.setTextSize(50);
        tp.setColor(Color.WHITE);
        intent = getIntent();
        loProgressBar = findViewById(R.id.progressBar_disaster);
        // Init web detail
        nhkWebView = new NHKWebView(this);
        // The client runs in DETAIL_SCREEN mode, and registering this activity as its listener
        // routes the loaded article to onLoadDetailCompleted.
        NHKWebClient client = new NHKWebClient(Constants.DETAIL_SCREEN, this);
        nhkWebView.setWebViewClient(client);
        client.setOnloadDetailListener(this);
        mWebView = findViewById(R.id.webView_disaster);

        mWebView.setWebViewClient(new DetailWebClient());
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // getDimension returns pixels, and the cast truncates, so 15.7 becomes 15.
        float fontSize = getResources().getDimension(R.dimen.font_size);
        mWebView.getSettings().setDefaultFontSize((int) fontSize);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        // Remove scroll bar on mWebView
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        // disable haptic feed back
        mWebView.setHapticFeedbackEnabled(false);
        // Makes this activity's @JavascriptInterface methods, here only resize, callable from page
        // scripts under the name MyApp.
        mWebView.addJavascriptInterface(this, "MyApp");
        mWebView.setLongClickable(false);
        String link = intent.getStringExtra(LINK);
        // Load new web
        if (link != null && link.length() > 2) {
            nhkWebView.loadUrl(Constants.URL_ROOT + link);
        }
        setTitle("");
        FuriganaView main_title = toolbar.findViewById(R.id.title_disaster);
        main_title.text_set(tp, intent.getStringExtra(TITLE), mark_s, mark_e);
        mDialogShowDict = new DialogShowDict(this);
        mDialogShowDict.init();
        // Get data from Rest API
        mAPIManager = new APIManager();
        // This activity is passed as both context and callback, so dictionary replies come back
        // through onSuccess and onFailure.
        mAPIManager.build(this, this);
        // Ads banner
        mAdView = findViewById(R.id.adView_disaster);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadDetailCompleted(NewsDetail newsDetail, List<NewsItem> newsItems) {
        // The dictionary request starts before the body is rendered but answers later, so a word
        // tapped before onSuccess runs finds no entry and shows the toast.
        mAPIManager.getDisasterDict(newsDetail.getId());
        setBody(newsDetail.getContent());
        loProgressBar.setVisibility(View.GONE);
    }

    private void setBody(String content) {
        // Util.getHtml turns the raw content into the page that is loaded. With a null base URL,
        // relative links are not resolved against the site.
        String data = Util.getHtml(content);
        mWebView.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "UTF-8", null);
    }

    @Override
    public void onLoadAdvancedDetail(NewsDetailAdvanced newsDetailAdvanced) {
    }

    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // This web view was created in code rather than found in the layout, so it is destroyed
        // here explicitly.
        nhkWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onSuccess(Response<Dict> response) {
        // A null response returns early and leaves any earlier entries in place.
        if (response == null) {
            return;
        }
        // The map is cleared before filling, so each reply replaces the old entries; if the body
        // is null, the map stays empty.
        dicts.clear();
        Dict bdy = response.body();
        if (bdy != null) {
            dicts.putAll(bdy.getReikai().getEntries());
        }
    }

    @Override
    public void onFailure(Throwable t) {

    }

    // Web view client to custom WebView
    class DetailWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("dict://")) {
                Uri uri = Uri.parse(url);
                String key = uri.getHost();
                showDict(key);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    private void showDict(String id) {
        List<Dictionary> dictionaries;
        String hyouki = "";
        String def = "";
        StringBuilder builder = new StringBuilder();
        if (id != null && id.length() > 0) {
            // The id must split on - into exactly two parts, and the second part is the map key:
            // w-123 looks up 123, while abc or a-b-c match nothing.
            String[] l = id.split("-");
            if (l.length == 2) {
                String key = l[1];
                if (key != null) {
                    dictionaries = dicts.get(key);
                    if (dictionaries != null && dictionaries.size() > 0) {
                        // The dialog heading is the first spelling of the first entry, and each
                        // entry's definition becomes one list item.
                        hyouki = dictionaries.get(0).getHyouki()[0];
                        for (Dictionary dict : dictionaries) {
                            builder.append("<li>");
                            builder.append(dict.getDef());
                            builder.append("</li>");
                        }
                        // The items are wrapped in an ordered list; the builder only becomes
                        // non-empty when at least one entry was found.
                        builder = new StringBuilder("<ol>" + builder + "</ol>");
                    }
                }
            }
        }

        // An empty builder means a malformed id or no entries for the key, so a toast is shown
        // instead of the dialog.
        if (builder.length() > 0) {
            mDialogShowDict.setContent(hyouki, builder.toString());
        } else {
            Toast.makeText(this, "Can't show dictionary", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Callable from page script as MyApp.resize; it ignores the height it receives.
     */
    @JavascriptInterface
    public void resize(final float height) {
        // do nothing
    }

}
