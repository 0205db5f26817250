/*
 * The QR error correction levels under the name some callers use (see EncodeOption).
 */
package unnamed;

public final class QrErrorLevel {
    public static final EncodeOption L = EncodeOption.L;

    private QrErrorLevel() {
    }
}
