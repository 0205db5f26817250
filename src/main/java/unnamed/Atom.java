/*
 * A box of an MP4 file known by its four-character type id.
 */
package unnamed;

public interface Atom {
    int typeId();
}
