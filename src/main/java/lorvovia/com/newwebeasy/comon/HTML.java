/*
 * Holds HTML tag names and attribute names as string constants, grouped under the nested TAG and
 * ATTR classes, for element lookups when parsing pages.
 */
package lorvovia.com.newwebeasy.comon;

public class HTML {
    /**
     * Lower-case names matching the element names used in selectors.
     */
    public static class TAG {
        public static final String UL = "ul";
        public static final String DL = "dl";
        public static final String DT = "dt";
        public static final String DD = "dd";
        public static final String DIV = "div";
        public static final String LI = "li";
        public static final String P = "p";
        public static final String SPAN = "span";
        public static final String A = "a";
        public static final String NAV = "nav";
        public static final String H2 = "h2";
        public static final String H3 = "h3";
    }

    /**
     * Attribute names read from matched elements.
     */
    public static class ATTR {
        public static final String HREF = "href";
    }
}
