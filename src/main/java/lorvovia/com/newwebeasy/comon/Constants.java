/*
 * Collects date patterns, remote endpoint templates and integer screen and list codes. The
 * templates use two different placeholder styles, so each one must be filled in the way it
 * expects.
 */
package lorvovia.com.newwebeasy.comon;

public class Constants {
    public static final String DATE               = "yyyy-MM-dd HH:mm:ss";
    public static final String F_HOUSE_MINU       = "HH:mm";
    public static final String F_MONTH_DAY        = "yyyy-MM-dd";
    public static final String URL_ROOT           = "http://www3.nhk.or.jp/news/easy/";
    public static final String URL_NEWS_LIST      = URL_ROOT + "news-list.json";
    public static final String URL_TOP_LIST       = URL_ROOT + "top-list.json";
    /**
     * Has two %s slots for String.format, both filled by the caller.
     */
    public static final String URL_DETAIL         = URL_ROOT + "%s/%s.html";
    /**
     * {articleID} is not a format specifier, and String.format leaves it as is; callers must
     * replace both occurrences themselves.
     */
    public static final String URL_GET_DIC        = URL_ROOT + "{articleID}/{articleID}.out.dic";
    public static final String URL_GET_DIC_DISSASTER        = URL_ROOT + "article/{articleID}.out.dic";
    /**
     * Relative path, not prefixed with URL_ROOT, so a caller must supply the base.
     */
    public static final String URL_VOICE          = "player/voice_replace/voice_replace.json";
    public static final String URL_DISASTER       = URL_ROOT + "disaster-list.json";
    private static final String URL_MEDIA_ROOT    = "http://nhks-vh.akamaihd.net/i/news/";
    public static final String URL_MP3            = URL_MEDIA_ROOT + "easy/%s/master.m3u8";
    /**
     * A full literal with an https scheme, not built from URL_MEDIA_ROOT like the other media
     * templates.
     */
    public static final String URL_MP3_ARTICLE    = "https://nhks-vh.akamaihd.net/i/news/easy/%s.mp4/master.m3u8";
    public static final String URL_VIDEO          = URL_MEDIA_ROOT + "%s/master.m3u8";

    /**
     * Screen and list type codes.
     */
    public static final int LIST_SCREEN = 1;
    /**
     * The four codes are distinct values 1 to 4, so any one of them identifies a single screen or
     * list type.
     */
    public static final int DETAIL_SCREEN = 2;
    public static final int TYPE_TOP_LIST = 3;
    public static final int TYPE_NEWS_LIST = 4;
}
