/*
 * Intercepts an HTTP call in one of two ways, chosen by the mode byte at construction. Mode 0 lets
 * a redirect through only if it does not take an https request to a non-https target. Any other
 * mode rewrites image responses so they can be cached for a week. Both modes forward the request
 * once through chain.proceed and work only on the response that comes back.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class RedirectCacheInterceptor implements Interceptor {

    public final byte mode;

    public RedirectCacheInterceptor(byte b) {
        this.mode = b;
    }

    @Override
    public final Response2 intercept(Chain chain) {
        try {
            // Mode 0 is the redirect guard. Every other value, not only 1, selects the image
            // caching branch.
            switch (this.mode) {
            case 0:
                // Rejects redirects that downgrade from https to http.
                HttpRequest httpRequest = chain.request;
                Response2 proceed = chain.proceed(httpRequest);
                // Only the codes 300–303, 307 and 308 go on to the Location check. Any other code,
                // such as 200 or 304, is returned untouched.
                switch (proceed.code) {
                    case 300:
                    case 301:
                    case 302:
                    case 303:
                        break;
                    default:
                        switch (proceed.code) {
                            case 307:
                            case 308:
                                break;
                            default:
                                return proceed;
                        }
                }

                HttpUrl requestUrl = httpRequest.url;
                String header = Response2.header(proceed, "Location");
                // A plain http request is never checked, and neither is a redirect with no
                // Location header.
                if (requestUrl.isHttps && header != null) {
                    HttpUrl redirectUrl;
                    try {
                        HttpUrlBuilder httpUrlBuilder = new HttpUrlBuilder();
                        // The Location value is resolved against the request URL, so a relative
                        // value such as "/a" keeps the request's scheme and passes the check.
                        httpUrlBuilder.resolve(requestUrl, header);
                        redirectUrl = httpUrlBuilder.build();
                    } catch (IllegalArgumentException illegalArgumentException) {
                        // A Location that cannot be parsed leaves redirectUrl null, and the
                        // response is returned as is rather than rejected.
                        redirectUrl = null;
                    }

                    if (redirectUrl != null && !redirectUrl.isHttps) {
                        // The response is closed before the throw, because the caller never
                        // receives it and so can never close it.
                        proceed.close();
                        throw new SslRejectException("el servidor desvió de https a http");
                    }
                }

                return proceed;
            default:
                // Caches image responses for at least a week.
                Response2 proceed2 = chain.proceed(chain.request);
                String header2 = Response2.header(proceed2, "Content-Type");
                if (header2 == null) {
                    header2 = "";
                }

                // Example: an image/png response with max-age=3600 qualifies, since 3600 < 604800,
                // which is 7 × 24 × 3600 seconds. A response that already has a max-age of a week
                // or more is left alone.
                if (proceed2.hasBody() && StringUtils2.startsWith(header2, "image/", true) && proceed2.cacheControl().maxAgeSeconds < 604800) {
                    ResponseBuilder newBuilder = proceed2.newBuilder();
                    newBuilder.headers.setHeader("Cache-Control", "max-age=604800");
                    newBuilder.headers.removeHeader("Pragma");
                    newBuilder.headers.removeHeader("Expires");
                    List values = proceed2.headers.values("Vary");
                    if (!values.isEmpty()) {
                        boolean isWildcard = false;
                        Iterator iterator = values.iterator();
                        while (iterator.hasNext()) {
                            if (AppUtils.equalsNullSafe(StringUtils.trim((String) iterator.next()).toString(), "*")) {
                                isWildcard = true;
                                break;
                            }
                        }

                        // Under HTTP caching rules, a "*" among the Vary values makes a response
                        // uncacheable, so every Vary header is dropped. Vary headers that name
                        // specific fields are kept.
                        if (isWildcard) {
                            newBuilder.headers.removeHeader("Vary");
                        }
                    }

                    return newBuilder.build();
                }

                return proceed2;
            }
        } catch (Throwable thrown) {
            // Checked exceptions from proceed, such as an IOException, pass up unchanged rather
            // than wrapped. The SslRejectException thrown above also passes through here as is.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions from the chain without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
