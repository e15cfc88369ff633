package lorvovia.com.newwebeasy.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import lorvovia.com.newwebeasy.R;
import lorvovia.com.newwebeasy.adapter.NewsItemMonthyAdapter;
import lorvovia.com.newwebeasy.entry.Dict;
import lorvovia.com.newwebeasy.entry.Dictionary;
import lorvovia.com.newwebeasy.entry.Entries;
import lorvovia.com.newwebeasy.entry.NewsDetail;
import lorvovia.com.newwebeasy.entry.NewsDetailAdvanced;
import lorvovia.com.newwebeasy.entry.NewsItem;
import lorvovia.com.newwebeasy.json.JSONBuilder;
import lorvovia.com.newwebeasy.listener.OnDataListener;
import lorvovia.com.newwebeasy.listener.OnDictListener;
import lorvovia.com.newwebeasy.network.APIManager;
import lorvovia.com.newwebeasy.network.AsyncWeb;
import lorvovia.com.newwebeasy.network.CommunicationServer;
import lorvovia.com.newwebeasy.util.Util;
import lorvovia.com.newwebeasy.util.WebUtil;
import lorvovia.com.newwebeasy.video.player.PlayerManager;
import lorvovia.com.newwebeasy.view.AudioPlayerView;
import lorvovia.com.newwebeasy.view.DialogShowDict;
import lorvovia.com.newwebeasy.view.ExpandableHeightListView;
import lorvovia.com.newwebeasy.view.ExplainColorView;
import lorvovia.com.newwebeasy.view.FuriganaView;
import lorvovia.com.newwebeasy.view.NHKWebView;
import lorvovia.com.newwebeasy.comon.Constants;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Response;

/**
 * A fragment representing a single News detail screen.
 */
