/*
 * Callback that receives a downloaded stream and the work type of its request.
 */
package lorvovia.com.newwebeasy.listener;

import java.io.InputStream;

public interface OnDataListener {
    void completed(InputStream is, int type);
}
