/*
 * Downloads the first URL argument on a background thread through NetUtil.getResponse. On the main
 * thread, it then gives the stream, tagged with the work type given at construction, to the
 * listener. A failed download yields null, and then the listener is not called at all.
 */
package lorvovia.com.newwebeasy.network;

import android.app.Activity;
import android.os.AsyncTask;

import lorvovia.com.newwebeasy.json.JSONBuilder;
import lorvovia.com.newwebeasy.listener.OnDataListener;

import java.io.InputStream;

public class AsyncWeb extends AsyncTask<String, Void, InputStream> {

    private Activity mActivityCompat;
    private OnDataListener mOnDataListener;
    private JSONBuilder jsonBuilder;
    private int mType;

    public AsyncWeb(Activity activity, OnDataListener onDataListener, int type){
        mActivityCompat = activity;
        mOnDataListener = onDataListener;
        jsonBuilder = new JSONBuilder();
        mType = type;
    }

    public OnDataListener getOnDataListener() {
        return mOnDataListener;
    }

    public void setOnDataListener(OnDataListener onDataListener) {
        mOnDataListener = onDataListener;
    }

    @Override
    protected InputStream doInBackground(String... strings) {
        return NetUtil.getResponse(strings[0]);
    }

    @Override
    protected void onPostExecute(InputStream is) {
        if (is != null) {
            // mOnDataListener must be non-null here; the stream is passed on unread, and the
            // listener decides whether to close it.
            mOnDataListener.completed(is, mType);
        }
    }
}
