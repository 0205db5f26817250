/*
 * Declares an input that can be read forward and also peeked ahead, with separate read and peek
 * positions and a reset that brings the peek position back. The try forms return a boolean, and
 * their allowEndOfInput flag says whether reaching the end may be reported rather than treated as
 * an error.
 */
package unnamed;

public interface PeekableInput extends DataSource2 {
   boolean advancePeekPosition(int length, boolean allowEndOfInput);

   boolean trySkip(int length, boolean allowEndOfInput);

   long getLength();

   long getPeekPosition();

   long getPosition();

   int peek(byte[] buffer, int offset, int length);

   void resetPeekPosition();

   int readUnsignedByte() throws NetworkException;

   void peekFully(byte[] buffer, int offset, int length);

   boolean tryPeekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput);

   void readFully(byte[] buffer, int offset, int length);

   void skipFully(int length);

   void peekSkipFully(int length);

   boolean tryReadFully(byte[] buffer, int offset, int length, boolean allowEndOfInput);
}
