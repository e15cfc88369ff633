/*
 * Callback handed a list of strings once their load completes.
 */
package lorvovia.com.newwebeasy.listener;

import java.util.List;

public interface OnLoadMenu {
    void onLoadMenu(List<String> url);
}
