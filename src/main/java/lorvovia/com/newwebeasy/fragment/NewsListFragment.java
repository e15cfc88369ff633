/*
 * Shows news grouped under headings in an expandable list. After the activity is created it
 * fetches the news list with AsyncWeb; completed takes the first object of the JSON array, turns
 * its keys into group headings and its values into child lists, refills both data sources in place
 * and notifies the adapter. A child click opens the item either in the detail container (two-pane)
 * or in NewsDetailActivity. The activity and the two-pane flag are static, set by newInstance and
 * shared by every instance.
 */
package lorvovia.com.newwebeasy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import lorvovia.com.newwebeasy.R;
import lorvovia.com.newwebeasy.activity.NewsDetailActivity;
import lorvovia.com.newwebeasy.adapter.NewsAdapter;
import lorvovia.com.newwebeasy.adapter.NewsMonthyAdapter;
import lorvovia.com.newwebeasy.entry.NewsItem;
import lorvovia.com.newwebeasy.json.JSONBuilder;
import lorvovia.com.newwebeasy.listener.OnDataListener;
import lorvovia.com.newwebeasy.network.AsyncWeb;
import lorvovia.com.newwebeasy.util.Util;
import lorvovia.com.newwebeasy.comon.Constants;

import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewsListFragment extends BaseFragment
    implements OnDataListener, ExpandableListView.OnChildClickListener {

    /**
     * Static: every instance uses the activity and flag from the most recent newInstance call.
     */
    private static AppCompatActivity mActivity;
    private static boolean           mTwoPane;


    /**
     * Group headings in display order; childDataSource maps each heading to its items. Both are
     * created once in the constructor and only refilled, so the adapter built from them sees each
     * update.
     */
    private List<String>                      parentDataSource;
    private HashMap<String, List<NewsItem>>   childDataSource;
    private NewsAdapter                       adapter;
    private ExpandableListView                mExpandableListView;
    private NewsMonthyAdapter                 newsMonthyAdapter;
    private View                              view;
    private int                               page;
    private String                            title;

    public static NewsListFragment newInstance(AppCompatActivity activity,
                                               boolean twoPane,
                                               int page,
                                               String title) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        // These keys are read back in onCreate.
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragment.setArguments(args);

        mActivity = activity;
        mTwoPane = twoPane;

        return fragment;
    }

    public NewsListFragment() {
        parentDataSource = new ArrayList<>();
        childDataSource = new HashMap<>();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the key is absent.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_news_list, container, false);

        mExpandableListView = view.findViewById(R.id.expand_news_list);
        mExpandableListView.setOnChildClickListener(this);
        // Uses the static activity, so newInstance must have run before this view is built.
        newsMonthyAdapter = new NewsMonthyAdapter(mActivity, parentDataSource, childDataSource);
        mExpandableListView.setAdapter(newsMonthyAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The response arrives in completed with TYPE_NEWS_LIST.
        new AsyncWeb(mActivity, this, Constants.TYPE_NEWS_LIST)
                .execute(Constants.URL_NEWS_LIST);
    }



    @Override
    public void onRefresh() {

    }

    @Override
    public void completed(InputStream response, int requestCode) {
        // Responses with any other request code are ignored.
        if (requestCode == Constants.TYPE_NEWS_LIST) {
            // Expects an array of objects that map a heading to its items; LinkedHashMap keeps the
            // JSON key order, so [{"A":[...],"B":[...]}] gives the groups A then B. Only the first
            // element of the array is used.
            Type type = new TypeToken<ArrayList<LinkedHashMap<String, List<NewsItem>>>>(){}.getType();
            List<LinkedHashMap<String, List<NewsItem>>> datas = new JSONBuilder()
                    .buildListObject(response, type);
            if (datas != null && datas.size() > 0) {
                Set<Map.Entry<String, List<NewsItem>>> entries = datas.get(0).entrySet();
                if (entries.size() > 0) {
                    Iterator<Map.Entry<String, List<NewsItem>>> iterator = entries.iterator();
                    List<String> strong = new ArrayList<>();
                    HashMap<String, List<NewsItem>> childs = new HashMap<>();
                    while (iterator.hasNext()) {
                        Map.Entry<String, List<NewsItem>> next = iterator.next();
                        strong.add(next.getKey());
                        childs.put(next.getKey(), next.getValue());
                    }
                    // The new data is built in temporaries first, so an empty or failed parse
                    // leaves the shown list unchanged.
                    parentDataSource.clear();
                    parentDataSource.addAll(strong);
                    childDataSource.clear();
                    childDataSource.putAll(childs);
                    newsMonthyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent,
                                final View v,
                                int groupPosition,
                                int childPosition,
                                long id) {
        NewsItem newsItem = (NewsItem)newsMonthyAdapter.getChild(groupPosition,childPosition);
        // In two-pane mode the detail fragment replaces whatever is in the detail container,
        // receiving the detail URL and the serialized item as arguments.
        if (mTwoPane) {
            Bundle arguments = new Bundle();
            arguments.putString(NewsDetailFragment.ARG_ITEM_ID, Util.getDetailUrl(newsItem.getId()));
            arguments.putSerializable(NewsDetailFragment.ARG_ITEM, newsItem);
            NewsDetailFragment fragment = new NewsDetailFragment();
            fragment.setArguments(arguments);
            mActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.newlist_detail_container, fragment)
                    .commit();
        } else {
            Context context = v.getContext();
            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra(NewsDetailFragment.ARG_ITEM_ID, Util.getDetailUrl(newsItem.getId()));
            intent.putExtra(NewsDetailFragment.ARG_ITEM, newsItem);
            context.startActivity(intent);
        }
        // True marks the click as handled.
        return true;
    }
}
