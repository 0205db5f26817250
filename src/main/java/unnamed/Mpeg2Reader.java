/*
 * Parses MPEG-2 video fed in chunks through b, finding start codes with NalConstants.findNalUnit and carrying partial
 * prefixes across chunks in prefixFlags. Until the format is known, the bytes from code 179 onward
 * collect in sequenceHeaderBuffer; once that header is complete, the width, height, pixel aspect
 * ratio and frame duration are sent to output as a Format. Every byte is passed to output, and at
 * each 0 or 179 code the previous unit is committed as a sample. When a user-data reader is given,
 * units started by code 178 go to it. e must run before b or c, because both dereference output.
 */
package unnamed;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;

public final class Mpeg2Reader implements PlayerListener3 {
    /**
     * Indexed by the low four bits of header byte 7 minus one, so a value of 3 selects 25.0.
     */
    public static final double[] frameRates = {23.976023976023978d, 24.0d, 25.0d, 29.97002997002997d, 30.0d, 50.0d, 59.94005994005994d, 60.0d};
    public long bytesRead;
    public long frameDurationUs;
    public boolean hasGop;
    public boolean inPicture;
    public final String language;
    public long lastStartPosition;
    public final ParsableByteArray userDataParsable;
    public TrackOutput output;
    public boolean formatParsed;
    public String trackId;

    /**
     * -9223372036854775807 marks a time that is not known. pendingTimeUs holds the time given to d
     * until the next unit claims it.
     */
    public long pendingTimeUs = -9223372036854775807L;
    public long timeUs = -9223372036854775807L;
    public final boolean[] prefixFlags = new boolean[4];
    /**
     * Gets a 128-byte array in the constructor.
     */
    public final NalUnitBuffer sequenceHeaderBuffer = new NalUnitBuffer();
    public final UserDataUnitReader userDataReader;
    public final NalUnitTargetBuffer userDataBuffer;
    public boolean started;

    public Mpeg2Reader(UserDataUnitReader payloadReader, String language) {
        this.userDataReader = payloadReader;
        this.language = language;
        // This array holds the header bytes until the format is built.
        this.sequenceHeaderBuffer.buffer = new byte[128];
        if (payloadReader != null) {
            // The user-data buffers exist only with a payload reader, and every later use checks
            // them for null.
            this.userDataBuffer = new NalUnitTargetBuffer(178);
            this.userDataParsable = new ParsableByteArray();
        } else {
            this.userDataBuffer = null;
            this.userDataParsable = null;
        }
    }

    /**
     * Clears the carried prefix state, both buffers, the byte count and the timestamps, so the
     * next chunk parses as if the stream had just begun. formatParsed and frameDurationUs are
     * kept.
     */
    @Override
    public final void seek() {
        NalConstants.clearPrefixFlags(this.prefixFlags);
        NalUnitBuffer nalUnitBuffer = this.sequenceHeaderBuffer;
        nalUnitBuffer.active = false;
        nalUnitBuffer.length = 0;
        nalUnitBuffer.offset = 0;
        NalUnitTargetBuffer scratchBuffer = this.userDataBuffer;
        if (scratchBuffer != null) {
            scratchBuffer.c();
        }
        this.bytesRead = 0L;
        this.started = false;
        this.pendingTimeUs = -9223372036854775807L;
        this.timeUs = -9223372036854775807L;
    }

