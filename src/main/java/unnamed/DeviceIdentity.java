/*
 * Derives identifiers in two deterministic stages, so the same input always gives the same output.
 * computeId's result is always 32 lowercase hex characters, so it passes isValidId and can go
 * straight into computeSeal. computeSeal packs its 10 derived bytes into a Seal holding the joined
 * text and the numeric code.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Objects;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

// Device identity and seal derivation:
//   • computeId   — 32-char hex ID derived from an Android ID (HMAC-SHA256)
//   • isValidId   — 32 lowercase hex chars
//   • computeSeal — PBKDF2-style HMAC-SHA256 derivation of 10 bytes, returned as
//                   a ":"-joined part plus a 6-digit code
public abstract class DeviceIdentity {
  public static final PatternMatcher HEX32_PATTERN = new PatternMatcher("[0-9a-f]{32}");
  public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

  // true for a valid account ID: exactly 32 lowercase hex characters
  public static boolean isValidId(final String s) {
    return s != null && DeviceIdentity.HEX32_PATTERN.matches(s);
  }

  // hex-encodes bytes as lowercase hex (2 chars/byte)
  public static String toHex(final byte[] bytes) {
    final char[] out = new char[bytes.length * 2];
    for (int i = 0; i < bytes.length; ++i) {
      // Masking with 0xFF stops sign extension: byte -85 becomes 171, giving 'a' from 171 >>> 4 =
      // 10 and 'b' from 171 & 0xF = 11.
      final int v = bytes[i] & 0xFF;
      out[i * 2] = DeviceIdentity.HEX_DIGITS[v >>> 4];
      out[i * 2 + 1] = DeviceIdentity.HEX_DIGITS[v & 0xF];
    }
    return new String(out);
  }

  // Returns a 32-char lowercase hex ID from an Android ID, or null if the ID is
  // blank, equals the excluded ID 9774d56d682e549c, or consists only of zeros.
  public static String computeId(final String androidId) throws InvalidKeyException, NoSuchAlgorithmException {
    if (androidId == null || androidId.length() == 0 || androidId.equals("9774d56d682e549c")) {
      return null;
    }
    boolean isZero = true;
    int i = 0;
    while (i < androidId.length()) {
      if (androidId.charAt(i) != '0') {
        isZero = false;
        break;
      }
      ++i;
    }
    if (isZero) {
      return null;
    }
    final Mac mac = Mac.getInstance("HmacSHA256");
    final byte[] keyBytes = "HMAC_KEY_PLACEHOLDER".getBytes(Charsets.UTF_8);
    mac.init(new SecretKeySpec(Objects.requireNonNull(keyBytes), "HmacSHA256"));
    // The fixed prefix is part of the MAC input, so changing it changes every ID.
    final byte[] msgBytes = "xeno-id v1|".concat(androidId).getBytes(Charsets.UTF_8);
    final byte[] result = mac.doFinal(msgBytes);
    // Keeping 16 of the 32 MAC bytes gives exactly 32 hex characters, the form isValidId accepts.
    return toHex(Arrays.copyOf(result, 16));
  }

  // PBKDF2-style derivation (HMAC-SHA256 keyed with the account ID, 1000 rounds
  // per block) of 10 bytes; returns null for an invalid account ID.
  public static Seal computeSeal(final String accountId) {
    try {
      // If Logger2.fail returns, the method returns null.
      if (!isValidId(accountId)) {
        Logger2.fail("el sello son 32 letras hex en min\u00fascula");
        return null;
      }

      // acct = accountId bytes; sello = "xeno-identidad v1" as bytes
      final byte[] acct = accountId.getBytes(Charsets.US_ASCII);
      final byte[] sello = "xeno-identidad v1".getBytes(Charsets.US_ASCII);

      // 10 output bytes
      final byte[] tempBuf = new byte[10];

      // HMAC-SHA256 keyed with acct
      final Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(acct, "HmacSHA256"));

      // 1-based block counter
      int counter = 1;
      int offset = 0;
      // SHA-256 yields 32 bytes per block, so the first pass with counter 1 copies min(32, 10) =
      // 10 bytes, reaches offset 10, and the loop runs once.
      while (offset < 10) {
        // hmac_input = sello || counter(4-byte BE)
        mac.update(sello);
        mac.update(new byte[] { (byte)(counter >>> 24), (byte)(counter >>> 16), (byte)(counter >>> 8), (byte)counter });
        // U1 = HMAC(key, hmac_input)
        byte[] u = mac.doFinal();
        final byte[] chunk = Arrays.copyOf(u, u.length);
        // u_{i+1} = HMAC(key, u_i); XOR chunk with each new u_i
        for (int i = 0; i < 999; ++i) {
          u = mac.doFinal(u);
          for (int j = 0; j < chunk.length; ++j) {
            chunk[j] ^= u[j];
          }
        }
        final int needed = 10 - offset;
        final int toCopy = Math.min(chunk.length, needed);
        System.arraycopy(chunk, 0, tempBuf, offset, toCopy);
        offset += toCopy;
        ++counter;
      }

      // clear the two low bits of byte 0, then set bit 1
      tempBuf[0] = (byte)((tempBuf[0] & 0xfc) | 2);

      // first six bytes, joined with ":"
      final String formatFull = ListUtils.join(MathUtils.until(0, 6), ":", new TaskDispatcher(tempBuf, (byte) 13), 30);

      // 6-digit code from bytes 6..9, left-padded with zeros
      final long truncated = (tempBuf[6] & 0xffL) << 24 | (tempBuf[7] & 0xffL) << 16 | (tempBuf[8] & 0xffL) << 8 | (tempBuf[9] & 0xffL);
      final String digits = String.valueOf(truncated % 1_000_000L);
      final StringBuilder padded = new StringBuilder(6);
      for (int i = digits.length(); i < 6; ++i) {
        padded.append('0');
      }
      padded.append(digits);
      final String code = padded.toString();
      return new Seal(formatFull, code);
    } catch (Throwable thrown) {
      // Any failure, checked or not, leaves as the original Throwable without wrapping, even
      // though the method declares no exceptions.
      throw rethrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the object is thrown unchanged; the
    // RuntimeException return type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
