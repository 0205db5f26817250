/*
 * Keeps the most recent DiagnosedFailure as an ActiveProblem in the shared state object and
 * mirrors it into SharedPreferences. recordDiagnostic drops malformed text fields, publishes a new
 * unfixed problem, writes one log line and rewrites every stored key. clearIfFixed later marks
 * that same problem fixed when one of the given event sources matches it, and changes only the
 * "arreglado" flag. Both methods skip persistence while prefs is null, so prefs must be assigned
 * before failures are recorded if they are to be stored. getIntOrNull reads back optional
 * integers, which are stored only when present.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.Locale;
import java.util.regex.Pattern;

public abstract class DiagnosticPrefs {
    /**
     * Holds the current ActiveProblem or null, starting from the value made by StateFlows.a(null) in the
     * static block.
     */
    public static final MutableStateCell state;
    /**
     * Same object as state, so reads and writes through either name are identical.
     */
    public static final MutableStateCell stateAlias;
    /**
     * While this is null, both methods skip persistence but still update state.
     */
    public static SharedPreferences prefs;

    static {
        final MutableStateCell flow = StateFlows.a(null);
        state = flow;
        stateAlias = flow;
    }

    /**
     * Marks the current problem fixed only if one exists, is not already fixed, and its cause
     * passes the menu and source tests below; otherwise nothing changes.
     */
    public static void clearIfFixed(final EventSource... eventSourceArray) {
        MutableStateCell flow = state;
        ActiveProblem activeProblem = (ActiveProblem) flow.getValue();
        if (activeProblem != null) {
            final DiagnosedFailure playbackFailure2 = activeProblem.failure;
            final EventType cause = playbackFailure2.cause;
            if (!activeProblem.fixed) {
                // Causes under the TV menu are never cleared here, except EventType.V and
                // EventType.Y.
                if (cause.menu != MenuSection.TV || cause == EventType.V || cause == EventType.Y) {
                    // For causes under RED, SERVIDOR or CUENTA, a LISTA source is also accepted,
                    // which the next condition checks.
                    boolean b = ArrayOps.I0(new MenuSection[]{MenuSection.RED, MenuSection.SERVIDOR, MenuSection.CUENTA}).contains(cause.menu);
                    // Clears when ArrayOps.B0 gives a non-negative result for the failure's own
                    // location, or for EventSource.LISTA when the menu qualified above.
                    if (ArrayOps.B0(eventSourceArray, playbackFailure2.source) >= 0 || (b && ArrayOps.B0(eventSourceArray, EventSource.LISTA) >= 0)) {
                        // A new ActiveProblem wraps the same failure with fixed set to true and
                        // replaces the old one; the stored failure keys stay as recordDiagnostic
                        // wrote them.
                        flow.i(null, new ActiveProblem(playbackFailure2, true));
                        final SharedPreferences sharedPref = prefs;
                        if (sharedPref != null) {
                            final SharedPreferences.Editor edit = sharedPref.edit();
                            if (edit != null) {
                                // Only the flag is rewritten, so the stored keys keep matching the
                                // failure held in state.
                                final SharedPreferences.Editor putBoolean = edit.putBoolean("arreglado", true);
                                if (putBoolean != null) {
                                    putBoolean.apply();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when the key is absent, so a stored 0 can be told apart from a missing value,
     * which the getInt default alone cannot do.
     */
    public static final Integer getIntOrNull(final SharedPreferences sharedPreferences, final String s) {
        Integer value;
        if (sharedPreferences.contains(s)) {
            value = sharedPreferences.getInt(s, 0);
        } else {
            value = null;
        }
        return value;
    }

    /**
     * Cleans up the failure, publishes it as the new unfixed problem, logs it and replaces all
     * stored diagnostic keys.
     */
    public static void recordDiagnostic(final DiagnosedFailure playbackFailure2) {
        // Keep the host/port only if it looks like a host name or address with a few colons at most.
        String hostPort = playbackFailure2.hostPort;
        if (hostPort != null) {
            // Allows up to 262 characters drawn from letters, digits, dot, hyphen, square brackets
            // and colon; for example "[::1]:8080" matches and has 3 colons, so it is kept.
            final Pattern compile = Pattern.compile("[A-Za-z0-9.\\-\\[\\]:]{1,262}");
            if (compile.matcher(hostPort).matches()) {
                int colons = 0;
                for (int i = 0; i < hostPort.length(); i++) {
                    if (hostPort.charAt(i) == ':') {
                        colons++;
                    }
                }
                // More than 8 colons discards the value even though the pattern matched.
                if (colons > 8) {
                    hostPort = null;
                }
            } else {
                hostPort = null;
            }
        }
        String type = playbackFailure2.type;
        if (type != null) {
            // Type and media3 detail must each be 1 to 80 letters, digits, underscores or dollar
            // signs; a value such as "Io Error" with a space becomes null rather than being
            // trimmed.
            final Pattern compile2 = Pattern.compile("[A-Za-z0-9_$]{1,80}");
            if (!compile2.matcher(type).matches()) {
                type = null;
            }
        }
        String media3Detail = playbackFailure2.media3;
        if (media3Detail != null) {
            final Pattern compile3 = Pattern.compile("[A-Za-z0-9_$]{1,80}");
            if (!compile3.matcher(media3Detail).matches()) {
                media3Detail = null;
            }
        }
        // Every later step reads from this copy, so a rejected field never reaches the log or the
        // stored keys.
        final DiagnosedFailure playbackFailure3 = DiagnosedFailure.copy$default(playbackFailure2, media3Detail, type, hostPort, 7887);
        final String type2 = playbackFailure3.type;
        final String mediaDetail = playbackFailure3.media3;
        final Number httpStatus = playbackFailure3.http;
        final EventSource location = playbackFailure3.source;
        final EventType cause = playbackFailure3.cause;
        final ActiveProblem activeProblem = new ActiveProblem(playbackFailure3, false);
        final MutableStateCell state = DiagnosticPrefs.state;
        // State is updated before logging and persisting, so readers of state see the problem even
        // when prefs is null.
        state.i(null, activeProblem);
        final String name = cause.code;
        final String lowerCase = location.name().toLowerCase(Locale.ROOT);
        String i2;
        // Each optional part falls back to an empty string, so an absent HTTP status, detail or
        // type simply drops out of the log line.
        if (httpStatus != null) {
            i2 = TextJoin.joinNumber(httpStatus.intValue(), " HTTP ");
        }
        else {
            i2 = "";
        }
        String j;
        if (mediaDetail != null) {
            j = " ".concat(mediaDetail);
        }
        else {
            j = "";
        }
        String k;
        if (type2 != null) {
            k = TextJoin.join3(" (", type2, ")");
        }
        else {
            k = "";
        }
        // The log line starts with the cause code, " en " and the lowercased location name,
        // followed by the optional HTTP status, detail and type parts in that order.
        final StringBuilder t = TextJoin.startBuilder(name, " en ", lowerCase, i2, j);
        t.append(k);
        Log.i("Diagnostico", t.toString());
        final SharedPreferences sharedPref = DiagnosticPrefs.prefs;
        if (sharedPref != null) {
            final SharedPreferences.Editor edit = sharedPref.edit();
            if (edit != null) {
                // Clearing first removes keys left by an earlier failure, such as "http" when this
                // failure has no status, so getIntOrNull reports the absent fields as null.
                edit.clear();
                edit.putString("codigo", cause.code);
                edit.putLong("cuando", playbackFailure3.timestamp);
                edit.putString("donde", location.name());
                if (httpStatus != null) {
                    edit.putInt("http", httpStatus.intValue());
                }
                if (mediaDetail != null) {
                    edit.putString("media3", mediaDetail);
                }
                if (type2 != null) {
                    edit.putString("tipo", type2);
                }
                final Number serverId = playbackFailure3.server;
                if (serverId != null) {
                    edit.putInt("servidor", serverId.intValue());
                }
                final Number serverCount = playbackFailure3.servers;
                if (serverCount != null) {
                    edit.putInt("servidores", serverCount.intValue());
                }
                final String hostPort2 = playbackFailure3.hostPort;
                if (hostPort2 != null) {
                    edit.putString("host_puerto", hostPort2);
                }
                final Number expiresAt = playbackFailure3.expires;
                if (expiresAt != null) {
                    edit.putLong("vence", expiresAt.longValue());
                }
                final Number inUse = playbackFailure3.inUse;
                if (inUse != null) {
                    edit.putInt("en_uso", inUse.intValue());
                }
                final Number total = playbackFailure3.total;
                if (total != null) {
                    edit.putInt("total", total.intValue());
                }
                // "arreglado" is reset to false for every new failure, and only clearIfFixed sets
                // it back to true.
                edit.putBoolean("sin_cortar", playbackFailure3.uncut);
                edit.putBoolean("arreglado", false);
                edit.apply();
            }
        }
    }
}
