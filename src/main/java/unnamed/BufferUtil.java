/*
 * Provides helpers over a segmented Buffer2: a table of lowercase hex digit bytes, a line reader
 * that drops an optional carriage return, and a trie matcher that picks one of several byte
 * strings at the start of the buffer. select walks the circular list of segments from head,
 * following the int trie in ItemList.itemIndices, and consumes no bytes.
 */
package unnamed;

public abstract class BufferUtil {
    public static final byte[] HEX_DIGITS;

    static {
        // The table is indexed by a nibble value from 0 to 15, so index 10 gives the byte for 'a'.
        byte[] bytes = "0123456789abcdef".getBytes(TextEncodings.UTF_8);
        bytes.getClass();
        HEX_DIGITS = bytes;
    }

    /**
     * newline is the index of the line feed. When the byte before it is 13, the string ends one
     * byte earlier and both bytes are skipped: for ab followed by CR LF, newline is 3, and the
     * call returns ab and consumes 4 bytes. With newline 0 the byteAt call is skipped, so index -1
     * is never read.
     */
    public static final String readLine(Buffer2 readUtf8Line, long newline) {
        if (newline <= 0 || readUtf8Line.byteAt(newline - 1) != 13) {
            String string = readUtf8Line.readString(newline, TextEncodings.UTF_8);
            readUtf8Line.skip(1L);
            return string;
        }
        String string = readUtf8Line.readString(newline - 1, TextEncodings.UTF_8);
        readUtf8Line.skip(2L);
        return string;
    }

    /**
     * Returns the value stored for the matched option, or -1 when nothing matches. When
     * selectPrefix is set it returns -2 whenever the input runs out before a final step is
     * reached, and an empty buffer counts as such.
     */
    public static final int select(Buffer2 select, ItemList options, boolean selectPrefix) {
        BufferSegment head = select.head;
        if (head == null) {
            if (selectPrefix) return -2;
            return -1;
        }

        byte[] data = head.data;
        int pos = head.pos;
        int limit = head.limit;

        int[] trie = options.itemIndices;
        BufferSegment s = head;
        int result = -1;
        int trieIndex = 0;

        match:
        while (true) {
            // Each node starts with two ints: a size code, then the value to report if matching
            // stops here, or -1 if there is none.
            int node = trie[trieIndex++];
            int prefixMatch = trie[trieIndex++];
            if (prefixMatch != -1) result = prefixMatch;

            if (s == null) break;

            int nextPos;
            int nextStep;

            // A negative code -n means n literal bytes follow, then one next-step int. For
            // example, code -3 compares three bytes and then reads the step after them.
            if (node < 0) {
                // Scan node: a run of bytes that must all match in order.
                int trieLimit = trieIndex + (node * -1);

                while (true) {
                    nextPos = pos + 1;
                    int byte0 = data[pos] & 0xff;
                    int nextTrieIndex = trieIndex + 1;

                    if (byte0 != trie[trieIndex]) {
                        return result;
                    }
                    boolean isChainEnd = (nextTrieIndex == trieLimit);

                    if (nextPos == limit) {
                        s = s.next;
                        nextPos = s.pos;
                        data = s.data;
                        limit = s.limit;

                        // Coming back to head means the circular segment list is exhausted. If
                        // that happens in the middle of a run, the option is unfinished and the
                        // loop ends as out of input.
                        if (s == head) {
                            if (!isChainEnd) {
                                break match;
                            }
                            s = null;
                        }
                    }

                    // After the last byte of the run, the int that follows is the next step.
                    if (isChainEnd) {
                        nextStep = trie[nextTrieIndex];
                        break;
                    }
                    pos = nextPos;
                    trieIndex = nextTrieIndex;
                }
            } else {
                // Select node: choose the branch for the next byte.
                nextPos = pos + 1;
                int byte0 = data[pos] & 0xff;
                // A code n of zero or more lists n candidate bytes followed by n next-steps, so
                // the step for the candidate at trieIndex sits n ints later.
                int trieIndexLimit = trieIndex + node;

                while (true) {
                    // No candidate equals the byte, so the best prefix value seen so far is
                    // returned.
                    if (trieIndex == trieIndexLimit) {
                        return result;
                    }
                    if (byte0 == trie[trieIndex]) {
                        nextStep = trie[trieIndex + node];
                        if (nextPos == limit) {
                            s = s.next;
                            nextPos = s.pos;
                            data = s.data;
                            limit = s.limit;

                            if (s == head) {
                                s = null;
                            }
                        }
                        break;
                    }
                    trieIndex++;
                }
            }

            // A non-negative step is a final option value. A negative step is the negated trie
            // index of the next node.
            if (nextStep >= 0) return nextStep;
            trieIndex = -nextStep;
            pos = nextPos;
        }

        if (selectPrefix) return -2;
        return result;
    }
}
