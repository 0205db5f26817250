/*
 * Holds two coroutine bodies selected by variant. Variant 0 syncs the catalog against the
 * endpoint's primary host and then each usable alternate, returning the count from the first host
 * that succeeds. The other variant records watch progress for episodes of the activity's item: it
 * marks episodes up to the chosen one, or resets the chosen one, in the progress cache and queues
 * a database write. Both constructors store their arguments in the generic subject, selector,
 * source and target fields. create rebuilds a fresh instance of the same variant, invoke runs that
 * copy, and invokeSuspend casts the fields back by variant.
 */
package unnamed;

import app.nucleo.ui.DetalleActivity;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

public final class SyncCoroutine extends SuspendLambda implements Function2 {
   /**
    * 0 selects host-failover sync, and any other value selects episode marking. Every method
    * switches on this, so the meaning of subject, selector, source and target depends on it.
    */
   public final byte variant;
   public final Object subject;
   public final Object selector;
   public final Object source;
   public final Object target;
   public final boolean left;
   public final boolean cascade;

   /**
    * Episode-marking variant: activity goes to subject, key to selector, episodes to source and
    * episode to target.
    */
   public SyncCoroutine(Continuation completion, Episode episode, EpisodeResult episodes, DetalleActivity activity, String key, boolean left, boolean cascade) {
      super(2, completion);
      this.variant = 1;
      this.subject = activity;
      this.selector = key;
      this.source = episodes;
      this.target = episode;
      this.left = left;
      this.cascade = cascade;
   }

   /**
    * Sync variant: endpoint goes to subject, type to selector, state to source and reporter to
    * target.
    */
   public SyncCoroutine(Account endpoint, ContentType type, boolean left, SyncJob state, boolean cascade, Task reporter, Continuation completion) {
      super(2, completion);
      this.variant = 0;
      this.subject = endpoint;
      this.selector = type;
      this.left = left;
      this.source = state;
      this.cascade = cascade;
      this.target = reporter;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      byte variant = this.variant;
      Unit unit = Unit.INSTANCE;
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      Continuation completion = (Continuation) continuation;
      switch (variant) {
         case 0:
            // Only the sync variant passes invokeSuspend's result (the boxed synced count) back;
            // the other variant discards it and returns Unit.
            return ((SyncCoroutine) create(completion, coroutineScope)).invokeSuspend(unit);
         default:
            ((SyncCoroutine) create(completion, coroutineScope)).invokeSuspend(unit);
            return unit;
      }
   }

