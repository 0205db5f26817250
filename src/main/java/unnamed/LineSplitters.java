/*
 * Shared delimiter constants: an LF StateMarker plus ClipResult splitters for CRLF and LF line
 * endings.
 */
package unnamed;

public abstract class LineSplitters {
    public static final StateMarker lfDelimiter = new StateMarker("\n");
    public static final ClipResult crlfSplitter = ClipResult.of("\r\n");
    public static final ClipResult lfSplitter = ClipResult.of("\n");
}
