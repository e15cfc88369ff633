/*
 * Checks the text helpers against fixed inputs. One ruby-annotated sentence is converted between
 * HTML ruby, a {base;reading} form and base(reading) plain text, and the JavaScript interface's
 * hidden-reading markup is checked. Date text is parsed and formatted, and text that does not fit
 * the pattern gives an empty string. An article URL is built from an id, and JSONBuilder reads
 * lists and objects from streams and strings.
 */
package lorvovia.com.newwebeasy.util;

import lorvovia.com.newwebeasy.comon.Constants;
import lorvovia.com.newwebeasy.entry.NewsItem;
import lorvovia.com.newwebeasy.json.JSONBuilder;
import lorvovia.com.newwebeasy.view.JJavaScriptInterface;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class UtilTest {
    /**
     * The base 大雨 carries the reading おおあめ and is followed by plain kana, so every output form
     * shows both the annotation and untouched text.
     */
    private static final String RUBY = "<ruby>大雨<rt>おおあめ</rt></ruby>がふった";

    @Test
    public void rubyFormsConvert() {
        assertEquals("{大雨;おおあめ}がふった", Util.getFuriganaTex(RUBY));
        // Feeding getFuriganaTex's braced output into getTextFromRuby must give the same text that
        // getTextFromHTML reaches straight from the HTML.
        assertEquals("大雨(おおあめ)がふった", Util.getTextFromRuby(Util.getFuriganaTex(RUBY)));
        assertEquals("大雨(おおあめ)がふった", Util.getTextFromHTML(RUBY));
        // handleHtml keeps the reading's rt element but hides it with an inline display style;
        // only that element is checked.
        assertTrue(new JJavaScriptInterface().handleHtml(RUBY).contains("<rt style=\"display: none;\">おおあめ</rt>"));
    }

    @Test
    public void datesFormatOrGiveEmpty() throws Exception {
        // Parsing with Constants.DATE and formatting with F_HOUSE_MINU keeps only hour and minute:
        // 16:04:22 becomes 16:04.
        assertEquals("16:04", new SimpleDateFormat(Constants.F_HOUSE_MINU)
                .format(new SimpleDateFormat(Constants.DATE).parse("2018-05-06 16:04:22")));
        assertEquals("2018年05月06日 16時04分", Util.getDate("2018-05-06 16:04:22", Constants.DATE));
        // Text that does not fit Constants.DATE makes getDate return an empty string, not throw.
        assertEquals("", Util.getDate("[05月06日]", Constants.DATE));
        // getCurrentDate appends the weekday in parentheses; 2018-05-06 was a Sunday, hence (日).
        assertEquals("2018-05-06(日)", Util.getCurrentDate("2018-05-06", Constants.F_MONTH_DAY));
        assertEquals("", Util.getCurrentDate("May 6", Constants.F_MONTH_DAY));

        NewsItem item = new NewsItem();
        // A fresh item has no prearranged time, and the getter gives null rather than an empty
        // string.
        assertNull(item.getPrearrangedTime());
        item.setPrearrangedTime("2018-05-05 09:15:00");
        // The getter hands back the stored time in the same form that getDate produces.
        assertEquals("2018年05月05日 09時15分", item.getPrearrangedTime());
    }

    @Test
    public void detailUrlRepeatsTheId() {
        // The id is used twice: once as the directory and once as the file name before .html.
        assertEquals("http://www3.nhk.or.jp/news/easy/k10011000000100/k10011000000100.html",
                Util.getDetailUrl("k10011000000100"));
    }

    @Test
    public void jsonBuilderReadsStreamsAndStrings() {
        JSONBuilder builder = new JSONBuilder();
        // The anonymous TypeToken subclass keeps the generic List<NewsItem> type, which a class
        // literal cannot express.
        Type type = new TypeToken<List<NewsItem>>() {}.getType();
        // The JSON keys news_id and title_with_ruby are read back through getId and
        // getTitleWithRuby.
        String json = "[{\"news_id\":\"k1\",\"title_with_ruby\":\"t\"}]";
        List<NewsItem> fromStream = builder.buildListObject(stream(json), type);
        List<NewsItem> fromString = builder.buildListObject(json, type);
        assertEquals("k1", fromStream.get(0).getId());
        assertEquals("t", fromString.get(0).getTitleWithRuby());
        // getString writes the item back to JSON, and reading that through the stream path gives
        // the same id again.
        NewsItem item = builder.buildObject(stream(builder.getString(fromString.get(0))), NewsItem.class);
        assertEquals("k1", item.getId());
        assertEquals("k1", builder.<NewsItem>buildObject("{\"news_id\":\"k1\"}", NewsItem.class).getId());

        assertNull(builder.buildObject(stream("{news_id:"), NewsItem.class)); // a parse error gives null
        // Malformed input behaves differently by source: the stream overload returns null, while
        // the string overload lets Gson's JsonSyntaxException through.
        assertThrows(JsonSyntaxException.class, () -> builder.buildObject("{news_id:", NewsItem.class));
    }

    private static InputStream stream(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }
}
