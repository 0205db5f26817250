/*
 * The HTTP response cache on disk, in directory, up to 64 MiB, least recently used entries going
 * first. The served okhttp3 cache in transport stores and serves the responses; entries indexes
 * them by key, the hex MD5 digest of the URL, so one can be found and evicted. Methods that change
 * the index hold the store's lock.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public final class LruDiskStore implements Closeable, Flushable {
    public static final long MAX_SIZE = 67108864L;
    public static final Pattern LEGAL_KEY = Pattern.compile("[a-z0-9_-]{1,120}");

    public final File directory;
    public final Executor executor;
    public final okhttp3.Cache transport;
    public final LinkedHashMap entries = new LinkedHashMap(0, 0.75f, true);
    public long size;
    /** Set when the store could not be brought back within MAX_SIZE. */
    public boolean dirty;
    public boolean initialized;

    public LruDiskStore(File directory, Executor executor) {
        this.directory = directory;
        this.executor = executor;
        this.transport = new okhttp3.Cache(directory, MAX_SIZE);
    }

    public static String keyOf(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(TextEncodings.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    public static void validateKey(String key) {
        if (!LEGAL_KEY.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match regex [a-z0-9_-]{1,120}: \"" + key + "\"");
        }
    }

    /** Opens the cache on disk and indexes what it holds; later calls do nothing. */
    public synchronized void initialize() throws IOException {
        if (initialized) {
            return;
        }
        transport.initialize();
        Iterator urls = transport.urls();
        while (urls.hasNext()) {
            String url = (String) urls.next();
            String key = keyOf(url);
            entries.put(key, new DiskEntry(key, url));
        }
        size = transport.size();
        initialized = true;
    }

    public synchronized void ensureOpen() {
        if (transport.isClosed()) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /** Removes entry from the cache; an entry still being read becomes a zombie until its reader closes. */
    public synchronized boolean evict(DiskEntry entry) throws IOException {
        if (entry.lockingSourceCount > 0) {
            entry.zombie = true;
        }
        Iterator urls = transport.urls();
        while (urls.hasNext()) {
            if (urls.next().equals(entry.url)) {
                urls.remove();
            }
        }
        entries.remove(entry.key);
        size = transport.size();
        return true;
    }

    @Override
    public synchronized void flush() {
        try {
            transport.flush();
        } catch (IOException e) {
            dirty = true;
        }
    }

    @Override
    public synchronized void close() {
        try {
            transport.close();
        } catch (IOException e) {
            dirty = true;
        }
    }
}
