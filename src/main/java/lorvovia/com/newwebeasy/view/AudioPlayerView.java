/*
 * Lays out an audio control whose play/pause button drives a PlayerManager for one URI. Callers
 * inflate the children and then call init, which wires the button and asks the manager to bind.
 * Taps are dropped until the manager reports the connection through onConnectedService.
 */
package lorvovia.com.newwebeasy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import lorvovia.com.newwebeasy.R;
import lorvovia.com.newwebeasy.video.player.PlayerManager;

public class AudioPlayerView extends LinearLayout implements PlayerManager.OnPlayerListener, View.OnClickListener {

    private String mUri;
    private ImageButton mBtnPlay;
    private PlayerManager mPlayerManager;
    /**
     * Set only by onConnectedService and stays false until then, so taps made earlier do nothing.
     */
    private boolean isConnected;

    public AudioPlayerView(Context context) {
        super(context);
    }

    public AudioPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onConnectedService() {
        isConnected = true;
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnPlay) {
            playOrPause();
        }
    }

    /**
     * Must run after the layout's children exist, because it finds the button by id. The uri is
     * kept and passed on every later play/pause.
     */
    public void init(String uri) {
        mUri = uri;

        mBtnPlay = findViewById(R.id.audio_player_play_pause);
        mBtnPlay.setOnClickListener(this);

        mPlayerManager = PlayerManager.with(getContext());
        // This view is registered as the listener before bind is requested.
        mPlayerManager.setServiceConnection(this);
        mPlayerManager.bind();
    }

    private void playOrPause() {
        // Ignored rather than queued: a tap before connection is lost.
        if (!isConnected) return;

        if (mPlayerManager != null) {
            mPlayerManager.playOrPause(mUri);
        }
    }
}
