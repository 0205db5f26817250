/*
 * Holds record fields and checks a token against a stored hash for a given ficha.
 * computedTimestamp is derived once in the constructor from nombre, extra, timestamp, startMillis
 * and durationMillis. verifyHash succeeds only when the ficha matches, expectedHash is present and
 * it equals the hex of the first 16 bytes of a SHA-256 over a fixed prefix plus the token.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.Arrays;

public final class FichaInfo {
   public final String name;
   public final String ficha;
   public final String expectedHash;
   /**
    * Six hex pairs joined by colons, e.g. 0A:1B:2C:3D:4E:5F; the pattern allows only upper-case
    * hex digits.
    */
   public static final PatternMatcher MAC_PATTERN = new PatternMatcher("[0-9A-F]{2}(:[0-9A-F]{2}){5}");
   public static final PatternMatcher DATE_PATTERN = new PatternMatcher("\\d{4}-\\d{2}-\\d{2}");
   public static final PatternMatcher ALPHANUMERIC_PATTERN = new PatternMatcher("[A-Za-z0-9_-]+");
   public final String nombre;
   public final String detail;
   public final String extra;
   public final Long timestamp;
   public final long startMillis;
   public final long durationMillis;
   public final Long computedTimestamp;

   public FichaInfo(String name, String ficha, String expectedHash, String nombre, String detail, String extra, Long timestamp, long startMillis, long durationMillis) {
      this.name = name;
      this.ficha = ficha;
      this.expectedHash = expectedHash;
      this.nombre = nombre;
      this.detail = detail;
      this.extra = extra;
      this.timestamp = timestamp;
      this.startMillis = startMillis;
      this.durationMillis = durationMillis;
      this.computedTimestamp = CharUtils.computeTimestamp(nombre, extra, timestamp, startMillis, durationMillis);
   }

   public final boolean verifyHash(String ficha, String token) {
      try {
         // A null token throws NullPointerException here instead of returning false.
         token.getClass();
         if (this.ficha.equals(ficha)) {
            String expected = this.expectedHash;
            if (expected != null) {
               PatternMatcher pattern = DeviceIdentity.HEX32_PATTERN;
               MessageDigest digest = MessageDigest.getInstance("SHA-256");
               byte[] bytes = "xeno-ficha|".concat(token).getBytes(TextCharsets.DEFAULT);
               bytes.getClass();
               byte[] hash = digest.digest(bytes);
               hash.getClass();
               // Compare against the hex form of the first 16 bytes of the digest
               if (expected.equals(DeviceIdentity.toHex(Arrays.copyOf(hash, 16)))) {
                  return true;
               }
            }
         }

         return false;
      } catch (Throwable thrown) {
         // Rethrows any throwable unchanged without declaring it, including the checked
         // NoSuchAlgorithmException that getInstance can throw.
         throw sneakyThrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
