/*
 * The character source under the guide parser's tokenizer. It reads the guide in blocks and keeps
 * a window over them; pos is the index of the next character in that window and the parser moves
 * it itself (one or two steps back are always allowed). It also holds what the tokenizer fills:
 * the last tag name, the attributes of the last start tag, whether it closed itself, the last run
 * of text and a count of malformed spots. Entities in text and attribute values are decoded here.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

public final class XmlReader {
    private static final int KEEP = 16;

    public final Reader source;
    public char[] buffer = new char[65536];
    /** Number of valid characters in buffer. */
    public int limit;
    public int pos;
    public boolean eof;

    public final StringBuilder tagName = new StringBuilder(32);
    public final StringBuilder text = new StringBuilder(256);
    public final ArrayList<StringBuilder> attrNames = new ArrayList<>();
    public final ArrayList<StringBuilder> attrValues = new ArrayList<>();
    public final StringBuilder overflowName = new StringBuilder(16);
    public final StringBuilder overflowValue = new StringBuilder(32);
    public int attrCount;
    public boolean selfClosing;
    /** False while the text being read would be thrown away, so it is not stored. */
    public boolean keepText = true;
    public int errors;

    public XmlReader(Reader source) {
        this.source = source;
    }

    /** Makes at least count characters from pos available, unless the input ends first. */
    private boolean ensure(int count) throws IOException {
        while (limit - pos < count) {
            if (eof) return false;
            // Everything before pos but the last few characters is dropped, so stepping back stays
            // possible.
            int drop = Math.max(0, pos - KEEP);
            if (drop > 0) {
                System.arraycopy(buffer, drop, buffer, 0, limit - drop);
                limit -= drop;
                pos -= drop;
            }
            if (limit == buffer.length) {
                char[] bigger = new char[buffer.length * 2];
                System.arraycopy(buffer, 0, bigger, 0, limit);
                buffer = bigger;
            }
            int n = source.read(buffer, limit, buffer.length - limit);
            if (n < 0) {
                eof = true;
            } else {
                limit += n;
            }
        }
        return true;
    }

    /** The character at pos, or -1 at the end of the input. */
    public int peek() throws IOException {
        return ensure(1) ? buffer[pos] : -1;
    }

    /** The character at pos, stepping past it, or -1 at the end of the input. */
    public int read() throws IOException {
        return ensure(1) ? buffer[pos++] : -1;
    }

    /** Steps past expected when the input continues with it; otherwise nothing moves. */
    public boolean consume(String expected) throws IOException {
        if (!ensure(expected.length())) return false;
        for (int i = 0; i < expected.length(); i++) {
            if (buffer[pos + i] != expected.charAt(i)) return false;
        }
        pos += expected.length();
        return true;
    }

    /** Steps past the next occurrence of end, or to the end of the input. */
    public void skipPast(String end) throws IOException {
        while (peek() >= 0) {
            if (consume(end)) return;
            pos++;
        }
    }

    /** Reads a tag name into tagName (at most 64 characters are kept). */
    public void readName() throws IOException {
        tagName.setLength(0);
        int c;
        while ((c = peek()) >= 0 && (Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '-' || c == '.')) {
            pos++;
            if (tagName.length() < 64) tagName.append((char) c);
        }
    }

    /**
     * Reads text up to the next '<' into text, decoding entities. With append the text read so far
     * is kept. Returns whether any of it is not blank.
     */
    public boolean readText(boolean append) throws IOException {
        if (!append) text.setLength(0);
        boolean content = false;
        int c;
        while ((c = peek()) >= 0 && c != '<') {
            pos++;
            if (!Character.isWhitespace(c)) content = true;
            if (c == '&') {
                if (keepText) appendEntity(text, 4096);
                else appendEntity(new StringBuilder(), 0);
            } else if (keepText && text.length() < 4096) {
                text.append((char) c);
            }
        }
        return content;
    }

    /**
     * Called just past a '&': decodes the entity that follows and appends it while out is shorter
     * than max. An unknown or unfinished entity is kept as a plain '&' and its text is read again.
     */
    public void appendEntity(StringBuilder out, int max) throws IOException {
        ensure(12);
        int end = -1;
        for (int i = pos; i < limit && i < pos + 12; i++) {
            if (buffer[i] == ';') {
                end = i;
                break;
            }
            if (buffer[i] == '&' || buffer[i] == '<' || Character.isWhitespace(buffer[i])) break;
        }
        int decoded = -1;
        if (end > pos) {
            String name = new String(buffer, pos, end - pos);
            switch (name) {
                case "lt": decoded = '<'; break;
                case "gt": decoded = '>'; break;
                case "amp": decoded = '&'; break;
                case "quot": decoded = '"'; break;
                case "apos": decoded = '\''; break;
                default:
                    try {
                        if (name.startsWith("#x") || name.startsWith("#X")) {
                            decoded = Integer.parseInt(name.substring(2), 16);
                        } else if (name.startsWith("#")) {
                            decoded = Integer.parseInt(name.substring(1));
                        }
                    } catch (NumberFormatException e) {
                        decoded = -1;
                    }
                    if (decoded > Character.MAX_CODE_POINT) decoded = -1;
            }
        }
        if (decoded < 0) {
            if (out.length() < max) out.append('&');
            return;
        }
        pos = end + 1;
        if (out.length() < max) out.appendCodePoint(decoded);
    }

    /** The value of the last start tag's attribute called name, or null. */
    public String attribute(String name) {
        for (int i = 0; i < attrCount; i++) {
            StringBuilder attr = attrNames.get(i);
            if (attr.length() == name.length() && attr.indexOf(name) == 0) {
                return attrValues.get(i).toString();
            }
        }
        return null;
    }

    /** Whether a tag name read from a guide is name, ignoring case. */
    public static boolean nameIs(String name, StringBuilder read) {
        if (read.length() != name.length()) return false;
        for (int i = 0; i < name.length(); i++) {
            if (Character.toLowerCase(read.charAt(i)) != name.charAt(i)) return false;
        }
        return true;
    }
}
