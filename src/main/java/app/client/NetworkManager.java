/*
 * Keeps one OkHttpClient in a static field shared by all instances; the first constructor call
 * sets it, and newRequest passes this manager to a RequestBuilder.
 */
package app.client;

import android.os.Handler;
import android.os.Looper;

import builder.RequestBuilder;

import okhttp3.OkHttpClient;

public class NetworkManager {

    public static OkHttpClient httpClient;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public NetworkManager(){
        this(null);
    }

    public NetworkManager(OkHttpClient client){
        // Once the shared client exists, later client arguments are ignored; the recheck under the
        // lock stops racing threads from each setting one.
        if(httpClient == null) {
            synchronized (NetworkManager.class) {
                if (httpClient == null) {
                    if(client == null) {
                        httpClient = new OkHttpClient();
                    } else {
                        httpClient = client;
                    }

                }
            }
        }
    }

    public OkHttpClient getHttpClient(){
        return httpClient;
    }

    public RequestBuilder newRequest(){
        return new RequestBuilder(this);
    }
}
