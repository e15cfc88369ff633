/*
 * Shows a list of top news items in a RecyclerView. newInstance stores the page and title in the
 * arguments bundle, and it stores the host activity and the two-pane flag in static fields. Once
 * the activity is created, or the user pulls to refresh, getTopList starts an AsyncWeb download.
 * The stream comes back through completed, is parsed on the UI thread into NewsItem objects, and
 * is wrapped in a fresh NewsTopAdapter. The refresh spinner is stopped after every callback.
 */
package lorvovia.com.newwebeasy.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lorvovia.com.newwebeasy.R;
import lorvovia.com.newwebeasy.adapter.NewsTopAdapter;
import lorvovia.com.newwebeasy.entry.NewsItem;
import lorvovia.com.newwebeasy.json.JSONBuilder;
import lorvovia.com.newwebeasy.listener.OnDataListener;
import lorvovia.com.newwebeasy.network.AsyncWeb;
import lorvovia.com.newwebeasy.view.DividerItemDecoration;
import lorvovia.com.newwebeasy.comon.Constants;

import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewsTopFragment extends BaseFragment implements OnDataListener {

    /**
     * These are static, so every instance shares them and the most recent newInstance call decides
     * their values; completed ignores results when mActivity is null or finishing.
     */
    private static AppCompatActivity mActivity;
    private static boolean mTwoPane;
    private View view;
    private NewsTopAdapter adapter;
    private int page;
    private String title;

    /**
     * Page and title go through the arguments bundle under the keys that onCreate reads back, so
     * the fragment must be created here for those reads to succeed.
     */
    public static NewsTopFragment newInstance(AppCompatActivity activity, boolean twoPane,
                                              int page, String title) {
        NewsTopFragment fragment = new NewsTopFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragment.setArguments(args);
        mActivity = activity;
        mTwoPane = twoPane;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing page entry gives 0; getArguments is assumed non-null, which holds only for
        // instances built by newInstance.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 指定Fragment画面，并设置资源
        view = inflater.inflate(R.layout.fragment_top_news, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each time the host activity is created, a new download is fired, so the list is fetched
        // again rather than kept.
        getTopList();
    }

    private void getTopList(){
        // The work type must match the check in completed, or the result is ignored.
        AsyncWeb async = new AsyncWeb(mActivity, this, Constants.TYPE_TOP_LIST);
        async.execute(Constants.URL_TOP_LIST);
    }

    /**
     * Expects adapter to be assigned already; completed does this just before calling it.
     */
    private void setupRecyclerView(@NonNull RecyclerView recyclerView) {
        adapter.setTwoPane(mTwoPane);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        getTopList();
    }

    @Override
    public void completed(final InputStream is, int workType) {

        // Only the top-list work type is handled, and only while the stored activity is alive;
        // parsing runs inside runOnUiThread because the view and adapter are touched.
        if (workType == Constants.TYPE_TOP_LIST && mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONBuilder jb = new JSONBuilder();
                    Type type = new TypeToken<ArrayList<NewsItem>>() {
                    }.getType();
                    // A reply that fails to parse yields null, and the list already on screen is
                    // left as it was.
                    List<NewsItem> newsList = jb.buildListObject(is, type);
                    if (newsList == null) {
                        return;
                    }
                    RecyclerView recyclerView = view.findViewById(R.id.newlist_list);
                    if (recyclerView.getItemDecorationCount() == 0) // one divider, kept over reloads
                        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, null));
                    // Each successful load builds a new adapter over the new list and replaces the
                    // previous one rather than updating it.
                    adapter = new NewsTopAdapter(mActivity, newsList);
                    setupRecyclerView(recyclerView);
                }
            });
        }
        // This runs outside the posted runnable, so the spinner can stop before the list is
        // rebuilt, and it also stops when the result was ignored.
        if(mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
