/*
 * Wraps a map from string keys to lists of Dictionary. It has no Gson annotation and the same map
 * type as the entries field of Reikai.
 */
package lorvovia.com.newwebeasy.entry;

import java.util.HashMap;
import java.util.List;

public class Entries {
    private HashMap<String, List<Dictionary>> entries;

    public Entries(HashMap<String, List<Dictionary>> entries) {
        this.entries = entries;
    }

    public HashMap<String, List<Dictionary>> getEntries() {
        return entries;
    }

    public void setEntries(HashMap<String, List<Dictionary>> entries) {
        this.entries = entries;
    }
}
