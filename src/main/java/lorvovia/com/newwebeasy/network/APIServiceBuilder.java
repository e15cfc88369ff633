/*
 * Returns a new APIManager, which still needs build before any request.
 */
package lorvovia.com.newwebeasy.network;

public class APIServiceBuilder {

    public APIServiceBuilder(){

    }

    public APIManager createBuilder(){
        return new APIManager();
    }

}
