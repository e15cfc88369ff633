/*
 * Backs the slide menu's expandable list. Groups are title strings, and each group's children are
 * the NewsMenu list stored under that string in the map. Group and child rows both draw their
 * titles through FuriganaView.text_set with one shared TextPaint and the same two marks. Every
 * time a group view is bound, its group is expanded, so all children stay visible. A child is
 * indented when it has a parent slug.
 */
package lorvovia.com.newwebeasy.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import lorvovia.com.newwebeasy.R;
import lorvovia.com.newwebeasy.entry.NewsMenu;
import lorvovia.com.newwebeasy.view.FuriganaView;

import java.util.HashMap;
import java.util.List;

/**
 * This is the Slide menu Adapter
 * Data Source is NewsMenu List, HashMap<parentSlug,List<NewsMenu>>
 **/

public class MenuAdapter extends BaseExpandableListAdapter {
    private Activity mActivity;
    /**
     * Every entry here must be a key in mChildDataSource. A missing key makes getChildrenCount and
     * getChild throw a NullPointerException.
     */
    private List<String> parentDataSource;
    private HashMap<String, List<NewsMenu>> mChildDataSource;

    /**
     * Passed unchanged to every text_set call.
     */
    private int mark_s = 11, mark_e = 13;
    /**
     * One paint is shared by group and child rows. Size and colour are set on every bind (50 gray
     * for groups, 40 black for children) before text_set copies them.
     */
    private TextPaint tp = new TextPaint();


    public MenuAdapter(Activity m, List<String> parentDataSource, HashMap<String, List<NewsMenu>> childlDataSource) {

        this.mActivity = m;
        this.parentDataSource = parentDataSource;
        this.mChildDataSource = childlDataSource;

        // Anti-aliasing is set once. Size and colour change per row.
        tp.setAntiAlias(true);
    }

    @Override
    public int getGroupCount() {
        return parentDataSource.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Children are looked up by the group's string, so two groups with the same title share
        // one child list.
        return this.mChildDataSource.get(this.parentDataSource.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return this.parentDataSource.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return this.mChildDataSource.get(this.parentDataSource.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        // Ids are just positions, matching hasStableIds returning false. Child ids repeat across
        // groups: the first child of each group is 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A new row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.item_menu_parent, parent, false);
        }
        // These are reset on every bind because child binds change the same paint.
        tp.setTextSize(50);
        tp.setColor(Color.GRAY);

        String groupTitle = (String) getGroup(groupPosition);

        FuriganaView parentView = convertView.findViewById(R.id.parent_layout);
        parentView.text_set(tp, groupTitle, mark_s, mark_e);

        ((ExpandableListView) parent).expandGroup(groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The holder is stored as the view's tag, so lookups by id happen only when a row is first
        // inflated.
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.item_menu_child, parent, false);
            holder = new ViewHolder();
            holder.textTitle = convertView.findViewById(R.id.text_title);
            holder.imageView = convertView.findViewById(R.id.image_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Children are drawn smaller and darker than groups: 40 black against 50 gray.
        tp.setTextSize(40);
        tp.setColor(Color.BLACK);
        NewsMenu menu = (NewsMenu) getChild(groupPosition, childPosition);
        String title = menu.getTitle();
        if (menu != null) {
            holder.textTitle.text_set(tp, title, mark_s, mark_e);
            holder.imageView.setImageResource(menu.getIcon());
        }
        // Children that have a parent slug are indented 20 px; the others, recycled rows too, are not.
        String parentSlug = menu.getParentSlug();
        if (parentSlug != null && parentSlug.length() > 0) {
            holder.textTitle.setPadding(20, 0, 0, 0);
            holder.imageView.setPadding(20, 0, 0, 0);
        } else {
            holder.textTitle.setPadding(0, 0, 0, 0);
            holder.imageView.setPadding(0, 0, 0, 0);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

    static class ViewHolder {
        private FuriganaView textTitle;
        private ImageView imageView;

    }
}
