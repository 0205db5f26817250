/*
 * Checks that a time the licence clock saved in its vault was written by this app: each value is
 * kept with a SHA-256 of the value and the vault's own random salt, so an edited value no longer
 * matches and is not trusted.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

public final class Verifier {
    public final PrefsStore vault;

    public Verifier(PrefsStore vault) {
        this.vault = vault;
    }

    private String salt() {
        String salt = vault.get("sal");
        if (salt == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            salt = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
            vault.save("sal", salt);
        }
        return salt;
    }

    public final String sign(String value) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((salt() + "|" + value).getBytes(StandardCharsets.UTF_8));
            return android.util.Base64.encodeToString(hash, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves value under key with its signature. */
    public final boolean save(String key, String value) {
        return vault.save(key, value + "|" + sign(value));
    }

    /** The value saved under key, or null when it is missing or was not written by save. */
    public final String load(String key) {
        String stored = vault.get(key);
        if (stored == null) return null;
        int bar = stored.lastIndexOf('|');
        if (bar < 0) return null;
        String value = stored.substring(0, bar);
        return sign(value).equals(stored.substring(bar + 1)) ? value : null;
    }
}
