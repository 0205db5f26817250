/*
 * Gathers bytes written to a stream and sends them as DATA frames over the stream's connection,
 * keeping within the stream's writeLimit. write sends frames only while at least 16 KiB are
 * queued, flush sends everything that is left, and close sends what remains with the end flag.
 * writeFrame reserves its byte count while holding the stream's lock, waiting on the stream until
 * the limit allows more, then writes outside the lock. The closed flag and the stream counters are
 * read and changed only under that same lock.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

// Sumidero que envía los datos de un stream en tramas DATA, sin pasar
// del límite de escritura del stream.
public final class DataFrameSink implements CacheEntry {
    /**
     * Holds bytes accepted by write that have not yet been sent as frames.
     */
    public final Buffer2 buffer;
    public boolean closed;
    public final boolean finished;
    public final Http2Stream stream;

    public DataFrameSink(Http2Stream stream, boolean finished) {
        this.stream = stream;
        this.finished = finished;
        buffer = new Buffer2();
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        buffer.write(source, byteCount);

        // Envía tramas mientras queden al menos 16 KiB en el búfer
        while (buffer.size >= 16384L) writeFrame(false);
    }

    @Override
    public void flush() {
        synchronized (stream) {
            // Checked under the stream's lock before any frame is sent.
            stream.checkWritable();
        }

        // Each frame is flushed to the connection right after it is written, until the buffer is
        // empty.
        while (buffer.size > 0) {
            writeFrame(false);
            stream.connection.flush();
        }
    }

    @Override
    public PingTask timeout() {
        return stream.writeTimeout;
    }

    // Espera a que el stream admita más datos y envía una trama con lo que quepa
    public void writeFrame(boolean outFinished) {
        final long toWrite;
        final boolean lastFrame;

        synchronized (stream) {
            // The wait below runs under the write timeout, and exit in the finally block ends it
            // even when the wait throws.
            stream.writeTimeout.enter();

            // Espera hasta poder escribir, o hasta que el sumidero termine o se cierre
            try {
                // Waits while the sent bytes have reached the limit; the loop also ends once the
                // sink is finished or closed, or the stream has an error code.
                while (stream.bytesWritten >= stream.writeLimit && !finished && !closed) {
                    
                    // Con un código de error no se sigue esperando
                    int errorCode;
                    synchronized (stream) {
                        errorCode = stream.errorCode;
                    }
                    if (errorCode != 0) break;

                    try {
                        stream.wait(); 
                    } 
                    
                    // Si se interrumpe la espera, se conserva la marca de interrupción del hilo
                    catch (InterruptedException e) {
                        Thread.currentThread().interrupt(); 
                        throw sneakyThrow(new InterruptedIOException());
                    }
                }
            }

            // Cierra el reloj de espera pase lo que pase
            finally {
                stream.writeTimeout.exit();
            }
            stream.checkWritable();
            // Sends no more than the room under the limit: with writeLimit 65535, bytesWritten
            // 60000 and 16384 bytes queued, toWrite is 5535 and 10849 stay queued.
            toWrite = Math.min(
                    stream.writeLimit - stream.bytesWritten,
                    buffer.size);
            // The bytes are counted before the send, while the lock is still held, so another
            // writer sees the reduced room.
            stream.bytesWritten += toWrite;
            // In the example above, 5535 is less than 16384, so that frame does not carry the end
            // flag even when outFinished is true.
            lastFrame = outFinished && toWrite == buffer.size;
        }

        stream.writeTimeout.enter();

        try {
            // Sends outside the lock, under its own timeout, so other threads can use the stream
            // during the write.
            stream.connection.writeData(stream.id, lastFrame, buffer, toWrite);
        } 
        
        finally {
            stream.writeTimeout.exit();
        }
    }

    @Override
    public void close() throws IOException {
        final boolean outFinished;

        synchronized (stream) {
            if (closed) return; 
            synchronized (stream) {
                // The end flag is sent only when the stream has no error code.
                outFinished = stream.errorCode == 0;
            }
        }

        if(!stream.sink.finished) { 
            
            // Vacía el búfer en tramas; la última lleva la marca de fin
            if (buffer.size > 0) {
                while (buffer.size > 0) writeFrame(true);
            } 
            
            // Sin datos pendientes se envía una trama vacía con la marca de fin
            else if (outFinished) stream.connection.writeData(stream.id, true, null, 0L);
        }

        // Marked closed only after the final frames are written, then the connection is flushed
        // and the stream is told.
        synchronized (stream) { closed = true; }
        stream.connection.flush();
        stream.onSinkClosed();
    }

    // Rethrows a checked exception without declaring it, as the rest of the byte layer does
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
