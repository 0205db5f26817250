/*
 * Provides two unrelated sets of helpers: font file handling and Vorbis comment parsing. For
 * fonts, createTempFontFile makes a new empty file in the app cache directory, copyResourceToFile
 * or writeStreamToFile can fill it, and mapUriToBuffer memory-maps a content URI read-only. For
 * Vorbis, checkVorbisHeader validates the packet type and marker, readCommentHeader reads the
 * vendor string and the raw comment strings with bounds checks, and parseVorbisComments turns
 * "KEY=value" strings into metadata entries. No state is shared; every method works only on its
 * arguments.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public abstract class TypefaceFileUtil {
    /**
     * Opens the raw resource by id and hands the stream to writeStreamToFile, returning its
     * result. The stream is always closed, and any error while closing is ignored. A missing
     * resource id makes openRawResource throw Resources.NotFoundException, which is not caught
     * here.
     */
    public static boolean copyResourceToFile(File file, Resources resources, int id) {
        InputStream resourceAsStream = null;
        try {
            resourceAsStream = resources.openRawResource(id);
            return writeStreamToFile(file, resourceAsStream);
        } finally {
            if (resourceAsStream != null) {
                try {
                    resourceAsStream.close();
                } catch (IOException unused) {
                }
            }
        }
    }

    public static boolean writeStreamToFile(File file, InputStream inputStream) {
        // Relaxes StrictMode so disk writes on this thread are not flagged. The previous policy is
        // restored in the finally block even when an exception is thrown.
        StrictMode.ThreadPolicy allowThreadDiskWrites = StrictMode.allowThreadDiskWrites();
        FileOutputStream output = null;
        try {
            // Passing false truncates any existing content instead of appending to it.
            output = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks and returns true only once read reports end of stream
            // with -1.
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    return true;
                }
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException unused) {
                }
            }
            StrictMode.setThreadPolicy(allowThreadDiskWrites);
        }
    }

    /**
     * Returns null when there is no cache directory or when all 100 candidate names fail. Each
     * name is built from the prefix and the loop index through Strings.withNumber.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // The process id and thread id in the prefix keep names from different processes and
        // threads apart.
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, Strings.withNumber(i, prefix));
            try {
                // createNewFile succeeds only if the file did not already exist, so a name already
                // taken is skipped and the next index is tried.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException unused) {
            }
        }
        return null;
    }

    /**
     * Maps the whole file behind the URI read-only, from offset 0 to the channel size. The mapping
     * stays valid after the stream and descriptor are closed, because an NIO mapping does not
     * depend on its channel. Any IOException, including a URI that cannot be opened, gives null.
     * Other throwables propagate after the descriptor is closed.
     */
    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(uri, "r", null);
            if (openFileDescriptor == null) {
                if (openFileDescriptor != null) {
                    openFileDescriptor.close();
                }
                return null;
            }
            MappedByteBuffer map;
            try {
                FileInputStream inputStream = new FileInputStream(openFileDescriptor.getFileDescriptor());
                try {
                    FileChannel channel = inputStream.getChannel();
                    long size = channel.size();
                    map = channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
                } catch (Throwable th) {
                    try {
                        inputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                inputStream.close();
            } catch (Throwable th3) {
                try {
                    openFileDescriptor.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
                throw th3;
            }
            openFileDescriptor.close();
            return map;
        } catch (IOException unused) {
            return null;
        }
    }

    /**
     * Splits each string at the first '=' only, so "TITLE=a=b" gives the key TITLE and the value
     * "a=b". Strings without '=' are logged and skipped. Returns null rather than empty metadata
     * when no entry survives.
     */
    public static TimedMetadata parseVorbisComments(List list) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            String str = (String) list.get(i);
            String[] parts = str.split("=", 2);
            if (parts.length != 2) {
                Logger.warn("VorbisUtil", "Failed to parse Vorbis comment: " + str);
            } else if (parts[0].equals("METADATA_BLOCK_PICTURE")) {
                try {
                    // A picture value is base64-decoded with flags 0 and parsed as a picture
                    // frame. Any RuntimeException from decoding or parsing drops only that entry.
                    arrayList.add(PictureMetadata.read(new ParsableByteArray(Base64.decode(parts[1], 0))));
                } catch (RuntimeException e) {
                    Logger.warnWithError("VorbisUtil", "Failed to parse vorbis picture", e);
                }
            } else {
                arrayList.add(new VorbisComment(parts[0], parts[1]));
            }
        }
        if (arrayList.isEmpty()) {
            return null;
        }
        return new TimedMetadata(arrayList);
    }

    /**
     * Reads, in order, an optional header check for type 3 (which throws on mismatch because quiet
     * is false), the vendor string, a 32-bit comment count, each length-prefixed UTF-8 comment and
     * an optional framing byte. Only the low bit of the framing byte is tested.
     */
    public static MediaHolder readCommentHeader(ParsableByteArray parsableByteArray, boolean checkHeader, boolean requireFramingBit) throws VorbisFormatException {
        if (checkHeader) {
            checkVorbisHeader(3, parsableByteArray, false);
        }
        // The vendor string is read and skipped.
        parsableByteArray.readString(readLength(parsableByteArray), StandardCharsets.UTF_8);
        long count = parsableByteArray.readUnsignedInt();
        // Every comment carries at least a 4-byte length field.
        if (count > parsableByteArray.bytesLeft() / 4) {
            throw VorbisFormatException.create(null, "comment count exceeds remaining data: " + count);
        }
        String[] comments = new String[(int) count];
        for (int i = 0; i < count; i++) {
            comments[i] = parsableByteArray.readString(readLength(parsableByteArray), StandardCharsets.UTF_8);
        }
        if (requireFramingBit && (parsableByteArray.readUnsignedByte() & 1) == 0) {
            throw VorbisFormatException.create(null, "framing bit expected to be set");
        }
        return new MediaHolder(comments);
    }

    /**
     * Reads an unsigned 32-bit length and rejects any length beyond the remaining bytes. That
     * bound also keeps the int cast from overflowing.
     */
    private static int readLength(ParsableByteArray parsableByteArray) throws VorbisFormatException {
        long length = parsableByteArray.readUnsignedInt();
        if (length > parsableByteArray.bytesLeft()) {
            throw VorbisFormatException.create(null, "length exceeds remaining data: " + length);
        }
        return (int) length;
    }

    /**
     * Needs 7 bytes: one type byte followed by the six marker bytes. Bytes are consumed as they
     * are compared, and comparison stops at the first mismatch, so a failed check leaves the read
     * position partway through the header. With quiet set, each failure returns false instead of
     * throwing.
     */
    public static boolean checkVorbisHeader(int headerType, ParsableByteArray parsableByteArray, boolean quiet) throws VorbisFormatException {
        if (parsableByteArray.bytesLeft() >= 7) {
            if (parsableByteArray.readUnsignedByte() != headerType) {
                if (!quiet) {
                    throw VorbisFormatException.create(null, "expected header type " + Integer.toHexString(headerType));
                }
                return false;
            } else if (parsableByteArray.readUnsignedByte() != 118 || parsableByteArray.readUnsignedByte() != 111 || parsableByteArray.readUnsignedByte() != 114 || parsableByteArray.readUnsignedByte() != 98 || parsableByteArray.readUnsignedByte() != 105 || parsableByteArray.readUnsignedByte() != 115) {
                if (!quiet) {
                    throw VorbisFormatException.create(null, "expected characters 'vorbis'");
                }
                return false;
            } else {
                return true;
            }
        } else if (!quiet) {
            throw VorbisFormatException.create(null, "too short header: " + parsableByteArray.bytesLeft());
        } else {
            return false;
        }
    }
}
