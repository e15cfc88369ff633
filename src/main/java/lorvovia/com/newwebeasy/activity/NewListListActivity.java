/*
 * Main screen: a pager of news pages, plus a side drawer holding one expandable group of disaster
 * categories. Two-pane mode is detected from the layout and passed to NewsPagerAdapter. The
 * drawer's data comes from a JSON request made by AsyncWeb. Its reply arrives in completed(),
 * which refills the two collections that MenuAdapter already holds and then notifies the adapter.
 * Tapping a category without children opens DisasterActivity with that category's title and link.
 * A web view created in code also loads the site root with a menu listener attached, but
 * onLoadMenu ignores what it receives.
 */
package lorvovia.com.newwebeasy.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import lorvovia.com.newwebeasy.R;
import lorvovia.com.newwebeasy.adapter.MenuAdapter;
import lorvovia.com.newwebeasy.entry.NewsMenu;
import lorvovia.com.newwebeasy.fragment.NewsPagerAdapter;
import lorvovia.com.newwebeasy.json.JSONBuilder;
import lorvovia.com.newwebeasy.listener.OnDataListener;
import lorvovia.com.newwebeasy.listener.OnLoadMenu;
import lorvovia.com.newwebeasy.network.AsyncWeb;
import lorvovia.com.newwebeasy.util.Util;
import lorvovia.com.newwebeasy.view.NHKWebClient;
import lorvovia.com.newwebeasy.view.NHKWebView;
import lorvovia.com.newwebeasy.comon.Constants;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewListListActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, OnLoadMenu,
        ExpandableListView.OnChildClickListener, OnDataListener {

    // Two Pane
    private boolean mTwoPane;
    private Toolbar toolbar;
    private NHKWebView nhkWebView;
    private ExpandableListView mExpandableListView;
    /**
     * This list and the map below are handed by reference to MenuAdapter, so they are changed in
     * place and never reassigned; otherwise the adapter would keep showing stale objects.
     */
    private List<String> menuParent = new ArrayList<>();
    private HashMap<String, List<NewsMenu>> chiListHashMap = new HashMap<>();
    private SwipeRefreshLayout mWRefreshLayout;
    private ViewPager vpPager;
    private NewsPagerAdapter adapterViewPager;
    private AdView mAdView;
    private MenuAdapter menuAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlist_list);
        // Permits every operation on this thread, so StrictMode does not flag disk or network work
        // on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle());
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The two zeros are the resource ids for the drawer's open and close accessibility
        // strings.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, 0, 0);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // The two-pane check must come before the pager adapter is created, because the adapter
        // receives mTwoPane.
        if (findViewById(R.id.newlist_detail_container) != null) {
            // If the detail container view is present, the
            // activity should be in two-pane mode.
            mTwoPane = true;
        }

        mWRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        vpPager = findViewById(R.id.vpPager);
        adapterViewPager = new NewsPagerAdapter(this, getSupportFragmentManager(), mTwoPane);
        vpPager.setAdapter(adapterViewPager);
        // Gives the pager adapter the swipe-to-refresh layout, for the pages to use.
        adapterViewPager.setSwipeRefreshLayout(mWRefreshLayout);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        nhkWebView = new NHKWebView(this);
        // No screen mode is given here, and the menu callback it reports to is empty.
        NHKWebClient client = new NHKWebClient(this);
        client.setOnLoadMenu(this);
        nhkWebView.setWebViewClient(client);
        nhkWebView.loadUrl(Constants.URL_ROOT);

        mExpandableListView = findViewById(R.id.expand_menu);
        mExpandableListView.setOnChildClickListener(this);
        menuAdapter = new MenuAdapter(this, menuParent, chiListHashMap);
        mExpandableListView.setAdapter(menuAdapter);

        // Load the disaster menu list (JSON)
        AsyncWeb asyncWeb = new AsyncWeb(this, this, 3);
        // The mode value 3 is passed back to completed() as its mode argument, which completed()
        // does not check.
        String url = Constants.URL_DISASTER;
        asyncWeb.execute(url);

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and only leaves the activity when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the options menu empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        nhkWebView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onLoadMenu(List<String> menuParent) {
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // The cast relies on the adapter's children being NewsMenu items, which completed() puts
        // into the map.
        NewsMenu nm = (NewsMenu) menuAdapter.getChild(groupPosition, childPosition);
        // Items that have children open nothing; only leaf items start DisasterActivity.
        if (!nm.isHasChild()) {
            Intent intent = new Intent(this, DisasterActivity.class);
            intent.putExtra(DisasterActivity.TITLE, nm.getTitle());
            intent.putExtra(DisasterActivity.LINK, nm.getLink());
            startActivity(intent);
        }

        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public void completed(InputStream inputStream, int mode) {
        // The group list is reset to a single group, whose name also serves as the map key below.
        menuParent.clear();
        menuParent.add(getString(R.string.menu_group));
        JSONBuilder jsonBuilder = new JSONBuilder();
        // The anonymous TypeToken keeps the generic type ArrayList<NewsMenu> at runtime, so the
        // JSON reply becomes a list of NewsMenu.
        java.lang.reflect.Type collectionType = new TypeToken<ArrayList<NewsMenu>>() {
        }.getType();
        List<NewsMenu> chiList = jsonBuilder.buildListObject(inputStream, collectionType);
        if (chiList == null) // empty or unreadable reply
            chiList = new ArrayList<>();
        // Icons follow the menu's order: the first three entries all get the earthquake icon, and
        // then one icon each.
        int[] menu_icon = {R.drawable.icon_disaster_earthquake_sp,
                R.drawable.icon_disaster_earthquake_sp,
                R.drawable.icon_disaster_earthquake_sp,
                R.drawable.icon_disaster_tsunami_sp,
                R.drawable.icon_disaster_tornado_sp,
                R.drawable.icon_disaster_rain_sp,
                R.drawable.icon_disaster_typhoon_sp,
                R.drawable.icon_disaster_snow_sp,
                R.drawable.icon_disaster_heat_sp};
        TypedArray resMenu = getResources().obtainTypedArray(R.array.array_menu_title);
        for (int i = 0; i < chiList.size(); i++) {
            NewsMenu nm = chiList.get(i);
            // With a reply of 10 entries, indexes 0 to 8 get an icon and the tenth gets none.
            if (i < menu_icon.length) // entries past the known kinds get no icon
                nm.setIcon(menu_icon[i]);
            // Each title is rewritten through Util.getFuriganaTex before it is shown.
            nm.setTitle(Util.getFuriganaTex(nm.getTitle()));
        }
        chiListHashMap.clear();
        // All categories sit under that one group key, replacing any earlier reply.
        chiListHashMap.put(getString(R.string.menu_group), chiList);
        resMenu.recycle();
        // The adapter is notified only after both collections are filled, so the drawer redraws
        // with the new group and children together.
        menuAdapter.notifyDataSetChanged();
    }
}
