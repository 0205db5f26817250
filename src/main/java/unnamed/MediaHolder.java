/*
 * Forwards each interface method to the one target object, casting target to whatever that method
 * needs: a MediaCodec for parameter and buffer calls, a PlaybackDecider for format decisions, a
 * PrefsStore for schedule persistence and an OutputHolder for track output. The constructor that
 * was used decides what target is, so only the methods that match its type can be called, and any
 * other cast fails with ClassCastException. Schedule data goes in and out through two
 * comma-separated preference strings, which saveSchedule writes and loadSchedule parses back. The
 * lifecycle methods such as flush and start do nothing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

public final class MediaHolder implements Constantes, PlaybackSink, Segmenter, Renderer, ScheduleStore, PlaybackDecider {
    /**
     * A constructor sets this delegate, and its runtime type decides which methods work; the
     * no-argument constructor leaves it null.
     */
    public Object target;

    public MediaHolder(Object param) {
        this.target = param;
    }

    @Override
    public void flush() {}

    @Override
    public void shutdown() {}

    @Override
    public void setParameters2(Bundle params) {
        ((MediaCodec) this.target).setParameters(params);
    }

    @Override
    public void writeBuffer(int index, CryptoInfo2 info, long timestamp, int flags) {
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, info.platformInfo, timestamp, flags);
    }

    @Override
    public void queueEvent(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public boolean isAllowed(Format fmt) {
        Objects.requireNonNull(fmt);
        return ((PlaybackDecider) this.target).isAllowed(fmt);
    }

    @Override
    public int priority(Format fmt) {
        Objects.requireNonNull(fmt);
        return ((PlaybackDecider) this.target).priority(fmt);
    }

    @Override
    public AudioCodec resolve(Format format) {
        Objects.requireNonNull(format);
        AudioCodec resolved = ((PlaybackDecider) this.target).resolve(format);
        // A null decoder from the target fails here rather than being wrapped.
        Objects.requireNonNull(resolved);
        String mime = format.mimeType;
        // Only the two subtitle types below get wrapped: the hash check narrows the match and
        // equals confirms it, so a null or any other mime type returns the target's decoder
        // unchanged.
        if (mime != null) {
            switch (mime.hashCode()) {
                case 822864842:
                    if (mime.equals("text/x-ssa")) {
                        // The flag is true for the SSA wrapper and false for the SubRip one below.
                        return new LegacySubtitleCodec(resolved, true);
                    }
                    break;
                case 1668750253:
                    if (mime.equals("application/x-subrip")) {
                        return new LegacySubtitleCodec(resolved, false);
                    }
                    break;
            }
        }
        return resolved;
    }

    @Override
    public Iterator tokenize(ClipResult result, CharSequence seq) {
        // Each call splits seq afresh at result's separator.
        return java.util.Arrays.asList(result.split(seq)).iterator();
    }

    @Override
    public void start() {}

    @Override
    public void reset() {}

    // Only values that differ from the stored ones are written.
    @Override
    public boolean saveSchedule(ScheduleData data) {
        PrefsStore store = (PrefsStore) this.target;
        SharedPreferences prefs = store.prefs;
        // The clock string is written only when clockStamp is set; otherwise clockSaved stays true
        // and any stored clock string is left alone. Example: stamp 500, elapsed 20 and reference
        // 7 give "500,20,7".
        Number horarioUnix = data.wallTime;
        boolean clockSaved = true;
        if (horarioUnix != null) {
            String clockStr = horarioUnix.longValue() + "," + data.wallTimeElapsed + "," + data.device;
            String existing = null;
            try {
                // A read failure is swallowed and treated as no stored value, which then differs
                // from the new string and forces a write.
                existing = prefs.getString("reloj", null);
            } catch (Exception ignored) {}
            if (!AppUtils.equalsNullSafe((Object) existing, (Object) clockStr)) {
                clockSaved = store.save("reloj", clockStr);
            }
        }
        Object text = data.bootCount;
        // A null code or stamp becomes an empty field, so positions stay fixed for loadSchedule,
        // and the note is appended only when present. Example: count 3, no code, stamp 12 and no
        // note give "3,,12".
        if (text == null) text = "";
        Object text2 = data.elapsed;
        if (text2 == null) text2 = "";
        String suffix = data.bootId;
        String str = data.powerOnCount + "," + text + "," + text2 + (suffix != null ? "," + suffix : "");
        String existing = null;
        try {
            existing = prefs.getString("encendidos", null);
        } catch (Exception ignored) {}
        if (!AppUtils.equalsNullSafe((Object) existing, (Object) str)) {
            // The result is true only if every save actually attempted succeeded; a skipped write
            // counts as success.
            return store.save("encendidos", str) && clockSaved;
        }
        return clockSaved;
    }

    @Override
    public SessionSource loadSchedule() {
        PrefsStore store = (PrefsStore) this.target;
        SharedPreferences prefs = store.prefs;
        String clockStr = null;
        try {
            clockStr = prefs.getString("reloj", null);
        } catch (Exception ignored) {}
        String onStr = null;
        try {
            onStr = prefs.getString("encendidos", null);
        } catch (Exception ignored) {}
        // When nothing is stored at all, the shared empty result is returned instead of a
        // ScheduleData.
        if (clockStr == null && onStr == null) {
            return SessionWithoutValue.INSTANCE;
        }
        List clockParts = null;
        if (clockStr != null) {
            clockParts = StringUtils.split(clockStr, new char[]{','}, 6);
        }
        Long horarioUnix = null;
        if (clockParts != null) {
            String first = (String) ListUtils.getOrNull(0, clockParts);
            if (first != null) {
                Long parsed = NumberUtils.toLongOrNull(first);
                // Field 0 must parse to a positive number; zero, a negative value or unparseable
                // text leaves horarioUnix null.
                if (parsed != null && parsed > 0) {
                    horarioUnix = parsed;
                }
            }
        }
        Long periodoClock = null;
        if (clockParts != null) {
            String first = (String) ListUtils.getOrNull(1, clockParts);
            if (first != null) {
                periodoClock = NumberUtils.toLongOrNull(first);
            }
        }
        // Both of the first two clock fields are needed; if either is missing, the clock part is
        // dropped and the first three ScheduleData arguments become null, 0 and 0. Example: "0,50"
        // fails the positive check and gives exactly those values.
        boolean hasClock = horarioUnix != null && periodoClock != null;

        List onParts = null;
        if (onStr != null) {
            onParts = StringUtils.split(onStr, new char[]{','}, 6);
        }

        Long localReloj = hasClock ? horarioUnix : null;
        long dampClk = hasClock ? periodoClock.longValue() : 0L;

        long duracionPromedio = 0;
        if (hasClock) {
            clockParts.getClass();
            // A missing or unparseable third field falls back to horarioUnix. Example: "500,20"
            // gives 500, 20 and 500.
            String third = (String) ListUtils.getOrNull(2, clockParts);
            if (third != null) {
                Long parsed = NumberUtils.toLongOrNull(third);
                if (parsed != null) duracionPromedio = parsed;
                else { horarioUnix.getClass(); duracionPromedio = horarioUnix; }
            } else { horarioUnix.getClass(); duracionPromedio = horarioUnix; }
        }

        int discrepanciasEncendidos = 0;
        if (onParts != null) {
            String first = (String) ListUtils.getOrNull(0, onParts);
            if (first != null) {
                Integer parsed = NumberUtils.toIntOrNull(10, first);
                if (parsed != null) {
                    // A negative count is clamped to 0 and an unparseable one stays 0, so this
                    // value is never negative.
                    discrepanciasEncendidos = (parsed >= 0) ? parsed : 0;
                }
            }
        }

        Integer relevancia = null;
        if (onParts != null) {
            String r = (String) ListUtils.getOrNull(1, onParts);
            if (r != null) relevancia = NumberUtils.toIntOrNull(10, r);
        }

        Long factorCorreccion = null;
        if (onParts != null) {
            String f = (String) ListUtils.getOrNull(2, onParts);
            if (f != null) factorCorreccion = NumberUtils.toLongOrNull(f);
        }

        String motivo = null;
        if (onParts != null) {
            String m = (String) ListUtils.getOrNull(3, onParts);
            // An empty fourth field is treated as no motivo.
            if (m != null && m.length() > 0) motivo = m;
        }

        ScheduleData d = new ScheduleData(
                localReloj, dampClk, duracionPromedio,
                discrepanciasEncendidos, motivo, relevancia, factorCorreccion);
        return new SessionResult(d);
    }

    @Override
    public TrackOutput createTrack(int trackId, int type) {
        // target must be an OutputHolder with renderer set; otherwise throwUninitialized is
        // called, and the throw null after it makes sure the method never goes on with a null
        // renderer.
        OutputHolder wrapper = (OutputHolder) this.target;
        Renderer inner = wrapper.renderer;
        if (inner == null) {
            AppUtils.throwUninitialized("salida");
            throw null;
        }
        TrackOutput result = inner.createTrack(trackId, type);
        Objects.requireNonNull(result);
        // Each track the renderer creates is recorded in createdTracks with its id and type before
        // it is returned.
        wrapper.createdTracks.add(new Triple(trackId, type, result));
        return result;
    }

    @Override
    public void release() {
        OutputHolder wrapper = (OutputHolder) this.target;
        Renderer inner = wrapper.renderer;
        if (inner == null) {
            AppUtils.throwUninitialized("salida");
            throw null;
        }
        inner.release();
    }

    @Override
    public void setListener(Listener3 listener) {
        Objects.requireNonNull(listener);
        OutputHolder wrapper = (OutputHolder) this.target;
        Renderer inner = wrapper.renderer;
        if (inner == null) {
            AppUtils.throwUninitialized("salida");
            throw null;
        }
        inner.setListener(listener);
    }

    public MediaHolder(View view) {
        // API 30 and later get ViewControllerApi30, whose view field is also assigned after
        // construction; older versions get ViewControllerLegacy.
        if (Build.VERSION.SDK_INT >= 30) {
            ViewControllerApi30 controller = new ViewControllerApi30(view);
            controller.view = view;
            this.target = controller;
        } else {
            this.target = new ViewControllerLegacy(view);
        }
    }

    public MediaHolder() {}

    public MediaHolder(byte b) {
        // Codes 7 and 8 both give a fresh SharedHelpers, 11 gives a SparseArray, and every other
        // value gives a LinkedHashSet.
        switch (b) {
            default:
                this.target = new LinkedHashSet();
                break;
            case 7:
                this.target = new SharedHelpers();
                break;
            case 8:
                SharedHelpers helper = new SharedHelpers();
                this.target = helper;
                break;
            case 11:
                this.target = new SparseArray();
                break;
        }
    }
}
