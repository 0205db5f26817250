/*
 * Loads programme listings per channel for a time window from the local SQLite guide database.
 * Channel ids are queried in chunks of 200 to find each channel's generation and xid for the
 * configured list. Programmes for each channel are then fetched and shifted by the channel's
 * minute offset. They are de-duplicated by start time, given end times where missing, cut so they
 * do not overlap the next one, and filtered to those meeting the window. The result maps each
 * matched channel id to its list of ProgramEntry objects.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProgramLoader implements Task {
    public final Collection channels;
    public final GuiaDatabase database;
    public final ObjectTransformer offsetProvider;
    public final String listName;
    public final long windowEnd;
    public final long windowStart;

    public ProgramLoader(GuiaDatabase guiaDatabase, Collection collection, String str, ObjectTransformer objectTransformer, long j, long j2) {
        this.database = guiaDatabase;
        this.channels = collection;
        this.listName = str;
        this.offsetProvider = objectTransformer;
        this.windowStart = j;
        this.windowEnd = j2;
    }

    @Override // unnamed.Task
    public final Object load() {
        SQLiteDatabase sQLiteDatabase = this.database.getReadableDatabase();
        HashMap hashMap = new HashMap();
        // Chunks of 200 keep the number of bound IN-list arguments per query bounded, since SQLite
        // limits the host parameters in one statement.
        ArrayList chunks = ListUtils.chunked(200, ListUtils.toList(this.channels));
        int size = chunks.size();
        int i = 0;
        while (i < size) {
            Object obj = chunks.get(i);
            i++;
            List list = (List) obj;
            // Bound arguments are the list name followed by each channel id of the chunk as
            // decimal text, in chunk order.
            String sql = Strings.concat("SELECT c.canal, f.gen, c.xid FROM cruce c JOIN fuente f ON f.lista = c.lista AND f.clave = c.clave\n                       WHERE c.lista = ? AND f.gen > 0 AND c.canal IN (",
                    ListUtils.joinToString(list, ",", new CacheEntry2((byte) 3), 30), ")");
            String[] args = {this.listName};
            ArrayList channelArgs = new ArrayList(CollectionUtils.collectionSizeOrDefault(list, 10));
            for (Number number : (Iterable<Number>) list) {
                channelArgs.add(String.valueOf(number.longValue()));
            }
            HashMap hashMap2 = new HashMap();
            // Only channels with a joined row whose gen is above 0 get an entry; if several rows
            // match one channel, the last one read wins.
            Cursor rawQuery = sQLiteDatabase.rawQuery(sql, (String[]) ArrayUtils2.plus(args, channelArgs));
            try {
                while (rawQuery.moveToNext()) {
                    hashMap2.put(rawQuery.getLong(0), new ValuePair(rawQuery.getLong(1), rawQuery.getString(2)));
                }
            } catch (Throwable th) {
                ResultUtils.closeFinally(rawQuery, th);
                throw th;
            }
            rawQuery.close();
            for (Map.Entry entry : (Set<Map.Entry>) hashMap2.entrySet()) {
                long longValue = ((Number) entry.getKey()).longValue();
                ValuePair genXid = (ValuePair) entry.getValue();
                // Channel offset in minutes, converted to milliseconds
                long longValue2 = ((Number) this.offsetProvider.apply2(Long.valueOf(longValue))).longValue() * 60000;
                // j is the window start in the channel's stored time. Example: an offset of 60
                // minutes is 3 600 000 ms, so a window starting at 10 000 000 gives j = 6 400 000.
                long j = this.windowStart - longValue2;
                long j2 = this.windowEnd;
                ArrayList arrayList = new ArrayList();
                // Starts are searched from 172 800 000 ms (48 hours) before j, so programmes that
                // began earlier but are still running are found. The end must be after j, or 0 for
                // an open end.
                Cursor rawQuery2 = sQLiteDatabase.rawQuery("SELECT inicio, fin, titulo, descripcion, categoria, icono FROM programa\n                           WHERE gen = ? AND canal = ? AND inicio > ? AND inicio < ? AND (fin > ? OR fin = 0)\n                           ORDER BY inicio, rowid", new String[]{String.valueOf(((Number) genXid.first).longValue()), (String) genXid.second, String.valueOf(j - 172800000), String.valueOf(j2 - longValue2), String.valueOf(j)});
                try {
                    while (rawQuery2.moveToNext()) {
                        // Stored times are shifted into window time; an end of 0 stays 0 to mark
                        // an open end.
                        long j3 = rawQuery2.getLong(0) + longValue2;
                        long j4 = rawQuery2.getLong(1);
                        long j5 = j4 == 0 ? 0 : j4 + longValue2;
                        String string = rawQuery2.getString(2);
                        String string2 = rawQuery2.getString(3);
                        String string3 = rawQuery2.getString(4);
                        String string4 = rawQuery2.getString(5);
                        arrayList.add(new ProgramRow(j3, j5, string, string2, string3, string4));
                    }
                } catch (Throwable th) {
                    ResultUtils.closeFinally(rawQuery2, th);
                    throw th;
                }
                rawQuery2.close();
                Iterable programs;
                if (arrayList.isEmpty()) {
                    programs = EmptyList.INSTANCE;
                } else {
                    List sorted = ListUtils.sortedWith(arrayList, new ByteFilter((byte) 0));
                    // Rows sharing a start time: the later one replaces the earlier
                    ArrayList arrayList2 = new ArrayList(sorted.size());
                    for (Object obj2 : sorted) {
                        if (!arrayList2.isEmpty() && ((ProgramRow) ListUtils.last(arrayList2)).startTime == ((ProgramRow) obj2).startTime) {
                            arrayList2.set(arrayList2.size() - 1, (ProgramRow) obj2);
                        } else {
                            arrayList2.add((ProgramRow) obj2);
                        }
                    }
                    ArrayList arrayList3 = new ArrayList(arrayList2.size());
                    programs = arrayList3;
                    int i2 = 0;
                    for (Object obj3 : arrayList2) {
                        int i3 = i2 + 1;
                        ProgramRow row = (ProgramRow) obj3;
                        long j6 = row.startTime;
                        // nextRow is null for the last entry, so its open end always becomes start
                        // plus one hour.
                        ProgramRow nextRow = (ProgramRow) ListUtils.getOrNull(i3, arrayList2);
                        Long valueOf = nextRow != null ? Long.valueOf(nextRow.startTime) : null;
                        long j7 = row.endTime;
                        // Open-ended programs run until the next one (up to 12 h) or one hour
                        if (j7 == 0) {
                            // Example: start 0 with next start 7 200 000 gives end 7 200 000; if
                            // the next start is 46 800 000 away, beyond 12 hours, the end becomes
                            // 3 600 000.
                            j7 = valueOf != null && valueOf.longValue() - j6 <= 43200000 ? valueOf.longValue() : j6 + 3600000;
                        }
                        // An end past the next start is cut to it. Example: 10:00 to 11:30
                        // followed by 11:00 becomes 10:00 to 11:00. Entries whose end is not after
                        // their start are dropped.
                        long j8 = (valueOf == null || j7 <= valueOf.longValue()) ? j7 : valueOf.longValue();
                        long j9 = row.startTime;
                        if (j8 > j9) {
                            arrayList3.add(new ProgramEntry(j9, j8, row.title, row.description, row.category, row.icon));
                        }
                        i2 = i3;
                    }
                }
                ArrayList arrayList4 = new ArrayList();
                for (Object obj4 : programs) {
                    ProgramEntry programEntry = (ProgramEntry) obj4;
                    // Keeps entries overlapping the window: they end after windowStart and start
                    // before windowEnd. A matched channel with none maps to an empty list.
                    if (programEntry.endTime > this.windowStart && programEntry.startTime < j2) {
                        arrayList4.add(obj4);
                    }
                }
                hashMap.put(Long.valueOf(longValue), arrayList4);
            }
        }
        // Channels with no matching cruce and fuente row are absent from the map rather than
        // mapped to an empty list.
        return hashMap;
    }
}
