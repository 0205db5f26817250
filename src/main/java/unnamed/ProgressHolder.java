/*
 * A loading placeholder that redraws its skeleton chain while the chain animates.
 */
package unnamed;

public final class ProgressHolder {
    public final AnimationChain chain;

    public ProgressHolder(AnimationChain chain) {
        this.chain = chain;
    }
}
