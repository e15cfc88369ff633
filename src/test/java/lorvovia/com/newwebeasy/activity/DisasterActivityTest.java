/*
 * Opens the disaster page with a title in reading form and a link relative to the site, then lets
 * the off-screen page deliver the article. It checks the drawn title, the body with its dictionary
 * links, the dictionary dialog, and the toast shown for an unknown word.
 */
package lorvovia.com.newwebeasy.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import lorvovia.com.newwebeasy.R;
import lorvovia.com.newwebeasy.Site;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static lorvovia.com.newwebeasy.Site.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DisasterActivityTest {

    @Test
    public void disasterPageShowsTitleBodyAndItsDictionary() throws Exception {
        Site.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisasterActivity.class)
                .putExtra(DisasterActivity.TITLE, "{地震;じしん}のとき")
                .putExtra(DisasterActivity.LINK, "article/disaster_earthquake_01.html");
        DisasterActivity activity = Robolectric.buildActivity(DisasterActivity.class, intent).setup().get();
        WebView page = Site.field(activity, "nhkWebView");
        // The relative link is loaded against the site's easy-news base.
        assertEquals("http://www3.nhk.or.jp/news/easy/article/disaster_earthquake_01.html", shadowOf(page).getLastLoadedUrl());
        // Without this step the client never receives the page, and nothing checked below is
        // filled in.
        Site.navigate(page);

        // The drawn text joins each kanji run to its reading, so "{地震;じしん}" shows as "地震じしん".
        assertTrue(drawn(activity.findViewById(R.id.title_disaster)).contains("地震じしんのとき"));
        WebView body = activity.findViewById(R.id.webView_disaster);
        // Word links in the body arrive rewritten to the dict scheme that the view's client
        // handles.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<a href=\"dict://id-0001\""));
        // The progress bar is hidden once the body is in.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar_disaster).getVisibility());

        Site.waitFor(() -> {
            Site.script(body, "dict://id-0001"); // until article/{id}.out.dic has arrived
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("地震", ((TextView) dialog.findViewById(R.id.text_hyouki)).getText().toString());
        // Reset so that the toast read next can only come from the unknown id below.
        ShadowToast.reset();
        Site.script(body, "dict://id-9999");
        // An id that the dictionary lacks shows this toast instead of a dialog.
        assertEquals("Can't show dictionary", ShadowToast.getTextOfLatestToast());
    }
}
