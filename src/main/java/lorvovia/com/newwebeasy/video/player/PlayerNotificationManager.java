package lorvovia.com.newwebeasy.video.player;

/**
 * Declares no members, so it offers only the implicit no-argument constructor.
 */
public class PlayerNotificationManager {
}
