/*
 * Starts the launcher activity under Robolectric against the local site and waits until its three
 * lists have content. It then prints the toolbar title, the rows of the top news page, the news
 * grouped by date and the drawer menu, in that order. Group headers print as their text when they
 * are TextViews, and otherwise as the text they draw.
 */
package lorvovia.com.newwebeasy;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import lorvovia.com.newwebeasy.activity.NewListListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static lorvovia.com.newwebeasy.Site.drawn;

/**
 * The app's start under Robolectric, its host here (see README): opens the launcher activity
 * against the site stand-in and prints what its screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The proxy and the image provider have to be in place before the activity starts its
        // requests.
        Site.start();
        NewListListActivity activity = Robolectric.buildActivity(NewListListActivity.class).setup().get();
        RecyclerView top = activity.findViewById(R.id.newlist_list);
        ExpandableListView byDate = activity.findViewById(R.id.expand_news_list);
        ExpandableListView menu = activity.findViewById(R.id.expand_menu);
        // The lists fill in from network replies on the main looper, so waitFor runs the looper
        // until the top list has an adapter and both grouped lists have at least one group.
        Site.waitFor(() -> top.getAdapter() != null && byDate.getExpandableListAdapter().getGroupCount() > 0
                && menu.getExpandableListAdapter().getGroupCount() > 0);

        System.out.println("== " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        System.out.println("-- " + activity.getString(R.string.pager_title_news_top));
        // Only the rows that the RecyclerView has laid out as children are printed.
        for (int i = 0; i < top.getChildCount(); i++) {
            print(top.getChildAt(i));
        }
        System.out.println("-- " + activity.getString(R.string.pager_title_news_list));
        print(byDate);
        System.out.println("-- drawer");
        print(menu);
    }

    private static void print(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Passing no view to reuse makes the adapter build a fresh header each time.
            View header = adapter.getGroupView(g, true, null, list);
            System.out.println("[" + (header instanceof TextView ? ((TextView) header).getText() : drawn(header)) + "]");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                print(adapter.getChildView(g, c, false, null, list));
            }
        }
    }

    private static void print(View row) {
        TextView date = row.findViewById(R.id.text_date);
        // A row with no date view prints its drawn title alone.
        System.out.println("  " + drawn(row.findViewById(R.id.text_title)) + (date != null ? "  " + date.getText() : ""));
    }
}
