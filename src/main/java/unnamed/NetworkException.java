/*
 * Network error tied to the DataSpec of the failing request, with an integer code passed to the
 * superclass and a byte errorType. fromIOException picks the code from the kind of IOException and
 * returns either this type or a CleartextException.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

// Error de red asociado a una peticion de datos
//
public class NetworkException extends ErrorException
{
   public final DataSpec dataSpec;
   public final byte errorType;

   public NetworkException(DataSpec dataSpec, int errorCode)
   {
      // Code 2000 is stored as 2001 here, and errorType is fixed at 1; the string constructors
      // below follow the same rule.
      super(errorCode == 2000 ? 2001 : errorCode);
      this.dataSpec = dataSpec;
      this.errorType = (byte) 1;
   }

   public NetworkException(IOException iOException, DataSpec dataSpec, int errorCode, int type) {
      // The swap from 2000 to 2001 applies only when type is 1; other types keep 2000.
      super(iOException, errorCode == 2000 && type == 1 ? 2001 : errorCode);
      this.dataSpec = dataSpec;
      this.errorType = (byte) type;
   }



   public static NetworkException fromIOException(IOException iOException, DataSpec dataSpec, int type) {
      int errorCode;
      String message = iOException.getMessage();
      // SocketTimeoutException is tested first because it extends InterruptedIOException and would
      // otherwise get 1004.
      if ((iOException instanceof SocketTimeoutException)) {
         errorCode = 2002;
      } else if ((iOException instanceof InterruptedIOException)) {
         errorCode = 1004;
      } else if (message == null || !AppUtils.toLowerAscii(message).matches("cleartext.*not permitted.*")) {
         errorCode = 2001;
      } else {
         errorCode = 2007;
      }
      // Only code 2007 produces a CleartextException; every other code builds a NetworkException
      // with the caller's type.
      return errorCode == 2007 ? new CleartextException("Cleartext HTTP traffic not permitted. See https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted", iOException, dataSpec, errorCode) : new NetworkException(iOException, dataSpec, errorCode, type);
   }

   public NetworkException(String str, DataSpec dataSpec, int errorCode)
   {
      super(str, errorCode == 2000 ? 2001 : errorCode);
      this.dataSpec = dataSpec;
      this.errorType = (byte) 1;
   }

   public NetworkException(String str, IOException iOException, DataSpec dataSpec, int errorCode)
   {
      super(str, iOException, errorCode == 2000 ? 2001 : errorCode);
      this.dataSpec = dataSpec;
      this.errorType = (byte) 1;
   }


}
