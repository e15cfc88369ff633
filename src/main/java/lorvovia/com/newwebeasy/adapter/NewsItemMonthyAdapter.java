package lorvovia.com.newwebeasy.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import lorvovia.com.newwebeasy.R;
import lorvovia.com.newwebeasy.entry.NewsItem;
import lorvovia.com.newwebeasy.util.Util;
import lorvovia.com.newwebeasy.view.FuriganaView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists NewsItems with a furigana title at 50 px and a thumbnail. One paint is shared by all rows.
 */
public class NewsItemMonthyAdapter extends BaseAdapter {
    private List<NewsItem> mListNewsItems;
    private Context mContext;
    private LayoutInflater mInflater;
    int mark_s = 11, mark_e = 13;
    TextPaint tp = new TextPaint();

    public NewsItemMonthyAdapter(List<NewsItem> newsItems, Context context) {
        mListNewsItems = newsItems;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        tp.setAntiAlias(true);
        tp.setTextSize(50);
    }

    @Override
    public int getCount() {
        return mListNewsItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mListNewsItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0, so callers must identify rows by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_news_monthy, null, false);
            holder = new Holder();
            holder.textTitle = convertView.findViewById(R.id.text_title_monthy);
            holder.thumb = convertView.findViewById(R.id.img_thumb);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        NewsItem newsItem = mListNewsItems.get(position);

        String titleNoRuby = Util.getFuriganaTex(newsItem.getTitleWithRuby());
        holder.textTitle.text_set(tp,titleNoRuby, mark_s, mark_e);

        // Rows of the page's side list have no image URI until the top list replaces them, and the
        // feed leaves it empty for a story without a picture: such rows, and recycled ones, show
        // icon_no_image. Height is fixed at 165 px, and a width of 0 keeps the aspect ratio.
        String uri = newsItem.getWebImageUri();
        if (uri != null && !uri.isEmpty()) {
            Picasso.get().load(uri)
                    .resize(0, 165).into(holder.thumb);
        } else {
            Picasso.get().cancelRequest(holder.thumb); // an earlier item's load must not land here
            holder.thumb.setImageResource(R.drawable.icon_no_image);
        }

        return convertView;
    }

    static class Holder {
        private FuriganaView textTitle;
        private ImageView thumb;

    }
}
