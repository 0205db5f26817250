/*
 * Keeps a per-source provider choice in SharedPreferences under keys "eleccion:", "otra:" and
 * "horario:" followed by the source key, and reads it back as an ErrorKind. Each write increments
 * changeCounter, a state value, so observers can react; changeNotifier is the same
 * object. When prefs is null, reads return defaults. saveChoice and clearChoice then still bump
 * the counter, while saveOtherProvider returns without bumping it.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;

public abstract class ChoicePrefs {

    public static final MutableStateHolder changeCounter = new MutableStateHolder(0);
    public static final MutableStateHolder changeNotifier = changeCounter;
    @Nullable public static SharedPreferences prefs;

    /**
     * The entry is trimmed first. Empty text removes the stored free-text provider and resets the
     * choice only when it was "otra", so other choices survive. Non-empty text is stored encrypted
     * and makes "otra" the choice.
     */
    public static void saveOtherProvider(
            @NonNull final String fuente, @NonNull final String entrada) {
        final String limpio = StringHelpers.trim(entrada).toString();
        final SharedPreferences shared = prefs;
        if (shared == null) return;
        final boolean eraOtra = AppUtils.equalsNullSafe(shared.getString("eleccion:".concat(fuente), null), "otra");
        final SharedPreferences.Editor editor = shared.edit();
        if (limpio.length() == 0) {
            editor.remove("otra:".concat(fuente));
            if (eraOtra) {
                editor.remove("eleccion:".concat(fuente));
            }
        } else {
            editor.putString("otra:".concat(fuente), SecureStore.INSTANCE.encryptForStorage(limpio));
            editor.putString("eleccion:".concat(fuente), "otra");
        }
        editor.apply();
        Strings.update((Number) changeCounter.getValue(), 1, changeCounter, null);
    }

    @NonNull
    public static String getOtherProvider(@NonNull final String fuente) {
        final SharedPreferences shared = prefs;
        final String almacenado = shared != null ? shared.getString("otra:".concat(fuente), null) : null;
        // The value is decrypted on read; a missing value or a null decryption result yields the
        // empty string.
        final String otra = almacenado != null ? SecureStore.INSTANCE.decryptStored(almacenado) : null;
        return otra == null ? "" : otra;
    }

    @NonNull
    public static ErrorKind getChoice(@NonNull final ListEntry fuente) {
        final boolean soloConCandado = fuente.lockedOnly;
        final Collection proveedores = fuente.providers;
        final String clave = fuente.key;
        final SharedPreferences shared = prefs;
        final String guardado = shared != null ? shared.getString("eleccion:" + clave, null) : null;
        ErrorKind elegido;
        if (guardado != null) {
            final ValueList list =
                    (ErrorKind.VALUES);
            // Scans ErrorKind.VALUES for a key equal to the stored string; an unknown string
            // leaves elegido null and leads to the fallback below.
            final IndexedIterator iterator = new IndexedIterator(list, (byte) 0);

            elegido = null;
            while (iterator.hasNext()) {
                final Object candidato;
                candidato = iterator.next();
                final ErrorKind word = (ErrorKind) candidato;
                if (word.key.equals(guardado)) {
                    elegido = (ErrorKind) candidato;
                    break;
                }
            }
        } else {
            elegido = null;
        }
        // A stored choice is kept only while it is still usable
        if ((elegido != ErrorKind.PROVEEDOR || proveedores.isEmpty() || soloConCandado)
                && (elegido != ErrorKind.OTRA || getOtherProvider(clave).length() <= 0)
                && (elegido != ErrorKind.LISTA)) {
            // Fallback is PROVEEDOR when the source has providers and is not lockedOnly, otherwise
            // LISTA. Example: a stored PROVEEDOR on a lockedOnly source gives LISTA, and a stored
            // OTRA with empty text also falls back.
            return (!soloConCandado && !proveedores.isEmpty()) ? ErrorKind.PROVEEDOR : ErrorKind.LISTA;
        }
        return elegido;
    }
    public static int getSchedule(@NonNull final String fuente) {
        final SharedPreferences shared = prefs;
        final int minutos = shared != null ? shared.getInt("horario:".concat(fuente), 0) : 0;
        // Defaults to 0 and is clamped, so a stored 900 reads as 720 and a stored -1000 reads as
        // -720.
        return (RangeUtils.clamp(minutos, -720, 720));
    }

    /** Stores the guide's time shift of the source in minutes, as getSchedule reads it back. */
    public static void saveSchedule(@NonNull final String fuente, final int minutos) {
        final SharedPreferences shared = prefs;
        if (shared != null) {
            shared.edit().putInt("horario:".concat(fuente), minutos).apply();
        }
        Strings.update((Number) changeCounter.getValue(), 1, changeCounter, null);
    }

    public static void saveChoice(
            @NonNull final String fuente, @NonNull final ErrorKind kind) {
        final SharedPreferences shared = prefs;
        if (shared != null) {
            final SharedPreferences.Editor editor = shared.edit();
            if (editor != null) {
                // Stores kind.key, which getChoice matches against ErrorKind.VALUES when reading
                // back.
                final SharedPreferences.Editor put = editor.putString("eleccion:".concat(fuente), kind.key);
                if (put != null) {
                    put.apply();
                }
            }
        }
        Strings.update((Number) changeCounter.getValue(), 1, changeCounter, null);
    }

    /**
     * Removes all three keys for the source, so getChoice returns its fallback and getSchedule
     * returns 0.
     */
    public static void clearChoice(@NonNull final String fuente) {
        final SharedPreferences shared = prefs;
        if (shared != null) {
            final SharedPreferences.Editor editor = shared.edit();
            if (editor != null) {
                editor.remove("eleccion:".concat(fuente));
                editor.remove("otra:".concat(fuente));
                editor.remove("horario:".concat(fuente));
                editor.apply();
            }
        }
        Strings.update((Number) changeCounter.getValue(), 1, changeCounter, null);
    }
}
