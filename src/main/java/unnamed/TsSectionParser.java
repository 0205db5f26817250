/*
 * Rebuilds MPEG transport stream sections from 188-byte packets and decodes the program
 * association table (PID 0, table 0) and program map tables (table 2). parseSection copies payload
 * bytes from packetBuffer into a per-PID SectionBuffer until a whole section is present, then
 * checks its CRC. It then updates the program map in descriptors, a text summary of the elementary
 * streams, and sets of PIDs. The raw packets that carried each table are kept in programInfo and
 * pmtData. When the tracked program's stream list changes, changed, formatLabel and previousInfo
 * describe the switch. Callers fill packetBuffer and lastPcr before each call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class TsSectionParser {
    public static final Set STREAM_TYPES;
    public static final int[] SAMPLE_RATES;
    public int sectionCount;
    /**
     * Marks the packet now in packetBuffer; a buffer records the packet into its list only when
     * this differs from the value it last stored.
     */
    public long lastPcr;
    /**
     * Set at the end of every completed section: true only when a PMT changed the tracked
     * program's stream list.
     */
    public boolean changed;
    /**
     * Program number and stream summary of the tracked PMT; null until the first PMT is taken.
     */
    public LabeledValue currentFormat;
    public boolean formatDirty;
    public final byte[] packetBuffer;
    /** How many bytes of the packet being put together are in packetBuffer. */
    public int packetFill;
    /** How many whole packets went through. */
    public long packetCount;
    public final HashMap pidStreams;
    /**
     * Program number mapped to PMT PID, rebuilt from each PAT; program 0 is never included.
     */
    public Map descriptors;
    public byte[] programInfo;
    public byte[] pmtData;
    /**
     * PIDs whose stream type is 15 in the latest adopted PMT; audioPids below holds type 27.
     */
    public Set videoPids;
    public Set audioPids;
    /**
     * Both maps are cleared whenever a new stream list is adopted.
     */
    public final HashMap sectionsByPid;
    public final HashMap sectionsByType;
    /**
     * PAT packets followed by the PMT packets of the program whose stream list changed.
     */
    public byte[] previousInfo;
    public String formatLabel;

    static {
        SAMPLE_RATES = new int[]{96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        STREAM_TYPES = ArrayUtils2.setOf(new Integer[]{100, 110, 122, 244, 44, 83, 86, 118, 128, 138, 139, 134, 135});
    }

    public TsSectionParser() {
        this.packetBuffer = new byte[188];
        this.pidStreams = new HashMap();
        this.descriptors = EmptyMap.INSTANCE;
        this.programInfo = new byte[0];
        this.pmtData = new byte[0];
        this.videoPids = EmptySet.INSTANCE;
        this.audioPids = EmptySet.INSTANCE;
        this.sectionsByPid = new HashMap();
        this.sectionsByType = new HashMap();
        this.previousInfo = new byte[0];
        this.formatLabel = "";
    }

    /**
     * Consumes packetBuffer from i to endPos into pidBuffer and returns the offset reached. That
     * is endPos when all bytes were used or an oversized section was dropped. It is the index just
     * after a completed section when one finishes, so the caller can go on with the rest of the
     * payload.
     */
    public final int parseSection(SectionBuffer pidBuffer, int pid, int i, int endPos) {
        long pcr = pidBuffer.pcr;
        byte[] section = pidBuffer.data;
        ArrayList packets = pidBuffer.sections;
        // Each packet is recorded once per buffer, so the list holds every packet that fed the
        // section. The copy is needed because packetBuffer is overwritten by the next packet.
        if (pcr != this.lastPcr) {
            packets.add(Arrays.copyOf(this.packetBuffer, 188));
            pidBuffer.pcr = this.lastPcr;
        }
        while (i < endPos) {
            // expectedLength() is negative until the 3-byte header is in, so the first pass copies
            // only enough to read the section length. For example, with nothing buffered and 184
            // bytes available, 3 are copied, and the next pass copies the remainder.
            int expectedLength = pidBuffer.expectedLength();
            // Sections longer than 1024 bytes are discarded and the rest of this payload is
            // skipped.
            if (expectedLength > 1024) {
                pidBuffer.reset();
                return endPos;
            }
            if (expectedLength < 0) {
                expectedLength = 3;
            }
            // Never copies past the section end or past endPos.
            int copyLength = Math.min(expectedLength - pidBuffer.length, endPos - i);
            System.arraycopy(this.packetBuffer, i, section, pidBuffer.length, copyLength);
            pidBuffer.length += copyLength;
            i += copyLength;
            int sectionLength = pidBuffer.expectedLength();
            if (sectionLength >= 0 && pidBuffer.length == sectionLength) {
                Iterable sectionPackets = ListUtils.asIterable(packets);
                // The buffer is reset before decoding, so it is ready for the next section even
                // when this one fails the checks below.
                pidBuffer.reset();
                boolean formatChanged = false;
                // Only sections of at least 12 bytes with the syntax bit (top bit of byte 1) and
                // the current bit (low bit of byte 5) are decoded. Others are dropped but still
                // clear changed.
                if (sectionLength >= 12 && (section[1] & 128) != 0 && (section[5] & 1) != 0) {
                    // CRC-32 over the whole section including its trailing CRC; an intact section yields 0
                    int crc = -1;
                    for (int k = 0; k < sectionLength; k++) {
                        crc ^= (section[k] & 255) << 24;
                        for (int bit = 0; bit < 8; bit++) {
                            if (crc < 0) {
                                crc = (crc << 1) ^ 79764919;
                            } else {
                                crc <<= 1;
                            }
                        }
                    }
                    if (crc == 0) {
                        int tableId = section[0] & 255;
                        // PID 0 carries the PAT; only table id 0 is decoded there.
                        if (pid == 0) {
                            if (tableId == 0) {
                                HashMap map = new HashMap();
                                // The program loop starts after the 8-byte header and stops before
                                // the 4-byte CRC. Each 4-byte entry holds a 16-bit program number
                                // and a 13-bit PID. A 20-byte section holds two entries, at
                                // offsets 8 and 12.
                                int entry = 8;
                                while (entry + 4 <= sectionLength - 4) {
                                    int programNumber = ((section[entry] & 255) << 8) | (section[entry + 1] & 255);
                                    if (programNumber != 0) {
                                        map.put(Integer.valueOf(programNumber), Integer.valueOf(((section[entry + 2] & 31) << 8) | (section[entry + 3] & 255)));
                                    }
                                    entry += 4;
                                }
                                this.descriptors = map;
                                byte[] bytes = new byte[0];
                                for (byte[] packet : (Iterable<byte[]>) sectionPackets) {
                                    bytes = ArrayUtils2.concat(bytes, packet);
                                }
                                this.programInfo = bytes;
                            }
                        } else if (tableId == 2) {
                            int programNumber = ((section[3] & 255) << 8) | (section[4] & 255);
                            // The stream loop starts after the 12-byte header and the program
                            // descriptors, whose 12-bit length sits in bytes 10 and 11.
                            int pos = 12 + (((section[10] & 15) << 8) | (section[11] & 255));
                            ArrayList arrayList = new ArrayList();
                            HashSet videoPidSet = new HashSet(2);
                            HashSet audioPidSet = new HashSet(2);
                            while (pos + 5 <= sectionLength - 4) {
                                int streamType = section[pos] & 255;
                                int elementaryPid = ((section[pos + 1] & 31) << 8) | (section[pos + 2] & 255);
                                // Each entry is a type, a 13-bit PID and a 12-bit descriptor
                                // length. Its end is clipped to the start of the CRC, so a bad
                                // length cannot reach into it.
                                int streamEnd = Math.min(((section[pos + 4] & 255) | ((section[pos + 3] & 15) << 8)) + pos + 5, sectionLength - 4);
                                if (streamType == 5 || streamType == 6) {
                                    // private data streams: the codec is taken from the descriptors
                                    streamType = -1;
                                    // Each descriptor is a tag, a length and a payload. One that
                                    // runs past the entry's end stops the scan. When several
                                    // descriptors match, the last one sets the type.
                                    int descriptor = pos + 5;
                                    while (descriptor + 2 <= streamEnd) {
                                        int payload = descriptor + 2;
                                        int tag = section[descriptor] & 255;
                                        int descriptorEnd = (section[descriptor + 1] & 255) + payload;
                                        if (descriptorEnd > streamEnd) {
                                            break;
                                        }
                                        // Tag 5 compares a 4-byte identifier, read big-endian,
                                        // with fixed constants.
                                        if (tag == 5) {
                                            if (descriptor + 6 <= descriptorEnd) {
                                                long formatId = ((section[payload] & 255L) << 24) | ((section[descriptor + 3] & 255L) << 16) | ((section[descriptor + 4] & 255L) << 8) | (section[descriptor + 5] & 255L);
                                                if (formatId == 1094921523L) {
                                                    streamType = 129;
                                                } else if (formatId == 1161904947L) {
                                                    streamType = 135;
                                                } else if (formatId == 1094921524L) {
                                                    streamType = 172;
                                                } else if (formatId == 1212503619L) {
                                                    streamType = 36;
                                                }
                                            }
                                        } else if (tag != 89) {
                                            if (tag != 106) {
                                                if (tag != 111) {
                                                    if (tag != 127) {
                                                        if (tag != 122) {
                                                            if (tag == 123) {
                                                                streamType = 138;
                                                            }
                                                        } else {
                                                            streamType = 135;
                                                        }
                                                    } else if (payload < descriptorEnd) {
                                                        int extensionTag = section[payload] & 255;
                                                        if (extensionTag != 14) {
                                                            if (extensionTag != 21) {
                                                                if (extensionTag == 33) {
                                                                    streamType = 139;
                                                                }
                                                            } else {
                                                                streamType = 172;
                                                            }
                                                        } else {
                                                            streamType = 136;
                                                        }
                                                    }
                                                } else {
                                                    streamType = 257;
                                                }
                                            } else {
                                                streamType = 129;
                                            }
                                        } else {
                                            streamType = 89;
                                        }
                                        descriptor = descriptorEnd;
                                    }
                                }
                                if (streamType == 15) {
                                    videoPidSet.add(Integer.valueOf(elementaryPid));
                                }
                                if (streamType == 27) {
                                    audioPidSet.add(Integer.valueOf(elementaryPid));
                                }
                                // Types without a name fall back to hex. For example, type 16
                                // becomes "0x10", and the 257 set by tag 111 becomes "0x101".
                                String str = streamType == -1 ? "otro"
                                        : streamType == 15 ? "aac"
                                        : streamType == 17 ? "latm"
                                        : streamType == 21 ? "id3"
                                        : streamType == 27 ? "h264"
                                        : streamType == 36 ? "h265"
                                        : streamType == 89 ? "subtítulos"
                                        : streamType == 172 ? "ac4"
                                        : (streamType == 1 || streamType == 2) ? "mpeg2"
                                        : (streamType == 3 || streamType == 4) ? "mp2"
                                        : streamType == 129 ? "ac3"
                                        : streamType == 130 ? "dts"
                                        : streamType == 135 ? "eac3"
                                        : (streamType == 136 || streamType == 138 || streamType == 139) ? "dts"
                                        : String.format(Locale.ROOT, "0x%x", Arrays.copyOf(new Object[]{Integer.valueOf(streamType)}, 1));
                                // Entries read like "h264 256" and are joined with ", " into the
                                // summary used to detect changes.
                                arrayList.add(str + " " + elementaryPid);
                                pos = streamEnd;
                            }
                            String strJoin = ListUtils.join(arrayList, ", ", null, 62);
                            LabeledValue labeledValue = new LabeledValue(programNumber, strJoin);
                            byte[] pmtBytes = new byte[0];
                            for (byte[] packet : (Iterable<byte[]>) sectionPackets) {
                                pmtBytes = ArrayUtils2.concat(pmtBytes, packet);
                            }
                            // The first PMT is always taken. A later one counts only if it is for
                            // the same program, or the tracked program is no longer listed in the
                            // PAT.
                            LabeledValue previous = this.currentFormat;
                            if (previous == null) {
                                this.currentFormat = labeledValue;
                                this.pmtData = pmtBytes;
                                this.videoPids = videoPidSet;
                                this.audioPids = audioPidSet;
                                this.sectionsByPid.clear();
                                this.sectionsByType.clear();
                            } else {
                                String label = previous.label;
                                int previousProgram = previous.count;
                                // If the PAT lists programs 1 and 2 and program 1 is tracked, a
                                // PMT for program 2 is ignored. Once a new PAT drops program 1,
                                // the next PMT for program 2 replaces it.
                                if (programNumber == previousProgram || !this.descriptors.containsKey(previousProgram)) {
                                    if (!strJoin.equals(label)) {
                                        this.currentFormat = labeledValue;
                                        this.pmtData = pmtBytes;
                                        this.videoPids = videoPidSet;
                                        this.audioPids = audioPidSet;
                                        this.sectionsByPid.clear();
                                        this.sectionsByType.clear();
                                        this.formatDirty = false;
                                        this.formatLabel = Strings.join(label, " → ", strJoin);
                                        this.previousInfo = ArrayUtils2.concat(this.programInfo, pmtBytes);
                                        formatChanged = true;
                                    } else {
                                        // Same stream list: the raw bytes and PID sets are
                                        // refreshed without raising changed.
                                        this.pmtData = pmtBytes;
                                        this.videoPids = videoPidSet;
                                        this.audioPids = audioPidSet;
                                    }
                                }
                            }
                        }
                    }
                }
                // changed reflects only the last completed section, so the caller must read it
                // after each return.
                this.changed = formatChanged;
                return i;
            }
        }
        // Reached when the payload ends mid-section; the partial bytes stay in pidBuffer for the
        // next packet.
        return i;
    }
}
