/*
 * Sorts MPEG-TS packets, handed one at a time to processPacket, into output, and when a new
 * connection replaces an old one, drops the stretch of the new stream that repeats what was
 * already sent. processPacket parses the TS header, the PES header and PTS, and the PAT/PMT, then
 * acts by the ordinal of state: 0 calls forwardPacket, 1 calls bufferPacket, 2 runs the
 * cut-until-keyframe logic. forwardPacket records PTS ranges in table and hashes video frames into
 * newWriter, and a parent's copy of that table is what start() compares against. bufferPacket
 * holds packets until it picks a mode, and setState then replays them under it. write() appends
 * raw bytes to the same output.
 */
package unnamed;

import java.util.Arrays;

/**
 * Sigue un flujo MPEG-TS paquete a paquete. Al arrancar una conexión nueva la compara con la
 * anterior (por reloj y por huellas de los cuadros) para descartar lo que se repite.
 */
public final class TsSwitchTracker {
    /**
     * PMT stream types taken as video; the keyframe scan parses 27 and 36 with their own NAL
     * header layouts and reads any other video type as picture start codes.
     */
    public static final int[] VIDEO_STREAM_TYPES = {1, 2, 27, 36};
    public static final int[] AUDIO_STREAM_TYPES = {3, 4, 15, 17, 129, 135};
    /**
     * PTS of the last frame seen on the previous connection; in cutting mode, tracked packets are
     * dropped until a PTS passes it.
     */
    public long referenceClock;
    /**
     * When true, cutting mode stops waiting for referenceClock and resumes at the next keyframe,
     * reporting "sin_coincidencia".
     */
    public boolean fingerprintsDiffer;
    /**
     * Set when the new connection starts at or before the previous end on the same clock; while
     * repeatsDone is false, tracked payloads are then hashed into matchWriter during cutting.
     */
    public boolean discardRepeats;
    public boolean repeatsDone;
    public int eventIndex;
    /**
     * Chooses the "otro_reloj" or "mismo_reloj" label of the event sent when output resumes past
     * referenceClock.
     */
    public boolean otherClock;
    /**
     * Last normal PTS step of the tracked PID (1 to 90000 ticks), taken off a clock jump so
     * referenceClock moves one frame less than the jump.
     */
    public long lastDelta;
    /**
     * Latches after the first event; the reset in forwardPacket leaves it set, so a tracker sends
     * at most one event.
     */
    public boolean eventEmitted;
    public int outputCount;
    /**
     * Packets held in buffer; write() relies on zero meaning no TS packet has arrived since
     * retaining began.
     */
    public int bufferedPackets;
    /**
     * True while re-comparing after a rewind inside the same connection; it suppresses events and
     * makes the size and time limits switch to forwarding silently.
     */
    public boolean resyncing;
    /**
     * Set once bufferPacket takes referenceClock from the previous table; the rewind merge in
     * forwardPacket requires it.
     */
    public boolean pendingSwitch;
    /**
     * table.marker when the comparison began; the rewind merge is skipped if a clock jump has
     * bumped the generation since.
     */
    public int tableGeneration;
    /**
     * The fields from pid to dataOffset hold the last packet's parse result; dataOffset is the
     * first byte after the PES header on unit starts, and payloadOffset is the first byte after
     * the adaptation field.
     */
    public int pid;
    public boolean payloadStart;
    public boolean randomAccess;
    public int payloadOffset;
    public int dataOffset;
    /**
     * Table of the earlier connection (or of the stretch before a rewind) that this stream is
     * compared against.
     */
    public LongRingBuffer previousTable;
    public boolean started;
    public long startTime;
    /**
     * Non-null only while packets are being held; setState detaches it before replaying.
     */
    public BitReader buffer;
    public int matchedFrames;
    /**
     * candidatePts and candidatePending carry a PTS found by matchOffset that still waits for a
     * second frame to confirm it.
     */
    public long candidatePts;
    public boolean candidatePending;
    /**
     * Mode chosen while buffering; bufferPacket applies it through setState after the current
     * packet and then clears it.
     */
    public SwitchMode pendingAction;
    /**
     * Initial waiting budget, compared with differences of clock values and restored by start().
     */
    public final long baseTime;
    public final Task clock;
    public final ObjectTransformer log;
    public final ObjectTransformer sink;
    public final boolean reclockEnabled;
    /**
     * Largest span of the inherited table kept for comparison, multiplied by 90 to get ticks, so
     * 1000 becomes 90000 ticks or 1 s at 90 kHz.
     */
    public final long maxDelay;
    public final ValueSupplier timeSource;
    public final boolean retainEnabled;
    /**
     * Longest gap since previousStartTime for which a rewind still merges the previous table into
     * the new comparison.
     */
    public final long maxWindow;
    public final TaskRunner2 listener;
    public TsSwitchTracker parent;
    public SwitchMode state;
    public final SpanCache psi;
    public final LongRingBuffer table;
    public final BoundedFnvHasher newWriter;
    public final BoundedFnvHasher matchWriter;
    public long firstPcr;
    public long lagDelta;
    public long matchedAt;
    public long lastPcr;
    public final boolean[] seenPids;
    public long previousPcr;
    public final BitReader output;
    public final byte[] packetBuf;
    public byte[] pending;
    public long delayMs;
    public long lastVideoPts;
    public long lastAudioPts;
    public long previousStartTime;
    public long pts;

