/*
 * Keeps a four-digit PIN per profile in SharedPreferences as a salted SHA-256 hash, checks entered
 * PINs, and enforces growing lockouts after repeated failures. A lockout stores its length, a mark
 * from elapsedClock and the offset between bootClock and elapsedClock, so getRemainingLockout can
 * notice clock jumps. Channel and content restriction rules come from JSON in jsonPrefs, keyed by
 * profile and category and cached in memory. A restricted item needs the PIN unless its profile is
 * in unlockedProfiles. Each change to PINs or unlock state updates sessionFlow through
 * HashUtils.increment. prefs must be assigned before any method that reads it, except hasPin.
 */
package unnamed;

import android.content.SharedPreferences;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PinStore {
    /**
     * Every stored key is one of these prefixes followed by the profile id, so "pin:" with profile
     * "7" gives "pin:7".
     */
    private static final String KEY_PREFIX_ARRANQUE = "arranque:";
    private static final String KEY_PREFIX_ERRORES = "errores:";
    private static final String KEY_PREFIX_FALTA = "falta:";
    private static final String KEY_PREFIX_MARCA = "marca:";
    private static final String KEY_PREFIX_PIN = "pin:";
    private static final String KEY_PREFIX_SAL = "sal:";
    /**
     * Holds PIN, salt and attempt data. Every reader except hasPin calls throwUninitialized while
     * this is still null.
     */
    public static SharedPreferences prefs;
    /**
     * Rule JSON keyed by cacheKey. It may stay null, and then every profile gets empty rules.
     */
    public static SharedPreferences jsonPrefs;
    /**
     * The elapsedClock reading taken when a profile was last newly unlocked in verifyPin.
     */
    public static volatile long lastUnlockTime;
    public static final PinStore instance = new PinStore();
    public static final PinStore INSTANCE = instance;
    /**
     * Rules keyed by cacheKey. getRules fills this map, and the shown code removes entries only in
     * clearProfile.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    /**
     * Profiles whose PIN was entered this session. lockAll clears all of them, and setPin or
     * removePin removes one profile.
     */
    public static final Set unlockedProfiles = Collections.newSetFromMap(new ConcurrentHashMap());
    public static volatile AccionAviso userIdSource = new AccionAviso((byte) 28);
    /**
     * Both clocks are read as longs. Lockout marks use elapsedClock, and bootClock minus
     * elapsedClock forms the stored offset.
     */
    public static volatile AccionAviso elapsedClock = new AccionAviso((byte) 29);
    public static volatile Clock bootClock = WallClock.INSTANCE;
    /**
     * Counter state. Each change to PINs or unlocks passes its value and 1 to HashUtils.increment.
     */
    public static final MutableStateHolder sessionFlow = new MutableStateHolder(0);
    public static final MutableStateHolder sessionFlowRef = PinStore.sessionFlow;
    /** The same counter, observed by the screens that redraw when a profile locks or unlocks. */
    public static final MutableStateHolder updates = PinStore.sessionFlow;
    public static final MutableStateHolder changes = PinStore.sessionFlow;

    /**
     * Accepts exactly four digits: "0427" passes, while "427" or "04a7" go to Logger2.argumentError and
     * nothing is stored. A new random salt is made each time, old attempt counters and any lockout
     * are cleared, and the profile is relocked so the new PIN must be entered.
     */
    public static void setPin(final String pin, final String profileId) {
        profileId.getClass();
        if (pin.length() != 4) {
            Logger2.argumentError("Failed requirement.");
            return;
        }
        int i = 0;
        while (i < pin.length()) {
            if (!Character.isDigit(pin.charAt(i))) {
                Logger2.argumentError("Failed requirement.");
                return;
            }
            i++;
        }
        byte[] saltBytes = new byte[16];
        new SecureRandom().nextBytes(saltBytes);
        // The salt is kept in this string form, and that same string is what hashPin mixes in.
        final String salt = ArrayUtils2.joinToString(saltBytes, new CacheEntry2((byte) 13));
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            ObjectUtils.throwUninitialized("prefs");
            throw null;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit()
                .putString(KEY_PREFIX_SAL.concat(profileId), salt)
                .putString(KEY_PREFIX_PIN.concat(profileId), hashPin(salt, pin));
        editor.getClass();
        clearAttempts(editor, profileId);
        editor.apply();
        unlockedProfiles.remove(profileId);
        MutableStateHolder state = sessionFlow;
        HashUtils.increment((Number) state.getValue(), 1, state, null);
    }

    public static boolean hasPin(String profileId) {
        profileId.getClass();
        SharedPreferences sharedPreferences = prefs;
        return sharedPreferences != null && sharedPreferences.getString(KEY_PREFIX_PIN.concat(profileId), null) != null;
    }

    /**
     * An empty string stands for no current user id.
     */
    public static String currentProfileId() {
        String profileId = (String) userIdSource.get();
        return profileId == null ? "" : profileId;
    }

    public static boolean isChannelLocked(CategoryItem link, ContentType category, String profileId) {
        link.getClass();
        category.getClass();
        profileId.getClass();
        return requiresPin(profileId, isChannelRestricted(link, category, profileId));
    }

    /**
     * Adult channels are restricted unless their id is in the disconnected set; other channels are
     * restricted only when their id is in the connected set. With empty rules, an adult channel is
     * restricted and a non-adult one is not.
     */
    public static boolean isChannelRestricted(CategoryItem link, ContentType category, String profileId) {
        link.getClass();
        category.getClass();
        profileId.getClass();
        ConnectionSets rules = getRules(category, profileId);
        String channelId = link.id;
        boolean adult = link.adult;
        channelId.getClass();
        if (adult) {
            return !rules.disconnected.contains(channelId);
        }
        return rules.connected.contains(channelId);
    }

    public static boolean isContentLocked(ContentItem contentItem, String profileId) {
        contentItem.getClass();
        profileId.getClass();
        return requiresPin(profileId, isContentRestricted(contentItem, profileId));
    }

    // A restricted item needs the PIN unless the profile was already unlocked this session.
    public static boolean requiresPin(String profileId, boolean restricted) {
        profileId.getClass();
        // Also false when the profile has no PIN, so rules alone never lock anything.
        return restricted && hasPin(profileId) && !unlockedProfiles.contains(profileId);
    }

    public static boolean isChannelLockedForCurrent(CategoryItem link, ContentType category) {
        return isChannelLocked(link, category, currentProfileId());
    }

    public static boolean isContentLockedForCurrent(ContentItem contentItem) {
        return isContentLocked(contentItem, currentProfileId());
    }

    public static boolean requiresPinForCurrent(boolean restricted) {
        return requiresPin(currentProfileId(), restricted);
    }

    /**
     * Uses the same rule as for channels, but the id checked is the item's category field and the
     * rules come from its type.
     */
    public static boolean isContentRestricted(ContentItem contentItem, String profileId) {
        contentItem.getClass();
        String contentId = contentItem.category;
        profileId.getClass();
        ConnectionSets rules = getRules(contentItem.type, profileId);
        if (contentItem.adult) {
            return !rules.disconnected.contains(contentId);
        }
        return rules.connected.contains(contentId);
    }

    public static boolean isContentRestrictedForCurrent(ContentItem contentItem) {
        return isContentRestricted(contentItem, currentProfileId());
    }

    public static void lockAll() {
        Set set = unlockedProfiles;
        // When nothing is unlocked there is no state change, so sessionFlow is left alone.
        if (set.isEmpty()) {
            return;
        }
        set.clear();
        MutableStateHolder state = sessionFlow;
        HashUtils.increment((Number) state.getValue(), 1, state, null);
    }

    /** The same rule as for content items, read on a catalogue item. */
    public static boolean isItemRestricted(StreamItem item, String profileId) {
        item.getClass();
        profileId.getClass();
        ConnectionSets rules = getRules(item.type, profileId);
        if (item.adult) {
            return !rules.disconnected.contains(item.category);
        }
        return rules.connected.contains(item.category);
    }

    /** The item's group asks for the PIN under the current profile's rules. */
    public static boolean matchesItemRuleNow(StreamItem item) {
        return isItemRestricted(item, currentProfileId());
    }

    /** The item needs the PIN now under the profile's rules (its padlock is shown). */
    public static boolean isRestrictedItem(StreamItem item, String profileId) {
        return requiresPin(profileId, isItemRestricted(item, profileId));
    }

    public static boolean isRestrictedItemNow(StreamItem item) {
        return isRestrictedItem(item, currentProfileId());
    }

    public static boolean isBlocked(StreamItem item) {
        return isRestrictedItemNow(item);
    }

    public static boolean estaBloqueado(StreamItem item) {
        return matchesItemRuleNow(item);
    }

    /** The category of that type asks for the PIN under the profile's rules. */
    public static boolean matchesContentRule(CategoryItem category, ContentType type, String profileId) {
        return isChannelRestricted(category, type, profileId);
    }

    public static boolean isRestrictedContent(CategoryItem category, ContentType type, String profileId) {
        return isChannelLocked(category, type, profileId);
    }

    public static boolean isRestrictedContentNow(CategoryItem category, ContentType type) {
        return isRestrictedContent(category, type, currentProfileId());
    }

    /** Turns a rule match into the current profile's lock state. */
    public static boolean isLockedNow(boolean restricted) {
        return requiresPinForCurrent(restricted);
    }

    public static boolean isPinRequired(boolean restricted) {
        return requiresPinForCurrent(restricted);
    }

    public static boolean isLockedFor(String profileId, boolean restricted) {
        return requiresPin(profileId, restricted);
    }

    public static String current() {
        return currentProfileId();
    }

    /** Parental control is on for a profile once it has a PIN. */
    public static boolean isEnabled(String profileId) {
        return hasPin(profileId);
    }

    public static Closeables checkPin(String pin, String profileId, boolean unlockSession) {
        return verifyPin(pin, profileId, unlockSession);
    }

    /** Relocks every profile (the screen went off, or the app left the foreground). */
    public static void clearUnlocked() {
        lockAll();
    }

    // Episodes share the rules of their series.
    public static String cacheKey(ContentType category, String profileId) {
        if (category == ContentType.EPISODIO) {
            category = ContentType.SERIE;
        }
        // clearProfile relies on the profile id being the text before ':' in this key.
        return HashUtils.joinKey(profileId, ":", category.key);
    }

    /**
     * Drops the failure count and all lockout data. The caller decides when to apply or commit.
     */
    public static void clearAttempts(SharedPreferences.Editor editor, String profileId) {
        editor.remove(KEY_PREFIX_ERRORES + profileId).remove(KEY_PREFIX_FALTA + profileId)
                .remove(KEY_PREFIX_MARCA + profileId).remove(KEY_PREFIX_ARRANQUE + profileId);
    }

    /**
     * Hashes the UTF-8 bytes of salt, ':' and pin joined together, and formats the digest the same
     * way as the salt. Any exception is rethrown unchecked through sneakyThrow.
     */
    public static String hashPin(String salt, String pin) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = HashUtils.joinParts(salt, ":", pin).getBytes(Charsets.UTF_8);
            bytes.getClass();
            byte[] digest = messageDigest.digest(bytes);
            digest.getClass();
            return ArrayUtils2.joinToString(digest, new CacheEntry2((byte) 13));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast lets a checked Throwable leave a method that declares none. The return
     * type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns ACCEPTED, REJECTED or a PinLockout. An active lockout is checked first, so even the
     * right PIN is refused during a lockout and is not counted. A profile without a stored PIN is
     * accepted when no lockout is running.
     */
    public static Closeables verifyPin(String pin, String profileId, boolean unlockSession) {
        PinOutcome result = PinOutcome.ACCEPTED;
        pin.getClass();
        profileId.getClass();
        long remainingLockout = getRemainingLockout(profileId);
        // Rounds the time left up to whole seconds: 1500 ms left gives (1500 + 999) / 1000 = 2.
        PinLockout lockout = remainingLockout > 0 ? new PinLockout((int) ((remainingLockout + 999) / 1000)) : null;
        if (lockout != null) {
            return lockout;
        }
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            ObjectUtils.throwUninitialized("prefs");
            throw null;
        }
        String storedHash = sharedPreferences.getString(KEY_PREFIX_PIN.concat(profileId), null);
        if (storedHash != null) {
            SharedPreferences sharedPreferences2 = prefs;
            if (sharedPreferences2 == null) {
                ObjectUtils.throwUninitialized("prefs");
                throw null;
            }
            String salt = sharedPreferences2.getString(KEY_PREFIX_SAL.concat(profileId), "");
            if (salt == null) {
                salt = "";
            }
            String hash = hashPin(salt, pin);
            Charset charset = Charsets.UTF_8;
            byte[] bytes = hash.getBytes(charset);
            bytes.getClass();
            byte[] storedBytes = storedHash.getBytes(charset);
            storedBytes.getClass();
            // Compares the bytes with MessageDigest.isEqual, whose running time does not depend on
            // where the arrays first differ.
            if (MessageDigest.isEqual(bytes, storedBytes)) {
                SharedPreferences sharedPreferences3 = prefs;
                if (sharedPreferences3 == null) {
                    ObjectUtils.throwUninitialized("prefs");
                    throw null;
                }
                SharedPreferences.Editor editor = sharedPreferences3.edit();
                editor.getClass();
                clearAttempts(editor, profileId);
                editor.apply();
                // Unlocking is optional. The unlock time and sessionFlow change only when the
                // profile was not already unlocked.
                if (unlockSession) {
                    Set set = unlockedProfiles;
                    if (!set.contains(profileId)) {
                        set.add(profileId);
                        lastUnlockTime = ((Number) elapsedClock.get()).longValue();
                        MutableStateHolder state = sessionFlow;
                        HashUtils.increment((Number) state.getValue(), 1, state, null);
                    }
                }
                return result;
            }
            return registerFailure(profileId);
        }
        return result;
    }

    public static void removePin(String profileId) {
        profileId.getClass();
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            ObjectUtils.throwUninitialized("prefs");
            throw null;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit()
                .remove(KEY_PREFIX_SAL.concat(profileId))
                .remove(KEY_PREFIX_PIN.concat(profileId));
        editor.getClass();
        clearAttempts(editor, profileId);
        editor.apply();
        unlockedProfiles.remove(profileId);
        MutableStateHolder state = sessionFlow;
        HashUtils.increment((Number) state.getValue(), 1, state, null);
    }

    /**
     * Adds one to the stored failure count and commits it synchronously. Tiers: 5 failures give 60
     * s, 10 give 300 s, 15 give 1800 s, and 20, 25 and beyond give 3600 s; counts in between give
     * REJECTED. For example, the tenth failure returns PinLockout(300).
     */
    public static Closeables registerFailure(String profileId) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            ObjectUtils.throwUninitialized("prefs");
            throw null;
        }
        // The count survives expired lockouts and is reset only by a correct PIN, setPin or
        // removePin, so the next tier follows.
        int failures = sharedPreferences.getInt(KEY_PREFIX_ERRORES + profileId, 0) + 1;
        SharedPreferences sharedPreferences2 = prefs;
        if (sharedPreferences2 == null) {
            ObjectUtils.throwUninitialized("prefs");
            throw null;
        }
        SharedPreferences.Editor editor = sharedPreferences2.edit().putInt(KEY_PREFIX_ERRORES + profileId, failures);
        // Every fifth consecutive failure starts a lockout that grows each time.
        long lockoutMillis;
        if (failures >= 5 && failures % 5 == 0) {
            if (failures == 5) {
                lockoutMillis = 60000L;
            } else if (failures == 10) {
                lockoutMillis = 300000L;
            } else if (failures == 15) {
                lockoutMillis = 1800000L;
            } else {
                lockoutMillis = 3600000L;
            }
        } else {
            lockoutMillis = 0L;
        }
        if (lockoutMillis > 0) {
            long now = ((Number) elapsedClock.get()).longValue();
            // Stores the length, the mark from elapsedClock and the boot offset, which are the
            // three values getRemainingLockout reads.
            editor.putLong(KEY_PREFIX_FALTA + profileId, lockoutMillis).putLong(KEY_PREFIX_MARCA + profileId, now)
                    .putLong(HashUtils.joinPrefix(KEY_PREFIX_ARRANQUE, profileId), ((Number) bootClock.get()).longValue() - now).commit();
            return new PinLockout((int) (lockoutMillis / 1000));
        }
        editor.commit();
        return PinOutcome.REJECTED;
    }

    /**
     * Returns the end time on the bootClock scale, or 0 when no lockout is running.
     */
    public static long getLockoutEnd(String profileId) {
        profileId.getClass();
        long remainingLockout = getRemainingLockout(profileId);
        if (remainingLockout > 0) {
            return ((Number) bootClock.get()).longValue() + remainingLockout;
        }
        return 0L;
    }

    /**
     * Returns the milliseconds left, or 0 when there is no lockout. With length 60000, mark 10000,
     * now 40000 and a steady offset, the result is 60000 - (40000 - 10000) = 30000.
     */
    public static long getRemainingLockout(String profileId) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            ObjectUtils.throwUninitialized("prefs");
            throw null;
        }
        long lockoutMillis = sharedPreferences.getLong(KEY_PREFIX_FALTA + profileId, 0L);
        if (lockoutMillis <= 0) {
            return 0L;
        }
        SharedPreferences sharedPreferences2 = prefs;
        if (sharedPreferences2 == null) {
            ObjectUtils.throwUninitialized("prefs");
            throw null;
        }
        long mark = sharedPreferences2.getLong(KEY_PREFIX_MARCA + profileId, 0L);
        SharedPreferences sharedPreferences3 = prefs;
        if (sharedPreferences3 == null) {
            ObjectUtils.throwUninitialized("prefs");
            throw null;
        }
        long savedOffset = sharedPreferences3.getLong(KEY_PREFIX_ARRANQUE + profileId, 0L);
        long now = ((Number) elapsedClock.get()).longValue();
        long currentOffset = ((Number) bootClock.get()).longValue() - now;
        // When the clock went back or the boot offset moved, the countdown restarts from now.
        if (now < mark || Math.abs(currentOffset - savedOffset) >= 120000) {
            // The full length is returned and counted again from the new mark. Offset drift under
            // 120000 ms is tolerated.
            SharedPreferences sharedPreferences4 = prefs;
            if (sharedPreferences4 == null) {
                ObjectUtils.throwUninitialized("prefs");
                throw null;
            }
            sharedPreferences4.edit().putLong(KEY_PREFIX_MARCA + profileId, now)
                    .putLong(KEY_PREFIX_ARRANQUE + profileId, currentOffset).apply();
            return lockoutMillis;
        }
        long remaining = lockoutMillis - (now - mark);
        // The lockout has expired, so its keys are removed. The failure count stays, so the next
        // failure tiers continue.
        if (remaining <= 0) {
            SharedPreferences sharedPreferences5 = prefs;
            if (sharedPreferences5 == null) {
                ObjectUtils.throwUninitialized("prefs");
                throw null;
            }
            sharedPreferences5.edit().remove(KEY_PREFIX_FALTA + profileId).remove(KEY_PREFIX_MARCA + profileId)
                    .remove(KEY_PREFIX_ARRANQUE + profileId).apply();
            return 0L;
        }
        return remaining;
    }

    /**
     * Returns cached rules when present. Otherwise it reads the JSON at cacheKey and builds the
     * rules from its "con" and "sin" string sets. Missing, empty or malformed JSON yields empty
     * rules, which are cached too, so a bad entry is not parsed again.
     */
    public static ConnectionSets getRules(ContentType category, String profileId) {
        profileId.getClass();
        category.getClass();
        String key = cacheKey(category, profileId);
        ConcurrentHashMap map = cache;
        ConnectionSets cached = (ConnectionSets) map.get(key);
        if (cached != null) {
            return cached;
        }
        SharedPreferences rulesPrefs = jsonPrefs;
        String json = null;
        if (rulesPrefs != null) {
            json = rulesPrefs.getString(key, null);
        }
        ConnectionSets rules;
        if (json != null && json.length() != 0) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                rules = new ConnectionSets();
                map.put(key, rules);
                return rules;
            }
            rules = new ConnectionSets(ConnectionSets.readStringSet("con", jsonObject), ConnectionSets.readStringSet("sin", jsonObject));
        } else {
            rules = new ConnectionSets();
        }
        map.put(key, rules);
        return rules;
    }

    /**
     * Removes rule JSON whose key starts with this profile id and ':', evicts the profile's cached
     * rules, then removes the PIN once if any PIN-prefs key ends with ':' and the id.
     */
    public static void clearProfile(final String profileId) {
        profileId.getClass();
        SharedPreferences jsonSharedPrefs = jsonPrefs;
        if (jsonSharedPrefs != null) {
            Set<String> keys = jsonSharedPrefs.getAll().keySet();
            // Keys are collected first and removed afterwards in one editor, rather than while
            // iterating getAll.
            final ArrayList matchingKeys = new ArrayList();
            Iterator<String> keyIterator = keys.iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                key.getClass();
                if (TextUtils2.substringBefore(key, ':').equals(profileId)) {
                    matchingKeys.add(key);
                }
            }
            if (!matchingKeys.isEmpty()) {
                SharedPreferences.Editor editor = jsonSharedPrefs.edit();
                int size = matchingKeys.size();
                for (int i = 0; i < size; i++) {
                    editor.remove((String) matchingKeys.get(i));
                }
                editor.apply();
            }
        }
        Set cachedKeys = cache.keySet();
        cachedKeys.getClass();
        // Removing through the ConcurrentHashMap key-set iterator deletes the mapping itself.
        final Iterator cacheIterator = cachedKeys.iterator();
        while (cacheIterator.hasNext()) {
            String key = (String) cacheIterator.next();
            key.getClass();
            if (TextUtils2.substringBefore(key, ':').equals(profileId)) {
                cacheIterator.remove();
            }
        }
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            ObjectUtils.throwUninitialized("prefs");
            throw null;
        }
        Set<String> pinKeys = sharedPreferences.getAll().keySet();
        if (pinKeys != null && !pinKeys.isEmpty()) {
            Iterator<String> pinIterator = pinKeys.iterator();
            while (pinIterator.hasNext()) {
                String key = pinIterator.next();
                key.getClass();
                if (StringUtils.endsWith(key, ":".concat(profileId), false)) {
                    // removePin clears salt, PIN, attempts and unlock state together, so one match
                    // is enough.
                    removePin(profileId);
                    return;
                }
            }
        }
    }
}
