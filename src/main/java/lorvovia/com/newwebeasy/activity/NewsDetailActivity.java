/*
 * Shows one news article and lets the reader move through the monthly list without leaving the
 * screen. An off-screen NHKWebView loads the article page, and its NHKWebClient, which has this
 * activity as its listener, hands the parsed detail to onLoadDetailCompleted. That method adds a
 * NewsDetailFragment to the scroll container, or updates it after a list click. It then asks
 * WebUtil for the advanced version, which onLoadAdvancedDetail stores for the advanced menu
 * toggle. The app bar thumbnail comes from Picasso. When the item has a movie URI, a player is
 * bound through PlayerManager, and manageBinding attaches the service's player once the connection
 * callback fires.
 */
package lorvovia.com.newwebeasy.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import lorvovia.com.newwebeasy.R;
import lorvovia.com.newwebeasy.entry.NewsDetail;
import lorvovia.com.newwebeasy.entry.NewsDetailAdvanced;
import lorvovia.com.newwebeasy.entry.NewsItem;
import lorvovia.com.newwebeasy.fragment.NewsDetailFragment;
import lorvovia.com.newwebeasy.listener.OnloadDetailListener;
import lorvovia.com.newwebeasy.util.Util;
import lorvovia.com.newwebeasy.util.WebUtil;
import lorvovia.com.newwebeasy.video.player.PlayerManager;
import lorvovia.com.newwebeasy.view.NHKToolbar;
import lorvovia.com.newwebeasy.view.NHKWebClient;
import lorvovia.com.newwebeasy.view.NHKWebView;
import lorvovia.com.newwebeasy.comon.Constants;

import com.google.android.exoplayer2.ui.PlayerView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;
import java.util.Locale;

public class NewsDetailActivity extends BaseActivity implements OnloadDetailListener, AdapterView.OnItemClickListener {
    private static final String TAG = "MediaPlayerDemo";
    private NewsDetail mNewsDetail;
    private NestedScrollView nestedScrollView;
    private NHKWebView nhkWebView;
    private ProgressBar loProgressBar;
    private NewsItem newsItem;
    private boolean isConnected;
    private List<NewsItem> newsItemListMonthy;
    /**
     * Once true, later detail loads update the existing fragment instead of adding another one.
     */
    private boolean isItemClicked = false;
    /**
     * Starts true and flips on each furigana menu tap.
     */
    private boolean isFurigan = true;
    private boolean isAdvancedMode = false;

    private AppBarLayout appBarLayout;
    /**
     * Kept so onLoadDetailCompleted can tell a first start from a recreation, where the system
     * restores the fragment itself.
     */
    private Bundle mSavedInstanceState;
    private NHKToolbar toolbar;

    private PlayerView mPlayerView;
    private PlayerManager mPlayerManager;
    private String mVideoUrl;

