/*
 * Decodes tagged values from a ParsableByteArray reader recursively, chosen by a type byte: numbers from a
 * long's bits, booleans, length-prefixed strings, keyed maps, counted lists and dates. Types not
 * handled return null, and null values are left out of maps and lists.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class Amf0Reader extends TagPayloadReader {
    public long durationUs;
    public long[] keyframeTimes;
    public long[] keyframePositions;

    /**
     * Type 3 is a map read until type byte 9, type 8 is a counted map, and type 10 is a counted
     * list.
     */
    public static Serializable readAmfValue(int type, ParsableByteArray stringReader) {
        if (type == 0) {
            return Double.longBitsToDouble(stringReader.readLong());
        }
        if (type == 1) {
            return stringReader.readUnsignedByte() == 1;
        }
        if (type == 2) {
            return readAmfString(stringReader);
        }
        if (type == 3) {
            HashMap hashMap = new HashMap();
            while (true) {
                // The key is read before the type byte, so the key in front of the 9 terminator is
                // consumed too.
                String amfString = readAmfString(stringReader);
                int unsignedByte = stringReader.readUnsignedByte();
                if (unsignedByte == 9) {
                    return hashMap;
                }
                Serializable amfValue = readAmfValue(unsignedByte, stringReader);
                if (amfValue != null) {
                    hashMap.put(amfString, amfValue);
                }
            }
        } else {
            if (type != 8) {
                if (type != 10) {
                    if (type != 11) {
                        return null;
                    }
                    // The double is truncated to milliseconds, and the two bytes that follow are
                    // skipped.
                    Date date = new Date((long) Double.longBitsToDouble(stringReader.readLong()));
                    stringReader.skipBytes(2);
                    return date;
                }
                int unsignedInt = stringReader.readUnsignedIntToInt();
                ArrayList arrayList = new ArrayList(initialCapacity(unsignedInt, stringReader));
                for (int index = 0; index < unsignedInt; index++) {
                    Serializable element = readAmfValue(stringReader.readUnsignedByte(), stringReader);
                    if (element != null) {
                        arrayList.add(element);
                    }
                }
                return arrayList;
            }
            return readEcmaArray(stringReader);
        }
    }

    /**
     * The length comes from G(), and the bytes are taken straight from the backing array at the
     * current position b, then skipped with N. The String constructor decodes them with the
     * platform default charset.
     */
    public static String readAmfString(ParsableByteArray stringReader) {
        int unsignedShort = stringReader.readUnsignedShort();
        int i = stringReader.position;
        stringReader.skipBytes(unsignedShort);
        return new String(stringReader.data, i, unsignedShort);
    }

    public static HashMap readEcmaArray(ParsableByteArray stringReader) {
        int unsignedInt = stringReader.readUnsignedIntToInt();
        HashMap hashMap = new HashMap(initialCapacity(unsignedInt, stringReader));
        for (int i = 0; i < unsignedInt; i++) {
            String amfString = readAmfString(stringReader);
            Serializable amfValue = readAmfValue(stringReader.readUnsignedByte(), stringReader);
            if (amfValue != null) {
                hashMap.put(amfString, amfValue);
            }
        }
        return hashMap;
    }

    /**
     * A declared count is capped by the bytes left to read, so 1,000,000 entries with 20 bytes
     * left reserves 20 slots. A negative count becomes 0.
     */
    private static int initialCapacity(int count, ParsableByteArray stringReader) {
        return Math.max(0, Math.min(count, stringReader.bytesLeft()));
    }

    public Amf0Reader(Object obj) {
        super(obj);
    }

}
