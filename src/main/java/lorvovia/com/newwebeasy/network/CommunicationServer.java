/*
 * Base for Retrofit clients. build creates one shared OkHttp builder per process, with 30-second
 * timeouts, redirects, a shared cookie jar and a pass-through interceptor. It then creates a
 * RESTClient against Constants.URL_ROOT with a lenient Gson converter. Subclasses issue calls
 * through mService, keep them in mCall and enqueue them with themselves as the Retrofit Callback.
 * The default onResponse and onFailure do nothing, and ServerCallback is the hook subclasses use
 * to pass results outward.
 */
package lorvovia.com.newwebeasy.network;

import android.content.Context;

import lorvovia.com.newwebeasy.comon.Constants;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class CommunicationServer<T extends Message> implements Callback<T> {

    /**
     * Static and created only on the first build; later instances reuse it, so its interceptor is
     * added once rather than again on every build.
     */
    static OkHttpClient.Builder mHttpClient;
    /**
     * Shared across all instances and subclasses, so cookies from one client are sent by every
     * other in the process.
     */
    static JavaNetCookieJar mCookieJar = new JavaNetCookieJar(new CookieManager());
    protected RESTClient mService;
    protected Context mContext;
    protected Call<T> mCall;
    /**
     * Forwards each request unchanged.
     */
    private Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    };

    CommunicationServer build(Context context){
        mContext = context;
        if (mHttpClient == null) {
            mHttpClient = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .cookieJar(mCookieJar)
                    .addInterceptor(interceptor);
        }

        // Lenient parsing lets the converter accept JSON that strict Gson would reject.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // A new Retrofit and client are built on every build call, though they share the one
        // OkHttp builder.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.URL_ROOT)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(mHttpClient.build())
                .build();

        mService = retrofit.create(RESTClient.class);
        return this;
    }

    @Override
    public void onResponse(Call<T> call, retrofit2.Response<T> response) {}

    @Override
    public void onFailure(Call<T> call, Throwable t) {}

    public interface ServerCallback<T> {
        void onSuccess(retrofit2.Response<T> response);
        void onFailure(Throwable t);
    }
}
