/*
 * Builds new insertion-ordered sets from existing ones without changing the inputs: it can drop
 * one element, subtract a set or add an element.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetOperationsKt extends MathUtils
{
   /**
    * Copies set in iteration order, skipping only the first element equal to obj under
    * AppUtils.equalsNullSafe, so a null obj can match a null element; if nothing matches the
    * result is a plain copy.
    */
   public static LinkedHashSet withoutFirst(Set set, Object obj)
   {
      // Validacion de set
      if (set==null) throw new NullPointerException();

      // Constructor del LinkedHashSet con capacidad segun el tamaño del set para evitar rehashing
      LinkedHashSet result= new LinkedHashSet(MapUtils.mapCapacity(set.size())); 
      Iterator iterator= set.iterator() ;
      boolean removed= false;
      while (iterator.hasNext())
      {
         Object element= iterator.next();
         boolean z= !removed && AppUtils.equalsNullSafe(element,obj);
         if (z)
         {
            removed= true;

         }
         else
         {
            result.add(element);
         }
      }
      return result;
   }
   public static Set difference(HashSet set, HashSet set2)
   {
      if (set2.isEmpty()) {
         return ListUtils.toSet(set);
      }
      // Keeps set's iteration order; {a,b,c} minus {b} gives {a,c}.
      LinkedHashSet result = new LinkedHashSet();
      for (Object obj : set) {
         if (!set2.contains(obj)) {
            result.add(obj);
         }
      }
      return result;
   }
   public static LinkedHashSet plusElement(Set set, Object obj) {
      set.getClass();
      LinkedHashSet linkedHashSet = new LinkedHashSet(MapUtils.mapCapacity(set.size() + 1));
      linkedHashSet.addAll(set);
      // If obj is already present, the size stays set.size() and its position does not change.
      linkedHashSet.add(obj);
      return linkedHashSet;
   }
}
