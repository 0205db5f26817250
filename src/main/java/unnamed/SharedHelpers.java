/*
 * Gathers unrelated helpers used across the app: Intent builders and readers for the list and
 * detail screens, text folding for search keys and hostnames, SQL fragments for the adult-content
 * filter, Base64 and hex decoding, and gzip-packed event batches. The same class also implements
 * several small interfaces: DNS lookup, SSL socket adapter lookup, an always-ended sample source,
 * identity time mapping, and subtitle and playlist parser factories. Most methods are static and
 * stateless. The shared state lives in static fields of other classes: CatalogDatabase.instance,
 * okhttp3's cipher-suite registry and DialogOwner.current, which the methods here read and replace.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.nucleo.ui.AgregarListaActivity;
import app.nucleo.ui.BuscarActivity;
import app.nucleo.ui.DetalleActivity;

import com.xenoplayer.tv.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLSocket;

import org.json.JSONObject;

/**
 * Keeps no instance fields, so every instance behaves the same and any of the constants below can
 * serve as the interface implementation.
 */
public final class SharedHelpers implements HostLookup, SocketAdapterFactory, SampleStream, TimeMapper,
        PlaybackDecider, PlaylistParserFactory {
    public static final SharedHelpers DEFAULT = new SharedHelpers();
    public static final SharedHelpers SYSTEM = new SharedHelpers();
    public static final SharedHelpers SHARED = new SharedHelpers();

    /**
     * Lazily creates the process-wide database with double-checked locking. The unlocked read
     * serves the common case, and the second read inside the lock stops two threads that both saw
     * null from each building a database.
     */
    /** The catalog database of the given context (created on first use). */
    public CatalogDatabase forContext(Context context) {
        return getInstance(context);
    }

    /** The catalogue database for a screen, as the player screen asks for it. */
    public CatalogDatabase forActivity(Context context) {
        return getInstance(context);
    }

    public CatalogDatabase getInstance(Context context) {
        CatalogDatabase catalogDatabase = CatalogDatabase.instance;
        if (catalogDatabase == null) {
            CatalogDatabase created;
            synchronized (CatalogDatabase.class) {
                created = CatalogDatabase.instance;
                if (created == null) {
                    // Passing the application context means the singleton never keeps an Activity
                    // alive after it is destroyed.
                    created = new CatalogDatabase(context.getApplicationContext());
                    CatalogDatabase.instance = created;
                }
            }
            return created;
        }
        return catalogDatabase;
    }

    /**
     * The cipher suite of that Java name, from the served okhttp3 registry (which keeps one suite
     * per name).
     */
    public static okhttp3.CipherSuite registerCipherSuite(String javaName) {
        return okhttp3.CipherSuite.forJavaName(javaName);
    }

    /**
     * Returns true when more than half of the given ids have no episode in list; an empty id list
     * gives false. Example: five ids with three missing gives 3*2=6 > 5, so true; with two
     * missing, 4 > 5 is false.
     */
    public static boolean isMajorityNotIn(List<Episode> list, ArrayList arrayList) {
        if (arrayList.isEmpty()) {
            return false;
        }
        // Building a set of episode ids first keeps each membership test constant-time instead of
        // rescanning the list for every id.
        HashSet hashSet = new HashSet();
        Iterator<Episode> it = list.iterator();
        while (it.hasNext()) {
            hashSet.add(Long.valueOf(it.next().id));
        }
        int missing = 0;
        if (!arrayList.isEmpty()) {
            Iterator idIterator = arrayList.iterator();
            while (idIterator.hasNext()) {
                long id = ((Number) idIterator.next()).longValue();
                // The missing < 0 check only fires if the counter wraps past Integer.MAX_VALUE.
                if (!hashSet.contains(id) && (missing = missing + 1) < 0) {
                    ArrayUtils.throwCountOverflow();
                    throw null;
                }
            }
        }
        return missing * 2 > arrayList.size();
    }

    /**
     * The mode extra is the fixed string "AGREGAR", and afterImport travels as "desde_activacion"
     * so the list screen can tell how it was opened.
     */
    public static Intent buildAddListIntent(Context context, boolean afterImport) {
        Intent putExtra = new Intent(context, AgregarListaActivity.class).putExtra("modo", "AGREGAR").putExtra("desde_activacion", afterImport);
        return putExtra;
    }

    /**
     * True for a fixed set of seven code points; toSearchKey drops these outright instead of
     * turning them into a word gap.
     */
    public static boolean isQuoteChar(int i) {
        return i == 39 || i == 45 || i == 46 || i == 8208 || i == 8209 || i == 8216 || i == 8217;
    }

    /**
     * First finds the episode by id. That index is kept when no episode number is given (number <=
     * 0), when strict is off, or when the found episode's season and number also match. Otherwise
     * it falls back to a season and number search. With number <= 0 and an unknown id, the result
     * is -1.
     */
    public static int indexOfMatching(List list, long episodeId, int season, int number, boolean strict) {
        Iterator it = list.iterator();
        int position = 0;
        while (true) {
            if (!it.hasNext()) {
                position = -1;
                break;
            }
            if (((Episode) it.next()).id == episodeId) {
                break;
            }
            position++;
        }
        // When strict is on and the id match has a different season or number, that position is
        // discarded in favour of the fallback search below.
        if (number <= 0 || (position >= 0 && (!strict || (((Episode) list.get(position)).season == season && ((Episode) list.get(position)).number == number)))) {
            return position;
        }
        IntRange indices = ArrayUtils.indices(list);
        ArrayList arrayList = new ArrayList();
        // Collects every index whose season and number match. ListUtils.singleOrNull decides the
        // result, and a null from it becomes -1, so ambiguous or absent matches yield -1.
        for (Object index : indices) {
            int intValue = ((Number) index).intValue();
            if (((Episode) list.get(intValue)).season == season && ((Episode) list.get(intValue)).number == number) {
                arrayList.add(index);
            }
        }
        Integer match = (Integer) ListUtils.singleOrNull(arrayList);
        return match != null ? match.intValue() : -1;
    }

    /**
     * Key layout is prefix, source id and numeric type code joined by colons. Example: sourceId
     * "abc" with code 2 gives "renumerada_pendiente:abc:2".
     */
    public static String buildPendingRenumberKey(ContentType contentType, String sourceId) {
        return "renumerada_pendiente:" + sourceId + ":" + ((int) contentType.code);
    }

    /**
     * The extra names here must stay in step with readItemFromIntent, which reads the same keys
     * back. "desde_buscar" is only written here and is not read there.
     */
    public static Intent buildDetailIntent(Context context, StreamItem streamItem, boolean fromSearch) {
        Intent putExtra = new Intent(context, DetalleActivity.class).putExtra("desde_buscar", fromSearch).putExtra("tipo", (int) streamItem.type.code).putExtra("id", streamItem.id).putExtra("nombre", streamItem.name).putExtra("logo", streamItem.logo).putExtra("ext", streamItem.extension).putExtra("categoria", streamItem.category).putExtra("anio", streamItem.year).putExtra("nota", streamItem.rating).putExtra("adulto", streamItem.adult).putExtra("favorito", streamItem.favorite).putExtra("calidad", streamItem.quality);
        return putExtra;
    }

    /**
     * Rebuilds a StreamItem from extras written by buildDetailIntent. A missing "nombre" means the
     * Intent did not come from there, so null is returned.
     */
    public static StreamItem readItemFromIntent(Intent intent) {
        String name = intent.getStringExtra("nombre");
        if (name == null) {
            return null;
        }
        // Defaults for absent extras: type code 1, id -1, empty strings, false flags and zero year
        // and rating.
        int typeCode = intent.getIntExtra("tipo", 1);
        ContentType type = ContentType.fromCode(typeCode);
        long id = intent.getLongExtra("id", -1L);
        String logoExtra = intent.getStringExtra("logo");
        String logo = logoExtra == null ? "" : logoExtra;
        String extensionExtra = intent.getStringExtra("ext");
        String extension = extensionExtra == null ? "" : extensionExtra;
        String categoryExtra = intent.getStringExtra("categoria");
        String category = categoryExtra == null ? "" : categoryExtra;
        boolean favorite = intent.getBooleanExtra("favorito", false);
        boolean adult = intent.getBooleanExtra("adulto", false);
        int year = intent.getIntExtra("anio", 0);
        int rating = intent.getIntExtra("nota", 0);
        String qualityExtra = intent.getStringExtra("calidad");
        // The fifth and seventh constructor arguments are not carried in the Intent, so they are
        // always 0 and "".
        return new StreamItem(type, id, name, logo, 0, extension, "", category, favorite, adult, year, rating, qualityExtra == null ? "" : qualityExtra);
    }

    /**
     * Same layout as buildPendingRenumberKey but with the "parcial_igual" prefix, so the two keys
     * for one source and type never collide.
     */
    public static String buildPartialKey(ContentType contentType, String sourceId) {
        return "parcial_igual:" + sourceId + ":" + ((int) contentType.code);
    }

    /**
     * Reduces a host hint to a bare lowercase host. Brackets are stripped, a port is cut when
     * there is exactly one colon, and trailing dots are removed. Null input, or input that ends up
     * empty, gives null. Example: " Media.Example:8080" becomes "media.example".
     */
    public static String normalizeHost(String hint) {
        if (hint == null) {
            return null;
        }
        String trimmed = StringUtils.trim(hint).toString();
        if (trimmed == null) {
            return null;
        }
        String lowerCase = trimmed.toLowerCase(Locale.ROOT);
        String host = lowerCase;
        // Bracketed input is treated as an IPv6 literal. Only the text between '[' and ']' is
        // kept, which also drops any port after the bracket.
        if (StringUtils2.startsWith(lowerCase, "[", false)) {
            host = StringUtils.substringAfter(host, '[', host);
            host = StringUtils.substringBefore(host, ']');
        } else {
            int length = lowerCase.length();
            int colons = 0;
            for (int i = 0; i < length; i++) {
                char c = lowerCase.charAt(i);
                if (c == ':') {
                    colons++;
                }
            }
            // A single colon separates host and port
            if (colons == 1) {
                host = StringUtils.substringBefore(host, ':');
            }
        }
        String withoutTrailingDot = StringUtils.trimEnd(host, '.');
        if (withoutTrailingDot.length() != 0) {
            return withoutTrailingDot;
        }
        return null;
    }

    /**
     * NFD splits accented letters into a base letter plus separate marks, and
     * GenreNormalizer.diacriticPattern then removes whatever it matches. Locale.ROOT keeps
     * lowercasing independent of the device language.
     */
    public static String stripDiacritics(String input) {
        String stripped = GenreNormalizer.diacriticPattern.replace(Normalizer.normalize(input, Normalizer.Form.NFD), "");
        String lowerCase = stripped.toLowerCase(Locale.ROOT);
        return lowerCase;
    }

    /**
     * Folds a title into a search key. NFKD decomposes compatibility forms. Certain letters get
     * fixed spellings, marks are dropped or kept depending on script, and letters and digits are
     * kept. Every other run of characters collapses into a single space, and the result is
     * lowercased. Example: "  Hello,  World! " becomes "hello world".
     */
    public static String toSearchKey(String input) {
        String normalized = Normalizer.normalize(input, Normalizer.Form.NFKD);
        StringBuilder sb = new StringBuilder(normalized.length());
        // Starts true so that leading separators and marks produce nothing. It stays true after
        // each emitted space, which stops runs of punctuation from yielding several spaces.
        boolean lastWasSpace = true;
        int offset = 0;
        while (offset < normalized.length()) {
            int codePoint = normalized.codePointAt(offset);
            offset += Character.charCount(codePoint);
            int type = Character.getType(codePoint);
            String replacement = null;
            // Each replacement is a whole string appended in place of the code point. An empty
            // replacement drops the character without touching lastWasSpace, so no gap appears
            // where it stood.
            if (codePoint == 223 || codePoint == 7838) {
                replacement = "ss";
            } else if (codePoint == 230 || codePoint == 198) {
                replacement = "ae";
            } else if (codePoint == 339 || codePoint == 338) {
                replacement = "oe";
            } else if (codePoint == 216 || codePoint == 248) {
                replacement = "o";
            } else if (codePoint == 208 || codePoint == 273 || codePoint == 272 || codePoint == 240) {
                replacement = "d";
            } else if (codePoint == 295 || codePoint == 294) {
                replacement = "h";
            } else if (codePoint == 305) {
                replacement = "i";
            } else if (codePoint == 322 || codePoint == 321) {
                replacement = "l";
            } else if (codePoint == 962) {
                replacement = "σ";
            } else if (codePoint == 1600) {
                replacement = "";
            } else if (codePoint == 1609 || codePoint == 1740) {
                replacement = "ي";
            } else if (codePoint == 1501) {
                replacement = "\u05de";
            } else if (codePoint == 1503) {
                replacement = "\u05e0";
            } else if (codePoint == 1507) {
                replacement = "\u05e4";
            } else if (codePoint == 1509) {
                replacement = "\u05e6";
            } else if (codePoint == 1498) {
                replacement = "\u05db";
            } else if (codePoint == 1705) {
                replacement = "ك";
            }
            // These getType values are Character's mark categories (non-spacing, enclosing and
            // combining spacing).
            if (type == 6 || type == 8 || type == 7) {
                // Combining marks are dropped for some scripts and kept after letters otherwise
                if (codePoint != 12441 && codePoint != 12442) {
                    Character.UnicodeScript unicodeScript = Character.UnicodeScript.of(codePoint);
                    switch (unicodeScript == null ? -1 : UnicodeScripts.$SwitchMap$java$lang$Character$UnicodeScript[unicodeScript.ordinal()]) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            // For the scripts mapped to cases 1 to 7, the mark is skipped entirely
                            // by moving on to the next code point.
                            continue;
                        default:
                            break;
                    }
                }
                // A kept mark is appended only when it follows real output. A mark at the start or
                // right after a gap is dropped, and lastWasSpace stays as it was.
                if (!lastWasSpace) {
                    sb.appendCodePoint(codePoint);
                }
            } else if (replacement != null) {
                if (replacement.length() > 0) {
                    sb.append(replacement);
                    lastWasSpace = false;
                }
            } else if (Character.isLetterOrDigit(codePoint)) {
                sb.appendCodePoint(codePoint);
                lastWasSpace = false;
            } else if (!isQuoteChar(codePoint) && !lastWasSpace) {
                sb.append(' ');
                lastWasSpace = true;
            }
        }
        // At most one trailing space can exist, because runs were already collapsed, so cutting
        // one character is enough.
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ' ') {
            sb.setLength(sb.length() - 1);
        }
        String lowerCase = sb.toString().toLowerCase(Locale.ROOT);
        // This replacement runs after lowercasing so that it applies to characters produced by
        // that step too.
        String replaced = lowerCase.replace((char) 962, (char) 963);
        return replaced;
    }

    /**
     * Returns a fragment meant to be appended to a WHERE clause, or "" when the profile is not
     * locked, which leaves all rows visible. Rows with adulto = 1 are hidden unless their category
     * is in the disconnected set, and categories in the connected set are hidden as well.
     */
    public static String buildAdultFilterClause(String profileId, ContentType referenceTime, String alias) {
        if (!PinStore.isLockedFor(profileId, true)) {
            return "";
        }
        ConnectionSets connectionSets = PinStore.getRules(referenceTime, profileId);
        Set toPlaylistMetadata = connectionSets.connected;
        Set set = connectionSets.disconnected;
        // A non-empty alias becomes a column prefix. Example: alias "s" gives "s.adulto = 1" and
        // "s.cat IN (...)".
        String metadataText = alias.length() == 0 ? "" : alias.concat(".");
        // Category ids are joined with commas straight into the SQL text, so the sets must only
        // hold values that are safe to inline.
        String metadataText2 = set.isEmpty() ? metadataText.concat("adulto = 1") : "(" + metadataText + "adulto = 1 AND " + metadataText + "cat NOT IN (" + ListUtils.joinToString(set, ",", new ValueFormatter((byte) 10), 30) + "))";
        if (!toPlaylistMetadata.isEmpty()) {
            metadataText2 = metadataText2 + " OR " + metadataText + "cat IN (" + ListUtils.joinToString(toPlaylistMetadata, ",", new ValueFormatter((byte) 10), 30) + ")";
        }
        // The whole condition is negated and prefixed with " AND " so callers can append it after
        // an existing condition.
        return " AND NOT (" + metadataText2 + ")";
    }

    /**
     * Live content (VIVO) is cached for 21,600,000 ms, which is 6 hours. Every other type gets
     * 172,800,000 ms, which is 48 hours.
     */
    public static long getCacheDuration(ContentType referenceTime) {
        return referenceTime == ContentType.VIVO ? 21600000L : 172800000L;
    }

    /**
     * Uses the enum constant's name() as the "modo" extra, so renaming a ModoAgregar constant
     * changes the value the list screen receives.
     */
    public static Intent buildListIntent(Context context, ModoAgregar modoAgregar, String listName) {
        Intent putExtra = new Intent(context, AgregarListaActivity.class).putExtra("modo", modoAgregar.name()).putExtra("lista", listName);
        return putExtra;
    }

    /**
     * Decodes standard or URL-safe Base64 and skips whitespace anywhere. It returns null on any
     * other character, or when the final group has a single leftover character, which cannot
     * encode a byte.
     */
    public static ByteString decodeBase64(String s) {
        byte[] lookup = Base64Alphabet.STANDARD_ALPHABET;
        int length;
        // Ignore trailing padding and whitespace
        for (length = s.length(); length > 0; length--) {
            char c = s.charAt(length - 1);
            if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                break;
            }
        }
        // Six bits per character makes this an upper bound. Example: 11 significant characters
        // give 66/8 = 8 bytes, and the array is trimmed later if fewer were written.
        int capacity = (int) (length * 6L / 8L);
        byte[] output = new byte[capacity];
        int position = 0;
        int charCount = 0;
        int bits = 0;
        int outputLength = 0;
        boolean valid = false;
        while (true) {
            if (position < length) {
                char c = s.charAt(position);
                int value;
                if ('A' <= c && c < '[') {
                    value = c - 'A';
                } else if ('a' <= c && c < '{') {
                    // Lowercase letters map to 26..51 because 'a' - 'G' = 26, and digits map to
                    // 52..61 because '0' + 4 = 52.
                    value = c - 'G';
                } else if ('0' <= c && c < ':') {
                    value = c + 4;
                } else if (c == '+' || c == '-') {
                    value = 62;
                } else if (c == '/' || c == '_') {
                    value = 63;
                } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                    position++;
                    continue;
                } else {
                    break;
                }
                // bits keeps growing without being reset. The (byte) casts below keep only the low
                // 8 bits of each shift, so older groups never reach the output.
                bits = bits << 6 | value;
                charCount++;
                if (charCount % 4 == 0) {
                    output[outputLength] = (byte) (bits >> 16);
                    output[outputLength + 1] = (byte) (bits >> 8);
                    output[outputLength + 2] = (byte) bits;
                    outputLength += 3;
                }
                position++;
            } else {
                // After each leftover count, the value is shifted as if the group were complete.
                // Two leftover characters (12 bits) produce one byte and three (18 bits) produce
                // two. One leftover leaves valid false, so null is returned.
                int remainder = charCount % 4;
                if (remainder != 1) {
                    if (remainder == 2) {
                        output[outputLength] = (byte) ((bits << 12) >> 16);
                        outputLength++;
                    } else if (remainder == 3) {
                        int shifted = bits << 6;
                        output[outputLength] = (byte) (shifted >> 16);
                        output[outputLength + 1] = (byte) (shifted >> 8);
                        outputLength += 2;
                    }
                    if (outputLength != capacity) {
                        output = Arrays.copyOf(output, outputLength);
                    }
                    valid = true;
                }
                break;
            }
        }
        if (valid) {
            return new ByteString(output);
        }
        return null;
    }

    /**
     * Odd-length input is reported and gives null. Otherwise each pair of characters becomes one
     * byte, the first as the high nibble. Example: "0aff" gives two bytes, 0x0a and 0xff.
     */
    public static ByteString decodeHex(String s) {
        if (s.length() % 2 != 0) {
            Logger2.reportInvalid("Unexpected hex string: ".concat(s));
            return null;
        }
        int length = s.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) ((CharUtils.hexDigit(s.charAt(i * 2)) << 4) + CharUtils.hexDigit(s.charAt((i * 2) + 1)));
        }
        return new ByteString(bytes);
    }

    /**
     * Builds a gzip'd, Base64-encoded JSON body made of the common fields plus an "eventos" array.
     * It returns the encoding and how many leading events it holds, or null if even one event is
     * too large.
     */
    public static LabeledValue buildGzipEventsPayload(JSONObject common, ArrayList eventos) throws IOException {
        // Halve the batch until the compressed payload fits
        for (int count = Math.min(eventos.size(), 300); count > 0; count /= 2) {
            List batch = eventos.subList(0, count);
            String commonJson = common.toString();
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream);
            String separator = common.length() > 0 ? "," : "";
            // Each event's own string form is used as the array element, so the list must hold
            // values whose toString is already valid JSON.
            String joinedEvents = ListUtils.joinToString(batch, ",", null, 62);
            StringBuilder sb = new StringBuilder();
            // Cuts the closing brace off the common object and splices the array in. An empty
            // common object "{}" thus becomes {"eventos":[...]} with no leading comma.
            String head = commonJson.substring(0, commonJson.length() - 1);
            sb.append(head);
            sb.append(separator);
            sb.append("\"eventos\":[");
            sb.append(joinedEvents);
            sb.append("]}");
            String payload = sb.toString();
            try {
                gzipStream.write(payload.getBytes(Charsets.UTF_8));
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableUtils.closeFinally(gzipStream, e);
                }
            }
            gzipStream.close();
            ByteString empty = ByteString.EMPTY;
            String encoded = wrapBytes(byteStream.toByteArray()).base64();
            if (encoded.length() <= 32768) {
                return new LabeledValue(encoded, count);
            }
        }
        return null;
    }

    /**
     * Shows a dialog only when no other one from this method is still on screen, and returns null
     * otherwise. Bit 0x10 of defaultsMask removes the positive label, and bit 0x20 makes the
     * dialog non-cancelable.
     */
    public static DialogOwner showSingletonDialog(BaseActivity activity, String message, String type, Task negative, String positive, BinaryCallback negativeCallback, int defaultsMask) {
        if ((defaultsMask & 0x10) != 0) {
            positive = null;
        }
        boolean cancelableDefault = (defaultsMask & 0x20) == 0;
        // Only one dialog is shown at a time
        Reference reference = DialogOwner.current;
        if (reference != null) {
            DialogOwner dialogOwner = (DialogOwner) reference.get();
            if (dialogOwner != null) {
                Dialog dialog = dialogOwner.dialog;
                if (dialog != null && dialog.isShowing()) {
                    return null;
                }
            }
        }
        DialogOwner dialogOwner2 = new DialogOwner(activity, message, type, negative, positive, cancelableDefault, negativeCallback);
        // Holding the current owner weakly means a dismissed dialog and its activity can be
        // collected without any call to clear this field.
        DialogOwner.current = new WeakReference(dialogOwner2);
        Dialog dialog2 = dialogOwner2.dialog;
        dialog2.show();
        // hideSystemUi runs only after show(), once the dialog's window exists.
        ChannelHelper.hideSystemUi(dialog2);
        View view = dialogOwner2.focusView;
        // When focus cannot be taken right away, a TaskRunnable with the owner and view is posted
        // to the view's queue to run later.
        if (view != null && !view.requestFocus()) {
            view.post(new TaskRunnable(dialogOwner2, view, (byte) 18));
        }
        return dialogOwner2;
    }

    public static ByteString wrapBytes(byte[] bytes) {
        ByteString byteString = ByteString.EMPTY;
        int length = bytes.length;
        // Validates the full range, offset 0 and count equal to the array length, before copying
        // that range into a new ByteString.
        DimensionUtils.checkOffsetAndCount(bytes.length, 0L, length);
        return new ByteString(ArrayUtils2.copyOfRange(bytes, 0, length));
    }

    // Packs the first three octets of a dotted IPv4 address into one number
    public static Long parseIpv4(String hostname) {
        // The input must split into exactly four dot-separated parts. Each must be one to three
        // ASCII digits, with no leading zero and no value above 255, or null is returned.
        List<String> parts = StringUtils.split(hostname, new char[]{'.'}, 6);
        if (parts.size() != 4) {
            return null;
        }
        ArrayList octets = new ArrayList(CollectionUtils.collectionSizeOrDefault(parts, 10));
        for (String part : parts) {
            if (part.length() == 0 || part.length() > 3) {
                return null;
            }
            int length = part.length();
            for (int i = 0; i < length; i++) {
                char c = part.charAt(i);
                if ('0' > c || c >= ':') {
                    return null;
                }
            }
            if (part.length() > 1 && part.charAt(0) == '0') {
                return null;
            }
            int parsed = Integer.parseInt(part);
            Integer octet = Integer.valueOf(parsed);
            if (parsed > 255) {
                octet = null;
            }
            if (octet == null) {
                return null;
            }
            octets.add(octet);
        }
        long high = ((Number) octets.get(0)).longValue() * 65536L;
        long middle = ((Number) octets.get(1)).longValue() * 256L + high;
        return Long.valueOf(((Number) octets.get(2)).longValue() + middle);
    }

    /**
     * Encodes as UTF-8 and stores the source string in utf8 next to the bytes.
     */
    public static ByteString fromUtf8(String str) {
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        ByteString byteString = new ByteString(bytes);
        byteString.utf8 = str;
        return byteString;
    }

    // Near the end: within 7% of the duration, bounded to 3..10 minutes
    public static boolean isNearEnd(long position, long duration) {
        if (duration <= 0) {
            return false;
        }
        // Example: a 60-minute item (3,600,000 ms) has a 7% margin of 252,000 ms, which lies
        // within the bounds. It counts as near the end once fewer than 252,000 ms remain.
        long margin = Math.max(180000L, (duration * 7) / 100);
        if (duration - position < (margin > 600000 ? 600000L : margin)) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing when a BaseActivity reports isRecentlyActive(). The detail Intent's
     * "desde_buscar" flag is set exactly when the caller is BuscarActivity.
     */
    public static void openDetail(Activity activity, StreamItem item) {
        if ((activity instanceof BaseActivity) && ((BaseActivity) activity).isRecentlyActive()) {
            return;
        }
        activity.startActivity(buildDetailIntent(activity, item, activity instanceof BuscarActivity));
        activity.overridePendingTransition(R.anim.aparecer, R.anim.quieto);
    }

    /**
     * One suite per name: a missing name takes on the suite stored under its TLS_/SSL_
     * counterpart, if there is one (okhttp3's registry does this), so both names resolve to the
     * same object.
     */
    public synchronized okhttp3.CipherSuite getOrCreateSuite(String javaName) {
        return okhttp3.CipherSuite.forJavaName(javaName);
    }

    @Override
    public long mapTime(long time) {
        return time;
    }

    /**
     * Linear scan over every EventType, matching on its code rather than its enum name. Returns
     * null when no code matches.
     */
    public static EventType findByName(String name) {
        for (EventType eventType : EventType.values()) {
            if (eventType.code.equals(name)) {
                return eventType;
            }
        }
        return null;
    }

    @Override
    public SocketProvider findOpenSslSocketAdapter(SSLSocket sslSocket) throws NoSuchMethodException {
        Class socketType = sslSocket.getClass();
        Class originalType = socketType;
        while (!socketType.getSimpleName().equals("OpenSSLSocketImpl")) {
            socketType = socketType.getSuperclass();
            if (socketType == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + originalType);
            }
        }
        return new ReflectionAccessor(socketType);
    }

    @Override
    public boolean supportsSocket(SSLSocket sslSocket) {
        return StringUtils2.startsWith(sslSocket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public UriResolver createRenderer(ChannelGuideState channelGuideState, ManifestPlaylist manifestPlaylist) {
        return new PlaylistParser(channelGuideState, manifestPlaylist);
    }

    @Override
    public UriResolver createDefault() {
        return new PlaylistParser(ChannelGuideState.EMPTY, null);
    }

    @Override
    public int skipData(long position) {
        return 0;
    }

    @Override
    public AudioCodec resolve(Format format) {
        String mimeType = format.mimeType;
        List initializationData = format.initDataList;
        if (mimeType != null) {
            switch (mimeType) {
                case "application/dvbsubs":
                    return new DvbSubtitleParser(initializationData);
                case "application/pgs":
                    return new ImageSubtitleParser((byte) 7);
                case "application/x-mp4-vtt":
                    return new Mp4VttSubtitleParser((byte) 1);
                case "text/vtt":
                    return new ClipResult((byte) 14);
                case "application/x-quicktime-tx3g":
                    return new Tx3gSubtitleParser(initializationData);
                case "text/x-ssa":
                    return new SsaSubtitleParser(initializationData);
                case "application/vobsub":
                    return new ImageSubtitleParser(initializationData);
                case "application/x-subrip":
                    return new SubripSubtitleParser();
                case "application/ttml+xml":
                    return new TtmlSubtitleParser();
            }
        }
        Logger2.reportUnsupported("Unsupported MIME type: " + mimeType);
        return null;
    }

    @Override
    public boolean isAllowed(Format format) {
        // Objects.equals keeps a null MIME type from throwing; it simply returns false.
        String mimeType = format.mimeType;
        return Objects.equals(mimeType, "text/x-ssa") || Objects.equals(mimeType, "text/vtt") || Objects.equals(mimeType, "application/x-mp4-vtt") || Objects.equals(mimeType, "application/x-subrip") || Objects.equals(mimeType, "application/x-quicktime-tx3g") || Objects.equals(mimeType, "application/pgs") || Objects.equals(mimeType, "application/vobsub") || Objects.equals(mimeType, "application/dvbsubs") || Objects.equals(mimeType, "application/ttml+xml");
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        buffer.flags = 4;
        return -4;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public List loadList(String hostname) {
        try {
            try {
                InetAddress[] addresses = InetAddress.getAllByName(hostname);
                return ArrayUtils2.toList(addresses);
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(hostname));
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets the checked UnknownHostException leave a method that declares no
            // checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int priority(Format format) {
        String mimeType = format.mimeType;
        if (mimeType != null) {
            switch (mimeType) {
                case "text/x-ssa":
                    return 1;
                case "text/vtt":
                case "application/x-subrip":
                case "application/ttml+xml":
                    return 1;
                case "application/dvbsubs":
                case "application/x-mp4-vtt":
                case "application/pgs":
                case "application/vobsub":
                case "application/x-quicktime-tx3g":
                    return 2;
            }
        }
        Logger2.reportUnsupported("Unsupported MIME type: " + mimeType);
        return 0;
    }

    @Override
    public void maybeThrowError() {
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
