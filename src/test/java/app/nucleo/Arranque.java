/*
 * The start: runs the app as Android does, under Robolectric (its host here). The Application that the
 * manifest names, then its launcher activity; then it reads commands from standard input and drives the
 * app as a remote or a touch screen would, printing the screen and the activity in front after each:
 *   key NAME        a key press (DPAD_UP, DPAD_DOWN, DPAD_LEFT, DPAD_RIGHT, DPAD_CENTER, BACK, ENTER, 0..9, ...)
 *   hold NAME       a key held for a second, long enough for a long press
 *   click ID        a click on the shown view with that id name
 *   type TEXT       text into the focused field
 *   wait MS         lets that much time pass (main looper and background work)
 *   network         the network with internet comes (back): Android tells the app's network callbacks
 *   network off     the network goes, as a TV's cable pulled out (the callbacks hear onLost)
 *   screen          prints the screen again
 *   png FILE        saves the screen as a PNG, the windows in front drawn over the activity
 *   quit
 * The activities follow Android's order. BACK off the last screen sends the app to the background; the
 * next command but wait or network opens it again from the launcher.
 * It finds the app's classes through the manifest and says which are still missing from the build. A
 * key goes through the window as the tests send one (Escenario.tecla). The screen printed and driven is
 * the window in front: a dialog or a popup window over the activity, when one is shown; the last toast
 * since the previous command is printed too. As on a TV, a screen without touch is never in touch mode,
 * its views not yet attached neither (TeleSinToque: the framework's default touch mode is a TV's),
 * and the device is connected by cable (Ethernet): its network reaches the internet; with the cable out,
 * Android reports no active network and no new connection leaves the device. It plays as a device does:
 * a decoder gives AAC as PCM (DecodificadorAac) and the audio output plays it in real time (PistaDeAudio);
 * the system's settings app (AjustesDelSistema) opens the settings actions that the app looks for.
 */
