/*
 * Load outcome for a failure of one network error type; two results are equal exactly when their
 * error types are the same reference, and the hash and text follow the type.
 */
package unnamed;

public final class FailureResult implements LoadOutcome {
   public final NetworkErrorType errorType;

   public FailureResult(NetworkErrorType errorType) {
      this.errorType = errorType;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (this != other) {
         label21: {
            if (other instanceof FailureResult) {
               FailureResult failure = (FailureResult)other;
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
