/*
 * Wraps one of several backing objects, chosen by the constructor, behind generic fields that each
 * method casts to the type it needs. The main path is read(). It first drains bytes the session's
 * switch tracker has already produced. If there are none, it pulls from the upstream data source
 * and feeds the tracker 188-byte packets that start with byte 71, looping until output appears or
 * the stream ends. Other methods pass data-source calls to the upstream, close a cache entry and
 * abort its encoder, or turn exchange failures into per-connection failure counts. The closed flag
 * is shared by these paths to stop further work.
 */
package unnamed;

import android.net.Uri;


import java.io.IOException;
import java.util.List;

public final class TsStreamSource implements DataSource {
    public static final LongHolder sharedLock = new LongHolder();
    /**
     * The four generic fields hold different types depending on the constructor, and every method
     * casts them, so a method called on an instance built by a non-matching constructor throws
     * ClassCastException.
     */
    public final Object connection;
    public Object buffer;
    /**
     * Once true, read() stops pulling from upstream and release() returns at once.
     */
    public boolean closed;
    public final Object source;
    public final Object session;

    /**
     * The ref argument is only null-checked through getClass(), and session becomes an array with
     * one empty slot per source.
     */
    public TsStreamSource(Object activity, List sources, boolean closed, Object ref) {
        ref.getClass();
        connection = activity;
        this.buffer = sources;
        this.closed = closed;
        source = ref;
        session = new ValuePair[sources.size()];
    }

    public void release() {
        // Closed is tested and set under the cache's lock, so only the first caller closes the
        // entry and aborts the encoder.
        synchronized ((DiskCache) session) {
            if (closed)
                return;
            closed = true;
        }
        // The entry is closed quietly before the encoder is aborted.
        ByteArrays.closeQuietly((CacheEntry) buffer);
        try {
            ((SegmentEncoder) connection).abort();
        } catch (Exception e) {
            // abort() puede lanzar IOException sin declararla; solo esa se ignora
            if (!(e instanceof IOException))
                throw e;
        }
    }


    @Override
    public void close() {
        ((NetworkDataSource)connection).close();
    }




    /**
     * A non-null failure is recorded first so the stats and the listener see it before the call
     * decides the result. Note that requestDone is passed ahead of responseDone.
     */
    public IOException finishExchange(boolean responseDone, boolean requestDone, IOException e) {
        HttpCall realCall = (HttpCall)this.connection;
        if (e != null) {
            handleFailure(e);
        }
        return realCall.onExchangeFinished(this, requestDone, responseDone, e);
    }

    @Override
    public long open(DataSpec dataSpec) throws NetworkException {
        dataSpec.getClass();
        return ((NetworkDataSource)connection).open(dataSpec);
    }

    @Override
    public void addTransferListener(LoadListener loadListener) {
        loadListener.getClass();
        ((NetworkDataSource)connection).addTransferListener(loadListener);
    }

    /**
     * A response gets this instance as its owner so later stages can reach the exchange, while a
     * null from the codec passes through untagged; an IOException is recorded through
     * handleFailure and then rethrown.
     */
    public Response awaitResponse(boolean z) {
        try {
            Response response = ((ExchangeCodec) source).readResponse(z);
            if (response != null) {
                response.owner = this;
            }

            return response;
        } catch (Exception e) {
            // readResponse() puede lanzar IOException sin declararla
            if (e instanceof IOException) {
                handleFailure((IOException) e);
            }
            throw e;
        }
    }

    public void handleFailure(IOException iOException) {
        this.closed = true;
        ((ExchangeListener) this.buffer).onFailure(iOException);
        ConnectionStats connection = ((ExchangeCodec) this.source).connectionStats();
        HttpCall realCall = (HttpCall) this.connection;
        // The shared connection stats are updated only while holding the stats object's own lock.
        synchronized (connection) {
            // Code 8 fails the connection only from its second occurrence: retries goes 0→1 with
            // no failure, then 1→2 sets failed. Code 9 is tolerated when the call was not canceled,
            // and any other code fails the connection at once.
            if (iOException instanceof ErrorCodeException) {
                int i = ((ErrorCodeException) iOException).code;
                if (i == 8) {
                    connection.retries++;
                    if (connection.retries > 1) {
                        connection.failed = true;
                        connection.failureCount++;
                    }
                } else if (i != 9 || !realCall.canceled) {
                    connection.failed = true;
                    connection.failureCount++;
                }
            } else if (connection.activeStream == null || (iOException instanceof ProtocolException2)) {
                connection.failed = true;
                if (connection.fallbacks == 0) {
                    ConnectionStats.recordFailure(realCall.client, connection.address, iOException);
                    connection.failureCount++;
                }
            }
        }
    }











