/*
 * Reads ahead from an upstream buffered input without consuming it. Each read first asks upstream
 * to hold at least one byte past position, then copies bytes from upstream's buffer starting at
 * position. It remembers the buffer's head segment and that segment's pos; if upstream is read in
 * the meantime, they stop matching and reads return 0 with a warning.
 */
package unnamed;

public final class PeekReader implements Source {
   public boolean closed;
   public long position;
   public final BufferedSource upstream;
   public final Buffer2 buffer;
   /**
    * The head segment and its pos are captured when first seen. They stay null and -1 while
    * upstream's buffer is empty.
    */
   public BufferSegment head;
   public int expectedPos;

   public PeekReader(BufferedSource upstream) {
      this.upstream = upstream;
      this.buffer = upstream.buffer();
      BufferSegment segment = this.buffer.head;
      this.head = segment;
      this.expectedPos = segment != null ? segment.pos : -1;
   }

   @Override
   public final Timeout timeout() {
      return this.upstream.timeout();
   }

   @Override
   public final void close() {
      this.closed = true;
   }

   @Override
   public final long read(Buffer2 sink, long byteCount) {
      sink.getClass();
      if (byteCount >= 0L) {
         if (!this.closed) {
            BufferSegment expected = this.head;
            Buffer2 buffer = this.buffer;
            if (expected != null) {
               BufferSegment current = buffer.head;
               if (expected != current) {
                  Logger2.warn("Peek source is invalid because upstream source was used");
                  return 0L;
               }

               int expectedPos = this.expectedPos;
               current.getClass();
               if (expectedPos != current.pos) {
                  Logger2.warn("Peek source is invalid because upstream source was used");
                  return 0L;
               }
            }

            // A zero count returns 0, but only after the validity check has passed.
            if (byteCount == 0L) {
               return 0L;
            }
            // request(position + 1) asks upstream for at least one byte beyond what has already
            // been peeked. A false result means end of input and returns -1.
            long required = this.position + 1L;
            if (!this.upstream.request(required)) {
               return -1L;
            }
            // If the buffer was empty at construction, the first segment that now exists becomes
            // the reference for later checks.
            if (this.head == null) {
               BufferSegment current = buffer.head;
               if (current != null) {
                  this.head = current;
                  this.expectedPos = current.pos;
               }
            }

            // For example, position 10, buffered size 16 and byteCount 100 copy 6 bytes and move
            // position to 16.
            long toCopy = Math.min(byteCount, buffer.size - this.position);
            this.buffer.copyTo(sink, this.position, toCopy);
            this.position += toCopy;
            return toCopy;
         }
         Logger2.warn("closed");
         return 0L;
      }
      Logger2.fail(Strings.withPrefix(byteCount, "byteCount < 0: "));
      return 0L;
   }
}
