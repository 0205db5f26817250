/*
 * Writes a body in HTTP chunked transfer encoding onto the connection's sink, one chunk per write
 * call. close writes the final zero-length chunk, detaches the timeout and sets connection.state
 * to 3. timeout() returns a ForwardingTimeout around the sink's own timeout, so that timeout can
 * be cut loose on close.
 */
package unnamed;

// Escribe datos en segmentos separados 
public final class ChunkedSink implements CacheEntry {
   public boolean closed;
   public final HttpConnection connection;
   public final ForwardingTimeout sinkTimeout;

   public ChunkedSink(HttpConnection connection) {
      this.connection = connection;
      this.sinkTimeout = new ForwardingTimeout(connection.sink.timeout());
   }

   @Override
   public final Timeout timeout() {
      return this.sinkTimeout;
   }

   @Override
   public final synchronized void close() {
      // The closed flag makes close idempotent, so the terminating chunk is written only once.
      if (this.closed) {
         return;
      }
      this.closed = true;
      HttpConnection connection = this.connection;
      ByteSink sink = connection.sink;
      sink.writeUtf8("0\r\n\r\n");
      // Desvincula el temporizador del destino
      ForwardingTimeout forwardingTimeout = this.sinkTimeout;
      Timeout delegate = forwardingTimeout.delegate;
      // Swapping in Timeout.NONE before clearing the original means later calls through
      // sinkTimeout no longer reach the sink's timeout.
      forwardingTimeout.delegate = Timeout.NONE;
      delegate.clearDeadline();
      delegate.clearTimeout();
      connection.state = 3;
   }

   @Override
   public final synchronized void flush() {
      if (this.closed) {
         return;
      }
      this.connection.sink.flush();
   }

// Escribe un trozo: tamaño en hexadecimal, datos y fin de linea
   @Override
   public final void write(Buffer2 buffer, long byteCount) {

      ByteSink sink = this.connection.sink;
      // After close, data is only logged and dropped. A zero byteCount writes nothing, because a
      // zero-size chunk would end the body. For example, 26 bytes go out as "1a", CRLF, the data,
      // CRLF.
      if (this.closed)
      {
         Logger2.log("closed");

      }
      else if (byteCount != 0) {
         // Codifica el tamaño en bytes a una cadena hexadecimal para poder escribirlo
         sink.writeHex(byteCount);
         sink.writeUtf8("\r\n");
         // Escribe los datos 
         sink.write(buffer, byteCount);
         sink.writeUtf8("\r\n");
      }
   }
}
