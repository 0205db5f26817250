/*
 * Runs one of eight background tasks for the app's screens from a single coroutine class. The
 * state byte picks the task, and host plus three untyped arguments feed it; their meaning changes
 * with each state. A caller passes a scope to invoke, which builds a fresh instance with
 * the same state and arguments through create and then runs invokeSuspend on that copy. invokeSuspend
 * does the actual work: local search suggestions, flipping a watched flag, a category lookup, an
 * episode watch check, a version-button refresh, and two live-channel list queries.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.nucleo.ui.ActivacionActivity;
import app.nucleo.ui.BuscarActivity;
import app.nucleo.ui.DetalleActivity;
import app.nucleo.ui.InicioActivity;
import app.nucleo.ui.ReproductorActivity;
import app.nucleo.ui.VivoActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Coroutine body shared by several screens; {@link #state} selects which task runs.
 */
public final class SearchSuggestionsCoroutine extends TaggedNode implements BinaryCallback {
   /**
    * Task selector. Values 0 to 6 each have their own branch, and any other value runs the live
    * list query with the favorites flag. invoke, create and invokeSuspend must all
    * agree on its meaning.
    */
   public final byte state;
   /**
    * Not final, because state 2 stores the coroutine scope here after construction. In the other
    * states it holds the activity, view or BooleanBox that the task works on.
    */
   public Object host;
   /**
    * Per-state arguments, cast back to their real types in create and invokeSuspend. For
    * example, in state 0 arg1 is the list id, arg2 the query text and arg3 the collection of
    * content type codes.
    */
   public final Object arg1;
   public final Object arg2;
   public final Object arg3;

   /**
    * Builds the state-6 task: host is the player activity, arg1 the filter, arg2 the list entry
    * and arg3 a preloaded item list that may be null.
    */
   public SearchSuggestionsCoroutine(Continuation completion, ListEntry entry, ReproductorActivity activity, String filter, List list) {
      super(2, completion);
      this.state = 6;
      this.arg3 = list;
      this.host = activity;
      this.arg2 = entry;
      this.arg1 = filter;
   }

   /**
    * Never runs work on this instance but on a copy made by create, so the same template
    * can be launched more than once. In state 5 the value is an AvisoInfo rather than a scope.
    * States 1, 3 and 5 drop the result of invokeSuspend and return the unit value, while the others pass
    * the result through.
    */
   @Override
   public final Object invoke(Object value, Object completion) {
      byte state = this.state;
      UnitValue unit = UnitValue.value;
      switch(state) {
         case 0:
            CoroutineScope coroutineScope = (CoroutineScope) value;
            SearchSuggestionsCoroutine coroutine = (SearchSuggestionsCoroutine) this.create((Continuation) completion, coroutineScope);
            return coroutine.invokeSuspend(unit);
         case 1:
            coroutineScope = (CoroutineScope) value;
            coroutine = (SearchSuggestionsCoroutine) this.create((Continuation) completion, coroutineScope);
            coroutine.invokeSuspend(unit);
            return unit;
         case 2:
            coroutineScope = (CoroutineScope) value;
            coroutine = (SearchSuggestionsCoroutine) this.create((Continuation) completion, coroutineScope);
            return coroutine.invokeSuspend(unit);
         case 3:
            coroutineScope = (CoroutineScope) value;
            coroutine = (SearchSuggestionsCoroutine) this.create((Continuation) completion, coroutineScope);
            coroutine.invokeSuspend(unit);
            return unit;
         case 4:
            coroutineScope = (CoroutineScope) value;
            coroutine = (SearchSuggestionsCoroutine) this.create((Continuation) completion, coroutineScope);
            return coroutine.invokeSuspend(unit);
         case 5:
            // Only state 2 keeps the value handed to create, so this AvisoInfo is not
            // stored in the copy.
            AvisoInfo aviso = (AvisoInfo) value;
            coroutine = (SearchSuggestionsCoroutine) this.create((Continuation) completion, aviso);
            coroutine.invokeSuspend(unit);
            return unit;
         case 6:
            coroutineScope = (CoroutineScope) value;
            coroutine = (SearchSuggestionsCoroutine) this.create((Continuation) completion, coroutineScope);
            return coroutine.invokeSuspend(unit);
         default:
            coroutineScope = (CoroutineScope) value;
            coroutine = (SearchSuggestionsCoroutine) this.create((Continuation) completion, coroutineScope);
            return coroutine.invokeSuspend(unit);
      }
   }

