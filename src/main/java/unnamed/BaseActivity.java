/*
 * Base for every screen of the app. Around the normal activity lifecycle it adds several pieces.
 * It applies the app locale and recreates the screen when that locale changes. It keeps the system
 * bars hidden or transparent, and it drops a repeated launch of the same outgoing intent within
 * 600 ms. Playback screens get a 50 or 60 Hz display mode. Observers registered through observe
 * are started in onStart and released in onStop. Update notices, option dialogs and the back
 * button in each layout are shared here as well.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.nucleo.ui.ActivacionActivity;
import app.nucleo.ui.BotonIcono;

import com.xenoplayer.tv.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class BaseActivity extends Activity {
    public static final int DEFAULT_STATE = 0;

    // --- Estado / controladores -----------------------------------------

    public Locale deviceLocale;

    /**
     * Guards hideSystemUi so the visibility and layout listeners are attached to the decor view
     * only once per activity.
     */
    public boolean uiListenersInstalled;

    /**
     * Joined key of the last accepted outgoing intent or batch. onStart resets it to null, so
     * coming back to the screen never blocks the first launch. isRecentlyActive also reads it.
     */
    public String lastOptionsKey;

    /**
     * Uptime in ms at which lastOptionsKey was accepted; the 600 ms duplicate window is measured
     * from here.
     */
    public long lastOptionsTime;

    /**
     * Uptime of the first window focus gain, 0 until then. It is set only while it is 0, so later
     * focus gains leave it unchanged.
     */
    public long focusGainedTime;

    /**
     * Kept so showMandatoryUpdate does not stack a second dialog while this one is still showing.
     */
    public Dialog updateDialog;

    /**
     * Set by startForceUpdateCheck; from then on every onResume tries to show the mandatory update
     * dialog again.
     */
    public boolean updateRequested;

    /**
     * Task held for onResume. It is dropped when no update is pending. Otherwise it is handled
     * only when canInstallPackages returns false, and stays pending for the next resume while that
     * call returns true.
     */
    public Task pendingCallback;

    /**
     * Scope for work tied to this screen, such as showPlansFallback; onDestroy cancels it.
     */
    public final AppScope scope = ChannelHelper.createMainScope();

    /**
     * Factories added by observe. Each one runs again on every onStart, and the handle it returns
     * goes into stopListeners.
     */
    public final ArrayList startListeners = new ArrayList();

    /**
     * Handles from the current start. onStop releases each of them and clears the list, so every
     * start and stop pair gets fresh observers.
     */
    public final ArrayList stopListeners = new ArrayList();

    /**
     * Always true from the constructor here, so onResume compares the locale on every screen.
     */
    public final boolean usesDeviceLocale;

    /** Calcula una sola vez si la app corre en modo TV. */
    public final LazyValue tvSupplier;

    /**
     * The TV check is wrapped lazily: the BackPressAction with tag 1 runs only on the first
     * isTvDevice call, and its result is reused afterwards.
     */
    public BaseActivity() {
        usesDeviceLocale = true;
        tvSupplier = new LazyValue(new BackPressAction(this, (byte) 1));
    }

    /** Si es true, al volver se recrea la activity cuando cambio el idioma. */
    public boolean usesDeviceLocale() {
        return usesDeviceLocale;
    }

    // -------------------------------------------------------- TV / componibles

    public final boolean isTvDevice() {
        // The first call evaluates the supplier; later calls unbox the cached Boolean.
        return ((Boolean) tvSupplier.getValue()).booleanValue();
    }

    /**
     * Every screen needs an activated licence except the activation screen itself, the add-list
     * screen opened from it and the phone list entry point; onResume sends the others to
     * activation while the licence server has not activated this device.
     */
    public boolean requiereActivacion() {
        return true;
    }

    /** False for the phone entry points that only forward to another screen and close. */
    public boolean esVisible() {
        return true;
    }

    /**
     * The licence gate: while ServerSync's status is ESPERA (the device is not activated), a
     * screen that requires activation opens the activation screen and closes. Returns whether it
     * did.
     */
    public final boolean abrirActivacionSiHaceFalta() {
        if (!requiereActivacion() || ServerSync.status.getValue() != IdleStatus.ESPERA) {
            return false;
        }
        startActivity(new Intent(this, ActivacionActivity.class));
        finish();
        return true;
    }

    /** Las subclases con interfaz tactil lo activan para pasar a TV con el mando. */
    public boolean usesTvLayout() {
        return false;
    }

    /** Las subclases que reproducen video lo activan para ajustar el refresco de la pantalla. */
    public boolean shouldWatchForceUpdate() {
        return false;
    }

    /**
     * Stamps InputTracker only while it is enabled, then touches CacheHolder with 7 and sets
     * PinStore.lastUnlockTime from PinStore.elapsedClock. dispatchKeyEvent calls this. onUserInteraction
     * repeats only the last two steps.
     */
    public static void recordUserActivity() {
        if (InputTracker.enabled) {
            InputTracker.lastInputMillis = SystemClock.uptimeMillis();
        }
        CacheHolder.touch(7);
        PinStore.lastUnlockTime = ((Number) PinStore.elapsedClock.get()).longValue();
    }

    /**
     * Compares the target package with our own using a null-safe compare. An implicit intent has
     * no component, so pkg is null and the intent is treated as external. Only external intents
     * get flag 262144 and have UpdateManager.lastAttemptMillis stamped with elapsedRealtime.
     */
    public final void markExternalIntent(Intent intent) {
        ComponentName comp = intent.getComponent();
        String pkg = comp != null ? comp.getPackageName() : null;
        if (AppUtils.equalsNullSafe(pkg, getPackageName())) {
            return;
        }
        intent.addFlags(262144);
        UpdateManager.lastAttemptMillis = SystemClock.elapsedRealtime();
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Null check: throws NullPointerException on a null intent before any state changes.
        intent.getClass();
        // Keys the single intent as a one-element list. A duplicate returns silently, so the
        // caller never gets a result for that requestCode.
        List key = MathUtils.toList(intent);
        if (isDuplicateIntent(key)) {
            return;
        }
        // Records when a playback screen with a refresh override leaves, only while
        // Coroutines.trackLeave is set. finish uses the same test.
        if (shouldWatchForceUpdate()
                && (((Boolean) ThresholdPolicy.overrideFlag.getValue()).booleanValue() || ((Boolean) PlaybackSettings.frameRateOverride.getValue()).booleanValue())
                && Coroutines.trackLeave) {
            Coroutines.leftAtMillis = SystemClock.elapsedRealtime();
        }
        // Runs before super so the flag is already on the intent that gets launched.
        markExternalIntent(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public final void startActivities(Intent[] intents, Bundle options) {
        intents.getClass();
        // The whole batch is one key, so the same array fired again within 600 ms is dropped as a
        // unit; each intent is still flagged on its own.
        List key = Arrays.asList(intents);
        if (isDuplicateIntent(key)) {
            return;
        }
        for (Intent intent : intents) {
            markExternalIntent(intent);
        }
        super.startActivities(intents, options);
    }

    // ---- Vida de la activity -------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved before onResume so it can be compared with the locale LocaleManager resolves.
        final Locale systemLocale = getResources().getConfiguration().getLocales().get(0);
        deviceLocale = systemLocale;
        LayoutInflater layoutInflater = getLayoutInflater();
        // Solo se instala la factory de fuentes si nadie puso otra antes
        if (layoutInflater.getFactory2() == null && layoutInflater.getFactory() == null) {
            // LayoutInflater accepts a factory only once and throws on a second set, hence the
            // null checks above.
            layoutInflater.setFactory2(FontLoader.factory);
        }
        super.onCreate(savedInstanceState);
        // Applied right after the window exists so the screen starts without bars.
        hideSystemUi();

        // Ajuste del refresco de la pantalla a 60 o 50 Hz segun las preferencias.
        if (shouldWatchForceUpdate()) {
            // Both flags can be true. 50 Hz is applied second, so it wins: with both on,
            // setRefreshRateMode(60) runs and is then replaced by 50.
            if (((Boolean) PlaybackSettings.frameRateOverride.getValue()).booleanValue()) {
                setRefreshRateMode(60);
            }
            if (((Boolean) ThresholdPolicy.overrideFlag.getValue()).booleanValue()) {
                setRefreshRateMode(50);
            }
            // Lets a change of either setting reach this screen. These observers only live between
            // onStart and onStop.
            observe(PlaybackSettings.frameRateOverride, new DelayedActionCoroutine(this, null, (byte) 0));
            observe(ThresholdPolicy.overrideFlag, new DelayedActionCoroutine(this, null, (byte) 1));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (abrirActivacionSiHaceFalta()) {
            return;
        }
        // When the resolved locale differs from the one captured in onCreate, the screen is
        // rebuilt and nothing else runs. attachBaseContext then wraps the new instance again.
        Locale effective = LocaleManager.instance.resolveLocale(this).locale;
        if (usesDeviceLocale() && this.deviceLocale != null && !this.deviceLocale.equals(effective)) {
            recreate();
            return;
        }
        Locale localeToSet;
        if (usesDeviceLocale()) {
            localeToSet = effective;
        } else {
            localeToSet = getResources().getConfiguration().getLocales().get(0);
        }
        // Sets the process default locale: the resolved one, or the resource locale for screens
        // that opt out of usesDeviceLocale.
        LocaleManager.setDefaultLocale(localeToSet);
        DateTimeFormatUtils.init24HourFormat(this);

        // Hides the bars again because the system can show them while the screen is paused.
        hideSystemUi();

        if (this.updateRequested) {
            showMandatoryUpdate();
        }

        Task callback = this.pendingCallback;

        // Three outcomes. With no pending update the task is discarded. When canInstallPackages
        // returns false the task is cleared and runs only if promptUserInstall returns false.
        // Otherwise the task stays for a later resume.
        if (callback != null) {
            if (UpdateManager.pendingUpdate.getValue() == null) {
                this.pendingCallback = null;

                return;
            }

            if (!UpdateManager.canInstallPackages(this)) {
                this.pendingCallback = null;

                if (!UpdateManager.promptUserInstall(this)) {
                    callback.run();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the key lets the same intent be launched again at once after returning to this
        // screen.
        this.lastOptionsKey = null;

        Iterator it = this.startListeners.iterator();

        while (it.hasNext()) {
            Task task = (Task) it.next();

            // Each factory starts its observer, and the returned handle is what onStop releases.
            this.stopListeners.add(task.run());
        }
    }

    @Override
    public void onStop() {
        // Releases each observer with a null argument. Clearing afterwards keeps the next onStart
        // from releasing the same handles twice.
        Iterator it = this.stopListeners.iterator();

        while (it.hasNext()) {
            ((ReleasableJob) it.next()).release(null);
        }

        this.stopListeners.clear();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cancels work still running in the scope before the activity is torn down.
        ChannelHelper.cancelScope(this.scope);
        super.onDestroy();
    }

    /** Registra un observador que se lanza en onStart y se cancela en onStop. */
    public final void observe(Resolver value, kotlin.jvm.functions.Function2 flag) {
        value.getClass();
        // Registration only queues the factory. An observe call made after onStart therefore
        // starts nothing until the next onStart.
        ActivityTask factory = new ActivityTask(this, value, flag, (byte) 7);
        this.startListeners.add(factory);
    }

    // ---- Toques de seguridad / lifecycle servidos a los componibles ----
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch or key that reaches onUserInteraction refreshes the PinStore idle time and
        // touches CacheHolder.
        PinStore.lastUnlockTime = ((Number) PinStore.elapsedClock.get()).longValue();
        CacheHolder.touch(7);
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent ev) {
        ev.getClass();
        // Generic motion, such as a joystick or mouse, also counts as activity for CacheHolder.
        CacheHolder.touch(7);
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        event.getClass();
        // Every key counts as user activity before any other handling.
        recordUserActivity();
        // En modo tactil, una tecla de mando pasa la interfaz a modo TV
        if (usesTvLayout()) {
            View currentFocus = getCurrentFocus();
            boolean editing = currentFocus != null && currentFocus.onCheckIsTextEditor();
            // Only the first down of a key counts: action 0, repeat count 0, and not flagged with
            // bit 2, which KeyEvent uses for soft keyboard keys.
            if (event.getAction() == 0 && event.getRepeatCount() == 0 && (event.getFlags() & 2) == 0) {
                boolean switchToTv;
                // The D-pad arrows (19 to 22), Enter (66) and numpad Enter (160) switch the layout
                // only when the focused view is not a text editor, since there they move the
                // cursor or submit text. D-pad center (23) and the other listed codes always
                // switch. For example, pressing down inside a search field keeps the touch layout.
                switch (event.getKeyCode()) {
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 66:
                    case 160:
                        switchToTv = !editing;
                        break;
                    case 23:
                    case 165:
                    case 166:
                    case 167:
                    case 172:
                        switchToTv = true;
                        break;
                    default:
                        switchToTv = false;
                        break;
                }
                if (switchToTv) {
                    // commit writes the preference synchronously, so the recreated screen can read
                    // paso_a_tv. Orientation 6 and recreate then rebuild the screen in landscape,
                    // and returning true consumes the key.
                    getSharedPreferences("interfaz", 0).edit().putBoolean("paso_a_tv", true).commit();
                    setRequestedOrientation(6);
                    recreate();
                    return true;
                }
            }
        }
        // An OK key that arrives right after the first focus gain is swallowed here.
        if (isDoubleTapKey(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Set whenever the system reports the user is leaving, for example on Home.
        LeaveTracker.userLeft = true;
    }

    // --- Ventana anti doble-disparo de intents ------------------------

    /**
     * Gate anti doble-disparo para CUALQUIER intent saliente
     */
    public final boolean isDuplicateIntent(List key) {
        // Each element of the key goes through CharTransform with tag 9 and is joined with a pipe,
        // so equal intents give equal strings.
        String joined = ListUtils.joinToString(key, "|", new CharTransform((byte) 9), 30);

        String str = joined;

        long elapsedMillis = SystemClock.uptimeMillis();

        // A key counts as a duplicate only when it matches and less than 600 ms have passed. A
        // blocked launch does not move lastOptionsTime. For example, a launch is accepted at 0 ms,
        // the same launch at 500 ms is blocked, and at 650 ms it is accepted again.
        if (str.equals(this.lastOptionsKey) && elapsedMillis - this.lastOptionsTime < 600L) {
            return true;
        }

        // Any new key, or a repeat after the window, becomes the new reference.
        this.lastOptionsKey = str;

        this.lastOptionsTime = elapsedMillis;

        return false;
    }

    public static final DisplayModeInfo toModeInfo(Display.Mode mode) {

        // Copies the refresh rate, mode id and physical size into a DisplayModeInfo so modes can
        // be compared by value.
        return new DisplayModeInfo(mode.getRefreshRate(), mode.getModeId(), mode.getPhysicalWidth(), mode.getPhysicalHeight());
    }

    /** Busca un modo de la misma resolucion con el refresco mas cercano a 50 o 60 Hz. */
    public final void setRefreshRateMode(int hz) {
        Display display = getWindowManager().getDefaultDisplay();
        Display.Mode actual = display.getMode();
        Display.Mode[] supportedModes = display.getSupportedModes();
        ArrayList modes = new ArrayList(supportedModes.length);

        for (Display.Mode mode : supportedModes) {
            modes.add(toModeInfo(mode));
        }

        DisplayModeInfo best;
        // For 50 Hz, a current mode already within 49 to 51 Hz is kept. Otherwise only modes with
        // the same physical size in that band are candidates, and the one closest to 50.0 wins.
        // With no candidate, best becomes null.
        if (hz == 50) {
            DisplayModeInfo current = toModeInfo(actual);
            best = current;
            if (!(49.0f <= best.refreshRate && best.refreshRate <= 51.0f)) {
                ArrayList candidates = new ArrayList();
                for (Object item : modes) {
                    DisplayModeInfo candidate = (DisplayModeInfo) item;
                    if (candidate.width == current.width && candidate.height == current.height && 49.0f <= candidate.refreshRate && candidate.refreshRate <= 51.0f) {
                        candidates.add(item);
                    }
                }

                Object closest = null;
                Iterator it = candidates.iterator();
                if (it.hasNext()) {
                    closest = it.next();
                    if (it.hasNext()) {
                        float abs = Math.abs(((DisplayModeInfo) closest).refreshRate - 50.0f);
                        do {
                            Object next = it.next();
                            float abs2 = Math.abs(((DisplayModeInfo) next).refreshRate - 50.0f);
                            // The strict compare keeps the earlier mode on a tie.
                            if (Float.compare(abs, abs2) > 0) {
                                closest = next;
                                abs = abs2;
                            }
                        } while (it.hasNext());
                    }
                }

                best = (DisplayModeInfo) closest;
            }
        } else {
            DisplayModeInfo current = toModeInfo(actual);
            best = current;
            // For 60 Hz, the band is 59 to 61 and the target is 59.94. For example, same-size
            // modes at 60.0 and 59.94 yield 59.94. A current mode already at 60.0 is kept
            // unchanged.
            if (!(59.0f <= best.refreshRate && best.refreshRate <= 61.0f)) {
                ArrayList candidates = new ArrayList();
                for (Object item : modes) {
                    DisplayModeInfo candidate = (DisplayModeInfo) item;
                    if (candidate.width == current.width && candidate.height == current.height && 59.0f <= candidate.refreshRate && candidate.refreshRate <= 61.0f) {
                        candidates.add(item);
                    }
                }

                Object closest = null;
                Iterator it = candidates.iterator();
                if (it.hasNext()) {
                    closest = it.next();
                    if (it.hasNext()) {
                        float abs = Math.abs(((DisplayModeInfo) closest).refreshRate - 59.94f);
                        do {
                            Object next = it.next();
                            float abs2 = Math.abs(((DisplayModeInfo) next).refreshRate - 59.94f);
                            if (Float.compare(abs, abs2) > 0) {
                                closest = next;
                                abs = abs2;
                            }
                        } while (it.hasNext());
                    }
                }

                best = (DisplayModeInfo) closest;
            }
        }

        // With no suitable mode, the display stays as it is and the reason is only logged.
        if (best == null) {
            PlaybackMetrics2.logLabeled("la pantalla no tiene un modo de " + hz + " Hz en " + actual.getPhysicalWidth() + "x" + actual.getPhysicalHeight() + ": queda en " + actual.getRefreshRate() + " Hz");
            return;
        }
        int target = best.modeId;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window attributes are rewritten only when the preferred id changes, followed by
        // Coroutines.reapply. A log line is written only when the target differs from the active
        // mode.
        if (params.preferredDisplayModeId != target) {
            params.preferredDisplayModeId = target;
            getWindow().setAttributes(params);
            Coroutines.reapply(this);
            if (target != actual.getModeId()) {
                int w = best.width;
                int h = best.height;
                float f = best.refreshRate;
                float desde = actual.getRefreshRate();
                PlaybackMetrics2.logLabeled("se le pide a la pantalla " + w + "x" + h + " a " + f + " Hz (estaba a " + desde + " Hz)");
                return;
            }
            return;
        }

        // The preference is already set but the display is still in another mode, so the request
        // is applied again.
        if (target == actual.getModeId()) {
            return;
        }
        Coroutines.reapply(this);
    }

    @Override
    public void finish() {
        // Stamps the leave time under the same conditions as startActivityForResult, so finishing
        // a playback screen is recorded too.
        if (shouldWatchForceUpdate()
                && (((Boolean) ThresholdPolicy.overrideFlag.getValue()).booleanValue()
                        || ((Boolean) PlaybackSettings.frameRateOverride.getValue()).booleanValue())
                && Coroutines.trackLeave) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Coroutines.leftAtMillis = elapsedRealtime;
        }
        super.finish();
    }

    public final void requestInstallPermission() {
        AvisoInfo pending = (AvisoInfo) UpdateManager.pendingUpdate.getValue();

        // Without a pending update there is nothing to install.
        if (pending == null) {
            return;
        }

        // Runs the install of the pending update, through DeferredTaskRunnable with tag 19, once
        // ensureInstallPermission lets it through.
        ensureInstallPermission(new DeferredTaskRunnable(this, pending, (byte) 19));
    }

    public final void setKeepScreenOn(boolean on) {
        if (on) {
            // 128 is the keep-screen-on window flag; it is added or cleared on the window, never
            // on a view.
            getWindow().addFlags(128);
            return;
        }
        getWindow().clearFlags(128);
    }

    public static final void updateVersionButton(
            View button,
            TaskRunner2 cancel,
            TextView warning,
            ActivacionActivity orchestrator) {

        // Classifies the pending update the same way isMandatoryUpdate does. A versionCode of 5 or
        // less, or no update, gives NADA.
        AvisoInfo pendingUpdate = (AvisoInfo) UpdateManager.pendingUpdate.getValue();

        Set banner = ArrayUtils2.setOf(new BannerType[] { BannerType.ICONO, BannerType.FRANJA });

        Integer versionCode = pendingUpdate != null ? pendingUpdate.versionCode : null;

        boolean mandatory = pendingUpdate != null && pendingUpdate.mandatory;
        boolean strip = pendingUpdate != null && pendingUpdate.banner;

        BannerType type = (versionCode != null && versionCode.intValue() > 5)
                ? (mandatory ? BannerType.OBLIGATORIA : strip ? BannerType.FRANJA : BannerType.ICONO)
                : BannerType.NADA;

        // The button shows only for ICONO or FRANJA. For example, versionCode 7 with banner set
        // gives FRANJA and the button is visible. versionCode 7 with mandatory set gives
        // OBLIGATORIA and the button is hidden, since the mandatory dialog covers that case.
        boolean conAviso = banner.contains(type);

        // When the button is about to be hidden while it holds focus, cancel runs first so focus
        // is not left on a gone view.
        if (!conAviso && button.hasFocus()) {
            cancel.call();
        }

        button.getVisibility();
        button.setVisibility(conAviso ? 0 : 8);

        if (pendingUpdate == null || !conAviso) return;

        CharSequence message;
        // The formatted OK text is used only when the button itself is focused on a TV device; in
        // every other case the other string is used.
        if (!button.isFocused() || !orchestrator.isTvDevice()) {
            message = orchestrator.getString(R.string.activar_version_problemas);
        } else {
            String string = orchestrator.getString(R.string.activar_version_ok);
            message = TextFormatter.format(orchestrator, string, -1);
        }
        warning.setText(message);
    }

    public final int dpToPx(int dp) {

        // Adds 0.5 to round to the nearest pixel. For example, 6 dp at density 2.75 is 16.5, which
        // becomes 17 px.
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    public final View getContentRoot() {
        // First child of the content frame, which is the view given to setContentView.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    public final void askHideChannel(StreamItem channel, Task onPositive) {
        channel.getClass();
        Set hiddenNames = ChannelNameResolver.hiddenNames;
        hiddenNames.getClass();
        String itemName = channel.name;
        String resolvedName = ChannelNameResolver.resolveName(itemName, hiddenNames);
        boolean isBlankName = StringUtils.isBlank(resolvedName);
        // When the resolved name is blank, the trimmed raw channel name is shown instead.
        String nameOrFallback = isBlankName ? StringUtils.trim(itemName).toString() : resolvedName;
        String msg = ResourceFormatter.getString(this, R.string.ocultar_canal_titulo, nameOrFallback);
        showHideDialog(msg, onPositive);
    }

    /** Pide el permiso de instalar apps si hace falta; si ya lo hay, ejecuta la accion. */
    public final void ensureInstallPermission(Task onAllowed) {
        // When canInstallPackages returns true, a notice explains the permission, and its button
        // runs onAllowed through DeferredTaskRunnable with tag 20. Otherwise promptUserInstall is
        // tried, and onAllowed runs directly only if that returns false.
        if (UpdateManager.canInstallPackages(this)) {
            DeferredTaskRunnable runnable = new DeferredTaskRunnable(this, onAllowed, (byte) 20);

            CharSequence prompt = this.isTvDevice()
                    ? TextFormatter.format(this, this.getString(R.string.instalar_permiso_boton_tv), -1)
                    : getString(R.string.instalar_permiso_boton_tactil);

            showNoticeDialog(getString(R.string.instalar_permiso_titulo), getString(R.string.instalar_permiso_detalle), prompt, runnable);
        } else if (!UpdateManager.promptUserInstall(this)) {
            onAllowed.run();
        }
    }

    public static Dialog showOptionsDialog(BaseActivity activity, String title, List options, int initial,
            boolean cancelable, int focus, String message, ObjectTransformer value, int defaultMask) {
        // Mask bits override arguments: 8 forces cancelable, 16 turns on inline, 32 sets focus to
        // -1 and 128 drops the message. For example, 224 (128+64+32) drops the message and clears
        // focus but leaves cancelable as passed.
        if ((defaultMask & 8) != 0) cancelable = true;
        boolean inline = (defaultMask & 16) != 0;
        if ((defaultMask & 32) != 0) focus = -1;
        if ((defaultMask & 128) != 0) message = null;

        activity.getClass();
        title.getClass();
        options.getClass();
        value.getClass();

        final Dialog dialog = new Dialog(activity, R.style.Dialogo);
        dialog.setCancelable(cancelable);
        // Only a dialog that cannot be cancelled also ignores touches outside it.
        if (!cancelable) {
            dialog.setCanceledOnTouchOutside(false);
        }

        View root = activity.getLayoutInflater().inflate(R.layout.dialogo_opciones, null);

        TextView titulo = (TextView) root.findViewById(R.id.titulo);
        titulo.setText(title);

        if (message != null) {
            TextView detalle = (TextView) root.findViewById(R.id.detalle);
            detalle.setText(message);
            detalle.setVisibility(0);

            // With a detail line shown, the gap below the title shrinks to 6 dp.
            ViewGroup.LayoutParams layoutParams = titulo.getLayoutParams();
            layoutParams.getClass();
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = activity.dpToPx(6);
        }

        LinearLayout list = (LinearLayout) root.findViewById(R.id.opciones);

        int position = 0;
        for (Object item : options) {
            int index = position;
            position++;
            // Guards the row index against int overflow before it is used.
            if (index < 0) ArrayUtils.throwOverflow();
            String option = (String) item;
            View inflate = activity.getLayoutInflater().inflate(R.layout.fila_opcion, list, false);
            inflate.getClass();
            TextView fila = (TextView) inflate;
            fila.setText(option);
            // The row at initial is activated and gets the tilde icon; an initial of -1 marks no
            // row.
            fila.setActivated(index == initial);
            if (index == initial) {
                TextIconUtils.setTildeIcon(fila);
            }
            // Each row's listener receives the inline flag, the dialog, the callback and the row's
            // own index.
            fila.setOnClickListener(new OptionClickListener(inline, dialog, value, index));
            list.addView(fila);
        }

        dialog.setContentView(root);
        // The dialog is shown before measuring so that its window exists for setLayout.
        dialog.show();

        // En modo tactil el dialogo no puede pasar de la altura util de la pantalla
        if (!activity.isTvDevice()) {
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            // Measures at most the screen width with unspecified height, giving the height the
            // content wants.
            root.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, Integer.MIN_VALUE), 0);
            int usableHeight = activity.getUsableHeight();
            int measuredHeight = root.getMeasuredHeight();
            // The dialog height is capped when the content plus 32 dp would pass the usable
            // height. For example, with a usable height of 1800 px, content of 1790 px plus 88 px
            // of margin is capped at 1800.
            if (measuredHeight + activity.dpToPx(32) > usableHeight) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(-2, usableHeight);
                }
            }
        }

        ChannelHelper.hideSystemUi(dialog);

        // Focus goes to focus if it is at least 0, else to initial if it is at least 0, else to
        // row 0. The mandatory update dialog passes mask 224 and initial -1, so it focuses row 0.
        int target = focus >= 0 ? focus : initial >= 0 ? initial : 0;
        View selected = list.getChildAt(target);
        if (selected != null) selected.requestFocus();

        // Posted so focus is requested again after the first layout; selected can be null when the
        // list is shorter than target.
        list.post(new FocusRunnable(selected, (byte) 5));
        return dialog;
    }

    public final Dialog showNoticeDialog(String title, String message, CharSequence button, Task onDismiss) {
        Dialog dialog = new Dialog(this, R.style.Dialogo);

        View content = getLayoutInflater().inflate(R.layout.dialogo_aviso, null);

        ((TextView) content.findViewById(R.id.titulo)).setText(title);
        ((TextView) content.findViewById(R.id.detalle)).setText(message);

        TextView boton = (TextView) content.findViewById(R.id.boton);
        boton.setText(button);
        // The button's handler receives both the dialog and onDismiss.
        boton.setOnClickListener(new ClickHandler(dialog, onDismiss, (byte) 19));

        dialog.setContentView(content);
        dialog.show();

        ChannelHelper.hideSystemUi(dialog);

        // Focus goes on the only button so a remote can confirm at once.
        boton.requestFocus();
        return dialog;
    }

    public final boolean isRecentlyActive() {
        // True only within 600 ms after a launch accepted since the last onStart.
        return this.lastOptionsKey != null && SystemClock.uptimeMillis() - this.lastOptionsTime < 600L;
    }

    /** Barras del sistema transparentes, sin contraste forzado, con el contenido por debajo. */
    public void applyTransparentBars() {
        Window window = getWindow();

        PlayerHandle.setupWindow(window);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        // Contrast enforcement exists only from API 29, so it is switched off only there.
        if (Build.VERSION.SDK_INT >= 29) {
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(false);
        }

        View decorView = window.getDecorView();

        MediaHolder mediaHolder = new MediaHolder(decorView);
        FullscreenController insetsController;
        int sdk = Build.VERSION.SDK_INT;
        // Each SDK range gets its own controller, and the three calls below run the same way for
        // all of them.
        if (sdk >= 35) {
            insetsController = new Api35InsetsController(window, mediaHolder);
        } else if (sdk >= 30) {
            insetsController = new Api30InsetsController(window, mediaHolder);
        } else if (sdk >= 26) {
            insetsController = new Api26InsetsController(window, mediaHolder);
        } else {
            insetsController = new BaseInsetsController(window, mediaHolder);
        }

        insetsController.hideBars();
        insetsController.setTransientBehavior();
        insetsController.clearLightAppearance();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus gain is recorded, which is what isDoubleTapKey measures against.
        if (hasFocus && this.focusGainedTime == 0L) {
            this.focusGainedTime = SystemClock.uptimeMillis();
        }
        if (hasFocus) {
            // Each regained focus hides the bars again, for example after a dialog closes.
            hideSystemUi();
        }
    }

    public final void applyWindowInsets(View view, boolean applyTopInset, boolean applyBottomInset,
            TaskDispatcher onInsetsChanged) {
        view.getClass();
        // The padding from before any insets is captured once, so the listener adds insets to it
        // instead of stacking them on each pass.
        int[] unapplied = new int[] {view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};

        InsetsPaddingListener windowInsetsListener = new InsetsPaddingListener(applyTopInset, unapplied, applyBottomInset, this, onInsetsChanged);
        Field viewInfoStore = ReflectCache.viewInfoField;
        WindowInsetsHelper.setInsetsListener(view, windowInsetsListener);
        NestedScrollStopper.stop(view);
    }

    /** Ignora la pulsacion de OK que llega justo despues de ganar el foco. */
    public final boolean isDoubleTapKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // D-pad center, Enter and numpad Enter are ignored when pressed less than 400 ms after the
        // first focus gain. For example, focus at 10000 ms and a key down at 10300 ms is
        // swallowed.
        return (keyCode == 23 || keyCode == 66 || keyCode == 160)
                && this.focusGainedTime > 0L
                && event.getDownTime() - this.focusGainedTime < 400L;
    }

    /** Alto de pantalla menos dos veces la barra mayor (minimo 24dp). */
    public final int getUsableHeight() {
        View decorView = getWindow().getDecorView();
        Field viewInfoStore = ReflectCache.viewInfoField;
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(decorView);
        Insets bars = rootInsets != null ? rootInsets.getInsets(519) : null;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // For example, with a height of 1920 px, a top bar of 63, a bottom bar of 126 and a 24 dp
        // floor of 63, the result is 1920 - 2 * 126 = 1668. Without root insets, only the 24 dp
        // floor is used.
        return displayMetrics.heightPixels - Math.max(bars != null ? bars.top : 0,
                Math.max(bars != null ? bars.bottom : 0, (int) (24.0f * displayMetrics.density + 0.5f))) * 2;
    }

    /** Modo inmersivo; los listeners lo reponen cuando el sistema muestra las barras. */
    public final void hideSystemUi() {
        // TV-layout screens get transparent bars instead of immersive mode and never install the
        // listeners below.
        if (usesTvLayout()) {
            applyTransparentBars();
            return;
        }

        final View decorView = getWindow().getDecorView();

        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(5894);
        }

        // The listeners restore this state whenever the system brings the bars back, so attaching
        // them once is enough.
        if (!this.uiListenersInstalled) {
            this.uiListenersInstalled = true;
            decorView.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this, decorView));
            View.OnLayoutChangeListener onLayoutChangeListener = new FullscreenLayoutListener(decorView, this, (byte) 2);
            decorView.addOnLayoutChangeListener(onLayoutChangeListener);
        }
    }

    public final void startForceUpdateCheck() {
        this.updateRequested = true;
        // The observer lives only between onStart and onStop, and onResume handles each return to
        // the screen.
        this.observe(UpdateManager.pendingUpdate, new ActionCoroutine(this, null, (byte) 7));
    }

    public final void showMandatoryUpdate() {
        Dialog dialog = this.updateDialog;

        boolean isShowing = dialog != null && dialog.isShowing();

        // Shows the dialog only when none is showing, the update is mandatory and the screen is
        // not finishing.
        if (!isShowing && isMandatoryUpdate() && !isFinishing()) {
            AvisoInfo update = (AvisoInfo) UpdateManager.pendingUpdate.getValue();
            if (update != null) {

                // A single option, mask 224 and cancelable false give a dialog with no message
                // that cannot be dismissed, with focus on row 0.
                updateDialog = showOptionsDialog(
                        this,
                        ResourceFormatter.getString(this, R.string.actualizar_obligatoria, update.message),
                        MathUtils.toList(getString(R.string.actualizar_ahora)),
                        -1,
                        false,
                        0, (String) null,
                        new UpdateAction(this, (byte) 1),
                        224);
            }
        }
    }

    public static boolean isMandatoryUpdate() {
        AvisoInfo pendingUpdate = (AvisoInfo) UpdateManager.pendingUpdate.getValue();

        Integer versionCode = pendingUpdate != null ? pendingUpdate.versionCode : null;

        boolean mandatory = pendingUpdate != null && pendingUpdate.mandatory;
        boolean strip = pendingUpdate != null && pendingUpdate.banner;

        // Mandatory only when versionCode is above 5 and the mandatory flag is set; for example,
        // versionCode 5 with the flag set gives NADA.
        BannerType type = versionCode != null && versionCode.intValue() > 5
                ? (mandatory ? BannerType.OBLIGATORIA : (strip ? BannerType.FRANJA : BannerType.ICONO))
                : BannerType.NADA;
        return type == BannerType.OBLIGATORIA;
    }

    /** En TV (o sin navegador) se muestra el dialogo alternativo en lugar de abrir la web. */
    public final void openPlans() {
        // TV devices always get the fallback. Touch devices try a browser and fall back when no
        // activity handles the intent or the launch is refused.
        if (isTvDevice()) {
            showPlansFallback();
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://127.0.0.1:9/planes"))
                .addCategory("android.intent.category.BROWSABLE");
        intent.getClass();
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            showPlansFallback();
        }
    }

    public final void showPlansFallback() {
        // The height is the smaller of 220 dp and the screen height minus 236 dp, floored at 120
        // dp. At density 2 with a 1080 px screen that is min(440, 608) = 440. With a 600 px screen
        // it is 128, which is raised to 240.
        int computedPlansLayoutHeight = Math.min(dpToPx(220), getResources().getDisplayMetrics().heightPixels - dpToPx(236));
        int minHeight = dpToPx(120);
        int plansFallbackHeight = computedPlansLayoutHeight < minHeight ? minHeight : computedPlansLayoutHeight;
        // Launched in scope, so onDestroy cancels it.
        Coroutines.launch(this.scope, null, new QrDialogCoroutine(this, plansFallbackHeight, null, (byte) 0), 3);
    }

    public final void observeValue(FlowCollector2 valueFlow, BinaryCallback flag) {
        valueFlow.getClass();
        Holder holder = new Holder();
        // The holder starts with the value at registration time, before the observer first runs.
        holder.value = valueFlow.getValue();
        this.observe(valueFlow, new ActionContinuation(holder, flag, null, (byte) 6));
    }

    @Override
    public final void onContentChanged() {
        super.onContentChanged();
        // Runs after every setContentView, so each new layout gets the same back button setup.
        final View root = getContentRoot();
        BackPressAction backPressAction = new BackPressAction(this, (byte) 0);
        Context context = root.getContext();
        context.getClass();
        // On touch screens a plain ImageView gets ChannelHelper's style instead of the manual
        // setup below.
        boolean forcedBack = ChannelHelper.isTouchScreen(context);
        ClickDispatcher listener = new ClickDispatcher(backPressAction, (byte) 14);
        for (int id : new int[] { R.id.cabecera_logo, R.id.boton_atras }) {
            View boton = (View) root.findViewById(id);
            if (boton == null) ; else {
                if (boton instanceof BotonIcono) {
                    // Icon buttons use wrap-content width and a fixed height. The end margin is
                    // the title gap minus the button side, so the title sits at the same distance
                    // from the start edge.
                    BotonIcono back = (BotonIcono) boton;
                    Resources resources = back.getResources();
                    int width = resources.getDimensionPixelSize(R.dimen.volver_lado);
                    ViewGroup.LayoutParams lp = back.getLayoutParams();
                    ViewGroup.MarginLayoutParams mlp = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
                    if (mlp != null) {
                        mlp.width = -2;
                        mlp.height = width;
                        mlp.setMarginStart(0);
                        mlp.setMarginEnd(resources.getDimensionPixelSize(R.dimen.titulo_tras_volver) - width);
                        back.setLayoutParams(mlp);
                    }
                    back.setEnGrupo(false);
                    BotonIcono.setIconoRecurso(back, R.drawable.ic_atras);
                    String req = back.getContext().getString(R.string.guia_volver);
                    back.rotulo.setText(req);
                    back.setContentDescription(req);
                }
                else if (!(boton instanceof ImageView)) {
                }
                else if (forcedBack) {
                    // Any other view type skips styling and only gets the common settings below.
                    ChannelHelper.styleBackButton((ImageView) boton);
                } else {
                    ImageView image = (ImageView) boton;
                    Resources resources = image.getResources();
                    int width = resources.getDimensionPixelSize(R.dimen.volver_lado);
                    ViewGroup.LayoutParams lp = image.getLayoutParams();
                    ViewGroup.MarginLayoutParams mlp = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
                    if (mlp != null) {
                        mlp.width = width;
                        mlp.height = width;
                        mlp.setMarginStart(0);
                        mlp.setMarginEnd(resources.getDimensionPixelSize(R.dimen.titulo_tras_volver) - width);
                        image.setLayoutParams(mlp);
                    }
                    Resources res2 = image.getResources();
                    // Centers the arrow inside the square. For example, a side of 48 and an arrow
                    // of 24 give 12 px of padding on each side.
                    int padding = (res2.getDimensionPixelSize(R.dimen.volver_lado) - res2.getDimensionPixelSize(R.dimen.volver_flecha)) / 2;
                    image.setPadding(padding, padding, padding, padding);
                    image.setImageResource(R.drawable.ic_atras);
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    image.setImageTintList(image.getContext().getColorStateList(R.color.xeno_letra_boton));
                    image.setBackgroundResource(R.drawable.xeno_volver);

                    Context context2 = image.getContext();
                    image.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context2, R.animator.crece_110));
                    image.setFocusable(true);
                    image.setClickable(true);
                    // The pivot listener runs after each layout so the grow animation scales from
                    // the current size.
                    image.addOnLayoutChangeListener(new PivotLayoutListener((byte) 6));
                }
                boton.setContentDescription(root.getContext().getString(R.string.tecla_atras));
                boton.setVisibility(View.VISIBLE);
                // Every found button, logo included, triggers the same BackPressAction with tag 0.
                boton.setOnClickListener(listener);
                // Los dos padres no desplazables dejan de recortar la animacion del boton
                ViewParent padre = boton.getParent();
                ViewGroup cadena = padre instanceof ViewGroup ? (ViewGroup) padre : null;
                // Up to two ancestors stop clipping so the scale animation can draw past them. The
                // walk stops at the first scrolling container, which keeps its clipping.
                for (int niveles = 0; niveles < 2 && cadena != null; niveles++) {
                    if (cadena instanceof ScrollView) break;
                    if (cadena instanceof HorizontalScrollView) break;
                    if (cadena instanceof RecyclerView) break;
                    cadena.setClipChildren(false);
                    cadena.setClipToPadding(false);
                    ViewParent padreDelPadre = cadena.getParent();
                    cadena = padreDelPadre instanceof ViewGroup ? (ViewGroup) padreDelPadre : null;
                }
            }
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        base.getClass();
        // Resources of this activity come from the context LocaleManager wraps, so they follow the
        // app locale.
        super.attachBaseContext(LocaleManager.instance.wrapContext(base));
    }

    public final void showHideDialog(String nombre, final Task onConfirm) {
        String string = getString(R.string.ocultar_confirmar);
        List options = ArrayUtils.listOf(new String[] { string, getString(R.string.cancelar) });
        DispatchFunction2 value = new DispatchFunction2(onConfirm, (byte) 0);
        // Confirm is row 0 and cancel row 1. focus 1 puts default focus on cancel. Mask 216
        // (128+64+16+8) forces cancelable and inline and drops the message, although false is
        // passed here.
        showOptionsDialog(this, nombre, options, -1, false, 1, (String) null, value, 216);
    }

}
