/*
 * IOException subtype signalling a decode failure, with an optional message.
 */
package unnamed;

import java.io.IOException;

public final class DecodeException extends IOException {
   public DecodeException() {
   }

   public DecodeException(String message) {
      super(message);
   }
}