   /**
    * Copies the state and the three arguments into a new instance bound to completion. Each state
    * uses the constructor whose parameter order matches where it keeps its values. The value
    * argument is kept only in state 2, as the new host.
    */
   @Override
   public final Continuation create(Continuation completion, Object value) {
      byte state = this.state;
      Object arg2 = this.arg2;
      Object arg3 = this.arg3;
      Object arg1 = this.arg1;
      Object created;
      switch(state) {
         case 0:
            created = new SearchSuggestionsCoroutine((Object) (BuscarActivity) this.host, (String) arg1, (List) arg3, (String) arg2, completion, (byte)0);
            break;
         case 1:
            created = new SearchSuggestionsCoroutine((BuscarActivity) this.host, (String) arg1, (StreamItem) arg2, (Boolean) arg3, completion, (byte)1);
            break;
         case 2:
            // The state-2 constructor leaves host unset, so the scope is stored right after
            // construction.
            SearchSuggestionsCoroutine coroutineImpl = new SearchSuggestionsCoroutine((DetalleActivity) arg2, (String) arg1, (StreamItem) arg3, completion);
            coroutineImpl.host = value;
            created = coroutineImpl;
            break;
         case 3:
            created = new SearchSuggestionsCoroutine((InicioActivity) this.host, (String) arg1, (StreamItem) arg2, (Boolean) arg3, completion, (byte)3);
            break;
         case 4:
            created = new SearchSuggestionsCoroutine((InicioActivity) this.host, (Account) arg1, (ContinueEntry) arg2, (List) arg3, completion, (byte)4);
            break;
         case 5:
            created = new SearchSuggestionsCoroutine((android.view.View) this.host, (TaskRunner2) arg1, (TextView) arg2, (ActivacionActivity) arg3, completion, (byte)5);
            break;
         case 6:
            List list = (List) arg3;
            ReproductorActivity activity = (ReproductorActivity) this.host;
            created = new SearchSuggestionsCoroutine(completion, (ListEntry) arg2, activity, (String) arg1, list);
            break;
         default:
            created = new SearchSuggestionsCoroutine((BooleanBox) this.host, (String) arg1, (VivoActivity) arg3, (String) arg2, completion, (byte)7);
      }

      return (Continuation) created;
   }

