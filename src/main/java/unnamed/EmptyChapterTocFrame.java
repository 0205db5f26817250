/*
 * An exception carrying a message, passing null, false and 1 to its superclass.
 */
package unnamed;

public final class EmptyChapterTocFrame extends VorbisFormatException {
    public EmptyChapterTocFrame(String message) {
        super(message, null, false, 1);
    }
}
