/*
 * The "dominios" preferences: the service's extra addresses ("vuelta", one a line) that
 * ServerConfig reads.
 */
package unnamed;

import android.content.SharedPreferences;

public abstract class Domains {
    public static SharedPreferences prefs;
}
