/*
 * Builds, for each HTTP call, a text trace of the call's lifecycle events, each stamped with the
 * seconds elapsed since the call's listener was created. OkHttp asks FACTORY for one listener per
 * call. Each override forwards to the base class and then appends one line through logEvent.
 * callEnd and callFailed also set a static flag that all listeners share, which reports how the
 * most recent call finished.
 */
package app.net;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;

/**
 * 时间统计
 */
public class TimingListener extends EventListener {

    // "0" after the last call ended, "1" after it failed
    public static String callResult = null;
    /**
     * HttpHelper.initClient installs this factory on the client. create runs once per Call, so
     * each call gets its own listener and its own event log.
     */
    public final static EventListener.Factory FACTORY = new EventListener.Factory() {
        // AtomicLong hands out 1, 2, 3 and so on with no duplicates, even when calls are created
        // on several threads at once.
        public final AtomicLong nextId = new AtomicLong(1L);

        @Override
        public EventListener create(Call call) {
            long callId = nextId.getAndIncrement();
            // The start time is taken here rather than in callStart, so every offset is measured
            // from the moment the listener was created.
            return new TimingListener(callId, call.request().url(), System.nanoTime());
        }
    };
    public final long callId;
    public final long startNanos;
    /**
     * The log begins with the URL and call id. Each event then adds one line, so a call that goes
     * through DNS, connect and TLS steps collects a start line and an end line for each of them.
     */
    public StringBuilder eventLog;

    public TimingListener(long callId, HttpUrl url, long startNanos) {
        this.callId = callId;
        this.startNanos = startNanos;
        this.eventLog = new StringBuilder(url.toString())
                .append("当前生命周期请求次数:id").append(callId).append(":\n");
    }


    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // callResult is a single static field shared by all listeners, so when several calls run
        // at once it holds the outcome of whichever call ended or failed last.
        callResult = "0";
        logEvent("callEnd");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        callResult = "1";
        logEvent("callFailed");

    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // callStart is the first event OkHttp reports for a call, so its offset shows the gap
        // between creating the listener and starting the call.
        logEvent("请求开始:");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        logEvent("connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        logEvent("connectFailed");

    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        logEvent("connectStart");
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        logEvent("connectionAcquired");
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        logEvent("connectionReleased");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        logEvent("dnsEnd");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        logEvent("DNS开始:");
    }


    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        logEvent("requestBodyEnd");
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        logEvent("requestBodyStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        logEvent("requestHeadersEnd");
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        logEvent("requestHeadersStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        logEvent("responseBodyEnd");
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        logEvent("responseBodyStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        logEvent("responseHeadersEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        logEvent("responseHeadersStart");
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        logEvent("secureConnectEnd");

    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        logEvent("secureConnectStart");
    }

    public final void logEvent(String description) {
        long elapsedNanos = System.nanoTime() - startNanos;
        // Nanoseconds are divided into seconds and shown with three decimals. For example,
        // 1,234,567,890 ns elapsed gives 1.235, so the line reads 1.235-callEnd. The fixed locale
        // keeps a dot as the decimal separator whatever the device locale is.
        eventLog.append(String.format(Locale.CHINA, "%.3f-%s", elapsedNanos / 1000000000d, description)).append("\n");
    }

}
