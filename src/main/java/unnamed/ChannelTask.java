/*
 * Task that runs one of five jobs chosen by kind, with the four generic fields read as different
 * types for each kind according to the constructor used. Kind 0 shows a hidden channel again in
 * the settings screen. Kind 1 rebuilds the cruce rows that link a list's cross references to guide
 * channels. Kind 2 builds a playlist's groups panel and hands it a kind 3 task, which refills that
 * panel's header and switches. The default kind picks one of three views from the playlist's saved
 * choice. The result is UnitValue, an insert count, a boolean or a View, depending on the kind.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.nucleo.ui.AjustesActivity;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ChannelTask implements Task {
    public final byte kind;
    public final Object target;
    public final String listId;
    public final Object items;
    public final Object payload;

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0: {
                AjustesActivity activity = (AjustesActivity) this.target;
                String listName = this.listId;
                final ItemRef2 shown = (ItemRef2) this.items;
                String channelName = (String) this.payload;
                LinearLayout body = activity.hiddenChannelsBody;
                if (body != null) {
                    // The index of the focused view among the body's focusable views is taken
                    // before the list changes, so startSync can restore focus to the same
                    // position.
                    List focusableViews = AjustesActivity.focusableViews(body);
                    View currentFocus = activity.getCurrentFocus();
                    int focusIndex = focusableViews.indexOf(currentFocus);
                    HiddenItems hiddenItems = HiddenItems.INSTANCE;
                    final long shownId = shown.id;
                    // The read, filter and put run as one step with respect to other code that
                    // locks the same HiddenItems instance, so a concurrent update to the list
                    // cannot be lost in between.
                    synchronized (hiddenItems) {
                        // keep every hidden entry except the one being shown again
                        ArrayList remaining = new ArrayList();
                        for (Object item : HiddenItems.getItems(listName).items) {
                            // Matching is by id, so every hidden entry with that id is removed,
                            // duplicates included.
                            if (((ItemRef2) item).id != shownId) {
                                remaining.add(item);
                            }
                        }
                        HiddenItems.putItems(listName, new ItemBatch(remaining));
                    }
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(activity, ResourceFormatter.getString(activity, R.string.ocultas_mostrada, channelName), 0).show();
                    // If no focusable view had focus, indexOf gives -1 and focus falls back to the
                    // first position.
                    int newFocus = focusIndex != -1 ? focusIndex : 0;
                    activity.startSync(newFocus);
                    return UnitValue.INSTANCE;
                }
                AppUtils.throwUninitialized("cuerpoCanalesOcultos");
                throw null;
            }
            case 1: {
                GuiaDatabase database = (GuiaDatabase) this.target;
                String listName = this.listId;
                ArrayList sourceKeys = (ArrayList) this.payload;
                ArrayList crossRefs = (ArrayList) this.items;
                SQLiteDatabase db = database.getWritableDatabase();
                ArrayList loadedSources = new ArrayList();
                // Only sources with a positive generation take part in the matching.
                for (Object source : database.listSources(listName)) {
                    if (((SourceRecord) source).generation > 0L) {
                        loadedSources.add(source);
                    }
                }
                // The initial capacity is whatever mapCapacity gives for the source count, raised
                // to at least 16; for example, 3 sources still get 16 buckets.
                int capacity = MapUtils.mapCapacity(CollectionUtils.sizeOrDefault(loadedSources, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap sourcesByKey = new LinkedHashMap(capacity);
                for (Object source : loadedSources) {
                    // If two sources share a key, the later one in listSources order replaces the
                    // earlier one.
                    sourcesByKey.put(((SourceRecord) source).key, source);
                }
                ArrayList selectedSources = new ArrayList();
                // selectedSources follows the caller's key order and drops unknown keys. From here
                // on, index i in selectedSources, generations, channelsWithPrograms and idsByName
                // always refers to the same source, and that order sets the matching priority.
                for (Object key : sourceKeys) {
                    SourceRecord source = (SourceRecord) sourcesByKey.get((String) key);
                    if (source != null) {
                        selectedSources.add(source);
                    }
                }
                ArrayList generations = new ArrayList(CollectionUtils.sizeOrDefault(selectedSources, 10));
                for (Object source : selectedSources) {
                    generations.add(Long.valueOf(((SourceRecord) source).generation));
                }
                // channels that have programme data, per generation
                ArrayList channelsWithPrograms = new ArrayList(CollectionUtils.sizeOrDefault(generations, 10));
                for (Object generation : generations) {
                    // Collects the distinct channel ids that have at least one programme row in
                    // this generation.
                    Cursor cursor = db.rawQuery("SELECT DISTINCT canal FROM programa WHERE gen = ?",
                            new String[]{String.valueOf(((Number) generation).longValue())});
                    HashSet channelIds;
                    try {
                        channelIds = new HashSet();
                        while (cursor.moveToNext()) {
                            channelIds.add(cursor.getString(0));
                        }
                    } catch (Throwable e) {
                        ResultUtils.closeFinally(cursor, e);
                        throw e;
                    }
                    cursor.close();
                    channelsWithPrograms.add(channelIds);
                }
                // channel id by channel name, per generation
                ArrayList idsByName = new ArrayList(CollectionUtils.sizeOrDefault(generations, 10));
                int index = 0;
                for (Object generation : generations) {
                    int nextIndex = index + 1;
                    // Channels with an empty name are excluded, so a blank cross-reference name
                    // can never match one.
                    Cursor cursor = db.rawQuery("SELECT id, nombre FROM canal WHERE gen = ? AND nombre <> ''",
                            new String[]{String.valueOf(((Number) generation).longValue())});
                    HashMap channelIdByName;
                    try {
                        channelIdByName = new HashMap();
                        while (cursor.moveToNext()) {
                            String channelId = cursor.getString(0);
                            // Only channels that also have programmes are kept, and putIfAbsent
                            // keeps the first id the cursor returns when two channels share a
                            // name.
                            if (((HashSet) channelsWithPrograms.get(index)).contains(channelId)) {
                                channelIdByName.putIfAbsent(cursor.getString(1), channelId);
                            }
                        }
                    } catch (Throwable e) {
                        ResultUtils.closeFinally(cursor, e);
                        throw e;
                    }
                    cursor.close();
                    idsByName.add(channelIdByName);
                    index = nextIndex;
                }
                // The delete and all the inserts share one transaction, so the list's old rows are
                // replaced all at once. If anything throws, endTransaction runs without
                // setTransactionSuccessful, the change is rolled back and the old rows remain.
                db.beginTransaction();
                int inserted;
                try {
                    db.delete("cruce", "lista = ?", new String[]{listName});
                    SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO cruce (lista, canal, clave, xid) VALUES (?, ?, ?, ?)");
                    inserted = 0;
                    for (Object entry : crossRefs) {
                        CrossRef crossRef = (CrossRef) entry;
                        // The normalized name is tried as a channel id. The accent-stripped alias
                        // and then the accent-stripped name are tried as channel names, skipping
                        // any that are empty.
                        String normalizedName = TextUtil.normalize(crossRef.name);
                        ArrayList candidateNames = new ArrayList();
                        for (Object candidate : ArrayUtils.asList(new String[]{
                                TextUtil.stripAccents(crossRef.alias), TextUtil.stripAccents(crossRef.name)})) {
                            if (((String) candidate).length() > 0) {
                                candidateNames.add(candidate);
                            }
                        }
                        // first source that knows the channel by id, else by one of its names
                        ValuePair match = null;
                        // Within one source, an id match beats a name match. An earlier source
                        // still wins over a later one. For example, if source 0 knows the alias as
                        // a name with id c1 and source 1 has the normalized name as an id, the
                        // result is source 0's key with c1.
                        for (int source = 0; source < generations.size(); source++) {
                            if (normalizedName.length() > 0 && ((HashSet) channelsWithPrograms.get(source)).contains(normalizedName)) {
                                match = new ValuePair(((SourceRecord) selectedSources.get(source)).key, normalizedName);
                                break;
                            }
                            String channelId = null;
                            for (Object candidate : candidateNames) {
                                channelId = (String) ((HashMap) idsByName.get(source)).get(candidate);
                                if (channelId != null) {
                                    break;
                                }
                            }
                            if (channelId != null) {
                                match = new ValuePair(((SourceRecord) selectedSources.get(source)).key, channelId);
                                break;
                            }
                        }
                        // Cross references with no match get no row and are not counted, so the
                        // returned count covers only rows written.
                        if (match != null) {
                            statement.bindString(1, listName);
                            // The cross reference's xid fills the canal column, and the matched
                            // source key and channel id fill clave and xid.
                            statement.bindLong(2, crossRef.xid);
                            statement.bindString(3, (String) match.first);
                            statement.bindString(4, (String) match.second);
                            statement.executeInsert();
                            inserted++;
                        }
                    }
                    statement.close();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return inserted;
            }
            case 2: {
                Holder groupsHolder = (Holder) this.target;
                PlaylistListScreen screen = (PlaylistListScreen) this.payload;
                Context context = screen.activity;
                String playlistId = this.listId;
                Holder viewHolder = (Holder) this.items;
                UnitValue unit = UnitValue.INSTANCE;
                // Nothing is shown when the map is null or empty, or when every group list is
                // empty; the loop stops at the first non-empty list.
                Map itemsByType = (Map) groupsHolder.value;
                if (itemsByType != null) {
                    Collection groups = itemsByType.values();
                    if (!groups.isEmpty()) {
                        // nothing to show when every group is empty
                        Iterator groupIterator = groups.iterator();
                        do {
                            if (!groupIterator.hasNext()) {
                                return unit;
                            }
                        } while (((List) groupIterator.next()).isEmpty());
                        if (PlaylistListScreen.findPlaylist(playlistId) != null) {
                            Object groupsView = viewHolder.value;
                            // The groups view holder must have been filled by this point;
                            // otherwise throwUninitialized is called with its name.
                            if (groupsView == null) {
                                AppUtils.throwUninitialized("grupos");
                                throw null;
                            }
                            View view = (View) groupsView;
                            SettingsUiBuilder rowBuilder = screen.rowBuilder;
                            ListEntry playlist = PlaylistListScreen.findPlaylist(playlistId);
                            if (playlist == null) {
                                return unit;
                            }
                            LinearLayout column = rowBuilder.newColumn(null);
                            LinearLayout header = rowBuilder.addSubheading(column, screen.getPlaylistTitle(playlist));
                            ArrayList switchRows = new ArrayList();
                            ArrayList pinned = new ArrayList();
                            // pinned collects (type, item) pairs for the items that pass
                            // PinStore's content rule for this playlist, in contentTypes order.
                            for (ContentType type : (List<ContentType>) PlaylistListScreen.contentTypes) {
                                Iterable typeItems = (List) itemsByType.get(type);
                                if (typeItems == null) {
                                    typeItems = EmptyCollections.LIST;
                                }
                                ArrayList matching = new ArrayList();
                                for (Object item : typeItems) {
                                    if (PinStore.matchesContentRule((CategoryItem) item, type, playlistId)) {
                                        matching.add(item);
                                    }
                                }
                                ArrayList typePairs = new ArrayList(CollectionUtils.sizeOrDefault(matching, 10));
                                for (Object item : matching) {
                                    typePairs.add(new ValuePair(type, (CategoryItem) item));
                                }
                                ListUtils.addAll(typePairs, pinned);
                            }
                            // Pinned pairs are placed first, directly in the column, with the last
                            // flag true.
                            for (Object element : pinned) {
                                ValuePair pair = (ValuePair) element;
                                PlaylistListScreen.addChannelRow(screen, switchRows, playlistId, column,
                                        (ContentType) pair.first, (CategoryItem) pair.second, true);
                            }
                            // The keys pair type with item id, so the second pass skips an already
                            // pinned item even when the list holds a different object with the
                            // same id.
                            HashSet pinnedKeys = new HashSet();
                            for (Object element : pinned) {
                                ValuePair pair = (ValuePair) element;
                                pinnedKeys.add(new ValuePair((ContentType) pair.first, ((CategoryItem) pair.second).id));
                            }
                            for (ContentType type : (List<ContentType>) PlaylistListScreen.contentTypes) {
                                Iterable typeItems = (List) itemsByType.get(type);
                                if (typeItems == null) {
                                    typeItems = EmptyCollections.LIST;
                                }
                                ArrayList rest = new ArrayList();
                                for (Object item : typeItems) {
                                    if (!pinnedKeys.contains(new ValuePair(type, ((CategoryItem) item).id))) {
                                        rest.add(item);
                                    }
                                }
                                if (!rest.isEmpty()) {
                                    int ordinal = type.ordinal();
                                    // Ordinal 0 gets the live heading, ordinal 1 the movies
                                    // heading, and any other ordinal the series heading.
                                    String title = context.getString(ordinal != 0
                                            ? ordinal != 1 ? R.string.pin_donde_series
                                            : R.string.pin_donde_peliculas : R.string.pin_donde_vivo);
                                    // A section is created only for a type that has unpinned items
                                    // left.
                                    LinearLayout section = rowBuilder.addSection(column, title);
                                    int restSize = rest.size();
                                    for (int position = 0; position < restSize; position++) {
                                        PlaylistListScreen.addChannelRow(screen, switchRows, playlistId, section, type,
                                                (CategoryItem) rest.get(position), false);
                                    }
                                }
                            }
                            // The refresh task of kind 3 reuses the header and the switch rows
                            // gathered above, so the panel can refill them later without
                            // rebuilding.
                            ChannelTask refresh = new ChannelTask(screen, playlistId, header, switchRows, (byte) 3);
                            screen.panelHost.show(new PanelSpec(column, Objects.requireNonNull(context.getString(R.string.pin_grupos)),
                                    view, playlistId, refresh, null));
                            return unit;
                        }
                    }
                }
                return unit;
            }
            case 3: {
                PlaylistListScreen screen = (PlaylistListScreen) this.target;
                String listId = this.listId;
                LinearLayout layout = (LinearLayout) this.payload;
                ArrayList itemSetup = (ArrayList) this.items;
                ListEntry entry = PlaylistListScreen.findPlaylist(listId);
                SettingsUiBuilder rowBuilder = screen.rowBuilder;
                boolean filled = false;
                // If the playlist is gone, the layout is left untouched and false is returned.
                if (entry != null) {
                    String title = screen.getPlaylistTitle(entry);
                    String string = screen.activity.getString(R.string.pin_grupos);
                    // The header gets the playlist title and one row, keyed 0, holding the groups
                    // label.
                    rowBuilder.fillTextRows(layout, title, MathUtils.listOf(new ValuePair(0, string)));
                    for (Object element : itemSetup) {
                        ValuePair valuePair = (ValuePair) element;
                        Object first = valuePair.first;
                        Object second = valuePair.second;
                        // Every switchRows entry must pair a View with a Task whose execute
                        // returns a Boolean; that value becomes the switch's state.
                        SettingsUiBuilder.setSwitchState((View) first, (Boolean) ((Task) second).execute());
                    }
                    filled = true;
                }
                return filled;
            }
            default: {
                String playlistId = this.listId;
                View firstView = (View) this.target;
                View secondView = (View) this.payload;
                View otherView = (View) this.items;
                ListEntry entry = PlaylistListScreen.findPlaylist(playlistId);
                ErrorKind choice = null;
                if (entry != null) {
                    choice = ChoicePrefs.getChoice(entry);
                }
                int mapped;
                // A missing playlist or a missing saved choice maps to -1, which selects
                // otherView.
                if (choice == null) {
                    mapped = -1;
                } else {
                    mapped = PlaylistChoiceSwitch.MAP[choice.ordinal()];
                }
                // A MAP value of 1 picks firstView, 2 picks secondView, and anything else picks
                // otherView.
                return mapped != 1 ? mapped != 2 ? otherView : secondView : firstView;
            }
        }
    }

    /**
     * Kind 0: items holds the entry to unhide and payload the channel name used in the toast.
     */
    public ChannelTask(AjustesActivity activity, String listName, ItemRef2 ref, String channelName) {
        kind = 0;
        this.target = activity;
        this.listId = listName;
        this.items = ref;
        this.payload = channelName;
    }

    /**
     * Kind 2: target and items are the holders for the grouped items and the groups view.
     */
    public ChannelTask(Holder groupsHolder, Holder viewHolder, PlaylistListScreen screen, String playlistId) {
        kind = 2;
        this.target = groupsHolder;
        this.payload = screen;
        this.listId = playlistId;
        this.items = viewHolder;
    }

    /**
     * Kind 4, the default branch: the three views are stored in target, payload and items in that
     * order.
     */
    public ChannelTask(PlaylistListScreen screen, String playlistId, View firstView, View secondView, View otherView) {
        kind = 4;
        this.listId = playlistId;
        this.target = firstView;
        this.payload = secondView;
        this.items = otherView;
    }

    /**
     * Used for kinds 1 and 3. For kind 1, target is the GuiaDatabase, payload the ordered source
     * keys and items the cross references. For kind 3, target is the screen, payload the header
     * layout and items the switch rows.
     */
    public ChannelTask(Object target, String listId, Object payload, ArrayList items, byte kind) {
        this.kind = kind;
        this.target = target;
        this.listId = listId;
        this.payload = payload;
        this.items = items;
    }

}
