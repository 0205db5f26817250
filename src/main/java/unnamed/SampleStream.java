/*
 * Where a renderer reads one track's samples: readData fills a format holder (-5) or a buffer
 * (-4), or gives nothing yet (-3); isReady says whether a read would give something; skipData
 * skips to a time and says how many samples it passed; maybeThrowError throws a load error.
 */
package unnamed;

public interface SampleStream {
    boolean isReady();

    void maybeThrowError();

    int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags);

    int skipData(long positionUs);
}
