/*
 * IOException for when no server accepted the connection; it chains the causing exception and
 * keeps the given header list for the caller.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class ServerRejectedException extends IOException
{
   public final ArrayList headers;

   public ServerRejectedException(ArrayList headers, Exception exception)
   {
      // The message is Spanish for "no server let us in".
      super("ningún servidor dejó entrar", exception);
      this.headers = headers;
   }
}
