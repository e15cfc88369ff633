/*
 * Base for fragments that answer pull-to-refresh: a layout handed to setSwipeRefreshLayout is
 * stored and gets this fragment as its refresh listener.
 */
package lorvovia.com.newwebeasy.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;

public abstract class BaseFragment extends Fragment
    implements SwipeRefreshLayout.OnRefreshListener
{
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setOnRefreshListener(this);
    }

}
