/*
 * Runs one background load for a screen or controller, with the kind byte choosing which of
 * fifteen loads it performs, numbered 0 to 13 plus the default. The constructors fix the kind and
 * the three payload fields. create() builds a fresh task of the same kind and data, bound to a new
 * continuation. invoke() calls create() and then runs invokeSuspend() at once with UnitValue as
 * the incoming result. invokeSuspend() first hands that result to ResultUtils.throwOnFailure. It
 * then reads from the target's repository: episode progress, live items by id or channel number,
 * movie positions, or a whole page of results.
 */
package unnamed;

import app.nucleo.celular.FichaCelularActivity;
import app.nucleo.ui.DetalleActivity;
import app.nucleo.ui.GuiaActivity;
import app.nucleo.ui.InicioActivity;
import app.nucleo.ui.ReproductorActivity;
import app.nucleo.ui.VivoActivity;
import app.nucleo.ui.VodActivity;

import java.util.ArrayList;
import java.util.List;

public final class VodLoadTask extends TaggedNode implements BinaryCallback {

   /**
    * Kinds 0 to 13 are set through the general constructor, kind 5 also through the Account
    * constructor, and kind 14 through the VodActivity constructor. create() and invokeSuspend()
    * send any value above 13 to their default branch, which handles the VodActivity page load.
    */
   public final byte kind;
   /**
    * This is the activity or controller whose repository is queried. It is not final because kind
    * 5 leaves it null in its constructor and create() assigns the scope value to it afterwards.
    */
   public Object target;
   /**
    * Its type depends on kind: an EpisodeResult, Long, Integer, ContinueEntry, ArrayList,
    * CategoryItem, ActivityConfig, List or String. create() casts it back to the type that kind
    * expects.
    */
   public final Object extra;
   /**
    * This is a String key for every kind except 5, where it holds the Account.
    */
   public final Object tag;

   /**
    * Sets kind 14, the page load. Here tag is a category string or the marker "*seguir", and extra
    * is the search query string.
    */
   public VodLoadTask(Continuation continuation, VodActivity activity, String tag, String extra) {
      super(2, continuation);
      this.kind = 14;
      this.tag = tag;
      this.target = activity;
      this.extra = extra;
   }

   /**
    * Sets kind 5 with no target. create() later stores its value argument as the target.
    */
   public VodLoadTask(Account account, ContinueEntry entry, Continuation continuation) {
      super(2, continuation);
      this.kind = 5;
      this.tag = account;
      this.extra = entry;
   }

   /**
    * For kinds 0 to 13, the caller's kind must match the runtime types of target and extra.
    * Otherwise the casts in create() and invokeSuspend() throw ClassCastException.
    */
   public VodLoadTask(Object target, String tag, Object extra, Continuation continuation, byte kind) {
      super(2, continuation);
      this.kind = kind;
      this.target = target;
      this.tag = tag;
      this.extra = extra;
   }

