/*
 * Declares a class with no fields, methods or constants.
 */
package lorvovia.com.newwebeasy.comon;

public class WebID {
}
