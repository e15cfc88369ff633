/*
 * Model of one menu entry, either filled by Gson from JSON or built in code from an icon, a title
 * and a link. The icon field has no SerializedName, so Gson matches it by its field name "icon"
 * and it stays 0 when the JSON lacks that key.
 */
package lorvovia.com.newwebeasy.entry;

import com.google.gson.annotations.SerializedName;

public class NewsMenu {
    @SerializedName("slug")
    private String slug;
    @SerializedName("parent_slug")
    private String parentSlug;
    @SerializedName("has_child")
    private boolean hasChild;
    /**
     * Mapped from "title_with_ruby", so it holds whatever text that key carries, ruby markup
     * included.
     */
    @SerializedName("title_with_ruby")
    private String title;
    private int icon;
    @SerializedName("page_url")
    private String link;
    @SerializedName("display_flag")
    private boolean displayFlag;

    /**
     * Leaves every field at its default, for callers that set fields afterwards.
     */
    public NewsMenu() {
    }

    /**
     * Sets only icon, title and link; slug and parentSlug stay null and both flags stay false.
     */
    public NewsMenu(int icon, String title, String link) {
        this.icon = icon;
        this.title = title;
        this.link = link;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isDisplayFlag() {
        return displayFlag;
    }

    public void setDisplayFlag(boolean displayFlag) {
        this.displayFlag = displayFlag;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public String getParentSlug() {
        return parentSlug;
    }

    public void setParentSlug(String parentSlug) {
        this.parentSlug = parentSlug;
    }
}