   @Override
   public final Continuation create(Continuation completion, Object value) {
      byte variant = this.variant;
      Object target = this.target;
      Object source = this.source;
      Object selector = this.selector;
      Object subject = this.subject;
      switch (variant) {
         case 0: {
            Account endpoint = (Account) subject;
            ContentType type = (ContentType) selector;
            SyncJob state = (SyncJob) source;
            boolean cascade = this.cascade;
            Task reporter = (Task) target;
            // Carries over left and cascade so that the copy behaves like this instance.
            return new SyncCoroutine(endpoint, type, left, state, cascade, reporter, completion);
         }
         default: {
            DetalleActivity activity = (DetalleActivity) subject;
            String key = (String) selector;
            EpisodeResult episodes = (EpisodeResult) source;
            return new SyncCoroutine(completion, (Episode) target, episodes, activity, key, left, this.cascade);
         }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         byte variant = this.variant;
         Object target = this.target;
         Object source = this.source;
         Object selector = this.selector;
         Object subject = this.subject;
         switch (variant) {
            case 0: {
               // Rethrows a failed resume value before any work starts.
               ResultUtils.throwOnFailure(result);
               CatalogDatabase catalog = AppState.catalogo;
               Account endpoint = (Account) subject;
               ContentType type = (ContentType) selector;
               SyncJob state = (SyncJob) source;
               // shouldContinue is asked after each host failure whether another host may be
               // tried: only while the sync job was not cancelled.
               CancelCheck shouldContinue = () -> !state.future.isCancelled();
               boolean left = this.left;
               FlagCallback flagCallback = new FlagCallback(this.cascade, (byte) 0);
               Task reporter = (Task) target;
               TaskRunner2 reporterCallback = new TaskRunner2(reporter, (byte) 24);
               String primary = endpoint.baseUrl;
               Iterable hosts = endpoint.entry.hosts;
               ArrayList alternates = new ArrayList<>();
               for (Object candidate : hosts) {
                  String host = (String) candidate;
                  // Alternates exclude the primary host, so it is not tried twice, and exclude
                  // hosts that AccountLoader.isValidServerUrl rejects.
                  if (!Checks.areEqual(host, primary) && AccountLoader.isValidServerUrl(host)) {
                     alternates.add(candidate);
                  }
               }
               // the primary host is tried first, then the usable alternates
               ArrayList order = KotlinLists.plus(KotlinCollections.listOf(primary), alternates);
               int size = order.size();
               int i = 0;
               Exception firstError = null;
               while (i < size) {
                  Object next = order.get(i);
                  i++;
                  String host = (String) next;
                  int synced;
                  try {
                     if (false) {
                        throw (AccountException) null;
                     }
                     if (false) {
                        throw (StopException) null;
                     }
                     // The primary host uses endpoint as is; each alternate uses a copy of
                     // endpoint with only the host replaced.
                     synced = AccountLoader.syncCatalog(catalog, Checks.areEqual(host, primary) ? endpoint : new Account(endpoint.entry, host, endpoint.info), type, shouldContinue, left, flagCallback, reporterCallback);
                  } catch (AccountException error) {
                     throw error;
                  } catch (StopException error) {
                     throw error;
                  } catch (CancellationException error) {
                     throw error;
                  } catch (Exception error) {
                     if (firstError == null) {
                        firstError = error;
                     }
                     if (!(Boolean) shouldContinue.isActive()) {
                        throw new CancellationException("sincro cancelada");
                     }
                     continue;
                  }
                  // The first host that succeeds ends the loop with its synced count.
                  return new Integer(synced);
               }
               // This is reached only when every host failed, and it rethrows the first failure
               // rather than the last. For example, if the primary times out and the alternate
               // refuses, the timeout is thrown.
               throw firstError;
            }
            default: {
               ResultUtils.throwOnFailure(result);
               DetalleActivity activity = (DetalleActivity) subject;
               CatalogDatabase db = activity.getRepository();
               String key = (String) selector;
               StreamItem item = activity.item;
               long itemId = item.id;
               boolean adult = item.adult;
               List episodes = ((EpisodeResult) source).episodes;
               Episode episode = (Episode) target;
               Long zero = 0L;
               // Adult items skip everything, so nothing is loaded or saved.
               if (!adult) {
                  Iterator iterator = episodes.iterator();
                  int index = 0;
                  // Finds the chosen episode by id in the list; index is -1 if it is absent, and
                  // then nothing is changed.
                  while (true) {
                     if (!iterator.hasNext()) {
                        index = -1;
                        break;
                     }
                     if (((Episode) iterator.next()).id == episode.id) {
                        break;
                     }
                     index++;
                  }
                  if (index >= 0) {
                     long now = System.currentTimeMillis();
                     ArrayList ids = new ArrayList<>(KotlinIterables.collectionSizeOrDefault(episodes, 10));
                     Iterator idIterator = episodes.iterator();
                     while (idIterator.hasNext()) {
                        ids.add(Long.valueOf(((Episode) idIterator.next()).id));
                     }
                     Long latest = null;
                     ContentType type = ContentType.EPISODIO;
                     // Maps each episode id to a Triple holding the reached position, the total
                     // and a timestamp, as the Triples written below show.
                     Map progress = db.progressOf(key, type, ids);
                     // Episode links are saved before any progress change, whether or not anything
                     // ends up marked.
                     db.linkEpisodes(itemId, key, new ArrayList(episodes));
                     LinkedHashMap targets = new LinkedHashMap<>();
                     boolean cascade = this.cascade;
                     if (cascade) {
                        // next equals the number of episodes up to and including the chosen one.
                        int next = index + 1;
                        IntRange range = KotlinCollections.until(next, episodes.size());
                        ArrayList following = new ArrayList<>();
                        Iterator rangeIterator = range.iterator();
                        while (((IntProgressionIterator) rangeIterator).hasNext) {
                           // Collects stored progress for episodes after the chosen one; episodes
                           // with no stored progress are skipped.
                           Triple state = (Triple) progress.get(((Episode) episodes.get(((IntProgressionIterator) rangeIterator).nextInt())).id);
                           if (state != null) {
                              following.add(state);
                           }
                        }
                        ArrayList started = new ArrayList<>();
                        int size = following.size();
                        int i = 0;
                        while (i < size) {
                           Object candidate = following.get(i);
                           i++;
                           // Only later episodes reached to at least 120000 count as started.
                           if (((Number) ((Triple) candidate).first).longValue() >= 120000L) {
                              started.add(candidate);
                           }
                        }
                        Iterator startedIterator = started.iterator();
                        if (startedIterator.hasNext()) {
                           // latest is the largest timestamp among the started later episodes, or
                           // null if there are none.
                           latest = ((Number) ((Triple) startedIterator.next()).third).longValue();
                           while (startedIterator.hasNext()) {
                              Long candidate = ((Number) ((Triple) startedIterator.next()).third).longValue();
                              if (latest.compareTo(candidate) < 0) {
                                 latest = candidate;
                              }
                           }
                        }
                        // marked episodes stay older than any later episode already in progress
                        if (latest != null) {
                           // For example, with now 5000 and latest 3000, now becomes 2999.
                           now = Math.min(now, latest.longValue() - 1L);
                        }
                        List marked;
                        // With left, every episode from the first through the chosen one is
                        // marked; otherwise only the chosen one is.
                        if (this.left) {
                           marked = episodes.subList(0, next);
                        } else {
                           marked = KotlinCollections.listOf(episode);
                        }
                        Iterator markedIterator = marked.iterator();
                        int position = 0;
                        while (markedIterator.hasNext()) {
                           int nextPosition = position + 1;
                           Episode markedEpisode = (Episode) markedIterator.next();
                           Triple state = (Triple) progress.get(markedEpisode.id);
                           boolean nearEnd = state != null
                                 && SharedHelpers.isNearEnd(((Number) state.first).longValue(), ((Number) state.second).longValue());
                           // The last element of marked is always the chosen episode.
                           boolean last = position == marked.size() - 1;
                           // Episodes already near their end are left unchanged, except the chosen
                           // one, which is always written.
                           if (!nearEnd || last) {
                              long total;
                              if (nearEnd) {
                                 total = ((Number) state.second).longValue();
                              } else {
                                 // An episode not near its end is set to fully watched with a
                                 // total of at least 120000. With no stored progress it becomes
                                 // (120000, 120000); a stored total of 2400000 gives (2400000,
                                 // 2400000).
                                 total = Math.max(state != null ? ((Number) state.second).longValue() : 0L, 120000L);
                              }
                              long reached;
                              if (nearEnd) {
                                 reached = ((Number) state.first).longValue();
                              } else {
                                 reached = total;
                              }
                              // Timestamps count down toward the front so earlier episodes look
                              // older. With 3 episodes marked and now 1000, the stamps are 998,
                              // 999 and 1000, and never below 1.
                              targets.put(markedEpisode, new Triple(reached, total, Math.max(1L, now - (marked.size() - 1 - position))));
                           }
                           position = nextPosition;
                        }
                     } else {
                        // Without cascade, the chosen episode is reset to position 0, total 0,
                        // stamped now.
                        targets.put(episode, new Triple(zero, zero, now));
                     }
                     if (!targets.isEmpty()) {
                        LinkedHashMap keyed = new LinkedHashMap<>(KotlinMaps.mapCapacity(targets.size()));
                        for (Map.Entry entry : (Set<Map.Entry>) targets.entrySet()) {
                           // Re-keys each entry by itemKey built from key, the episode type and
                           // the episode id.
                           keyed.put(CatalogDatabase.itemKey(key, type, ((Episode) entry.getKey()).id), entry.getValue());
                        }
                        // The cache is updated immediately, while the database write runs later on
                        // dbExecutor with both maps and the cascade flag.
                        db.progressCache.putAll(keyed);
                        db.dbExecutor.execute(new CatalogUpdateTask(db, keyed, targets, cascade, key, itemId));
                     }
                  }
               }
               return Unit.INSTANCE;
            }
         }
      } catch (Throwable thrown) {
         // Rethrows any Throwable unchanged, checked ones included, which invokeSuspend cannot
         // declare.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The cast to T is erased at run time, so the original throwable propagates; the
    * RuntimeException return type lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