    private NewsDetailFragment newsDetailFragment;
    private MenuItem mFuriganaItem;
    private MenuItem mAdvancedItem;
    private NewsDetailAdvanced mNewsDetailAdvanced;
    /** Picasso holds its targets weakly: this one lives until the thumbnail arrives. */
    private Target mThumTarget;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlist_detail);

        // Remote debugging of web contents is turned on only in debuggable builds, and only from
        // API 19, the first level that has this WebView method.
        if (Build.VERSION.SDK_INT >= 19 && (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Show the Up button in the action bar.
        toolbar = findViewById(R.id.detail_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        appBarLayout = findViewById(R.id.app_bar);
        mSavedInstanceState = savedInstanceState;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation icon simply finishes this activity. The home menu item in
        // onOptionsItemSelected navigates up instead.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loProgressBar = toolbar.findViewById(R.id.toolbar_progress_bar);


        // This web view is not added to the layout here. It only fetches the page so the client
        // can report the parsed detail.
        nhkWebView = new NHKWebView(this);
        final NHKWebClient nhkWebClient = new NHKWebClient(Constants.DETAIL_SCREEN, this);
        nhkWebClient.setOnloadDetailListener(this);
        nhkWebView.setWebViewClient(nhkWebClient);

        // NewsAdapter puts the item under ARG_ITEM. Without that extra, newsItem is null and the
        // next line fails.
        newsItem = (NewsItem) getIntent().getSerializableExtra(NewsDetailFragment.ARG_ITEM);
        nhkWebView.loadUrl(Util.getDetailUrl(newsItem.getId()));

        loadThum(newsItem.getWebImageUri());

        nestedScrollView = findViewById(R.id.newlist_detail_container);
        mPlayerView = findViewById(R.id.video_view);

        mPlayerManager = PlayerManager.with(this);
        // Runs when the player service connects, so the player is attached only after bind() has
        // completed.
        mPlayerManager.setServiceConnection(new PlayerManager.OnPlayerListener() {
            @Override
            public void onConnectedService() {
                manageBinding();
            }
        });
        initPlayer();
    }

    private void initPlayer() {
        // For example, a non-empty movie URI is formatted into Constants.URL_VIDEO. Locale.ENGLISH
        // keeps any formatted numbers in ASCII digits whatever the device locale is. A null or
        // empty URI hides the player view.
        mVideoUrl = newsItem.getWebMovieUri();
        if (mVideoUrl != null && mVideoUrl.length() > 0) {
            mPlayerView.setVisibility(View.VISIBLE);
            mVideoUrl = String.format(Locale.ENGLISH, Constants.URL_VIDEO,
                    newsItem.getWebMovieUri());

            // Binds only while no service instance exists. The connect callback then runs
            // manageBinding.
            if (PlayerManager.getService() == null)
                mPlayerManager.bind();

            // Touching does not hide the controls. They hide after 3000 ms without input, and they
            // are shown at once on load.
            mPlayerView.setControllerHideOnTouch(false);
            mPlayerView.setControllerShowTimeoutMs(3000);
            mPlayerView.showController();
        } else {
            mPlayerView.setVisibility(View.GONE);
        }
    }

    private void manageBinding() {
        // Before the service is bound this does nothing. mVideoUrl must already have been set by
        // initPlayer.
        if (mPlayerManager.isServiceBound()) {
            mPlayerManager.init(mVideoUrl);
            mPlayerView.setPlayer(PlayerManager.getService().exoPlayer);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        // The items are kept so the toggles below and onLoadAdvancedDetail can change their icon
        // and enabled state later.
        mFuriganaItem = menu.findItem(R.id.action_show_furigana);
        mAdvancedItem = menu.findItem(R.id.action_adveanced);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up always goes to the news list activity, whatever started this one.
            NavUtils.navigateUpTo(this, new Intent(this, NewListListActivity.class));
            return true;
        } else if (id == R.id.action_share) {
            // The subject is the title with ruby stripped. The body is the plain article text,
            // once onLoadDetailCompleted has set mNewsDetail, followed by the page URL.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/html");
            // If the share item is picked before the detail has loaded, only the URL follows the
            // empty content.
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, Util.getTextFromHTML(newsItem.getTitleWithRuby()));
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    Html.fromHtml((mNewsDetail != null ? Util.getTextFromHTML(mNewsDetail.getContent()) : "") +
                            Util.getDetailUrl(newsItem.getId())));
            startActivity(Intent.createChooser(sendIntent, "Share..."));
            return true;
        } else if (id == R.id.action_show_furigana) {
            // The icon shows the action the next tap will do. Furigana starts shown, so the first
            // tap hides it in the fragment and sets icon_furigana_on.
            isFurigan = !isFurigan;
            if (newsDetailFragment != null)
                newsDetailFragment.furigana(isFurigan);
            if (isFurigan)
                mFuriganaItem.setIcon(R.drawable.icon_furigana_off);
            else
                mFuriganaItem.setIcon(R.drawable.icon_furigana_on);
        } else if (id == R.id.action_adveanced) {
            // In advanced mode the fragment shows mNewsDetailAdvanced and the furigana item is
            // disabled. Switching back restores the easy detail and enables it again.
            isAdvancedMode = !isAdvancedMode;
            if (isAdvancedMode) {
                newsDetailFragment.updateDataAdvanced(mNewsDetailAdvanced);
                Toast.makeText(this, R.string.message_normal_news, Toast.LENGTH_LONG).show();
                if (isAdvancedMode) {
                    mFuriganaItem.setEnabled(false);
                }
            } else {
                newsDetailFragment.updateData(newsItem, mNewsDetail);
                Toast.makeText(this, R.string.message_easy_news, Toast.LENGTH_LONG).show();
                mFuriganaItem.setEnabled(true);
            }
        }
        // After any item is handled, the fragment is given the web view again.
        if (newsDetailFragment != null)
            newsDetailFragment.setNhkWebView(nhkWebView);
        return super.onOptionsItemSelected(item);
    }

    private void loadThum(String webImage) {
        // With no image URI, the current app bar background is left as it is.
        if (webImage == null)
            return;
        mThumTarget = new Target() {

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                // The loaded bitmap becomes both the app bar background and the player's default
                // artwork. A failed load shows the no-image drawable instead.
                appBarLayout.setBackground(drawable);
                if (mPlayerView != null)
                    mPlayerView.setDefaultArtwork(drawable);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                appBarLayout.setBackgroundResource(R.drawable.icon_no_image_green);
            }
        };
        Picasso.get().load(Uri.parse(webImage)).into(mThumTarget);
    }

    @Override
    public void onLoadDetailCompleted(NewsDetail newsDetail, List<NewsItem> newsItemListMonthy) {
        // With saved state the restored fragment is kept and nothing is rebuilt; only the detail
        // is kept for sharing. The progress bar is still hidden and the ads count still increases.
        this.mNewsDetail = newsDetail;
        // A non-empty thumbnail in the detail replaces the one loaded from the list item.
        if (mSavedInstanceState == null && newsDetail != null) {
            if (newsDetail.getUrlThum() != null && newsDetail.getUrlThum().length() > 0)
                loadThum(newsDetail.getUrlThum());

            if (isItemClicked) {
                if (newsDetailFragment != null)
                    newsDetailFragment.updateData(newsItem, newsDetail);
            } else {
                // The fragment's ARG_ITEM_ID is the detail URL that NewsAdapter put in the intent.
                Bundle arguments = new Bundle();
                arguments.putString(NewsDetailFragment.ARG_ITEM_ID,
                        getIntent().getStringExtra(NewsDetailFragment.ARG_ITEM_ID));
                newsDetailFragment = new NewsDetailFragment();
                newsDetailFragment.setNewsItem(newsItem);
                newsDetailFragment.setNewsDetail(newsDetail);
                newsDetailFragment.setNewsItems(newsItemListMonthy);
                // Kept so onItemClick can map a clicked position back to an item.
                this.newsItemListMonthy = newsItemListMonthy;
                newsDetailFragment.setArguments(arguments);

                getSupportFragmentManager().beginTransaction()
                        .add(R.id.newlist_detail_container, newsDetailFragment).commit();
            }
            // mNewsDetail was just set to the non-null newsDetail, so reading its ordinary-news
            // URL is sound here.
            WebUtil.getNewsDetailAdvanced(mNewsDetail.getUrlOrdinaryNews(), this);
        }
        loProgressBar.setVisibility(ProgressBar.GONE);
        incrementAdsCount();
    }

    @Override
    public void onLoadAdvancedDetail(NewsDetailAdvanced newsDetailAdvanced) {
        // If the menu has not been created yet, the advanced result is not stored.
        if (mAdvancedItem != null) {
            mAdvancedItem.setEnabled(true);
            mNewsDetailAdvanced = newsDetailAdvanced;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes newsItemListMonthy, so that list must be the one the
        // clicked adapter shows.
        nestedScrollView.scrollTo(0, 0);
        if (newsItemListMonthy != null && newsItemListMonthy.size() > 0) {
            isItemClicked = true;
            loProgressBar.setVisibility(ProgressBar.VISIBLE);
            newsItem = newsItemListMonthy.get(position);
            loadThum(newsItem.getWebImageUri());
            String webUrl = Util.getDetailUrl(newsItem.getId());
            nhkWebView.loadUrl(webUrl);
            // Playback stops before initPlayer recomputes mVideoUrl. manageBinding then starts the
            // new video on a service that is already bound.
            if (mPlayerManager != null)
                mPlayerManager.stop();
            initPlayer();
            manageBinding();

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Forces the app bar to lay out again on every touch. Returning false leaves the event
        // unconsumed.
        appBarLayout.requestLayout();
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unbinds the player service so this activity's connection is released, and frees the
        // off-screen web view.
        if (mPlayerManager != null)
            mPlayerManager.unbind();
        nhkWebView.destroy();
        super.onDestroy();
    }


}
