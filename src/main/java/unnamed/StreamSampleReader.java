/*
 * Implements a sample sink that keeps nothing. Appended data is skipped past, read samples land in
 * a reused scratch buffer and are dropped, and format and metadata calls do nothing.
 */
package unnamed;

import java.io.EOFException;

public final class StreamSampleReader implements TrackOutput {

   public final byte[] buffer = new byte[4096];

   @Override
   public final void sampleData(ParsableByteArray data, int length, int part) {
      data.skipBytes(length);
   }

   @Override
   public final int sampleData(DataSource2 input, int length, boolean allowEndOfInput) {
      try {
         byte[] buffer = this.buffer;
         // At most 4096 bytes are read per call, fewer if length is smaller. The caller gets the
         // byte count, so it can call again to consume the rest.
         int read = input.read(buffer, 0, Math.min(buffer.length, length));
         // -1 is returned only when allowEndOfInput is true. Otherwise end of input raises
         // EOFException, which passes through sneakyThrow unwrapped.
         if (read == -1) {
            if (!allowEndOfInput) {
               throw new EOFException();
            }
            return -1;
         }
         return read;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void format(Format format) {
   }

   @Override
   public final void sampleMetadata(long time, int flags, int size, int offset, SampleCryptoData crypto) {
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
