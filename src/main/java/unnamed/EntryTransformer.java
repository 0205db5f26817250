/*
 * Fills a ListDbWriter from a panel's JSON stream list (get_live_streams, get_vod_streams,
 * get_series) with the categories fetched before it; kind 0 reads a downloaded copy, kind 1 the
 * network stream itself.
 */
package unnamed;

import android.util.JsonReader;

import org.json.JSONArray;

public final class EntryTransformer implements ObjectTransformer {
    public final JSONArray categories;
    public final JsonReader reader;
    public final ContentType type;
    public final CancelCheck cancel;
    public final byte kind;

    public EntryTransformer(JSONArray categories, JsonReader reader, ContentType type, CancelCheck cancel, byte kind) {
        this.categories = categories;
        this.reader = reader;
        this.type = type;
        this.cancel = cancel;
        this.kind = kind;
    }

    public final void write(ListDbWriter writer) {
        AccountLoader.importStreams(writer, categories, reader, type, cancel);
    }

    @Override
    public Object apply2(Object writer) {
        write((ListDbWriter) writer);
        return UnitValue.INSTANCE;
    }
}
