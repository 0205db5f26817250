/*
 * The pill for a downloaded new version; important when the server marks it so (a strip
 * instead of an icon). Its button installs.
 */
package unnamed;

public final class VisibleState extends AvisoState {
    public final boolean important;

    public VisibleState(boolean important) {
        this.important = important;
    }
}
