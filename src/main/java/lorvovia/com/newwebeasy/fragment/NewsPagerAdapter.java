/*
 * Supplies two pages to a ViewPager: position 0 is NewsTopFragment and position 1 is
 * NewsListFragment, both built through newInstance with the activity and two-pane flag, and titled
 * from string resources. A SwipeRefreshLayout stored through setSwipeRefreshLayout is attached to
 * the top fragment only when that page is created, so it has to be set before getItem(0) runs.
 */
package lorvovia.com.newwebeasy.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;

import lorvovia.com.newwebeasy.R;

/**
 * Adapter to manage the pager of Fragment
 */
public class NewsPagerAdapter extends FragmentPagerAdapter
{

    /**
     * Num fragment page
     */
    private int NUM_ITEMS = 2;

    private AppCompatActivity mActivity;

    private boolean           mTwoPane;

    private NewsTopFragment mNewsTopFragment;

    private SwipeRefreshLayout mSwipeRefreshLayout;


    public NewsPagerAdapter(AppCompatActivity fragmentActivity,
                            FragmentManager fragmentManager,
                            boolean twoPane) {
        super(fragmentManager);
        mActivity = fragmentActivity;
        mTwoPane = twoPane;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                // FragmentPagerAdapter calls getItem only when it has no fragment for a position,
                // so this field holds the most recently created top page.
                mNewsTopFragment = NewsTopFragment.newInstance(mActivity, mTwoPane, position, "News Top");
                if (mSwipeRefreshLayout != null) {
                    mNewsTopFragment.setSwipeRefreshLayout(mSwipeRefreshLayout);
                }
                fragment = mNewsTopFragment;
                break;
            case 1:
                fragment = NewsListFragment.newInstance(mActivity, mTwoPane, position, "News List");
                break;
            default:
                fragment = new Fragment();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 get an empty title.
        String title = "";
        switch (position) {
            case 0:
                title = mActivity.getString(R.string.pager_title_news_top);
                break;
            case 1:
                title = mActivity.getString(R.string.pager_title_news_list);
                break;
            default:
                break;
        }
        return title;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
    }
}
