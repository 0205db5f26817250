/*
 * Passes bytes from a PeekableInput through read while checking each 188-byte MPEG transport
 * stream packet on the way. Bytes come first from pending, then from leftover bytes in buffered,
 * then from delegate. Every chunk taken from buffered or delegate is fed into the owner's
 * TsSectionParser, which keeps the partial packet, per-pid section buffers and the last seen AAC
 * and H.264 formats across calls. When the parser asks to stop, or an audio config or video
 * resolution changes on a pid, read returns only the bytes up to that packet, keeps the rest and
 * marks the stream done. Peek, length and skip calls are forwarded to delegate.
 */
package unnamed;

import java.io.EOFException;
import java.util.Arrays;
import java.util.HashMap;

public final class TsStreamReader implements PeekableInput {
    /**
     * Source of bytes once pending and buffered are used up. It must be set before any forwarding
     * call; when it is null, that call logs an error and returns 0, false or nothing.
     */
    public PeekableInput delegate;
    /**
     * Set once a packet has stopped the scan. From then on read returns -1 as soon as pending is
     * drained, so read never hands out the bytes kept after the stopping packet.
     */
    public boolean bufferDone;
    /**
     * Index of the next byte to serve from pending; pending is always drained before any other
     * source.
     */
    public int readPos;
    /**
     * bufferPos and bufferEnd bound the unread leftover bytes in buffered; getPosition subtracts
     * their count from the delegate position.
     */
    public int bufferPos;
    public int bufferEnd;
    /**
     * Supplies the shared TsSectionParser, fetched at the start of every read.
     */
    public final OutputHolder owner;
    public byte[] pending;
    public byte[] buffered;
    /**
     * Starts with empty pending and buffered arrays, so the first read goes straight to delegate.
     */
    public TsStreamReader(OutputHolder owner) {
        super();
        this.owner = owner;
        pending = new byte[0];
        buffered = new byte[0];
    }
    /**
     * Calls read until length bytes have landed in bytes from offset on. End of input before any
     * byte returns false only when allowEndOfInput is set. End of input after some bytes, or with
     * the flag clear, throws EOFException. Any throwable, checked ones included, is rethrown
     * unchanged through sneakyThrow.
     */
    @Override
    public final boolean tryReadFully(byte[] bytes, int offset, int length, boolean allowEndOfInput) {
        try {
            int read;
            for (int total = 0; total < length; total += read) {
                read = read(bytes, offset + total, length - total);
                if (read == -1) {
                    // For example, with length 10, a -1 after 4 bytes throws even when
                    // allowEndOfInput is true.
                    if (!allowEndOfInput || total != 0) {
                        throw new EOFException();
                    }
                    return false;
                }
            }
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    @Override
    public final long getPeekPosition() {
        return -1L;
    }
    @Override
    public final int peek(byte[] bytes, int n1, int n2) {
        if (delegate == null) {
            Logger2.error("Required value was null.");
            return 0;
        }
        return delegate.peek(bytes, n1, n2);
    }
    @Override
    public final void resetPeekPosition() {
        if (delegate == null) {
            Logger2.error("Required value was null.");
            return;
        }
        delegate.resetPeekPosition();
    }
    @Override
    public final long getPosition() {
        if (delegate == null) {
            Logger2.error("Required value was null.");
            return 0L;
        }
        // The delegate has already been read past the bytes still waiting in buffered, so those
        // are subtracted: a delegate at 1000 with bufferPos 50 and bufferEnd 170 reports 880.
        return delegate.getPosition() - (bufferEnd - bufferPos);
    }
    @Override
    public final void skipFully(int n1) {
        // Skipping reads and discards the bytes through advancePeekPosition, so skipped packets
        // still pass through the parser.
        advancePeekPosition(n1, false);
    }
    @Override
    public final boolean trySkip(int n1, boolean z) {
        if (delegate == null) {
            Logger2.error("Required value was null.");
            return false;
        }
        // Forwards directly to delegate; the skipped bytes bypass read and so are never seen by
        // the parser.
        return delegate.trySkip(n1, z);
    }
    @Override
    public final boolean advancePeekPosition(int n1, boolean z) {
        // Reads n1 bytes into a throwaway array, so the advance consumes data through read and the
        // packet scan rather than moving a peek position on delegate.
        return tryReadFully(new byte[n1], 0, n1, z);
    }
    @Override
    public final boolean tryPeekFully(byte[] bytes, int n1, int n2, boolean z) {
        if (delegate == null) {
            Logger2.error("Required value was null.");
            return false;
        }
        return delegate.tryPeekFully(bytes, n1, n2, z);
    }
    /**
     * Returns up to length bytes and scans them for transport packets. The order is: leftover
     * pending bytes, the end-of-stream check, leftover buffered bytes, then a fresh delegate read.
     * Pending bytes are returned without being scanned. The result is the full count when no
     * packet stops the scan; otherwise it is the byte count up to the stopping packet, or -1.
     */
    @Override
    public final int read(byte[] data, int offset, int length) throws NetworkException {
        TsSectionParser parser = owner.sectionParser;

        // A zero-length request returns at once, before any state changes, so it never reports end
        // of stream.
        if (length == 0) {
            return 0;
        }

        // Pending data drain
        if (readPos < pending.length) {
            int count = Math.min(length, pending.length - readPos);
            System.arraycopy(pending, readPos, data, offset, count);
            readPos += count;
            return count;
        }

        // After a stop, only pending can still yield bytes.
        if (bufferDone) return -1;

        // Leftover bytes take priority over the delegate, and one call never mixes the two
        // sources.
        boolean fromBuffer = bufferPos < bufferEnd;
        int read;
        if (fromBuffer) {
            read = Math.min(length, bufferEnd - bufferPos);
            System.arraycopy(buffered, bufferPos, data, offset, read);
            bufferPos += read;
        } else {
            if (delegate == null) {
                Logger2.error("Required value was null.");
                return 0;
            }
            read = delegate.read(data, offset, length);
            // End of delegate input is passed on without touching the parser, so a partly filled
            // packet stays counted in parser.packetFill.
            if (read == -1) return -1;
        }

        // Assemble 188-byte transport stream packets until one asks to stop
        int end = offset + read;
        // parser.packetBuffer and parser.packetFill persist across calls, so a packet split over
        // two reads is joined. For example, 100 bytes from one read leave packetFill at 100; the
        // next read copies 88 more bytes to finish the packet and resumes scanning at its 89th
        // byte.
        byte[] packet = parser.packetBuffer;
        int scanPos = offset;
        while (true) {
            // Reaching the end with no stop sets scanPos to -1, which later means the whole chunk
            // was accepted.
            if (scanPos >= end) {
                scanPos = -1;
                break;
            }
            int fill = parser.packetFill;
            // 71 is the transport stream sync byte 0x47. Bytes skipped between packets are only
            // left out of the scan; they stay in data for the caller.
            if (fill == 0 && data[scanPos] != 71) {
                // Skip until the sync byte
                scanPos++;
                continue;
            }
            int count = Math.min(188 - fill, end - scanPos);
            System.arraycopy(data, scanPos, packet, parser.packetFill, count);
            int newFill = parser.packetFill += count;
            scanPos += count;
            // A complete packet resets packetFill first, so the next byte scanned must again be a
            // sync byte.
            if (newFill == 188) {
                parser.packetFill = 0;
                parser.packetCount += 1L;
                byte flags = packet[1];
                boolean stop;
                packetCheck: {
                    // Packets flagged with a transport error are not inspected and never cause a
                    // stop.
                    if ((flags & 0x80) != 0) {
                        // Transport error indicator set
                        stop = false;
                    } else {
                        // The 13-bit pid is the low five bits of byte 1 followed by all of byte 2:
                        // bytes 0x41 0x00 give pid 256.
                        int pid = packet[2] & 0xff | (flags & 0x1f) << 8;
                        // Pid 0 carries the program association table. Other table pids come from
                        // the values of parser.descriptors, and audio and video pids from
                        // parser.videoPids and parser.audioPids. A packet on any other pid never
                        // stops the scan.
                        boolean isTable = pid == 0 || parser.descriptors.values().contains(pid);
                        boolean isAac = parser.videoPids.contains(pid);
                        boolean isH264 = parser.audioPids.contains(pid);
                        if (isTable || isAac || isH264) {
                            // The adaptation field control sits in the top bits of byte 3.
                            // Shifting the signed byte can give a negative number, but the two low
                            // bits tested are still bits 4 and 5 of the byte.
                            int adaptationControl = packet[3] >> 4;
                            // Bit 4 set means the packet carries payload; without it nothing is
                            // inspected.
                            if ((adaptationControl & 1) != 0) {
                                int payloadStart;
                                if ((adaptationControl & 2) != 0) {
                                    // Payload follows the 4-byte header, the adaptation length
                                    // byte and that many adaptation bytes: an adaptation length of
                                    // 7 puts the payload at 12.
                                    payloadStart = (packet[4] & 0xff) + 5;
                                } else {
                                    payloadStart = 4;
                                }
                                // An adaptation field that fills the whole packet leaves no
                                // payload to inspect.
                                if (payloadStart < 188) {
                                    // Bit 6 of byte 1 is payload_unit_start_indicator: it marks
                                    // the start of a new PES packet, or a pointer field ahead of a
                                    // new section.
                                    boolean unitStart = (packet[1] & 0x40) != 0;
                                    changed: {
                                        if (!isTable) {
                                            // Elementary stream: watch for format changes at PES starts
                                            if (unitStart && parser.programInfo.length != 0 && parser.pmtData.length != 0) {
                                                // Format tracking waits until parser.programInfo and
                                                // parser.pmtData are both non-empty, because a
                                                // detected change stores them together with this
                                                // packet.
                                                HashMap resolutions = parser.sectionsByPid;
                                                HashMap audioConfigs = parser.sectionsByType;
                                                // The fixed part of the PES header is 9 bytes, and
                                                // byte 8 gives the length of the optional header
                                                // after it. With payload at 4 and a header length of
                                                // 5, the elementary data starts at 18.
                                                int headerEnd = payloadStart + 9;
                                                // Requires the 00 00 01 PES start code prefix.
                                                if (headerEnd <= 188 && packet[payloadStart] == 0 && packet[payloadStart + 1] == 0
                                                        && packet[payloadStart + 2] == 1) {
                                                    int streamId = packet[payloadStart + 3] & 0xff;
                                                    int esStart = headerEnd + (packet[payloadStart + 8] & 0xff);
                                                    if (esStart < 188) {
                                                        Integer audioConfig = null;
                                                        String resolution = null;
                                                        if (isAac) {
                                                            // Stream ids 192 to 223 are MPEG audio streams; the
                                                            // video branch below accepts 224 to 239.
                                                            if (192 <= streamId && streamId < 224) {
                                                                // ADTS header
                                                                if (esStart + 7 <= packet.length) {
                                                                    // Needs the 7-byte ADTS header inside the packet.
                                                                    int sync = packet[esStart] & 0xff;
                                                                    byte b1 = packet[esStart + 1];
                                                                    // ADTS header check: all 12 sync bits set and the
                                                                    // layer bits zero.
                                                                    if (sync == 255 && (b1 & 0xf6) == 240) {
                                                                        byte b2 = packet[esStart + 2];
                                                                        byte b3 = packet[esStart + 3];
                                                                        byte b4 = packet[esStart + 4];
                                                                        int b5 = 0xff & packet[esStart + 5];
                                                                        // sampleRateIndex is 4 bits of byte 2. channelConfig
                                                                        // joins the low bit of byte 2 with the top two bits
                                                                        // of byte 3.
                                                                        int sampleRateIndex = (b2 & 0xff) >> 2 & 0xf;
                                                                        int channelConfig = (b2 & 1) << 2 | (b3 & 0xff) >> 6 & 3;
                                                                        // The 13-bit frame length spread over bytes 3 to 5
                                                                        // must be at least 7, the header size. A sample rate
                                                                        // index of 13 or more and a channel config of 0 are
                                                                        // rejected.
                                                                        if (sampleRateIndex >= 0 && sampleRateIndex < 13 && 1 <= channelConfig
                                                                                && channelConfig < 8
                                                                                && ((b4 & 0xff) << 3 | (b3 & 3) << 11 | b5 >> 5 & 7) >= 7) {
                                                                            // Packs both values into one int: index 4 with 2
                                                                            // channels gives 0x42, which is 66.
                                                                            audioConfig = sampleRateIndex << 4 | channelConfig;
                                                                        }
                                                                    }
                                                                }
                                                                if (audioConfig != null) {
                                                                    int configValue = audioConfig;
                                                                    Integer previous = (Integer) audioConfigs.get(pid);
                                                                    // The first config seen on a pid is stored without
                                                                    // flagging anything; only a later, different value
                                                                    // counts as a change.
                                                                    if (previous == null) {
                                                                        audioConfigs.put(pid, audioConfig);
                                                                    } else if (previous.intValue() != configValue) {
                                                                        audioConfigs.put(pid, audioConfig);
                                                                        // A change sets formatDirty, writes a readable
                                                                        // description with the previous and new config, and
                                                                        // puts the saved PAT, the saved PMT and a copy of
                                                                        // this packet into changedPackets. Breaking out of
                                                                        // changed then makes this packet the stop point.
                                                                        parser.formatDirty = true;
                                                                        parser.formatLabel = "aac " + pid + " "
                                                                                + FormatUtils.formatConfig(previous) + " \u2192 "
                                                                                + FormatUtils.formatConfig(configValue);
                                                                        parser.previousInfo = ArrayUtils2.plus(
                                                                                ArrayUtils2.plus(parser.programInfo, parser.pmtData),
                                                                                Arrays.copyOf(packet, packet.length));
                                                                        break changed;
                                                                    }
                                                                }
                                                            }
                                                        } else if (224 <= streamId && streamId < 240) {
                                                            // Scans for 00 00 01 start codes. Only the first
                                                            // sequence parameter set found is parsed, because
                                                            // every outcome at the bottom of this loop leaves
                                                            // it.
                                                            int nalPos = esStart;
                                                            while (true) {
                                                                int nalHeaderPos = nalPos + 3;
                                                                sps: {
                                                                    if (nalHeaderPos < packet.length) {
                                                                        if (packet[nalPos] != 0 || packet[nalPos + 1] != 0
                                                                                || packet[nalPos + 2] != 1) {
                                                                            nalPos++;
                                                                            continue;
                                                                        }
                                                                        // The low five bits of the NAL header give the unit
                                                                        // type, and 7 is a sequence parameter set. For other
                                                                        // types the scan moves to the header byte and keeps
                                                                        // looking.
                                                                        if ((packet[nalHeaderPos] & 0x1f) != 7) {
                                                                            // Not a sequence parameter set
                                                                            nalPos = nalHeaderPos;
                                                                            continue;
                                                                        }
                                                                        int spsStart = nalPos + 4;
                                                                        // The SPS runs to the packet end unless another
                                                                        // start code follows. In that case it ends before
                                                                        // the start code, with trailing zero bytes dropped:
                                                                        // SPS bytes ending 5A 00 00 00 01 end after 5A.
                                                                        int spsEnd = packet.length;
                                                                        int searchPos = spsStart;
                                                                        while (true) {
                                                                            int markerPos = searchPos + 2;
                                                                            if (markerPos >= packet.length) {
                                                                                break;
                                                                            }
                                                                            if (packet[searchPos] != 0 || packet[searchPos + 1] != 0
                                                                                    || packet[markerPos] != 1) {
                                                                                searchPos++;
                                                                                continue;
                                                                            }
                                                                            // Trim trailing zero bytes before the next start code
                                                                            for (spsEnd = searchPos; spsEnd > spsStart
                                                                                    && packet[spsEnd - 1] == 0; spsEnd--) {}
                                                                            break;
                                                                        }
                                                                        int spsLength = spsEnd - spsStart;
                                                                        // Fewer than 4 bytes cannot hold the leading fields,
                                                                        // so the SPS is skipped.
                                                                        if (spsLength >= 4) {
                                                                            // Remove emulation prevention bytes
                                                                            byte[] rbsp = new byte[spsLength];
                                                                            int rbspLength = 0;
                                                                            int zeroCount = 0;
                                                                            for (int src = spsStart; src < spsEnd; src++) {
                                                                                byte value = packet[src];
                                                                                // Two zeros followed by 03 mark an emulation
                                                                                // prevention byte, which is dropped and resets the
                                                                                // zero count: 00 00 03 01 becomes 00 00 01.
                                                                                if (zeroCount == 2 && value == 3) {
                                                                                    zeroCount = 0;
                                                                                } else {
                                                                                    rbsp[rbspLength] = value;
                                                                                    zeroCount = value == 0 ? zeroCount + 1 : 0;
                                                                                    rbspLength++;
                                                                                }
                                                                            }
                                                                            BitReader reader = new BitReader();
                                                                            reader.buffer = rbsp;
                                                                            // The bit limit follows the unescaped length, not
                                                                            // the size of the rbsp array.
                                                                            reader.limit = rbspLength * 8;
                                                                            // Throughout this parse, a negative readBits or
                                                                            // readUnsignedExpGolomb result, or a null
                                                                            // readSignedExpGolomb result, is treated as failure
                                                                            // and leaves through break sps with no resolution.
                                                                            // The first reads are profile_idc, the constraint
                                                                            // flags, level_idc and seq_parameter_set_id.
                                                                            int profileIdc = reader.readBits(8);
                                                                            if (profileIdc >= 0 && reader.readBits(8) >= 0
                                                                                    && reader.readBits(8) >= 0
                                                                                    && reader.readUnsignedExpGolomb() >= 0) {
                                                                                boolean separateColourPlane;
                                                                                int chromaFormatIdc;
                                                                                // Profiles in CHROMA_FORMAT_PROFILES carry
                                                                                // chroma_format_idc, the bit depths, a transform
                                                                                // bypass flag and optional scaling lists. Other
                                                                                // profiles default to chroma format 1 without
                                                                                // separate colour planes.
                                                                                if (TsSectionParser.STREAM_TYPES.contains(profileIdc)) {
                                                                                    chromaFormatIdc = reader.readUnsignedExpGolomb();
                                                                                    // Values above 3 are outside the H.264 range and
                                                                                    // abandon the parse.
                                                                                    if (chromaFormatIdc < 0 || chromaFormatIdc >= 4) {
                                                                                        break sps;
                                                                                    }
                                                                                    if (chromaFormatIdc == 3) {
                                                                                        int flag = reader.readBits(1);
                                                                                        if (flag < 0) {
                                                                                            break sps;
                                                                                        }
                                                                                        separateColourPlane = flag == 1;
                                                                                    } else {
                                                                                        separateColourPlane = false;
                                                                                    }
                                                                                    if (reader.readUnsignedExpGolomb() < 0
                                                                                            || reader.readUnsignedExpGolomb() < 0
                                                                                            || reader.readBits(1) < 0) {
                                                                                        break sps;
                                                                                    }
                                                                                    int scalingMatrixPresent = reader.readBits(1);
                                                                                    if (scalingMatrixPresent < 0) {
                                                                                        break sps;
                                                                                    }
                                                                                    if (scalingMatrixPresent == 1) {
                                                                                        // Chroma format 3 has 12 scaling lists and the
                                                                                        // others have 8. The first six are 4x4 lists of 16
                                                                                        // entries, and the rest are 8x8 lists of 64.
                                                                                        int listCount = chromaFormatIdc != 3 ? 8 : 12;
                                                                                        for (int list = 0; list < listCount; list++) {
                                                                                            int listPresent = reader.readBits(1);
                                                                                            if (listPresent < 0) {
                                                                                                break sps;
                                                                                            }
                                                                                            if (listPresent == 1) {
                                                                                                int listSize = list < 6 ? 16 : 64;
                                                                                                int nextScale = 8;
                                                                                                int lastScale = 8;
                                                                                                for (int k = 0; k < listSize; k++) {
                                                                                                    // The lists are read only to move the bit position.
                                                                                                    // delta_scale is applied modulo 256, and once
                                                                                                    // nextScale reaches 0 no more deltas are read for
                                                                                                    // that list.
                                                                                                    if (nextScale != 0) {
                                                                                                        Integer delta = reader.readSignedExpGolomb();
                                                                                                        if (delta == null) {
                                                                                                            break sps;
                                                                                                        }
                                                                                                        // For example, lastScale 8 with a delta of -8 gives
                                                                                                        // 0, which ends the reads for this list.
                                                                                                        nextScale = delta.intValue() + lastScale + 256 & 0xff;
                                                                                                    }
                                                                                                    if (nextScale != 0) {
                                                                                                        lastScale = nextScale;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    chromaFormatIdc = 1;
                                                                                    separateColourPlane = false;
                                                                                }
                                                                                // Skips log2_max_frame_num, then reads
                                                                                // pic_order_cnt_type.
                                                                                if (reader.readUnsignedExpGolomb() >= 0) {
                                                                                    int picOrderCntType = reader.readUnsignedExpGolomb();
                                                                                    pocType: {
                                                                                        // Type 0 has one extra field. Type 1 has a flag, two
                                                                                        // signed offsets and a cycle of at most 255 offsets.
                                                                                        // Type 2 has none, and any other type abandons the
                                                                                        // parse.
                                                                                        if (picOrderCntType != 0) {
                                                                                            if (picOrderCntType == 1) {
                                                                                                if (reader.readBits(1) >= 0
                                                                                                        && reader.readSignedExpGolomb() != null
                                                                                                        && reader.readSignedExpGolomb() != null) {
                                                                                                    int cycleLength = reader.readUnsignedExpGolomb();
                                                                                                    if (cycleLength >= 0 && cycleLength < 256) {
                                                                                                        int cycle = 0;
                                                                                                        while (true) {
                                                                                                            if (cycle >= cycleLength) {
                                                                                                                break pocType;
                                                                                                            }
                                                                                                            if (reader.readSignedExpGolomb() == null) {
                                                                                                                break;
                                                                                                            }
                                                                                                            cycle++;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                                break sps;
                                                                                            }
                                                                                            if (picOrderCntType != 2) {
                                                                                                break sps;
                                                                                            }
                                                                                        } else if (reader.readUnsignedExpGolomb() < 0) {
                                                                                            break sps;
                                                                                        }
                                                                                    }
                                                                                    // Skips max_num_ref_frames and the gaps flag, then
                                                                                    // reads the picture size in units minus one.
                                                                                    if (reader.readUnsignedExpGolomb() >= 0 && reader.readBits(1) >= 0) {
                                                                                        int widthInMbs = reader.readUnsignedExpGolomb();
                                                                                        int heightInMapUnits = reader.readUnsignedExpGolomb();
                                                                                        int frameMbsOnly = reader.readBits(1);
                                                                                        // Both sizes must stay below 512 units. When
                                                                                        // frame_mbs_only is 0, an extra mb_adaptive flag is
                                                                                        // read; direct_8x8_inference follows.
                                                                                        if (widthInMbs >= 0 && widthInMbs < 512
                                                                                                && heightInMapUnits >= 0 && heightInMapUnits < 512
                                                                                                && frameMbsOnly >= 0
                                                                                                && (frameMbsOnly != 0 || reader.readBits(1) >= 0)
                                                                                                && reader.readBits(1) >= 0) {
                                                                                            int croppingFlag = reader.readBits(1);
                                                                                            if (croppingFlag >= 0) {
                                                                                                int cropLeft;
                                                                                                int cropRight;
                                                                                                int cropTop;
                                                                                                int cropBottom;
                                                                                                if (croppingFlag == 1) {
                                                                                                    cropLeft = reader.readUnsignedExpGolomb();
                                                                                                    cropRight = reader.readUnsignedExpGolomb();
                                                                                                    cropTop = reader.readUnsignedExpGolomb();
                                                                                                    cropBottom = reader.readUnsignedExpGolomb();
                                                                                                    if (cropLeft < 0 || cropRight < 0 || cropTop < 0
                                                                                                            || cropBottom < 0) {
                                                                                                        break sps;
                                                                                                    }
                                                                                                } else {
                                                                                                    cropBottom = 0;
                                                                                                    cropLeft = 0;
                                                                                                    cropRight = 0;
                                                                                                    cropTop = 0;
                                                                                                }
                                                                                                int cropUnitX;
                                                                                                // Horizontal crop counts 2-pixel units for 4:2:0 and
                                                                                                // 4:2:2 chroma without separate planes, and 1-pixel
                                                                                                // units otherwise.
                                                                                                if (!separateColourPlane && chromaFormatIdc != 0
                                                                                                        && chromaFormatIdc != 3) {
                                                                                                    cropUnitX = 2;
                                                                                                } else {
                                                                                                    cropUnitX = 1;
                                                                                                }
                                                                                                // Interlaced streams (frameMbsOnly 0) code the
                                                                                                // height in field map units, so the height is
                                                                                                // doubled.
                                                                                                int frameHeightFactor = 2 - frameMbsOnly;
                                                                                                // Example: widthInMbs 119 with no crop gives 120 *
                                                                                                // 16 = 1920. heightInMapUnits 67 with frameMbsOnly
                                                                                                // 1, chroma 1 and cropBottom 4 gives 68 * 16 - 4 * 2
                                                                                                // = 1080, so the resolution is 1920x1080p.
                                                                                                int width = (widthInMbs + 1) * 16 - (cropLeft + cropRight) * cropUnitX;
                                                                                                heightInMapUnits++;
                                                                                                int height = heightInMapUnits * frameHeightFactor * 16
                                                                                                        - (cropTop + cropBottom)
                                                                                                        * ((!separateColourPlane && chromaFormatIdc == 1 ? 2 : 1)
                                                                                                        * frameHeightFactor);
                                                                                                // A crop that removes the whole frame leaves
                                                                                                // resolution null, so nothing is recorded.
                                                                                                if (width > 0 && height > 0) {
                                                                                                    resolution = width + "x" + height + (frameMbsOnly == 0 ? "i" : "p");
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                // A missing, failed or unchanged SPS leaves the loop
                                                                // and ends as a packet that does not stop the scan.
                                                                if (resolution == null) {
                                                                    break;
                                                                }
                                                                // As with audio, the first resolution for a pid is
                                                                // stored silently. A different later resolution
                                                                // counts as a change and makes this packet the stop
                                                                // point.
                                                                String previous = (String) resolutions.get(pid);
                                                                if (previous == null) {
                                                                    resolutions.put(pid, resolution);
                                                                    break;
                                                                }
                                                                if (previous.equals(resolution)) {
                                                                    break;
                                                                }
                                                                resolutions.put(pid, resolution);
                                                                parser.formatDirty = true;
                                                                parser.formatLabel = "h264 " + pid + " " + previous + " \u2192 " + resolution;
                                                                parser.previousInfo = ArrayUtils2.plus(
                                                                        ArrayUtils2.plus(parser.programInfo, parser.pmtData),
                                                                        Arrays.copyOf(packet, packet.length));
                                                                break changed;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            stop = false;
                                            break packetCheck;
                                        }
                                        // Table section: feed the per-pid section buffer
                                        HashMap buffers = parser.pidStreams;
                                        // Sections are buffered per pid, with a SectionBuffer
                                        // created on first use, so a table split across packets is
                                        // rebuilt from consecutive packets of that pid.
                                        Integer key = pid;
                                        Object existing = buffers.get(key);
                                        if (existing == null) {
                                            existing = new SectionBuffer();
                                            buffers.put(key, existing);
                                        }
                                        SectionBuffer section = (SectionBuffer) existing;
                                        // stopRequested is cleared before appending, so only this
                                        // packet's sections decide whether to stop;
                                        // parser.appendSection may set it.
                                        parser.changed = false;
                                        // A continuation packet only extends a section already in
                                        // progress. With an empty buffer, its bytes are ignored
                                        // until the next unit start.
                                        if (!unitStart) {
                                            if (section.length > 0) {
                                                parser.parseSection(section, pid, payloadStart, 188);
                                            }
                                            stop = parser.changed;
                                            break packetCheck;
                                        }
                                        // The pointer field counts the bytes that finish the
                                        // previous section before the next one begins. With
                                        // payload at 4 and a pointer of 10, bytes 5 to 14 end the
                                        // old section and a new one starts at 15.
                                        int pointer = packet[payloadStart] & 0xff;
                                        int sectionStart = payloadStart + 1;
                                        int sectionPos = pointer + sectionStart;
                                        // A pointer past the packet end is invalid: the partial
                                        // section is dropped and the packet does not stop the
                                        // scan.
                                        if (sectionPos > 188) {
                                            section.reset();
                                            stop = false;
                                            break packetCheck;
                                        }
                                        if (section.length > 0) {
                                            parser.parseSection(section, pid, sectionStart, sectionPos);
                                            if (parser.changed) {
                                                // When a section completed by this tail asks to
                                                // stop, breaking to changed makes this packet the
                                                // stop point.
                                                break changed;
                                            }
                                        }
                                        // The old section is discarded before new sections are
                                        // read, whether or not its tail completed it.
                                        section.reset();
                                        // Reads sections back to back until 0xFF stuffing (-1 as a
                                        // signed byte) or the packet end; appendSection returns
                                        // where it stopped. A nonzero section length after the
                                        // call leaves those bytes waiting for the next packet on
                                        // this pid, so the loop ends.
                                        while (sectionPos < 188 && packet[sectionPos] != -1) {
                                            sectionPos = parser.parseSection(section, pid, sectionPos, 188);
                                            if (parser.changed || section.length > 0) {
                                                break;
                                            }
                                        }
                                        stop = parser.changed;
                                        break packetCheck;
                                    }
                                    // Reached only by breaking out of changed, after a format
                                    // change or a stop requested by a table section.
                                    stop = true;
                                } else {
                                    stop = false;
                                }
                            } else {
                                stop = false;
                            }
                        } else {
                            stop = false;
                        }
                    }
                }
                if (stop) {
                    break;
                }
            }
        }

        // No packet stopped the scan, so every byte read is returned and the parser state carries
        // over to the next call.
        if (scanPos < 0) {
            return read;
        }

        // Keep the bytes after the stopping packet for later reads
        int unconsumed = end - scanPos;
        // Bytes after the stopping packet are kept. If they came from buffered, bufferPos moves
        // back over them; if they came from the delegate, they are copied into a new buffered
        // array.
        if (fromBuffer) {
            bufferPos -= unconsumed;
        } else {
            buffered = ArrayUtils2.copyOfRange(data, scanPos, end);
            bufferPos = 0;
            bufferEnd = unconsumed;
        }

        bufferDone = true;

        // Returns the bytes up to the end of the stopping packet, one fewer when
        // parser.formatDirty is set. With offset 0 and a stop at the second packet, scanPos is 376
        // and the result is 376, or 375 when formatDirty is set. A result of 0 or less is reported
        // as -1.
        int consumed = scanPos - offset;
        if (parser.formatDirty) {
            consumed--;
        }
        if (consumed > 0) return consumed;
        return -1;
    }
    @Override
    public final void readFully(byte[] bytes, int n1, int n2) {
        tryReadFully(bytes, n1, n2, false);
    }
    @Override
    public final long getLength() {
        if (delegate == null) {
            Logger2.error("Required value was null.");
            return 0L;
        }
        return delegate.getLength();
    }
    @Override
    public final void peekFully(byte[] bytes, int n1, int n2) {
        if (delegate == null) {
            Logger2.error("Required value was null.");
            return;
        }
        delegate.peekFully(bytes, n1, n2);
    }
    @Override
    public final int readUnsignedByte() throws NetworkException {
        byte[] one = new byte[1];
        int count = read(one, 0, 1);
        return count == -1 ? -1 : one[0] & 0xff;
    }
    @Override
    public final void peekSkipFully(int n1) {
        if (delegate == null) {
            Logger2.error("Required value was null.");
            return;
        }
        delegate.peekSkipFully(n1);
    }

    /**
     * Casts to an unchecked type parameter so a checked throwable can be thrown without being
     * declared. It never returns normally, so callers can write throw sneakyThrow(...) where a
     * value is required.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
