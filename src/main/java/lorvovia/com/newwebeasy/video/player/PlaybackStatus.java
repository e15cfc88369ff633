/*
 * String constants naming player states, each value prefixed with "PlaybackStatus_" and compared
 * as plain strings.
 */
package lorvovia.com.newwebeasy.video.player;

public class PlaybackStatus {
    /**
     * Các trạng thái phát lại.
     */
    public static final String PLAYING = "PlaybackStatus_PLAYING";
    public static final String PAUSED = "PlaybackStatus_PAUSED";
    public static final String STOPPED = "PlaybackStatus_STOPPED";
    public static final String IDLE = "PlaybackStatus_IDLE";
    public static final String LOADING = "PlaybackStatus_LOADING";

    public static final String ERROR = "PlaybackStatus_ERROR";
}
