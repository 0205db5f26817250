/*
 * Walks the chunks a variant could load next, so a track selection can weigh them: next moves on
 * (false past the end) and the getters describe the current one.
 */
package unnamed;

import java.util.NoSuchElementException;

public interface MediaChunkIterator {
    MediaChunkIterator EMPTY = new MediaChunkIterator() {
        @Override
        public boolean isEnded() {
            return true;
        }

        @Override
        public boolean next() {
            return false;
        }

        @Override
        public long getChunkStartTimeUs() {
            throw new NoSuchElementException();
        }

        @Override
        public long getChunkEndTimeUs() {
            throw new NoSuchElementException();
        }
    };

    boolean isEnded();

    boolean next();

    long getChunkStartTimeUs();

    long getChunkEndTimeUs();
}
