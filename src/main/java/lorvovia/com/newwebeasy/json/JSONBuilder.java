/*
 * Wraps Gson to read objects or lists from a stream or a string and to write objects back to JSON.
 * Every parse method builds its own Gson with the date pattern "M/d/yy hh:mm a", so dates in the
 * input must follow it. Error handling differs by method: the stream object reader catches every
 * exception, the stream list reader catches only JsonParseException, and the string readers let
 * Gson exceptions propagate.
 */
package lorvovia.com.newwebeasy.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class JSONBuilder {

    /**
     * Closes the stream only when parsing succeeds; any exception, including a close failure,
     * returns null.
     */
    public <T> T buildObject(InputStream is, Type type) {
        try {

            InputStreamReader inputStreamReader = new InputStreamReader(is);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            T t = gsonBuilder.create().fromJson(inputStreamReader, type);
            is.close();
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Malformed input throws instead of returning null.
     */
    public <T> T buildObject(String s, Type type) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        T t = gsonBuilder.create().fromJson(s, type);
        return t;
    }

    public <T> List<T> buildListObject(String jsonString, Type type) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        List<T> lst = gson.fromJson(jsonString, type);

        return lst;
    }

    /**
     * Leaves the stream open. Empty input, or a reply that does not parse, gives null.
     */
    public <T> List<T> buildListObject(InputStream is, Type type) {

        InputStreamReader inputStreamReader = new InputStreamReader(is);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        try {
            List<T> lst = gson.fromJson(inputStreamReader, type);

            return lst;
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses a default Gson, so dates are not written in the pattern the readers expect.
     */
    public <T> String getString(T obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

}
