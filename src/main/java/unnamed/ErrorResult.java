/*
 * The answer of the connection check's request when it failed with one network error type (kind
 * is the same type); two results are equal exactly when their error types are the same
 * reference, and the hash and text follow the type.
 */
package unnamed;

public final class ErrorResult extends PedidoResponse {
   public final NetworkErrorType errorType;
   public final NetworkErrorType kind;

   public ErrorResult(NetworkErrorType errorType) {
      this.errorType = errorType;
      this.kind = errorType;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (this != other) {
         label21: {
            if (other instanceof ErrorResult) {
               ErrorResult failure = (ErrorResult)other;
               if (this.errorType == failure.errorType) {
                  result = true;
                  break label21;
               }
            }

            result = false;
         }
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public int hashCode() {
      // A null errorType throws here.
      return this.errorType.hashCode();
   }

   @Override
   public String toString() {
      return "Fallo(tipo=" + this.errorType + ")";
   }
}
