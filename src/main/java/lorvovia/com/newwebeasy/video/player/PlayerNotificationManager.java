/*
 * Declares an empty public class with no fields or methods.
 */
package lorvovia.com.newwebeasy.video.player;

public class PlayerNotificationManager {
}
