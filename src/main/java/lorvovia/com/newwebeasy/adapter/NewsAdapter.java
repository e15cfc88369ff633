/*
 * Feeds the news list RecyclerView from a list of NewsItem. Each row shows the date, the title
 * with ruby stripped by Util.getFuriganaTex and drawn by FuriganaView, and a thumbnail from
 * Picasso. A tap in two-pane mode replaces the detail container with a new NewsDetailFragment.
 * Otherwise the tap starts NewsDetailActivity. Both carry the detail URL under ARG_ITEM_ID and the
 * item under ARG_ITEM. The owner sets two-pane mode through setTwoPane, which defaults to false.
 */
package lorvovia.com.newwebeasy.adapter;

import android.content.Context;
import android.content.Intent;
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

import com.androidquery.AQuery;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * This is the News Adapter which is used to show News in RecycleViews
 * The Data Source of News is list of NewsItem<br/>
 **/

public class NewsAdapter
        extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    /**
     * The caller's list is held as given, so changes to it show only after the usual RecyclerView
     * notify calls.
     */
    private final List<NewsItem> mValues;
    private AppCompatActivity mActivity;
    private AQuery aQuery;
    private boolean twoPane = false;
    int mark_s = 11, mark_e = 13;
    /**
     * One paint, fixed at size 60 in the constructor, is shared by every title row.
     */
    TextPaint tp = new TextPaint();

    public NewsAdapter(AppCompatActivity activity, List<NewsItem> items) {
        mValues = items;
        mActivity = activity;
        aQuery = new AQuery(mActivity);
        tp.setAntiAlias(true);
        tp.setTextSize(60);
    }

    public boolean isTwoPane() {
        return this.twoPane;
    }

    public void setTwoPane(boolean twoPane) {

        this.twoPane = twoPane;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newlist_list_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item is stored on the holder so the click listener opens the item bound at click
        // time, not a captured position.
        holder.mItem = mValues.get(position);

        holder.textDate.setText(mValues.get(position).getPrearrangedTime());
        String titleNoRuby = Util.getFuriganaTex(mValues.get(position).getTitleWithRuby());

        holder.textTitle.text_set(tp, titleNoRuby, mark_s, mark_e);
        // The placeholder shows while loading. A width of 100 with a height of 0 keeps the image's
        // aspect ratio.
        Picasso.get().load(mValues.get(position).getWebImageUri()).placeholder(R.drawable.icon_no_image)
                .resize(100, 0).into(holder.imageView);
        // A new listener is set on every bind, so a recycled row never opens the item it showed
        // before.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTwoPane()) {
                    Bundle arguments = new Bundle();
                    // The full detail URL is passed here, not the raw id.
                    arguments.putString(NewsDetailFragment.ARG_ITEM_ID,
                            Util.getDetailUrl(holder.mItem.getId()));
                    arguments.putSerializable(NewsDetailFragment.ARG_ITEM, holder.mItem);
                    NewsDetailFragment fragment = new NewsDetailFragment();
                    fragment.setArguments(arguments);
                    // replace keeps only one detail fragment in the container at a time.
                    mActivity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.newlist_detail_container, fragment)
                            .commit();
                } else {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra(NewsDetailFragment.ARG_ITEM_ID, Util.getDetailUrl(holder.mItem.getId()));
                    // NewsDetailActivity reads this item in onCreate to build the page URL.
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
