package lorvovia.com.newwebeasy.view;

import android.webkit.JavascriptInterface;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class JJavaScriptInterface {
    /**
     * Callable from page script once registered with addJavascriptInterface; returns the markup
     * with every rt element set to hidden.
     */
    @JavascriptInterface
    public String handleHtml(String html){
        Document document = Jsoup.parse(html);
        Elements elements = document.getElementsByTag("rt");
        for(Element element : elements){
            element.attr("style", "display: none;");
        }
        return document.html();
    }
}
