/*
 * Static string helpers for a news reader: rewrite ruby markup into brace or parenthesised forms,
 * reformat date strings for Japanese display, read the default display size, and wrap body HTML in
 * a fixed styled page. Each method is stateless and independent of the others.
 */
package lorvovia.com.newwebeasy.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import lorvovia.com.newwebeasy.comon.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    /**
     * Turns ruby HTML into a compact brace form, so "<ruby>漢<rt>かん</rt></ruby>" becomes "{漢;かん}".
     * Tags are matched literally and case-sensitively, so a ruby tag with attributes is left
     * unchanged.
     */
    public static String getFuriganaTex(String racText) {
        String content = racText;
        content = content.replaceAll("<ruby>", "{");
        content = content.replaceAll("<rt>", ";");
        content = content.replaceAll("</rt>", "");
        content = content.replaceAll("</ruby>", "}");

        return content;
    }

    /**
     * Flattens ruby to base text followed by its reading in parentheses, so
     * "<ruby>漢<rt>かん</rt></ruby>" becomes "漢(かん)".
     */
    public static String getTextFromHTML(String html) {
        String content = html;
        content = content.replaceAll("<ruby>", "");
        content = content.replaceAll("<rt>", "(");
        content = content.replaceAll("</rt>", ")");
        content = content.replaceAll("</ruby>", "");

        return content;
    }

    /**
     * Converts the brace form from getFuriganaTex to the parenthesised form, so "{漢;かん}" becomes
     * "漢(かん)". Every semicolon becomes "(", including one outside braces. The braces are escaped
     * because replaceAll treats its pattern as a regex.
     */
    public static String getTextFromRuby(String ruby) {
        String content = ruby;
        content = content.replaceAll("\\{", "");
        content = content.replaceAll(";", "(");
        content = content.replaceAll("\\}", ")");

        return content;
    }

    public static final String getDetailUrl(String id) {
        // The id is passed twice so the URL_DETAIL template can use it in two places.
        return String.format(Constants.URL_DETAIL, id, id);
    }

    /**
     *
     * @param input 2018-05-06 16:04:22
     * @param inputPattern "yyyy-MM-dd HH:mm:ss"
     * @return 2018年05月06日 16時04分
     */
    public static String getDate(String input, String inputPattern) {
        // The input is parsed with an English locale and written out with a Japanese one, as in
        // the example above. On a parse failure the stack trace is printed and an empty string is
        // returned.
        SimpleDateFormat sdf = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        try {
            Date date = sdf.parse(input);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy年MM月dd日 HH時mm分", Locale.JAPANESE);
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getCurrentDate(String input, String inputPattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(inputPattern);
        try {
            Date date = sdf.parse(input);
            // Echoes the input back in its own pattern and appends the Japanese short weekday, so
            // "2018-05-06" with "yyyy-MM-dd" gives "2018-05-06(日)". The input format uses the
            // default locale; a parse failure gives "".
            SimpleDateFormat outputFormat = new SimpleDateFormat("E", Locale.JAPANESE);
            return sdf.format(date.getTime()) + "("+ outputFormat.format(date.getTime()) +")";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static Point getScreenSize(Context mContext) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // If the window service is unavailable, the returned Point stays at 0,0.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(size);
        }

        return size;
    }

    public static String getHtml(String content) {
        // Prefixes the content with a fixed head whose CSS sets body spacing, three colour classes
        // and underlined dicWin links. The content is inserted as-is, so it must already be HTML.
        String html = "<!DOCTYPE html>\n" +
                "<head>\n" +
                "<style>\n" +
                "body {\n" +
                "    line-height: 2.5;\n" +
                "    font-size: 18px;\n" +
                "    letter-spacing: .025em;\n" +
                "}\n" +
                ".colorC {\n" +
                "    color: #0041cc;\n" +
                "}\n" +
                ".colorN {\n" +
                "    color: #35a16b;\n" +
                "}\n" +
                ".colorL {\n" +
                "    color: #ff7f00;\n" +
                "}\n" +
                ".dicWin {\n" +
                "    color: inherit;\n" +
                "    text-decoration: underline;\n" +
                "    text-decoration-line: underline;\n" +
                "    text-decoration-style: initial;\n" +
                "    text-decoration-color: initial;\n" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body link=\"#80c253\">";

        html += content + "</body></html>";

        return html;
    }

}
