/*
 * Something bytes are read from: read fills buffer from offset with up to length bytes and
 * returns how many, or -1 at the end of the input.
 */
package unnamed;

public interface DataSource2 {
    int read(byte[] buffer, int offset, int length) throws NetworkException;
}