   @Override
   public final Continuation create(Continuation continuation, Object value) {
      byte kind = this.kind;
      Object extra = this.extra;
      Object tag = this.tag;
      switch(kind) {
      case 0:
         return new VodLoadTask((DetalleActivity)this.target, (String)tag, (EpisodeResult)extra, continuation, (byte)0);
      case 1:
         return new VodLoadTask((FichaCelularActivity)this.target, (String)tag, (EpisodeResult)extra, continuation, (byte)1);
      case 2:
         return new VodLoadTask((GuiaActivity)this.target, (String)tag, (Long)extra, continuation, (byte)2);
      case 3:
         return new VodLoadTask((GuiaActivity)this.target, (String)tag, (Integer)extra, continuation, (byte)3);
      case 4:
         return new VodLoadTask((InicioActivity)this.target, (String)tag, (ContinueEntry)extra, continuation, (byte)4);
      case 5: {
         VodLoadTask task = new VodLoadTask((Account)tag, (ContinueEntry)extra, continuation);
         task.target = value;
         return task;
      }
      case 6:
         return new VodLoadTask((EpisodeListController)this.target, (String)tag, (ArrayList)extra, continuation, (byte)6);
      case 7:
         return new VodLoadTask((EpisodiosTvController)this.target, (String)tag, (ArrayList)extra, continuation, (byte)7);
      case 8:
         return new VodLoadTask((ReproductorActivity)this.target, (String)tag, (CategoryItem)extra, continuation, (byte)8);
      case 9:
         return new VodLoadTask((ReproductorActivity)this.target, (String)tag, (Integer)extra, continuation, (byte)9);
      case 10:
         return new VodLoadTask((ReproductorActivity)this.target, (String)tag, (ActivityConfig)extra, continuation, (byte)10);
      case 11:
         return new VodLoadTask((VivoActivity)this.target, (String)tag, (Integer)extra, continuation, (byte)11);
      case 12:
         return new VodLoadTask((VivoActivity)this.target, (String)tag, (ActivityConfig)extra, continuation, (byte)12);
      case 13:
         return new VodLoadTask((VodActivity)this.target, (String)tag, (List)extra, continuation, (byte)13);
      default:
         return new VodLoadTask(continuation, (VodActivity)this.target, (String)tag, (String)extra);
      }
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      byte kind = this.kind;
      UnitValue unit = UnitValue.INSTANCE;
      Continuation handle = (Continuation)continuation;
      switch(kind) {
      case 0:
         return ((VodLoadTask)this.create(handle, scope)).invokeSuspend(unit);
      case 1:
         return ((VodLoadTask)this.create(handle, scope)).invokeSuspend(unit);
      case 2:
         return ((VodLoadTask)this.create(handle, scope)).invokeSuspend(unit);
      case 3:
         return ((VodLoadTask)this.create(handle, scope)).invokeSuspend(unit);
      // Kind 4 ignores what invokeSuspend() returns and always hands back unit. Every other kind
      // returns invokeSuspend()'s value as is.
      case 4:
         ((VodLoadTask)this.create(handle, scope)).invokeSuspend(unit);
         return unit;
      case 5:
         return ((VodLoadTask)this.create(handle, scope)).invokeSuspend(unit);
      case 6:
         return ((VodLoadTask)this.create(handle, scope)).invokeSuspend(unit);
      case 7:
         return ((VodLoadTask)this.create(handle, scope)).invokeSuspend(unit);
      case 8:
         return ((VodLoadTask)this.create(handle, scope)).invokeSuspend(unit);
      case 9:
         return ((VodLoadTask)this.create(handle, scope)).invokeSuspend(unit);
      case 10:
         return ((VodLoadTask)this.create(handle, scope)).invokeSuspend(unit);
      case 11:
         return ((VodLoadTask)this.create(handle, scope)).invokeSuspend(unit);
      case 12:
         return ((VodLoadTask)this.create(handle, scope)).invokeSuspend(unit);
      case 13:
         return ((VodLoadTask)this.create(handle, scope)).invokeSuspend(unit);
      default:
         return ((VodLoadTask)this.create(handle, scope)).invokeSuspend(unit);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      byte kind = this.kind;
      Object tag = this.tag;
      Object extra = this.extra;
      switch(kind) {
      case 0: {
         ResultUtils.throwOnFailure(result);
         CatalogDatabase repository = ((DetalleActivity)this.target).getRepository();
         String key = (String)tag;
         Iterable episodes = ((EpisodeResult)extra).episodes;
         // The id list is pre-sized from the episode collection, with 10 passed in as the fallback
         // size.
         ArrayList ids = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(episodes, 10));
         for (Episode episode : (Iterable<Episode>)episodes) {
            ids.add(Long.valueOf(episode.id));
         }
         // Progress is requested for exactly the ids of the episodes in the EpisodeResult, in
         // their iteration order, typed as EPISODIO.
         return repository.loadProgress(key, ContentType.EPISODIO, ids);
      }
      case 1: {
         ResultUtils.throwOnFailure(result);
         CatalogDatabase repository = ((FichaCelularActivity)this.target).getRepository();
         String key = (String)tag;
         Iterable episodes = ((EpisodeResult)extra).episodes;
         ArrayList ids = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(episodes, 10));
         for (Episode episode : (Iterable<Episode>)episodes) {
            ids.add(Long.valueOf(episode.id));
         }
         return repository.loadProgress(key, ContentType.EPISODIO, ids);
      }
      case 2:
         ResultUtils.throwOnFailure(result);
         // Looks up one live (VIVO) item by the Long id held in extra, under the tag key.
         return ((GuiaActivity)this.target).getRepository().getItem((String)tag, ContentType.VIVO, (Long)extra);
      case 3:
         ResultUtils.throwOnFailure(result);
         // The channel number comes first and the key second, the reverse of getItem's order.
         return ((GuiaActivity)this.target).getRepository().getItemByNumber((Integer)extra, (String)tag);
      case 4:
         ResultUtils.throwOnFailure(result);
         InicioActivity inicio = (InicioActivity)this.target;
         // Marks the entry's item as watched through the activity's player. This branch returns no
         // data, only unit.
         inicio.getReproductor().setMovieWatched((String)tag, ((ContinueEntry)extra).item, true);
         return UnitValue.INSTANCE;
      case 5:
         AppScope scope = (AppScope)this.target;
         ResultUtils.throwOnFailure(result);
         Account account = (Account)tag;
         ContinueEntry entry = (ContinueEntry)extra;

         Object fetched;
         // Any Throwable from forAccount or fetch is wrapped in a FailureResult. The next check
         // turns that into null, so this kind returns null instead of throwing.
         try {
            fetched = PanelSource.of(account).getEpisodes(account, entry.item.id, false);
         } catch (Throwable e) {
            fetched = new FailureResult(e);
         }

         if (fetched instanceof FailureResult) {
            fetched = null;
         }

         return fetched;
      case 6:
         ResultUtils.throwOnFailure(result);
         // Kinds 6 and 7 reach the repository through the controller's screen. extra is
         // already the id list, so no mapping is needed.
         return CatalogDatabase.obtain(((EpisodeListController)this.target).activity).loadProgress((String)tag, ContentType.EPISODIO, (ArrayList)extra);
      case 7:
         ResultUtils.throwOnFailure(result);
         return CatalogDatabase.obtain(((EpisodiosTvController)this.target).activity).loadProgress((String)tag, ContentType.EPISODIO, (ArrayList)extra);
      case 8:
         ResultUtils.throwOnFailure(result);
         // Lists live items of the category whose id is in extra, through queryItems on the
         // activity's gestor.
         return CatalogDatabase.query(((ReproductorActivity)this.target).getGestor(), (String)tag, ContentType.VIVO, ((CategoryItem)extra).id, 0, null, null, 56);
      case 9:
         ResultUtils.throwOnFailure(result);
         return ((ReproductorActivity)this.target).getGestor().getItemByNumber((Integer)extra, (String)tag);
      case 10:
         ResultUtils.throwOnFailure(result);
         // Kinds 10 and 12 load the live item whose id is carried in the ActivityConfig.
         return ((ReproductorActivity)this.target).getGestor().getItem((String)tag, ContentType.VIVO, ((ActivityConfig)extra).itemId);
      case 11:
         ResultUtils.throwOnFailure(result);
         return ((VivoActivity)this.target).getRepository().getItemByNumber((Integer)extra, (String)tag);
      case 12:
         ResultUtils.throwOnFailure(result);
         return ((VivoActivity)this.target).getRepository().getItem((String)tag, ContentType.VIVO, ((ActivityConfig)extra).itemId);
      case 13: {
         ResultUtils.throwOnFailure(result);
         VodActivity activity = (VodActivity)this.target;
         CatalogDatabase repository = activity.getRepository();
         String key = (String)tag;
         ContentType tipo = activity.tipo;
         // tipo must be set on the activity before this runs. A null value makes
         // throwUninitialized raise, and the throw null line makes sure the branch can never
         // continue with a null type.
         if (tipo == null) {
            AppUtils.throwUninitialized("tipo");
            throw null;
         }

         return repository.loadMoviePositions(key, tipo, (List)extra);
      }
      default: {
         String query = (String)extra;
         ResultUtils.throwOnFailure(result);
         VodActivity activity = (VodActivity)this.target;
         PageResult page;
         // The "*seguir" tag selects the continue-watching page. Any other tag is treated as a
         // category for a search page.
         if (AppUtils.equalsNullSafe((String)tag, "*seguir")) {
            CatalogDatabase repository = activity.getRepository();
            ContentType tipo = activity.tipo;
            if (tipo == null) {
               AppUtils.throwUninitialized("tipo");
               throw null;
            }

            // Continue-watching entries for the query and type are fetched with a limit argument
            // of 50. items and progress are built from them in the same order.
            ArrayList entries = repository.listContinueWatching(query, tipo, 50, true);
            ArrayList items = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(entries, 10));
            int size = entries.size();
            int index = 0;
            while (index < size) {
               Object element = entries.get(index);
               index++;
               items.add(((ContinueEntry)element).item);
            }

            // progress runs parallel to items: the value at each index belongs to the item at that
            // index, and null means no bar.
            ArrayList progress = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(entries, 10));
            int progressSize = entries.size();
            int position = 0;
            while (position < progressSize) {
               Object element = entries.get(position);
               position++;
               ContinueEntry continued = (ContinueEntry)element;
               Float value;
               // For a non-series item the fraction is position over duration. For example, 30000
               // over 120000 gives 0.25. A duration of 0 or less gives null, which avoids an
               // Infinity or NaN fraction.
               if (continued.item.type != ContentType.SERIE) {
                  long duration = continued.duration;
                  if (duration > 0L) {
                     value = (float)continued.position / duration;
                  } else {
                     value = null;
                  }
               } else if (activity.isSeriesProgressEnabled() && !continued.isCompleted()) {
                  value = continued.seriesProgress();
               } else {
                  value = null;
               }

               progress.add(value);
            }

            // The continue-watching page carries the items, their progress values with an empty
            // set, and the raw entries as its third part.
            page = new PageResult(items, new PageInfo(progress, EmptyItemSet.INSTANCE), entries);
         } else {
            CatalogDatabase repository = activity.getRepository();
            String search = (String)extra;
            ContentType tipo = activity.tipo;
            if (tipo == null) {
               AppUtils.throwUninitialized("tipo");
               throw null;
            }

            // Searches items of the activity's type, using the search text as the query and the
            // tag as the category filter, sorted by the guide order preference.
            List found = CatalogDatabase.query(repository, search, tipo, (String)tag, 0, AppPreferences.getGuideOrder(), null, 40);
            CatalogDatabase positionsRepository = activity.getRepository();
            ContentType positionsTipo = activity.tipo;
            if (positionsTipo == null) {
               AppUtils.throwUninitialized("tipo");
               throw null;
            }

            // Saved positions are loaded for exactly the items found. This page passes null for
            // the entries part, unlike the continue-watching page.
            PageInfo positions = positionsRepository.loadMoviePositions(query, positionsTipo, found);
            page = new PageResult(found, positions, null);
         }

         return page;
      }
      }
   }
}
