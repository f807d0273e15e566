package app.net;

import android.text.TextUtils;

import app.playback.RetryInterceptor;
import app.playback.AesUtil;
import app.playback.Logger;
import app.playback.ThreadPoolManager;

import callback.JsonResponseHandler;
import app.client.NetworkManager;
import request.RequestBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Holds one shared OkHttpClient and NetworkManager for the app; both stay null until initClient
 * runs.
 */
public class HttpHelper {

    public static OkHttpClient client;

    public static OkHttpClient getClient() {
        return client;
    }

    public static NetworkManager requestManager;

    /**
     * 网址格式是否有效
     */
    public static boolean isHttpUrl(String content) {
        // Null or empty input returns false. The check is case-sensitive, so "HTTPS:" also returns
        // false.
        return !TextUtils.isEmpty(content) && (content.startsWith("http:") || content.startsWith("https:"));
    }

    /**
     * Builds the client only once, and the check is on requestManager. The method is not
     * synchronized, so two threads calling it together can each build a client.
     */
    public static void initClient() {
        if (requestManager == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .eventListenerFactory(TimingListener.FACTORY)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new RetryInterceptor(5))
                    .retryOnConnectionFailure(true);
            // The NetworkManager built next wraps this same client, so both share its interceptor,
            // timeouts and timing listener.
            client = builder.build();

            requestManager = new NetworkManager(client);

        }
    }


    /**
     * Copies the request fields into a flat string map through AesUtil. A URL that does not
     * start with "http:" or "https:" is only logged, and the handler is never called.
     */
    public static void sendRequest(String url, RequestBuilder request, JsonResponseHandler handler, String taskId) {
        HashMap<String, String> params = new HashMap<>();
        AesUtil.putEncryptedPayload(params, request);
        if (isHttpUrl(url)) {
            doRequest(url, params, handler, taskId);
        } else {
            Logger.i(url + "->Url is Error");
        }
    }

    public static void uploadFile(String url, String filePath) {
        // Runs on the shared pool. Nothing is reported back to the caller, and success and failure
        // are only logged.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg; charset=utf-8"),
                        new File(filePath));
                Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                Response response = null;
                try {
                    // Goes through getClient(), which does not build the client, so initClient
                    // runs first to make sure the shared client exists.
                    initClient();
                    response = HttpHelper.getClient().newCall(request).execute();
                    Logger.i("uploadUrl http_response:" + response.body().string() + "   code:" + response.code());
                } catch (Exception e) {
                    Logger.i("uploadUrl http_response:" + e.toString());
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Builds the client on first use when needed. The taskId becomes the request tag.
     */
    public static void doRequest(String url, HashMap<String, String> params, JsonResponseHandler handler, String taskId) {
        Logger.i(url + "<===http_request===>" + params);

        if (requestManager == null) {
            initClient();
        }
        requestManager.newRequest()
                .url(ApiUrls.resolve(url))
                .params(params)
                .tag(taskId)
                .execute(handler);

    }


}
