/*
 * A Runnable that calls markOpened on the loader with the captured url, request and offset, then
 * raises the loader's revision (lastRevision) by one so its observers reload: decrementValue,
 * despite its name, adds the delta it is given.
 */
package unnamed;

public final class DeferredLoadTask implements Runnable {
    public final CatalogDatabase loader;
    public final long offset;
    public final ContentType request;
    public final String url;

    public DeferredLoadTask(CatalogDatabase loader, String url, ContentType request, long offset) {
        this.loader = loader;
        this.url = url;
        this.request = request;
        this.offset = offset;
    }

    @Override
    public final void run() {
        CatalogDatabase loader = this.loader;
        MutableStateHolder revision = loader.lastRevision;
        String url = this.url;
        ContentType request = this.request;
        long offset = this.offset;
        try {
            loader.markOpened(url, request, offset);
        } finally {
            // Running this in finally means the revision value rises by one even when markOpened
            // throws.
            Strings.decrementValue((Number) revision.getValue(), 1, revision, null);
        }
    }
}