   /**
    * Does the work for the current state after rethrowing any failure carried in result.
    * Throwables that escape, checked or not, leave through rethrow unchanged.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      try {
         byte state = this.state;
         // Returned by state 2 when the category lookup fails.
         Object defaultValue = "";
         UnitValue unit = UnitValue.value;
         boolean isFavorites = false;
         Object arg3 = this.arg3;
         Object arg2 = this.arg2;
         Object arg1 = this.arg1;

         switch(state) {
            case 0: {
               ResultUtils.throwOnFailure(result);
               PatternMatcher whitespace = Regexes.WHITESPACE;
               BuscarActivity activity = (BuscarActivity) this.host;
               SQLiteDatabase db = CatalogDatabase.obtain(activity).getReadableDatabase();
               // The getClass calls act as null checks: they throw NullPointerException when the
               // value is null.
               db.getClass();
               String listId = (String) arg1;
               Collection types = (List) arg3;
               String query = (String) arg2;
               // Adult items are included only when the screen allows them and the PIN lock is not
               // active right now.
               boolean adultAllowed = activity.adultos && !PinStore.isLockedNow(true);
               listId.getClass();
               query.getClass();
               SharedHelpers adultFilter = CatalogDatabase.itemRules;
               String searchKey = SharedHelpers.toSearchKey(query);
               List empty = EmptyList.EMPTY;
               // A search key shorter than two characters, or no content types, returns the shared
               // empty list without touching the database.
               if (searchKey.length() < 2 || types.isEmpty()) {
                  return empty;
               }

               // Escape LIKE wildcards so the query is matched literally
               String esc = StringUtils2.replaceAll(StringUtils2.replaceAll(StringUtils2.replaceAll(searchKey, "\\", "\\\\"), "%", "\\%"), "_", "\\_");
               String adultClause;
               if (adultAllowed) {
                  adultClause = "";
               } else {
                  adultClause = "AND adulto = 0 ";
               }

               // Type codes are joined with commas and placed directly into the IN list, while the
               // list id and patterns are bound as parameters.
               String joined = ListUtils.joinToString(types, ",", new ValueMapper((byte)0), 30);
               ArrayList matches = new ArrayList();
               // Matches rows whose norm starts with the key, or has a word after a space that
               // starts with it. Prefix matches sort first, then rows sort by largo, capped at 40.
               // Backslash was escaped before % and _, so a key like 50%_a becomes 50\%\_a and the
               // patterns are 50\%\_a% and % 50\%\_a%.
               Cursor cursor = db.rawQuery("SELECT tipo, id FROM busqueda WHERE lista = ? AND tipo IN (" + joined + ") " + adultClause + "AND (norm LIKE ? ESCAPE '\\' OR norm LIKE ? ESCAPE '\\') ORDER BY norm LIKE ? ESCAPE '\\' DESC, largo LIMIT 40", new String[]{listId, esc + '%', "% " + esc + '%', esc + '%'});

               // On an exception the cursor is closed with that throwable passed along, and the
               // throwable is then rethrown. The normal path closes the cursor after the loop.
               try {
                  while(cursor.moveToNext()) {
                     Integer type = cursor.getInt(0);
                     Long id = cursor.getLong(1);
                     matches.add(new ValuePair(type, id));
                  }
               } catch (Throwable e) {
                  try {
                     throw e;
                  } finally {
                     ResultUtils.closeFinally(cursor, e);
                  }
               }
               cursor.close();

               // Holds name and norm pairs for the items loaded so far; each outer pass appends
               // the next batch.
               List targets = new ArrayList<>(matches.size());
               // Batch sizes double each pass, so with 40 matches the batches cover 0–8, 8–24 and
               // 24–40.
               int step = 8;
               int start = 0;

               // Load item names in growing batches until enough suggestions are found
               while(true) {
                  int end = Math.min(start + step, matches.size());

                  for (; start < end; start++) {
                     String[] itemArgs = new String[3];
                     itemArgs[0] = listId;
                     Object entry = matches.get(start);
                     entry.getClass();
                     ValuePair match = (ValuePair) entry;
                     int type = ((Number) match.first).intValue();
                     long id = ((Number) match.second).longValue();
                     SharedHelpers rules = CatalogDatabase.itemRules;
                     ContentType ct = ContentType.DEFAULT;
                     ct.getClass();
                     // Each match costs one item query, which adds the adult filter clause for the
                     // list and the match's content type. A match with no item row adds nothing to
                     // targets.
                     String itemQuery = "SELECT nombre, norm FROM item WHERE lista = ? AND tipo = ? AND id = ?"
                           .concat(SharedHelpers.buildAdultFilterClause(listId, ContentType.fromCode(type), ""));
                     itemArgs[1] = String.valueOf(type);
                     itemArgs[2] = String.valueOf(id);
                     Cursor itemCursor = db.rawQuery(itemQuery, itemArgs);

                     try {
                        if (itemCursor.moveToFirst()) {
                           String name = itemCursor.getString(0);
                           String norm = itemCursor.getString(1);
                           targets.add(new ValuePair(name, norm));
                        }
                     } catch (Throwable e) {
                        try {
                           throw e;
                        } finally {
                           ResultUtils.closeFinally(itemCursor, e);
                        }
                     }
                     itemCursor.close();
                  }

                  SharedHelpers std = CatalogDatabase.itemRules;
                  // Suggestions are rebuilt from all loaded targets on every pass, so earlier
                  // batches are scanned again after each new batch.
                  String normQuery = SharedHelpers.toSearchKey(query);
                  List suggestions;
                  if (normQuery.length() != 0) {
                     ArrayList found = new ArrayList(4);
                     suggestions = found;
                     HashSet seen = new HashSet();
                     int count = targets.size();
                     int index = 0;

                     while (index < count) {
                        Object target = targets.get(index);
                        index++;
                        String name = (String) ((ValuePair) target).first;
                        // At most four suggestions are produced.
                        if (found.size() >= 4) {
                           break;
                        }

                        // The name is trimmed and each whitespace-pattern match is replaced by one
                        // space before word starts are scanned.
                        String trimmed = StringUtils.trim(name).toString();
                        String text = whitespace.replaceAll(trimmed, " ");
                        int length = text.length();
                        int pos = 0;

                        // First word start whose remainder begins with the query
                        Integer startIndex;
                        while(true) {
                           if (pos >= length) {
                              startIndex = null;
                              break;
                           }

                           // A word start is a letter or digit that is at position 0 or follows a
                           // character that is not a letter, digit or quote character. The
                           // remainder from there must have a search key starting with the query.
                           // For "El Gran Azul" and query "gra", the scan stops at 3 if the key
                           // keeps those letters.
                           if (Character.isLetterOrDigit(text.charAt(pos))
                                 && (pos <= 0 || (!Character.isLetterOrDigit(text.charAt(pos - 1)) && !SharedHelpers.isQuoteChar(text.charAt(pos - 1))))) {
                              if (StringUtils2.startsWith(SharedHelpers.toSearchKey(text.substring(pos)), normQuery, false)) {
                                 startIndex = pos;
                                 break;
                              }
                           }

                           pos++;
                        }

                        // A name with no matching word start gives no suggestion.
                        if (startIndex != null) {
                           int from = startIndex;
                           PatternMatcher formatter = TextFormatter2.formatter;
                           // The suggestion is the text from that word to the end, formatted,
                           // lowercased with the root locale so the device language does not
                           // matter, then trimmed.
                           String formatted = TextFormatter2.format(text.substring(from));
                           Locale locale = Locale.ROOT;
                           locale.getClass();
                           String lower = formatted.toLowerCase(locale);
                           lower.getClass();
                           String candidate = StringUtils.trim(lower).toString();
                           if (candidate.length() != 0) {
                              SharedHelpers acc = CatalogDatabase.itemRules;
                              String candidateKey = SharedHelpers.toSearchKey(candidate);
                              // A candidate is kept only if its key extends the query without
                              // equaling it and has not been suggested already. seen.add both
                              // checks for the key and records it.
                              if (!candidateKey.equals(normQuery) && StringUtils2.startsWith(candidateKey, normQuery, false) && seen.add(candidateKey)) {
                                 int candidateLength = candidate.length();
                                 // highlight becomes the length of the shortest prefix of the
                                 // candidate whose search key is at least as long as the query, or
                                 // the full length if no prefix reaches that. It is stored with
                                 // the candidate in Sugerencia.
                                 int highlight = 1;

                                 // Shortest prefix whose search key covers the query
                                 while(true) {
                                    if (highlight > candidateLength) {
                                       highlight = candidate.length();
                                       break;
                                    }

                                    SharedHelpers norm = CatalogDatabase.itemRules;
                                    if (SharedHelpers.toSearchKey(candidate.substring(0, highlight)).length() >= normQuery.length()) {
                                       break;
                                    }

                                    if (highlight == candidateLength) {
                                       highlight = candidate.length();
                                       break;
                                    }

                                    highlight++;
                                 }

                                 found.add(new Sugerencia(candidate, highlight));
                              }
                           }
                        }
                     }
                  } else {
                     suggestions = empty;
                  }

                  // Stops once four suggestions exist or every match has been loaded; otherwise
                  // the next batch, twice as large, is loaded.
                  if (suggestions.size() >= 4 || end >= matches.size()) {
                     return suggestions;
                  }

                  step *= 2;
                  start = end;
               }
            }
            // Stores the watched flag as the inverse of arg3: only Boolean true gives false, while
            // false or null give true.
            case 1:
               ResultUtils.throwOnFailure(result);
               CatalogDatabase.obtain((BuscarActivity) this.host).setMovieWatched((String) arg1, (StreamItem) arg2, !Intrinsics.areEqual((Boolean) arg3, true));
               return unit;
            // Looks up the category name for the id, content type and stream category. Any
            // failure, including an unset content type, is caught and yields the empty string
            // instead.
            case 2: {
               CoroutineScope scope = (CoroutineScope) this.host;
               ResultUtils.throwOnFailure(result);
               DetalleActivity activity = (DetalleActivity) arg2;
               String id = (String) arg1;
               StreamItem stream = (StreamItem) arg3;
               Object outcome;
               try {
                  CatalogDatabase db = CatalogDatabase.obtain(activity);
                  ContentType type = activity.tipo;
                  if (type == null) {
                     // This call throws, so the following throw null is never reached.
                     Intrinsics.throwUninitializedPropertyAccessException("tipo");
                     throw null;
                  }
                  // Both box-drawing vertical bars, U+2502 and U+2503, are replaced with a plain
                  // '|'.
                  String category = db.getCategoryName(id, type, stream.category).replace('\u2502', '|');
                  category.getClass();
                  outcome = category.replace('\u2503', '|');
                  outcome.getClass();
               } catch (Throwable e) {
                  outcome = new FailureResult(e);
               }

               return !(outcome instanceof FailureResult) ? outcome : defaultValue;
            }
            case 3: {
               ResultUtils.throwOnFailure(result);
               InicioActivity activity = (InicioActivity) this.host;
               int[] cardViewIds = InicioActivity.cardViewIds;
               // Same inverse flag rule as state 1, applied through the home screen's helper.
               activity.getReproductor().setMovieWatched((String) arg1, (StreamItem) arg2, !Intrinsics.areEqual((Boolean) arg3, true));
               return unit;
            }
            // Collects the ids of watched rows for the series: type 3, temp at least 0, num above
            // 0, in the account's list. It returns what SharedHelpers.isMajorityNotIn reports for the
            // given episode list against those ids.
            case 4: {
               ResultUtils.throwOnFailure(result);
               InicioActivity activity = (InicioActivity) this.host;
               int[] cardViewIds = InicioActivity.cardViewIds;
               SQLiteOpenHelper helper = activity.getReproductor();
               String[] queryArgs = new String[3];
               // The list id is written into the first bind argument as it is read.
               String listId = queryArgs[0] = ((Account) arg1).info.listId;
               long serieId = ((ContinueEntry) arg2).ref.serieId;
               List episodes = (List) arg3;
               helper.getClass();
               listId.getClass();
               SQLiteDatabase db = helper.getReadableDatabase();
               queryArgs[1] = String.valueOf(3);
               queryArgs[2] = String.valueOf(serieId);
               Cursor cursor = db.rawQuery("SELECT id FROM visto WHERE lista = ? AND tipo = ? AND serie = ? AND temp >= 0 AND num > 0", queryArgs);

               ArrayList watched;
               try {
                  watched = new ArrayList();

                  while(cursor.moveToNext()) {
                     watched.add(Long.valueOf(cursor.getLong(0)));
                  }
               } catch (Throwable e) {
                  try {
                     throw e;
                  } finally {
                     ResultUtils.closeFinally(cursor, e);
                  }
               }
               cursor.close();

               SharedHelpers rules = CatalogDatabase.itemRules;
               return SharedHelpers.isMajorityNotIn(episodes, watched);
            }
            // Refreshes the version button through BaseActivity using the view, runner, text view
            // and activation screen, then returns the unit value.
            case 5:
               ResultUtils.throwOnFailure(result);
               BaseActivity.updateVersionButton((android.view.View) this.host, (TaskRunner2) arg1, (TextView) arg2, (ActivacionActivity) arg3);
               return unit;
            // Uses the preloaded item list when present, otherwise queries live items for the list
            // name and filter. Either way it also loads the channel names and returns both as a
            // pair.
            case 6: {
               ListEntry list = (ListEntry) arg2;
               ReproductorActivity act = (ReproductorActivity) this.host;
               ResultUtils.throwOnFailure(result);
               List matches = (List) arg3;

               if (matches == null) {
                  String listName = list.name;
                  String filter = (String) arg1;
                  listName.getClass();
                  filter.getClass();
                  matches = CatalogDatabase.query(act.getGestor(), listName, ContentType.VIVO, filter, 0, null, null, 56);
               }

               ArrayList names = ChannelLister.load(act, act.getGestor(), list.name);
               return new ValuePair(matches, names);
            }
            // The shared BooleanBox becomes true only when the filter is *favoritos and the
            // repository has a favorite order for the list, so the caller can read the flag
            // afterwards. The live items for the filter are then returned.
            default: {
               VivoActivity activity = (VivoActivity) arg3;
               ResultUtils.throwOnFailure(result);
               BooleanBox favoritesFlag = (BooleanBox) this.host;
               if (Intrinsics.areEqual((String) arg1, "*favoritos")) {
                  CatalogDatabase repository = activity.getRepository();
                  String listId = (String) arg2;
                  repository.getClass();
                  listId.getClass();
                  if (repository.hasFavoriteOrder(listId)) {
                     isFavorites = true;
                  }
               }

               // The flag is written even when false, clearing any earlier true value.
               favoritesFlag.value = isFavorites;
               CatalogDatabase repository = activity.getRepository();
               String listId = (String) arg2;
               String filter = (String) arg1;
               return CatalogDatabase.query(repository, listId, ContentType.VIVO, filter, 0, null, null, 56);
            }
         }
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   /**
    * Constructor used for states 1, 3, 4 and 5, whose hosts are activities or a view.
    */
   public SearchSuggestionsCoroutine(KeyEvent.Callback host, Object arg1, Object arg2, Object arg3, Continuation completion, byte state) {
      super(2, completion);
      this.state = state;
      this.host = host;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
   }

   /**
    * State-2 constructor; host stays null until create sets it to the scope.
    */
   public SearchSuggestionsCoroutine(DetalleActivity activity, String id, StreamItem stream, Continuation completion) {
      super(2, completion);
      this.state = 2;
      this.arg2 = activity;
      this.arg1 = id;
      this.arg3 = stream;
   }

   /**
    * Constructor used for states 0 and 7; note that arg3 comes before arg2 in the parameter list.
    */
   public SearchSuggestionsCoroutine(Object host, String arg1, Object arg3, String arg2, Continuation completion, byte state) {
      super(2, completion);
      this.state = state;
      this.host = host;
      this.arg1 = arg1;
      this.arg3 = arg3;
      this.arg2 = arg2;
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so no cast happens at run time and a checked
      // exception passes through as itself. The RuntimeException return type only lets callers
      // write throw rethrow(e).
      throw (T) thrown;
   }
}
