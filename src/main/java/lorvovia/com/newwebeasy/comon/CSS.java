/*
 * Holds CSS selector strings and two bare names without selector syntax, for querying elements of
 * news HTML pages.
 */
package lorvovia.com.newwebeasy.comon;

public class CSS {
    public static final String GET_DIV_H3_A = "div > h3 > a";
    public static final String GET_DIV_H2_A = "div > h2 > a";
    public static final String GET_UL       = "#topnewslist > ul > li";
    public static final String GET_TOP_NEWS = "topnews";
    public static final String GET_TOP_BODY = "topnewsbody";
}
