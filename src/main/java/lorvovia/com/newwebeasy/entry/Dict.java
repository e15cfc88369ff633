/*
 * Gson model of a response whose "reikai" JSON field becomes a Reikai object. It extends Message,
 * and toString includes the nested Reikai's own toString.
 */
package lorvovia.com.newwebeasy.entry;

import lorvovia.com.newwebeasy.network.Message;

import com.google.gson.annotations.SerializedName;

public class Dict extends Message{
    @SerializedName("reikai")
    private Reikai reikai;

    public Dict(Reikai reikai) {
        this.reikai = reikai;
    }

    public Reikai getReikai() {
        return reikai;
    }

    public void setReikai(Reikai reikai) {
        this.reikai = reikai;
    }

    @Override
    public String toString() {
        return "Dict{" +
                "reikai=" + reikai +
                '}';
    }
}
