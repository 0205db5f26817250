/*
 * The library: it loads the lists AppState asks for into the catalogue database, one at a time,
 * on its own thread. Requests wait in pending (listsFlow shows them); a new request for the list
 * already waiting replaces it. A panel login is probed (AccountLoader.resolveServer) and each
 * content type is synced into the catalogue database; an M3U list is downloaded, split by kind
 * (M3uLoader) and each changed kind synced. AppState hears of the account and the types it holds,
 * or of the failure. App sets the context (cache) and the catalogue database
 * (catalog, also read as catalogo).
 */
package unnamed;

import android.content.Context;

import java.io.File;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.Executors;

import kotlinx.coroutines.CoroutineScope;

public final class AppState2 {
    public static final AppState2 INSTANCE = new AppState2();
    public static final AppState2 instance = INSTANCE;

    public static Context cache;
    public static CatalogDatabase catalog;
    public static CatalogDatabase catalogo;
    /** The service's catalogue, as the lists page reads it. */
    public static Config config;
    /** The content kinds a list is loaded in, each with its own signature. */
    public static final List<ContentType> categories =
            Collections.unmodifiableList(Arrays.asList(ContentType.VIVO, ContentType.PELICULA, ContentType.SERIE));
    public static final CoroutineScope scope = AppState.scope;
    public static SyncJob syncJob;
    public static boolean syncing;
    public static ListEntry activeEntry;
    /** Lists waiting to be loaded, oldest first, with whether each was forced. */
    public static final List<Object[]> pending = Collections.synchronizedList(new ArrayList<>());
    public static final MutableStateHolder listsFlow = new StateCell(Collections.emptyList());
    /** True while a list is being loaded; the guide waits for it to settle before downloading. */
    public static final MutableStateHolder syncingFlow = new StateCell(Boolean.FALSE);

