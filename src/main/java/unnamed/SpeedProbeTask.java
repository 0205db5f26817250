/*
 * Runs one download worker for a throughput measurement. It keeps sending plain GET requests to
 * url and adds every byte read to the shared totalBytes counter. It stops when deadlineMs passes
 * on the SystemClock.elapsedRealtime clock, when the coroutine scope stops, or on the first
 * IOException, which goes into the shared errors queue. invoke builds a fresh copy through create,
 * binds the scope to it and runs invokeSuspend on it at once. The calls, errors and totalBytes
 * objects are passed in by reference, so several workers can share them.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

public final class SpeedProbeTask extends TaggedNode implements BinaryCallback {
    public Object scope;
    public final long deadlineMs;
    public final HttpClient2 client;
    public final HttpUrl url;
    public final ConcurrentLinkedQueue calls;
    public final ConcurrentLinkedQueue errors;
    public final AtomicLong totalBytes;

    public SpeedProbeTask(long deadlineMs, HttpClient2 client, HttpUrl url, ConcurrentLinkedQueue calls,
            ConcurrentLinkedQueue errors, AtomicLong totalBytes, Continuation continuation) {
        super(2, continuation);
        this.deadlineMs = deadlineMs;
        this.client = client;
        this.url = url;
        this.calls = calls;
        this.errors = errors;
        this.totalBytes = totalBytes;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        SpeedProbeTask task = (SpeedProbeTask) create((Continuation) continuation, coroutineScope);
        UnitValue unit = UnitValue.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object scope) {
        ConcurrentLinkedQueue errors = this.errors;
        AtomicLong totalBytes = this.totalBytes;
        SpeedProbeTask task = new SpeedProbeTask(deadlineMs, client, url, calls, errors, totalBytes, continuation);
        task.scope = scope;
        return task;
    }

    /** Downloads repeatedly until the deadline passes or the scope stops, counting the bytes read. */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultUtils.throwOnFailure(result);
        byte[] buffer = new byte[65536];
        while (true) {
            try {
                if (!ChannelHelper.isContextActive(coroutineScope)) {
                    break;
                }
                long deadlineMs = this.deadlineMs;
                // deadlineMs must be on the elapsedRealtime clock, which counts milliseconds since
                // boot, not wall-clock time. A deadline that has already passed ends the loop
                // before any request is sent.
                if (SystemClock.elapsedRealtime() >= deadlineMs) {
                    break;
                }
                HttpClient2 client = this.client;
                Map tags = new LinkedHashMap<>();
                HeaderList headersBuilder = new HeaderList((byte) 1);
                // Identity encoding asks for the body with no content coding, and no-cache asks
                // caches to revalidate with the server, so each pass is meant to fetch the
                // uncompressed body from the server.
                headersBuilder.addHeader("Accept-Encoding", "identity");
                headersBuilder.addHeader("Cache-Control", "no-cache");
                Headers headers = headersBuilder.toHeaders();
                byte[] emptyBytes = ByteArrays.EMPTY;
                Map immutableTags;
                if (tags.isEmpty()) {
                    immutableTags = EmptyMap.INSTANCE;
                } else {
                    immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
                }
                HttpRequest request = new HttpRequest(this.url, "GET", headers, null, immutableTags);
                HttpCall call = new HttpCall(client, request);
                // The call enters the shared calls queue before execute blocks, so it can already
                // be reached through that queue while the request is in flight.
                calls.add(call);
                Response2 response = call.execute();
                AtomicLong totalBytes = this.totalBytes;
                try {
                    if (!response.isSuccessful()) {
                        // An unsuccessful status becomes an IOException such as "HTTP 503". The
                        // catch below closes the response, and the outer catch records the
                        // exception and ends this worker.
                        throw new IOException("HTTP " + response.code);
                    }
                    ResponseBody responseBody = response.body;
                    InputStream stream = responseBody.byteStream();
                    do {
                        if (!ChannelHelper.isContextActive(coroutineScope)) {
                            break;
                        }
                        int read = stream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        totalBytes.addAndGet(read);
                    } while (SystemClock.elapsedRealtime() < deadlineMs);
                } catch (Throwable thrown) {
                    // Any failure while reading closes the response, attaching close errors as
                    // suppressed to the original, and then rethrows it. Only an IOException is
                    // caught by the outer handler; any other throwable leaves invokeSuspend.
                    ResultUtils.closeSuppressed(response, thrown);
                    throw thrown;
                }
                response.close();
            } catch (IOException e) {
                // The loop breaks after recording, so each worker adds at most one exception to
                // errors.
                errors.add(e);
                break;
            }
        }
        return UnitValue.INSTANCE;
    }
}
