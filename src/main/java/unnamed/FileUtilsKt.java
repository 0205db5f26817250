/*
 * UTF-8 file helpers: line iteration, whole-file read, overwrite, and recursive delete through a
 * FileWalk iterator. Each reader or stream is closed with ResultUtils.closeFinally when the body
 * throws and with close() otherwise, so the original error is rethrown after cleanup. readText and
 * writeText rethrow checked exceptions unchecked through sneakyThrow. writeText delegates to
 * writeTextChunked, which encodes long text in fixed-size blocks.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.util.Iterator;

public abstract class FileUtilsKt extends DimensionUtils {
    // Borra el árbol de abajo hacia arriba; el resultado acumulado no se devuelve.
    public static void deleteRecursively(File file) {
        FileTreeIterable walk = new FileTreeIterable(file);
        FileIterator iterator = new FileTreeWalkIterator(walk);
        boolean allDeleted = true;
        while (iterator.hasNext()) {
            File child = (File) iterator.next();
            // delete() runs before the && so every file is attempted even after a failure, and a
            // file that is already gone counts as deleted.
            allDeleted = (child.delete() || !child.exists()) && allDeleted;
        }
    }

    public static final void forEachLine(File file, TaskDispatcher action) throws IOException {
        Charset charset = Charsets.UTF_8;

        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));

        try {
            for (Iterator iterator = new KeyIterable(new KeyIterator(br, (byte) 1)).iterator(); iterator.hasNext();) {
                Object line = iterator.next();
                // Lines arrive in file order; an exception from action stops reading and closes
                // the reader before propagating.
                action.apply2(line);
            }
        } catch (Throwable thrown) {
            try {
                throw thrown;
            } finally {
                ResultUtils.closeFinally(br, thrown);
            }
        }

        br.close();
    }

    public static final String readText(File file) {
        try {
            Charset charset = Charsets.UTF_8;

            InputStreamReader reader = new InputStreamReader(new FileInputStream(file), charset);
            String reasource = null;
            try {
                reasource = PlayerUtils.readAll(reader);
            } catch (Throwable thrown) {
                try {
                    throw thrown;
                } finally {
                    ResultUtils.closeFinally(reader, thrown);
                }
            }

            reader.close();
            return reasource;
        } catch (Throwable throwable) {
            // sneakyThrow lets an IOException leave a method that declares none, without wrapping
            // it.
            throw sneakyThrow(throwable);
        }
    }

    public static void writeText(File file, String text) {

        Charset charsets = Charsets.UTF_8;

        try {
            // FileOutputStream truncates an existing file, so the old contents are replaced, not
            // appended to.
            FileOutputStream output =
                    new FileOutputStream(file);

            try {

                writeTextChunked(output, text, charsets);

            } catch (Throwable thrown) {
                try {
                    throw thrown;
                } finally {
                    ResultUtils.closeFinally(output, thrown);
                }
            }

            output.close();
        } catch (Throwable hola) {
            throw sneakyThrow(hola);
        }
    }

    public static final void writeTextChunked(
            FileOutputStream output,
            String text,
            Charset charsets
    ) throws IOException {

        // Below 16,384 chars the whole string is encoded at once; larger text goes through fixed
        // buffers, so memory stays bounded by their size.
        if (text.length() < 16 * 1024) {
            byte[] bytes = text.getBytes(charsets);
            output.write(bytes);
            return;
        }

        CharsetEncoder encoder = charsets.newEncoder()
                .onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);

        CharBuffer in = CharBuffer.allocate(8192);
        float ratio = encoder.maxBytesPerChar();
        // Sized for a full block at the worst byte ratio, e.g. UTF-8 reports 3.0, giving 24,576
        // bytes, so one encode call has room for the whole block.
        ByteBuffer out = ByteBuffer.allocate(8192 * (int) Math.ceil(ratio));

        // Carácter pendiente (p. ej. mitad de un par sustituto) que pasa al siguiente bloque
        int leftover = 0;
        int from = 0;

        while (from < text.length()) {

            // Room left after any carried char; e.g. 20,000 chars with no carry are read as 8,192,
            // 8,192 and 3,616.
            int count = Math.min(8192 - leftover, text.length() - from);

            int to = from + count;

            char[] array = in.array();
            text.getChars(from, to, array, leftover);
            ((Buffer) in).limit(count + leftover);

            from = to;


            // Only the final block is marked as end of input, so the encoder may hold back a
            // trailing high surrogate until its pair arrives.
            boolean isEndOfInput = !(from < text.length());

            CoderResult result = encoder.encode(in, out, isEndOfInput);

            // Any result other than underflow is treated as a failed check and stops the loop.
            if (!result.isUnderflow()) {
                ErrorUtils.throwIllegalState("Check failed.");
                break;
            }

            byte[] outArray = out.array();
            output.write(outArray, 0, out.position());


            // One unconsumed char is moved to slot 0 and the next block is copied after it; get()
            // reads the char at the current position.
            if (in.position() != in.limit()) {
                in.put(0, in.get());
                leftover = 1;
            } else {
                leftover = 0;
            }

            ((Buffer) in).clear();
            ((Buffer) out).clear();
        }
    }

    /**
     * The cast to T is erased, so the throwable is rethrown as it is; the return type only lets
     * callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