    private static final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "biblioteca");
        thread.setDaemon(true);
        return thread;
    });

    /** Queues entry to be loaded; the worker takes it when it is free. */
    public final void request(ListEntry entry, boolean force) {
        synchronized (pending) {
            Iterator<Object[]> it = pending.iterator();
            while (it.hasNext()) {
                Object[] waiting = it.next();
                if (((ListEntry) waiting[0]).id.equals(entry.id)) {
                    force |= (Boolean) waiting[1];
                    it.remove();
                }
            }
            pending.add(new Object[]{entry, force});
            publish();
        }
        worker.execute(AppState2::next);
    }

    private static void publish() {
        ArrayList<ListEntry> waiting = new ArrayList<>();
        for (Object[] item : pending) waiting.add((ListEntry) item[0]);
        listsFlow.setValue(Collections.unmodifiableList(waiting));
    }

    private static void next() {
        Object[] item;
        synchronized (pending) {
            if (pending.isEmpty()) return;
            item = pending.remove(0);
            publish();
        }
        ListEntry entry = (ListEntry) item[0];
        synchronized (INSTANCE) {
            syncing = true;
            activeEntry = entry;
        }
        syncingFlow.setValue(Boolean.TRUE);
        try {
            load(entry, (Boolean) item[1]);
        } finally {
            synchronized (INSTANCE) {
                syncing = false;
                activeEntry = null;
            }
            syncingFlow.setValue(Boolean.FALSE);
        }
    }

    private static final ProgressListener NO_STOP = new ProgressListener() {
        @Override
        public void onProgress(long bytes) {
        }

        @Override
        public Object isStopRequested() {
            return Boolean.FALSE;
        }
    };

    /**
     * Loads a list into the catalogue database: a panel login is probed and synced type by type,
     * an M3U list downloaded and split by kind; the account and the types go to AppState.
     */
    static void load(ListEntry entry, boolean force) {
        Context context = cache != null ? cache : AppState.app;
        if (context == null) return;
        AppState.begin(entry);
        CatalogDatabase db = catalog != null ? catalog : CatalogDatabase.obtain(context);
        if (entry.type == PlaylistType.M3U) {
            try {
                loadM3u(context, db, entry, force);
            } catch (Exception e) {
                AppState.failed(entry, e);
            }
            return;
        }
        try {
            Account account = AccountLoader.resolveServer(context, entry);
            java.util.Set<ContentType> types = java.util.EnumSet.noneOf(ContentType.class);
            for (ContentType type : CatalogDatabase.contentTypes) {
                int count = AccountLoader.syncCatalog(db, account, type, () -> Boolean.TRUE, force, NO_STOP,
                        new TaskRunner2(null, (byte) 23));
                if (count > 0) types.add(type);
            }
            AppState.loadedAccount(account, types);
        } catch (Exception e) {
            AppState.failed(entry, e);
        }
    }

    /**
     * Downloads entry's M3U list (its own user agent sent as User-Agent), splits it by kind with
     * M3uLoader and syncs each kind whose content changed; what the list says about itself is kept.
     */
    static void loadM3u(Context context, CatalogDatabase db, ListEntry entry, boolean force) throws Exception {
        File dir = new File(context.getCacheDir(), "m3u");
        dir.mkdirs();
        File file = File.createTempFile("lista-", ".m3u", dir);
        AdapterHelper helper = null;
        try {
            HttpClient2 client = (HttpClient2) AccountLoader.HTTP_CLIENT.getValue();
            RequestBuilder builder = new RequestBuilder();
            builder.setUrl(entry.url);
            if (!entry.userAgent.isEmpty()) builder.setHeader("User-Agent", entry.userAgent);
            Response2 response = new HttpCall(client, builder.build()).execute();
            try {
                if (!response.isSuccessful()) throw new HttpStatusException(response.code);
                PlaylistSource.downloadTo(response.body.byteStream(), file, ALWAYS, NEVER, new AtomicLong(),
                        new CompositeFunction(new ActionDispatcher(entry, new LongRef(), (byte) 3), (byte) 0));
            } finally {
                response.close();
            }
            ActionDispatcher counts = new ActionDispatcher(new ActionDispatcher(entry, new LongRef(), (byte) 3), file, (byte) 6);
            helper = M3uLoader.loadPlaylist(file, dir, ALWAYS, counts);
            java.util.Set<ContentType> types = java.util.EnumSet.noneOf(ContentType.class);
            for (ContentType type : CatalogDatabase.contentTypes) {
                String signature = (String) helper.hashesByType.get(type);
                int count;
                if (!force && signature != null && db.isSyncFresh(entry.id, type, signature)) {
                    count = db.getSyncCount(type, entry.id);
                } else {
                    count = db.syncList(entry.id, type, force, signature,
                            new CatalogLoader(helper, type, entry.name, ALWAYS, (byte) 2));
                }
                if (count > 0) types.add(type);
            }
            ChannelInfo info = (ChannelInfo) helper.parseResult;
            db.saveM3uInfo(entry.id, new ChannelInfo(entry.urls, info.guideUrls, info.timeShift));
            AppState.loadedAccount(new Account(entry, "", null), types);
        } finally {
            file.delete();
            if (helper != null) {
                for (Object part : helper.filesByType.values()) ((File) part).delete();
            }
        }
    }

    /** A check that always says go on, and one that never asks to stop. */
    private static final Task ALWAYS = new Task() {
        @Override
        public Object invoke() {
            return Boolean.TRUE;
        }
    };
    private static final Task NEVER = new Task() {
        @Override
        public Object invoke() {
            return Boolean.FALSE;
        }
    };

    public final void refresh() {
        AppState.INSTANCE.reload(false);
    }

    public final void reload(boolean force) {
        AppState.INSTANCE.reload(force);
    }

    /**
     * Deletes a list: a waiting load of it is dropped, a list added on this device leaves the app's
     * store, a provider's list is kept among the deleted ones ("borradas_panel"), and when it was in
     * use AppState takes next (the list the screen focuses, if any) in its place.
     */
    public final void removeList(String id, String next) {
        synchronized (pending) {
            pending.removeIf(item -> ((ListEntry) item[0]).id.equals(id));
            publish();
        }
        AppListStore store = AppListStore.INSTANCE;
        synchronized (store) {
            List kept = new ArrayList((List) store.state().first);
            if (kept.removeIf(entry -> ((ListEntry) entry).id.equals(id))) {
                java.util.Map probes = new java.util.LinkedHashMap((java.util.Map) store.state().second);
                probes.remove(id);
                AppListStore.save(kept, probes);
            } else {
                Preferences.addDeleted(id);
            }
        }
        AppState.INSTANCE.discardList(id, next);
    }
}
