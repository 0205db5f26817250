/*
 * Tracks per-source playback failures and pauses, keeping each value in an in-memory map backed by
 * a key-value store under prefixed keys. A map entry is loaded from the store on first read and
 * cached. evaluateResponse() classifies a failure from four inputs: the tag's allow state, any
 * active pause, the time of the last success, and a response code that is fetched on demand. A 404
 * on a recently working source starts a 16-minute pause and blocks the source. Public methods
 * synchronize on this, except evaluateResponse(), which locks only around its reads and writes of
 * shared state.
 */
package unnamed;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class PlaybackRateLimiter {
   public final Task clock;
   public final KeyValueStore storage;
   public final HashMap cache;
   /**
    * exempt and allowed together decide isAllowed(). This constructor leaves both empty.
    */
   public Set exempt;
   public final LinkedHashSet allowed;
   /**
    * Maps a host tag to a schedule string that ExpiryUtils.daysLeft reads.
    */
   public Map schedules;
   public final HashMap timeCache;
   public final HashMap scheduleCache;
   /**
    * successTimes holds the latest success in memory. lastSuccessSaved records when that time was
    * last written to the store.
    */
   public final HashMap successTimes;
   public final HashMap lastSuccessSaved;
   public final HashMap pauseUntil;
   public final HashMap failures;
   /**
    * dayBits and daysSince together hold a per-source history of the days on which a success
    * occurred.
    */
   public final HashMap dayBits;
   public final HashMap daysSince;
   public final HashMap blockUntil;

   public PlaybackRateLimiter(PreferenceStore preferences, int flags) {
      WallClock wallClock = WallClock.INSTANCE;
      // Bit 4 of the flags swaps the given store for an in-memory one
      KeyValueStore store = (flags & 4) != 0 ? new InMemoryStore((byte)2) : preferences;
      this.clock = wallClock;
      this.storage = store;
      this.cache = new HashMap();
      this.exempt = EmptyItemSet.INSTANCE;
      this.allowed = new LinkedHashSet();
      this.schedules = EmptyEntryMap.INSTANCE;
      this.timeCache = new HashMap();
      this.scheduleCache = new HashMap();
      this.successTimes = new HashMap();
      this.lastSuccessSaved = new HashMap();
      this.pauseUntil = new HashMap();
      this.failures = new HashMap();
      this.dayBits = new HashMap();
      this.daysSince = new HashMap();
      this.blockUntil = new HashMap();
   }

   /** Whether the account is one the throttle follows. */
   public final boolean contains(String account) {
      return isAllowed(account);
   }

   public final synchronized boolean isAllowed(String host) {
      host.getClass();
      return this.exempt.contains(host) || this.allowed.contains(host);
   }

   public final synchronized long getPauseUntil(String source) {
      source.getClass();
      HashMap pauseUntil = this.pauseUntil;
      Object stored = pauseUntil.get(source);
      if (stored == null) {
         stored = this.storage.getLong("pausa|".concat(source));
         pauseUntil.put(source, stored);
      }

      // For example, with now at 1000000 and a stored 5000000, the limit is 1960000. That value
      // replaces both the cached and the stored pause.
      long until = ((Number)stored).longValue();
      // A stored pause is capped at 16 minutes from now
      long limit = ((Number)this.clock.get()).longValue() + 960000L;
      if (until > limit) {
         this.pauseUntil.put(source, limit);
         this.storage.putLong(limit, "pausa|".concat(source));
         return limit;
      }

      return until;
   }

   public final synchronized boolean isOutOfSchedule(String host) {
      host.getClass();
      long now = ((Number)this.clock.get()).longValue();
      String schedule = (String)this.schedules.get(host);
      if (schedule == null) {
         return false;
      }

      // A null day count means no expiry is known, so the host is not out of schedule. A negative
      // count means it is out, and a positive count means it is in. Zero falls through to the
      // time-of-day check.
      Integer daysLeft = ExpiryUtils.daysLeft(now, schedule);
      if (daysLeft != null) {
         int days = daysLeft;
         if (days < 0) {
            return true;
         }
         if (days > 0) {
            return false;
         }

         Calendar calendar = ExpiryUtils.currentCalendar();
         calendar.setTimeInMillis(now);
         // On the last day, anything from 23:40 on counts as expired
         return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE) >= 1420;
      }

      return false;
   }

   /**
    * Not synchronized itself. Here it is called from recordSuccess(), which already holds the
    * lock.
    */
   public final void recordSuccessDay(long now, String source) {
      long day = now / 86400000L;
      HashMap daysSince = this.daysSince;
      Object storedSince = daysSince.get(source);
      KeyValueStore storage = this.storage;
      if (storedSince == null) {
         storedSince = storage.getLong("dias_desde|" + source);
         daysSince.put(source, storedSince);
      }

      long since = ((Number)storedSince).longValue();
      HashMap dayBits = this.dayBits;
      Object storedBits = dayBits.get(source);
      if (storedBits == null) {
         storedBits = storage.getLong("dias|" + source);
         dayBits.put(source, storedBits);
      }

      long bits = ((Number)storedBits).longValue();
      // Bit 0 is the most recent day; older days move towards the high bits
      if (day >= since) {
         long elapsed = day - since;
         long shifted;
         if (elapsed >= 63L) {
            shifted = 0L;
         } else {
            shifted = bits << (int)elapsed;
         }

         // A repeat on the same day, with bit 0 already set, writes nothing.
         if (day != since || (shifted & 1L) == 0L) {
            long updated = shifted | 1L;
            dayBits.put(source, updated);
            daysSince.put(source, day);
            storage.putLong(updated, "dias|" + source);
            storage.putLong(day, "dias_desde|" + source);
         }
      }
   }

   public final synchronized void recordSuccess(String source) {
      source.getClass();
      long now = ((Number)this.clock.get()).longValue();
      this.successTimes.put(source, now);
      Long lastSaved = (Long)this.lastSuccessSaved.get(source);
      // The success time is persisted at most every 30 seconds
      if (now - (lastSaved != null ? lastSaved.longValue() : 0L) >= 30000L) {
         this.lastSuccessSaved.put(source, now);
         this.storage.putLong(now, "exito|".concat(source));
      }

      // The day history is updated on every success, whatever the save throttle decided.
      this.recordSuccessDay(now, source);
   }

   public final synchronized void block(String tag) {
      tag.getClass();
      long now = ((Number)this.clock.get()).longValue();
      // The block entry holds the time of the block itself, in memory and in the store.
      this.blockUntil.put(tag, now);
      this.storage.putLong(now, "bloqueo|".concat(tag));
   }

   public final PauseOutcome evaluateResponse(String source, String playlistTag, Task fetchResponseCode) {
      source.getClass();
      playlistTag.getClass();
      // The checks run in a fixed order. An active pause returns PAUSA before the response code is
      // ever fetched.
      if (!this.isAllowed(playlistTag)) {
         return PauseOutcome.NADA;
      }
      if (this.getStatus(source, playlistTag) == LicenseStatus.ACTIVA) {
         return PauseOutcome.PAUSA;
      }

      boolean recentSuccess;
      synchronized (this) {
         HashMap successTimes = this.successTimes;
         Object stored = successTimes.get(source);
         if (stored == null) {
            stored = this.storage.getLong("exito|".concat(source));
            successTimes.put(source, stored);
         }

         long lastSuccess = ((Number)stored).longValue();
         // A success counts as recent when it is nonzero and no more than one hour (3600000 ms)
         // old.
         recentSuccess = lastSuccess > 0L && ((Number)this.clock.get()).longValue() - lastSuccess <= 3600000L;
      }

      if (!recentSuccess) {
         return PauseOutcome.CAIDA;
      }

      // fetchResponseCode runs outside the lock, and only for sources with a recent success. Any
      // result other than 404, including null, gives NADA.
      Integer responseCode = (Integer)fetchResponseCode.get();
      if (responseCode == null || responseCode.intValue() != 404) {
         return PauseOutcome.NADA;
      }
      if (this.isOutOfSchedule(playlistTag)) {
         return PauseOutcome.CAIDA;
      }

      synchronized (this) {
         // A new 16-minute pause starts only when no pause is still running. It clears the failure
         // count and records a block. block() takes the same lock again, which works because Java
         // monitors are reentrant.
         if (this.getPauseUntil(source) <= ((Number)this.clock.get()).longValue()) {
            long until = ((Number)this.clock.get()).longValue() + 960000L;
            this.pauseUntil.put(source, until);
            this.storage.putLong(until, "pausa|".concat(source));
            this.failures.remove(source);
            this.block(source);
         }
      }

      return PauseOutcome.PAUSA;
   }

   public final synchronized LicenseStatus getStatus(String source, String playlistTag) {
      source.getClass();
      playlistTag.getClass();
      LicenseStatus status;
      if (!this.isAllowed(playlistTag)) {
         status = LicenseStatus.LIBRE;
      } else {
         // A pause time of 0 means the source was never paused and gives LIBRE. A future time
         // gives ACTIVA, and a past one gives VENCIDA. getPauseUntil() may first cap the value.
         long until = this.getPauseUntil(source);
         if (until == 0L) {
            status = LicenseStatus.LIBRE;
         } else if (((Number)this.clock.get()).longValue() < until) {
            status = LicenseStatus.ACTIVA;
         } else {
            status = LicenseStatus.VENCIDA;
         }
      }

      return status;
   }
}
