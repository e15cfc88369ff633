package lorvovia.com.newwebeasy.activity;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

import lorvovia.com.newwebeasy.R;
import lorvovia.com.newwebeasy.Site;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewListListActivityTest {
    private ActivityController<NewListListActivity> controller;
    private NewListListActivity activity;

    @Before
    public void setUp() throws Exception {
        Site.start();
        controller = Robolectric.buildActivity(NewListListActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void opensWithToolbarDrawerAndTwoPages() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getTitle(), toolbar.getTitle());
        ViewPager pager = activity.findViewById(R.id.vpPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("トップニュース", pager.getAdapter().getPageTitle(0));
        assertEquals("ニュース一覧", pager.getAdapter().getPageTitle(1));
        assertNotNull(activity.findViewById(R.id.adView));

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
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
}
