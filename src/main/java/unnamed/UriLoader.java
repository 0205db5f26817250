/*
 * Loads one resource: load() opens a stream over a counting wrapper of the data source, passes the
 * source's URI and the stream to the resolver, and publishes the resolver's answer in result.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public final class UriLoader implements Loader {
    public final long id;
    public final CountingDataSource source;
    public final DataSpec spec;
    public final UriResolver resolver;
    /**
     * Volatile so a result written by the loading thread is visible to a thread that reads it
     * afterwards.
     */
    public volatile Object result;

    public UriLoader(final DataSource dataSource, final DataSpec spec, final UriResolver resolver) {
        super();
        this.source = new CountingDataSource(dataSource);
        this.spec = spec;
        this.resolver = resolver;
        // Each loader takes the next id from a shared counter, so no two loaders get the same id.
        this.id = LoadEventInfo.NEXT_ID.getAndIncrement();
    }

    @Override
    public final void load() throws IOException {
        // Zeroes bytesRead on the wrapper before opening, so each run starts its count from zero.
        this.source.bytesRead = 0L;
        final DataSourceStream dataSourceStream = new DataSourceStream(this.source, this.spec);
        try {
            dataSourceStream.open();
            // The URI is read after open(), from the underlying source.
            final Uri uri = this.source.upstream.getUri();
            this.result = this.resolver.resolve(uri, dataSourceStream);
        }
        finally {
            final String etiqueta = ArrayUtils.ETIQUETA;
            try {
                // Close errors are ignored so they cannot replace an exception thrown by open or
                // resolve.
                dataSourceStream.close();
            }
            catch (IOException ex) {}
        }
    }

    @Override
    public final void cancelLoad() {}
}
