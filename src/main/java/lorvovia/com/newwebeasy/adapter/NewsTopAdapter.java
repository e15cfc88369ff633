/*
 * Binds a flat list of NewsItem to RecyclerView cards showing the time, a furigana title and an
 * image scaled to the screen width. Tapping a card opens that item's detail. In two-pane mode a
 * NewsDetailFragment replaces the host activity's detail container; otherwise NewsDetailActivity
 * is started. Both paths pass the detail URL built from the item id and the serialized item under
 * the same two keys. The two-pane flag is read when the tap happens, so the host can set it at any
 * time before the user taps.
 */
package lorvovia.com.newwebeasy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lorvovia.com.newwebeasy.R;
import lorvovia.com.newwebeasy.activity.NewsDetailActivity;
import lorvovia.com.newwebeasy.entry.NewsItem;
import lorvovia.com.newwebeasy.fragment.NewsDetailFragment;
import lorvovia.com.newwebeasy.util.Util;
import lorvovia.com.newwebeasy.view.FuriganaView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsTopAdapter
        extends RecyclerView.Adapter<NewsTopAdapter.ViewHolder> {

    /**
     * Defaults to single-pane; because the click listener reads it at tap time, a change also
     * affects cards that are already bound.
     */
    private boolean twoPane = false;
    private final List<NewsItem> mValues;

    int mark_s = 11, mark_e = 13;
    TextPaint tp = new TextPaint();

    private AppCompatActivity mActivity;
    /**
     * Read once in the constructor; x is the target image width, and a later rotation does not
     * update it.
     */
    private Point mDisplay;

    public NewsTopAdapter(AppCompatActivity activity, List<NewsItem> items) {
        mValues = items;
        mActivity = activity;

        tp.setAntiAlias(true);
        tp.setTextSize(60f);

        mDisplay = Util.getScreenSize(mActivity);
    }

    public boolean isTwoPane() {
        return twoPane;
    }

    public void setTwoPane(boolean twoPane) {
        this.twoPane = twoPane;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news_top, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click listener reads holder.mItem at tap time, so after recycling a tap opens the
        // item currently shown, not the one first bound.
        holder.mItem = mValues.get(position);

        holder.textDate.setText(mValues.get(position).getPrearrangedTime());
        final String title = Util.getFuriganaTex(mValues.get(position).getTitleWithRuby());
        holder.textTitle.text_set(tp, title, mark_s, mark_e);

        final String uri = mValues.get(position).getWebImageUri();
        if (uri != null && !uri.isEmpty()) {
            // Width is the full screen width and height 0 keeps the aspect ratio; the error image
            // also covers failed downloads.
            Picasso.get().load(uri)
                    .placeholder(R.drawable.icon_no_image)
                    .error(R.drawable.icon_no_image)
                    .resize(mDisplay.x, 0)
                    .into(holder.imageView);
        } else {
            Picasso.get().cancelRequest(holder.imageView); // an earlier item's load must not land here
            holder.imageView.setImageResource(R.drawable.icon_no_image);
        }

        // Each bind installs a new listener, replacing the one from the holder's earlier item.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTwoPane()) {
                    Bundle arguments = new Bundle();
                    arguments.putString(
                            NewsDetailFragment.ARG_ITEM_ID,
                            Util.getDetailUrl(holder.mItem.getId()));

                    // Works because NewsItem implements Serializable.
                    arguments.putSerializable(NewsDetailFragment.ARG_ITEM, holder.mItem);

                    NewsDetailFragment fragment = new NewsDetailFragment();
                    fragment.setArguments(arguments);
                    // replace leaves only one detail fragment in the container, whatever was shown
                    // before.
                    mActivity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.newlist_detail_container, fragment)
                            .commit();
                } else {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra(NewsDetailFragment.ARG_ITEM_ID,
                            Util.getDetailUrl(holder.mItem.getId()));

                    intent.putExtra(NewsDetailFragment.ARG_ITEM, holder.mItem);

                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final FuriganaView textTitle;
        public final TextView textDate;
        public final ImageView imageView;
        public NewsItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            textTitle = view.findViewById(R.id.text_title);
            textDate = view.findViewById(R.id.text_date);
            imageView = view.findViewById(R.id.imageView);
        }
    }
}
