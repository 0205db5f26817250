/*
 * Runs a three-step chain chosen by mode. Mode 0 posts a mode 1 task to the main looper, using an
 * async handler on API 28 and later. Mode 1 runs a mode 2 task on a new single-thread executor,
 * and mode 2 has the served ProfileInstaller write the profile.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ProfileInstallTask implements Runnable {
    public final Context context;
    public final byte mode;

    public ProfileInstallTask(Context context, byte mode) {
        this.mode = mode;
        this.context = context;
    }

    /**
     * The initializer argument is not kept; this constructor always starts the chain at mode 0.
     */
    public ProfileInstallTask(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        this.mode = (byte) 0;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.mode;
        Context context = this.context;
        switch (b) {
            case 0:
                Handler handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Delay is 5000 plus nextInt(1000), so from 5000 to 5999 ms.
                handler.postDelayed(new ProfileInstallTask(context, (byte) 1), 5000 + new Random().nextInt(Math.max(1000, 1)));
                return;
            case 1:
                // With no core threads, a keep-alive of 0 and an unbounded queue, the single
                // worker ends once it has run the task.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()).execute(new ProfileInstallTask(context, (byte) 2));
                return;
            default:
                ProfileInstaller.writeProfile(context);
                return;
        }
    }
}
