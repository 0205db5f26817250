/*
 * Network exception for I/O failures; the constructor forwards all four arguments unchanged to the
 * parent.
 */
package unnamed;

import java.io.IOException;

public final class NetworkFailureException extends NetworkException {
   public NetworkFailureException(String message, IOException cause, DataSpec dataSpec, int type) {
      super(message, cause, dataSpec, type);
   }
}
