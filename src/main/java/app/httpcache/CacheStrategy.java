package app.httpcache;

import http.DateParser;
import http.HeaderUtils;
import internal.InternalAccess;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Picks network, cache, or both. Both null means the network is forbidden and the cache can't
 * answer.
 */
public final class CacheStrategy {

    /**
     * The request to send on the network, or null if this call doesn't use the network.
     */
    public final Request request;

    /**
     * The cached response to return or validate; or null if this call doesn't use a cache.
     */
    public final Response response;

    public CacheStrategy(Request request, Response response)
    {
        this.request = request;
        this.response = response;
    }

    /**
     * Returns true if the response may be stored and later used to serve the request.
     */
    public static boolean isCacheable(Response response, Request request)
    {
        // Codes storable without explicit caching headers.
        int code = response.code();
        switch (code) {
            case 200:
            case 203:
            case 204:
            case 300:
            case 301:
            case 308:
            case 404:
            case 405:
            case 410:
            case 414:
            case 501:
                break;
            case 302:
            case 307:
                // Only cacheable with explicit caching headers; otherwise falls through.
                if(response.header("Expires") != null || response.cacheControl().maxAgeSeconds() != -1 || response.cacheControl().isPublic() || response.cacheControl().isPrivate()) {
                    break;
                }
            default:
                return false;
        }
        // no-store on either the response or the request forbids storing.
        return !response.cacheControl().noStore() && !request.cacheControl().noStore();
    }

    public static class Factory {

        public final long sentAtMillis;
        public final Request request;
        public final Response cachedResponse;
        public Date servedDate;
        public Date lastModified;
        public Date expires;

        public long responseTime;
        public long receivedAt;
        /**
         * -1 means no Age header was seen.
         */
        public int ageSeconds = -1;

        public String etag;
        public String servedDateString;
        public String lastModifiedString;

        public Factory(long sentAtMillis, Request request, Response cachedResponse)
        {
            this.sentAtMillis = sentAtMillis;
            this.request = request;
            this.cachedResponse = cachedResponse;

            if (cachedResponse != null) {
                // Send and receive times of the cached response, used to derive its age.
                responseTime = cachedResponse.sentRequestAtMillis();
                receivedAt = cachedResponse.receivedResponseAtMillis();
                Headers headers = cachedResponse.headers();
                for (int i = 0, size = headers.size(); i < size; i++) {
                    String fieldName = headers.name(i);
                    String value = headers.value(i);
                    if ("Date".equalsIgnoreCase(fieldName)) {
                        servedDate = DateParser.parse(value);
                        servedDateString = value;
                    } else if ("Expires".equalsIgnoreCase(fieldName)) {
                        expires = DateParser.parse(value);
                    } else if ("Last-Modified".equalsIgnoreCase(fieldName)) {
                        lastModified = DateParser.parse(value);
                        lastModifiedString = value;
                    } else if ("ETag".equalsIgnoreCase(fieldName)) {
                        etag = value;
                    } else if ("Age".equalsIgnoreCase(fieldName)) {
                        ageSeconds = HeaderUtils.parseSeconds(value, -1);
                    }
                }
            }
        }

        /**
         * Returns true if the request already carries conditional headers.
         */
        public static boolean hasConditions(Request request)
        {
            return request.header("If-Modified-Since") != null || request.header("If-None-Match") != null;
        }

        /**
         * Returns the current age of the cached response in milliseconds.
         */
        public final long computeAge()
        {
            long apparentReceivedAge = 0;
            if (servedDate != null) {
                // Clamped at zero, so a server clock running ahead can't yield negative age.
                apparentReceivedAge = Math.max(0, receivedAt - servedDate.getTime());
            }
            long receivedAge = ageSeconds != -1
                    ? Math.max(apparentReceivedAge, TimeUnit.SECONDS.toMillis(ageSeconds))
                    : apparentReceivedAge;
            long responseDuration = receivedAt - responseTime;
            long residentDuration = sentAtMillis - receivedAt;
            // Example: Date is 2s before receipt and Age is 5, so 5000 ms. Add 500 ms of transfer
            // and 60000 ms in cache, giving 65500 ms.
            return receivedAge + responseDuration + residentDuration;
        }

        /**
         * Returns how long in milliseconds the cached response stays fresh.
         */
        public final long computeFreshness()
        {
            CacheControl cacheControl = cachedResponse.cacheControl();
            // max-age wins over Expires, which wins over the Last-Modified heuristic.
            if (cacheControl.maxAgeSeconds() != -1) {
                return TimeUnit.SECONDS.toMillis(cacheControl.maxAgeSeconds());
            } else if (expires != null) {
                long servedMillis = servedDate != null
                        ? servedDate.getTime()
                        : receivedAt;
                long delta = expires.getTime() - servedMillis;
                // An Expires value at or before the served time means no freshness.
                return delta > 0 ? delta : 0;
            } else if (lastModified != null
                    && cachedResponse.request().url().query() == null) {
                long servedMillis = servedDate != null
                        ? servedDate.getTime()
                        : responseTime;
                long delta = servedMillis - lastModified.getTime();
                // Fresh for a tenth of the time since modification. Served 10 days after
                // Last-Modified gives 1 day.
                return delta > 0 ? (delta / 10) : 0;
            }
            return 0;
        }

