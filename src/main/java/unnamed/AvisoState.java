/*
 * What the home screen's notice pill offers: the licence about to expire (HiddenState) or a new
 * version to install (VisibleState).
 */
package unnamed;

public abstract class AvisoState {
    public AvisoState() {
    }
}
