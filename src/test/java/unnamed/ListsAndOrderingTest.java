/*
 * The list and ordering rules that the catalogue, the guide and the track choice rest on: lists
 * read backwards through the app's reversed views (GroupOrListView, ReversedList), descending index
 * ranges, compound and reversed orderings, the comparison chain, the list helpers that pick,
 * split and join catalogue entries, and where the category cursor goes after a category is hidden.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.junit.Test;

public class ListsAndOrderingTest {

    @Test
    public void reversedViewsReadAndWriteTheListBackwards() {
        List<String> channels = Arrays.asList("A", "B", "C");
        GroupOrListView view = new GroupOrListView(channels);
        assertEquals("C", view.get(0));
        assertEquals("A", view.get(2));
        assertEquals(Arrays.asList("C", "B", "A"), new ArrayList(view));
        // The settings loader walks the list underneath through the iterator's delegate.
        ListIterator delegate = ((ReversedIterator) view.iterator()).delegate;
        assertTrue(delegate.hasPrevious());
        assertEquals("C", delegate.previous());
        try {
            view.get(3);
            fail();
        } catch (IndexOutOfBoundsException expected) {
            // Positions past the end are refused rather than read from the other end.
        }

        // Qualities peeled off a title's end come back in title order.
        ArrayList<String> peeled = new ArrayList<>(Arrays.asList("FHD", "HD"));
        ReversedList inTitleOrder = new ReversedList(peeled);
        assertEquals(Arrays.asList("HD", "FHD"), new ArrayList(inTitleOrder));
        inTitleOrder.add(0, "4K");
        assertEquals(Arrays.asList("FHD", "HD", "4K"), peeled);
    }

    @Test
    public void descendingRangesVisitEveryIndexOnce() {
        IntRange2 indices = new IntRange2(3, 0, -1);
        List<Integer> seen = new ArrayList<>();
        Iterator iterator = indices.iterator();
        while (((IntRangeIterator) iterator).hasNext) {
            seen.add(((IntRangeIterator) iterator).nextInt());
        }
        assertEquals(Arrays.asList(3, 2, 1, 0), seen);
        assertFalse(((IntRangeIterator) iterator).pending);
        // A step that does not land on the end stops at the last value reached.
        assertEquals(7, new IntSpan(1, 8, 3).last);
        assertTrue(new IntSpan(200, 299, 1).contains(204));
        assertFalse(new IntSpan(200, 299, 1).contains(301));
        assertTrue(MathUtils.until(0, 0).isEmpty());
    }

    @Test
    public void orderingsCompoundReverseAndChain() {
        ItemComparator byLength = (a, b) -> Integer.compare(((String) a).length(), ((String) b).length());
        ItemComparator alphabetical = (a, b) -> ((String) a).compareTo((String) b);
        CompoundComparator compound = new CompoundComparator(byLength, alphabetical);
        List<String> words = new ArrayList<>(Arrays.asList("bb", "a", "ab", "c"));
        Collections.sort(words, compound);
        assertEquals(Arrays.asList("a", "c", "ab", "bb"), words);
        Collections.sort(words, compound.reverse());
        assertEquals(Arrays.asList("bb", "ab", "c", "a"), words);

        // The first differing step decides; later steps cannot change it.
        assertEquals(-1, SignOrder.fromSign(0).compareInts(1, 2).compareInts(9, 0).getValue());
        assertEquals(1, SignOrder.fromSign(0).compareBooleans(true, false).getValue());
        assertEquals(0, SignOrder.fromSign(0).compareInts(3, 3).getValue());
    }

    @Test
    public void catalogueListsArePickedSplitAndJoined() {
        List<String> servers = Arrays.asList("http://a", "http://b", "http://a", "http://c");
        assertEquals(Arrays.asList("http://a", "http://b", "http://c"), ListUtils.distinct(servers));
        assertNull(ListUtils.getOrNull(4, servers));
        assertNull(ListUtils.getOrNull(-1, servers));
        assertEquals(Arrays.asList(Arrays.asList("http://a", "http://b"), Arrays.asList("http://a", "http://c")),
                ListUtils.partir(2, servers));
        assertEquals(Arrays.asList("http://a", "http://c"), ListUtils.drop(2, servers));
        assertEquals("http://a|http://b", ListUtils.joinToString(ListUtils.take(servers, 2), "|", null, 62));
        assertEquals("1-2-3", ListUtils.joinToString(Arrays.asList(1, 2, 3), "-", null, 62));
        // The track choice takes the first of the candidates in the order the comparator gives.
        assertEquals("x", ListUtils.firstMatch(Arrays.asList("yy", "x", "z"),
                (a, b) -> Integer.compare(((String) a).length(), ((String) b).length())));
        try {
            ListUtils.take(servers, -1);
            fail();
        } catch (IllegalArgumentException expected) {
            // A negative count is a caller error.
        }
    }

    @Test
    public void theEmptyListIsOneInstanceWhicheverNameIsReadFirst() throws Exception {
        // A loader of its own, so that EmptyCollection is set up before EmptyList, as on expiry.
        ClassLoader fresh = new java.net.URLClassLoader(
                new java.net.URL[] {EmptyList.class.getProtectionDomain().getCodeSource().getLocation()}, null);
        Object shared = Class.forName("unnamed.EmptyCollection", true, fresh).getField("INSTANCE").get(null);
        assertTrue(shared instanceof List && ((List) shared).isEmpty());
        assertSame(shared, Class.forName("unnamed.EmptyList", true, fresh).getField("INSTANCE").get(null));
        assertSame(EmptyCollection.INSTANCE, EmptyList.INSTANCE);
    }

    @Test
    public void hidingACategoryMovesTheCursorToTheNextOneStillShown() {
        CategoryItem all = new CategoryItem("*todas", "Todas", false, false, -1, false, false);
        CategoryItem news = new CategoryItem("7", "Noticias", false, false, 3, false, false);
        CategoryItem sport = new CategoryItem("8", "Deportes", false, false, 5, false, false);
        CategoryItem kids = new CategoryItem("9", "Infantil", false, false, 2, false, false);
        List<CategoryItem> before = Arrays.asList(all, news, sport, kids);
        // The category after the hidden one, even when its neighbour went too.
        assertEquals(1, MathUtils.findCategoryIndex(before, "7", Arrays.asList(all, sport, kids)));
        assertEquals(1, MathUtils.findCategoryIndex(before, "7", Arrays.asList(all, kids)));
        // The last one hidden: the nearest one before it.
        assertEquals(2, MathUtils.findCategoryIndex(before, "9", Arrays.asList(all, news, sport)));
        // An unknown category or an empty list: the first row.
        assertEquals(0, MathUtils.findCategoryIndex(before, "42", Arrays.asList(news, sport)));
        assertEquals(0, MathUtils.findCategoryIndex(before, "8", Collections.emptyList()));
    }
}
