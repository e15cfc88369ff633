/*
 * Callbacks for loaded detail data: one delivers a NewsDetail with related news items, the other
 * delivers a NewsDetailAdvanced object.
 */
package lorvovia.com.newwebeasy.listener;

import lorvovia.com.newwebeasy.entry.NewsDetail;
import lorvovia.com.newwebeasy.entry.NewsDetailAdvanced;
import lorvovia.com.newwebeasy.entry.NewsItem;

import java.util.List;

public interface OnloadDetailListener {

    void onLoadDetailCompleted(NewsDetail newsDetail, List<NewsItem> newsItems);

    void onLoadAdvancedDetail(NewsDetailAdvanced newsDetailAdvanced);
}
