/*
 * Tests of the article screen, each opened the way a user reaches it. The test taps a row of the
 * top news list and builds the detail activity from the intent the tap started. It then lets the
 * off-screen web view deliver the article page and waits for the fragment and its related list.
 * setUp binds PlayerService first, so tests can read what its player holds. Up navigation goes
 * through ShadowUpActivity, which the @Config annotation registers.
 */
package lorvovia.com.newwebeasy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import lorvovia.com.newwebeasy.R;
import lorvovia.com.newwebeasy.Site;
import lorvovia.com.newwebeasy.entry.NewsItem;
import lorvovia.com.newwebeasy.fragment.NewsDetailFragment;
import lorvovia.com.newwebeasy.video.player.PlayerService;

import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static lorvovia.com.newwebeasy.Site.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NewsDetailActivityTest.ShadowUpActivity.class)
public class NewsDetailActivityTest {
    private ActivityController<NewsDetailActivity> screen;
    private NewsDetailActivity activity;
    private Menu menu;
    private PlayerService player;

    @Before
    public void setUp() throws Exception {
        Site.start();
        // Binding first means the activity's bindService receives this service's binder, so the
        // tests and the screen share one player.
        player = Site.bindPlayerService();
    }

    @After
    public void leave() {
        // screen is null when a test never opened it or took it down itself, as upReturnsToTheList
        // does.
        if (screen != null) {
            screen.pause().stop().destroy(); // the screen is left; the next test opens it again
        }
    }

    /** Taps row `index` of the top news list and opens the screen that it starts, as loaded by the site. */
    private NewsDetailFragment open(int index) throws Exception {
        NewListListActivity list = Robolectric.buildActivity(NewListListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.newlist_list);
        // The list fills from the network, and a row has to be laid out before it can be tapped.
        Site.waitFor(() -> rows.getChildCount() > index);
        rows.getChildAt(index).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The detail screen is built from the intent the tap started, which carries the item and
        // its page link.
        screen = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        activity = screen.get();
        menu = ((Toolbar) activity.findViewById(R.id.detail_toolbar)).getMenu();
        // Only after this navigation does the screen's client receive the article and build the
        // fragment.
        Site.navigate(Site.field(activity, "nhkWebView"));
        NewsDetailFragment fragment = fragment();
        // The fragment and its view appear later, so this waits for both and for three related
        // rows.
        Site.waitFor(() -> fragment.getView() != null
                && ((ListView) fragment.getView().findViewById(R.id.list_news_monthy)).getAdapter().getCount() == 3);
        return fragment;
    }

