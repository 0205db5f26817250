/*
 * Holds one embedded picture read from a byte stream: its type, normalized mime type, description,
 * dimensions, colour info and raw bytes. read builds an instance field by field. writeTo hands
 * only the bytes and picture type to a DataWriter. equals and hashCode compare every field, with
 * the image bytes compared by content.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class PictureMetadata implements MetadataEntry {

    public final int pictureType;
    public final String mimeType;
    public final String description;
    public final int width;
    public final int height;
    public final int colorDepth;
    public final int colorCount;
    public final byte[] data;

    public PictureMetadata(final int pictureType, final String mimeType, final String description, final int width, final int height, final int colorDepth, final int colorCount, final byte[] data) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.colorCount = colorCount;
        this.data = data;
    }

    /**
     * Fields are read in stream order: type, mime length and ASCII mime, description length and
     * UTF-8 text, width, height, colour depth, colour count, then data length and bytes. Each
     * string and the data are preceded by their own length int.
     */
    public static PictureMetadata read(final ParsableByteArray reader) {
        final int type = reader.readInt();
        final int mimeLength = reader.readInt();
        final String mime = MimeUtils.normalize(reader.readString(mimeLength, StandardCharsets.US_ASCII));
        final String text = reader.readString(reader.readInt(), StandardCharsets.UTF_8);
        final int pictureWidth = reader.readInt();
        final int pictureHeight = reader.readInt();
        final int depth = reader.readInt();
        final int colors = reader.readInt();
        final int length = reader.readInt();
        // A negative length makes this allocation throw NegativeArraySizeException.
        final byte[] array = new byte[length];
        reader.readBytes(array, 0, length);
        return new PictureMetadata(type, mime, text, pictureWidth, pictureHeight, depth, colors, array);
    }

    @Override
    public final void writeTo(final DataWriter dataWriter) {
        // Mime type, description and dimensions do not reach the writer.
        dataWriter.setArtwork(data, pictureType);
    }

    @Override
    public final boolean equals(final Object o) {
        // The same instance is equal at once. Otherwise the classes must match exactly and all
        // eight fields must match, with the byte arrays compared by content.
        if (this != o) {
            if (o == null || this.getClass() != o.getClass()) {
                return false;
            }
            final PictureMetadata other = (PictureMetadata) o;
            if (pictureType != other.pictureType || !mimeType.equals(other.mimeType) || !description.equals(other.description) || width != other.width || height != other.height || colorDepth != other.colorDepth || colorCount != other.colorCount || !Arrays.equals(data, other.data)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds fields in the same order equals checks them, using multiplier 31. The seed 527 is
        // 17 × 31, so a picture type of 3 starts the chain at 530 × 31 = 16430.
        return ((((Strings.hashStep(Strings.hashStep((this.pictureType + 527) * 31, 31, this.mimeType), 31, this.description) + this.width) * 31 + this.height) * 31 + this.colorDepth) * 31 + this.colorCount) * 31 + Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        // Only the mime type and description appear; the byte data is left out.
        return "Picture: mimeType=" + this.mimeType + ", description=" + this.description;
    }
}
