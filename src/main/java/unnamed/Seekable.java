/*
 * A component that can be moved to a given position through seekTo.
 */
package unnamed;

public interface Seekable extends Component {
    void seekTo(long position);
}