package app.nucleo;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PistaDeAudio.class, Arranque.TeleSinToque.class})
public class Arranque {
    static final String MANIFEST = "src/main/AndroidManifest.xml";
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public static void main(String[] args) throws Exception {
        String[] names = manifestNames();
        List<String> missing = new ArrayList<>();
        for (String name : names) {
            try {
                Class.forName(name, false, Arranque.class.getClassLoader());
            } catch (ClassNotFoundException | NoClassDefFoundError e) {
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            System.out.println("The app can't start yet: not in the build: " + String.join(", ", missing));
            System.exit(0);
        }
        Result result = JUnitCore.runClasses(Arranque.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The Application class and the launcher activity, as the manifest names them. */
    static String[] manifestNames() throws Exception {
        Element root = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                .parse(new File(MANIFEST)).getDocumentElement();
        Element app = (Element) root.getElementsByTagName("application").item(0);
        String launcher = null;
        NodeList activities = app.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength() && launcher == null; i++) {
            Element activity = (Element) activities.item(i);
            NodeList categories = activity.getElementsByTagName("category");
            for (int j = 0; j < categories.getLength(); j++) {
                if ("android.intent.category.LAUNCHER".equals(((Element) categories.item(j)).getAttributeNS(ANDROID, "name"))) {
                    launcher = activity.getAttributeNS(ANDROID, "name");
                }
            }
        }
        return new String[]{app.getAttributeNS(ANDROID, "name"), launcher};
    }

    /**
     * A TV's framework starts its windows out of touch mode (config_defaultInTouchMode false), and a view
     * not yet attached answers isInTouchMode from that setting; the framework here holds a touch screen's.
     * On a screen without touch it answers as a TV's does, so a screen's requestFocus before its window is
     * attached is taken, as on a TV.
     */
    @Implements(Resources.class)
    public static class TeleSinToque extends ShadowResources {
        @RealObject Resources recursos;

        @Implementation
        protected boolean getBoolean(int id) {
            if (id == com.android.internal.R.bool.config_defaultInTouchMode
                    && recursos.getConfiguration().touchscreen == Configuration.TOUCHSCREEN_NOTOUCH) return false;
            return reflector(Directo.class, recursos).getBoolean(id);
        }

        @ForType(Resources.class)
        interface Directo {
            @Direct boolean getBoolean(int id);
        }
    }

    /** How long `hold` holds a key: a second, as a person holds OK on a remote for a long press. */
    static final long HOLD = 1000;

    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    Toast toast;
    /** The intents that named no activity, as the app sent them, by the activity that took them (results go back by them). */
    final Map<Activity, Intent> sent = new HashMap<>();

    @Test
    public void run() throws Exception {
        RuntimeEnvironment.setQualifiers(System.getProperty("arranque.pantalla", "es-w960dp-h540dp-land-television-mdpi-notouch-dpad"));
        // A screen without touch (a TV's) is never in touch mode, so no key is lost taking a window out of
        // it; a touch screen keeps Robolectric's default.
        if (RuntimeEnvironment.getApplication().getResources().getConfiguration().touchscreen == Configuration.TOUCHSCREEN_NOTOUCH) {
            ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(false);
        }
        internet();
        DecodificadorAac.instalar();
        AjustesDelSistema.instalar();
        open(launcher());
        settle(500);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            String command = line.split("\\s+", 2)[0];
            String argument = line.length() > command.length() ? line.substring(command.length()).trim() : "";
            // In the background (BACK left the last screen), a command other than wait or network opens
            // the app again from the launcher, as picking it there does.
            if (stack.isEmpty() && !command.equals("wait") && !command.equals("network") && !command.equals("quit")) {
                open(launcher());
                settle(500);
            }
            try {
                switch (command) {
                    case "key": key(argument); break;
                    case "hold": hold(argument); break;
                    case "click": click(argument); break;
                    case "type": type(argument); break;
                    case "wait": settle(Long.parseLong(argument)); break;
                    case "network": if (argument.equals("off")) unplug(); else network(); break;
                    case "screen": break;
                    case "png": png(argument); break;
                    case "quit": return;
                    default: System.out.println("? commands: key, hold, click, type, wait, network [off], screen, png, quit"); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle(200);
            show();
        }
    }

    /** The intent the launcher sends: the manifest's launcher activity. */
    public static Intent launcher() throws Exception {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), manifestNames()[1]));
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Opens an activity as Android does: the one in front is paused; the new one is created, started and
     * resumed (one that finishes in onCreate is destroyed, never started); then the one under it is stopped.
     * CLEAR_TASK clears the task; CLEAR_TOP clears what stands above an activity of that class, and that
     * activity too when its launch mode (the manifest's, or the flags' SINGLE_TOP) is standard, so a new
     * one is made; otherwise that one gets the intent and comes to the front.
     */
    public void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        int flags = intent.getFlags();
        int from = stack.size();
        ActivityController<? extends Activity> kept = null;
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            from = 0;
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == type) {
                    boolean standard = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0 && RuntimeEnvironment.getApplication()
                            .getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_MULTIPLE;
                    if (!standard) kept = stack.get(i);
                    from = standard ? i : i + 1;
                    break;
                }
            }
        }
        ActivityController<? extends Activity> front = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        List<ActivityController<? extends Activity>> cleared = new ArrayList<>(stack.subList(from, stack.size()));
        stack.subList(from, stack.size()).clear();
        if (front != null && front.get().isResumed()) front.pause();
        ActivityController<? extends Activity> controller = kept != null ? kept.newIntent(intent).restart()
                : Robolectric.buildActivity(type, intent).create();
        boolean shown = !controller.get().isFinishing();
        if (shown) {
            if (kept == null) controller.start().postCreate(null);
            if (!controller.get().isResumed()) controller.resume().visible().topActivityResumed(true);
            if (kept == null) {
                stack.add(controller);
                followFocus(controller.get());
            }
        } else {
            destroy(controller);
        }
        if (front != null && front != controller && (shown || cleared.contains(front))) front.stop();
        for (int i = cleared.size() - 1; i >= 0; i--) destroy(cleared.get(i));
    }

    /**
     * Keeps what the activity's getCurrentFocus hands back (under Robolectric, only what its shadow was
     * given) the focused view of its window, as on a device: the app's key handlers read it.
     */
    static void followFocus(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        shadowOf(activity).setCurrentFocus(decor.findFocus());
        decor.getViewTreeObserver().addOnGlobalFocusChangeListener((before, now) -> shadowOf(activity).setCurrentFocus(decor.findFocus()));
    }

    /** Destroys an activity and, as Android does, takes away the windows it leaves (a dialog still shown). */
    static void destroy(ActivityController<? extends Activity> controller) {
        IBinder token = controller.get().getActivityToken();
        controller.destroy();
        WindowManagerGlobal.getInstance().closeAll(token, controller.get().getClass().getName(), "Activity");
    }

    /** Lets time pass on the main looper and for background threads, and follows the activities it starts and finishes. */
    public void settle(long millis) throws Exception {
        long end = SystemClock.uptimeMillis() + millis;
        do {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            follow();
        } while (SystemClock.uptimeMillis() < end);
    }

    /**
     * Opens the activities the app started, in the order it started them (Robolectric hands back the last
     * first; an intent that names no activity goes, as on a device, to the one that takes it), then, as
     * Android does, takes finished ones away: the one in front is paused, its result goes to the one under
     * it, the first one that isn't finishing is resumed, and the finished ones are stopped and destroyed
     * (their windows with them). With no activity left the app is in the background.
     */
    void follow() throws Exception {
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) started.add(0, next);
        for (Intent next : started) {
            ResolveInfo taker = next.getComponent() == null ? RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0) : null;
            if (taker != null) {
                Intent resolved = new Intent(next).setComponent(new ComponentName(taker.activityInfo.packageName, taker.activityInfo.name));
                open(resolved);
                if (top() != null && top().getIntent() == resolved) sent.put(top(), next);
            } else if (next.getComponent() != null) open(next);
            else System.out.println("(outside the app: " + next + ")");
        }
        ActivityController<? extends Activity> front = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        List<ActivityController<? extends Activity>> done = new ArrayList<>();
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> last = stack.remove(stack.size() - 1);
            Activity finished = last.get();
            if (finished.isResumed()) last.pause();
            Intent asked = sent.containsKey(finished) ? sent.remove(finished) : finished.getIntent();
            if (!stack.isEmpty() && !top().isFinishing()) shadowOf(top()).receiveResult(asked, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            done.add(last);
        }
        for (int i = stack.size() - 1; i >= 0; i--) if (stack.get(i).get().isFinishing()) done.add(stack.remove(i));
        if (!stack.isEmpty() && !top().isResumed()) stack.get(stack.size() - 1).restart().resume();
        for (ActivityController<? extends Activity> finished : done) {
            if (finished == front) finished.stop();
            destroy(finished);
        }
    }

    /** The network whose cable is out (network off), null while it is plugged in. */
    static Network unplugged;

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The device is connected as a TV, by cable (Ethernet, where Robolectric's is a phone's mobile
     * network), so it has a cable port (FEATURE_ETHERNET, besides Robolectric's Wi-Fi): its active
     * network reaches the internet, as Android has checked (validated). The start
     * tells the callbacks itself (network, unplug), so Robolectric's own notices are off. While the cable
     * is out, no new connection leaves the device: each goes to a SOCKS proxy that refuses it (one already
     * open stays open until its server closes it).
     */
    static void internet() throws IOException {
        ConnectivityManager manager = connectivity();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_ETHERNET, true);
        shadowOf(manager).setNetworkCallbacksEnabled(false);
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(manager).clearAllNetworks();
        plugIn();
        ProxySelector direct = ProxySelector.getDefault();
        InetSocketAddress refusing;
        try (ServerSocket closed = new ServerSocket(0)) {
            refusing = new InetSocketAddress("127.0.0.1", closed.getLocalPort());
        }
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return unplugged != null ? List.of(new Proxy(Proxy.Type.SOCKS, refusing)) : direct.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                direct.connectFailed(uri, address, e);
            }
        });
    }

    /** The cable is in: the active network is the Ethernet one, connected, with validated internet. */
    static void plugIn() {
        ConnectivityManager manager = connectivity();
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        unplugged = null;
    }

    /** The network with internet comes (back, when the cable was out): the callbacks hear it come, with its capabilities. */
    void network() {
        if (unplugged != null) plugIn();
        ConnectivityManager manager = connectivity();
        Network network = manager.getActiveNetwork();
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(manager).getNetworkCallbacks())) {
            callback.onAvailable(network);
            callback.onCapabilitiesChanged(network, manager.getNetworkCapabilities(network));
        }
    }

    /**
     * The cable is pulled out, as Android then reports it: no active network (nor its info), the network
     * gone with its capabilities, and the callbacks hear onLost (each had it: they ask for internet or
     * follow the default network).
     */
    void unplug() {
        if (unplugged != null) return;
        ConnectivityManager manager = connectivity();
        unplugged = manager.getActiveNetwork();
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(manager).removeNetwork(unplugged);
        shadowOf(manager).setNetworkCapabilities(unplugged, null);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(manager).getNetworkCallbacks())) {
            callback.onLost(unplugged);
        }
    }

    public void key(String name) {
        press(name, 0);
    }

    void hold(String name) {
        press(name, HOLD);
    }

    /**
     * A key to the window in front, held that long. As Android's window manager, the window that gets it
     * takes the window focus from the one that had it (the activity's, under a dialog just shown).
     */
    void press(String name, long held) {
        int code = KeyEvent.keyCodeFromString(name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name);
        if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + name);
        View window = front();
        for (View other : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (other != window && other.hasWindowFocus()) ((ShadowViewRootImpl) Shadow.extract(other.getViewRootImpl())).callWindowFocusChanged(false);
        }
        Escenario.tecla(window, code, held);
    }

    /**
     * The window in front, which the keys go to: the last shown window over the activity that takes keys
     * (a dialog, or a popup window over the activity or over one of its windows), else the activity's own.
     */
    View front() {
        View front = null;
        for (View window : windows()) {
            if (front == null || (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) front = window;
        }
        return front;
    }

    /** The activity's window, then the shown windows over it or over one of its windows, in the order they came. */
    List<View> windows() {
        Activity activity = top();
        View decor = activity.getWindow().getDecorView();
        List<View> windows = new ArrayList<>(List.of(decor));
        List<IBinder> tokens = new ArrayList<>(List.of(activity.getActivityToken()));
        if (decor.getWindowToken() != null) tokens.add(decor.getWindowToken());
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (window == decor || !tokens.contains(params.token)) continue;
            if (window.getWindowToken() != null) tokens.add(window.getWindowToken());
            if (window.isShown()) windows.add(window);
        }
        return windows;
    }

    void click(String idName) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) id = activity.getResources().getIdentifier(idName, "id", "android");
        View view = id == 0 ? null : find(front(), id);
        if (view == null) throw new IllegalArgumentException("no shown view " + idName);
        view.performClick();
    }

    static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    void type(String text) {
        View window = front();
        View focused = window.findFocus();
        if (focused instanceof EditText) {
            ((EditText) focused).append(text);
            return;
        }
        KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray());
        for (KeyEvent event : events) window.dispatchKeyEvent(event);
    }

    /**
     * Saves the screen: the activity, then each window shown over it (a dialog, a popup) where the window
     * manager puts it (its gravity and offsets, a popup's in the window it belongs to), with the dimming
     * a dialog asks for behind it.
     */
    void png(String path) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect screen = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Map<IBinder, Rect> frames = new HashMap<>();
        for (View window : windows()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            Rect frame = screen;
            if (window != root) {
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb(params.dimAmount, 0, 0, 0));
                frame = new Rect();
                Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), frames.getOrDefault(params.token, screen),
                        params.x, params.y, frame, window.getLayoutDirection());
            }
            canvas.save();
            canvas.translate(frame.left, frame.top);
            window.draw(canvas);
            canvas.restore();
            if (window.getWindowToken() != null) frames.put(window.getWindowToken(), frame);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + new File(path).getAbsolutePath());
    }

    void show() {
        Activity activity = top();
        if (activity == null) {
            System.out.println("== in the background (the next command opens the app from the launcher)");
        } else {
            System.out.println("== " + activity.getClass().getName());
            View window = front();
            if (window != activity.getWindow().getDecorView()) {
                int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
                boolean popup = type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
                System.out.println("-- in front, " + (popup ? "a popup window" : "a dialog") + " over the activity:");
            }
            print(window, 0, activity);
            View focused = window.findFocus();
            System.out.println("-- focus: " + (focused == null ? "none" : describe(focused, activity)
                    + (focused instanceof ViewGroup ? " holding \"" + Escenario.textos(focused) + "\"" : "")));
        }
        // The last toast the app showed since the previous command.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("-- toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        System.out.flush();
    }

    static void print(View view, int depth, Activity activity) {
        if (!view.isShown()) return;
        String line = describe(view, activity);
        boolean named = view.getId() != View.NO_ID || view instanceof TextView;
        if (named) System.out.println("  ".repeat(depth) + line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), named ? depth + 1 : depth, activity);
        }
    }

    static String describe(View view, Activity activity) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = activity.getResources().getResourceEntryName(view.getId()) + " ";
            } catch (RuntimeException e) {
                id = "#" + Integer.toHexString(view.getId()) + " ";
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view.getContentDescription() != null ? " [" + view.getContentDescription() + "]" : "";
        return id + view.getClass().getSimpleName() + text + (view.isFocused() ? " *" : "");
    }
}
