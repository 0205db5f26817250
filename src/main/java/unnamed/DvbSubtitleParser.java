/*
 * Decodes DVB subtitles (EN 300 743): segments of a sample set the display size, the page's
 * regions, colour tables and run-length coded objects of the composition page (and of the
 * ancillary page, whose ids the initialization data gives); each region of the page is drawn and
 * given as a bitmap cue placed in fractions of the display.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class DvbSubtitleParser implements AudioCodec {
    private static final int[] MAP_2_TO_4 = {0x00, 0x07, 0x08, 0x0F};
    private static final int[] MAP_2_TO_8 = {0x00, 0x77, 0x88, 0xFF};
    private static final int[] MAP_4_TO_8 = {0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, 0x88, 0x99, 0xAA, 0xBB, 0xCC, 0xDD, 0xEE, 0xFF};

    private final int pageId;
    private final int ancillaryPageId;
    private final Paint paint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Canvas canvas = new Canvas();
    private final int[][] defaultClut = {clut2(), clut4(), clut8()};
    private Bitmap bitmap;
    // Display: width, height, horizontal min, max, vertical min, max.
    private int[] display;
    private int pageVersion = -1;
    private TreeMap<Integer, int[]> pageRegions;
    private final TreeMap<Integer, Region> regions = new TreeMap<>();
    private final Map<Integer, int[][]> cluts = new TreeMap<>();
    private final Map<Integer, int[][]> ancillaryCluts = new TreeMap<>();
    private final Map<Integer, byte[][]> objects = new TreeMap<>();
    private final Map<Integer, byte[][]> ancillaryObjects = new TreeMap<>();
    private final Map<Integer, Boolean> nonModifying = new TreeMap<>();

    private static final class Region {
        int width, height, depth, clutId, fill8, fill4, fill2;
        boolean fill;
        // Object id to its horizontal and vertical position.
        final TreeMap<Integer, int[]> objects = new TreeMap<>();
    }

    public DvbSubtitleParser(List initializationData) {
        ParsableByteArray data = new ParsableByteArray((byte[]) initializationData.get(0));
        this.pageId = data.readUnsignedShort();
        this.ancillaryPageId = data.readUnsignedShort();
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        this.paint.setPathEffect(null);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        this.fillPaint.setPathEffect(null);
    }

    @Override
    public void reset() {
        this.display = null;
        this.pageRegions = null;
        this.pageVersion = -1;
        this.regions.clear();
        this.cluts.clear();
        this.ancillaryCluts.clear();
        this.objects.clear();
        this.ancillaryObjects.clear();
        this.nonModifying.clear();
    }

    @Override
    public TimeIndex decodeFrames(byte[] sample, int offset, int length) {
        ParsableBitArray data = new ParsableBitArray(sample, offset + length);
        data.setPosition(offset * 8);
        int limitBits = (offset + length) * 8;
        while (data.bitsLeft() >= 48 && data.readBits(8) == 0x0F) {
            parseSegment(data, limitBits);
        }
        ArrayList cues = new ArrayList();
        if (this.pageRegions != null) {
            int[] d = this.display != null ? this.display : new int[]{719, 575, 0, 719, 0, 575};
            if (this.bitmap == null || this.bitmap.getWidth() != d[0] + 1 || this.bitmap.getHeight() != d[1] + 1) {
                this.bitmap = Bitmap.createBitmap(d[0] + 1, d[1] + 1, Bitmap.Config.ARGB_8888);
                this.canvas.setBitmap(this.bitmap);
            }
            for (Map.Entry<Integer, int[]> entry : this.pageRegions.entrySet()) {
                Region region = this.regions.get(entry.getKey());
                if (region == null) {
                    continue;
                }
                this.canvas.save();
                int x = entry.getValue()[0] + d[2];
                int y = entry.getValue()[1] + d[4];
                int right = Math.min(x + region.width, d[3]);
                int bottom = Math.min(y + region.height, d[5]);
                this.canvas.clipRect(x, y, right, bottom);
                int[][] clut = this.cluts.get(region.clutId);
                if (clut == null) {
                    clut = this.ancillaryCluts.get(region.clutId);
                }
                if (clut == null) {
                    clut = this.defaultClut;
                }
                int[] entries = region.depth == 3 ? clut[2] : region.depth == 2 ? clut[1] : clut[0];
                for (Map.Entry<Integer, int[]> placed : region.objects.entrySet()) {
                    byte[][] fields = this.objects.get(placed.getKey());
                    if (fields == null) {
                        fields = this.ancillaryObjects.get(placed.getKey());
                    }
                    if (fields != null) {
                        boolean keep = Boolean.TRUE.equals(this.nonModifying.get(placed.getKey()));
                        int ox = x + placed.getValue()[0];
                        int oy = y + placed.getValue()[1];
                        paintField(fields[0], entries, region.depth, ox, oy, keep);
                        paintField(fields[1], entries, region.depth, ox, oy + 1, keep);
                    }
                }
                if (region.fill) {
                    this.fillPaint.setColor(region.depth == 3 ? clut[2][region.fill8] : region.depth == 2 ? clut[1][region.fill4] : clut[0][region.fill2]);
                    this.canvas.drawRect(x, y, right, bottom, this.fillPaint);
                }
                TextItem cue = new TextItem();
                cue.bitmap = Bitmap.createBitmap(this.bitmap, x, y, Math.min(region.width, this.bitmap.getWidth() - x), Math.min(region.height, this.bitmap.getHeight() - y));
                cue.position = (float) x / d[0];
                cue.positionAnchor = 0;
                cue.line = (float) y / d[1];
                cue.lineType = 0;
                cue.lineAnchor = 0;
                cue.size = (float) region.width / d[0];
                cue.bitmapHeight = (float) region.height / d[1];
                cues.add(cue.build());
                this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                this.canvas.restore();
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

    private void parseSegment(ParsableBitArray data, int limitBits) {
        int type = data.readBits(8);
        int page = data.readBits(16);
        int length = data.readBits(16);
        int endBits = limitBits - data.bitsLeft() + length * 8;
        if (length * 8 > data.bitsLeft()) {
            data.skipBits(data.bitsLeft());
            return;
        }
        boolean ours = page == this.pageId;
        boolean ancillary = page == this.ancillaryPageId;
        if (type == 0x14 && ours) {
            data.skipBits(4);
            boolean window = data.readBit();
            data.skipBits(3);
            int width = data.readBits(16);
            int height = data.readBits(16);
            this.display = window ? new int[]{width, height, data.readBits(16), data.readBits(16), data.readBits(16), data.readBits(16)}
                    : new int[]{width, height, 0, width, 0, height};
        } else if (type == 0x10 && ours) {
            data.skipBits(8);
            int version = data.readBits(4);
            int state = data.readBits(2);
            data.skipBits(2);
            TreeMap<Integer, int[]> placed = new TreeMap<>();
            for (int left = length - 2; left > 0; left -= 6) {
                int id = data.readBits(8);
                data.skipBits(8);
                placed.put(id, new int[]{data.readBits(16), data.readBits(16)});
            }
            if (state != 0) {
                this.regions.clear();
                this.cluts.clear();
                this.objects.clear();
                this.nonModifying.clear();
                this.pageRegions = placed;
                this.pageVersion = version;
            } else if (this.pageRegions != null && this.pageVersion != version) {
                this.pageRegions = placed;
                this.pageVersion = version;
            }
        } else if (type == 0x11 && ours && this.pageRegions != null) {
            Region region = new Region();
            int id = data.readBits(8);
            data.skipBits(4);
            region.fill = data.readBit();
            data.skipBits(3);
            region.width = data.readBits(16);
            region.height = data.readBits(16);
            data.skipBits(3);
            region.depth = data.readBits(3);
            data.skipBits(2);
            region.clutId = data.readBits(8);
            region.fill8 = data.readBits(8);
            region.fill4 = data.readBits(4);
            region.fill2 = data.readBits(2);
            data.skipBits(2);
            for (int left = length - 10; left > 0; left -= 6) {
                int objectId = data.readBits(16);
                int objectType = data.readBits(2);
                data.skipBits(2);
                int ox = data.readBits(12);
                data.skipBits(4);
                int oy = data.readBits(12);
                if (objectType == 1 || objectType == 2) {
                    data.skipBits(16);
                    left -= 2;
                }
                region.objects.put(objectId, new int[]{ox, oy});
            }
            Region old = this.regions.get(id);
            if (old != null) {
                for (Map.Entry<Integer, int[]> e : old.objects.entrySet()) {
                    region.objects.putIfAbsent(e.getKey(), e.getValue());
                }
            }
            this.regions.put(id, region);
        } else if (type == 0x12 && (ours || ancillary)) {
            int id = data.readBits(8);
            data.skipBits(8);
            int[][] clut = {clut2(), clut4(), clut8()};
            for (int left = length - 2; left > 0; ) {
                int entry = data.readBits(8);
                int flags = data.readBits(8);
                left -= 2;
                int[] table = (flags & 0x80) != 0 ? clut[0] : (flags & 0x40) != 0 ? clut[1] : clut[2];
                int y, cr, cb, t;
                if ((flags & 0x01) != 0) {
                    y = data.readBits(8);
                    cr = data.readBits(8);
                    cb = data.readBits(8);
                    t = data.readBits(8);
                    left -= 4;
                } else {
                    y = data.readBits(6) << 2;
                    cr = data.readBits(4) << 4;
                    cb = data.readBits(4) << 4;
                    t = data.readBits(2) << 6;
                    left -= 2;
                }
                if (y == 0) {
                    cr = 0;
                    cb = 0;
                    t = 0xFF;
                }
                int r = (int) (y + (1.40200 * (cr - 128)));
                int g = (int) (y - (0.34414 * (cb - 128)) - (0.71414 * (cr - 128)));
                int b = (int) (y + (1.77200 * (cb - 128)));
                if (entry < table.length) {
                    table[entry] = argb(0xFF - t, clamp(r), clamp(g), clamp(b));
                }
            }
            (ours ? this.cluts : this.ancillaryCluts).put(id, clut);
        } else if (type == 0x13 && (ours || ancillary)) {
            int id = data.readBits(16);
            data.skipBits(4);
            int coding = data.readBits(2);
            boolean keep = data.readBit();
            data.skipBits(1);
            byte[] top = new byte[0];
            byte[] bottom = top;
            if (coding == 0) {
                int topLength = data.readBits(16);
                int bottomLength = data.readBits(16);
                top = readBytes(data, topLength);
                bottom = bottomLength > 0 ? readBytes(data, bottomLength) : top;
            }
            (ours ? this.objects : this.ancillaryObjects).put(id, new byte[][]{top, bottom});
            this.nonModifying.put(id, keep);
        }
        data.setPosition(endBits);
    }

    private static byte[] readBytes(ParsableBitArray data, int count) {
        byte[] out = new byte[count];
        for (int i = 0; i < count; i++) {
            out[i] = (byte) data.readBits(8);
        }
        return out;
    }

    private void paintField(byte[] pixels, int[] entries, int depth, int x, int y, boolean keep) {
        ParsableBitArray data = new ParsableBitArray(pixels);
        int column = x;
        int[] map24 = null, map28 = null, map48 = null;
        while (data.bitsLeft() >= 8) {
            int type = data.readBits(8);
            if (type == 0x10) {
                int[] map = depth == 3 ? (map28 == null ? MAP_2_TO_8 : map28) : depth == 2 ? (map24 == null ? MAP_2_TO_4 : map24) : null;
                column = paintString(data, 2, entries, map, column, y, keep);
                data.skipBits(data.bitsLeft() % 8);
            } else if (type == 0x11) {
                int[] map = depth == 3 ? (map48 == null ? MAP_4_TO_8 : map48) : null;
                column = paintString(data, 4, entries, map, column, y, keep);
                data.skipBits(data.bitsLeft() % 8);
            } else if (type == 0x12) {
                column = paintString(data, 8, entries, null, column, y, keep);
            } else if (type == 0x20) {
                map24 = mapTable(data, 4, 4);
            } else if (type == 0x21) {
                map28 = mapTable(data, 4, 8);
            } else if (type == 0x22) {
                map48 = mapTable(data, 16, 8);
            } else if (type == 0xF0) {
                column = x;
                y += 2;
            }
        }
    }

    private static int[] mapTable(ParsableBitArray data, int length, int bits) {
        int[] table = new int[length];
        for (int i = 0; i < length; i++) {
            table[i] = data.readBits(bits);
        }
        return table;
    }

    /** Paints one 2-, 4- or 8-bit pixel code string; gives the column after it. */
    private int paintString(ParsableBitArray data, int bits, int[] entries, int[] map, int column, int line, boolean keep) {
        boolean end = false;
        while (!end && data.bitsLeft() > 0) {
            int run = 0;
            int index = 0;
            int peek = data.readBits(bits);
            if (peek != 0) {
                run = 1;
                index = peek;
            } else if (bits == 2) {
                if (data.readBit()) {
                    run = 3 + data.readBits(3);
                    index = data.readBits(2);
                } else if (data.readBit()) {
                    run = 1;
                } else {
                    int code = data.readBits(2);
                    if (code == 0) {
                        end = true;
                    } else if (code == 1) {
                        run = 2;
                    } else {
                        run = code == 2 ? 12 + data.readBits(4) : 29 + data.readBits(8);
                        index = data.readBits(2);
                    }
                }
            } else if (bits == 4) {
                if (!data.readBit()) {
                    int count = data.readBits(3);
                    if (count != 0) {
                        run = 2 + count;
                    } else {
                        end = true;
                    }
                } else if (!data.readBit()) {
                    run = 4 + data.readBits(2);
                    index = data.readBits(4);
                } else {
                    int code = data.readBits(2);
                    if (code < 2) {
                        run = code + 1;
                    } else {
                        run = code == 2 ? 9 + data.readBits(4) : 25 + data.readBits(8);
                        index = data.readBits(4);
                    }
                }
            } else if (!data.readBit()) {
                run = data.readBits(7);
                end = run == 0;
            } else {
                run = data.readBits(7);
                index = data.readBits(8);
            }
            if (run != 0 && !keep) {
                int i = map != null ? map[index] : index;
                this.paint.setColor(entries[Math.min(i, entries.length - 1)]);
                this.canvas.drawRect(column, line, column + run, line + 1, this.paint);
            }
            column += run;
        }
        return column;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(value, 255));
    }

    private static int argb(int a, int r, int g, int b) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int[] clut2() {
        return new int[]{0x00000000, 0xFFFFFFFF, 0xFF000000, 0xFF7F7F7F};
    }

    private static int[] clut4() {
        int[] entries = new int[16];
        for (int i = 1; i < 16; i++) {
            int level = i < 8 ? 255 : 127;
            entries[i] = argb(255, (i & 1) != 0 ? level : 0, (i & 2) != 0 ? level : 0, (i & 4) != 0 ? level : 0);
        }
        return entries;
    }

    private static int[] clut8() {
        int[] entries = new int[256];
        for (int i = 1; i < 256; i++) {
            if (i < 8) {
                entries[i] = argb(63, (i & 1) != 0 ? 255 : 0, (i & 2) != 0 ? 255 : 0, (i & 4) != 0 ? 255 : 0);
                continue;
            }
            int high = i & 0x88;
            int low = high == 0x00 || high == 0x08 ? 85 : 43;
            int top = high == 0x00 || high == 0x08 ? 170 : 85;
            int base = high == 0x80 ? 127 : 0;
            entries[i] = argb(high == 0x08 ? 127 : 255,
                    base + ((i & 0x01) != 0 ? low : 0) + ((i & 0x10) != 0 ? top : 0),
                    base + ((i & 0x02) != 0 ? low : 0) + ((i & 0x20) != 0 ? top : 0),
                    base + ((i & 0x04) != 0 ? low : 0) + ((i & 0x40) != 0 ? top : 0));
        }
        return entries;
    }
}
