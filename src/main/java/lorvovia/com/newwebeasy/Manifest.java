/*
 * Exposes the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package lorvovia.com.newwebeasy;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="lorvovia.com.newseasy.permission.C2D_MESSAGE";
  }
}