    public TsSwitchTracker(TsSwitchTracker parent, long baseTime, Task clock, ObjectTransformer log, ObjectTransformer sink,
            boolean reclockEnabled, long maxDelay, ValueSupplier timeSource, boolean retainEnabled, long maxWindow,
            TaskRunner2 listener) {
        this.baseTime = baseTime;
        this.clock = clock;
        this.log = log;
        this.sink = sink;
        this.reclockEnabled = reclockEnabled;
        this.maxDelay = maxDelay;
        this.timeSource = timeSource;
        this.retainEnabled = retainEnabled;
        this.maxWindow = maxWindow;
        this.listener = listener;
        this.parent = parent;
        // Starts in the forwarding mode; only start() or a detected rewind moves it to retaining.
        state = SwitchMode.PASAR;
        psi = new SpanCache((byte) 1);
        // Built with 3000, which caps how many frame entries the own table holds.
        table = new LongRingBuffer(3000);
        newWriter = new BoundedFnvHasher(new PosterPositioner(this, (byte) 1));
        matchWriter = new BoundedFnvHasher(new TaskDispatchFunction(2, this, TsSwitchTracker.class, "huellaDeLaNueva",
                "huellaDeLaNueva(JJ)V", 0, (byte) 4));
        // A value of -1 marks each of these timestamps as not seen yet, and every reader checks
        // for a negative value before using it.
        firstPcr = -1L;
        lagDelta = -1L;
        matchedAt = -1L;
        lastPcr = -1L;
        // One flag for each of the 8192 values of a 13-bit PID, telling which PIDs have resumed
        // output after a cut.
        seenPids = new boolean[8192];
        previousPcr = -1L;
        // Every packet that passes is appended here, as are bytes from write().
        output = new BitReader(16384);
        packetBuf = new byte[188];
        // Bytes from write() held back while retaining, before any packet has been buffered.
        pending = new byte[0];
        delayMs = baseTime;
        lastVideoPts = -1L;
        lastAudioPts = -1L;
        previousStartTime = -1L;
        pts = -1L;
    }

    /**
     * Reads bits MSB first, with ref.value as a bit position; for example position 10 reads byte 1
     * shifted right by 5, then advances to 11. Returns -1 once position reaches limit without
     * moving it.
     */
    public static final int readBit(LongRef ref, long limit, byte[] data) {
        long position = ref.value;
        if (position >= limit) {
            return -1;
        }
        int bit = data[(int) (position / 8L)] >> 7 - (int) (position % 8L) & 1;
        ref.value = position + 1L;
        return bit;
    }

    /** Lee un entero Exp-Golomb sin signo; -1 si no alcanzan los bits. */
    public static final int readExpGolomb(LongRef ref, long limit, byte[] data) {
        int index = 0;
        int leadingZeros = 0;
        while (true) {
            int bit = readBit(ref, limit, data);
            if (bit < 0 || leadingZeros > 20) {
                return -1;
            }
            if (bit == 1) {
                break;
            }
            leadingZeros++;
        }
        int suffix = 0;
        for (; index < leadingZeros; index++) {
            int bit = readBit(ref, limit, data);
            if (bit < 0) {
                return -1;
            }
            suffix = suffix << 1 | bit;
        }
        return (1 << leadingZeros) - 1 + suffix;
    }

    /** Ticks de 90 kHz a segundos, redondeado a una décima. */
    public static double ticksToSeconds(long ticks) {
        return Math.round(ticks * 10.0 / 90000.0) / 10.0;
    }

    /**
     * Aligns a frame hash with the table in two steps, so a single hash match is never taken
     * alone. A first call finds the only entry with that hash, stores its time minus offset in
     * candidatePts and returns null. A later call confirms that candidate when the table holds the
     * same hash at candidatePts + offset, or holds nothing there because that time lies past
     * lastTime. It then returns candidatePts. A different hash drops the candidate and searches
     * anew.
     */
    public final Long matchOffset(LongRingBuffer table, long hash, long offset) {
        boolean waiting = this.candidatePending;
        int index = 0;
        if (waiting) {
            // Masked to 33 bits so the sum wraps the way PTS values do.
            long candidate = candidatePts + offset & 0x1ffffffffL;
            Long key = table.findValueByKey(candidate);
            if (key != null && key.longValue() == hash
                    || key == null && DimensionUtils.timestampDiff(candidate, table.lastTime) > 0L) {
                this.candidatePending = false;
                return candidatePts;
            }
            // No entry at that time yet, but still inside the table's range: keeps the candidate
            // and waits for another frame.
            if (key == null) {
                return null;
            }
            this.candidatePending = false;
        }
        long[] keys = table.keys;
        long match = -1L;
        // una huella que aparece más de una vez no sirve para alinear
        search: {
            if (keys != null) {
                long[] values = table.values;
                if (values != null) {
                    int size = table.size;
                    long found = -1L;
                    for (; index < size; index++) {
                        // Only non-negative values count as entries; finding a second one leaves
                        // match at -1, so nothing is proposed.
                        if (keys[index] == hash) {
                            long value = values[index];
                            if (value >= 0L) {
                                if (found >= 0L) {
                                    break search;
                                }
                                found = value;
                            }
                        }
                    }
                    match = found;
                }
            }
        }
        if (match >= 0L) {
            candidatePts = DimensionUtils.timestampDiff(match, offset);
            this.candidatePending = true;
        }
        return null;
    }

