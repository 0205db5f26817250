/*
 * Checks that a string has the shape of a floating-point literal before handing it to
 * Double.parseDouble, so parseDoubleOrNull returns null instead of throwing.
 * isFloatingPointLiteral walks one index forward through sign, mantissa, exponent and suffix. It
 * returns as soon as a part cannot match.
 */
package unnamed;

public abstract class DoubleParsing extends ParsingBase {

    public static final boolean isFloatingPointLiteral(String str) {
        int end = str.length() - 1;
        int pos;
        // Characters at or below a space are trimmed from both ends; a string made only of such
        // characters is rejected.
        for (pos = 0; pos <= end && str.charAt(pos) <= ' '; pos++) {
        }
        if (pos > end) return false;
        for (; end > pos && str.charAt(end) <= ' '; end--) {
        }
        if (str.charAt(pos) == '+' || str.charAt(pos) == '-') pos++;
        if (pos > end) return false;
        boolean hex;
        if (str.charAt(pos) == '0') {
            int afterZero = pos + 1;
            // A lone "0", after an optional sign, is accepted at once.
            if (afterZero > end) return true;
            if ((str.charAt(afterZero) | 0x20) == 'x') {
                // hexadecimal mantissa: digits, optional fraction, then a required 'p' exponent
                pos += 2;
                int scan;
                for (scan = pos; scan <= end; scan++) {
                    char c = str.charAt(scan);
                    // Subtracting and masking to 16 bits turns each range test into one unsigned
                    // compare, so '/' gives 65535 and is not a digit. c | 0x20 folds uppercase
                    // letters to lowercase.
                    if (((c - '0') & 0xffff) >= 10 && (((c | 0x20) - 'a') & 0xffff) >= 6) {
                        break;
                    }
                }
                boolean hasIntDigits = pos != scan;
                if (scan <= end) {
                    boolean hasFracDigits;
                    if (str.charAt(scan) == '.') {
                        scan++;
                        int fracEnd;
                        for (fracEnd = scan; fracEnd <= end; fracEnd++) {
                            char c = str.charAt(fracEnd);
                            if (((c - '0') & 0xffff) >= 10 && (((c | 0x20) - 'a') & 0xffff) >= 6) {
                                break;
                            }
                        }
                        hasFracDigits = scan != fracEnd;
                        scan = fracEnd;
                    } else {
                        hasFracDigits = false;
                    }
                    if (hasIntDigits || hasFracDigits) {
                        pos = scan;
                    } else {
                        pos = -1;
                    }
                } else {
                    pos = -1;
                }
                // A hex mantissa needs at least one digit before or after the point, and text must
                // follow because the 'p' exponent is required. "0x1" is rejected, while "0x1p3"
                // goes on to the exponent check.
                if (pos == -1 || pos > end) return false;
                hex = true;
            } else {
                hex = false;
            }
        } else {
            hex = false;
        }
        if (!hex) {
            int scan;
            for (scan = pos; scan <= end && ((str.charAt(scan) - '0') & 0xffff) < 10; scan++) {
            }
            boolean hasIntDigits = pos != scan;
            if (scan > end) {
                pos = scan;
            } else {
                boolean hasFracDigits;
                if (str.charAt(scan) == '.') {
                    scan++;
                    for (pos = scan; pos <= end && ((str.charAt(pos) - '0') & 0xffff) < 10; pos++) {
                    }
                    hasFracDigits = scan != pos;
                } else {
                    pos = scan;
                    hasFracDigits = false;
                }
                if (!hasIntDigits && !hasFracDigits) {
                    String special;
                    // With no digits, the rest must be exactly "NaN" (3 characters) or "Infinity"
                    // (8 characters) from pos. So "-Infinity" passes, while "." and "Inf" fail.
                    if (end == pos + 2) {
                        special = "NaN";
                    } else if (end == pos + 7) {
                        special = "Infinity";
                    } else {
                        special = null;
                    }
                    if (special == null || StringUtils.indexOf(str, special, pos, false) != pos) {
                        pos = -1;
                    } else {
                        pos = end + 1;
                    }
                }
            }
            if (pos == -1) return false;
            if (pos > end) return true;
        }
        // exponent ('e' for decimal, 'p' for hex) or a trailing type suffix
        int next = pos + 1;
        int marker = str.charAt(pos) | 0x20;
        if (marker != (hex ? 'p' : 'e')) {
            // Without an exponent, only one trailing f or d in either case is allowed, and never
            // after a hex mantissa: "1f" passes, "1fx" fails.
            return !hex && (marker == 'f' || marker == 'd') && next > end;
        }
        if (next > end) return false;
        if (str.charAt(next) == '+' || str.charAt(next) == '-') {
            next = pos + 2;
            if (next > end) return false;
        }
        // Exponent digits run to the end or to one final f/d suffix: "1e5" and "1e5D" pass, "1e"
        // and "1e5x" fail.
        for (; next <= end && ((str.charAt(next) - '0') & 0xffff) < 10; next++) {
        }
        if (next > end) return true;
        if (next == end) {
            int suffix = str.charAt(next) | 0x20;
            return suffix == 'f' || suffix == 'd';
        }
        return false;
    }

    public static Double parseDoubleOrNull(String str) {
        str.getClass();
        try {
            // NumberFormatException is still caught, so input that passes the shape check but not
            // the parser also yields null; a null str throws from getClass().
            return isFloatingPointLiteral(str) ? Double.parseDouble(str) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
