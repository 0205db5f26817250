/*
 * An immutable list of HTTP headers, kept as one flat array of alternating names and values.
 * Lookups by name ignore case, and get returns the last match. The class also offers a
 * case-insensitive multimap, iteration over name/value pairs, and a copy into a builder. toString
 * masks the values of sensitive headers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeMap;

public final class Headers implements Iterable, RemovableMarker {
   /**
    * Pair i sits at index 2i (name) and 2i+1 (value). With an odd length, size ignores the
    * trailing element.
    */
   public final String[] namesAndValues;

   public Headers(String[] namesAndValues) {
      this.namesAndValues = namesAndValues;
   }

   public final String get(String name) {
      name.getClass();
      String[] entries = this.namesAndValues;
      // The scan runs backwards from the last pair in steps of 2, so with repeated names the last
      // one wins: ["A","1","a","2"] with get("A") gives "2". When the array is empty, last is
      // above the start and null is returned.
      int index = entries.length - 2;
      int last = new IntProgression(index, 0, -2).last;
      if (last <= index) {
         while(!name.equalsIgnoreCase(entries[index])) {
            if (index == last) {
               return null;
            }

            index -= 2;
         }

         return entries[index + 1];
      } else {
         return null;
      }
   }

   public final String name(int index) {
      return this.namesAndValues[index * 2];
   }

   public final HeaderList newBuilder() {
      HeaderList builder = new HeaderList((byte)1);
      String[] entries = this.namesAndValues;
      entries.getClass();
      // The builder gets the flat pairs in their existing order.
      List list = Arrays.asList(entries);
      list.getClass();
      builder.entries.addAll(list);
      return builder;
   }

   public final TreeMap toMultimap() {
      // The map compares keys without case, and the keys are also stored lowercase. Values for
      // repeated names are collected in header order.
      TreeMap map = new TreeMap(Objects.requireNonNull(String.CASE_INSENSITIVE_ORDER));
      int size = this.size();

      for(int i = 0; i < size; ++i) {
         String key = this.name(i);
         Locale locale = Locale.US;
         key = Strings.toLowerCase(locale, key, locale);
         List existing = (List)map.get(key);
         Object list = existing;
         if (existing == null) {
            list = new ArrayList(2);
            map.put(key, list);
         }

         ((List)list).add(this.value(i));
      }

      return map;
   }

   public final String value(int index) {
      return this.namesAndValues[index * 2 + 1];
   }

   @Override
   public final boolean equals(Object other) {
      // Equality compares the raw array, so it depends on order and on the case of names.
      return other instanceof Headers && Arrays.equals(this.namesAndValues, ((Headers)other).namesAndValues);
   }

   @Override
   public final Iterator iterator() {
      int size = this.size();
      ValuePair[] pairs = new ValuePair[size];

      for(int i = 0; i < size; ++i) {
         String name = this.name(i);
         String value = this.value(i);
         pairs[i] = new ValuePair(name, value);
      }

      return new ArrayIterator(pairs);
   }

   public final int size() {
      return this.namesAndValues.length / 2;
   }

   /**
    * Returns every value for the name in header order, in an unmodifiable list. When none match it
    * returns the shared empty list, and no list is allocated.
    */
   public final List values(String name) {
      name.getClass();
      int size = this.size();
      List result = null;

      for(int i = 0; i < size; ++i) {
         if (name.equalsIgnoreCase(this.name(i))) {
            if (result == null) {
               result = new ArrayList(2);
            }

            result.add(this.value(i));
         }
      }

      if (result != null) {
         List unmodifiable = Collections.unmodifiableList(result);
         unmodifiable.getClass();
         return unmodifiable;
      } else {
         return EmptyList.INSTANCE;
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(this.namesAndValues);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      int size = this.size();

      for(int i = 0; i < size; ++i) {
         String name = this.name(i);
         String value = this.value(i);
         builder.append(name);
         builder.append(": ");
         // The values of sensitive headers are replaced by a mask, so the text form can be logged
         // without showing them.
         if (ByteArrays.isSensitiveHeader(name)) {
            value = "██";
         }

         builder.append(value);
         builder.append("\n");
      }

      return builder.toString();
   }
}
