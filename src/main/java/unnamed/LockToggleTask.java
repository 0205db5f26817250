/*
 * Holds or lets go of the lock that keeps playback going with the screen off: kind 0 the CPU wake
 * lock, any other kind the Wi-Fi lock. The lock lives in the toggle's helper (value), made the
 * first time, and is held only while the toggle is both enabled and active.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

public final class LockToggleTask implements Runnable {
    public final DebouncedToggle owner;
    public final boolean enabled;
    public final boolean active;
    public final byte kind;

    public LockToggleTask(DebouncedToggle owner, boolean enabled, boolean active, byte kind) {
        this.owner = owner;
        this.enabled = enabled;
        this.active = active;
        this.kind = kind;
    }

    @Override
    public void run() {
        apply((ClipResult) owner.helper, enabled && active, kind);
    }

    /** Makes the helper's lock when needed, then holds it when hold says so and lets it go otherwise. */
    public static void apply(ClipResult helper, boolean hold, byte kind) {
        synchronized (helper) {
            Context context = helper.context;
            if (kind == 0) {
                PowerManager.WakeLock lock = (PowerManager.WakeLock) helper.value;
                if (lock == null) {
                    PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    if (power == null) {
                        return;
                    }
                    lock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExoPlayer:WakeLockManager");
                    lock.setReferenceCounted(false);
                    helper.value = lock;
                }
                if (hold) {
                    lock.acquire();
                } else {
                    lock.release();
                }
            } else {
                WifiManager.WifiLock lock = (WifiManager.WifiLock) helper.value;
                if (lock == null) {
                    WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wifi == null) {
                        return;
                    }
                    lock = wifi.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "ExoPlayer:WifiLockManager");
                    lock.setReferenceCounted(false);
                    helper.value = lock;
                }
                if (hold) {
                    lock.acquire();
                } else {
                    lock.release();
                }
            }
        }
    }
}