    private NewsDetailFragment fragment() throws InterruptedException {
        // The fragment is added on the main looper, not during setup.
        Site.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.newlist_detail_container) != null);
        return (NewsDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.newlist_detail_container);
    }

    private static String body(View root) {
        // Reads the HTML that the fragment last handed to its body WebView.
        return shadowOf((WebView) root.findViewById(R.id.web_detail)).getLastLoadDataWithBaseURL().data;
    }

    private void select(int id) {
        // Runs the menu item with that id as if the user had chosen it.
        menu.performIdentifierAction(id, 0);
    }

    @Test
    public void articleShowsTitleDateBodyLegendAndRelatedList() throws Exception {
        View root = open(0).getView();
        Intent intent = activity.getIntent();
        assertEquals("k10011000000100", ((NewsItem) intent.getSerializableExtra("item")).getId());
        // The "item_id" extra holds the full page link built from the item's id.
        assertEquals("http://www3.nhk.or.jp/news/easy/k10011000000100/k10011000000100.html", intent.getStringExtra("item_id"));
        String title = drawn(root.findViewById(R.id.text_title));
        // The title is drawn with its readings, so each kanji run and its reading appear joined.
        assertTrue(title, title.contains("東京とうきょうで大雨おおあめがふりました"));
        assertEquals("2018年05月06日 16時04分", ((TextView) root.findViewById(R.id.text_date)).getText().toString());
        String body = body(root);
        // The body carries the dictionary links, the colorL class and the CSS rule that styles
        // that class.
        assertTrue(body, body.contains("href=\"dict://id-0001\"") && body.contains("class=\"colorL\"") && body.contains(".colorL {"));
        assertTrue(drawn(root.findViewById(R.id.text_explent_people)).contains("ひと"));
        assertTrue(drawn(root.findViewById(R.id.text_dict)).contains("じしょ"));
        // The toolbar's progress bar is hidden once the page is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_progress_bar).getVisibility());
        View appBar = activity.findViewById(R.id.app_bar);
        Site.waitFor(() -> appBar.getBackground() instanceof BitmapDrawable // the item's 32 px image
                && ((BitmapDrawable) appBar.getBackground()).getBitmap().getWidth() == 32);
        // Row 1 of the related list, built with no view to reuse.
        View related = ((ListView) root.findViewById(R.id.list_news_monthy)).getAdapter().getView(1, null, null);
        assertTrue(drawn(related.findViewById(R.id.text_title_monthy)).contains("えき"));
    }

    @Test
    public void dictionaryLinkOpensDefinitionsOrToast() throws Exception {
        NewsDetailFragment fragment = open(0);
        WebView web = fragment.getView().findViewById(R.id.web_detail);
        // The dictionary arrives after the page, so the link is sent again on each turn until a
        // dialog shows.
        Site.waitFor(() -> {
            Site.script(web, "dict://id-0001"); // until the dictionary has arrived
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("大雨", ((TextView) dialog.findViewById(R.id.text_hyouki)).getText().toString());
        // Each sense of the word appears as one item of an ordered list.
        String definitions = shadowOf((WebView) dialog.findViewById(R.id.web_def)).getLastLoadDataWithBaseURL().data;
        assertTrue(definitions, definitions.contains("<ol><li>たくさん降る雨。</li><li>長い時間降りつづく強い雨。</li></ol>"));

        ShadowToast.reset();
        Site.script(web, "dict://id-9999");
        assertEquals("Can't show dictionary", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void furiganaHidesAndShowsReadings() throws Exception {
        View root = open(0).getView();
        WebView web = root.findViewById(R.id.web_detail);
        MenuItem furigana = menu.findItem(R.id.action_show_furigana);
        // The first pass hides the readings and the second shows them again; the icon is the on
        // image while readings are hidden and the off image while they are shown.
        for (String style : new String[]{"display: none;", "display: block;"}) {
            select(R.id.action_show_furigana);
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:")); // asks the page for its source
            // Plays the page's reply: the body HTML, URL-encoded after the source scheme, goes
            // back to the view's client, which reloads it with the reading style changed.
            Site.script(web, "source://" + URLEncoder.encode(body(root), "UTF-8"));
            assertTrue(body(root).contains("<rt style=\"" + style + "\">おおあめ</rt>"));
            assertEquals(style.contains("none") ? R.drawable.icon_furigana_on : R.drawable.icon_furigana_off,
                    shadowOf(furigana.getIcon()).getCreatedFromResId());
        }
    }

    @Test
    public void ordinaryVersionTogglesWithToasts() throws Exception {
        View root = open(0).getView();
        // The ordinary-language version can be chosen from the start.
        assertTrue(menu.findItem(R.id.action_adveanced).isEnabled());
        // The first choice loads the ordinary version with its title, its plain body and a toast,
        // and readings can no longer be toggled.
        select(R.id.action_adveanced);
        assertTrue(drawn(root.findViewById(R.id.text_title)).contains("（ふつうのニュース）"));
        assertTrue(body(root).contains("に関するニュースの本文です。</p><p>詳しい続報です。"));
        assertEquals("ふつうの日本語のニュース", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.findItem(R.id.action_show_furigana).isEnabled());

        // The second choice restores the easy version with its readings, its dictionary links and
        // its own toast.
        select(R.id.action_adveanced);
        assertTrue(drawn(root.findViewById(R.id.text_title)).contains("大雨おおあめ"));
        assertTrue(body(root).contains("dict://id-0001"));
        assertEquals("やさしい日本語のニュース", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.findItem(R.id.action_show_furigana).isEnabled());
    }

    @Test
    public void shareSendsPlainTitleAndTextWithLink() throws Exception {
        open(0);
        String link = "http://www3.nhk.or.jp/news/easy/k10011000000100/k10011000000100.html";
        Intent send = share();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The subject is the title with each reading in parentheses after its kanji.
        assertEquals("東京(とうきょう)で大雨(おおあめ)がふりました", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The text carries the body in the same form and ends with the page link.
        assertTrue(text, text.contains("大雨(おおあめ)、川(かわ)") && text.endsWith(link));

        screen.recreate(); // turned: until the page is in again, the link alone
        activity = screen.get();
        menu = ((Toolbar) activity.findViewById(R.id.detail_toolbar)).getMenu();
        // After recreation, and before the page is delivered again, the shared text is only the
        // link.
        assertEquals(link, share().getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        Site.navigate(Site.field(activity, "nhkWebView"));
        // Once the page is in again, the body text is back.
        assertTrue(share().getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("大雨(おおあめ)、川(かわ)"));
    }

    private Intent share() {
        select(R.id.action_share);
        // Share starts a chooser, and the send intent is the one the chooser wraps.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void relatedRowReloadsTheSameScreen() throws Exception {
        // The ad log count before opening, so that only the requests made in this test are
        // counted.
        int adRequests = ShadowLog.getLogsForTag(">>>NewsAds").size();
        NewsDetailFragment fragment = open(0);
        ListView related = fragment.getView().findViewById(R.id.list_news_monthy);
        // Tapping the related row at position 1 opens its item in this same screen.
        related.performItemClick(related.getAdapter().getView(1, null, related), 1, 0);
        WebView page = Site.field(activity, "nhkWebView");
        // The off-screen view is sent to the related item's page.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/k10011000000200/k10011000000200.html"));
        Site.navigate(page);
        // Runs the work that the navigation posted, so the new item is shown.
        shadowOf(Looper.getMainLooper()).idle();
        // The same fragment is reused, and no second one is added.
        assertEquals(fragment, fragment());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(drawn(fragment.getView().findViewById(R.id.text_title)).contains("駅えき"));
        assertEquals("2018年05月06日 11時30分", ((TextView) fragment.getView().findViewById(R.id.text_date)).getText().toString());
        assertEquals(adRequests + 1, ShadowLog.getLogsForTag(">>>NewsAds").size()); // one of two loads

        WebView web = fragment.getView().findViewById(R.id.web_detail);
        Site.waitFor(() -> { // the dictionary and the voice are the new item's
            Site.script(web, "dict://id-0001");
            return ShadowAlertDialog.getLatestAlertDialog() != null && "駅".equals(
                    ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text_hyouki)).getText().toString());
        });
        fragment.getView().findViewById(R.id.audio_player_play_pause).performClick();
        // The voice that now plays belongs to the related item.
        assertEquals("http://nhks-vh.akamaihd.net/i/news/easy/k10011000000200.m4a/master.m3u8", playing());
    }

    private String playing() {
        // The URI of the media item that the service's player currently holds.
        return player.exoPlayer.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void videoPlaysThroughThePlayerServiceAndFollowsRelatedRows() throws Exception {
        NewsDetailFragment fragment = open(0);
        PlayerView video = activity.findViewById(R.id.video_view);
        // The first item has a movie, so the video view is shown and uses the service's own
        // player.
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(player.exoPlayer, video.getPlayer());
        assertEquals("http://nhks-vh.akamaihd.net/i/news/k10011000000100_201805061604_201805061605.mp4/master.m3u8", playing());

        ListView related = fragment.getView().findViewById(R.id.list_news_monthy);
        related.performItemClick(related.getAdapter().getView(1, null, related), 1, 0);
        // The related item has no movie, so the video view is hidden.
        assertEquals(View.GONE, video.getVisibility());
        assertEquals("", playing()); // stopped and set up for the item, which has no movie
    }

    @Test
    public void audioControlPlaysAndPausesTheVoice() throws Exception {
        // Opens the second row's item, whose voice is the m4a stream checked below.
        View root = open(1).getView();
        View play = root.findViewById(R.id.audio_player_play_pause);
        Site.waitFor(() -> {
            play.performClick(); // ignored until the service is connected
            return player.isPlaying();
        });
        assertEquals("http://nhks-vh.akamaihd.net/i/news/easy/k10011000000200.m4a/master.m3u8", playing());
        // A tap for the URL already prepared toggles play-when-ready, and isPlaying reports that
        // flag, so each tap flips the result.
        play.performClick();
        assertFalse(player.isPlaying());
        play.performClick();
        assertTrue(player.isPlaying());
    }

    /** The activity manager's part in navigating up, which Robolectric leaves out. */
    @Implements(Activity.class)
    public static class ShadowUpActivity extends ShadowActivity {
        /**
         * Robolectric injects the activity that this shadow belongs to.
         */
        @RealObject
        private Activity realActivity;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            // Starts the parent with CLEAR_TOP and finishes this screen, returning true as a
            // completed up navigation would.
            realActivity.startActivity(upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            realActivity.finish();
            return true;
        }
    }

    @Test
    public void upReturnsToTheList() throws Exception {
        NewsDetailFragment fragment = open(1);
        // The home item is the toolbar's up arrow.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewListListActivity.class.getName(), up.getComponent().getClassName());
        // Up starts the list screen and finishes this one.
        assertTrue(activity.isFinishing());

        screen.pause().stop().destroy();
        // Cleared so that @After does not take the screen down a second time.
        screen = null;
        // The test passes only if this call, made after the screen was destroyed, throws nothing.
        fragment.resize(300f); // the page's script reports its height after the screen is gone
    }
}
