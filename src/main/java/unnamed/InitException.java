/*
 * Checked exception carrying a message; its constructor also passes the buffer to ImmutableList.copyOf.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class InitException extends Exception {
    public InitException(@NonNull String str, @NonNull ReadableBuffer readableBuffer) {
        super(str);
        ImmutableList.copyOf(readableBuffer);
    }
}
