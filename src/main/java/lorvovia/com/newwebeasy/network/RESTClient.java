/*
 * Retrofit interface for the two dictionary endpoints. Each takes an article id in the path and a
 * date query parameter, and returns Call<Dict>.
 */
package lorvovia.com.newwebeasy.network;

import lorvovia.com.newwebeasy.entry.Dict;
import lorvovia.com.newwebeasy.comon.Constants;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RESTClient {

    @GET(Constants.URL_GET_DIC)
    Call<Dict> getDicts(@Path("articleID") String articleID,@Path("articleID") String articleID2, @Query("date") long date);

    @GET(Constants.URL_GET_DIC_DISSASTER)
    Call<Dict> getDisasterDicts(@Path("articleID") String articleID,@Query("date") long date);

}
