/*
 * Extracts encoder delay and padding from iTunSMPB gapless metadata. applyGaplessInfo first tries
 * comment frames described as iTunSMPB. Only if none of them parse does it try com.apple.iTunes
 * domain entries with the same description. The first value that parseItunSmpb accepts sets both
 * fields and ends the search, and the fields stay -1 when nothing is accepted.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ItunSmpbParser {
    /**
     * Anchored at the start: a space and three groups of eight hex digits, with the second and
     * third captured. For example, " 00000000 00000840 000001CA" gives a delay of 2112 and padding
     * of 458.
     */
    public static final Pattern ITUNES_SMPB_PATTERN = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    public int encoderDelay = -1;
    public int encoderPadding = -1;

    public final boolean parseItunSmpb(String str) {
        Matcher matcher = ITUNES_SMPB_PATTERN.matcher(str);
        if (matcher.find()) {
            try {
                str = matcher.group(1);
                // Eight hex digits can exceed the int range, as 80000000 does; the parse then
                // throws, false is returned, and both fields stay as they were.
                int parseInt = Integer.parseInt(str, 16);
                int parseInt2 = Integer.parseInt(matcher.group(2), 16);
                // A value whose delay and padding are both zero is rejected without changing the
                // fields, so the search moves on to the next entry.
                if (parseInt > 0 || parseInt2 > 0) {
                    this.encoderDelay = parseInt;
                    this.encoderPadding = parseInt2;
                    return true;
                }
            } catch (NumberFormatException unused) {
                return false;
            }
        }
        return false;
    }

    public final void applyGaplessInfo(TimedMetadata timedMetadata) {
        timedMetadata.getClass();
        FixedArrayBuilder builder = ImmutableList.builder();
        MetadataEntry[] metadataEntryArr = timedMetadata.entries;
        int length = metadataEntryArr.length;
        for (int i = 0; i < length; i++) {
            MetadataEntry metadataEntry = null;
            MetadataEntry metadataEntry2 = metadataEntryArr[i];
            // isAssignableFrom also accepts subclasses of CommentFrame.
            if (CommentFrame.class.isAssignableFrom(metadataEntry2.getClass())) {
                MetadataEntry obj = (MetadataEntry) CommentFrame.class.cast(metadataEntry2);
                if (((CommentFrame) obj).description.equals("iTunSMPB")) {
                    metadataEntry = obj;
                }
            }
            if (metadataEntry != null) {
                builder.add(metadataEntry);
            }
        }
        UnmodifiableListIterator iterator = builder.build().listIterator(0);
        while (iterator.hasNext()) {
            if (parseItunSmpb(((CommentFrame) iterator.next()).text)) {
                return;
            }
        }
        // fall back to com.apple.iTunes frames
        FixedArrayBuilder builder2 = ImmutableList.builder();
        int length2 = metadataEntryArr.length;
        for (int i2 = 0; i2 < length2; i2++) {
            MetadataEntry metadataEntry3 = metadataEntryArr[i2];
            MetadataEntry obj2;
            if (DomainDescription.class.isAssignableFrom(metadataEntry3.getClass())) {
                obj2 = (MetadataEntry) DomainDescription.class.cast(metadataEntry3);
                DomainDescription domainDescription = (DomainDescription) obj2;
                if (!(domainDescription.domain.equals("com.apple.iTunes") && domainDescription.description.equals("iTunSMPB"))) {
                    obj2 = null;
                }
            } else {
                obj2 = null;
            }
            if (obj2 != null) {
                builder2.add(obj2);
            }
        }
        UnmodifiableListIterator iterator2 = builder2.build().listIterator(0);
        // The loop body is empty; the condition stops at the first label that parses.
        while (iterator2.hasNext() && !parseItunSmpb(((DomainDescription) iterator2.next()).label)) {
        }
    }
}
