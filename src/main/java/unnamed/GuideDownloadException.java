/*
 * A guide that cannot be downloaded for lack of room: too little free space, or a file that will
 * not open or take a write. The guide update reports it as "sin_lugar".
 */
package unnamed;

import java.io.IOException;

public final class GuideDownloadException extends IOException {
    public GuideDownloadException() {
        super("no hay lugar para bajar la gu\u00eda");
    }
}
