/*
 * What a transport stream input watched by TsStreamReader shares with the extractor's output: the
 * section parser that follows the stream's tables, the output the extractor writes to (its tracks
 * are recorded in createdTracks as id, type and output).
 */
package unnamed;

import java.util.ArrayList;

public final class OutputHolder {
    public final TsSectionParser sectionParser = new TsSectionParser();
    public final ArrayList createdTracks = new ArrayList();
    public Renderer renderer;

    public OutputHolder(Renderer renderer) {
        this.renderer = renderer;
    }
}
