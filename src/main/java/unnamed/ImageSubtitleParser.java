/*
 * Decodes bitmap subtitles: kind 7 is PGS (Blu-ray presentation graphics: palette, object and
 * composition segments), kind 8 is VobSub (DVD sub-pictures, whose .idx text in the
 * initialization data gives the palette and the frame size). Each sample gives its bitmaps as cues
 * placed in fractions of the frame, shown for the whole sample. Zlib-packed samples are inflated.
 */
package unnamed;

import android.graphics.Bitmap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class ImageSubtitleParser implements AudioCodec {
    public final byte kind;
    private final int[] colors;
    private final ParsableByteArray bitmapData = new ParsableByteArray();
    private boolean colorsSet;
    private int planeWidth;
    private int planeHeight;
    private int bitmapX;
    private int bitmapY;
    private int bitmapWidth;
    private int bitmapHeight;
    private int[] palette;
    private int left, top, right, bottom;
    private int dataOffset0, dataOffset1;

    public ImageSubtitleParser(byte kind) {
        this.kind = kind;
        this.colors = new int[256];
    }

    public ImageSubtitleParser(List initializationData) {
        this.kind = 8;
        this.colors = new int[4];
        String idx = new String((byte[]) initializationData.get(0), StandardCharsets.UTF_8);
        for (String line : idx.trim().split("\\r?\\n")) {
            if (line.startsWith("palette: ")) {
                String[] values = line.substring(9).split(",");
                this.palette = new int[values.length];
                for (int i = 0; i < values.length; i++) {
                    try {
                        this.palette[i] = Integer.parseInt(values[i].trim(), 16);
                    } catch (NumberFormatException e) {
                        this.palette[i] = 0;
                    }
                }
            } else if (line.startsWith("size: ")) {
                String[] sizes = line.substring(6).trim().split("x");
                if (sizes.length == 2) {
                    try {
                        this.planeWidth = Integer.parseInt(sizes[0]);
                        this.planeHeight = Integer.parseInt(sizes[1]);
                    } catch (NumberFormatException e) {
                        this.planeWidth = 0;
                    }
                }
            }
        }
    }

    @Override
    public TimeIndex decodeFrames(byte[] data, int offset, int length) throws SubtitleParseException {
        ParsableByteArray buffer = inflate(Arrays.copyOfRange(data, offset, offset + length));
        ArrayList cues = new ArrayList();
        if (this.kind == 7) {
            clearPgs();
            while (buffer.bytesLeft() >= 3) {
                int type = buffer.readUnsignedByte();
                int sectionLength = buffer.readUnsignedShort();
                int next = buffer.getPosition() + sectionLength;
                if (next > buffer.limit()) {
                    break;
                }
                if (type == 0x14) {
                    parsePalette(buffer, sectionLength);
                } else if (type == 0x15) {
                    parseBitmap(buffer, sectionLength);
                } else if (type == 0x16 && sectionLength >= 19) {
                    this.planeWidth = buffer.readUnsignedShort();
                    this.planeHeight = buffer.readUnsignedShort();
                    buffer.skipBytes(11);
                    this.bitmapX = buffer.readUnsignedShort();
                    this.bitmapY = buffer.readUnsignedShort();
                } else if (type == 0x80) {
                    BitmapItem cue = buildPgs();
                    if (cue != null) {
                        cues.add(cue);
                    }
                    clearPgs();
                }
                buffer.setPosition(next);
            }
        } else {
            this.colorsSet = false;
            this.right = -1;
            this.dataOffset0 = -1;
            this.dataOffset1 = -1;
            int size = buffer.bytesLeft();
            if (size >= 2 && buffer.readUnsignedShort() == size && this.palette != null && this.planeWidth > 0) {
                buffer.skipBytes(buffer.readUnsignedShort() - 2);
                int end = buffer.readUnsignedShort();
                parseControl(buffer, end);
                BitmapItem cue = buildVobsub(buffer);
                if (cue != null) {
                    cues.add(cue);
                }
            }
        }
        ArrayList starts = new ArrayList();
        ArrayList ends = new ArrayList();
        for (int i = 0; i < cues.size(); i++) {
            starts.add(0L);
            ends.add(Long.MAX_VALUE);
        }
        return new SubripSubtitleParser.Cues(Collections.unmodifiableList(cues), starts, ends);
    }

    private static ParsableByteArray inflate(byte[] sample) throws SubtitleParseException {
        if (sample.length == 0 || (sample[0] & 0xFF) != 0x78) {
            return new ParsableByteArray(sample);
        }
        Inflater inflater = new Inflater();
        inflater.setInput(sample);
        byte[] out = new byte[sample.length * 4];
        int total = 0;
        try {
            while (!inflater.finished() && !inflater.needsInput()) {
                if (total == out.length) {
                    out = Arrays.copyOf(out, out.length * 2);
                }
                total += inflater.inflate(out, total, out.length - total);
            }
        } catch (DataFormatException e) {
            throw new SubtitleParseException("Bad zlib data", e);
        } finally {
            inflater.end();
        }
        return new ParsableByteArray(out, total);
    }

    private void clearPgs() {
        this.planeWidth = 0;
        this.planeHeight = 0;
        this.bitmapX = 0;
        this.bitmapY = 0;
        this.bitmapWidth = 0;
        this.bitmapHeight = 0;
        this.bitmapData.reset(0);
        this.colorsSet = false;
    }

    private void parsePalette(ParsableByteArray buffer, int sectionLength) {
        if (sectionLength % 5 != 2) {
            return;
        }
        buffer.skipBytes(2);
        Arrays.fill(this.colors, 0);
        for (int i = 0; i < sectionLength / 5; i++) {
            int index = buffer.readUnsignedByte();
            int y = buffer.readUnsignedByte();
            int cr = buffer.readUnsignedByte();
            int cb = buffer.readUnsignedByte();
            int a = buffer.readUnsignedByte();
            int r = (int) (y + (1.40200 * (cr - 128)));
            int g = (int) (y - (0.34414 * (cb - 128)) - (0.71414 * (cr - 128)));
            int b = (int) (y + (1.77200 * (cb - 128)));
            this.colors[index] = (a << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
        }
        this.colorsSet = true;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(value, 255));
    }

    private void parseBitmap(ParsableByteArray buffer, int sectionLength) {
        if (sectionLength < 4) {
            return;
        }
        buffer.skipBytes(3);
        boolean first = (buffer.readUnsignedByte() & 0x80) != 0;
        sectionLength -= 4;
        if (first) {
            if (sectionLength < 7) {
                return;
            }
            int total = buffer.readUnsignedInt24();
            if (total < 4) {
                return;
            }
            this.bitmapWidth = buffer.readUnsignedShort();
            this.bitmapHeight = buffer.readUnsignedShort();
            this.bitmapData.reset(total - 4);
            sectionLength -= 7;
        }
        int position = this.bitmapData.getPosition();
        int limit = this.bitmapData.limit();
        if (position < limit && sectionLength > 0) {
            int count = Math.min(sectionLength, limit - position);
            buffer.readBytes(this.bitmapData.data, position, count);
            this.bitmapData.setPosition(position + count);
        }
    }

    private BitmapItem buildPgs() {
        if (this.planeWidth == 0 || this.planeHeight == 0 || this.bitmapWidth == 0 || this.bitmapHeight == 0
                || this.bitmapData.limit() == 0 || this.bitmapData.getPosition() != this.bitmapData.limit() || !this.colorsSet) {
            return null;
        }
        this.bitmapData.setPosition(0);
        int[] argb = new int[this.bitmapWidth * this.bitmapHeight];
        int index = 0;
        while (index < argb.length && this.bitmapData.bytesLeft() > 0) {
            int color = this.bitmapData.readUnsignedByte();
            if (color != 0) {
                argb[index++] = this.colors[color];
            } else {
                int bits = this.bitmapData.readUnsignedByte();
                if (bits != 0) {
                    int run = (bits & 0x40) == 0 ? (bits & 0x3F) : (((bits & 0x3F) << 8) | this.bitmapData.readUnsignedByte());
                    int fill = (bits & 0x80) == 0 ? 0 : this.colors[this.bitmapData.readUnsignedByte()];
                    Arrays.fill(argb, index, Math.min(index + run, argb.length), fill);
                    index += run;
                }
            }
        }
        return cue(argb, this.bitmapX, this.bitmapY, this.bitmapWidth, this.bitmapHeight);
    }

    private BitmapItem cue(int[] argb, int x, int y, int width, int height) {
        TextItem cue = new TextItem();
        cue.bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        cue.position = (float) x / this.planeWidth;
        cue.positionAnchor = 0;
        cue.line = (float) y / this.planeHeight;
        cue.lineType = 0;
        cue.lineAnchor = 0;
        cue.size = (float) width / this.planeWidth;
        cue.bitmapHeight = (float) height / this.planeHeight;
        return cue.build();
    }

    private void parseControl(ParsableByteArray buffer, int end) {
        while (buffer.getPosition() < end && buffer.bytesLeft() > 0) {
            int command = buffer.readUnsignedByte();
            if (command <= 2) {
                continue;
            } else if (command == 3 && buffer.bytesLeft() >= 2) {
                int b0 = buffer.readUnsignedByte();
                int b1 = buffer.readUnsignedByte();
                this.colors[3] = paletteColor(b0 >> 4);
                this.colors[2] = paletteColor(b0 & 0xF);
                this.colors[1] = paletteColor(b1 >> 4);
                this.colors[0] = paletteColor(b1 & 0xF);
                this.colorsSet = true;
            } else if (command == 4 && buffer.bytesLeft() >= 2 && this.colorsSet) {
                int b0 = buffer.readUnsignedByte();
                int b1 = buffer.readUnsignedByte();
                int[] alpha = {b1 & 0xF, b1 >> 4, b0 & 0xF, b0 >> 4};
                for (int i = 0; i < 4; i++) {
                    this.colors[i] = (this.colors[i] & 0x00FFFFFF) | ((alpha[i] * 17) << 24);
                }
            } else if (command == 5 && buffer.bytesLeft() >= 6) {
                int[] b = new int[6];
                for (int i = 0; i < 6; i++) {
                    b[i] = buffer.readUnsignedByte();
                }
                this.left = (b[0] << 4) | (b[1] >> 4);
                this.right = ((b[1] & 0xF) << 8) | b[2];
                this.top = (b[3] << 4) | (b[4] >> 4);
                this.bottom = ((b[4] & 0xF) << 8) | b[5];
            } else if (command == 6 && buffer.bytesLeft() >= 4) {
                this.dataOffset0 = buffer.readUnsignedShort();
                this.dataOffset1 = buffer.readUnsignedShort();
            } else {
                return;
            }
        }
    }

    private int paletteColor(int index) {
        return index < this.palette.length ? this.palette[index] : this.palette[0];
    }

    private BitmapItem buildVobsub(ParsableByteArray buffer) {
        int width = this.right + 1 - this.left;
        int height = this.bottom + 1 - this.top;
        if (!this.colorsSet || this.right < 0 || this.dataOffset0 == -1 || this.dataOffset1 == -1 || width < 2 || height < 2) {
            return null;
        }
        int[] argb = new int[width * height];
        ParsableBitArray bits = new ParsableBitArray();
        for (int field = 0; field < 2; field++) {
            bits.reset(buffer.data, buffer.limit());
            bits.setPosition((field == 0 ? this.dataOffset0 : this.dataOffset1) * 8);
            int x = 0;
            int y = field;
            while (y < height) {
                int value = 0;
                for (int limit = 1; value < limit && limit <= 0x40; limit <<= 2) {
                    value = bits.bitsLeft() < 4 ? -1 : (value << 4) | bits.readBits(4);
                    if (value < 0) {
                        break;
                    }
                }
                int colorIndex = value < 0 ? 0 : value & 3;
                int run = Math.min(value < 4 ? width : value >> 2, width - x);
                Arrays.fill(argb, y * width + x, y * width + x + run, this.colors[colorIndex]);
                x += run;
                if (x >= width) {
                    y += 2;
                    x = 0;
                    bits.skipBits(bits.bitsLeft() % 8);
                }
            }
        }
        return cue(argb, this.left, this.top, width, height);
    }
}
