/*
 * The text and number rules that the catalogue loader rests on: numbers read from playlist JSON
 * (DoubleParsing, NumberUtils through its callers' forms) and multi-line text stripped of its
 * margin (MarginPrefixer), with the string helpers they call underneath.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TextAndNumbersTest {

    @Test
    public void catalogueNumbersParseOnlyWellFormedLiterals() {
        assertEquals(Double.valueOf(1.5), DoubleParsing.parseDoubleOrNull("1.5"));
        assertEquals(Double.valueOf(2.0), DoubleParsing.parseDoubleOrNull("  2 "));
        assertEquals(Double.valueOf(-1000.0), DoubleParsing.parseDoubleOrNull("-1e3"));
        assertEquals(Double.valueOf(8.0), DoubleParsing.parseDoubleOrNull("0x1p3"));
        assertEquals(Double.valueOf(0.5), DoubleParsing.parseDoubleOrNull(".5"));
        assertNull(DoubleParsing.parseDoubleOrNull(""));
        assertNull(DoubleParsing.parseDoubleOrNull("   "));
        assertNull(DoubleParsing.parseDoubleOrNull("12 min"));
        assertNull(DoubleParsing.parseDoubleOrNull("1.2.3"));
        assertNull(DoubleParsing.parseDoubleOrNull("0x1.8"));
    }

    @Test
    public void integersParseWithSignRadixAndOverflowAsNull() {
        assertEquals(Integer.valueOf(42), NumberUtils.toIntOrNull(10, "+42"));
        assertEquals(Integer.valueOf(-7), NumberParsing.parseIntOrNull("-7"));
        assertEquals(Integer.valueOf(255), NumberParsing.parseIntRadixOrNull(16, "ff"));
        assertNull(NumberParsing.parseIntOrNull("2147483648"));
        assertNull(NumberParsing.parseIntOrNull("-"));
        assertNull(NumberParsing.parseIntOrNull("1 2"));
        assertEquals(Long.valueOf(2147483648L), NumberParsing.parseLongOrNull("2147483648"));
        assertNull(StringNumbers.toLongOrNull(""));
    }

    @Test
    public void marginPrefixIsStrippedLineByLine() {
        assertEquals("uno\ndos\n  tres", MarginPrefixer.prefixLines("\n   |uno\n\t|dos\n  tres\n   "));
        // A line whose first non-blank character is not the marker keeps its indent.
        assertEquals("a\n  b|c", MarginPrefixer.prefixLines("|a\r\n  b|c"));
    }

    @Test
    public void splittingKeepsEmptyPartsAndCutsAtAnyDelimiter() {
        assertEquals(java.util.Arrays.asList("a", "", "b", ""), StringUtils.split("a,,b,", new char[] {','}, 6));
        assertEquals(java.util.Arrays.asList("en", "US", "x"), StringUtils.split("en-US_x", new char[] {'-', '_'}, 6));
        assertEquals(java.util.Arrays.asList("uno", "dos"), StringUtils.split("uno | dos", " | "));
        assertEquals(java.util.Arrays.asList("a", "b", "", "c"), StringUtils.lines("a\r\nb\n\rc"));
    }

    @Test
    public void searchPositionsHonourTheDefaultArgumentMask() {
        // Mask 6 leaves the start at its default: the whole text is searched.
        assertEquals(6, StringUtils.lastIndexOf("ruta/a/b", '/', 0, 6));
        // Mask 4 gives a start: only the part up to it is searched backwards.
        assertEquals(4, StringUtils.lastIndexOf("ruta/a/b", '/', 5, 4));
        assertEquals(-1, StringUtils.indexOf("abc", 'a', 1, 4));
        assertEquals(2, StringUtils.indexOf("aXbx", "bX", 0, true, 2));
        assertEquals(-1, StringUtils.indexOf("aXbx", "bX", 0, true, 6));
    }
}
