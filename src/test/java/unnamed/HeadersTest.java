/*
 * Checks the HTTP client's header rules: lines parse into name/value pairs, a lookup ignores case
 * and the last pair wins, setHeader leaves one pair, and a bad name is refused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class HeadersTest {
    @Test
    public void lookupIgnoresCaseAndTheLastPairWins() {
        HeaderList list = new HeaderList((byte) 1);
        list.addHeaderLine("Accept: text/html");
        list.addHeaderLine("accept:  */* ");
        list.addHeader("X-Agente", "xeno");
        Headers headers = list.toHeaders();
        assertEquals("*/*", headers.get("ACCEPT"));
        assertEquals("xeno", headers.get("x-agente"));
        assertNull(headers.get("Host"));
        assertNull(new Headers(new String[0]).get("Accept"));

        HeaderList builder = headers.newBuilder();
        builder.setHeader("Accept", "application/json");
        Headers replaced = builder.toHeaders();
        assertEquals(2, replaced.size());
        assertEquals("application/json", replaced.get("accept"));
    }

    @Test
    public void badHeaderNameIsRefused() {
        HeaderList list = new HeaderList((byte) 1);
        assertThrows(IllegalArgumentException.class, () -> list.addHeader("Con tent", "x"));
        assertThrows(IllegalArgumentException.class, () -> list.setHeader("", "x"));
    }
}
