/*
 * Reads the string set stored under the "mensajes_cerrados" preference key and returns it passed
 * through ListUtils.toSet, or returns EmptySet.INSTANCE when the key is absent.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

public final class ClosedMessagesStore {

  public final SharedPreferences preferences;

  public ClosedMessagesStore(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  public final Set getClosedMessages() {
    Set<String> stringSet = this.preferences.getStringSet("mensajes_cerrados", null);
    return stringSet != null ? ListUtils.toSet(stringSet) : EmptySet.INSTANCE;
  }
}
