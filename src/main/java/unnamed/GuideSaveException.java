/*
 * An IOException whose fixed message reports no room to save the guide.
 */
package unnamed;

import java.io.IOException;

public final class GuideSaveException extends IOException {
    public GuideSaveException() {
        super("no hay lugar para guardar la guía");
    }
}
