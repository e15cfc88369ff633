package lorvovia.com.newwebeasy.video.player;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * Bound service that owns the one player of the app and plays HLS streams by URL.
 */
public class PlayerService extends Service {
    public SimpleExoPlayer exoPlayer;
    private String mUrl;
    private final IBinder mBinder = new PlayerBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        exoPlayer = new SimpleExoPlayer.Builder(this).build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Prepares the HLS stream at url; playback starts when asked.
     */
    public void init(String url) {
        mUrl = url;
        exoPlayer.setMediaSource(new HlsMediaSource.Factory(new DefaultHttpDataSource.Factory())
                .createMediaSource(MediaItem.fromUri(Uri.parse(url))));
        exoPlayer.prepare();
    }

    /**
     * Plays url from its start when another stream is prepared, else toggles play and pause.
     */
    public void playOrPause(String url) {
        if (!url.equals(mUrl)) {
            init(url);
            exoPlayer.setPlayWhenReady(true);
        } else {
            exoPlayer.setPlayWhenReady(!exoPlayer.getPlayWhenReady());
        }
    }

    public boolean isPlaying() {
        return exoPlayer.getPlayWhenReady();
    }

    public void stop() {
        exoPlayer.stop();
    }

    @Override
    public void onDestroy() {
        exoPlayer.release();
        super.onDestroy();
    }

    public class PlayerBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }
}
