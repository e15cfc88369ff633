/*
 * Fetches Dict responses for an article id through Retrofit. build must run first because it
 * creates mService in the base class, and then it stores the callback. Each request enqueues
 * asynchronously with this object as the Retrofit callback, and the result is passed on to
 * ServerCallback when one is set. Each call overwrites mCall and sends the current time as the
 * date parameter.
 */
package lorvovia.com.newwebeasy.network;

import android.content.Context;

import lorvovia.com.newwebeasy.entry.Dict;

import retrofit2.Call;
import retrofit2.Response;

public class APIManager extends CommunicationServer<Dict> {

    private ServerCallback<Dict> serverCallback;

    public APIManager(){

    }

    public APIManager build(Context context, ServerCallback serverCallback){
        super.build(context);
        this.serverCallback = serverCallback;
        return this;
    }

    @Override
    public void onResponse(Call<Dict> call, Response<Dict> response) {
        super.onResponse(call,response);
        if(serverCallback != null){
            serverCallback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(Call<Dict> call, Throwable t) {
        super.onFailure(call,t);
        if(serverCallback != null){
            serverCallback.onFailure(t);
        }
    }

    public void setServerCallback(ServerCallback serverCallback) {
        this.serverCallback = serverCallback;
    }

    public void getDict(String articleID){
        // The same id fills both path arguments of getDicts.
        mCall = mService.getDicts(articleID, articleID, System.currentTimeMillis());
        mCall.enqueue(this);
    }

    public void getDisasterDict(String articleID){
        mCall = mService.getDisasterDicts(articleID, System.currentTimeMillis());
        mCall.enqueue(this);
    }
}
