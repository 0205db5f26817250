/*
 * Turns the sign of an int comparison into one of three ComparisonResult constants; zero maps to
 * ComparisonResult.factory.
 */
package unnamed;

public final class SignOrder extends ComparisonResult {
   public static ComparisonResult fromSign(int sign) {
      ComparisonResult result;
      if (sign < 0) {
         result = ComparisonResult.less;
      } else if (sign > 0) {
         result = ComparisonResult.greater;
      } else {
         result = ComparisonResult.factory;
      }

      return result;
   }
}
