/*
 * The extractors the player tries on a stream, in order: MPEG transport stream (the app's live
 * and most VOD streams), AC-4, MPEG program stream and MP3 (radio streams).
 */
package unnamed;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    @Override
    public Client[] createExtractors() {
        return new Client[] {new TsExtractor(), new Ac4Extractor(), new PsExtractor(), new ChunkExtractor()};
    }
}