    @Override
    public Uri getUri() {
        return ((NetworkDataSource)connection).getUri();
    }

    /**
     * Returns as soon as the tracker has output, 0 for a zero-length request, and -1 once the
     * session is finished or the stream is closed with nothing left to drain.
     */
    @Override
    public int read(byte[] bArr, int i, int i2) throws NetworkException {
        long j;
        byte[] bArr2;
        bArr.getClass();
        long j2 = 0;
        if (i2 == 0) {
            return 0;
        }
        while (!((ConnectionSession) this.session).finished) {
            TsSwitchTracker tsSwitchTracker2 = ((ConnectionSession) this.session).switchTracker;
            int min;
            synchronized (tsSwitchTracker2) {
                BitReader byteQueue = tsSwitchTracker2.output;
                byteQueue.getClass();
                // position is the write end and limit the read end of the output queue. When the
                // queue is fully drained it rewinds both to 0, so new output is written from the
                // start.
                min = Math.min(i2, byteQueue.position - byteQueue.limit);
                if (min > 0) {
                    System.arraycopy(byteQueue.buffer, byteQueue.limit, bArr, i, min);
                    int i3 = byteQueue.limit + min;
                    byteQueue.limit = i3;
                    if (i3 == byteQueue.position) {
                        byteQueue.limit = 0;
                        byteQueue.position = 0;
                    }
                }
            }
            if (min > 0)
                return min;
            // With no queued output, a closed stream ends the loop; otherwise more upstream data
            // is needed.
            if (this.closed)
                break;
            byte[] bArr3 = (byte[]) this.buffer;
            // The scratch buffer only grows, to the requested length, and is reused across calls.
            if (bArr3.length < i2) {
                 bArr2 = new byte[i2];
                this.buffer = bArr2;
            } else {
                bArr2 = bArr3;
            }
            int read;
            try {
                read = ((NetworkDataSource)this.source).read(bArr2, 0, i2);
            } catch (Exception e) {
                // read() puede lanzar IOException sin declararla
                if (!(e instanceof IOException))
                    throw e;
                // An upstream IOException is rethrown unless the session is finished or at least
                // 1000000 bytes were already read; in that case it is reported as a lost
                // connection and treated as end of stream.
                if (!((ConnectionSession) this.session).finished && ((ConnectionSession) this.session).bytesRead < 1000000L)
                    throw e;
                ((ConnectionSession) this.session).onConnectionLost("se cortó la conexión (" + e.getClass().getSimpleName() + ")");
                return -1;
            }
            ConnectionSession session = (ConnectionSession) this.session;
            // At upstream end the tracker flushes its pending work. A retaining tracker releases
            // its held bytes if no packets are buffered, then stops. A cutting tracker with no
            // match emits a result holding the elapsed span. Any partial packet is passed on as
            // raw data.
            if (read == -1) {
                if (session.bytesRead >= 1000000L) {
                    ((ConnectionSession) this.session).onConnectionLost("el servidor cerró la conexión");
                }
                TsSwitchTracker tsSwitchTracker3 = ((ConnectionSession) this.session).switchTracker;
                synchronized (tsSwitchTracker3) {
                    byte[] pendingBytes;
                    if (tsSwitchTracker3.state == SwitchMode.RETENER) {
                        if (tsSwitchTracker3.bufferedPackets == 0 && (pendingBytes = tsSwitchTracker3.pending).length != 0) {
                            tsSwitchTracker3.output.append(pendingBytes, 0, pendingBytes.length);
                            tsSwitchTracker3.pending = new byte[0];
                        }
                        tsSwitchTracker3.fallBack("la conexión terminó antes", "termino");
                    }
                    if (tsSwitchTracker3.state == SwitchMode.CORTAR && (j = tsSwitchTracker3.matchedAt) < 0) {
                        long j3 = tsSwitchTracker3.firstPcr;
                        if (j3 >= 0) {
                            long j4 = tsSwitchTracker3.previousPcr;
                            if (j4 >= 0) {
                                // The difference keeps its low 33 bits and is made negative when
                                // it is 2^32 or more. Example: first 8589934000 and previous 100
                                // give 100 − 8589934000 + 8589934592 = 692.
                                j2 = (j4 - j3) & 8589934591L;
                                if (j2 >= 4294967296L)
                                    j2 -= 8589934592L;
                            }
                        }
                        tsSwitchTracker3.emitEvent(new ResultRecord("todo_repetido", TsSwitchTracker.ticksToSeconds(j2), 0.0, null, null, 24));
                    }
                    int i4 = tsSwitchTracker3.outputCount;
                    if (i4 > 0) {
                        tsSwitchTracker3.write(tsSwitchTracker3.packetBuf, 0, i4);
                        tsSwitchTracker3.outputCount = 0;
                    }
                }
                // On the next pass the loop returns whatever the flush produced, or exits with -1.
                this.closed = true;
            } else {
                session.bytesRead += read;
                TsSwitchTracker tsSwitchTracker4 = ((ConnectionSession) this.session).switchTracker;
                byte[] bArr4 = (byte[]) this.buffer;
                synchronized (tsSwitchTracker4) {
                    // The tracker is started lazily, on the first chunk of data.
                    if (!tsSwitchTracker4.started)
                        tsSwitchTracker4.start();
                    int i5 = 0;
                    // Example: with 100 bytes carried over and a 200-byte chunk, 88 bytes complete
                    // the packet, which is then processed. If the remaining 112 bytes start with
                    // 71, they are too few for a packet and are kept as the tail for the next
                    // read.
                    while (i5 < read) {
                        int i6 = tsSwitchTracker4.outputCount;
                        if (i6 > 0) {
                            int min2 = Math.min(188 - i6, read - i5);
                            System.arraycopy(bArr4, i5, tsSwitchTracker4.packetBuf, tsSwitchTracker4.outputCount, min2);
                            int i7 = tsSwitchTracker4.outputCount + min2;
                            tsSwitchTracker4.outputCount = i7;
                            i5 += min2;
                            if (i7 == 188) {
                                tsSwitchTracker4.outputCount = 0;
                                tsSwitchTracker4.processPacket(tsSwitchTracker4.packetBuf, 0);
                            }
                        } else if (bArr4[i5] != 71) {
                            int i8 = i5;
                            while (true) {
                                if (i8 >= read) {
                                    break;
                                }
                                if (bArr4[i8] == 71)
                                    break;
                                i8++;
                            }
                            tsSwitchTracker4.write(bArr4, i5, i8 - i5);
                            i5 = i8;
                        } else {
                            int i9 = read - i5;
                            if (i9 >= 188) {
                                tsSwitchTracker4.processPacket(bArr4, i5);
                                i5 += 188;
                            } else {
                                System.arraycopy(bArr4, i5, tsSwitchTracker4.packetBuf, 0, i9);
                                tsSwitchTracker4.outputCount = i9;
                                i5 = read;
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    public TsStreamSource(HttpCall call, ClientListener listener, ExchangeListener exchangeListener, ExchangeCodec codec) {
        connection = call;
        buffer = exchangeListener;
        source = codec;
        // In the exchange variant, session holds the codec's connection stats, the same object
        // handleFailure reaches through source.
        session = codec.connectionStats();
    }

    /**
     * read() needs this variant. The upstream is both connection and source, so open, close and
     * getUri reach the same object. buffer starts empty, so the first read allocates it.
     */
    public TsStreamSource(NetworkDataSource upstream, ConnectionSession connectionSession) {
        source = upstream;
        session = connectionSession;
        connection = upstream;
        buffer = new byte[0];
    }

    /**
     * release() needs this variant. It opens entry 1 from the encoder and wraps it, with the cache
     * and this instance, as source.
     */
    public TsStreamSource(DiskCache cache, SegmentEncoder encoder) {
        session = cache;
        connection = encoder;
        CacheEntry entry = encoder.openSink(1);
        buffer = entry;
        source = new CacheEntryWrapper(cache, this, entry);
    }
}
