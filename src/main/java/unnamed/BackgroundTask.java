/*
 * A Runnable that holds a kind byte and two untyped slots, target and argument; run() switches on
 * the kind and runs one small job. The jobs are network type detection, stream resume probing, PIN
 * checking, applying player source info, serving one local HTTP client, loading a timestamp cache,
 * swapping a video surface, releasing wake and Wi-Fi locks, and hiding views. The kind decides
 * what target and argument are cast to, so a mismatched pair fails with ClassCastException inside
 * run(). Some kinds chain: kind 0 registers a receiver, and kinds 13 and 15 start threads that run
 * kinds 14 and 16.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import app.nucleo.ui.VodActivity;
import app.nucleo.ui.ZonaSerie;

import com.xenoplayer.tv.R;

import java.io.File;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run(). Any value outside 0 to 16 falls into the default branch, which
     * expects a ZonaSerie and a View.
     */
    public final byte kind;
    public final Object target;
    public final Object argument;

    public BackgroundTask(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ValueNotifier valueNotifier = (ValueNotifier) this.target;
                Context context = (Context) this.argument;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // The receiver gets the notifier, so each connectivity broadcast can push a fresh
                // network type into it.
                context.registerReceiver(new NetworkChangeReceiver(valueNotifier, (byte) 1), intentFilter);
                return;
            case 1:
                NetworkChangeReceiver receiver = (NetworkChangeReceiver) this.target;
                Context context2 = (Context) this.argument;
                ValueNotifier valueNotifier2 = (ValueNotifier) receiver.target;
                // The detection below sets networkType once and then leaves the labelled block.
                // The final check then either publishes that value or hands off to the phone state
                // listener.
                ConnectivityManager connectivityManager = (ConnectivityManager) context2.getSystemService("connectivity");
                // without a manager or on a SecurityException the type stays 0
                int networkType = 0;
                detect:
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo;
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException ignored) {
                        break detect;
                    }
                    // No active network, or one that is not connected, gives 1, which is distinct
                    // from the 0 used when no answer is available.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        networkType = 1;
                        break detect;
                    }
                    // ConnectivityManager type 0 (TYPE_MOBILE) and types 4 and 5 break out of this
                    // switch only and reach the subtype switch. Every other type sets a value and
                    // leaves the block, for example 1 (TYPE_WIFI) gives 2.
                    switch (activeNetworkInfo.getType()) {
                        case 0:
                        case 4:
                        case 5:
                            break;
                        case 1:
                            networkType = 2;
                            break detect;
                        case 6:
                            networkType = 5;
                            break detect;
                        case 9:
                            networkType = 7;
                            break detect;
                        default:
                            networkType = 8;
                            break detect;
                    }
                    // mobile connections are classified by their subtype
                    switch (activeNetworkInfo.getSubtype()) {
                        case 1:
                        case 2:
                            networkType = 3;
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            networkType = 4;
                            break;
                        case 13:
                            networkType = 5;
                            break;
                        case 18:
                            networkType = 2;
                            break;
                        case 20:
                            // Subtype 20 gives 9 only on API 29 or later, and 0 below that.
                            networkType = Build.VERSION.SDK_INT >= 29 ? 9 : 0;
                            break;
                        default:
                            networkType = 6;
                            break;
                    }
                }
                // On API 31 and later, type 5 is not set directly. It can come from type 6 or from
                // subtype 13. The notifier is handed to a phone state listener registration
                // instead.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    PlatformHelper.registerPhoneStateListener(context2, valueNotifier2);
                } else {
                    valueNotifier2.setValue(networkType);
                }
                return;
            case 2:
                String sessionId = (String) this.target;
                HttpUrl innerUrl = (HttpUrl) this.argument;
                // Runs the pause probe for this session first. It then schedules a resume only if
                // the session is still pending and its delay is non-zero, and it reads the delay
                // again for the call.
                PanelThrottle.runPauseProbe(PanelThrottle.INSTANCE, sessionId, innerUrl, 12);
                if (PanelThrottle.pendingResumes.containsKey(sessionId) && PanelThrottle.state.getPauseUntil(sessionId) != 0L) {
                    PanelThrottle.scheduleResume(sessionId, innerUrl, PanelThrottle.state.getPauseUntil(sessionId));
                }
                return;
            case 3:
                PinController pinController = (PinController) this.target;
                String str = (String) this.argument;
                // The pending check is cleared before anything else, so later input can schedule a
                // new check.
                pinController.pendingCheck = null;
                // Acts only if input is still enabled and the entered PIN still equals the PIN
                // this task was created with. A check that has gone stale in the meantime is
                // dropped.
                if (pinController.isInputEnabled() && AppUtils.equalsNullSafe(pinController.buffer, str)) {
                    Context context3 = pinController.context;
                    TextView textView = pinController.lineView;
                    Closeables checkPin = PinStore.verifyPin(str, pinController.listKey, true);
                    if (checkPin.equals(PinOutcome.ACCEPTED)) {
                        pinController.clearEntry();
                        pinController.dismissListener.invoke();
                    } else if (checkPin.equals(PinOutcome.REJECTED)) {
                        pinController.clearEntry();
                        textView.setText(context3.getString(R.string.pin_mal));
                        textView.setTextColor(context3.getColor(R.color.texto));
                        pinController.showForgotViews();
                    } else if (checkPin instanceof PinLockout) {
                        if (pinController.rootView.hasFocus()) {
                            pinController.listener.invoke();
                        }
                        // A stored lockout end of 0 or less counts as absent. The end is then
                        // computed as now plus the lockout seconds, for example 30 seconds gives
                        // now + 30000 ms.
                        Long valueOf = Long.valueOf(PinStore.getLockoutEnd(pinController.listKey));
                        if (valueOf.longValue() <= 0L) {
                            valueOf = null;
                        }
                        pinController.showLockout(valueOf != null ? valueOf.longValue() : System.currentTimeMillis() + ((PinLockout) checkPin).seconds * 1000L);
                    } else {
                        // Any other result from checkPin is treated as impossible.
                        Diagnostics.throwAssertion();
                    }
                }
                return;
            case 4:
                ((PlayerView) this.target).d((Bitmap) this.argument);
                return;
            case 5:
                PlayerOwner playerOwner = (PlayerOwner) this.target;
                Listener3 listener3 = (Listener3) this.argument;
                // -9223372036854775807L marks an unset time
                playerOwner.seekSource = playerOwner.headers == null ? listener3 : new SeekableSource(-9223372036854775807L);
                playerOwner.durationUs = listener3.getDurationUs();
                // The source counts as live only when the length is not known and the reported
                // duration is also unset. dataKind then becomes 7 for live and 1 otherwise.
                boolean live = !playerOwner.lengthKnown && listener3.getDurationUs() == -9223372036854775807L;
                playerOwner.live = live;
                playerOwner.dataKind = live ? 7 : 1;
                // An owner that is already prepared only reports the refreshed info. A first
                // arrival starts loading instead.
                if (playerOwner.prepared) {
                    playerOwner.listener.onSourceInfoRefreshed(playerOwner.durationUs, listener3, live);
                } else {
                    playerOwner.startLoading();
                }
                return;
            case 6:
                Holder holder = (Holder) this.target;
                String stallTitle = (String) this.argument;
                ConnectionSession activeSession = StreamPlayer.activeSession;
                Object esta = holder.value;
                if (esta == null) {
                    AppUtils.throwUninitialized("esta");
                    throw null;
                }
                // Does nothing unless the holder's session is still the active StreamPlayer
                // session, so callbacks from an older session are ignored.
                if (activeSession == (ConnectionSession) esta) {
                    StreamPlayer streamPlayer = StreamPlayer.INSTANCE;
                    PlayerEngine player = StreamPlayer.player;
                    if (player != null) {
                        // Splices right away only if playback is requested and nothing suppresses
                        // it.
                        if (player.isPlayRequested() && player.getSuppressionReason() == 0) {
                            streamPlayer.splice(stallTitle, false, false);
                        } else {
                            // While paused, the title is saved to be spliced later. The log line
                            // is written only when no title is already pending, and a newer title
                            // replaces the saved one.
                            if (StreamPlayer.stallTracker.pendingTitle == null) {
                                PlaybackMetrics2.logLabeled(stallTitle.concat(": en pausa, se empalma cuando vuelva a sonar"));
                            }
                            StreamPlayer.stallTracker.pendingTitle = stallTitle;
                        }
                    }
                }
                return;
            case 7:
                LocalHttpServer localHttpServer = (LocalHttpServer) this.target;
                Semaphore semaphore = localHttpServer.slots;
                Socket socket = (Socket) this.argument;
                ScheduledFuture scheduledFuture = null;
                try {
                    // Schedules a task for this server and socket to run after 10 s. The finally
                    // block cancels it, without interrupting, once handling ends first. If
                    // scheduling fails, the client is still handled.
                    scheduledFuture = localHttpServer.executor.schedule(new TaskRunner(localHttpServer, socket), 10000L, TimeUnit.MILLISECONDS);
                } catch (Exception ignored) {
                }
                try {
                    try {
                        localHttpServer.handleClient(socket);
                    } catch (Throwable th) {
                        // Closes the socket, with the original error attached, before rethrowing
                        // it.
                        ResultUtils.closeFinally(socket, th);
                        throw th;
                    }
                    socket.close();
                } catch (Exception ignored) {
                    // a failing client is dropped; only errors propagate
                } finally {
                    if (scheduledFuture != null) {
                        scheduledFuture.cancel(false);
                    }
                    // The slot permit is returned in every outcome, including when the client
                    // fails.
                    semaphore.release();
                }
                return;
            case 8:
                File file = (File) this.target;
                TimestampCache serverTimestampCache = (TimestampCache) this.argument;
                JSONObject jSONObject = null;
                try {
                    long length = file.length();
                    // Only files from 1 to 524288 bytes are read. Empty or larger files leave
                    // jSONObject null, and so does a read or parse failure, which is logged with
                    // the exception's class name.
                    if (1L <= length && length < 524289L) {
                        jSONObject = new JSONObject(kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8));
                    }
                } catch (Exception e) {
                    Log.w("ServidoresVistos", "no se pudo leer " + file.getName() + ": " + e.getClass().getSimpleName());
                }
                // The merge and the stored file both happen under the edge map
                // lock. The file is stored even when nothing could be merged.
                synchronized ((LinkedHashMap) serverTimestampCache.edge) {
                    if (jSONObject != null) {
                        serverTimestampCache.mergeJson(jSONObject);
                    }
                    serverTimestampCache.normalized = file;
                }
                return;
            case 9:
                GlVideoView glVideoView = (GlVideoView) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                SurfaceTexture surfaceTexture2 = glVideoView.surfaceTexture;
                Surface surface = glVideoView.surface;
                // The new Surface is given to every listener's player before the old texture and
                // surface are released, so no player is left holding a released surface.
                Surface surface2 = new Surface(surfaceTexture);
                glVideoView.surfaceTexture = surfaceTexture;
                glVideoView.surface = surface2;
                for (MessageHandler playerCallbacks : (CopyOnWriteArrayList<MessageHandler>) glVideoView.listeners) {
                    playerCallbacks.owner.setVideoOutput(surface2);
                }
                if (surfaceTexture2 != null) {
                    surfaceTexture2.release();
                }
                if (surface != null) {
                    surface.release();
                }
                return;
            case 10:
                ClipResult clipResult = (ClipResult) this.target;
                DecoderCounters videoUpdate = (DecoderCounters) this.argument;
                MessageHandler callbacks = (MessageHandler) clipResult.value;
                callbacks.owner.analytics.onMediaReady(videoUpdate);
                return;
            case 11:
                ClipResult clipResult2 = (ClipResult) this.target;
                Event dimensions = (Event) this.argument;
                MessageHandler callbacks2 = (MessageHandler) clipResult2.value;
                PlayerEngine player2 = callbacks2.owner;
                player2.videoDimensions = dimensions;
                // Stores the new dimensions on the player before queueing the size event, so
                // listeners that read the player see the same values.
                player2.listeners.queueEvent(25, new VideoSizeEvent(dimensions));
                return;
            case 12:
                VodActivity vodActivity = (VodActivity) this.target;
                Task onReady = (Task) this.argument;
                RecyclerView recyclerView = vodActivity.grilla;
                if (recyclerView == null) {
                    AppUtils.throwUninitialized("grilla");
                    throw null;
                }
                // onReady runs only while the grid has no layout manager yet.
                if (recyclerView.getLayoutManager() == null) {
                    onReady.invoke();
                }
                return;
            case 13:
                DebouncedToggle debouncedToggle = (DebouncedToggle) this.target;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.argument;
                ClipResult clipResult3 = (ClipResult) debouncedToggle.helper;
                // The flag is checked here and again inside kind 14 under the lock, so a release
                // thread is started only while the flag is set.
                if (atomicBoolean.get()) {
                    new Thread(new BackgroundTask(clipResult3, atomicBoolean, (byte) 14), "ExoPlayer:WakeLockManager").start();
                }
                return;
            case 14:
                ClipResult clipResult4 = (ClipResult) this.target;
                AtomicBoolean atomicBoolean2 = (AtomicBoolean) this.argument;
                // Rechecked under the ClipResult lock, so clearing the flag before this thread
                // runs skips the release. A null lock is ignored.
                synchronized (clipResult4) {
                    if (atomicBoolean2.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) clipResult4.value;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                return;
            case 15:
                DebouncedToggle debouncedToggle2 = (DebouncedToggle) this.target;
                AtomicBoolean atomicBoolean3 = (AtomicBoolean) this.argument;
                ClipResult clipResult5 = (ClipResult) debouncedToggle2.helper;
                // Same pattern as kind 13, but for the Wi-Fi lock and kind 16.
                if (atomicBoolean3.get()) {
                    new Thread(new BackgroundTask(clipResult5, atomicBoolean3, (byte) 16), "ExoPlayer:WifiLockManager").start();
                }
                return;
            case 16:
                ClipResult clipResult6 = (ClipResult) this.target;
                AtomicBoolean atomicBoolean4 = (AtomicBoolean) this.argument;
                synchronized (clipResult6) {
                    // Rechecked under the ClipResult lock, so the Wi-Fi lock is released only if
                    // the flag is still set. A null lock is ignored.
                    if (atomicBoolean4.get()) {
                        WifiManager.WifiLock wifiLock = (WifiManager.WifiLock) clipResult6.value;
                        if (wifiLock != null) {
                            wifiLock.release();
                        }
                    }
                }
                return;
            default:
                ZonaSerie zonaSerie = (ZonaSerie) this.target;
                View view = (View) this.argument;
                if (!zonaSerie.mostrada) {
                    // 4 is View.INVISIBLE: the view is hidden but keeps its layout space, and only
                    // while the zone is not shown.
                    view.setVisibility(4);
                }
                return;
        }
    }
}
