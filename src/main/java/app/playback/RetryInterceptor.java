/*
 * An OkHttp interceptor that retries the same request on the same chain when proceeding throws. It
 * waits 500 ms between tries and allows up to maxRetries extra attempts.
 */
package app.playback;

import java.io.IOException;

import okhttp3.Response;

public class RetryInterceptor implements okhttp3.Interceptor {

    public int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    //请求挂掉后，当前地址的重试
    @Override
    public Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        return retryRequest(chain, 0);
    }

    /**
     * attempt starts at 0, so with maxRetries 2 the request is tried at most three times before
     * the last exception is wrapped in an IOException. A response with an HTTP error status is not
     * an exception and is returned without retrying. An interrupted sleep is wrapped the same way.
     */
    public Response retryRequest(okhttp3.Interceptor.Chain chain, int attempt) throws IOException {
        Exception exception = null;
        Response response = null;
        okhttp3.Request request = chain.request();
        exception = new IOException("重复请求" + attempt + "次后,请求失败");
        try {
            try {
                response = chain.proceed(request);
            } catch (Exception e) {
                exception = e;
                if ((maxRetries) > attempt) {//一个线路最多重连maxRetries次
                    Thread.sleep(500);
                    response = retryRequest(chain, attempt + 1);
                }
            }
        } catch (Throwable t) {
            throw new IOException(exception);
        }
        if (response != null) {
            return response;
        }
        throw new IOException(exception);
    }

}
