package lorvovia.com.newwebeasy.comon;

/**
 * Declares no members; only the type itself exists.
 */
public class WebID {
}
