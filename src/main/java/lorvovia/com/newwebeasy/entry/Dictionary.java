/*
 * Gson model of one dictionary definition, holding the "def" string and the "hyouki" string array.
 */
package lorvovia.com.newwebeasy.entry;

import com.google.gson.annotations.SerializedName;

public class Dictionary {
    @SerializedName("def")
    private String def;

    @SerializedName("hyouki")
    private String[] hyouki;

    public Dictionary(String def, String[] hyouki) {
        this.def = def;
        this.hyouki = hyouki;
    }

    public String getDef() {
        return def;
    }

    public void setDef(String def) {
        this.def = def;
    }

    /**
     * Returns the array itself, so changes a caller makes to it also change this object.
     */
    public String[] getHyouki() {
        return hyouki;
    }

    public void setHyouki(String[] hyouki) {
        this.hyouki = hyouki;
    }
}
