/*
 * Callback that receives a loaded list of string-to-string maps.
 */
package lorvovia.com.newwebeasy.listener;

import java.util.HashMap;
import java.util.List;

public interface OnDictListener {
    void onDictLoadCompleted(List<HashMap<String,String>> url);
}
