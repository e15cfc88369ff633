/*
 * Tests of the list screen, each on a fresh activity built after the site is started. They cover
 * the toolbar, the pager, the drawer with back handling, the top news list with its image and
 * pull-to-refresh, the news grouped by date and the disaster menu. Replies arrive on the main
 * looper, so each check on loaded content first waits for it with Site.waitFor. Two tests also
 * feed cut-off JSON into the screen's completed callbacks to see what happens to a list already
 * shown.
 */
package lorvovia.com.newwebeasy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import lorvovia.com.newwebeasy.R;
import lorvovia.com.newwebeasy.Site;
import lorvovia.com.newwebeasy.entry.NewsItem;
import lorvovia.com.newwebeasy.fragment.NewsTopFragment;
import lorvovia.com.newwebeasy.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static lorvovia.com.newwebeasy.Site.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewListListActivityTest {
    private NewListListActivity activity;

    @Before
    public void setUp() throws Exception {
        Site.start();
        activity = Robolectric.buildActivity(NewListListActivity.class).setup().get();
    }

    @Test
    public void opensWithToolbarDrawerAndTwoPages() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar carries the activity's own title.
        assertEquals(activity.getTitle(), toolbar.getTitle());
        ViewPager pager = activity.findViewById(R.id.vpPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("トップニュース", pager.getAdapter().getPageTitle(0));
        assertEquals("ニュース一覧", pager.getAdapter().getPageTitle(1));
        assertNotNull(activity.findViewById(R.id.adView));

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer counts as open at once.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the open drawer; the activity keeps running until the
        // second press.
        activity.onBackPressed();
        for (int i = 0; i < 10; i++) { // the frames that run the closing slide
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void topNewsListsTopListAndRefreshes() throws Exception {
        RecyclerView list = activity.findViewById(R.id.newlist_list);
        // Waits for all three items and for at least one laid-out row, since row 0 is read next.
        Site.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        String title = drawn(row.findViewById(R.id.text_title));
        // The drawn title holds both the kanji and their readings.
        assertTrue(title, title.contains("東京") && title.contains("とうきょう") && title.contains("ふりました"));
        assertEquals("2018年05月06日 16時04分", ((TextView) row.findViewById(R.id.text_date)).getText().toString());
        ImageView image = row.findViewById(R.id.imageView);
        int screenWidth = Util.getScreenSize(activity).x;
        // The image arrives on its own, later than the row, and is scaled to the screen's width
        // before it is shown.
        Site.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == screenWidth);

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        RecyclerView.Adapter before = list.getAdapter();
        long t = SystemClock.uptimeMillis();
        // A drag from y 50 down to 1000 in steps of 100, far past the distance that starts a
        // refresh; every event shares one timestamp.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 1000; y += 100) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
        // Releasing past that distance sets the spinner going before any reload.
        assertTrue(swipe.isRefreshing());
        // The spinner's animation, which Robolectric does not draw, ends by calling the listener.
        Site.<SwipeRefreshLayout.OnRefreshListener>field(swipe, "mListener").onRefresh();
        // A reload replaces the adapter with a new object rather than updating the old one.
        Site.waitFor(() -> list.getAdapter() != before);
        // The spinner stops once the new list is in.
        assertFalse(swipe.isRefreshing());
        assertEquals(3, list.getAdapter().getItemCount());
        // The list still has at least one item decoration after the reload.
        assertTrue(list.getItemDecorationCount() > 0);

        RecyclerView.Adapter shown = list.getAdapter();
        NewsTopFragment top = (NewsTopFragment) activity.getSupportFragmentManager().getFragments().get(0);
        top.completed(stream("[{\"news_id\":"), 3); // a cut-off reply keeps the list
        // The same adapter object is still shown, so the failed parse changed nothing.
        assertEquals(shown, list.getAdapter());
    }

    private static InputStream stream(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void newsByDateGroupsUnderDateHeaders() throws Exception {
        ExpandableListView list = activity.findViewById(R.id.expand_news_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The items fall into two groups by date, newest first, and each header gives the date and
        // the weekday.
        Site.waitFor(() -> adapter.getGroupCount() == 2);
        TextView header = (TextView) adapter.getGroupView(0, true, null, list);
        assertEquals("2018-05-06(日)", header.getText().toString());
        assertEquals("2018-05-05(土)", ((TextView) adapter.getGroupView(1, true, null, list)).getText().toString());
        // Two items fall on the 6th and one on the 5th.
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));
        View row = adapter.getChildView(1, 0, true, null, list);
        assertTrue(drawn(row.findViewById(R.id.text_title)).contains("まつ"));
        assertEquals("2018年05月05日 09時15分", ((TextView) row.findViewById(R.id.text_date)).getText().toString());

        list.performItemClick(row, 4, 0); // flat position: header, two rows, header, this row
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        // The tapped row's NewsItem travels to the detail screen as the serializable "item" extra.
        assertEquals("k10011000000300", ((NewsItem) started.getSerializableExtra("item")).getId());
    }

    @Test
    public void disasterMenuListsEntriesAndOpensOne() throws Exception {
        ExpandableListView menu = activity.findViewById(R.id.expand_menu);
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        // The menu has one group holding two entries.
        Site.waitFor(() -> adapter.getGroupCount() == 1 && adapter.getChildrenCount(0) == 2);
        assertTrue(drawn(adapter.getGroupView(0, true, null, menu)).contains("さいがい"));
        View child = adapter.getChildView(0, 1, true, null, menu);
        assertTrue(drawn(child.findViewById(R.id.text_title)).contains("つなみ"));
        // The icon is checked by the resource it was created from.
        assertEquals(R.drawable.icon_disaster_earthquake_sp,
                shadowOf(((ImageView) child.findViewById(R.id.image_icon)).getDrawable()).getCreatedFromResId());

        menu.performItemClick(child, 2, 0); // flat position: header, first entry, second entry
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisasterActivity.class.getName(), started.getComponent().getClassName());
        // The title extra stays in its "{kanji;reading}" form and the link stays relative; the
        // disaster screen resolves both.
        assertEquals("{津波;つなみ}のとき", started.getStringExtra(DisasterActivity.TITLE));
        assertEquals("article/disaster_tsunami_01.html", started.getStringExtra(DisasterActivity.LINK));
    }

    @Test
    public void disasterMenuRowsKeepTheirOwnLookWhenRecycled() throws Exception {
        ExpandableListView menu = activity.findViewById(R.id.expand_menu);
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        Site.waitFor(() -> adapter.getGroupCount() == 1 && adapter.getChildrenCount(0) == 2);
        // Ten entries with titles "0" to "9": the first names a parent and so is a sub-entry, and
        // the other nine name none.
        StringBuilder json = new StringBuilder("[{\"parent_slug\":\"earthquake\",\"title_with_ruby\":\"0\"}");
        for (int i = 1; i < 10; i++) { // more kinds than there are icons
            json.append(",{\"parent_slug\":\"\",\"title_with_ruby\":\"").append(i).append("\"}");
        }
        // The list is replaced rather than added to, so the group now holds exactly these ten.
        activity.completed(stream(json + "]"), 3);
        assertEquals(10, adapter.getChildrenCount(0));

        View group = adapter.getGroupView(0, true, null, menu);
        View child = adapter.getChildView(0, 0, false, null, menu);
        // A sub-entry's title is indented by 20 px.
        assertEquals(20, child.findViewById(R.id.text_title).getPaddingLeft()); // a sub-entry
        // Reusing the sub-entry's view for a top-level entry has to set the indent back to 0
        // rather than keep it.
        assertEquals(0, adapter.getChildView(0, 9, true, child, menu).findViewById(R.id.text_title).getPaddingLeft());
        adapter.getGroupView(0, true, group, menu);
        // The adapter draws groups and children with one shared paint, tp; binding the header
        // leaves tp at the header's 50 px size.
        assertEquals(50f, Site.<Paint>field(adapter, "tp").getTextSize(), 0); // what the title was drawn with
        adapter.getChildView(0, 1, false, child, menu);
        // Binding a child right after that sets the same paint to the child's black.
        assertEquals(Color.BLACK, Site.<Paint>field(adapter, "tp").getColor());

        activity.completed(stream("[{"), 3); // a cut-off reply leaves the group empty
        assertEquals(0, adapter.getChildrenCount(0));
    }
}