    /**
     * In retaining mode, up to 376 bytes (two packets) are held in pending while no TS packet has
     * been buffered. Beyond that, pending is appended to output first, and fallBack then replays
     * any held packets through setState before data itself is appended. So the output keeps
     * arrival order.
     */
    public final void write(byte[] data, int offset, int length) {
        SwitchMode state = this.state;
        SwitchMode retain = SwitchMode.RETENER;
        BitReader output = this.output;
        if (state == retain) {
            if (bufferedPackets == 0) {
                byte[] held = pending;
                if (held.length + length <= 376) {
                    int heldLength = held.length;
                    System.arraycopy(data, offset, pending = Arrays.copyOf(held, heldLength + length), heldLength, length);
                    return;
                }
            }
            byte[] held = pending;
            if (held.length != 0) {
                output.append(held, 0, held.length);
                pending = new byte[0];
            }
            fallBack("no parece TS", "no_ts");
        }
        output.append(data, offset, length);
    }

    /**
     * Must be called before packets flow; it fixes startTime, the base of the delayMs budget, and
     * pulls the table to compare against from the parent chain.
     */
    public final void start() {
        started = true;
        startTime = ((Number) clock.invoke()).longValue();
        delayMs = baseTime;
        resyncing = false;
        TsSwitchTracker parent = this.parent;
        LongRingBuffer inherited;
        if (parent != null) {
            inherited = parent.snapshotTable();
        } else {
            inherited = null;
        }
        // Drops the parent link so the chain is walked only once and the parent is not kept alive
        // by this tracker.
        this.parent = null;
        if (inherited != null) {
            long maxDelay = this.maxDelay;
            if (maxDelay > 0L) {
                // A product that is not positive skips trimming and keeps the whole table.
                long limit = maxDelay * 90L;
                if (limit > 0L) {
                    long first = inherited.lastKey;
                    if (first < 0L) {
                        return;
                    }
                    long last = inherited.lastTime;
                    if (last < 0L) {
                        return;
                    }
                    long span = last - first & 0x1ffffffffL;
                    // Treats the 33-bit difference as signed (values at or over 2^32 are
                    // negative), and keeps forwarding when the table spans no more than the limit.
                    if ((span >= 4294967296L ? span - 8589934592L : span) <= limit) {
                        return;
                    }
                    // Pulls lastTime back by the limit; for example, a limit of 180000 ticks on a
                    // table ending at 900000 compares against 720000.
                    inherited.lastTime = last - limit & 0x1ffffffffL;
                }
            }
            this.previousTable = inherited;
            previousStartTime = startTime;
            tableGeneration = table.marker;
            state = SwitchMode.RETENER;
            // A 64 KiB buffer to start, for the packets held until a mode is chosen.
            buffer = new BitReader(65536);
            return;
        }
    }

    /**
     * Drops the event while resyncing, so a rewind inside a connection never reports one.
     */
    public final void emitEvent(ResultRecord event) {
        if (!eventEmitted && !resyncing) {
            eventEmitted = true;
            this.sink.apply2(event);
        }
    }