    /**
     * The whole chunk is counted in bytesRead and handed to output first. Start codes are then
     * walked from offset onward, and each pass handles the bytes up to the next code.
     */
    @Override
    public final void consume(ParsableByteArray stringReader) {
        this.output.getClass();
        int offset = stringReader.position;
        int limit = stringReader.limit;
        byte[] data = stringReader.data;
        this.bytesRead += stringReader.bytesLeft();
        this.output.sampleData(stringReader, stringReader.bytesLeft());
        while (true) {
            int findStartCode = NalConstants.findNalUnit(data, offset, limit, this.prefixFlags);
            // No further code appears in this chunk, so the rest is buffered to await the next
            // chunk.
            if (findStartCode == limit) {
                if (!this.formatParsed) {
                    this.sequenceHeaderBuffer.append(data, offset, findStartCode);
                }
                NalUnitTargetBuffer scratchBuffer = this.userDataBuffer;
                if (scratchBuffer != null) {
                    scratchBuffer.a(data, offset, findStartCode);
                    return;
                }
                return;
            }
            int startCodeValue = stringReader.data[findStartCode + 3] & 255;
            // This is negative when the code found began in an earlier chunk. That many bytes of
            // it were already buffered and are removed from the buffered length below.
            int lengthToStartCode = findStartCode - offset;
            if (!this.formatParsed) {
                if (lengthToStartCode > 0) {
                    this.sequenceHeaderBuffer.append(data, offset, findStartCode);
                }
                int bytesAlreadyPassed = lengthToStartCode < 0 ? -lengthToStartCode : 0;
                NalUnitBuffer nalUnitBuffer = this.sequenceHeaderBuffer;
                if (nalUnitBuffer.active) {
                    nalUnitBuffer.length -= bytesAlreadyPassed;
                    int extensionOffset = nalUnitBuffer.offset;
                    // The header ends at the next code unless that code is 181 and no extension
                    // was seen yet. In that case, the extension's position is recorded and
                    // collection goes on.
                    if (extensionOffset != 0 || startCodeValue != 181) {
                        nalUnitBuffer.active = false;
                        String formatId = this.trackId;
                        formatId.getClass();
                        byte[] copyOf = Arrays.copyOf(nalUnitBuffer.buffer, nalUnitBuffer.length);
                        float aspectRatio = 1.0f;
                        int firstByte = copyOf[4] & 255;
                        int secondByte = copyOf[5] & 255;
                        int thirdByte = copyOf[6] & 255;
                        // Bytes 4 to 6 hold twelve bits each of width and height. For example,
                        // 0x2D, 0x02, 0x40 give width 720 and height 576.
                        int width = (secondByte >> 4) | (firstByte << 4);
                        int height = thirdByte | ((secondByte & 15) << 8);
                        // Codes 2, 3 and 4 turn a display ratio into a pixel aspect ratio, while
                        // other codes leave it at 1. For example, code 3 at 720x576 gives
                        // 576*16/(720*9) = 1.422.
                        int aspectRatioCode = ((copyOf[7] & 240) >> 4) & 15;
                        if (aspectRatioCode != 2) {
                            if (aspectRatioCode != 3) {
                                if (aspectRatioCode == 4) {
                                    aspectRatio = (height * 121) / (float) (width * 100);
                                }
                            } else {
                                aspectRatio = (height * 16) / (float) (width * 9);
                            }
                        } else {
                            aspectRatio = (height * 4) / (float) (width * 3);
                        }
                        TrackFormatBuilder formatBuilder = new TrackFormatBuilder();
                        formatBuilder.id = formatId;
                        formatBuilder.containerMimeType = MimeUtils.normalize(this.language);
                        formatBuilder.mimeType = MimeUtils.normalize("video/mpeg2");
                        formatBuilder.width = width;
                        formatBuilder.height = height;
                        formatBuilder.pixelAspectScale = aspectRatio;
                        formatBuilder.initDataList = Collections.singletonList(copyOf);
                        Format format = new Format(formatBuilder);
                        int frameRateCode = (copyOf[7] & 15) - 1;
                        long frameDuration = 0;
                        if (frameRateCode >= 0) {
                            double[] rates = frameRates;
                            if (frameRateCode < rates.length) {
                                double frameRate = rates[frameRateCode];
                                // Reads byte 9 after the recorded extension position. When its two
                                // fields differ, the rate is scaled by (n+1)/(d+1), so n=1 and d=0
                                // doubles 25 to 50.
                                int extensionIndex = extensionOffset + 9;
                                int rateNumerator = (copyOf[extensionIndex] & 96) >> 5;
                                int rateDenominator = copyOf[extensionIndex] & 31;
                                if (rateNumerator != rateDenominator) {
                                    frameRate = ((rateNumerator + 1.0d) / (rateDenominator + 1)) * frameRate;
                                }
                                // A 25 fps rate gives 40000 microseconds. An out-of-range code
                                // leaves the duration at 0.
                                frameDuration = (long) (1000000.0d / frameRate);
                            }
                        }
                        Pair pair = Pair.create(format, Long.valueOf(frameDuration));
                        this.output.format((Format) pair.first);
                        this.frameDurationUs = ((Long) pair.second).longValue();
                        this.formatParsed = true;
                    } else {
                        nalUnitBuffer.offset = nalUnitBuffer.length;
                        nalUnitBuffer.append(NalUnitBuffer.NAL_START_CODE, 0, 3);
                    }
                } else {
                    // Any other code only starts collection if it is 179. Each code seen appends
                    // the three bytes of NalUnitBuffer.NAL_START_CODE.
                    if (startCodeValue == 179) {
                        nalUnitBuffer.active = true;
                    }
                    nalUnitBuffer.append(NalUnitBuffer.NAL_START_CODE, 0, 3);
                }
            }
            NalUnitTargetBuffer userData = this.userDataBuffer;
            if (userData != null) {
                // Bytes already passed into the user-data buffer are reported to b, and when it
                // returns true, the completed unit is unescaped by NalConstants.unescapeStream and read at the current
                // timeUs.
                int userDataPassed = lengthToStartCode > 0 ? 0 : -lengthToStartCode;
                if (lengthToStartCode > 0) {
                    userData.a(data, offset, findStartCode);
                }
                if (userData.b(userDataPassed)) {
                    int unescapedLength = NalConstants.unescapeStream(userData.d, userData.e);
                    this.userDataParsable.reset(userData.d, unescapedLength);
                    this.userDataReader.a(this.timeUs, this.userDataParsable);
                }
                // A new user-data unit starts only at code 178 when the byte at findStartCode + 2
                // is 1.
                if (startCodeValue == 178 && stringReader.data[findStartCode + 2] == 1) {
                    userData.d(startCodeValue);
                }
            }
            if (startCodeValue == 0 || startCodeValue == 179) {
                int bytesPastStart = limit - findStartCode;
                if (this.inPicture && this.formatParsed) {
                    long sampleTime = this.timeUs;
                    if (sampleTime != -9223372036854775807L) {
                        int flags = this.hasGop ? 1 : 0;
                        // size counts the bytes from lastStartPosition up to this start code.
                        // bytesPastStart counts the ones output already received after it. With
                        // bytesRead 5000, lastStartPosition 1000 and 200 bytes past the code, size
                        // is 3800.
                        int size = ((int) (this.bytesRead - this.lastStartPosition)) - bytesPastStart;
                        this.output.sampleMetadata(sampleTime, flags, size, bytesPastStart, null);
                    }
                }
                // The timestamp advances only on the first code or after a picture unit, so a
                // picture's time is not advanced twice.
                if (!this.started || this.inPicture) {
                    this.lastStartPosition = this.bytesRead - bytesPastStart;
                    long nextTime = this.pendingTimeUs;
                    if (nextTime == -9223372036854775807L) {
                        long currentTime = this.timeUs;
                        if (currentTime != -9223372036854775807L) {
                            // Without a time from d, the time is extrapolated: 1,000,000 plus
                            // 40,000 gives 1,040,000. If no time was ever known, it stays unknown.
                            nextTime = currentTime + this.frameDurationUs;
                        } else {
                            nextTime = -9223372036854775807L;
                        }
                    }
                    this.timeUs = nextTime;
                    this.hasGop = false;
                    this.pendingTimeUs = -9223372036854775807L;
                    this.started = true;
                }
                // Only code 0 marks the unit that starts here as a picture, which is committed at
                // the next 0 or 179 code.
                this.inPicture = startCodeValue == 0;
            } else if (startCodeValue == 184) {
                // Code 184 sets flag 1 on the next committed sample.
                this.hasGop = true;
            }
            // Scanning resumes past the three prefix bytes of the code just handled.
            offset = findStartCode + 3;
        }
    }

