/*
 * The start: runs the app as Android does, under Robolectric (its host here). The Application that the
 * manifest names, then its launcher activity; then it reads commands from standard input and drives the
 * app as a remote or a touch screen would, printing the screen and the activity in front after each:
 *   key NAME        a key press (DPAD_UP, DPAD_DOWN, DPAD_LEFT, DPAD_RIGHT, DPAD_CENTER, BACK, ENTER, 0..9, ...)
 *   click ID        a click on the shown view with that id name
 *   type TEXT       text into the focused field
 *   wait MS         lets that much time pass (main looper and background work)
 *   network         a network with internet comes (Android tells the app's network callbacks)
 *   screen          prints the screen again
 *   png FILE        saves the screen as a PNG
 *   quit
 * The activities follow Android's order. BACK off the last screen sends the app to the background; the
 * next command but wait or network opens it again from the launcher.
 * It finds the app's classes through the manifest and says which are still missing from the build. A
 * key goes through the window as the tests send one (Escenario.tecla).
 */
package app.nucleo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void run() throws Exception {
        RuntimeEnvironment.setQualifiers(System.getProperty("arranque.pantalla", "es-w960dp-h540dp-land-television-mdpi-notouch"));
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
                    case "click": click(argument); break;
                    case "type": type(argument); break;
                    case "wait": settle(Long.parseLong(argument)); break;
                    case "network": network(); break;
                    case "screen": break;
                    case "png": png(argument); break;
                    case "quit": return;
                    default: System.out.println("? commands: key, click, type, wait, network, screen, png, quit"); continue;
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
            if (kept == null) stack.add(controller);
        } else {
            destroy(controller);
        }
        if (front != null && front != controller && (shown || cleared.contains(front))) front.stop();
        for (int i = cleared.size() - 1; i >= 0; i--) destroy(cleared.get(i));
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
     * Opens the activities the app started, then, as Android does, takes finished ones away: the one in
     * front is paused, its result goes to the one under it, the first one that isn't finishing is resumed,
     * and the finished ones are stopped and destroyed (their windows with them). With no activity left the
     * app is in the background.
     */
    void follow() throws Exception {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) open(next);
            else System.out.println("(outside the app: " + next + ")");
        }
        ActivityController<? extends Activity> front = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        List<ActivityController<? extends Activity>> done = new ArrayList<>();
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> last = stack.remove(stack.size() - 1);
            Activity finished = last.get();
            if (finished.isResumed()) last.pause();
            if (!stack.isEmpty() && !top().isFinishing()) shadowOf(top()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            done.add(last);
        }
        for (int i = stack.size() - 1; i >= 0; i--) if (stack.get(i).get().isFinishing()) done.add(stack.remove(i));
        if (!stack.isEmpty() && !top().isResumed()) stack.get(stack.size() - 1).restart().resume();
        for (ActivityController<? extends Activity> finished : done) {
            if (finished == front) finished.stop();
            destroy(finished);
        }
    }

    void network() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(manager.getActiveNetwork());
        }
    }

    public void key(String name) {
        int code = KeyEvent.keyCodeFromString(name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name);
        if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + name);
        Escenario.tecla(top(), code);
    }

    void click(String idName) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : find(activity.getWindow().getDecorView(), id);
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
        Activity activity = top();
        View focused = activity.getCurrentFocus();
        if (focused instanceof EditText) {
            ((EditText) focused).append(text);
            return;
        }
        KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray());
        for (KeyEvent event : events) activity.dispatchKeyEvent(event);
    }

    void png(String path) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + new File(path).getAbsolutePath());
    }

    void show() {
        Activity activity = top();
        if (activity == null) {
            System.out.println("== in the background (the next command opens the app from the launcher)");
            return;
        }
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), 0, activity);
        View focused = activity.getCurrentFocus();
        System.out.println("-- focus: " + (focused == null ? "none" : describe(focused, activity)));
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
