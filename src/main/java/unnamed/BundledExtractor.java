/*
 * Picks the extractor for a stream and keeps the input it reads: init tries each extractor of
 * the factory on the stream's first bytes (sniffing) and initializes the one that recognises it;
 * later inits on the same stream (after a reconnect or seek) only make a new input.
 */
package unnamed;

import android.net.Uri;

import java.io.EOFException;
import java.util.Map;

public final class BundledExtractor {
    public final ExtractorsFactory extractorsFactory;
    public Client extractor;
    public DefaultPeekableInput input;

    public BundledExtractor(ExtractorsFactory extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
    }

    public void init(DataSource2 dataReader, Uri uri, Map responseHeaders, long position, long length, Renderer output)
            throws VorbisFormatException, EOFException {
        DefaultPeekableInput extractorInput = new DefaultPeekableInput(dataReader, position, length);
        this.input = extractorInput;
        if (this.extractor != null) {
            return;
        }
        Client[] extractors = this.extractorsFactory.createExtractorsFor(uri, responseHeaders);
        if (extractors.length == 1) {
            this.extractor = extractors[0];
        } else {
            StringBuilder names = new StringBuilder();
            for (Client candidate : extractors) {
                try {
                    if (candidate.sniff(extractorInput)) {
                        this.extractor = candidate;
                        break;
                    }
                } catch (EOFException e) {
                    // Too short for this one; the next may need fewer bytes.
                } finally {
                    extractorInput.resetPeekPosition();
                }
                names.append(names.length() == 0 ? "" : ", ").append(candidate.getClass().getSimpleName());
            }
            if (this.extractor == null) {
                throw VorbisFormatException.unsupported("None of the available extractors (" + names + ") could read the stream " + uri);
            }
        }
        this.extractor.init(output);
    }

    /** Where the extractor's input is, or -1 when there is none. */
    public long getPosition() {
        return this.input != null ? this.input.getPosition() : -1L;
    }

    public void seek(long position, long timeUs) {
        if (this.extractor != null) {
            this.extractor.seek(position, timeUs);
        }
    }

    public void release() {
        if (this.extractor != null) {
            this.extractor.release();
            this.extractor = null;
        }
        this.input = null;
    }
}