public class NewsDetailFragment extends Fragment
        implements OnDictListener, OnDataListener, CommunicationServer.ServerCallback<Dict>
{

    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";
    public static final String ARG_ITEM = "item";
    /**
     * Passed unchanged, together with mark_e, to every FuriganaView.text_set call.
     */
    int mark_s =11;
    int mark_e =13;
    /**
     * Shared paint for the title, anti-aliased at 65 px in onCreate; onCreateView and updateData
     * draw with it.
     */
    TextPaint tp = new TextPaint();

    private WebView                           mWebView;
    private ExpandableHeightListView          listMonthy;
    private NewsItemMonthyAdapter             newsItemMonthyAdapter;
    /**
     * Backs the related-articles adapter; parseTopArticle refills this same list in place and then
     * notifies the adapter.
     */
    private List<NewsItem>                    newsItems = new ArrayList<>();
    /**
     * Must be set before onCreateView, which reads its date and title, and before
     * onActivityCreated, whose initAudio reads its voice URI.
     */
    private NewsItem                          newsItem;
    /**
     * If set before onActivityCreated, its content is loaded there; otherwise the body waits for
     * updateData.
     */
    private NewsDetail                        newsDetail;
    private String                            mAudioLink;
    private TextView                          textDate;
    private FuriganaView textTitle;
    private FuriganaView                      textNewNews;


    private PlayerView                        mPlayerView;
    private PlayerManager                     mPlayerManager;

    private boolean                           isFurigan = true;

    private NHKWebView                        mNhkWebView;

    /**
     * explain color view bottom
     */
    private ExplainColorView                  explainColorView;

    /**
     * Dictionary content when user selects
     */
    private List<HashMap<String, String>>     mDictHashMaps;

    /**
     * Dialog show kind of dictionary
     */
    private DialogShowDict                    mDialogShowDict;

    /**
     * Communication to Server
     */
    private APIManager                        mAPIManager;

    /**
     * Load dictionary json to this hashmap
     */
    private HashMap<String, List<Dictionary>> dicts     = new HashMap<>();

    private Entries                           mEntries;

    private AudioPlayerView                   mAudioPlayerView;

    private AdView mAdView;


    public NHKWebView getNhkWebView() {
        return mNhkWebView;
    }

    public void setNhkWebView(NHKWebView nhkWebView) {
        mNhkWebView = nhkWebView;
    }

    public List<HashMap<String, String>> getDictHashMaps() {
        return mDictHashMaps;
    }

    public void setDictHashMaps(List<HashMap<String, String>> dictHashMaps) {
        mDictHashMaps = dictHashMaps;
    }

    public List<NewsItem> getNewsItems() {
        return newsItems;
    }

    public void setNewsItems(List<NewsItem> newsItems) {
        this.newsItems = newsItems;
    }

    public NewsItem getNewsItem() {
        return newsItem;
    }

    public void setNewsItem(NewsItem newsItem) {
        this.newsItem = newsItem;
    }

    public NewsDetail getNewsDetail() {
        return newsDetail;
    }

    public void setNewsDetail(NewsDetail newsDetail) {
        this.newsDetail = newsDetail;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public NewsDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The item and its detail are set by the activity only once, so they outlive a turn.
        setRetainInstance(true);
        // Starts empty; onDictLoadCompleted replaces the whole list later.
        mDictHashMaps = new ArrayList<HashMap<String, String>>();

        tp.setAntiAlias(true);
        tp.setTextSize(65);

        if (getArguments().containsKey(ARG_ITEM_ID)) {
            CollapsingToolbarLayout appBarLayout = getActivity().findViewById(R.id.toolbar_layout);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.newlist_detail, container, false);

        mWebView = rootView.findViewById(R.id.web_detail);
        mWebView.setWebViewClient(new DetailWebClient());
        // JavaScript must be on for the javascript: resize call and the MyApp bridge to run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        int f_size = (int) getResources().getDimension(R.dimen.font_size);
        mWebView.getSettings().setDefaultFontSize(f_size);
        mWebView.setHorizontalScrollBarEnabled(false); //Remove horizontal scrollbar
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setHapticFeedbackEnabled(false);//Remove vibration when long click
        // Returning true consumes the long press, so the WebView does not start its own long-press
        // handling.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        mWebView.setLongClickable(false);//Disable long click
        // Page script reaches this fragment as MyApp; only @JavascriptInterface methods such as
        // resize are callable from it.
        mWebView.addJavascriptInterface(this, "MyApp");

        textDate = rootView.findViewById(R.id.text_date);
        // Dereferences newsItem, so the item has to be set before the view is created.
        textDate.setText(getNewsItem().getPrearrangedTime());

        textTitle = rootView.findViewById(R.id.text_title);
        textNewNews = rootView.findViewById(R.id.text_new_news);

        // The ruby title is converted by Util.getFuriganaTex and drawn with the shared paint.
        String title = Util.getFuriganaTex(getNewsItem().getTitleWithRuby());
        textTitle.text_set(tp,title, mark_s, mark_e);

        // A separate white paint, the same size as tp, for the "new news" banner.
        TextPaint p= new TextPaint();
        p.setAntiAlias(true);
        p.setTextSize(65);
        p.setColor(Color.WHITE);
        String new_news = Util.getFuriganaTex(getString(R.string.new_news));
        textNewNews.text_set(p,new_news, mark_s, mark_e);

        listMonthy = rootView.findViewById(R.id.list_news_monthy);
        listMonthy.setExpanded(true);

        explainColorView = rootView.findViewById(R.id.view_explain_color);
        explainColorView.init();

        mAudioPlayerView = rootView.findViewById(R.id.audio_player_controls_container);
        mPlayerView = rootView.findViewById(R.id.audio_player);

        mAdView = rootView.findViewById(R.id.adView_detail);
        return rootView;
    }

    @Override
    public void onDictLoadCompleted(List<HashMap<String, String>> maps) {
        mDictHashMaps = maps;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs listMonthy from onCreateView, so this runs only after the view exists.
        newsItemMonthyAdapter = new NewsItemMonthyAdapter(newsItems, getActivity());
        listMonthy.setAdapter(newsItemMonthyAdapter);
        // The host activity is cast to an item-click listener and must implement it, or this
        // throws ClassCastException.
        listMonthy.setOnItemClickListener((AdapterView.OnItemClickListener)getActivity());
        mDialogShowDict = new DialogShowDict(getContext());
        mDialogShowDict.init();

        // Communication Server
        mAPIManager = new APIManager();
        // This fragment is passed as the callback, so dictionary results arrive in onSuccess and
        // onFailure.
        mAPIManager.build(getContext(), this);


        // Player manage service
        mPlayerManager = PlayerManager.with(getActivity());
        // Once the player service connects, manageBinding hands it the audio link and attaches its
        // player to the view.
        mPlayerManager.setServiceConnection(new PlayerManager.OnPlayerListener() {

            @Override
            public void onConnectedService() {
                manageBinding();
            }
        });
        PlayerManager.getService();
        // initAudio sets mAudioLink, which manageBinding reads when the service connects.
        initAudio();

        mPlayerView.setControllerHideOnTouch(false);
        // Touches no longer hide the controls; they hide on their own 3000 ms after being shown.
        mPlayerView.setControllerShowTimeoutMs(3000);
        mPlayerView.showController();


        // setBody also starts the top-list fetch, so with no detail yet neither the body nor the
        // list is loaded here.
        if (newsDetail != null) {
            setBody(newsDetail.getContent());
        }

        //Load Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Points the audio controls at the voice of the current item; they bind the player service.
     */
    private void initAudio() {
        // Locale.ENGLISH keeps the formatting of the URL pattern independent of the device
        // language.
        mAudioLink = String.format(Locale.ENGLISH, Constants.URL_MP3,
                newsItem.getVoiceUri());
        mAudioPlayerView.init(mAudioLink);
    }

    private void manageBinding() {
        // Does nothing until the service is bound; then it loads the current link and gives its
        // exoPlayer to the view.
        if (mPlayerManager.isServiceBound()) {
            mPlayerManager.init(mAudioLink);
            mPlayerView.setPlayer(PlayerManager.getService().exoPlayer);
        }
    }


    /**
     * Called from page script on a background thread, so the view change is posted to the UI
     * thread. The height is in CSS pixels: with height 400 and density 2.5 the view becomes 400 *
     * 2.5 + 5 = 1005 device pixels tall and full screen width.
     */
    @JavascriptInterface
    public void resize(final float height) {
        final Activity activity = getActivity();
        if (activity == null) // the page finished after the screen was left
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.setLayoutParams(new LinearLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels,
                        (int) (height * activity.getResources().getDisplayMetrics().density)+5));
            }
        });
    }

    /**
     * Loads the HTML with no base URL, then refetches the top list, so every call to setBody (and
     * to updateData) triggers a new network request.
     */
    private void setBody(String detail) {
        mWebView.loadDataWithBaseURL(null,
                Util.getHtml(detail),
                "text/html; charset=utf-8", "UTF-8",
                null);
        getTopArticles();

    }

    /**
     * Needs the views from onCreateView; it replaces newsItem and the audio link, but the
     * newsDetail field is left as it was.
     */
    public void updateData(NewsItem item, NewsDetail detail) {
        newsItem = item;
        textDate.setText(item.getPrearrangedTime());
        initAudio();
        textTitle.text_set(tp, Util.getFuriganaTex(item.getTitleWithRuby()), mark_s, mark_e);
        setBody(detail.getContent());
    }

    /**
     * A null argument is ignored; only the title and body change, and the title is passed as
     * given, without Util.getFuriganaTex. No top-list fetch is started, and the date and audio
     * stay as they were.
     */
    public void updateDataAdvanced(NewsDetailAdvanced newsDetailAdvanced) {
        if (newsDetailAdvanced != null) {
            textTitle.text_set(tp, newsDetailAdvanced.getTitle(), mark_s, mark_e);
            mWebView.loadDataWithBaseURL(null,
                    Util.getHtml(newsDetailAdvanced.getContent()),
                    "text/html; charset=utf-8", "UTF-8",
                    null);
        }

    }

    //Show furigana
    public void furigana(boolean enable) {
        isFurigan = enable;
        WebUtil.getSource(mWebView);
    }

    /**
     * Implement Async Task
     *
     * @param input
     * @param requestCode
     */
    @Override
    public void completed(InputStream input, int requestCode) {
        // Ignores requestCode: each completed fetch requests the dictionary of the current item
        // first and then parses the stream as a list of articles.
        mAPIManager.getDict(newsItem.getId());
        // Update monthy list
        parseTopArticle(input);
    }

    /**
     * Error when load dictionary
     * @param throwable
     */
    @Override
    public void onFailure(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onSuccess(Response<Dict> dictResponse) {
        // A null response leaves dicts untouched; a response with a null body still clears it,
        // leaving no definitions.
        if (dictResponse != null) {
            dicts.clear();
            Dict dict = dictResponse.body();
            if (dict != null) {
                dicts.putAll(dict.getReikai().getEntries());
            }
        }
    }

    private void parseTopArticle(InputStream input) {
        // The TypeToken keeps the generic element type so the parser builds NewsItem objects
        // rather than plain maps.
        Type type = new TypeToken<ArrayList<NewsItem>>(){}.getType();
        List<NewsItem> newsItems = new JSONBuilder().buildListObject(input, type);
        // A failed parse (null) keeps the previous list; otherwise the parsed items are copied
        // into the field and the temporary list is emptied.
        if (newsItems != null) {
            this.newsItems.clear();
            this.newsItems.addAll(newsItems);
            newsItems.clear();
            newsItemMonthyAdapter.notifyDataSetChanged();
        }
    }

    private void getTopArticles() {
        // The result comes back through completed with TYPE_TOP_LIST.
        new AsyncWeb(getActivity(), this, Constants.TYPE_TOP_LIST)
                .execute(Constants.URL_TOP_LIST);
    }


    /**
     * Expects an id of the form "prefix-key": "w-42" gives key "42", whose definitions become an
     * ordered HTML list headed by the first hyouki of the first entry. An id that splits into any
     * count of parts other than two, an unknown key or an empty list leads to the toast.
     */
    private void showDict(String id) {
        String key = "";
        List<Dictionary> list;
        StringBuilder sb = new StringBuilder();
        if (id != null && id.length() > 0) {
            String[] ids = id.split("-");
            if (ids.length == 2) {
                id = ids[1];
                list = dicts.get(id);
                if (list != null && list.size() > 0) {
                    key = list.get(0).getHyouki()[0];
                    sb.append("<ol>");
                    for (Dictionary dictionary : list) {
                        sb.append("<li>");
                        sb.append(dictionary.getDef());
                        sb.append("</li>");
                    }
                    sb.append("</ol>");
                }
            }
        }
        if (sb.length() > 0) {
            mDialogShowDict.setContent(key, sb.toString());
        } else {
            Toast.makeText(getContext(),"Can't show dictionary", Toast.LENGTH_LONG).show();
        }
    }

    class DetailWebClient extends WebViewClient {

        // Inject from Native to js
        @Override
        public void onPageFinished(WebView view, String url) {
            mWebView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
            super.onPageFinished(view, url);
        }

        /**
         * The source is URL to retrive data of body
         * The dict is URI to show dictionary
         * Load body and set red color for dict
         * @param view
         * @param url
         * @return
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("source://")) {
                String adjust_size = isFurigan ? "display: block;" : "display: none;";
                try {
                    Document document = Jsoup.parse(URLDecoder.decode(url, "UTF-8").substring(9));
                    Elements rubys = document.getElementsByTag("rt");
                    for (Element rub : rubys) {
                        rub.attr("style", adjust_size);
                    }
                    mWebView.loadDataWithBaseURL(null,
                            document.outerHtml(),
                            "text/html; charset=utf-8", "UTF-8",
                            null);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("dict://")) {
                Uri uri = Uri.parse(url);
                String path = uri.getHost();
                showDict(path);
                return true;
            }
            // Any other URL gets the default WebViewClient handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onPause() {
        // The null check covers the case where the view, and with it the ad, was never created.
        if(mAdView != null){
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        if(mAdView != null){
            mAdView.resume();
        }
        super.onResume();
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if(mAdView != null){
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
