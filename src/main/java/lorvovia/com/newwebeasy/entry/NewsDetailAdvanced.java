package lorvovia.com.newwebeasy.entry;

/**
 * The ordinary-language version of an article: its title and body HTML.
 */
public class NewsDetailAdvanced {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
