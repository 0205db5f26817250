/*
 * What the device's decoders say about one track: the codec's name (a, by which tracks are
 * grouped) and whether it can be played here.
 */
package unnamed;

public final class CodecInfo2 {
    public final String a;
    public final boolean supported;

    public CodecInfo2(String a, boolean supported) {
        this.a = a;
        this.supported = supported;
    }
}
