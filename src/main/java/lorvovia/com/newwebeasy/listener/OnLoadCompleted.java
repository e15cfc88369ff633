/*
 * Callback handed the list of news items once loading finishes.
 */
package lorvovia.com.newwebeasy.listener;

import lorvovia.com.newwebeasy.entry.NewsItem;

import java.util.List;

public interface OnLoadCompleted {
    void onLoadCompeted(List<NewsItem> newsList);
}
