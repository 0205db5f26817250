/*
 * Holds record fields and checks a token against a stored hash for a given ficha.
 * computedTimestamp is derived once in the constructor from nombre, extra, timestamp, startMillis
 * and durationMillis. verifyHash succeeds only when the ficha matches, expectedHash is present and
 * it equals the hex of the first 16 bytes of a SHA-256 over a fixed prefix plus the token.
 * parse reads a signed ticket "xeno-ficha.<base64url JSON>.<base64url signature>"; name keeps its text.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Arrays;

import org.json.JSONObject;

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

   /**
    * The ticket in raw, or null unless its SHA256withECDSA signature over the text before the last
    * dot verifies with key and its JSON holds v 1, the device's MAC, the seal's digest, the licence
    * (estado, hasta, plan, prueba_hasta, vence) and when it was issued (emitida, server seconds).
    */
   public static FichaInfo parse(String raw, PublicKey key) {
      int dot = raw != null && raw.startsWith("xeno-ficha.") ? raw.lastIndexOf('.') : -1;
      if (dot < 12) {
         return null;
      }
      try {
         ByteString sig = SharedHelpers.decodeBase64(raw.substring(dot + 1));
         Signature signature = Signature.getInstance("SHA256withECDSA");
         signature.initVerify(key);
         signature.update(raw.substring(0, dot).getBytes(TextCharsets.DEFAULT));
         if (sig == null || !signature.verify(sig.data)) {
            return null;
         }
         JSONObject json = new JSONObject(new String(SharedHelpers.decodeBase64(raw.substring(11, dot)).data, TextCharsets.DEFAULT));
         String mac = json.optString("mac");
         String seal = CharUtils.optStringField("sello", json);
         String status = json.optString("estado");
         String until = CharUtils.optStringField("hasta", json);
         String plan = CharUtils.optStringField("plan", json);
         long issued = json.optLong("emitida", 0L);
         if (json.optInt("v") != 1 || !MAC_PATTERN.matches(mac) || seal != null && !DeviceIdentity.HEX32_PATTERN.matches(seal)
               || !ALPHANUMERIC_PATTERN.matches(status) || until != null && !DATE_PATTERN.matches(until)
               || plan != null && !ALPHANUMERIC_PATTERN.matches(plan) || issued <= 0L) {
            return null;
         }
         Long trialEnd = json.opt("prueba_hasta") instanceof Number ? json.optLong("prueba_hasta") : null;
         return new FichaInfo(raw, mac, seal, status, until, plan, trialEnd, issued, json.optLong("vence", 0L));
      } catch (Exception e) {
         return null;
      }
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
