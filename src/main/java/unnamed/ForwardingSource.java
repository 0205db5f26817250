/*
 * Wraps another Source and passes reads, timeouts and close straight through, so a subclass can
 * override read or close and inherit the rest.
 */
package unnamed;

import java.io.IOException;

public abstract class ForwardingSource implements Source {
    public final Source delegate;

    public ForwardingSource(Source source) {
        // Calling getClass() on the argument throws NullPointerException at once for a null
        // source, rather than at first use.
        source.getClass();
        this.delegate = source;
    }

    @Override // unnamed.Source
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override // unnamed.Source
    public long read(Buffer2 buffer2, long j) {
        buffer2.getClass();
        return this.delegate.read(buffer2, j);
    }

    @Override // unnamed.Source
    public void close() throws IOException {
        this.delegate.close();
    }

    public final String toString() {
        // Renders as SimpleName(delegate); for example, a subclass Foo wrapping source S prints
        // "Foo(S)".
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append('(').append(this.delegate);
        sb.append(')');
        String sb2 = sb.toString();
        return sb2;
    }
}
