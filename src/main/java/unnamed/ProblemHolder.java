/*
 * The last diagnosed problem: the "diagnostico" preferences it is saved in, and the observed
 * ActiveProblem (null when there is none).
 */
package unnamed;

import android.content.SharedPreferences;

public abstract class ProblemHolder {
    public static SharedPreferences prefs;
    public static final MutableStateHolder state = new StateCell(null);

    /** The int saved under key, or null when there is none. */
    public static Integer getIntOrNull(SharedPreferences prefs, String key) {
        return prefs.contains(key) ? prefs.getInt(key, 0) : null;
    }

    /** Records a new problem. */
    public static void add(DiagnosedFailure failure) {
        DiagnosticPrefs.recordDiagnostic(failure);
    }
}
