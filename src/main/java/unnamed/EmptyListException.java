/*
 * IOException whose int constructor throws away the code and always uses the fixed message, while
 * the String constructor takes any message.
 */
package unnamed;

import java.io.IOException;

/** el panel mandó la lista vacía; queda la anterior */
public final class EmptyListException extends IOException {
   public EmptyListException(int code) {
      super("el panel mandó la lista vacía; queda la anterior");
   }

   public EmptyListException(String message) {
      super(message);
   }
}
