package lorvovia.com.newwebeasy.util;

import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebView;

import lorvovia.com.newwebeasy.entry.NewsDetail;
import lorvovia.com.newwebeasy.entry.NewsDetailAdvanced;
import lorvovia.com.newwebeasy.entry.NewsItem;
import lorvovia.com.newwebeasy.listener.OnLoadCompleted;
import lorvovia.com.newwebeasy.listener.OnLoadMenu;
import lorvovia.com.newwebeasy.listener.OnloadDetailListener;
import lorvovia.com.newwebeasy.comon.CSS;
import lorvovia.com.newwebeasy.comon.HTML;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebUtil {
    /**
     * lấy source web view để xử lý
     * @param webView
     */
    public static void getSource(WebView webView) {
        webView.loadUrl("javascript:this.document.location.href = 'source://' + encodeURI(document.documentElement.outerHTML);");
    }

    public static void getNewslisteven(WebView webView, String divIdName) {
        webView.loadUrl("javascript:document.getElementById('"+ divIdName +"').click();");
        webView.loadUrl("javascript:this.document.location.href = 'source_newseven://' + encodeURI(document.documentElement.outerHTML);");
    }

    /**
     * lấy de định nghĩa từ điển
     * @param webView
     */
    public static void getSourceDict(WebView webView, String dictID) {
        // Runs the page's own g_f.openDic with the dictionary id and stores the result on the
        // dicContent element. Nothing is returned to Java.
        webView.loadUrl("javascript:this.document.getElementById('dicContent').html = g_f.openDic('"+ dictID +"')");
    }

    /**
     * trên trang chủ
     * @param onLoadSource
     * @param urlString
     */
    public static void getNewsList(OnLoadCompleted onLoadSource, OnLoadMenu onLoadMenu, String urlString) {
        try {
            String url = URLDecoder.decode(urlString, "UTF-8");
            String html = url.substring(9);
            final Document document = Jsoup.parse(html);
            if (document != null) {
                final List<NewsItem> newsItems = getNewsList(document);
                // The listener is called only for a non-empty list. Such a list always starts with
                // the top-news item, because the parsing step adds that item whenever the list
                // selector matches anything.
                if (onLoadSource != null && newsItems != null && newsItems.size() > 0) {
                    onLoadSource.onLoadCompeted(newsItems);
                }

                // lấy trên menu
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the new thread, so onLoadMenu fires off the caller's thread,
                        // always after onLoadCompeted has returned. The document is only read
                        // here.
                        List<String> linkMenu = getLinkMenu(document);
                        if (linkMenu != null && linkMenu.size() > 0) {
                            onLoadMenu.onLoadMenu(linkMenu);
                        }
                    }
                }).start();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void getNewsDetail(String source, OnloadDetailListener onloadDetailListener) {
        try {
            String url = URLDecoder.decode(source, "UTF-8");
            String html = url.substring(9);

            // The page is fetched with the original, still-encoded source string as its URL, and
            // the call blocks until the response arrives. An IOException is printed and no
            // callback fires.
            Document document = Jsoup.connect(source).get();
            if (document != null) {
                NewsDetail newsDetail = getNewsDetail(document);
                if (newsDetail != null) {
                    // The detail is delivered together with the monthly sidebar list parsed from
                    // the same document.
                    onloadDetailListener.onLoadDetailCompleted(newsDetail, getNewsListMonthy(document));
                }

                // Only prints each dicWin id to standard output.
                getDictID(document);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * lấy trang hiển thị chi tiết dạng nâng cao
     * @param url
     * @param onloadDetailListener
     */
    public static void getNewsDetailAdvanced(String url, final OnloadDetailListener onloadDetailListener) {
        Connection connect = Jsoup.connect(url);
        try {
            Document document = connect.get();
            if (document != null) {
                NewsDetailAdvanced detailAdvanced = new NewsDetailAdvanced();
                // Without a #main element the listener is never called.
                Element main = document.getElementById("main");
                if (main != null) {
                    // text() joins the text of every contentTitle element under #main.
                    detailAdvanced.setTitle(main.getElementsByClass("contentTitle").text());
                    // A missing part reads as empty.
                    detailAdvanced.setContent(main.select("#news_textbody").html() + main.select("#news_textmore").html());

                    if (onloadDetailListener != null) {
                        onloadDetailListener.onLoadAdvancedDetail(detailAdvanced);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a NewsDetail from three parts: the id from the body id, the article HTML with its
     * dictionary links rewritten, and the regular-news link. It always returns an object; any part
     * that is not found stays unset.
     */
    private static NewsDetail getNewsDetail(Document document) {
        NewsDetail newsDetail = new NewsDetail();

        if (document != null) {
            String bodyId = document.select("body").attr("id");
            // Matches "k" followed by exactly 14 digits anywhere in the body id, so a body id of
            // "page-k12345678901234" yields "k12345678901234". If there is no body, the attribute
            // is "" and the id stays unset.
            String pattern = "(k\\d{14})";

            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(bodyId);
            if (m.find()) {
                String newsId = m.group();
                newsDetail.setId(newsId);
            }

            Element element = document.getElementById("js-article-body");
            if (element != null) {
                Elements dicID = element.select("a[href].dicWin");
                for (Element element1 : dicID) {
                    String dictID = element1.id();
                    element1.attr(HTML.ATTR.HREF, "dict://" + dictID);
                }

                // html() gives the inner HTML, so the js-article-body wrapper itself is left out.
                newsDetail.setContent(element.html());
            }

            Element linkNormal = document.getElementById("js-regular-news-wrapper");
            if (linkNormal != null) {
                // attr on Elements returns the first anchor that has an href. URLUtil.isValidUrl
                // rejects empty and relative values, so only an absolute link is stored.
                String normalLink = linkNormal.getElementsByTag(HTML.TAG.A).attr(HTML.ATTR.HREF);
                if (URLUtil.isValidUrl(normalLink)) {
                    newsDetail.setUrlOrdinaryNews(normalLink);

                    Log.e(">>>>normalLink", "" + normalLink);
                }
            }
        }

        return newsDetail;
    }

    public static void getDictID(Document document) {
        if (document != null) {
            Elements dicWins = document.getElementsByClass("dicWin");
            if (dicWins != null && dicWins.size() > 0) {
                for (Element element1 : dicWins) {
                    System.out.println("ID: " + element1.attr("id"));
                }
            }
        }
    }

    /**
     * If CSS.GET_UL matches nothing, the list is empty and has no top item. Otherwise the top item
     * comes first, even when it is blank because the top-news block is missing, followed by one
     * item per match in document order.
     */
    private static List<NewsItem> getNewsList(Document document) {
        List<NewsItem> newsItems = new ArrayList<>();

        Elements as = document.select(CSS.GET_UL);
        if (as != null && as.size() > 0) {
            // thêm tin tức top news
            newsItems.add(getTopNews(document));

            for (Element element : as) {
                NewsItem newsItem = new NewsItem();
                newsItem.setWebImageUri(getThumLink(element)); // image link
                newsItem.setPrearrangedTime(getDatePost(element)); // date
                newsItem.setTitleWithRuby(getTitle(element)); // title
                // The link and the title both come from CSS.GET_DIV_H3_A, so they refer to the
                // same anchor.
                newsItem.setNewsWebUrl(element.select(CSS.GET_DIV_H3_A).attr(HTML.ATTR.HREF)); // link news

                newsItems.add(newsItem);
            }
        }

        return newsItems;
    }

    private static String getThumLink(Element element) {
        // jsoup returns "" from attr or text on an empty selection, so a missing image or date
        // gives an empty string rather than null.
        return element.select("div > p.img > a > img").attr("src");
    }

    private static String getDatePost(Element element) {
        return element.select("div > p.newsDate").text();
    }

    private static String getTitle(Element element) {
        // html() keeps the ruby markup in the title, unlike text().
        return element.select(CSS.GET_DIV_H3_A).html();
    }

    private static NewsItem getTopNews(Document document) {
        NewsItem newsItem = new NewsItem();
        Element topNews = document.getElementById(CSS.GET_TOP_NEWS);
        if (topNews != null) {
            newsItem.setTitleWithRuby(topNews.select(CSS.GET_DIV_H2_A).html()); // title top news
            newsItem.setNewsWebUrl(topNews.select(CSS.GET_DIV_H2_A).attr(HTML.ATTR.HREF)); // link top news
            newsItem.setPrearrangedTime(getDatePost(topNews)); // date post

            Element main = topNews.getElementById(CSS.GET_TOP_BODY);// div: id="topnewsbody"
            if (main != null) {
                Element mainImg = main.getElementById("mainimg");
                // The image is the first img under the top body, whichever element holds it.
                newsItem.setWebImageUri(main.select("img").attr("src")); // link image
            }
        }

        return newsItem;
    }

    public static void getNewsListEven(OnLoadCompleted onLoadSource, String urlString) {

        try {
            String url = URLDecoder.decode(urlString, "UTF-8");
            // Drops the first 50 characters of the decoded URL before parsing, so the input must
            // start with a prefix of exactly that length.
            String html = url.substring(50);

            Document document = Jsoup.parse(html);
            if (document != null) {
                List<NewsItem> newsItemEvens = getNewsListEven(document);
                if (newsItemEvens.size() > 0) {
                    onLoadSource.onLoadCompeted(newsItemEvens);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private static List<NewsItem> getNewsListEven(Document document) {
        List<NewsItem> newsItemEvens = new ArrayList<>();
        Element monthly = document.getElementById("monthly");
        // Only li elements directly under ul.newslisteven inside #monthly are read; without
        // #monthly the list is empty.
        Elements as = monthly != null ? monthly.select("ul.newslisteven > li") : null;
        if (as != null && as.size() > 0) {
            for (Element element : as) {
                NewsItem newsItemEven = new NewsItem();
                Elements aNew = element.select("li > span.newstitle");
                if (aNew != null) {
                    newsItemEven.setNewsWebUrl(aNew.select(HTML.TAG.A).attr(HTML.ATTR.HREF)); // link news
                }
                // Unlike the other lists, the title is converted to the brace form, such as
                // "{漢;かん}".
                String content = Util.getFuriganaTex(aNew.select(HTML.TAG.A).html()); // title
                newsItemEven.setTitleWithRuby(content);
                String date = element.select("li > span.date").text();
                newsItemEven.setPrearrangedTime(date);

                newsItemEvens.add(newsItemEven);
            }
        }

        return newsItemEvens;
    }

    private static List<NewsItem> getNewsListMonthy(Document document) {
        List<NewsItem> newsItemMonthlys = new ArrayList<>();

        Element side = document.getElementById("side");
        if (side != null) {
            // Reads each li of the side column's monthly unit; its link and title come from the
            // same direct anchor.
            Elements elMonthlys = side.select("div.monthly > div.unit > ul > li");
            if (elMonthlys != null && elMonthlys.size() > 0) {
                for (Element el : elMonthlys) {
                    NewsItem newsItem = new NewsItem();
                    newsItem.setNewsWebUrl(el.select("li > a").attr(HTML.ATTR.HREF)); // link
                    newsItem.setTitleWithRuby(el.select("li > a").html()); // title

                    newsItemMonthlys.add(newsItem);
                }
            }
        }


        return newsItemMonthlys;
    }

    /**
     * Links are ordered as the #linkRight anchors in document order, then banner EASY_BNR_07_01,
     * then EASY_BNR_07_02. A banner that exists but has no matching anchor adds an empty string.
     */
    private static List<String> getLinkMenu(Document document) {
        List<String> linkMenu = new ArrayList<>();

        Element linkRight = document.getElementById("linkRight"); // #linkRight
        if (linkRight != null) {
            Elements menu = linkRight.select("p > a");
            for (Element element : menu) {
                linkMenu.add(element.attr(HTML.ATTR.HREF));
            }
        }

        // #EASY_BNR_07_01
        Element bn07 = document.getElementById("EASY_BNR_07_01");
        if (bn07 != null) {
            linkMenu.add(bn07.select("p > a").attr(HTML.ATTR.HREF));
        }

        // #EASY_BNR_07_02
        Element bn08 = document.getElementById("EASY_BNR_07_02");
        if (bn08 != null) {
            linkMenu.add(bn08.select("p > a").attr(HTML.ATTR.HREF));
        }

        return linkMenu;
    }

}
