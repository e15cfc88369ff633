package lorvovia.com.newwebeasy;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import lorvovia.com.newwebeasy.video.player.PlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.SiteServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests and the start: the site stand-in in stubs/, reached as the HTTP proxy
 * of every client, and Picasso's provider, which Android creates when the app starts.
 */
public class Site {
    private static int port;

    public static void start() throws Exception {
        if (port == 0) {
            port = SiteServer.start(0, Paths.get("stubs/site").toAbsolutePath()).getAddress().getPort();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("lorvovia.com.newwebeasy.com.squareup.picasso").close();
    }

    /** Android's part in binding PlayerService: its binder is what bindService hands over. */
    public static PlayerService bindPlayerService() {
        PlayerService service = Robolectric.setupService(PlayerService.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), service.onBind(null));
        return service;
    }

    /** The engine's part: the page that a WebView loaded navigates, as the site's redirect would. */
    public static void navigate(WebView view) {
        script(view, shadowOf(view).getLastLoadedUrl());
    }

    /** The page's script: the link or page dump that it hands to the view's client. */
    public static void script(WebView view, String url) {
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    /** A view that the code keeps to itself, such as its off-screen web view. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** The text that a view draws, its pieces joined in drawing order. */
    public static String drawn(View view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            text.append(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return text.toString();
    }

    /** Runs the main looper until the condition holds, as the device would while network replies come in. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean holds = condition.getAsBoolean();
        for (int i = 0; i < 1000 && !holds; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the clock moves on too
            holds = condition.getAsBoolean();
        }
        assertTrue(holds);
    }
}
