package lorvovia.com.newwebeasy.entry;

/**
 * An article page as WebUtil parses it: its id, its body HTML and the link to its
 * ordinary-language version.
 */
public class NewsDetail {
    private String id;
    private String content;
    private String urlOrdinaryNews;
    private String urlThum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrlOrdinaryNews() {
        return urlOrdinaryNews;
    }

    public void setUrlOrdinaryNews(String urlOrdinaryNews) {
        this.urlOrdinaryNews = urlOrdinaryNews;
    }

    public String getUrlThum() {
        return urlThum;
    }
}
