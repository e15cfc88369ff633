/*
 * Runs the page-fetching helpers under Robolectric against article, ordinary-news and home pages.
 * The results are caught by a listener that only stores its arguments in fields, and each check
 * reads those fields right after the call returns. Fields are reset to null before calls that are
 * expected not to call back, since stale values would otherwise pass. The web client is shown to
 * replace only a failed main page with a bundled 404 page, and NetUtil to return a body stream or
 * null.
 */
package lorvovia.com.newwebeasy.util;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import lorvovia.com.newwebeasy.Site;
import lorvovia.com.newwebeasy.entry.NewsDetail;
import lorvovia.com.newwebeasy.entry.NewsDetailAdvanced;
import lorvovia.com.newwebeasy.entry.NewsItem;
import lorvovia.com.newwebeasy.listener.OnloadDetailListener;
import lorvovia.com.newwebeasy.network.NetUtil;
import lorvovia.com.newwebeasy.view.NHKWebClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebUtilTest {
    private static final String EASY = "http://www3.nhk.or.jp/news/easy/";
    /**
     * These three fields are written only by the listener, and they keep the last call's values
     * until a test resets them.
     */
    private NewsDetail detail;
    private List<NewsItem> side;
    private NewsDetailAdvanced advanced;
    /**
     * Each callback records its arguments and does nothing else.
     */
    private final OnloadDetailListener listener = new OnloadDetailListener() {
        @Override
        public void onLoadDetailCompleted(NewsDetail newsDetail, List<NewsItem> newsItems) {
            detail = newsDetail;
            side = newsItems;
        }

        @Override
        public void onLoadAdvancedDetail(NewsDetailAdvanced newsDetailAdvanced) {
            advanced = newsDetailAdvanced;
        }
    };

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every fetch below happens after Site.start.
        Site.start();
    }

    @Test
    public void articlePageGivesIdDictLinksOrdinaryLinkAndSideList() {
        WebUtil.getNewsDetail(EASY + "k10011000000100/k10011000000100.html", listener);
        assertEquals("k10011000000100", detail.getId());
        assertTrue(detail.getContent().contains("<a href=\"dict://id-0002\" class=\"dicWin\" id=\"id-0002\">"));
        // The ordinary-news link for the same story is taken from the article page; its name is
        // the easy id followed by 000.
        assertEquals("http://www3.nhk.or.jp/news/html/20180506/k10011000000100000.html", detail.getUrlOrdinaryNews());
        // The side list has two entries, and the first links to another easy article in the same
        // id/id.html layout.
        assertEquals(2, side.size());
        assertEquals(EASY + "k10011000000200/k10011000000200.html", side.get(0).getNewsWebUrl());

        detail = null;
        WebUtil.getNewsDetail(EASY + "k404/k404.html", listener); // a missing page calls nothing back
        assertNull(detail);
        // Unlike the 404 case, a page without an article still calls back, but with a detail whose
        // id and content are null.
        WebUtil.getNewsDetail(ordinaryUrl(), listener); // a page without an article
        assertNull(detail.getId());
        assertNull(detail.getContent());
    }

    private static String ordinaryUrl() {
        return "http://www3.nhk.or.jp/news/html/20180506/k10011000000100000.html";
    }

    @Test
    public void ordinaryPageGivesTitleAndBothTextParts() {
        WebUtil.getNewsDetailAdvanced(ordinaryUrl(), listener);
        assertEquals("東京で大雨がふりました（ふつうのニュース）", advanced.getTitle());
        // The main text and its continuation are joined as consecutive p elements, with nothing
        // between them.
        assertEquals("<p>東京で大雨がふりましたに関するニュースの本文です。</p><p>詳しい続報です。</p>", advanced.getContent());
        advanced = null;
        WebUtil.getNewsDetailAdvanced(EASY + "k10011000000100/k10011000000100.html", listener); // no #main
        assertNull(advanced);
        WebUtil.getNewsDetailAdvanced("http://www3.nhk.or.jp/news/html/20180505/k10011000000300000.html", listener);
        assertEquals("<p>子どもの日のお祭りに関するニュースの本文です。</p>", advanced.getContent()); // no continuation
    }

    @Test
    public void homePageGivesTopNewsListAndMenuLinks() throws Exception {
        String home = "<div id=\"topnews\"><div><h2><a href=\"k1/k1.html\"><ruby>大雨<rt>おおあめ</rt></ruby></a></h2>"
                + "<p class=\"newsDate\">[05月06日]</p></div><div id=\"topnewsbody\"><img src=\"top.jpg\"></div></div>"
                + "<div id=\"topnewslist\"><ul><li><div><p class=\"img\"><a><img src=\"a.jpg\"></a></p>"
                + "<p class=\"newsDate\">[05月05日]</p><h3><a href=\"k2/k2.html\">駅</a></h3></div></li></ul></div>"
                + "<div id=\"linkRight\"><p><a href=\"m1.html\">m</a></p></div>"
                + "<div id=\"EASY_BNR_07_01\"><p><a href=\"b1.html\">b</a></p></div><div id=\"EASY_BNR_07_02\"></div>";
        List<NewsItem> news = new ArrayList<>();
        // Menu links go into a future that is read with a five-second limit, so the check waits
        // for them if they come later.
        CompletableFuture<List<String>> menu = new CompletableFuture<>();
        WebUtil.getNewsList(news::addAll, menu::complete, "source://" + URLEncoder.encode(home, "UTF-8"));
        assertEquals(2, news.size());
        assertEquals("<ruby>大雨<rt>おおあめ</rt></ruby>", news.get(0).getTitleWithRuby());
        // Links stay relative, exactly as written in their href.
        assertEquals("k1/k1.html", news.get(0).getNewsWebUrl());
        assertEquals("top.jpg", news.get(0).getWebImageUri());
        assertEquals("k2/k2.html", news.get(1).getNewsWebUrl());
        assertEquals("a.jpg", news.get(1).getWebImageUri());
        // Menu order is linkRight first, then each banner in turn; the empty EASY_BNR_07_02 gives
        // an empty string rather than being skipped.
        assertEquals(List.of("m1.html", "b1.html", ""), menu.get(5, TimeUnit.SECONDS));

        news.clear();
        WebUtil.getNewsList(news::addAll, links -> { }, "source://" + URLEncoder.encode("<p>no list</p>", "UTF-8"));
        WebUtil.getNewsListEven(news::addAll, EASY + "source_newseven://" + URLEncoder.encode("<p>no list</p>", "UTF-8"));
        assertTrue(news.isEmpty());
    }

    @Test
    public void errorPageReplacesOnlyAFailedMainPage() {
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        NHKWebClient client = new NHKWebClient(2, null);
        // Loading the article first gives the last loaded URL a known value to compare against.
        view.loadUrl(EASY + "k10011000000100/k10011000000100.html");
        // Errors on requests that are not the main frame leave the page as loaded, whether they
        // are HTTP errors or load errors.
        client.onReceivedHttpError(view, request(false), null); // an image of the page
        client.onReceivedError(view, request(false), null);
        assertEquals(EASY + "k10011000000100/k10011000000100.html", shadowOf(view).getLastLoadedUrl());
        client.onReceivedHttpError(view, request(true), null);
        // A main-frame HTTP error swaps in the 404 page from the app's assets.
        assertEquals("file:///android_asset/404.html", shadowOf(view).getLastLoadedUrl());
    }

    /** The engine's request, as far as the client asks: whether it was the page itself. */
    private static WebResourceRequest request(boolean mainFrame) {
        // Every method of the proxy returns mainFrame, so isForMainFrame reports it; a call
        // expecting any other return type would fail its cast.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }

    @Test
    public void netUtilGivesTheBodyOrNull() throws Exception {
        // The stream is closed by try-with-resources after its whole body is read as UTF-8.
        try (InputStream in = NetUtil.getResponse(EASY + "disaster-list.json")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("disaster_tsunami_01.html"));
        }
        // A missing file gives null, not an exception or an error body.
        assertNull(NetUtil.getResponse(EASY + "missing.json"));
    }
}
