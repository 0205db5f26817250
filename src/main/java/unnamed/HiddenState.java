/*
 * The pill for a licence about to expire, with its days-left text; its button renews.
 */
package unnamed;

public final class HiddenState extends AvisoState {
    public final String text;

    public HiddenState(String text) {
        this.text = text;
    }
}
