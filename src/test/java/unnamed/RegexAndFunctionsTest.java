/*
 * Regular expressions as the title and catalogue parsers read them (the first match, its group
 * texts through GroupOrListView, its ranges and its groups through MatchGroups), replacement by a
 * function of each match, and the function objects of the app, which callers reach under any of
 * the names their implementations override.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RegexAndFunctionsTest {

    @Test
    public void firstMatchGivesGroupTextsRangesAndMissingGroups() {
        PatternMatcher season = new PatternMatcher("[Ss](\\d{1,2})\\s*[Ee](\\d{1,3})|(\\d+)x(\\d+)");
        MatchResult match = PatternMatcher.find(season, "Serie S02E07 final");
        assertEquals("S02E07", match.getValue());
        assertEquals("02", ((GroupOrListView) match.groups()).get(1));
        // A group that took no part reads as "" in the group texts and as null in the groups.
        assertEquals("", match.groups().get(3));
        assertNull(match.groups.getGroup(3));
        assertEquals(new IntRange(10, 11, 1), match.groups.getGroup(2).range);
        assertEquals(6, match.range().start);
        assertEquals(11, match.getRange().end);
        assertEquals("Serie", StringUtils.trimEnd("Serie S02E07 final".substring(0, match.range().start)).toString());
        assertNull(PatternMatcher.find(season, "sin episodio"));

        List<String> groupTexts = new ArrayList<>();
        for (Object group : match.groups) {
            groupTexts.add(group == null ? null : ((Capture) group).value);
        }
        assertEquals(Arrays.asList("S02E07", "02", "07", null, null), groupTexts);
    }

    @Test
    public void everyMatchIsFoundAndReplaced() {
        PatternMatcher token = new PatternMatcher("\\{(\\w+)\\}");
        List<String> names = new ArrayList<>();
        for (java.util.Iterator it = PatternMatcher.findAll(token, "{utc}/{lutc}?x={end}").iterator(); it.hasNext(); ) {
            names.add(((Match) it.next()).groupValues().get(1));
        }
        assertEquals(Arrays.asList("utc", "lutc", "end"), names);
        ObjectTransformer upper = new ObjectTransformer() {
            @Override
            public Object apply2(Object match) {
                return ((Match) match).groupValues().get(1).toUpperCase();
            }
        };
        assertEquals("UTC/LUTC?x=END", token.replace("{utc}/{lutc}?x={end}", upper));
        assertEquals("a b c", new PatternMatcher("\\s+").replace("a  b\tc", " "));
        assertEquals(Arrays.asList("a", "b", ""), new PatternMatcher(",").split("a,b,"));
        assertTrue(new PatternMatcher("\\d{4}-\\d{2}").matches("2024-05"));
        assertTrue(new PatternMatcher("HD").containsMatch("Canal HD"));
    }

    @Test
    public void functionObjectsAnswerUnderEveryName() {
        long before = System.currentTimeMillis();
        Task clock = CurrentTimeMillisFunction.INSTANCE;
        assertTrue((Long) clock.now() >= before);
        assertTrue((Long) clock.invoke() >= before);
        assertTrue((Long) clock.run() >= before);

        ObjectTransformer expired = new ExpiryFilter(10000L, 5000L);
        assertEquals(Boolean.TRUE, expired.apply(4000L));
        assertEquals(Boolean.FALSE, expired.transform(6000L));

        // A bound reference calls its member by name and descriptor; void members give Unit.
        List<String> sink = new ArrayList<>();
        FunctionRef add = new FunctionRef(1, sink, ArrayList.class, "add", "add(Ljava/lang/Object;)Z", 0, (byte) 0);
        assertEquals(Boolean.TRUE, add.invoke("x"));
        FunctionRef clear = new FunctionRef(0, sink, ArrayList.class, "clear", "clear()V", 0, (byte) 0);
        assertSame(UnitValue.INSTANCE, clear.call());
        assertTrue(sink.isEmpty());
    }
}
