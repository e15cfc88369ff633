/*
 * Gson model of the "reikai" object. Its "entries" map goes from string keys to lists of
 * Dictionary definitions. toString relies on HashMap.toString, and Dictionary has no toString, so
 * each definition prints as a default object identity string.
 */
package lorvovia.com.newwebeasy.entry;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class Reikai {
    @SerializedName("entries")
    private HashMap<String, List<Dictionary>> entries;

    public Reikai(HashMap<String, List<Dictionary>> entries) {
        this.entries = entries;
    }

    public HashMap<String, List<Dictionary>> getEntries() {
        return entries;
    }

    public void setEntries(HashMap<String, List<Dictionary>> entries) {
        this.entries = entries;
    }

    @Override
    public String toString() {
        return "Reikai{" +
                "entries=" + entries +
                '}';
    }
}
