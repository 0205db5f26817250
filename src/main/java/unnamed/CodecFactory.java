/*
 * Makes the codec adapter for a decoder's setup (CodecAdapter is the asynchronous one).
 */
package unnamed;

import java.io.IOException;

public interface CodecFactory {
    CodecHandle createAdapter(DecoderInitInfo initInfo) throws IOException;
}
