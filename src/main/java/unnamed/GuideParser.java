/*
 * Streams an XML TV guide through a hand-written tokenizer and writes the accepted channels and
 * programmes to SQLite through the statements held by store. parse turns characters into open,
 * close, text and end tokens, then a switch tracks whether a channel or programme element is open.
 * beginField and flushText gather child-element text into the per-element builders, and
 * saveChannel and saveProgramme emit rows when an element closes or the next one begins. All parse
 * state lives in mutable fields and the counters are never reset, so they add up over every call.
 * Writes are grouped into transactions that are committed after every 2000 rows, counted on the
 * store.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;

public final class GuideParser {
    /**
     * Shared with saveChannel and saveProgramme: its database, prepared inserts, channel filter,
     * transaction flag and pending-write counter.
     */
    public final GenerationHandle store;
    /**
     * A programme is kept only if it overlaps the window: its effective end is after rangeStart
     * and its start is before rangeEnd, in the units timeParser returns.
     */
    public final long rangeStart;
    public final long rangeEnd;
    /**
     * Used only as an ordered language preference list: beginField ranks an element by the index
     * of its language code here.
     */
    public final List channelIds;

    public final DateParser timeParser;

    /**
     * Maps a normalized channel id to whether it was accepted, so programmes do not hit the filter
     * sets again; growth is bounded by cacheChannel.
     */
    public final HashMap channelCache;
    /**
     * Total length of all cache keys, held under 4,000,000 characters.
     */
    public long cacheChars;
    public int channelCount;
    /**
     * Counts the cacheChannel calls that stored true; callers make them only for ids not already
     * cached as true.
     */
    public int matchedChannels;
    public int programmeCount;
    public int writtenCount;
    /**
     * Programmes dropped for an empty channel, an unparseable start, an empty title or a stop time
     * outside the accepted span.
     */
    public int skippedCount;
    /**
     * Programmes on accepted channels that fall outside the window.
     */
    public int outOfRangeCount;

    /**
     * Normalized id of the open channel; when empty, saveChannel writes and counts nothing.
     */
    public String channelId = "";
    /**
     * Display names of the open channel, at most 8 of them, each cut to 200 characters by
     * flushText.
     */
    public final ArrayList displayNames;

    public String programmeChannel = "";
    public final StringBuilder titleBuilder;
    /**
     * Rank of the language that supplied the current title; a lower rank replaces it in flushText.
     */
    public int titleRank;
    public final StringBuilder descBuilder;
    public int descRank;
    public final StringBuilder subtitleBuilder;
    public final StringBuilder categoryBuilder;
    public String iconUrl;
    public long startTime;
    public long stopTime;
    /**
     * Set when a programme opens; it stops capture of its child fields and its write.
     */
    public boolean skipProgramme;

    /**
     * saveChannel and saveProgramme return at once unless their flag is set, so callers may invoke
     * them on every element boundary.
     */
    public boolean inChannel;
    public boolean inProgramme;

    /**
     * The field whose text textBuffer is collecting; while NINGUNO, text tokens are dropped.
     */
    public ContentField currentField;
    /**
     * Appends stop once it holds 4096 characters, so one more token can push it past that limit.
     */
    public final StringBuilder textBuffer;
    public int currentRank;

    public GuideParser(GenerationHandle store, long rangeStart, long rangeEnd, List<String> channelIds) {
        this.store = store;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.channelIds = channelIds;
        timeParser = new DateParser();
        channelCache = new HashMap();
        displayNames = new ArrayList(4);
        titleBuilder = new StringBuilder(64);
        titleRank = Integer.MAX_VALUE;
        descBuilder = new StringBuilder(256);
        descRank = Integer.MAX_VALUE;
        subtitleBuilder = new StringBuilder(64);
        categoryBuilder = new StringBuilder(32);
        iconUrl = "";
        currentField = ContentField.NINGUNO;
        textBuffer = new StringBuilder(256);
        currentRank = Integer.MAX_VALUE;
    }

    /**
     * Existing keys are always overwritten. New keys are added only below 200,000 entries and
     * 4,000,000 key characters, and when full a new id is simply not cached and is looked up
     * through the filter every time.
     */
    public final void cacheChannel(String key, boolean allowed) {
        // The cache is bounded both by entry count and by total key length
        if (channelCache.containsKey(key) || (channelCache.size() < 200000 && cacheChars + key.length() <= 4000000L)) {
            // put returns the previous Boolean, which is non-null for any existing key, so
            // replacing an entry leaves cacheChars unchanged.
            boolean existed = channelCache.put(key, allowed) != null;
            if (!existed) {
                cacheChars += key.length();
            }
            if (allowed) {
                matchedChannels++;
            }
        }
    }

    public final void beginField(ContentField field, XmlReader reader) {
        // Ends any field still open so its text is stored before the buffer is cleared for the new
        // one.
        flushText();
        currentField = field;
        textBuffer.setLength(0);
        String lang = reader.attribute("lang");
        // Rank of the element's language in the preference list: 1000 without a language, 2000 if not listed
        if (lang == null || StringUtils.isBlank(lang) || channelIds.isEmpty()) {
            currentRank = 1000;
        } else {
            // The primary subtag is taken before '-' and then '_': with the list [es, en],
            // lang="EN-us" becomes "en-us", then "en", so the rank is 1.
            String code = StringUtils.trim(lang).toString().toLowerCase(Locale.ROOT);
            int idx = channelIds.indexOf(StringUtils.substringBefore(StringUtils.substringBefore(code, '-'), '_'));
            currentRank = idx >= 0 ? idx : 2000;
        }
    }

    public final GuideResult parse(Reader rawReader, CancelCheck2 isActive) throws IOException {
        XmlReader reader = new XmlReader(rawReader);
        boolean seenTv = false;
        boolean finished = false;
        int tick = 0;

        while (true) {
            // One check every 4096 tokens keeps the cost of the callback low; if it reports false,
            // parsing stops with a CancellationException.
            if ((++tick & 0xFFF) == 0 && !(Boolean) isActive.invoke()) {
                throw new CancellationException("lectura de la gu\u00eda cancelada");
            }

            XmlToken token;
            tokenLoop:
            while (true) {
                int ch = reader.peek();
                StringBuilder rawBuf = reader.text;
                // A negative peek means end of input, which becomes the FIN token.
                if (ch < 0) {
                    token = XmlToken.FIN;
                } else if (ch == '<') {
                    reader.pos++;
                    int next = reader.peek();
                    // In a closing tag the name is read and the rest up to '>' is skipped.
                    // attrCount is reset so the previous start tag's attributes are no longer
                    // visible.
                    if (next == '/') {
                        reader.pos++;
                        reader.readName();
                        reader.skipPast(">");
                        reader.selfClosing = false;
                        reader.attrCount = 0;
                        token = XmlToken.CIERRA;
                    } else if (next == '!') {
                        reader.pos++;
                        // Comments produce no token and the tokenizer restarts after "-->".
                        if (reader.consume("--")) {
                            reader.skipPast("-->");
                            continue;
                        }
                        if (!reader.consume("[CDATA[")) {
                            // Skip a declaration, honouring nested brackets
                            int depth = 0;
                            do {
                                int c = reader.read();
                                if (c < 0) {
                                    // At end of input the outer scan peeks again and yields FIN.
                                    continue tokenLoop;
                                }
                                if (c == '>') {
                                    if (depth == 0) {
                                        continue tokenLoop;
                                    }
                                } else if (c == '[') {
                                    depth++;
                                } else if (c == ']' && depth > 0) {
                                    depth--;
                                }
                            } while (true);
                        }
                        // CDATA content is copied without entity decoding until "]]>". At a ']'
                        // the position steps back to test for the terminator, and if it is not
                        // there it steps forward again so the ']' is kept as content.
                        rawBuf.setLength(0);
                        boolean seenNonWs = false;
                        int c;
                        while (true) {
                            c = reader.read();
                            if (c < 0) {
                                break;
                            }
                            if (c == ']') {
                                reader.pos--;
                                if (reader.consume("]]>")) {
                                    break;
                                }
                                reader.pos++;
                            }
                            if (!Character.isWhitespace(c)) {
                                seenNonWs = true;
                            }
                            // While a skipped programme is open keepText is false, so the content
                            // is scanned but not stored; storage is capped at 4096 characters.
                            if (reader.keepText && rawBuf.length() < 4096) {
                                rawBuf.append((char) c);
                            }
                        }
                        // A CDATA section of only whitespace yields no token.
                        if (!seenNonWs) {
                            continue;
                        }
                        token = XmlToken.TEXTO;
                    } else if (next == '?') {
                        // Processing instructions are skipped entirely.
                        reader.skipPast("?>");
                        continue;
                    } else if (next < 0 || !(Character.isLetter(next) || next == '_' || next == ':')) {
                        reader.errors++;
                        rawBuf.setLength(0);
                        if (reader.keepText) {
                            rawBuf.append('<');
                        }
                        reader.readText(true);
                        token = XmlToken.TEXTO;
                    } else {
                        // Start tag: the name is read, then attributes are parsed until '>', "/>",
                        // end of input or a stray '<'.
                        reader.readName();
                        reader.attrCount = 0;
                        reader.selfClosing = false;
                        tagLoop: while (true) {
                            while ((next = reader.peek()) >= 0 && Character.isWhitespace(next)) {
                                reader.pos++;
                            }
                            if (next < 0 || next == '>') {
                                if (next == '>') {
                                    reader.pos++;
                                }
                                break;
                            }
                            if (next == '/') {
                                reader.pos++;
                                // A '/' not followed by '>' is dropped and scanning goes on.
                                if (reader.peek() != '>') {
                                    continue tagLoop;
                                }
                                reader.pos++;
                                reader.selfClosing = true;
                                break;
                            }
                            // A '<' inside a tag ends it without being consumed, so the next token
                            // starts at that '<'.
                            if (next == '<') {
                                reader.errors++;
                                break;
                            }
                            // Past 32 attributes the values are read into scratch buffers and dropped
                            boolean overflow = reader.attrCount >= 32;
                            ArrayList<StringBuilder> namePool = reader.attrNames;
                            ArrayList<StringBuilder> valuePool = reader.attrValues;
                            // The attribute buffers are allocated once per slot and reused for
                            // later tags; they are cleared, not replaced.
                            if (!overflow && reader.attrCount == namePool.size()) {
                                namePool.add(new StringBuilder(16));
                                valuePool.add(new StringBuilder(32));
                            }
                            StringBuilder nameBuf = overflow ? reader.overflowName : namePool.get(reader.attrCount);
                            StringBuilder valBuf = overflow ? reader.overflowValue : valuePool.get(reader.attrCount);
                            nameBuf.setLength(0);
                            valBuf.setLength(0);
                            // Names are lowercased and capped at 64 characters; any extra
                            // characters are consumed and dropped.
                            do {
                                next = reader.peek();
                                if (next < 0 || Character.isWhitespace(next) || next == '=' || next == '>' || next == '<' || next == '/') {
                                    break;
                                }
                                reader.pos++;
                                if (nameBuf.length() < 64) {
                                    nameBuf.append(Character.toLowerCase((char) next));
                                }
                            } while (true);
                            // An empty name means a stray character such as '=' or a quote, which
                            // is stepped over and counted as an error.
                            if (nameBuf.length() == 0) {
                                reader.pos++;
                                reader.errors++;
                                continue;
                            }
                            while ((next = reader.peek()) >= 0 && Character.isWhitespace(next)) {
                                reader.pos++;
                            }
                            // An attribute with no '=' is kept with an empty value.
                            if (next == '=') {
                                reader.pos++;
                                while ((next = reader.peek()) >= 0 && Character.isWhitespace(next)) {
                                    reader.pos++;
                                }
                                // A quoted value ends at the matching quote. A '<', or a '>' after
                                // more than 2048 characters, ends it with an error. Entities are
                                // decoded by appendEntity under the same 2048 cap.
                                if (next == '"' || next == '\'') {
                                    reader.pos++;
                                    char quote = (char) next;
                                    int length = 0;
                                    do {
                                        next = reader.peek();
                                        if (next < 0) {
                                            break;
                                        }
                                        if (next == quote) {
                                            reader.pos++;
                                            break;
                                        }
                                        if (next == '<' || (next == '>' && length > 2048)) {
                                            reader.errors++;
                                            break;
                                        }
                                        reader.pos++;
                                        length++;
                                        if (next == '&') {
                                            reader.appendEntity(valBuf, 2048);
                                        } else if (valBuf.length() < 2048) {
                                            valBuf.append((char) next);
                                        }
                                    } while (true);
                                } else {
                                    // An unquoted value ends at whitespace, '>', '<' or "/>". The
                                    // "/>" is rewound so the self-closing check above still sees
                                    // it.
                                    while ((next = reader.peek()) >= 0 && !Character.isWhitespace(next) && next != '>' && next != '<') {
                                        if (next == '/' && reader.consume("/>")) {
                                            reader.pos -= 2;
                                            break;
                                        }
                                        reader.pos++;
                                        if (next == '&') {
                                            reader.appendEntity(valBuf, 2048);
                                        } else if (valBuf.length() < 2048) {
                                            valBuf.append((char) next);
                                        }
                                    }
                                }
                            }
                            // Attributes past the 32nd are parsed but counted as errors instead of
                            // being kept.
                            if (overflow) {
                                reader.errors++;
                            } else {
                                reader.attrCount++;
                            }
                        }
                        token = XmlToken.ABRE;
                    }
                } else if (!reader.readText(false)) {
                    continue;
                } else {
                    token = XmlToken.TEXTO;
                }
                break;
            }
            switch (token) {
                case ABRE:
                    StringBuilder name = reader.tagName;
                    if (XmlReader.nameIs("tv", name)) {
                        // The tv element is only recorded as seen, for the result.
                        seenTv = true;
                    } else if (XmlReader.nameIs("channel", name)) {
                        // A new channel first saves any channel or programme left unclosed, so
                        // input missing close tags still stores the earlier element with its
                        // pending field text.
                        flushText();
                        saveProgramme(reader);
                        saveChannel();
                        inChannel = true;
                        channelId = TextUtil.normalizeId(reader.attribute("id"));
                        displayNames.clear();
                        // A self-closing channel has no names, so it is saved now; if accepted it
                        // gets one row with an empty name.
                        if (reader.selfClosing) {
                            saveChannel();
                        }
                    } else if (XmlReader.nameIs("programme", name)) {
                        flushText();
                        saveChannel();
                        saveProgramme(reader);
                        inProgramme = true;
                        programmeCount++;
                        programmeChannel = TextUtil.normalizeId(reader.attribute("channel"));
                        titleBuilder.setLength(0);
                        titleRank = Integer.MAX_VALUE;
                        descBuilder.setLength(0);
                        descRank = Integer.MAX_VALUE;
                        subtitleBuilder.setLength(0);
                        categoryBuilder.setLength(0);
                        iconUrl = "";
                        boolean inFilter;
                        // Acceptance is looked up in the cache, then in the filter's primary id
                        // set; with no filter every channel is accepted, and an empty channel
                        // attribute never is.
                        if (programmeChannel.length() > 0) {
                            Boolean cached = (Boolean) channelCache.get(programmeChannel);
                            if (cached != null) {
                                inFilter = cached;
                            } else {
                                CacheSet cache = store.cache;
                                if (cache != null) {
                                    inFilter = ((HashSet) cache.first).contains(programmeChannel);
                                } else {
                                    inFilter = true;
                                }
                                cacheChannel(programmeChannel, inFilter);
                            }
                        } else {
                            inFilter = false;
                        }
                        // Times are parsed only for accepted channels. Long.MIN_VALUE marks an
                        // unparseable start, while a missing or unparseable stop becomes 0.
                        startTime = inFilter ? timeParser.parseDate(reader.attribute("start")) : 0L;
                        String stopAttr;
                        stopTime = inFilter && (stopAttr = reader.attribute("stop")) != null ? timeParser.parseDate(stopAttr) : 0L;
                        if (stopTime == Long.MIN_VALUE) {
                            stopTime = 0L;
                        }
                        // Without a usable stop time the programme is assumed to last six hours
                        long effectiveEnd = stopTime > startTime ? stopTime : startTime + (6 * 3600 * 1000);
                        // With rangeStart at 12:00, a 10:00 programme with no stop counts as
                        // running 10:00 to 16:00 and is kept; one whose stop is exactly rangeStart
                        // is dropped.
                        skipProgramme = !inFilter || startTime == Long.MIN_VALUE
                                || !(effectiveEnd > rangeStart && startTime < rangeEnd);
                        // Programmes on channels the filter rejects are in neither counter; a
                        // missing channel or bad start counts as skipped, and an accepted channel
                        // outside the window counts as out of range.
                        if (!inFilter || startTime == Long.MIN_VALUE) {
                            if (programmeChannel.length() == 0 || startTime == Long.MIN_VALUE) {
                                skippedCount++;
                            }
                        } else if (skipProgramme) {
                            outOfRangeCount++;
                        }
                        // Text of a skipped programme is not stored by the tokenizer.
                        reader.keepText = !skipProgramme;
                        if (reader.selfClosing) {
                            saveProgramme(reader);
                        }
                    } else if (inChannel && XmlReader.nameIs("display-name", name)) {
                        beginField(ContentField.NOMBRE, reader);
                    } else if (inProgramme && !skipProgramme) {
                        if (XmlReader.nameIs("title", name)) {
                            beginField(ContentField.TITULO, reader);
                        } else if (XmlReader.nameIs("sub-title", name)) {
                            beginField(ContentField.SUBTITULO, reader);
                        } else if (XmlReader.nameIs("desc", name)) {
                            beginField(ContentField.DESCRIPCION, reader);
                        } else if (XmlReader.nameIs("category", name)) {
                            beginField(ContentField.CATEGORIA, reader);
                        } else if (XmlReader.nameIs("icon", name)) {
                            // Only the first icon whose src is an http or https URL of at most
                            // 1000 characters is kept; a rejected src leaves iconUrl empty so a
                            // later icon can still be used.
                            if (iconUrl.length() == 0) {
                                String src = reader.attribute("src");
                                String trimmed = (src != null ? (StringUtils.trim((CharSequence) src).toString()) : null);
                                String value = (trimmed != null ? trimmed : "");
                                boolean valid = value.length() <= 1000 && (StringUtils2.startsWith(value, "http://", true) || StringUtils2.startsWith(value, "https://", true));
                                iconUrl = valid ? value : "";
                            }
                        } else {
                            flushText();
                        }
                    }
                    // A self-closing field element has no text; flushing closes the field right
                    // away.
                    if (reader.selfClosing && currentField != ContentField.NINGUNO) {
                        flushText();
                    }
                    break;
                // Every closing tag ends the open field. Closing tv saves any pending element and
                // marks the guide finished.
                case CIERRA:
                    StringBuilder closeName = reader.tagName;
                    if (XmlReader.nameIs("channel", closeName)) {
                        flushText();
                        saveChannel();
                    } else if (XmlReader.nameIs("programme", closeName)) {
                        flushText();
                        saveProgramme(reader);
                    } else if (XmlReader.nameIs("tv", closeName)) {
                        flushText();
                        saveChannel();
                        saveProgramme(reader);
                        finished = true;
                    } else {
                        flushText();
                    }
                    break;
                case TEXTO:
                    // Text counts only while a field is open.
                    if (currentField != ContentField.NINGUNO && textBuffer.length() < 4096) {
                        textBuffer.append(reader.text);
                    }
                    break;
                case FIN:
                    // A pending channel is saved; finished in the result is true only if a closing
                    // tv tag was seen.
                    saveChannel();
                    return new GuideResult(seenTv, finished, channelCount, matchedChannels,
                            programmeCount, writtenCount, skippedCount, timeParser.unknownZoneCount);
                default:
                    Diagnostics.unexpected();
                    return null;
            }
        }
    }

    public final void flushText() {
        ContentField field = currentField;
        // currentField is cleared first, so the field ends even when its text turns out empty.
        currentField = ContentField.NINGUNO;
        if (field == ContentField.NINGUNO) {
            return;
        }

        // Collapse whitespace runs to single spaces and drop control characters
        StringBuilder cleaned = new StringBuilder(textBuffer.length());
        boolean hasSpace = false;
        // "  Hello\n\tworld " becomes "Hello world": a space is written only between two kept
        // characters, so leading and trailing runs vanish, and no-break spaces count as
        // whitespace.
        for (int i = 0; i < textBuffer.length(); i++) {
            char ch = textBuffer.charAt(i);
            if (CharUtils.isWhitespace(ch) || ch == '\u00a0') {
                if (cleaned.length() > 0) {
                    hasSpace = true;
                }
            } else {
                // Control characters other than tab are removed without breaking the word around
                // them.
                if (ch < ' ' && ch != '\t') {
                    continue;
                }
                if (hasSpace) {
                    cleaned.append(' ');
                }
                cleaned.append(ch);
                hasSpace = false;
            }
        }
        String noWhite = cleaned.toString();
        textBuffer.setLength(0);

        if (noWhite.length() == 0) {
            return;
        }
        switch (field) {
            case NOMBRE:
                if (displayNames.size() < 8) {
                    displayNames.add(StringUtils.take(200, noWhite));
                }
                break;
            case TITULO:
                // A lower language rank replaces the title, and an equal rank keeps the first.
                // With the list [es, en], an en title (1) is replaced by an es title (0), and a
                // later untagged title (1000) is ignored.
                if (titleBuilder.length() == 0 || currentRank < titleRank) {
                    titleBuilder.setLength(0);
                    titleBuilder.append(noWhite, 0, Math.min(noWhite.length(), 200));
                    titleRank = currentRank;
                }
                break;
            case SUBTITULO:
                // Subtitle and category keep their first non-empty value, cut to 200 and 60
                // characters.
                if (subtitleBuilder.length() == 0) {
                    subtitleBuilder.append(noWhite, 0, Math.min(noWhite.length(), 200));
                }
                break;
            case DESCRIPCION:
                if (descBuilder.length() == 0 || currentRank < descRank) {
                    descBuilder.setLength(0);
                    // The description has no cap here; saveProgramme shortens it to about 1000
                    // characters.
                    descBuilder.append(noWhite);
                    descRank = currentRank;
                }
                break;
            case CATEGORIA:
                if (categoryBuilder.length() == 0) {
                    categoryBuilder.append(noWhite, 0, Math.min(noWhite.length(), 60));
                }
                break;
            case NINGUNO:
                break;
            default:
                Diagnostics.unexpected();
                break;
        }
    }

    public final void saveChannel() {
        // inChannel is cleared before any early return, so a second call does nothing.
        if (!inChannel) return;
        boolean allowed = false;
        inChannel = false;
        if (channelId.length() == 0) return;
        channelCount++;
        String id = channelId;
        Iterable rawNames = ListUtils.toIterable(displayNames);
        GenerationHandle store = this.store;

        SQLiteStatement insert = store.insertChannel;
        // Names are normalized and empty results dropped before they are matched and stored.
        ArrayList normalized = new ArrayList(CollectionUtils.sizeOrDefault(rawNames, 10));
        for (String name : (Iterable<String>) rawNames) {
            normalized.add(TextUtil.normalizeName(name));
        }
        ArrayList kept = new ArrayList();
        for (int i = 0; i < normalized.size(); i++) {
            Object name = normalized.get(i);
            if (((String) name).length() > 0) {
                kept.add(name);
            }
        }
        List displays = ListUtils.toList(kept);
        CacheSet cache = store.cache;
        // A channel outside the id filter is still accepted when one of its names passes the name filter
        boolean namesPass = cache == null || ((HashSet) cache.first).contains(id);
        if (!namesPass) {
            Iterator it = displays.iterator();
            while (it.hasNext()) {
                String name = (String) it.next();
                if (((HashSet) cache.second).contains(name)) {
                    namesPass = true;
                    break;
                }
            }
        }
        if (namesPass) {
            // An accepted channel gets one row per kept name, or a single row with an empty name
            // when it has none.
            Iterator it = (displays.isEmpty() ? MathUtils.listOf("") : displays).iterator();
            while (it.hasNext()) {
                String name = (String) it.next();
                SQLiteDatabase db = store.db;
                boolean inTransaction = store.transactionOpen;
                if (!inTransaction) {
                    db.beginTransaction();
                    store.transactionOpen = true;
                    inTransaction = true;
                }
                // Commit every 2000 writes
                if (++store.batchCount >= 2000 && inTransaction) {
                    try {
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                        store.transactionOpen = false;
                        store.batchCount = 0;
                    }
                }
                insert.bindLong(1, store.genId);
                insert.bindString(2, id);
                insert.bindString(3, name);
                insert.executeInsert();
            }
            allowed = true;
        }

        // A channel already cached as accepted is left alone; otherwise this outcome is cached so
        // its programmes skip the filter lookup.
        if (!AppUtils.areEqual((Boolean) channelCache.get(channelId), Boolean.TRUE)) {
            cacheChannel(channelId, allowed);
        }
    }

    public final void saveProgramme(XmlReader reader) {
        if (!inProgramme) return;
        inProgramme = false;
        // keepText is restored before the skip check, so text after a skipped programme is stored
        // again.
        reader.keepText = true;
        if (skipProgramme) return;

        flushText();
        String title = titleBuilder.toString();
        if (title.length() == 0) {
            skippedCount++;
            return;
        }
        // A stop time must follow the start and lie at most two days after it
        long stop = stopTime;
        // A stop of 0 means none was given. Otherwise, with start at 20:00, a stop at 19:00 or
        // more than 48 hours later drops the programme.
        if (!(stop == 0L || (stop > startTime && stop - startTime <= 2 * 24 * 3600 * 1000L))) {
            skippedCount++;
            return;
        }

        String description = descBuilder.toString();
        String subtitle = subtitleBuilder.toString();
        // A subtitle is put before the description unless it equals the title ignoring case or the
        // description already starts with it: "Part 2" and "Story" give "Part 2. Story".
        if (subtitle.length() > 0 && !subtitle.equalsIgnoreCase(title)
                && !StringUtils2.startsWith(description, subtitle, false)) {
            description = description.length() == 0
                    ? subtitle
                    : Strings.concat(subtitle, ". ", description);
        }
        writtenCount++;
        String channel = programmeChannel;
        long start = startTime;
        long end = stopTime;
        // For a 1500-character text whose last space before index 999 is at 980, the result is the
        // first 980 characters, trimmed, plus an ellipsis; a last space at 300 gives a hard cut at
        // 999.
        if (description.length() > 1000) {
            // Cut at the last space before the limit unless that space comes too early
            int cut = StringUtils.lastIndexOf(description, ' ', 999, 4);
            description = StringUtils.trimEnd(description.substring(0, cut >= 500 ? cut : 999)).toString() + "\u2026";
        }
        String category = categoryBuilder.toString();
        String icon = iconUrl;
        GenerationHandle store = this.store;
        SQLiteDatabase db = store.db;
        boolean inTransaction = store.transactionOpen;
        if (!inTransaction) {
            db.beginTransaction();
            store.transactionOpen = true;
            inTransaction = true;
        }
        // Commit every 2000 writes
        if (++store.batchCount >= 2000 && inTransaction) {
            try {
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                store.transactionOpen = false;
                store.batchCount = 0;
            }
        }
        SQLiteStatement insert = store.insertProgram;
        insert.bindLong(1, store.genId);
        insert.bindString(2, channel);
        insert.bindLong(3, start);
        insert.bindLong(4, end);
        insert.bindString(5, title);
        insert.bindString(6, description);
        insert.bindString(7, category);
        insert.bindString(8, icon);
        insert.executeInsert();
        store.programCount++;
        store.seen.add(channel);
        // endMillis falls back to the start when no stop was given. startMillis treats 0 as
        // unset, so the first programme written sets it.
        store.endMillis = Math.max(store.endMillis, end <= 0L ? start : end);
        long earliest = store.startMillis;
        store.startMillis = earliest != 0L ? Math.min(earliest, start) : start;
    }
}
