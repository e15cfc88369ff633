/*
 * Supplies an ExpandableListView with news grouped under date strings. The group list fixes the
 * group order, and each group string is the key for that group's list of NewsItem. Group rows show
 * the date reformatted with the year-month-day pattern and expand themselves when drawn. Child
 * rows show the item's time, a furigana title drawn with one shared TextPaint, and a thumbnail
 * loaded by Picasso. Child views are recycled through a ViewHolder stored in the view's tag.
 */
package lorvovia.com.newwebeasy.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import lorvovia.com.newwebeasy.R;
import lorvovia.com.newwebeasy.comon.Constants;
import lorvovia.com.newwebeasy.entry.NewsItem;
import lorvovia.com.newwebeasy.util.Util;
import lorvovia.com.newwebeasy.view.FuriganaView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class NewsMonthyAdapter extends BaseExpandableListAdapter {
    private Activity mActivity;
    private List<String> parentDataSource;
    /**
     * Every string in parentDataSource must be a key here, because getChildrenCount and getChild
     * use the lookup result directly; a missing key throws NullPointerException.
     */
    private HashMap<String, List<NewsItem>> childDataSource;

    /**
     * Passed unchanged to FuriganaView.text_set with every child title.
     */
    private int mark_s = 11, mark_e = 13;
    /**
     * Shared by all child rows, so the anti-alias and size-60 settings from the constructor apply
     * to every title.
     */
    private TextPaint tp = new TextPaint();

    public NewsMonthyAdapter(Activity activity, List<String> listGroup,
                             HashMap<String, List<NewsItem>> listData) {
        this.mActivity = activity;
        this.parentDataSource = listGroup;
        this.childDataSource = listData;
        tp.setAntiAlias(true);
        tp.setTextSize(60f);
    }

    @Override
    public int getGroupCount() {
        return parentDataSource.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childDataSource.get(parentDataSource.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentDataSource.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childDataSource.get(parentDataSource.get(groupPosition)).get(
                childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions, so they shift when the lists change; hasStableIds returns false
        // to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only unique within one group: the first child of every group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_news_parent, parent, false);
        }
        // Groups are the date strings from parentDataSource, so the cast always holds.
        String groupDate = (String) getGroup(groupPosition);
        TextView grText = convertView.findViewById(R.id.parent_layout);
        grText.setText(Util.getCurrentDate(groupDate, Constants.F_MONTH_DAY));
        // Groups are always shown expanded
        ((ExpandableListView) parent).expandGroup(groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Inflating and the findViewById lookups happen only for a new row; recycled rows reuse
        // the holder saved by setTag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.newlist_list_content, parent, false);

            holder = new ViewHolder();
            holder.textTitle = convertView.findViewById(R.id.text_title);
            holder.textDate = convertView.findViewById(R.id.text_date);
            holder.imageView = convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewsItem item = (NewsItem) getChild(groupPosition, childPosition);

        holder.textDate.setText(item.getPrearrangedTime());
        // The ruby title is converted by Util.getFuriganaTex before FuriganaView lays it out with
        // the shared paint.
        holder.textTitle.text_set(tp, Util.getFuriganaTex(item.getTitleWithRuby()), mark_s, mark_e);

        String uri = item.getWebImageUri();
        // A null or empty URI takes the else branch, so Picasso is never asked to load an empty
        // path.
        if (uri != null && !uri.isEmpty()) {
            // resize(100, 0) scales to 100 pixels wide; a 0 height tells Picasso to keep the
            // aspect ratio.
            Picasso.get().load(uri)
                    .placeholder(R.drawable.icon_no_image)
                    .resize(100, 0)
                    .into(holder.imageView);
        } else {
            Picasso.get().cancelRequest(holder.imageView); // an earlier item's load must not land here
            // Set directly so a recycled row never keeps the previous item's picture.
            holder.imageView.setImageResource(R.drawable.icon_no_image);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the three child views so each bind skips the findViewById lookups.
     */
    static class ViewHolder {
        private FuriganaView textTitle;
        private TextView textDate;
        private ImageView imageView;
    }
}
