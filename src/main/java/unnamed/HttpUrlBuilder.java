/*
 * Builds an HttpUrl. parse (or resolve, against a base) reads a URL as text and throws
 * IllegalArgumentException when it is not an http or https URL; the setters then change path and
 * query, and build returns the result. Setting queryNamesAndValues or query to null drops the
 * whole query, so parameters added afterwards make up the new one. The served okhttp3 builder does
 * the parsing and encoding.
 */
package unnamed;

import java.util.ArrayList;

public final class HttpUrlBuilder {
    public okhttp3.HttpUrl.Builder delegate;
    /** The query parameters added through this builder, names and values alternating. */
    public ArrayList queryNamesAndValues = new ArrayList();
    /** Same list as queryNamesAndValues, under the name some callers clear. */
    public ArrayList query = queryNamesAndValues;

    public HttpUrlBuilder() {
    }

    public HttpUrlBuilder(okhttp3.HttpUrl.Builder delegate) {
        this.delegate = delegate;
    }

    /** Reads input as a URL, relative to base when base is not null. */
    public HttpUrlBuilder parse(HttpUrl base, String input) {
        okhttp3.HttpUrl parsed;
        if (base == null) {
            parsed = okhttp3.HttpUrl.get(input);
        } else {
            parsed = base.delegate.resolve(input);
            if (parsed == null) {
                throw new IllegalArgumentException("Invalid URL: " + input);
            }
        }
        this.delegate = parsed.newBuilder();
        this.queryNamesAndValues = new ArrayList();
        this.query = this.queryNamesAndValues;
        return this;
    }

    public HttpUrlBuilder resolve(HttpUrl base, String link) {
        return parse(base, link);
    }

    // A query list cleared by a caller drops the query parsed so far.
    private okhttp3.HttpUrl.Builder target() {
        if (delegate == null) {
            throw new IllegalStateException("url == null");
        }
        if (queryNamesAndValues == null || query == null) {
            delegate.query(null);
            queryNamesAndValues = new ArrayList();
            query = queryNamesAndValues;
        }
        return delegate;
    }

    public HttpUrlBuilder setEncodedPath(String encodedPath) {
        target().encodedPath(encodedPath);
        return this;
    }

    public HttpUrlBuilder path(String encodedPath) {
        return setEncodedPath(encodedPath);
    }

    public HttpUrlBuilder addPathSegment(String segment) {
        target().addPathSegment(segment);
        return this;
    }

    public HttpUrlBuilder addQueryParameter(String name, String value) {
        target().addQueryParameter(name, value);
        queryNamesAndValues.add(name);
        queryNamesAndValues.add(value);
        return this;
    }

    /** Replaces every value of the parameter with this one. */
    public HttpUrlBuilder setParam(String name, String value) {
        target().setQueryParameter(name, value);
        queryNamesAndValues.add(name);
        queryNamesAndValues.add(value);
        return this;
    }

    public HttpUrl build() {
        return new HttpUrl(target().build());
    }
}
