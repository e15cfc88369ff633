/*
 * Model of one news entry, filled by Gson from JSON keys named in the SerializedName annotations;
 * some Java field names differ from their keys. Being Serializable lets the adapters put whole
 * items into a Bundle or Intent for the detail screen. All fields are plain values with getters
 * and setters, except the time: it is stored raw and reformatted on every read.
 */
package lorvovia.com.newwebeasy.entry;

import lorvovia.com.newwebeasy.comon.Constants;
import lorvovia.com.newwebeasy.util.Util;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so default Java serialization covers the whole object.
 */
public class NewsItem implements Serializable {
    @SerializedName("top_priority_number")
    private int topPriorityNumber;

    @SerializedName("top_display_flag")
    private boolean topDisplayFlag;

    /**
     * NewsTopAdapter passes this id to Util.getDetailUrl to build the detail page address.
     */
    @SerializedName("news_id")
    private String id;

    @SerializedName("news_prearranged_time")
    private String prearrangedTime;

    /**
     * Holds the plain title; the ruby form is kept separately in titleWithRuby.
     */
    @SerializedName("title")
    private String tile;

    /**
     * The adapters pass this through Util.getFuriganaTex before FuriganaView draws it.
     */
    @SerializedName("title_with_ruby")
    private String titleWithRuby;

    @SerializedName("outline_with_ruby")
    private String outlineWithRuby;

    @SerializedName("news_file_ver")
    private boolean fileVer;

    @SerializedName("news_publication_status")
    private boolean pulicationStatus;

    @SerializedName("has_news_web_image")
    private boolean hasWebImage;

    @SerializedName("has_news_web_movie")
    private boolean hasWebVoice;

    @SerializedName("has_news_easy_image")
    private boolean hasImage;

    @SerializedName("has_news_easy_movie")
    private boolean hasMovie;

    @SerializedName("has_news_easy_voice")
    private boolean hashVoice;

    /**
     * Both adapters load this with Picasso; null or empty shows the no-image icon instead.
     */
    @SerializedName("news_web_image_uri")
    private String webImageUri;

    @SerializedName("news_web_url")
    private String newsWebUrl;

    @SerializedName("news_web_movie_uri")
    private String webMovieUri;

    @SerializedName("news_easy_image_uri")
    private String imageUri;

    @SerializedName("news_easy_movie_uri")
    private String movieUri;

    @SerializedName("news_easy_voice_uri")
    private String voiceUri;

    public String getNewsWebUrl() {
        return newsWebUrl;
    }

    public void setNewsWebUrl(String newsWebUrl) {
        this.newsWebUrl = newsWebUrl;
    }

    public int getTopPriorityNumber() {
        return topPriorityNumber;
    }

    public void setTopPriorityNumber(int topPriorityNumber) {
        this.topPriorityNumber = topPriorityNumber;
    }

    public boolean isTopDisplayFlag() {
        return topDisplayFlag;
    }

    public void setTopDisplayFlag(boolean topDisplayFlag) {
        this.topDisplayFlag = topDisplayFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns null as-is without parsing; otherwise it reformats the raw value through
     * Util.getDate with the "yyyy-MM-dd HH:mm:ss" pattern, and it does this on every call.
     */
    public String getPrearrangedTime() {
        return prearrangedTime == null ? prearrangedTime :
                Util.getDate(prearrangedTime, Constants.DATE);
    }

    /**
     * Stores the raw string; formatting happens only in the getter.
     */
    public void setPrearrangedTime(String prearrangedTime) {
        this.prearrangedTime = prearrangedTime;
    }

    public String getTile() {
        return tile;
    }

    public void setTile(String tile) {
        this.tile = tile;
    }

    public String getTitleWithRuby() {
        return titleWithRuby;
    }

    public void setTitleWithRuby(String titleWithRuby) {
        this.titleWithRuby = titleWithRuby;
    }

    public String getOutlineWithRuby() {
        return outlineWithRuby;
    }

    public void setOutlineWithRuby(String outlineWithRuby) {
        this.outlineWithRuby = outlineWithRuby;
    }

    public boolean isFileVer() {
        return fileVer;
    }

    public void setFileVer(boolean fileVer) {
        this.fileVer = fileVer;
    }

    public boolean isPulicationStatus() {
        return pulicationStatus;
    }

    public void setPulicationStatus(boolean pulicationStatus) {
        this.pulicationStatus = pulicationStatus;
    }

    public boolean isHasWebImage() {
        return hasWebImage;
    }

    public void setHasWebImage(boolean hasWebImage) {
        this.hasWebImage = hasWebImage;
    }

    public boolean isHasWebVoice() {
        return hasWebVoice;
    }

    public void setHasWebVoice(boolean hasWebVoice) {
        this.hasWebVoice = hasWebVoice;
    }

    public boolean isHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public boolean isHasMovie() {
        return hasMovie;
    }

    public void setHasMovie(boolean hasMovie) {
        this.hasMovie = hasMovie;
    }

    public boolean isHashVoice() {
        return hashVoice;
    }

    public void setHashVoice(boolean hashVoice) {
        this.hashVoice = hashVoice;
    }

    public String getWebImageUri() {
        return webImageUri;
    }

    public void setWebImageUri(String webImageUri) {
        this.webImageUri = webImageUri;
    }

    public String getWebMovieUri() {
        return webMovieUri;
    }

    public void setWebMovieUri(String webMovieUri) {
        this.webMovieUri = webMovieUri;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getMovieUri() {
        return movieUri;
    }

    public void setMovieUri(String movieUri) {
        this.movieUri = movieUri;
    }

    public String getVoiceUri() {
        return voiceUri;
    }

    public void setVoiceUri(String voiceUri) {
        this.voiceUri = voiceUri;
    }

    /**
     * Prints the raw prearrangedTime field, not the formatted getter value.
     */
    @Override
    public String toString() {
        return "NewsItem{" +
                "topPriorityNumber=" + topPriorityNumber +
                ", topDisplayFlag=" + topDisplayFlag +
                ", id='" + id + '\'' +
                ", prearrangedTime='" + prearrangedTime + '\'' +
                ", tile='" + tile + '\'' +
                ", titleWithRuby='" + titleWithRuby + '\'' +
                ", outlineWithRuby='" + outlineWithRuby + '\'' +
                ", fileVer=" + fileVer +
                ", pulicationStatus=" + pulicationStatus +
                ", hasWebImage=" + hasWebImage +
                ", hasWebVoice=" + hasWebVoice +
                ", hasImage=" + hasImage +
                ", hasMovie=" + hasMovie +
                ", hashVoice=" + hashVoice +
                ", webImageUri='" + webImageUri + '\'' +
                ", webMovieUri='" + webMovieUri + '\'' +
                ", imageUri='" + imageUri + '\'' +
                ", movieUri='" + movieUri + '\'' +
                ", voiceUri='" + voiceUri + '\'' +
                '}';
    }

    /**
     * Exposes the fixed serialization version below.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Pinning the value stops Java serialization from deriving one from the class shape, so an
     * item written into a Bundle reads back as long as its fields stay compatible.
     */
    private static final long serialVersionUID = 8127534101424183627L;
}
