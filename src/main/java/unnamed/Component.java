/*
 * A part of the player that others can move or drive (Seekable is one).
 */
package unnamed;

public interface Component {
}
