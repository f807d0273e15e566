package app.playback;

import java.io.IOException;

import okhttp3.f0_2;

public class RetryInterceptor implements okhttp3.z_2 {

    public int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    //请求挂掉后，当前地址的重试
    @Override
    public f0_2 a(okhttp3.z_2.a_2 chain) throws IOException {
        return retryRequest(chain, 0);
    }

    public f0_2 retryRequest(okhttp3.z_2.a_2 chain, int attempt) throws IOException {
        Exception exception = null;
        f0_2 response = null;
        okhttp3.d0_2 request = chain.t();
        exception = new IOException("重复请求" + attempt + "次后,请求失败");
        try {
            try {
                response = chain.d(request);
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
