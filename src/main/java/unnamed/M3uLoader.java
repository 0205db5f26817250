/*
 * Converts an M3U playlist file into per-type temporary binary files, content hashes and group
 * maps that are wrapped in an AdapterHelper. loadPlaylist opens one digesting output stream per
 * ContentType and hands them all to PlaylistReader.parsePlaylist through an EntryWriter, which also
 * shares the counters, group maps and id Hashers. After parsing it closes the streams, reports the
 * per-type counts, folds each type's group names into its digest and hex-encodes the hashes.
 * sha256Id and uniqueId turn string keys into positive ids that do not repeat within one Hasher,
 * and the static sets, pattern and keywords help classify entries.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public abstract class M3uLoader {
    public static final Set<String> videoExtensions =
            CollectionUtils.toSet(new String[]{"mp4", "mkv", "avi", "mov", "m4v", "wmv",
                       "webm", "mpg", "mpeg", "flv", "3gp", "vob", "divx"});

    public static final Set<String> playlistExtensions =
            CollectionUtils.toSet(new String[]{"ts", "m3u8", "m3u", "mpd"});

    /**
     * Matches season/episode markers such as "S01E02", "T2.EP10" or "1x05" when they stand between
     * separators or the string ends. The first form fills groups 1 and 2, and the "x" form fills
     * groups 3 and 4.
     */
    public static final RegexMatcher seriesPattern =
            new RegexMatcher(
                    "(?i)(?:^|[\\s._\\-|(\\[])(?:[ST](\\d{1,2})\\s*[._\\-]?\\s*E[Pp]?\\s*(\\d{1,4})"
                      + "|(\\d{1,2})x(\\d{1,3}))(?=$|[\\s._\\-|)\\]:,])");

    public static final List<String> seriesKeywords =
            ArrayUtils.listOf(new String[]{"serie", "series", "séries", "seriados", "tv shows", "novelas"});

    public static String toJson(LinkedHashMap map) {
        // An empty map gives an empty string, not "{}".
        if (map.isEmpty()) return "";
        String json = new JSONObject(map).toString();
        return json;
    }

    /**
     * The id is the first 8 bytes of the UTF-8 SHA-256 read big-endian with the sign bit cleared,
     * so it always lies in 1..Long.MAX_VALUE. A zero result is mapped to 1.
     */
    public static long sha256Id(String key) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = key.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] hash = digest.digest(bytes);
        long value = 0L;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (hash[i] & 0xFFL);
        }
        long result = value & Long.MAX_VALUE;
        if (result == 0L) {
            result = 1L;
        }
        return result;
    }

    /**
     * Returns the id of the first candidate not yet in usedIds. When every candidate collides, the
     * last candidate gets a "#n" suffix and n is counted up from 2, or from the value remembered
     * for that base. For example, if "x#2" is taken, "x#3" is returned and 4 is stored, so the
     * next collision on "x" starts at 4.
     */
    public static long uniqueId(Hasher collisions, List<String> candidates) throws NoSuchAlgorithmException {
        for (String key : candidates) {
            long id = sha256Id(key);
            if (collisions.usedIds.add(id)) return id;
        }
        String base = (String) ListUtils.last(candidates);
        long baseId = sha256Id(base);
        Integer stored = (Integer) collisions.suffixCounters.get(baseId);
        int counter = stored != null ? stored : 2;
        while (true) {
            long id = sha256Id(new StringBuilder(base).append("#").append(counter).toString());
            counter++;
            if (collisions.usedIds.add(id)) {
                collisions.suffixCounters.put(baseId, counter);
                return id;
            }
        }
    }

    public static String normalize(String value) {
        return StringUtils.trim(CatalogDatabase.itemRules.toSearchKey(value)).toString();
    }

    public static AdapterHelper loadPlaylist(File archivo,
            File dir,
            Task progress,
            ObjectTransformer cancelled) throws IOException, NoSuchAlgorithmException, PlaylistException {
        // The order VIVO, PELICULA, SERIE fixes the iteration order of every per-type map below.
        ContentType[] orderTypes =
                new ContentType[]{ContentType.VIVO, ContentType.PELICULA, ContentType.SERIE};
        List<ContentType> order = ArrayUtils.listOf(orderTypes);
        LinkedHashMap<ContentType, File> tmpFiles =
                new LinkedHashMap<>(Math.max(MapUtils.capacityFor(CollectionUtils.collectionSizeOrDefault(order, 10)), 16));
        for (ContentType tipo : order) {
            File tmp = File.createTempFile("parte-" + (int) tipo.code + "-", ".m3u.bin", dir);
            tmpFiles.put(tipo, tmp);
        }
        LinkedHashMap<ContentType, MessageDigest> digests =
                new LinkedHashMap<>(Math.max(MapUtils.capacityFor(CollectionUtils.collectionSizeOrDefault(order, 10)), 16));
        // Each digest is seeded with a schema header that includes the type code, so equal content
        // in different types never hashes the same.
        for (ContentType tipo : order) {
            MessageDigest digestor = MessageDigest.getInstance("SHA-256");
            String schema = Texts.join("m3u=2;norm=3;esquema=15;tipo=", tipo.code, ";");
            byte[] headerBytes = schema.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            digestor.update(headerBytes);
            digests.put(tipo, digestor);
        }
        LinkedHashMap<ContentType, DataOutputStream> writers =
                new LinkedHashMap<>(Math.max(MapUtils.capacityFor(CollectionUtils.collectionSizeOrDefault(order, 10)), 16));
        for (ContentType tipo : order) {
            File tmp = (File) MapUtils.getValue(tmpFiles, tipo);
            FileOutputStream stream = new FileOutputStream(tmp);
            BufferedOutputStream buffered = new BufferedOutputStream(stream, 65536);
            MessageDigest digestor = (MessageDigest) MapUtils.getValue(digests, tipo);
            // The digest wraps the buffer, so every byte is hashed as it is written, before it
            // reaches the file.
            DigestOutputStream digestStream = new DigestOutputStream(buffered,
                     digestor);
            writers.put(tipo, new DataOutputStream(digestStream));
        }
        LinkedHashMap<ContentType, LinkedHashMap<String, Object>> groupsByType =
                new LinkedHashMap<>(Math.max(MapUtils.capacityFor(CollectionUtils.collectionSizeOrDefault(order, 10)), 16));
        for (ContentType tipo : order) {
            groupsByType.put(tipo, new LinkedHashMap<>());
        }
        HashMap<ContentType, Integer> entriesByType = new HashMap<>();
        for (ContentType tipo : order) {
            entriesByType.put(tipo, 0);
        }
        LinkedHashMap<ContentType, Hasher> idHashes =
                new LinkedHashMap<>(Math.max(MapUtils.capacityFor(CollectionUtils.collectionSizeOrDefault(order, 10)), 16));
        for (ContentType tipo : order) {
            idHashes.put(tipo, new Hasher());
        }
        SeenSet entrySigs = new SeenSet();
        Hasher groupSigs = new Hasher();
        LongRef limitedGroups = new LongRef();
        MutableInt totalEntries = new MutableInt();
        MutableInt droppedEntries = new MutableInt();
        MutableInt droppedGroups = new MutableInt();
        MutableInt currentId = new MutableInt();

        ChannelInfo parseResult;
        try {
            FileInputStream stream = new FileInputStream(archivo);
            FilterInputStream transformedIn;
            try {
                BufferedInputStream havePrefixIn = new BufferedInputStream(stream, 65536);
                // Two bytes are read, then reset, so the parser still sees the whole file. A file
                // shorter than two bytes reads -1 and is treated as plain text.
                havePrefixIn.mark(2);
                int b1 = havePrefixIn.read();
                int b2 = havePrefixIn.read();
                havePrefixIn.reset();
                // gzip data starts with the bytes 0x1f 0x8b
                boolean isGzip = b1 == 31 && b2 == 139;
                transformedIn = isGzip ? new GZIPInputStream(havePrefixIn, 65536) : havePrefixIn;
            } catch (Throwable prefixError) {
                try {
                    stream.close();
                } catch (Throwable closeError) {
                }
                throw prefixError;
            }
            PlaylistReader contentReader = new PlaylistReader(transformedIn, (byte) 0);
            try {
                parseResult = PlaylistReader.parsePlaylist(contentReader, progress,
                         new EntryWriter(totalEntries, groupsByType, droppedEntries,
                         droppedGroups, writers,
                         entriesByType, idHashes, currentId, groupSigs,
                                entrySigs, limitedGroups, cancelled));
            } catch (Throwable parseError) {
                Closeables.closeFinally(contentReader, parseError);
                throw parseError;
            }
            contentReader.close();
        } catch (Throwable error) {
            // On any failure the writers are closed with their errors ignored and the partial temp
            // files are deleted. Running out of memory becomes a PlaylistException, and every
            // other error is rethrown as is.
            for (DataOutputStream writer : writers.values()) {
                try {
                    writer.close();
                } catch (Throwable ignored) {
                }
            }
            for (File tmp : tmpFiles.values()) {
                tmp.delete();
            }
            if (error instanceof VirtualMachineError) {
                throw new PlaylistException("no alcanz\u00f3 la memoria para leer la lista");
            }
            throw sneakyThrow(error);
        }
        // Closing flushes the 64 KiB buffers, so the temp files hold every written entry.
        for (DataOutputStream writer : writers.values()) {
            writer.close();
        }
        // The listener receives a copy, so it cannot alter the counts passed to AdapterHelper.
        cancelled.apply2(new HashMap<>(entriesByType));
        for (ContentType tipo : order) {
            MessageDigest digestor = (MessageDigest) MapUtils.getValue(digests, tipo);
            LinkedHashMap<String, Object> groups =
                    (LinkedHashMap<String, Object>) MapUtils.getValue(groupsByType, tipo);
            boolean first = true;
            // Group names are added after the entry bytes, separated by newlines in insertion
            // order. A change in the groups or in their order therefore changes the hash.
            for (String groupName : groups.keySet()) {
                if (!first) {
                    digestor.update((byte) 10);
                }
                byte[] groupBytes = groupName.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                digestor.update(groupBytes);
                first = false;
            }
        }
        LinkedHashMap<ContentType, String> digestHashes = new LinkedHashMap<>(MapUtils.capacityFor(digests.size()));
        for (Map.Entry<ContentType, MessageDigest> entry : digests.entrySet()) {
            ContentType tipoKey = entry.getKey();
            byte[] hash = entry.getValue().digest();
            digestHashes.put(tipoKey, CollectionUtils.joinToString(hash, new ArrayElementMapper((byte) 5)));
        }
        int droppedGroupCount = droppedGroups.value;
        if (droppedGroupCount > 0) {
            Log.i("CargaM3u", "la lista trae m\u00e1s de 20000 grupos: " + droppedGroupCount + " entradas quedaron afuera");
        }
        AdapterHelper result0 = new AdapterHelper(dir, parseResult, tmpFiles, groupsByType,
                entriesByType,
                digestHashes, currentId.value, droppedGroups.value);
        return result0;
    }

    public static void writeLimitedUtf(DataOutputStream salida, String texto) throws IOException {
        // Keeping only the first 8000 chars bounds the encoded form at 24000 bytes, below the
        // 65535-byte limit of writeUTF.
        String limited = texto.length() > 8000 ? texto.substring(0, 8000) : texto;
        salida.writeUTF(limited);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