    /**
     * Parses a 188-byte packet starting at offset into the per-packet fields, updates the PAT/PMT
     * state in psi, then dispatches by the state ordinal. PSI parsing runs in every mode, so PID
     * roles stay current while packets are held or cut.
     */
    public final void processPacket(byte[] packet, int offset) {
        byte flags = packet[offset + 1];
        int control = packet[offset + 3] & 0xff;
        boolean unitStart;
        if ((flags & 0x40) != 0) {
            unitStart = true;
        } else {
            unitStart = false;
        }
        payloadStart = unitStart;
        // The 13-bit PID is the low 5 bits of byte 1 followed by byte 2.
        int packetPid = (flags & 0x1f) << 8 | packet[offset + 2] & 0xff;
        pid = packetPid;
        // The two low bits of this nibble are the adaptation field control: bit 2 means an
        // adaptation field is present, and bit 1 means a payload is present.
        int adaptation = control >> 4;
        int end = offset + 188;
        int position = offset + 4;
        payloadOffset = position;
        randomAccess = false;
        if ((adaptation & 2) != 0) {
            int adaptationLength = packet[position] & 0xff;
            if (adaptationLength > 0) {
                // The random access flag is bit 0x40 of the first adaptation field byte, read only
                // when the field is not empty.
                randomAccess = (packet[offset + 5] & 0x40) != 0;
            }
            position = adaptationLength + (offset + 5);
            payloadOffset = position;
        }
        int payload = position;
        // With no payload, or an adaptation field that runs past the packet, the payload is
        // treated as empty.
        if ((adaptation & 1) == 0 || position > end) {
            payloadOffset = end;
            position = end;
            payload = position;
        }
        this.dataOffset = position;
        this.pts = -1L;
        // cabecera PES: salta la cabecera y lee el PTS si lo hay
        if (unitStart && (end - position >= 9 && packet[position] == 0 && packet[position + 1] == 0
                && packet[position + 2] == 1)) {
            int streamId = packet[position + 3] & 0xff;
            // These stream ids and 240 to 242 carry no optional PES header, so data starts right
            // after the 6-byte prefix.
            if (streamId != 188 && streamId != 248 && streamId != 255 && streamId != 190 && streamId != 191) {
                switch (streamId) {
                    case 240:
                    case 241:
                    case 242:
                        position += 6;
                        this.dataOffset = position;
                        break;
                    default:
                        {
                            byte ptsFlags = packet[position + 7];
                            int header = position + 9;
                            int headerEnd = (packet[position + 8] & 0xff) + header;
                            // Clamps the data start to the packet end when the header length
                            // points past it.
                            this.dataOffset = headerEnd > end ? end : headerEnd;
                            // The 33-bit PTS is spread over 5 bytes at +9 to +13 with marker bits
                            // dropped; it is read only when the PTS flag is set and all 5 bytes
                            // are inside the packet.
                            if ((ptsFlags & 0x80) != 0 && position + 14 <= end) {
                                long high = ((long) packet[header] >> 1 & 7L) << 30 | (packet[position + 10] & 0xffL) << 22;
                                long middle = (packet[position + 11] & 0xffL) >> 1 << 15 | high
                                        | (packet[position + 12] & 0xffL) << 7;
                                position += 13;
                                this.pts = middle | (packet[position] & 0xffL) >> 1;
                            }
                            break;
                        }
                }
            } else {
                position += 6;
                this.dataOffset = position;
            }
        }
        int[] audioTypes = AUDIO_STREAM_TYPES;
        int[] videoTypes = VIDEO_STREAM_TYPES;
        SpanCache psi = this.psi;
        // tablas PAT y PMT
        if (unitStart && (packetPid == 0 || packetPid == psi.cachedStart)) {
            int[] pids = (int[]) psi.layoutManager;
            int[] streamTypes = (int[]) psi.items;
            if (payload < end) {
                // The pointer field gives the section start; the 12-bit section length counts from
                // after its 3-byte header, and the last 4 bytes are the CRC, which is excluded.
                int section = payload + 1 + (packet[payload] & 0xff);
                int sectionBody = section + 3;
                if (sectionBody <= end) {
                    int sectionEnd = sectionBody + ((packet[section + 1] & 0xf) << 8 | packet[section + 2] & 0xff);
                    int dataEnd = sectionEnd - 4;
                    if (sectionEnd <= end) {
                        int cursor = section + 8;
                        if (dataEnd >= cursor) {
                            int tableId = packet[section] & 0xff;
                            // In the PAT, the first program with a non-zero number supplies the
                            // PMT PID; program 0 entries are skipped.
                            if (packetPid == 0 && tableId == 0) {
                                while (true) {
                                    int next = cursor + 4;
                                    if (next > dataEnd) {
                                        break;
                                    }
                                    if (((packet[cursor] & 0xff) << 8 | packet[cursor + 1] & 0xff) != 0) {
                                        int high = (packet[cursor + 2] & 0x1f) << 8;
                                        cursor += 3;
                                        psi.cachedStart = high | 0xff & packet[cursor];
                                        break;
                                    }
                                    cursor = next;
                                }
                            } else if (packetPid == psi.cachedStart && tableId == 2) {
                                // The PMT body begins after the PCR PID, 12 bytes into the
                                // section, and the program info length skips its descriptors.
                                int programInfo = section + 12;
                                if (programInfo <= dataEnd) {
                                    int count = psi.cachedEnd;
                                    int index = 0;
                                    int audioPid = -1;
                                    // Clears the stream types of the PIDs registered from the
                                    // previous PMT, so PIDs dropped from the program become
                                    // unknown again.
                                    while (index < count) {
                                        streamTypes[pids[index]] = -1;
                                        index++;
                                    }
                                    psi.cachedEnd = 0;
                                    psi.cachedLength = -1;
                                    psi.poolSize = -1;
                                    int infoHigh = (packet[section + 10] & 0xf) << 8;
                                    section += 11;
                                    int entry = programInfo + (infoHigh | packet[section] & 0xff);
                                    int audioType = -1;
                                    for (; entry + 5 <= dataEnd;
                                            entry += ((packet[entry + 3] & 0xf) << 8 | packet[entry + 4] & 0xff) + 5) {
                                        int streamType = packet[entry] & 0xff;
                                        int elementaryPid = (packet[entry + 1] & 0x1f) << 8 | packet[entry + 2] & 0xff;
                                        int pidCount = psi.cachedEnd;
                                        // Each PID is registered once, and only while the pids
                                        // array has room.
                                        if (pidCount < pids.length && streamTypes[elementaryPid] < 0) {
                                            streamTypes[elementaryPid] = streamType;
                                            psi.cachedEnd = pidCount + 1;
                                            pids[pidCount] = elementaryPid;
                                        }
                                        if (psi.cachedLength < 0 && IntArrays.contains(streamType, videoTypes)) {
                                            psi.cachedLength = elementaryPid;
                                            psi.poolSize = streamType;
                                        } else if (audioPid < 0 && IntArrays.contains(streamType, audioTypes)) {
                                            audioPid = elementaryPid;
                                            audioType = streamType;
                                        }
                                    }
                                    // sin video se sigue por el audio
                                    if (psi.cachedLength < 0) {
                                        psi.cachedLength = audioPid;
                                        psi.poolSize = audioType;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Ordinal 2 is the cut: it drops tracked packets until a keyframe past referenceClock (or
        // a timeout or differing fingerprints), then lets other PIDs rejoin at their own PES
        // starts.
        int ordinal = state.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    int currentPid = pid;
                    int streamType = ((int[]) psi.items)[currentPid];
                    // PIDs outside the PMT, including PAT and PMT, are never cut.
                    if (streamType < 0) {
                        forwardPacket(packet, offset);
                        return;
                    }
                    int videoPid = psi.cachedLength;
                    boolean[] seen = seenPids;
                    if (currentPid != videoPid) {
                        if (!seen[currentPid]) {
                            long matched = matchedAt;
                            // Other PIDs wait for the tracked PID to resume, and rejoin only at a
                            // PES start.
                            if (matched < 0L || !payloadStart) {
                                return;
                            }
                            long currentPts = this.pts;
                            // A start earlier than matchedAt stays dropped unless the tracked PID
                            // is already more than 450000 ticks (5 s) past matchedAt.
                            if (currentPts >= 0L && DimensionUtils.timestampDiff(currentPts, matched) < 0L) {
                                long last = lastPcr;
                                if (last < 0L || DimensionUtils.timestampDiff(last, matchedAt) <= 450000L) {
                                    return;
                                }
                            }
                            seen[pid] = true;
                        }
                        forwardPacket(packet, offset);
                        return;
                    }
                    if (discardRepeats && !repeatsDone) {
                        boolean start = payloadStart;
                        BoundedFnvHasher matchWriter = this.matchWriter;
                        if (start) {
                            matchWriter.start(this.pts);
                        }
                        matchWriter.update(packet, payloadStart ? this.dataOffset : payloadOffset, end);
                    }
                    // Until output resumes, only tracked PES starts that carry a PTS are examined;
                    // everything else is dropped.
                    if (matchedAt < 0L) {
                        if (!payloadStart) {
                            return;
                        }
                        long currentPts = this.pts;
                        if (currentPts < 0L) {
                            return;
                        }
                        boolean reclock = this.reclockEnabled;
                        ObjectTransformer log = this.log;
                        if (reclock) {
                            long previous = previousPcr;
                            if (previous >= 0L && !fingerprintsDiffer) {
                                long step = DimensionUtils.timestampDiff(currentPts, previous);
                                // Steps from -5 s to +30 s count as normal; only those from 1 tick
                                // to 1 s update lastDelta.
                                if (step <= 2700000L && step >= -450000L) {
                                    if (1L <= step && step < 90001L) {
                                        lastDelta = step;
                                    }
                                } else if (Math.abs(DimensionUtils.timestampDiff(previousPcr, referenceClock)) <= 8100000L
                                        && Math.abs(DimensionUtils.timestampDiff(this.pts, referenceClock))
                                        >= Math.abs(DimensionUtils.timestampDiff(previousPcr, referenceClock))) {
                                    // salto de reloj: se corre la referencia con él
                                    long shift = step - lastDelta;
                                    // For example, with the reference at 1100000, the previous PTS
                                    // at 1000000, lastDelta 3003 and a new PTS of 10003003, the
                                    // shift is 9000000 and the reference moves to 10100000. That
                                    // leaves 96997 ticks still to drop, one frame less than
                                    // before.
                                    referenceClock = referenceClock + shift & 0x1ffffffffL;
                                    long first = this.firstPcr;
                                    if (first >= 0L) {
                                        this.firstPcr = first + shift & 0x1ffffffffL;
                                    }
                                    log.apply2(Texts.join5("el reloj de la conexi\u00f3n nueva salt\u00f3 ",
                                            DimensionUtils.formatSeconds(step),
                                            " s mientras se descartaba lo repetido: sigue la cuenta con el reloj nuevo (faltan ",
                                            DimensionUtils.formatSeconds(DimensionUtils.timestampDiff(referenceClock, this.pts)),
                                            " s)"));
                                }
                            }
                        }
                        previousPcr = this.pts;
                        // The time budget runs only while fingerprints agree; a differing match
                        // resumes at once anyway.
                        boolean timedOut = !fingerprintsDiffer
                                && ((Number) this.clock.invoke()).longValue() - this.startTime > delayMs;
                        if (!fingerprintsDiffer && !timedOut && DimensionUtils.timestampDiff(this.pts, referenceClock) <= 0L) {
                            return;
                        }
                        // busca en la carga si el cuadro es clave (MPEG-2, H.264 o HEVC)
                        boolean keyframe;
                        keyframeCheck: {
                            // Random access packets, and types that are not video, count as
                            // keyframes without scanning.
                            if (!randomAccess && !IntArrays.contains(streamType, audioTypes)
                                    && IntArrays.contains(streamType, videoTypes)) {
                                int scan = this.dataOffset;
                                keyframe = false;
                                while (true) {
                                    int next = scan + 3;
                                    if (next >= end) {
                                        // Reaching the packet end keeps the current value, which
                                        // is true if an H.264 SPS or HEVC VPS/SPS was seen in this
                                        // packet.
                                        break keyframeCheck;
                                    }
                                    if (packet[scan] == 0 && packet[scan + 1] == 0 && packet[scan + 2] == 1) {
                                        byte header = packet[next];
                                        int code = header & 0xff;
                                        if (streamType != 27) {
                                            if (streamType != 36) {
                                                if (code != 0) {
                                                    if (code == 179) {
                                                        break;
                                                    }
                                                    scan = next;
                                                    continue;
                                                }
                                                scan += 5;
                                                // A picture start code is a keyframe when its coding
                                                // type (bits 3 to 5 of the second byte after the
                                                // code) is 1; a sequence header counts too.
                                                if (scan < end && (packet[scan] >> 3 & 7) == 1) {
                                                    break;
                                                }
                                            } else {
                                                int nalType = code >> 1 & 0x3f;
                                                // HEVC NAL types 16 to 21 are random access
                                                // pictures; other types below 16 end the scan as not
                                                // a keyframe.
                                                if (16 <= nalType && nalType < 22) {
                                                    break;
                                                }
                                                if (nalType == 32 || nalType == 33) {
                                                    keyframe = true;
                                                    scan = next;
                                                    continue;
                                                }
                                                if (nalType < 0 || nalType >= 16) {
                                                    scan = next;
                                                    continue;
                                                }
                                            }
                                        } else {
                                            int nalType = header & 0x1f;
                                            if (nalType != 1) {
                                                if (nalType == 5) {
                                                    break;
                                                }
                                                if (nalType == 7) {
                                                    keyframe = true;
                                                }
                                                scan = next;
                                                continue;
                                            }
                                            // For a type 1 slice, skips first_mb_in_slice and
                                            // reads slice_type; a value mod 5 of 2 or 4 counts as
                                            // an intra slice.
                                            scan += 4;
                                            LongRef ref = new LongRef();
                                            ref.value = scan * 8L;
                                            long limit = end * 8L;
                                            if (readExpGolomb(ref, limit, packet) >= 0) {
                                                int sliceType = readExpGolomb(ref, limit, packet);
                                                if (sliceType >= 0) {
                                                    int kind = sliceType % 5;
                                                    if (kind == 2 || kind == 4) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        keyframe = false;
                                        break keyframeCheck;
                                    }
                                    scan++;
                                }
                            }
                            keyframe = true;
                        }
                        if (!keyframe) {
                            return;
                        }
                        long matched = matchedAt = this.pts;
                        seen[pid] = true;
                        // Calls the listener only when a rewind comparison resumed past the
                        // reference on matching fingerprints.
                        if (resyncing && !fingerprintsDiffer && DimensionUtils.timestampDiff(matched, referenceClock) > 0L) {
                            listener.invoke();
                        }
                        long first = this.firstPcr;
                        long discarded;
                        if (first >= 0L) {
                            // Seconds dropped are measured from the connection's first tracked
                            // PTS; for example, 270000 ticks are reported as 3.0 s.
                            discarded = DimensionUtils.timestampDiff(this.pts, first);
                        } else {
                            discarded = 0L;
                        }
                        emitEvent(fingerprintsDiffer
                                ? new ResultRecord("sin_coincidencia", ticksToSeconds(discarded), null, null, "huellas_distintas", 8)
                                : DimensionUtils.timestampDiff(this.pts, referenceClock) <= 0L
                                ? new ResultRecord("plazo_vencido", ticksToSeconds(discarded),
                                Double.valueOf(ticksToSeconds(-DimensionUtils.timestampDiff(this.pts, referenceClock))), null, null, 24)
                                : new ResultRecord(otherClock ? "otro_reloj" : "mismo_reloj", ticksToSeconds(discarded),
                                Double.valueOf(0.0),
                                Double.valueOf(ticksToSeconds(DimensionUtils.timestampDiff(this.pts, referenceClock))), null, 16));
                        log.apply2(fingerprintsDiffer
                                ? Texts.join3("sigue en el cuadro clave siguiente (se descartaron ",
                                DimensionUtils.formatSeconds(discarded), " s)")
                                : DimensionUtils.timestampDiff(this.pts, referenceClock) <= 0L
                                ? "pasaron " + delayMs + "ms descartando: sigue en el cuadro clave siguiente aunque repite "
                                + DimensionUtils.formatSeconds(-DimensionUtils.timestampDiff(this.pts, referenceClock))
                                + " s (se descartaron " + DimensionUtils.formatSeconds(discarded) + " s)"
                                : Texts.join5("se descartaron ", DimensionUtils.formatSeconds(discarded),
                                " s repetidos: sigue en el cuadro clave ",
                                DimensionUtils.formatSeconds(DimensionUtils.timestampDiff(this.pts, referenceClock)),
                                " s despu\u00e9s de lo \u00faltimo que se vio"));
                    }
                    if (payloadStart) {
                        long currentPts = this.pts;
                        if (currentPts >= 0L) {
                            lastPcr = currentPts;
                        }
                    }
                    forwardPacket(packet, offset);
                    // Cutting ends once the tracked PID runs 5 s past matchedAt, or once every PID
                    // of the PMT has rejoined.
                    if (payloadStart) {
                        long last = lastPcr;
                        SwitchMode pass = SwitchMode.PASAR;
                        if (last >= 0L && DimensionUtils.timestampDiff(last, matchedAt) > 450000L) {
                            resyncing = false;
                            state = pass;
                            return;
                        }
                        int count = psi.cachedEnd;
                        for (int index = 0; index < count; index++) {
                            if (!seen[((int[]) psi.layoutManager)[index]]) {
                                return;
                            }
                        }
                        resyncing = false;
                        state = pass;
                        return;
                    }
                    return;
                }
                Failures.unreachable();
                return;
            }
            bufferPacket(packet, offset);
            return;
        }
        forwardPacket(packet, offset);
    }

    /**
     * Passes a packet to output while keeping the timestamp table and frame hashes of what was
     * sent. A tracked or audio PES start more than 5 s behind the last PTS of its kind signals a
     * rewind. In that case the method resets all matching state, keeps the current table as
     * previousTable, and retains again, starting with this packet.
     */
    public final void forwardPacket(byte[] packet, int offset) {
        boolean start = payloadStart;
        BoundedFnvHasher newWriter = this.newWriter;
        int[] audioTypes = AUDIO_STREAM_TYPES;
        SpanCache psi = this.psi;
        LongRingBuffer table = this.table;
        if (start && this.pts >= 0L) {
            int currentPid = pid;
            int streamType = ((int[]) psi.items)[currentPid];
            boolean isVideo = currentPid == psi.cachedLength;
            boolean isAudio = streamType >= 0 && IntArrays.contains(streamType, audioTypes);
            if (retainEnabled && state == SwitchMode.PASAR && table.size > 0) {
                boolean videoBack = isVideo && lastVideoPts >= 0L
                        && DimensionUtils.timestampDiff(this.pts, lastVideoPts) < -450000L;
                boolean audioBack = isAudio && lastAudioPts >= 0L
                        && DimensionUtils.timestampDiff(this.pts, lastAudioPts) < -450000L;
                // el reloj volvió atrás: empieza otra comparación sobre la misma conexión
                if (videoBack || audioBack) {
                    newWriter.start(-1L);
                    LongRingBuffer previous = this.previousTable;
                    Task clock = this.clock;
                    LongRingBuffer merged;
                    if (previous != null) {
                        long window = this.maxWindow;
                        // Merges the earlier previous table only when the last switch is still
                        // open and recent, no clock jump has occurred, and both tables hold the
                        // same stream type.
                        if (window > 0L && previousStartTime >= 0L && pendingSwitch && table.marker == tableGeneration
                                && ((Number) clock.invoke()).longValue() - previousStartTime <= window
                                && previous.lastIndex == table.lastIndex && previous.size > 0) {
                            // Entries from the earlier table are passed through TableMerger with
                            // the gap between its end and referenceClock, and the table's own
                            // entries are added after them.
                            long shift = DimensionUtils.timestampDiff(previous.lastTime, referenceClock);
                            long first = table.lastKey;
                            int previousSize = previous.size;
                            int capacity = table.size + previousSize;
                            merged = new LongRingBuffer(capacity);
                            merged.lastIndex = table.lastIndex;
                            merged.lastKey = first;
                            merged.lastTime = table.lastTime;
                            TableMerger merger = new TableMerger(previous, shift, first, merged);
                            long[] keys = previous.keys;
                            if (keys != null) {
                                long[] values = previous.values;
                                if (values != null) {
                                    for (int index = 0; index < previousSize; index++) {
                                        merger.add(keys[index], values[index]);
                                    }
                                }
                            }
                            long[] ownKeys = table.keys;
                            if (ownKeys != null) {
                                long[] values = table.values;
                                if (values != null) {
                                    int size = table.size;
                                    for (int index = 0; index < size; index++) {
                                        merged.add(values[index], ownKeys[index]);
                                    }
                                }
                            }
                        } else {
                            merged = null;
                        }
                    } else {
                        merged = null;
                    }
                    // Without a merge, a copy is kept, because the live table is emptied in place
                    // next.
                    LongRingBuffer kept = merged == null ? table.copy() : merged;
                    table.lastKey = -1L;
                    table.lastTime = -1L;
                    table.size = 0;
                    table.head = 0;
                    this.previousTable = kept;
                    pendingSwitch = false;
                    tableGeneration = table.marker;
                    resyncing = true;
                    this.startTime = ((Number) clock.invoke()).longValue();
                    // Passes timeSource minus 8000 to Ranges.clamp with bounds 2000 and 15000 as
                    // the new budget; for example, 20000 gives 12000.
                    delayMs = Ranges.clamp((Long) this.timeSource.invoke() - 8000L, 2000L, 15000L);
                    firstPcr = -1L;
                    matchedFrames = 0;
                    candidatePending = false;
                    lagDelta = -1L;
                    this.pendingAction = null;
                    referenceClock = 0L;
                    fingerprintsDiffer = false;
                    discardRepeats = false;
                    repeatsDone = false;
                    eventIndex = 0;
                    matchedAt = -1L;
                    lastPcr = -1L;
                    boolean[] seen = seenPids;
                    Arrays.fill(seen, 0, seen.length, false);
                    otherClock = false;
                    previousPcr = -1L;
                    lastDelta = 0L;
                    bufferedPackets = 0;
                    pending = new byte[0];
                    lastVideoPts = -1L;
                    lastAudioPts = -1L;
                    state = SwitchMode.RETENER;
                    buffer = new BitReader(65536);
                    // The packet that revealed the rewind is held, not forwarded, so it is
                    // replayed under whatever mode is chosen.
                    bufferPacket(packet, offset);
                    return;
                }
            }
            if (isVideo) {
                lastVideoPts = this.pts;
            }
            if (isAudio) {
                lastAudioPts = this.pts;
            }
        }
        int currentPid = pid;
        int streamType = ((int[]) psi.items)[currentPid];
        if (streamType >= 0) {
            boolean isVideo;
            if (currentPid == psi.cachedLength) {
                isVideo = true;
            } else {
                isVideo = false;
            }
            if (isVideo && payloadStart) {
                // A new tracked PES closes the frame newWriter was hashing before the next one
                // begins.
                newWriter.finish();
            }
            if (payloadStart && this.pts >= 0L
                    && (IntArrays.contains(streamType, VIDEO_STREAM_TYPES) || IntArrays.contains(streamType, audioTypes))) {
                long currentPts = this.pts;
                long last = table.lastTime;
                if (last < 0L) {
                    table.lastKey = currentPts;
                    table.lastTime = currentPts;
                } else {
                    // A wrapped 33-bit difference read as signed; for example, from 8589900000 to
                    // 10000 it is +44592 ticks, not a jump.
                    long step = currentPts - last & 0x1ffffffffL;
                    if (step >= 4294967296L) {
                        step -= 8589934592L;
                    }
                    // A jump over 30 s on the tracked PID starts a new generation and empties the
                    // table; on other PIDs it is ignored, as are backward steps.
                    if (Math.abs(step) > 2700000L) {
                        if (isVideo) {
                            table.marker++;
                            table.lastKey = currentPts;
                            table.lastTime = currentPts;
                            table.size = 0;
                            table.head = 0;
                        }
                    } else if (step > 0L) {
                        table.lastTime = currentPts;
                    }
                }
            }
            if (isVideo) {
                if (payloadStart) {
                    table.lastIndex = streamType;
                    newWriter.start(this.pts);
                }
                // Hashes the frame's payload from the PES data start on its first packet, and from
                // the payload start on later ones.
                newWriter.update(packet, payloadStart ? dataOffset : payloadOffset, offset + 188);
            }
        }
        output.append(packet, offset, 188);
    }

    /**
     * Copies the live table if it has a time range, otherwise previousTable, and otherwise asks
     * the parent. The parent is called after this lock is released, so no two trackers' locks are
     * held at once.
     */
    public final LongRingBuffer snapshotTable() {
        LongRingBuffer snapshot;
        TsSwitchTracker parent;
        synchronized (this) {
            LongRingBuffer source = this.table;
            if (source.lastTime < 0L && (source = previousTable) == null) {
                snapshot = null;
            } else {
                snapshot = source.copy();
            }
            parent = this.parent;
        }
        if (snapshot == null) {
            if (parent != null) {
                return parent.snapshotTable();
            }
            return null;
        }
        return snapshot;
    }

    /**
     * Forwards everything held and sends one "sin_coincidencia" event carrying the given code.
     */
    public final void fallBack(String reason, String code) {
        String message = "no se pudo comparar con la conexi\u00f3n anterior (" + reason + "): sigue sin descartar nada";
        log.apply2(message);
        emitEvent(new ResultRecord("sin_coincidencia", 0.0, null, null, code, 8));
        setState(SwitchMode.PASAR);
    }

    /**
     * Holds one packet and decides from the tracked PID's first PTS how the new connection relates
     * to the previous table. The checks are a shared clock within 90 s, and whether it starts
     * before or after the old end. It then hashes tracked payloads into matchWriter while
     * undecided, and gives up on a size or time limit.
     */
    public final void bufferPacket(byte[] packet, int offset) {
        BitReader buffer = this.buffer;
        if (buffer != null) {
            bufferedPackets++;
            buffer.append(packet, offset, 188);
            int currentPid = pid;
            SpanCache psi = this.psi;
            int videoPid = psi.cachedLength;
            SwitchMode pass = SwitchMode.PASAR;
            if (currentPid == videoPid) {
                if (payloadStart) {
                    long currentPts = this.pts;
                    if (currentPts >= 0L && firstPcr < 0L) {
                        firstPcr = currentPts;
                        LongRingBuffer previous = this.previousTable;
                        if (previous != null && !resyncing) {
                            long delta = DimensionUtils.timestampDiff(currentPts, previous.lastTime);
                            int previousType = previous.lastIndex;
                            int videoType = psi.poolSize;
                            ObjectTransformer log = this.log;
                            // For example, with the previous end at 900000 and a first PTS of
                            // 630000, delta is -270000: the stream starts 3 s earlier on the same
                            // clock, so repeats are cut.
                            if (previousType == videoType && Math.abs(delta) <= 8100000L) {
                                // A later start with frames recorded keeps retaining, with
                                // lagDelta remembering the gap.
                                if (delta > 0L && previous.size > 0) {
                                    lagDelta = delta;
                                } else if (delta > 0L) {
                                    log.apply2("la conexi\u00f3n nueva empieza " + DimensionUtils.formatSeconds(delta)
                                            + " s despu\u00e9s de lo \u00faltimo que se vio: no repite nada");
                                    emitEvent(new ResultRecord("no_repite", 0.0, 0.0, ticksToSeconds(delta), null, 16));
                                    referenceClock = previous.lastTime;
                                    pendingSwitch = true;
                                    this.pendingAction = pass;
                                } else {
                                    log.apply2("la conexi\u00f3n nueva empieza " + DimensionUtils.formatSeconds(-delta)
                                            + " s antes de lo \u00faltimo que se vio (mismo reloj): se descarta lo repetido");
                                    referenceClock = previous.lastTime;
                                    pendingSwitch = true;
                                    discardRepeats = true;
                                    this.pendingAction = SwitchMode.CORTAR;
                                }
                            } else if (previous.size <= 0) {
                                log.apply2("no se pudo comparar con la conexi\u00f3n anterior (otro reloj y sin cuadros anotados): sigue sin descartar nada");
                                emitEvent(new ResultRecord("sin_coincidencia", 0.0, null, null, "sin_cuadros", 8));
                                this.pendingAction = pass;
                            }
                        }
                    }
                }
                // While no mode is chosen, tracked frames are hashed for matching against the
                // previous table.
                if (this.pendingAction == null) {
                    boolean start = payloadStart;
                    BoundedFnvHasher matchWriter = this.matchWriter;
                    if (start) {
                        matchWriter.start(this.pts);
                    }
                    matchWriter.update(packet, payloadStart ? dataOffset : payloadOffset, offset + 188);
                }
            }
            SwitchMode action = this.pendingAction;
            if (action != null) {
                this.pendingAction = null;
                setState(action);
                return;
            }
            int position = buffer.position;
            int limit = buffer.limit;
            // Gives up once more than 4 MiB are held; position minus limit is the held byte count
            // that setState replays.
            if (position - limit > 4194304) {
                if (resyncing) {
                    setState(pass);
                    return;
                }
                fallBack("con otro reloj y sin un cuadro igual en " + (position - limit) / 1024 + " KB", "retenido");
                return;
            }
            long elapsed = ((Number) this.clock.invoke()).longValue() - this.startTime;
            long timeout = delayMs;
            if (elapsed > timeout) {
                if (resyncing) {
                    setState(pass);
                    return;
                }
                fallBack("con otro reloj y sin un cuadro igual en " + timeout + "ms", "plazo");
            }
        }
    }

    /** Cambia de modo y vuelve a procesar lo que se había retenido. */
    public final void setState(SwitchMode next) {
        BitReader buffered = this.buffer;
        this.buffer = null;
        byte[] held = pending;
        if (held.length != 0) {
            output.append(held, 0, held.length);
        }
        pending = new byte[0];
        if (next == SwitchMode.PASAR) {
            resyncing = false;
        }
        this.state = next;
        if (buffered != null) {
            int packetOffset = buffered.limit;
            while (true) {
                int nextOffset = packetOffset + 188;
                if (nextOffset > buffered.position) {
                    return;
                }
                processPacket(buffered.buffer, packetOffset);
                packetOffset = nextOffset;
            }
        }
    }
}
