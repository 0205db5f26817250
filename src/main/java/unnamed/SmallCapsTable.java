/*
 * Holds a static lookup from single characters to plain lowercase Latin letters, built once when
 * the class loads.
 */
package unnamed;

import java.util.Map;

public abstract class SmallCapsTable {
  // Small-capital letters mapped to their plain lowercase letters
  public static final Map charMap;

  static {
    // Keys and values are boxed Characters, so lookups must use Character keys. Only 23 letters
    // are covered: j, q and x, like every other character, have no entry.
    charMap = MapUtils.fromPairs(
        new ValuePair('\u029c', 'h'),
        new ValuePair('\u1d05', 'd'),
        new ValuePair('\ua731', 's'),
        new ValuePair('\u0493', 'f'),
        new ValuePair('\u1d1c', 'u'),
        new ValuePair('\u1d0b', 'k'),
        new ValuePair('\u1d04', 'c'),
        new ValuePair('\u0280', 'r'),
        new ValuePair('\u1d07', 'e'),
        new ValuePair('\u0274', 'n'),
        new ValuePair('\u1d1b', 't'),
        new ValuePair('\u1d20', 'v'),
        new ValuePair('\u1d18', 'p'),
        new ValuePair('\u029f', 'l'),
        new ValuePair('\u1d00', 'a'),
        new ValuePair('\u1d0f', 'o'),
        new ValuePair('\u026a', 'i'),
        new ValuePair('\u0262', 'g'),
        new ValuePair('\u1d0d', 'm'),
        new ValuePair('\u028f', 'y'),
        new ValuePair('\u1d21', 'w'),
        new ValuePair('\u0299', 'b'),
        new ValuePair('\u1d22', 'z')
    );
  }
}
