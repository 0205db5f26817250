/*
 * Drawable type that adds nothing to BaseDrawable; all behaviour is inherited.
 */
package unnamed;

public final class PlaceholderDrawable extends BaseDrawable {
}