        public CacheStrategy getCandidate()
        {
            CacheStrategy candidate = computeCandidate();

            // only-if-cached forbids the network, so needing it yields no strategy at all.
            if (candidate.request != null && request.cacheControl().onlyIfCached()) {
                // The network is forbidden and the cache is insufficient.
                return new CacheStrategy(null, null);
            }

            return candidate;
        }

        /**
         * Returns a strategy to satisfy request using cachedResponse.
         */
        public final CacheStrategy computeCandidate()
        {
            // No cached response.
            if (cachedResponse == null) {
                return new CacheStrategy(request, null);
            }

            // Drop the cached response if it's missing a required handshake.
            if (request.isHttps() && cachedResponse.handshake() == null) {
                return new CacheStrategy(request, null);
            }

            // If this response shouldn't have been stored, it should never be used
            // as a response source. This check should be redundant as long as the
            // persistence store is well-behaved and the rules are constant.
            if (!isCacheable(cachedResponse, request)) {
                return new CacheStrategy(request, null);
            }

            CacheControl requestCaching = request.cacheControl();
            // If the request explicitly forbids caching or has its own conditions, don't use the cache.
            if (requestCaching.noCache() || hasConditions(request)) {
                return new CacheStrategy(request, null);
            }

            CacheControl responseCaching = cachedResponse.cacheControl();

            long ageMillis = computeAge();
            long freshMillis = computeFreshness();

            if (requestCaching.maxAgeSeconds() != -1) {
                // A request max-age can only shorten freshness.
                freshMillis = Math.min(freshMillis, TimeUnit.SECONDS.toMillis(requestCaching.maxAgeSeconds()));
            }

            long minFreshMillis = 0;
            if (requestCaching.minFreshSeconds() != -1) {
                minFreshMillis = TimeUnit.SECONDS.toMillis(requestCaching.minFreshSeconds());
            }

            long maxStaleMillis = 0;
            // must-revalidate on the response overrides the request's max-stale.
            if (!responseCaching.mustRevalidate() && requestCaching.maxStaleSeconds() != -1) {
                maxStaleMillis = TimeUnit.SECONDS.toMillis(requestCaching.maxStaleSeconds());
            }

            // Example: age 70s, fresh 60s, max-stale 20s gives 70 < 80. It is served from cache
            // with the stale warning.
            if (!responseCaching.noCache() && ageMillis + minFreshMillis < freshMillis + maxStaleMillis) {
                Response.Builder builder = cachedResponse.newBuilder();
                if (ageMillis + minFreshMillis >= freshMillis) {
                    builder.addHeader("Warning", "110 HttpURLConnection \"Response is stale\"");
                }
                long oneDayMillis = 24 * 60 * 60 * 1000L;
                // The heuristic warning applies only when the response is older than a day and had
                // no max-age or Expires.
                if (ageMillis > oneDayMillis && hasNoExplicitExpiration()) {
                    builder.addHeader("Warning", "113 HttpURLConnection \"Heuristic expiration\"");
                }
                return new CacheStrategy(null, builder.build());
            }

            // Find a condition to add to the request. If the condition is satisfied, the response body
            // will not be transmitted.
            String conditionName;
            String conditionValue;
            // Prefers ETag, then Last-Modified, then Date as the validator.
            if (etag != null) {
                conditionName = "If-None-Match";
                conditionValue = etag;
            } else if (lastModified != null) {
                conditionName = "If-Modified-Since";
                conditionValue = lastModifiedString;
            } else if (servedDate != null) {
                conditionName = "If-Modified-Since";
                conditionValue = servedDateString;
            } else {
                return new CacheStrategy(request, null); // No condition! Make a regular request.
            }

           Headers.Builder conditionalRequestHeaders = request.headers().newBuilder();
            InternalAccess.instance.addHeader(conditionalRequestHeaders, conditionName, conditionValue);

            Request conditionalRequest = request.newBuilder()
                    .headers(conditionalRequestHeaders.build())
                    .build();
            // Both set: the request goes out conditionally, and the cached response is kept to
            // validate against its reply.
            return new CacheStrategy(conditionalRequest, cachedResponse);
        }

        /**
         * Returns true if the response has neither an explicit expiration nor an explicit max-age
         * directive.
         */
        public final boolean hasNoExplicitExpiration()
        {
            // A Last-Modified heuristic still counts as no explicit expiration.
            return cachedResponse.cacheControl().maxAgeSeconds() == -1 && expires == null;
        }
    }

}
