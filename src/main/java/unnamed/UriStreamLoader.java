/*
 * Reads one media stream from a URI into an extractor, reopening the source at the position the
 * extractor asks for whenever it requests a seek. load opens the wrapped StatsDataSource at
 * positionHolder's position and prepares the extractor through extractorWrapper. It then reads
 * step by step, pausing whenever loadCondition is closed, while mediaPeriod receives posted
 * callbacks and creates the track. cancelLoad only sets a flag that load polls.
 */
package unnamed;

import android.net.Uri;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.List;
import java.util.Map;

/**
 * Loads the media stream corresponding to a {@link Uri}.
 */
public final class UriStreamLoader implements Loader {

    public final Uri uri;
    public final OpenCondition loadCondition;
    public final StatsDataSource dataSource;
    public final BundledExtractor extractorWrapper;
    public final LongHolder positionHolder;
    public final PlayerOwner mediaPeriod;
    public final PlayerOwner eventListener;

    /**
     * Volatile, so a cancelLoad call from another thread is seen by load, which checks the flag
     * after opening the source and before each read step.
     */
    public volatile boolean loadCanceled;

    public boolean pendingPositionReset;
    public DataSpec dataSpec;
    public TrackOutput trackOutput;
    public long loadPosition;
    public boolean sourceFinished;

    public UriStreamLoader(PlayerOwner mediaPeriod, Uri uri, DataSource dataSource,
                    BundledExtractor extractorWrapper, PlayerOwner eventListener,
                    OpenCondition loadCondition) {
        this.mediaPeriod = mediaPeriod;
        this.uri = uri;
        this.dataSource = new StatsDataSource(dataSource);
        this.extractorWrapper = extractorWrapper;
        this.eventListener = eventListener;
        this.loadCondition = loadCondition;
        positionHolder = new LongHolder();
        // Stays true until the first opening seeks the extractor to the start position and
        // loadPosition.
        pendingPositionReset = true;
        LoadEventInfo.loadCount.getAndIncrement();
        dataSpec = buildDataSpec(0, null);
    }

    // Loader implementation

    @Override
    public void cancelLoad() {
        loadCanceled = true;
    }

    @Override
    public void load() throws EOFException, InterruptedIOException, NetworkException, VorbisFormatException {
        // 0: keep reading, 1: restart from the position in positionHolder
        int result = 0;
        long position;
        String eTag = null;
        while (result == 0 && !loadCanceled) {
            try {
                position = positionHolder.value;
                // Create a new data spec, restricting data from the current position.
                DataSpec loadDataSpec = dataSpec = buildDataSpec(position, eTag);
                // Each pass opens at positionHolder.value, using the ETag from the previous
                // response.
                long length = dataSource.open(loadDataSpec);
                if (loadCanceled) {
                    break;
                }
                List eTags = (List) dataSource.upstream.getResponseHeaders().get("ETag");
                // Only the first ETag value is kept, for use on the next reopen.
                eTag = eTags == null || eTags.isEmpty() ? null : (String) eTags.get(0);
                if (length != -1L) {
                    // A known length becomes an absolute end offset; for example, 500 bytes opened
                    // at 1000 gives 1500. An unknown length of -1 stays -1.
                    length += position;
                    this.mediaPeriod.handler.post(new ActionRunnable2(this.mediaPeriod, (byte) 2));
                }
                this.mediaPeriod.contentLength = ContentLengthInfo.fromHeaders(dataSource.upstream.getResponseHeaders());
                // Determine the input to read from.
                DataSource dataReader = dataSource;
                ContentLengthInfo contentLengthInfo = this.mediaPeriod.contentLength;
                // When the response headers yield a length other than -1, reads are capped through
                // a LengthLimitedSource, and a track is created and given PlayerOwner.FORMAT
                // before the extractor starts.
                if (contentLengthInfo != null && contentLengthInfo.length != -1) {
                    dataReader =
                            new LengthLimitedSource(dataSource, contentLengthInfo.length, this);
                    trackOutput =
                            this.mediaPeriod.createTrack(
                                    new TrackInfo(0,  true));
                    trackOutput.format(PlayerOwner.FORMAT);
                }
                extractorWrapper.init(dataReader, uri, dataSource.upstream.getResponseHeaders(), position, length,
                        eventListener);
                if (this.mediaPeriod.contentLength != null) {
                    Client extractor1 = extractorWrapper.extractor;
                    if (extractor1 != null) {
                        Client extractor2 = extractor1.unwrap();
                        // Any parsed content length, even -1, marks an unwrapped ChunkExtractor as
                        // needing a reset.
                        if (extractor2 instanceof ChunkExtractor) {
                            ((ChunkExtractor) extractor2).needsReset = true;
                        }
                    }
                }
                if (pendingPositionReset) {
                    Client extractor = extractorWrapper.extractor;
                    extractor.getClass();
                    extractor.seek(position, loadPosition);
                    pendingPositionReset = false;
                }
                while (result == 0 && !loadCanceled) {
                    // Keep loading until the current stream has ended or the load is canceled.
                    try {
                        OpenCondition condition = loadCondition;
                        synchronized (condition) {
                            // Blocks while the condition is closed; an interrupt becomes an
                            // InterruptedIOException, which ends the load.
                            while (!condition.isOpen) {
                                condition.clock.getClass();
                                condition.wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        throw new InterruptedIOException();
                    }
                    Client extractor = extractorWrapper.extractor;
                    extractor.getClass();
                    DefaultPeekableInput input = extractorWrapper.input;
                    input.getClass();
                    // A result of 0 continues reading and 1 requests a reopen at positionHolder;
                    // any other value ends both loops.
                    result = extractor.read(input, positionHolder);
                    long newPosition = extractorWrapper.getPosition();
                    // Once reading has advanced more than lookaheadUs past position, the condition
                    // is closed so the next step waits, the owner's updateRunnable is posted, and
                    // position moves up. For example, with position 1000 and lookaheadUs 500,
                    // reaching 1501 pauses reading and sets position to 1501.
                    if (newPosition > this.mediaPeriod.lookaheadUs + position) {
                        OpenCondition condition = loadCondition;
                        synchronized (condition) {
                            condition.isOpen = false;
                        }
                        this.mediaPeriod.handler.post(this.mediaPeriod.updateRunnable);
                        position = newPosition;
                    }
                }
            } finally {
                // A seek request is consumed here by resetting result to 0, so the outer loop
                // reopens at the requested position; otherwise the extractor's position, when
                // known, is saved into positionHolder.
                if (result == 1) {
                    result = 0;
                } else if (extractorWrapper.getPosition() != -1L) {
                    positionHolder.value = extractorWrapper.getPosition();
                }
                // The source is closed on every exit, including exceptions.
                StatsDataSource.closeQuietly(dataSource);
            }
        }
    }

    // Internal methods.

    public DataSpec buildDataSpec(long position, String eTag) {
        Map headers = PlayerOwner.DEFAULT_HEADERS;
        if (eTag != null && !eTag.startsWith("")) {
            // Copies the shared default headers before adding If-Range, so
            // PlayerOwner.DEFAULT_HEADERS stays unchanged.
            Map builder = new java.util.LinkedHashMap(headers);
            builder.put("If-Range", eTag);
            headers = builder;
        }

        return new DataSpec(uri,  1, null,
                headers,
                position, -1L, 6);
    }

}
