/*
 * Provides many small helpers built on two untyped slots, first and second, whose contents depend
 * on the constructor used. Every method casts the slots to the types it needs, so it only works on
 * an instance built with matching contents. Uses include a file store in the directory held in
 * first, per-key retry penalties kept in two caches, and a scan of a buffered stream for a seek
 * point. Other methods wrap extractor and track outputs, check audio offload support, load an
 * extension constructor, or forward UI events to the helpers stored in the slots.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.os.Build;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.PopupWindow;

import com.xenoplayer.tv.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class CacheManager implements Renderer, PayloadReaderFactory, InfoRow, ItemListener, PackSeeker {
    /**
     * Penalty lengths indexed by attempt count minus one; any count above three keeps using the
     * last entry.
     */
    public static final long[] TIMEOUTS = {180000L, 600000L, 1200000L};

    public Object first;
    public Object second;

    // The kind selects which pair of holders this instance starts with.
    public CacheManager(byte kind) {
        // Kind 13 pairs a byte buffer with a DataOutputStream writing into it, and kind 14 starts
        // updateConfig from the empty snapshot. Kind 18 supplies the array cleared by
        // clearCounters, and kind 21 leaves second null so getSnapshot builds its copy lazily. Any
        // other kind gives the two caches used by recordAttempt and getAttempts.
        switch (kind) {
            case 13:
                ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
                this.first = stream;
                this.second = new DataOutputStream(stream);
                return;
            case 14:
                this.first = new HashMap();
                this.second = FormatSnapshot.EMPTY;
                return;
            case 18:
                this.first = new SparseIntArray();
                this.second = new SparseIntArray();
                return;
            case 21:
                this.first = new HashMap();
                return;
            default:
                this.first = new LruCache2();
                this.second = new LruCache2();
        }
    }

    /**
     * Copies the snapshot's values and drops every key not named in keys, leaving the input
     * untouched; duplicate keys are harmless because they go through a HashSet. Example: values
     * {a=1, b=2} with keys [b, c] give {b=2}.
     */
    public static FormatSnapshot filterKeys(FormatSnapshot snapshot, List keys) {
        snapshot.getClass();
        Map values = snapshot.values;
        HashMap hashMap = new HashMap(values);
        HashSet hashSet = new HashSet(keys);
        for (String key : (Set<String>) values.keySet()) {
            if (!hashSet.contains(key)) {
                hashMap.remove(key);
            }
        }
        return new FormatSnapshot(hashMap);
    }

    /**
     * Counts complete rows only: index climbs until the next item would fill the row, then a row
     * is closed and index restarts, so a trailing partial row is dropped. Example: size 5 with
     * columns 2 closes rows after items 2 and 4 and returns 2; size 0 returns 0 for any columns of
     * at least 1.
     */
    public static int countRows(int size, int columns) {
        int rows = 0;
        int index = 0;
        for (int i = 0; i < size; i++) {
            if (index + 1 == columns) {
                rows++;
                index = 0;
            } else {
                index++;
                if (index > columns) {
                    rows++;
                    index = 1;
                }
            }
        }
        return index + 1 > columns ? rows + 1 : rows;
    }

    /**
     * Returns at most the first 8192 bytes of the named file in the directory held in first, or
     * null when it does not exist; a shorter file yields an array of exactly its length.
     */
    public byte[] readHeader(String name)
            throws IOException {
        name.getClass();
        File file = new File((File) first, name);
        if (!file.exists()) {
            return null;
        }
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        byte[] bytes;
        try {
            bytes = new byte[(int) Math.min(raf.length(), 8192L)];
            raf.readFully(bytes);
        } catch (Throwable err) {
            // On failure the file is closed with the error kept as primary, and the original
            // throwable is rethrown unchanged.
            try {
                throw err;
            } finally {
                ResultUtils.closeSuppressed(raf, err);
            }
        }
        raf.close();
        return bytes;
    }

    public Set listFiles() {
        File dir = (File) first;
        // isDirectory is checked again after mkdirs because mkdirs also returns false when the
        // directory appeared in between; null means it could not be made or listed.
        if (dir.isDirectory() || dir.mkdirs() || dir.isDirectory()) {
            String[] names = dir.list();
            if (names != null) {
                return ArrayUtils2.asSet(names);
            }
        }
        return null;
    }

    /**
     * Registers one attempt for key at timeMs and returns the wait. Inside an active penalty, only
     * the remaining time is returned and the count stays the same. Otherwise the count grows and a
     * penalty of TIMEOUTS[min(count, 3) - 1] starts. Example: a first call at 1000 stores count 1
     * until 181000 and returns 180000. A call at 50000 returns 131000. A call at 200000 raises the
     * count to 2 and returns 600000, with the penalty lasting until 800000.
     */
    public synchronized long recordAttempt(long timeMs, String key) {
        key.getClass();
        PenaltyRecord previous = (PenaltyRecord) ((LruCache2) first).get(key);
        int currentCount;
        if (previous != null && timeMs < previous.until) {
            previous.last = timeMs;
            ((LruCache2) first).remove(key);
            ((LruCache2) first).put(key, previous);
            return previous.until - timeMs;
        }
        Long lastLong = timeMs;
        ((LruCache2) second).remove(key);
        ((LruCache2) second).put(key, lastLong);
        // An expired record keeps its count, so the shown code never lowers the count for a key.
        int previousCount = previous != null ? previous.count : 0;
        currentCount = previousCount + 1;
        long[] timeouts = TIMEOUTS;
        int timeoutIndex = Math.min(currentCount, 3) - 1;
        long timeout = timeouts[timeoutIndex];

        ((LruCache2) first).remove(key);
        ((LruCache2) first).put(key, new PenaltyRecord(currentCount, timeMs + timeout, timeMs));
        return timeout;
    }

    /**
     * The loop runs over a copy of the map in first, and second changes only after every entry
     * passes, so a failing check leaves the previous snapshot in place.
     */
    public void updateConfig(FormatSnapshot config) {
        // Any entry with a key, or whose filtered values differ, aborts the update.
        for (Object snapshot : new HashMap(((HashMap) first)).entrySet()) {
            Map.Entry keyEntry = (Map.Entry) snapshot;
            if (keyEntry.getKey() != null) {
                throw new ClassCastException();
            }
            List value = (List) keyEntry.getValue();
            if (!filterKeys(config, value).equals(filterKeys((FormatSnapshot) this.second, value))) {
                throw null;
            }
        }
        this.second = config;
    }

    /**
     * Returns the count kept by recordAttempt, including for penalties that have already run out;
     * 0 for an unseen key.
     */
    public synchronized int getAttempts(String key) {
        key.getClass();
        PenaltyRecord cuando = (PenaltyRecord) ((LruCache2) first).get(key);
        return cuando != null ? cuando.count : 0;
    }

    /**
     * Peeks at most 20000 bytes from the current position without consuming them and looks for
     * start code 442. The value read after each match is turned into a time through the Exchange
     * in first. The first time above origenDeTiempo ends the scan: with no earlier time the result
     * is type -1 with that time, otherwise type 0 at the previous match. Example: with target
     * 500000 and matches at 100000, 300000 and 450000, the third is within 100000 of the target
     * and returns type 0 at once.
     */
    @Override
    public SeekResult findSeekPosition(PeekableInput entrada, long origenDeTiempo) {
        long siguiente = entrada.getPosition();
        long limiteCard = Math.min(20000, entrada.getLength() - siguiente);
        ((ParsableByteArray) second).reset((int) limiteCard);
        entrada.peekFully(((ParsableByteArray) second).data, 0, (int) limiteCard);
        int proximaPos = -1;
        int recipiente = -1;
        long proximoPts = -9223372036854775807L;
        while (((ParsableByteArray) second).bytesLeft() >= 4) {
            int code = PsProbe.readStartCode(((ParsableByteArray) second).data, ((ParsableByteArray) second).position);
            // Other values advance one byte, so matches are found at any alignment.
            if (code != 442) {
                ((ParsableByteArray) second).skipBytes(1);
            } else {
                ((ParsableByteArray) second).skipBytes(4);
                // A result equal to the sentinel -9223372036854775807 gives no time, and the best
                // candidate is left unchanged.
                long texto = PsProbe.readScr((ParsableByteArray) second);
                if (texto != -9223372036854775807L) {
                    long info = ((Exchange) first).unadjust(texto);
                    if (info > origenDeTiempo) {
                        if (proximoPts == -9223372036854775807L) {
                            return new SeekResult(-1, info, siguiente);
                        }
                        return new SeekResult(0, -9223372036854775807L, siguiente + recipiente);
                    } else {
                        proximoPts = info;
                        // recipiente is an offset into the peeked window; siguiente is added back
                        // to turn it into an input position.
                        recipiente = ((ParsableByteArray) second).position;
                        if (100000 + proximoPts > origenDeTiempo) {
                            return new SeekResult(0, -9223372036854775807L, siguiente + recipiente);
                        }
                    }
                }
                int octets = ((ParsableByteArray) second).limit;
                skipPack:
                {
                    // Skipping the pack's rest needs 10 bytes: 9 are skipped, and the low three
                    // bits of the tenth give how many filler bytes follow. Any shortfall jumps to
                    // the limit, which ends the outer loop.
                    if (((ParsableByteArray) second).bytesLeft() < 10) {
                        ((ParsableByteArray) second).setPosition(octets);
                    } else {
                        ((ParsableByteArray) second).skipBytes(9);
                        int unsignedByte = ((ParsableByteArray) second).readUnsignedByte() & 7;
                        if (((ParsableByteArray) second).bytesLeft() < unsignedByte) {
                            ((ParsableByteArray) second).setPosition(octets);
                        } else {
                            ((ParsableByteArray) second).skipBytes(unsignedByte);
                            if (((ParsableByteArray) second).bytesLeft() >= 4) {
                                // An optional block marked 443 is skipped whole using its two-byte
                                // length, or the scan stops when it does not fit.
                                if (PsProbe.readStartCode(((ParsableByteArray) second).data, ((ParsableByteArray) second).position) == 443) {
                                    ((ParsableByteArray) second).skipBytes(4);
                                    int octets1 = ((ParsableByteArray) second).readUnsignedShort();
                                    if (((ParsableByteArray) second).bytesLeft() < octets1) {
                                        ((ParsableByteArray) second).setPosition(octets);
                                        break skipPack;
                                    }
                                    ((ParsableByteArray) second).skipBytes(octets1);
                                }
                                // Each following code whose value shifted right by 8 equals 1 is
                                // skipped using its two-byte length, clamped to the limit, unless
                                // it is 442 or 441. Those two codes, or bytes without that prefix,
                                // stop the skipping.
                                while (((ParsableByteArray) second).bytesLeft() >= 4) {
                                    int code2 = PsProbe.readStartCode(((ParsableByteArray) second).data, ((ParsableByteArray) second).position);
                                    if (code2 != 442 && code2 != 441 && code2 >>> 8 == 1) {
                                        ((ParsableByteArray) second).skipBytes(4);
                                        if (((ParsableByteArray) second).bytesLeft() < 2) {
                                            ((ParsableByteArray) second).setPosition(octets);
                                            break;
                                        }
                                        int octets2 = ((ParsableByteArray) second).readUnsignedShort();
                                        ((ParsableByteArray) second).setPosition(Math.min(((ParsableByteArray) second).limit, ((ParsableByteArray) second).position + octets2));
                                    } else {
                                        break;
                                    }
                                }
                            } else {
                                ((ParsableByteArray) second).setPosition(octets);
                            }
                        }
                    }
                }
                proximaPos = ((ParsableByteArray) second).position;
            }
        }
        // Type -2 means every time found was more than 100000 below the target, so the last one is
        // reported; with no time at all the result is NOT_FOUND.
        return proximoPts != -9223372036854775807L ? new SeekResult(-2, proximoPts, siguiente + proximaPos) : SeekResult.NOT_FOUND;
    }

    @Override
    public SparseArray createSparseArray() {
        return new SparseArray();
    }

    /**
     * Dismisses the popup held in the Holder, if any, then hands the item to the callback; a null
     * item fails at getClass before anything is dismissed.
     */
    @Override
    public void dismissAndNotify(int index, Object item) {
        item.getClass();
        PopupWindow popupWindow = (PopupWindow) ((Holder) first).value;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        ((GuideUiCallback) second).apply2((CategoryItem) item);
    }

    /**
     * For stream types 27 and 36 the factory's reader is wrapped in a TimestampFilter and also
     * appended to the list in second; a null reader is returned unwrapped.
     */
    @Override
    public PayloadReader createPayloadReader(int i, StreamInfo audioChannelFormat) {
        PayloadReader reader = ((DefaultPayloadReaderFactory) first).createPayloadReader(i, audioChannelFormat);
        if (reader == null) {
            return null;
        }
        if (i == 27 || i == 36) {
            TimestampFilter travioHistorial = new TimestampFilter(reader);
            ((ArrayList) second).add(travioHistorial);
            return travioHistorial;
        }
        return reader;
    }

    @Override
    public void release() {
        ((Renderer) first).release();
    }

    @Override
    public void onEvent(Object a) {
        // Nothing to do for this event.
    }

    @Override
    public void onCancel(Object a) {
        // Nothing to do for this event.
    }

    @Override
    public void writePadding() {
        ((ParsableByteArray) second).reset(AppConstants.PADDING, AppConstants.PADDING.length);
    }

    @Override
    public void onItem(int index, Object item) {
        // Nothing to do for this event.
    }

    /**
     * Succeeds when the file is absent or was deleted; only a failed delete of an existing file
     * reports an error through MediaComponentFactory.throwIo.
     */
    public void deleteFile(String name) {
        name.getClass();
        File file = new File((File) first, name);
        if (!file.exists() || file.delete()) {
            return;
        }
        MediaComponentFactory.throwIoException("no se pudo borrar");
    }

    /**
     * The text is resId resolved against the panel's context and is shown with the flag false,
     * whereas reportMacMessage passes true.
     */
    @Override
    public void showMessage(int resId, String detail) {
        InfoCard infoCard = (InfoCard) first;
        String str = ((DiagnosticsPanel) second).context.getString(resId);
        str.getClass();
        infoCard.show(str, detail, false);
    }

    /** Tells the audio listener (second) the new audio session id. */
    public void onAudioSessionIdChanged(int audioSessionId) {
        ((PlaybackListener) second).onAudioSessionIdChanged(audioSessionId);
    }

    public void clearRefs() {
        this.first = null;
        this.second = null;
    }

    public boolean isEnabled(int type) {
        return ((SparseFlagSet) first).flags.get(type);
    }

    /**
     * Only type 2 tracks are wrapped and recorded in the outputs list in second; other types pass
     * straight through. A null track fails at getClass.
     */
    @Override
    public TrackOutput createTrack(int id, int type) {
        TrackOutput trackOutput = ((Renderer) first).createTrack(id, type);
        trackOutput.getClass();
        if (type != 2) {
            return trackOutput;
        }
        WrappedTrackOutput notificationChannelGroup = new WrappedTrackOutput(trackOutput);
        ((WrappedOutputs) second).outputs.add(notificationChannelGroup);
        return notificationChannelGroup;
    }

    /**
     * Writes to a sibling named name plus ".nuevo", syncs it, closes it, and only then renames it
     * over the target, so the target is replaced only once the full data is on storage. After a
     * successful rename, the ObjectTransformer in second receives the directory. If the rename
     * fails, the temporary file is deleted and an error is reported.
     */
    public void writeAtomically(String name, byte[] data)
            throws IOException {
        name.getClass();
        File file3 = (File) first;
        File file4 = new File(file3, name.concat(".nuevo"));
        FileOutputStream fos = new FileOutputStream(file4);
        try {
            fos.write(data);
            fos.getFD().sync();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ResultUtils.closeSuppressed(fos, th);
            }
        }
        fos.close();
        File file5 = new File(file3, name);
        if (file4.renameTo(file5)) {
            ((ObjectTransformer) second).apply2(file3);
            return;
        }
        file4.delete();
        MediaComponentFactory.throwIoException("no se pudo renombrar");
    }

    /**
     * The empty synchronized block takes and releases obj's monitor, so writes made to it by other
     * threads under that lock are visible before the task is posted. There is no handler when the
     * constructor was given no listener, and then nothing is posted.
     */
    public void postCallback(DecoderCounters obj) {
        synchronized (obj) {
        }
        Handler handler = (Handler) first;
        if (handler != null) {
            handler.post(new TaskRunnable(this, obj, (byte) 5));
        }
    }

    /**
     * Overwrites an existing file in place from offset 0 and syncs it before closing; a missing
     * file is reported as an error rather than created.
     */
    public void overwriteFile(String name, byte[] data)
            throws IOException {
        name.getClass();
        File file2 = new File((File) first, name);
        if (file2.exists()) {
            RandomAccessFile raf = new RandomAccessFile(file2, "rw");
            try {
                raf.seek(0L);
                raf.write(data);
                // Example: 100 old bytes overwritten with 60 leave a 60-byte file, not 40 stale
                // bytes at the end.
                if (raf.length() > data.length) {
                    raf.setLength(data.length);
                }
                raf.getFD().sync();
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    ResultUtils.closeSuppressed(raf, th);
                }
            }
            raf.close();
            return;
        }
        MediaComponentFactory.throwIoException("no existe");
    }

    @Override
    public void setListener(Listener3 obj) {
        obj.getClass();
        ((Renderer) first).setListener(obj);
    }

    /**
     * Each stage returns NO_OFFLOAD on failure. The stages reject an API level below 29 or a
     * sample rate of -1, then an encoding of 0 or one needing a newer API level. Next come a
     * channel count without a mask, and finally an AudioFormat the builder rejects. Whatever
     * remains goes to the helper for the API level, with PlatformHelper used from 31 up.
     */
    public OffloadSupport getOffloadFormatSupport(PlaybackAttributes mediaSource, Format format) {
        format.getClass();
        int sampleRate = format.sampleRate;
        mediaSource.getClass();
        int sdkInt = Build.VERSION.SDK_INT;
        if ((sdkInt < 29) || sampleRate == -1) {
            return OffloadSupport.NO_OFFLOAD;
        }
        Context context = (Context) first;
        Boolean bool = (Boolean) second;

        // The variable-rate answer is read from the AudioManager once and cached as a Boolean in
        // second; without a context, false is cached, so later calls never ask again.
        boolean variableRateSupported;
        if (bool != null) {
            variableRateSupported = bool.booleanValue();
        } else {
            if (context != null) {
                String str = AudioFocusHelper.getAudioManager(context).getParameters("offloadVariableRateSupported");
                variableRateSupported = str != null && str.equals("offloadVariableRateSupported=1");
                this.second = variableRateSupported;
            } else {
                variableRateSupported = false;
                this.second = variableRateSupported;
            }
        }
        String mimeType = format.mimeType;
        mimeType.getClass();
        String codecs = format.codecs;
        int encoding = MimeUtils.toEncoding(mimeType, codecs);
        if ((encoding == 0) || sdkInt < AppConstants.minSdkForEncoding(encoding)) {
            return OffloadSupport.NO_OFFLOAD;
        }
        int channelCount = format.channelCount;
        int channelMask = AppConstants.channelMaskFor(channelCount);
        if (channelMask == 0) {
            return OffloadSupport.NO_OFFLOAD;
        }
        AudioFormat audioFormat = null;
        try {
            AudioFormat.Builder builder = new AudioFormat.Builder();
            AudioFormat.Builder rateBuilder = builder.setSampleRate(sampleRate);
            AudioFormat.Builder maskBuilder = rateBuilder.setChannelMask(channelMask);
            AudioFormat.Builder encodingBuilder = maskBuilder.setEncoding(encoding);
            audioFormat = encodingBuilder.build();
        } catch (IllegalArgumentException e) {
            return OffloadSupport.NO_OFFLOAD;
        }
        if (sdkInt < 31) {
            return LegacyOffloadHelper.fallbackInfo(audioFormat, mediaSource.getAudioAttributes(), variableRateSupported);
        } else {
            return PlatformHelper.offloadInfo(audioFormat, mediaSource.getAudioAttributes(), variableRateSupported);
        }
    }

    /**
     * While the flag in second is false, the constructor is loaded again on every call. A
     * ClassNotFoundException sets the flag, after which every call returns null without trying.
     * Other loading errors become a RuntimeException. The constructor runs outside the lock, and
     * its failures become IllegalStateException.
     */
    public Client createExtractor(Object... getExtractorsFactory) {
        Constructor loadClassByName;
        AtomicBoolean isExtensionAvailable;
        isExtensionAvailable = (AtomicBoolean) second;

        loaded:
        {
            synchronized (isExtensionAvailable) {
                if (!((AtomicBoolean) second).get()) {
                    try {
                        loadClassByName = ((Exceptions) first).loadConstructor();
                        // Leaving the labeled block skips the null assignment below, keeping the
                        // loaded constructor.
                        break loaded;
                    } catch (ClassNotFoundException e) {
                        ((AtomicBoolean) second).set(true);
                        loadClassByName = null;
                    } catch (Exception e) {
                        throw new RuntimeException("Error instantiating extension", e);
                    }
                }

                loadClassByName = null;
            }
        }

        if (loadClassByName == null) {
            return null;
        } else {
            try {
                return (Client) loadClassByName.newInstance(getExtractorsFactory);
            } catch (Exception e) {
                throw new IllegalStateException("Unexpected error creating extractor", e);
            }
        }
    }

    /**
     * True as soon as any TrackItem in the list in first is selected; false for an empty list.
     */
    public boolean hasPending() {
        ArrayList tracks = (ArrayList) first;
        if (!tracks.isEmpty()) {
            int size = tracks.size();
            for (int i = 0; i < size; ++i) {
                Object avance = tracks.get(i);
                if (((TrackItem) avance).selected) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The unmodifiable copy is built on the first call and reused afterwards, so later changes to
     * the map in first are not reflected while second stays set.
     */
    public synchronized Map getSnapshot() {
        Map keyIndex = (Map) this.second;

        if (keyIndex == null) {
            keyIndex = Collections.unmodifiableMap(new HashMap(((HashMap) first)));
            this.second = keyIndex;
        }

        return keyIndex;
    }

    @Override
    public void addNote(String text) {
        ((InfoCard) first).show(text, "", false);
    }

    @Override
    public void reportMacMessage(String detail) {
        InfoCard infoCard = (InfoCard) first;
        String str = ((DiagnosticsPanel) second).context.getString(R.string.diag_mac);
        str.getClass();
        infoCard.show(str, detail, true);
    }

    public void clearCounters() {
        ((SparseIntArray) this.first).clear();
    }

    public CacheManager(Object item, Object context) {
        this.first = item;
        this.second = context;
    }

    /**
     * Keeps the application context instead of the given one; second stays null, which
     * getOffloadFormatSupport treats as not yet queried.
     */
    public CacheManager(Context context) {
        Context applicationContext = null;
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
        this.first = applicationContext;
    }

    /**
     * A handler is required only together with a listener; without one it is discarded, so
     * postCallback does nothing.
     */
    public CacheManager(Handler handler, PlaybackListener listener) {
        if (listener != null) {
            handler.getClass();
        } else {
            handler = null;
        }
        this.first = handler;
        this.second = listener;
    }

    /**
     * The flag starts false, so the first createExtractor call tries to load the constructor.
     */
    public CacheManager(Exceptions builder) {
        this.first = builder;
        this.second = new AtomicBoolean(false);
    }

    public CacheManager() {
    }
}
