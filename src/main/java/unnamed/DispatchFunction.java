/*
 * One Function2 shared by many small callbacks, with kind choosing the behaviour. The kinds cover
 * reporting a refused panel request after the management cutoff, posting work to the main thread
 * and starting the channel refresh ("cura"). Others fold coroutine contexts into a string or a
 * combined context, count, pass values through, or compare named stream items. Kinds 3, 5 and 9
 * hand off to private overloads of invoke, picked by the argument types they cast to. Callers must
 * pass the types each kind casts to, or a ClassCastException follows.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class DispatchFunction implements Function2 {
    public final byte kind;

    public DispatchFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                {
                    ActivityConfig acc = (ActivityConfig) first;
                    Integer code = (Integer) second;
                    int intValue = code;
                    String path = acc.path;
                    ListEntry current = AppState.current;
                    // Only paths that start with the current list's name and a colon belong to
                    // that list. The issue is reported only when the HTTP code is in
                    // DateValidator.clientErrorCodes and the cutoff for the list's expiry has passed at
                    // the store clock's current time.
                    if (current != null && StringUtils2.startsWith(path, current.name + ":", false)) {
                        String expiry = current.expiry;
                        Long now = SecureStore.CLOCK.currentTime();
                        if (DateValidator.clientErrorCodes.contains(code) && expiry != null && DateValidator.isAfterDate(expiry, now)) {
                            AppState.reportIssue(current, "el panel no dejó ver lo que se pidió (HTTP " + intValue
                                    + ") y ya pasó el apagado de gestión");
                        }
                    }
                    return UnitValue.value;
                }
            case 1:
                // Kinds 1 and 2 only post an ActionRunnable to the main looper and return at once.
                new Handler(Looper.getMainLooper()).post(new ActionRunnable((byte) 1));
                return UnitValue.value;
            case 2:
                new Handler(Looper.getMainLooper()).post(new ActionRunnable((byte) 2));
                return UnitValue.value;
            case 3:
                invoke((String) first, (Long) second);
                return UnitValue.value;
            case 4:
                {
                    ContextElement contextElement = (ContextElement) second;
                    String string = (String) first;
                    // Folds context elements into a comma-separated string; the first element gets
                    // no leading separator.
                    return string.length() == 0 ? contextElement.toString() : string + ", " + contextElement;
                }
            case 5:
                return invoke((CoroutineContext) first, (ContextElement) second);
            case 6:
                {
                    boolean value = (Boolean) first;
                    return value;
                }
            case 7:
                return ((CoroutineContext) first).plus((ContextElement) second);
            case 8:
                return ((CoroutineContext) first).plus((ContextElement) second);
            case 9:
                return invoke((ValuePair) first, (ValuePair) second);
            case 10:
                {
                    int count = (Integer) first;
                    // Adds one per call, so as a fold it counts elements.
                    return count + 1;
                }
            case 11:
                return first;
            case 12:
                // Only null is accepted; any other value throws.
                if (first != null) throw new ClassCastException();
                return null;
            default:
                return first;
        }
    }

    // Orden natural: vacíos al final, números dentro del nombre por valor,
    // y en empate por número y luego por id.
    private Integer invoke(ValuePair value, ValuePair value2) {
        Object nameA = value.first;
        Object itemA = value.second;
        // Empty names sort after non-empty ones, because false compares below true.
        boolean empty = ((CharSequence) nameA).length() == 0;
        Object nameB = value2.first;
        Object itemB = value2.second;
        int v = Boolean.compare(empty, ((CharSequence) nameB).length() == 0);
        if (v != 0) {
            return v;
        }
        String textA = (String) value.first;
        String textB = (String) value2.first;
        int posA = 0;
        int posB = 0;
        int result;
        while (true) {
            if (posA >= textA.length() || posB >= textB.length()) {
                // When one text runs out, the one with more characters left is larger; "ab"
                // against "abc" gives 0 - 1 = -1.
                result = (textA.length() - posA) - (textB.length() - posB);
                break;
            }
            char charA = textA.charAt(posA);
            char charB = textB.charAt(posB);
            // ASCII digit runs compare by value: leading zeros are stripped, the longer run is
            // larger, and runs of equal length compare as text. For "Canal 9" and "Canal 10", "9"
            // is shorter than "10", so 9 comes first. "007" and "7" tie, as do "0" and "00", and
            // the scan continues after both runs.
            if ('0' <= charA && charA <= '9' && '0' <= charB && charB <= '9') {
                int endA = posA;
                while (endA < textA.length() && '0' <= textA.charAt(endA) && textA.charAt(endA) <= '9') {
                    endA++;
                }
                int endB = posB;
                while (endB < textB.length() && '0' <= textB.charAt(endB) && textB.charAt(endB) <= '9') {
                    endB++;
                }
                String digitsA = StringUtils.trimStart(textA.substring(posA, endA), '0');
                String digitsB = StringUtils.trimStart(textB.substring(posB, endB), '0');
                result = digitsA.length() != digitsB.length() ? digitsA.length() - digitsB.length() : digitsA.compareTo(digitsB);
                if (result != 0) break;
                posA = endA;
                posB = endB;
            } else if (charA != charB) {
                // Other characters compare by char code, so case matters.
                result = charA - charB;
                break;
            } else {
                posA++;
                posB++;
            }
        }
        if (result != 0) {
            return result;
        }
        StreamItem streamA = (StreamItem) itemA;
        StreamItem streamB = (StreamItem) itemB;
        // Names that tie fall back to the item's number, then to its id.
        int byNumber = AppUtils.compareInts(streamA.number, streamB.number);
        if (byNumber != 0) {
            return byNumber;
        }
        long idA = streamA.id;
        long idB = streamB.id;
        if (idA < idB) {
            return -1;
        }
        if (idA == idB) {
            return 0;
        }
        return 1;
    }

    // Suma el elemento al contexto dejando el despachador siempre al final.
    private CoroutineContext invoke(CoroutineContext ctx, ContextElement element) {
        CoroutineContext result = element;
        // Any element with the same key is removed first, so the new element replaces it.
        CoroutineContext minus = ctx.minusKey(element.getKey());
        EmptyContext emptyContext = EmptyContext.INSTANCE;
        if (minus != emptyContext) {
            kotlin.coroutines.ContinuationInterceptor.Key key = kotlin.coroutines.ContinuationInterceptor.Key;
            // The dispatcher is looked up under the interceptor key. If present, it is taken out
            // of the rest and passed as the first argument of the outermost CombinedContext, with
            // the new element and the remaining elements nested inside.
            CoroutineDispatcher dispatcher = (CoroutineDispatcher) minus.get(key);
            if (dispatcher == null) {
                result = new CombinedContext(element, minus);
            } else {
                CoroutineContext rest = minus.minusKey(key);
                if (rest == emptyContext) {
                    result = new CombinedContext(dispatcher, result);
                } else {
                    result = new CombinedContext(dispatcher, new CombinedContext(element, rest));
                }
            }
        }
        return result;
    }

    private void invoke(String str, Long l) {
        String account = str;
        long j = l.longValue();
        ListEntry current = AppState.current;
        // Runs only for the current Xtream list of the given account, and only when the selected
        // account's entry is that same list.
        if (current == null || current.type != PlaylistType.XTREAM || !AppUtils.equalsNullSafe(current.account, account)) {
            return;
        }
        Account account2 = AppState.account();
        ListEntry entry = account2 != null ? account2.entry : null;
        if (!AppUtils.equalsNullSafe(entry != null ? entry.name : null, current.name)) {
            return;
        }

        if (AppState.switching) return;

        // The refresh is skipped while lists are switching or while the panel throttle holds a
        // pause for this list.
        if (PanelThrottle.INSTANCE.pausedUntil(current) > 0L) return;

        Context contexto = AppState.context;
        if (contexto == null) {
            // An unset context throws here, before the preferences are read.
            AppUtils.throwUninitializedProperty("app");
            throw null;
        }
        SharedPreferences sharedPreferences = contexto.getSharedPreferences("biblioteca", 0);

        String cureKey = Strings.join("cura:", current.name);

        long now = System.currentTimeMillis();
        // Holding the AppState lock keeps the active-loader check, the timestamp write and the
        // launch together for any other caller that takes the same lock.
        synchronized (AppState.INSTANCE) {
            ChannelLoader active = AppState.activeLoader;
            if (active != null && active.isActive()) {
                Log.i("Biblioteca", "cura: el panel rechazó varios canales, pero ya hay una conexión en curso");
            } else {
                // A missing key reads as 0, which never blocks, and a stored time more than a
                // minute after now does not block either. For example, with now 10,000,000 and
                // last 9,000,000, the last cure was 1,000,000 ms ago, under 7,200,000, so it is
                // not repeated.
                long last = sharedPreferences.getLong(cureKey, 0L);
                boolean useless = sharedPreferences.getBoolean(cureKey.concat(":inutil"), false);
                // No se repite si la última cura fue hace menos de 2 h (6 h si no sirvió).
                if (last > 0L && last <= 60000L + now
                        && now - last < (useless ? 21600000L : 7200000L)) {
                    Log.i("Biblioteca", "cura: el panel rechazó varios canales; la última cura fue hace poco, no se repite");
                } else {
                    // The time is saved and the useless flag cleared before the refresh starts, so
                    // a second trigger in the meantime is held back by the 2 h window.
                    sharedPreferences.edit().putLong(cureKey, now).putBoolean(cureKey.concat(":inutil"), false).apply();
                    Log.i("Biblioteca", "cura: el panel rechazó 3 canales distintos seguidos: se bajan los canales de nuevo");

                    GuideCheckCoroutine refresh = new GuideCheckCoroutine(current, j, sharedPreferences, cureKey, null);
                    // The refresh runs on the IO dispatcher and receives the list, the given Long,
                    // the preferences and the key.
                    Coroutines.launch(AppState.scope, Dispatchers.IO, refresh, 2);
                }
            }
        }
    }
}