    /**
     * At the end of the stream, the open unit is committed with everything counted since
     * lastStartPosition, since no later code will close it.
     */
    @Override
    public final void packetFinished(boolean finished) {
        this.output.getClass();
        if (finished) {
            this.output.sampleMetadata(this.timeUs, this.hasGop ? 1 : 0, (int) (this.bytesRead - this.lastStartPosition), 0, null);
        }
    }

    /**
     * The time is kept for the next 0 or 179 code, and the flags are ignored.
     */
    @Override
    public final void packetStarted(int flags, long timeUs) {
        this.pendingTimeUs = timeUs;
    }

    /**
     * Generates the track id, gets a type-2 output from the renderer and, when present, passes the
     * same generator to the user-data reader.
     */
    @Override
    public final void createTracks(Renderer renderer, TrackIdGenerator trackIdGenerator) {
        trackIdGenerator.generateNewId();
        trackIdGenerator.maybeThrowUninitializedError();
        this.trackId = trackIdGenerator.formatId;
        trackIdGenerator.maybeThrowUninitializedError();
        this.output = renderer.createTrack(trackIdGenerator.trackId, 2);
        UserDataUnitReader payloadReader = this.userDataReader;
        if (payloadReader != null) {
            payloadReader.b(renderer, trackIdGenerator);
        }
    }
}
