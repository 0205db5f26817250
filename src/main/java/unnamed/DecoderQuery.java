/*
 * Where a renderer gets the decoders for a MIME type (secure: for encrypted content; tunneling:
 * for tunneled playback), best first.
 */
package unnamed;

import java.util.List;

public interface DecoderQuery {
    List getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws DecoderQueryException;
}
