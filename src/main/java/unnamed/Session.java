/*
 * Tracks one playback session and turns its state changes, errors, reasons, tracks and stats into
 * events. These are CutoffEvent for interruption segments, ErrorEvent, PlaybackStartFailure and a
 * final SessionReport. onReason and onError store pending values that openSegment or the open
 * Period picks up only within 1000 ms. Every mutator returns early once finish has set closed, so
 * the report is built once and nothing is added after it. Offsets in events are computed as now -
 * startTime + offset, and durations are divided by 1000 into whole seconds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public final class Session {
    /**
     * Only errors whose code is in this set produce an ErrorEvent in onError; any other code is
     * just kept as pending detail.
     */
    public static final Set ERROR_CODES = ArrayUtils2.toSet(new Integer[]{401, 403, 404, 429, 509});

    public final String id;
    public final EventInfo owner;
    public final long offset;
    public final long startTime;
    public final Task clock;
    public State state = State.NADA;
    public boolean loggedStart;
    public String pendingReason;
    public long pendingReasonTime;
    public long pendingReasonStart;
    public String errorMessage;
    public String pendingErrorMessage;
    public Integer pendingErrorCode;
    public long lastErrorTime = Long.MIN_VALUE;
    /**
     * Starts at Long.MIN_VALUE so the now <= lastActivity test in onStateChange fails until
     * onUserAction has run.
     */
    public long lastActivity = Long.MIN_VALUE;  // user action timestamp plus one second
    public String lastReason;
    public final ArrayList events = new ArrayList<>();
    public Period currentSegment;
    public int segmentCount;
    public long lastCloseTime;
    public long activeSince;        // when the current playing interval started
    public long firstPlayTime;      // when playback first starts (never reset)
    public int pauseCount, resumeCount;
    public int bufferCount, attemptNumber;  // attemptNumber: start attempts only; bufferCount when firstPlayTime!=0
    public int errorEventCount;     // recorded error events; capped at 5
    /**
     * Keeps insertion order and never holds more than 5 tracks; the report lists tracks in this
     * order.
     */
    public final LinkedHashSet seenTracks = new LinkedHashSet();
    public String currentTrack = "";
    public long trackStart;
    /**
     * Accumulated active milliseconds per track, filled only for tracks present in seenTracks.
     */
    public final HashMap trackTimes = new HashMap();
    public int totalSkips;
    public long totalPlayTime;
    public long totalPlayTimeSamples;
    /**
     * Starts at Long.MAX_VALUE so the first Math.min takes the sample; it is reported only when
     * totalPlayTimeSamples > 0.
     */
    public long minTrackTime = Long.MAX_VALUE;
    public String sessionId = "";
    public String sessionName = "";
    public int retryCount;
    public String adProvider;
    public int stallCount;
    public long stallTotal;
    /**
     * Zero means no stall interval is open; endPausedInterval closes it and counts it.
     */
    public long pausedSince;
    public long activeTime;
    public long lastTimestamp;
    public long requestedAt;

    /** Which role this object has: 0 a playback session; other kinds are bare states (KeyedHolder's). */
    public final byte kind;

    /** A bare state of the given kind, with no playback attached. */
    public Session(byte kind) {
        this.kind = kind;
        this.id = null;
        this.owner = null;
        this.startTime = 0L;
        this.offset = 0L;
        this.clock = null;
    }

    /**
     * owner must be non-null. requestedAt and lastTimestamp begin at startTime, and the first
     * start attempt is number 1.
     */
    public Session(String id, EventInfo owner, long startTime, long offset, Task clock) {
        Objects.requireNonNull(owner);
        this.kind = 0;
        this.id = id;
        this.owner = owner;
        this.startTime = startTime;
        this.offset = offset;
        this.clock = clock;
        requestedAt = startTime;
        attemptNumber = 1;
        lastTimestamp = startTime;
    }


    // open period; apply pending reason from onReason if fresh (within 1s)
    public final Period openSegment(int attempts, long now, long startTimeMs) {
        String reason = pendingReason;
        // A reason older than 1000 ms is dropped, e.g. onReason at 5000 and openSegment at 6200
        // give the default label "traba".
        if (reason == null || now - pendingReasonTime > 1000) reason = null;
        // A fresh reason backdates the segment to the reason's start, but never before
        // firstPlayTime.
        long start = reason != null ? Math.max(firstPlayTime, pendingReasonStart) : now;
        // Cleared so that a pending reason labels one segment at most.
        pendingReason = null;
        // segmentCount is pre-incremented, so segment numbers start at 1.
        Period period = new Period(++segmentCount, start, reason == null ? "traba" : reason, currentTrack, startTimeMs, attempts);
        // apply error detail from onError if fresh (within 1s)
        if ((AppUtils.equalsNullSafe(reason, "error") || AppUtils.equalsNullSafe(reason, "rechazo")) && now - lastErrorTime <= 1000) {
            period.errorMessage = pendingErrorMessage;
            period.errorCode = pendingErrorCode;
        }
        currentSegment = period;
        return period;
    }

    // finalize: accumulate active time, force-close the open segment, build report
    public final void finish(long now, VisibilityEvent event) {
        // Makes finish idempotent; every later call is ignored.
        if (closed) return;
        // Banks the running playing interval so activeTime covers up to now.
        if (state == State.REPRODUCIENDO) activeTime += now - activeSince;
        // Runs first so that a segment idle for 10 minutes closes at its timeout threshold with
        // "sin_nadie", not at now.
        checkTimeout(now);
        Period segment = currentSegment;
        if (segment != null) {
            // A segment still loading means playback never came back ("no_volvio"); otherwise the
            // user left ("se_fue").
            closeSegment(now, segment.loading ? "no_volvio" : "se_fue");
        }
        endPausedInterval(now);
        // Distingue por qué acabó la sesión: "termino" si terminó, "sin_senal" si se
        // cerró mientras estábamos sin señal; si no, el motivo del evento.
        String reason = finished ? "termino"
                : state == State.SIN_SENAL ? "sin_senal" : event.value;
        // partial is false, so the report may mark the session abandoned.
        SessionReport report = buildSnapshot(now, activeTime, reason, false);
        events.add(report);
        closed = true;
        state = State.NADA;
    }
    public boolean closed;

    // close current segment; short segments are only counted unless loading
    public final void closeSegment(long now, String coda) {
        Period segment = currentSegment;
        // No-op without an open segment.
        if (segment == null) return;
        long start = segment.start;
        // Cleared before the length check so that discarded short segments also end here.
        currentSegment = null;
        long mb = now - start;
        // Under 1000 ms and not loading, e.g. 600 ms, the segment only bumps ignoredCount and
        // leaves lastCloseTime unchanged.
        if (mb < 1000 && !segment.loading) {
            ignoredCount++;
            return;
        }
        // eventCount numbers only recorded cutoffs, so it can lag segmentCount.
        int idx = ++eventCount;
        watchedTotal += mb;
        long o = start - startTime + offset;
        // Whole seconds from first play to the segment start.
        long timeAudible = (start - firstPlayTime) / 1000;
        long dt = start - lastCloseTime;
        // Clamped because a backdated start can precede the previous close.
        if (dt < 0) dt = 0;
        long tdc = dt / 1000;
        String reasonAudible = segment.reason;
        String errorMessage = segment.errorMessage;
        Integer errorCode = segment.errorCode;
        String errorDetail = segment.track;
        long watchedTotal = segment.startTimeMs;
        JSONObject selector = segment.selector;
        String locutor = segment.locutor;
        int preSkipBufferAcc = segment.bufferCount;
        boolean userPaused = segment.retried;
        int skipCount = segment.attempts;
        int skippedTracks = segment.rescueCount;
        String sessionId = id;
        CutoffEvent cutoff = new CutoffEvent(sessionId, idx, o, timeAudible, tdc, reasonAudible,
                errorMessage, errorCode, errorDetail, watchedTotal,
                selector, locutor, coda, mb, preSkipBufferAcc, userPaused, skipCount, skippedTracks);
        this.events.add(cutoff);
        // Only recorded cutoffs move lastCloseTime, so the next gap is measured from the last
        // reported close.
        lastCloseTime = now;
    }

    /**
     * Accumulates per-call stats into session totals. sessionId and sessionName must be non-null
     * because their lengths are read, and an empty one keeps the earlier value.
     */
    public final void addStats(int skips, long playTime, long trackTime, long minPlayTime,
                  String sessionId, String sessionName, String playerName,
                  Boolean playerFlag, int adCount, String adProvider, int byteCount) {
        if (closed) return;
        // playerName and playerFlag are replaced together, and only when a name is given.
        if (playerName != null) {
            this.playerName = playerName;
            this.playerFlag = playerFlag;
        }
        this.adCount += adCount;
        if (adProvider != null) this.adProvider = adProvider;
        if (byteCount < 0) byteCount = 0;
        totalSkips += skips;
        totalBytes += byteCount;
        totalPlayTime += playTime;
        totalPlayTimeSamples += trackTime;
        // The minimum is updated only for calls that carry a positive trackTime sample.
        if (trackTime > 0) minTrackTime = Math.min(minTrackTime, minPlayTime);
        if (sessionId.length() > 0) this.sessionId = sessionId;
        if (sessionName.length() > 0) this.sessionName = sessionName;
    }

    public final void onError(String errorMessage, Integer errorCode, String errorDetail, long now,
                 String errorMessage2, ResponseInfo source) {
        if (closed) return;
        // Stored with lastErrorTime so that a segment labelled "error" or "rechazo" within 1000 ms
        // gets this message and code.
        pendingErrorMessage = errorMessage;
        pendingErrorCode = errorCode;
        lastErrorTime = now;
        this.errorMessage = errorMessage2;
        // The detail is kept only alongside a non-null second message; otherwise it is reset to
        // empty.
        this.errorDetail = errorMessage2 != null ? errorDetail : "";
        this.source = source;
        if (errorCode == null || !ERROR_CODES.contains(errorCode)) return;
        // At most 5 ErrorEvents per session; later matching errors still update the pending fields
        // above.
        if (errorEventCount >= 5) return;
        errorEventCount++;
        long o = now - startTime + offset;
        int code = errorCode;
        var errorEvent = new ErrorEvent(id, o, code, errorDetail);
        events.add(errorEvent);
    }

    // guard closed; ignore same-state; active time tracking; segment handling by State ordinal
    public final void onStateChange(State newState, long now, long startTimeMs, int attempts) {
        if (closed) return;
        State mp = state;
        // Repeating the current state changes nothing.
        if (newState == mp) return;
        // Leaving the playing state banks the time since activeSince.
        if (mp == State.REPRODUCIENDO) activeTime += now - activeSince;
        state = newState;
        switch (newState.ordinal()) {
            case 0:
                break;
            case 1:
                // Ordinal 1 acts only after first play, with no open segment and no stall already
                // pending.
                if (firstPlayTime == 0 || currentSegment != null || pausedSince != 0) break;
                // Within a second of a user action the change is counted as a stall interval
                // instead of a new segment.
                if (now <= lastActivity) {
                    pausedSince = now;
                    break;
                }
                openSegment(attempts, now, startTimeMs);
                break;
            case 5: {
                // After first play, ordinal 5 ensures a segment exists and is marked loading. If a
                // stall was pending, the segment is opened backdated to pausedSince.
                if (firstPlayTime != 0) {
                    Period segment = currentSegment;
                    if (segment == null) {
                        long pausedAt = pausedSince;
                        segment = openSegment(attempts, pausedAt != 0 ? pausedAt : now, 0);
                        pausedSince = 0;
                    }
                    segment.loading = true;
                    break;
                }
                // Before first play, ordinal 5 logs one PlaybackStartFailure per start attempt;
                // onPause clears loggedStart to allow another.
                if (loggedStart) break;
                loggedStart = true;
                long offset = now - startTime + this.offset;
                // Time since the current start attempt was requested.
                long tdc = now - requestedAt;
                int pos = attemptNumber;
                String reason = lastReason;
                String errorMessage = pendingErrorMessage;
                Integer errorCode = pendingErrorCode;
                // The current track is used when no error detail was stored.
                String errorDetail = this.errorDetail.length() == 0 ? currentTrack : this.errorDetail;
                String errorMessage2 = this.errorMessage;
                ResponseInfo source = this.source;
                PlaybackStartFailure startEvent = new PlaybackStartFailure(id, offset, tdc, pos, reason, errorMessage, errorCode, errorDetail, errorMessage2, source);
                events.add(startEvent);
                break;
            }
            case 4:
                // Sets finished so that finish reports "termino".
                finished = true;
                if (currentSegment != null) closeSegment(now, "termino");
                break;
            case 3:
                if (currentSegment != null) closeSegment(now, "usuario");
                endPausedInterval(now);
                break;
            case 2: {
                // Ordinal 2 starts a new active interval; the first time it also fixes
                // firstPlayTime and the base for cutoff gaps.
                activeSince = now;
                if (firstPlayTime == 0) {
                    firstPlayTime = now;
                    lastCloseTime = now;
                }
                Period segment = currentSegment;
                if (segment != null) {
                    // Priority order: retried, then rescued, then buffered; otherwise the segment
                    // resolved on its own ("solo").
                    String coda = segment.retried ? "reintentar"
                            : segment.rescueCount > 0 ? "rescate"
                            : segment.bufferCount > 0 ? "reconexion" : "solo";
                    closeSegment(now, coda);
                }
                endPausedInterval(now);
                break;
            }
            default:
                // Any other ordinal is treated as an assertion failure.
                MediaComponentFactory.throwAssertion();
        }
    }

    // remembers the reason for the next segment, or labels the open one
    public final void onReason(long now, long start, String reason) {
        if (closed) return;
        lastReason = reason;
        Period segment = currentSegment;
        if (segment == null) {
            pendingReason = reason;
            pendingReasonTime = now;
            // Clamped so the pending start is never in the future.
            pendingReasonStart = Math.min(start, now);
            return;
        }
        // reason must be non-null. Only the default "traba" label is overwritten, so the first
        // specific reason wins.
        if (segment.reason.equals("traba")) segment.reason = reason;
        if ((reason.equals("error") || reason.equals("rechazo")) && now - lastErrorTime <= 1000) {
            segment.errorMessage = pendingErrorMessage;
            segment.errorCode = pendingErrorCode;
        }
    }

    // marks the open segment as retried; before first play, restarts the start attempt state
    public final void onPause(long now) {
        if (closed) return;
        // Counted on every call, including calls made before first play.
        retryCount++;
        Period segment = currentSegment;
        if (segment != null) segment.retried = true;
        if (firstPlayTime == 0) {
            // Before first play the start-attempt bookkeeping is reset, so the next ordinal 5 logs
            // a fresh PlaybackStartFailure measured from now.
            requestedAt = now;
            attemptNumber = 1;
            loggedStart = false;
            lastReason = null;
            pendingErrorMessage = null;
            pendingErrorCode = null;
            errorDetail = "";
            errorMessage = null;
            source = null;
        }
    }

    // opens a "congelada" segment and closes it right away as "renovado"
    public final void renew(long now, long startTimeMs, long startTimeMs2, int attempts) {
        // Never replaces an open segment.
        if (closed || currentSegment != null) return;
        long start = Math.max(firstPlayTime, now);
        Period segment = new Period(++segmentCount, start, "congelada", currentTrack, startTimeMs2, attempts);
        currentSegment = segment;
        // Closed at startTimeMs, so its length is startTimeMs - start; under 1000 ms it is only
        // counted in ignoredCount, since it is not loading.
        closeSegment(startTimeMs, "renovado");
    }

    public final void checkTimeout(long now) {
        Period segment = currentSegment;
        if (segment == null || closed) return;
        // The timeout runs from the later of the segment start and lastTimestamp. A start at 10000
        // closes at 610000 when now is at or past that time.
        long threshold = Math.max(segment.start, lastTimestamp) + 600000;
        if (now < threshold) return;
        closeSegment(threshold, "sin_nadie");
    }

    public final void onTrack(long now, String track) {
        if (closed || track.length() == 0) return;
        // Active milliseconds so far, including the running playing interval.
        long a = activeTime + (state == State.REPRODUCIENDO ? now - activeSince : 0);
        // The previous track is credited only if it was recorded. The initial "" never is, because
        // empty tracks are rejected above.
        if (seenTracks.contains(currentTrack)) {
            HashMap trackTimes = this.trackTimes;
            String currentTrack = this.currentTrack;
            Long existing = (Long) trackTimes.get(currentTrack);
            long existingVal = existing != null ? existing : 0;
            long listened = a - trackStart;
            if (listened < 0) listened = 0;
            trackTimes.put(currentTrack, existingVal + listened);
        }
        trackStart = a;
        currentTrack = track;
        // After 5 tracks, new tracks still become current but are neither credited nor reported.
        if (seenTracks.size() < 5) seenTracks.add(track);
    }

    public final void endPausedInterval(long now) {
        long ps = pausedSince;
        // Only an open stall interval is counted and summed.
        if (ps == 0) return;
        stallCount++;
        stallTotal += now - ps;
        pausedSince = 0;
    }

    public final void onUserAction(long now) {
        if (!closed) {
            // Closes any open segment as a user action. lastActivity makes an ordinal 1 change
            // within the next second start a stall instead of a segment.
            lastActivity = now + 1_000;
            boolean mc = currentSegment != null;
            if (currentSegment != null) closeSegment(now, "usuario");
            // While loading after first play, a stall interval starts if a segment was just closed
            // or none is pending.
            if (state == State.CARGANDO && firstPlayTime != 0 && (mc || pausedSince == 0)) pausedSince = now;
        }
    }

    // build snapshot; Long fields null when the value was never measured
    public final SessionReport buildSnapshot(long now, long playTime, String cutReason, boolean partial) {
        long o = now - startTime + this.offset;
        // Milliseconds from session start to first play, or null if playback never started.
        Long timeToFirstPlay = firstPlayTime != 0 ? Long.valueOf(firstPlayTime - startTime) : null;
        long timeAudible = playTime / 1000;
        // Abandoned only in a final report, when playback never started and the session did not
        // end without signal.
        boolean abandoned = !partial && firstPlayTime == 0 && state != State.SIN_SENAL;
        int eventCount = this.eventCount;
        long validTotal = watchedTotal;
        int ignored = ignoredCount;
        boolean hasOpenSegment = currentSegment != null;
        int bufferCount = this.bufferCount;
        int pauseCount = this.pauseCount;
        int resumeCount = this.resumeCount;
        int stallCount = this.stallCount;
        long stallTotal = this.stallTotal;
        int retryCount = this.retryCount;
        String sessionId = this.sessionId;
        String sessionName = this.sessionName;
        int totalSkips = this.totalSkips;
        Long avgPlayMs = null;
        // Integer average, e.g. 9000 ms over 3 samples gives 3000.
        if (totalPlayTimeSamples > 0) avgPlayMs = totalPlayTime / totalPlayTimeSamples;
        Long minPlayMs = totalPlayTimeSamples > 0 ? Long.valueOf(minTrackTime) : null;
        Iterable trackMap = seenTracks;
        List uniqueTracks = ListUtils.toList(trackMap);
        ArrayList trackPlayTimes = new ArrayList(CollectionUtils.collectionSizeOrDefault(trackMap, 10));
        for (Object trackObj : trackMap) {
            String track = (String) trackObj;
            Long existing = (Long) trackTimes.get(track);
            long v = existing != null ? existing : 0;
            long playTimeMs = trackStart;
            // The current track also gets playTime - trackStart. With trackStart 4000 and playTime
            // 10000 it gains 6000 ms, reported as 6.
            if (AppUtils.equalsNullSafe(track, currentTrack) && playTime - playTimeMs >= 0) v += playTime - playTimeMs;
            trackPlayTimes.add(v / 1000);
        }
        Payload selector = null;
        String playerName = this.playerName;
        if (playerName != null) {
            // The player payload is built only after addStats has supplied a player name; it reads
            // the current clock value as InstantInfo.
            InstantInfo info = (InstantInfo) clock.getValue();
            selector = new Payload(playerName, playerFlag, info.mode, info.chosen, info.family, info.requestedHz, info.hz, adCount, adProvider);
        }
        int totalBytes = this.totalBytes;
        return new SessionReport(id, offset, o, partial, owner, timeToFirstPlay, timeAudible,
                cutReason, abandoned, eventCount, validTotal, ignored, hasOpenSegment, bufferCount, pauseCount, resumeCount, stallCount, stallTotal,
                retryCount, sessionId, sessionName, totalSkips, avgPlayMs, minPlayMs, uniqueTracks, trackPlayTimes, selector, totalBytes);
    }

    // before first play counts start attempts; afterwards counts buffering on the session and open segment
    public final void onBuffering() {
        if (closed) return;
        if (firstPlayTime == 0) {
            attemptNumber++;
            return;
        }
        bufferCount++;
        Period segment = currentSegment;
        if (segment != null) segment.bufferCount++;
    }

    /**
     * Set by ordinal 4 in onStateChange and read by finish.
     */
    public boolean finished;
    public String errorDetail = "";
    public ResponseInfo source;
    public String playerName;
    public Boolean playerFlag;
    public int adCount;
    /**
     * Segments shorter than 1000 ms that were dropped by closeSegment.
     */
    public int ignoredCount;
    public int totalBytes;
    public int eventCount;
    /**
     * Sum in milliseconds of all recorded cutoff lengths.
     */
    public long watchedTotal;
}
