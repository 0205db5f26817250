/*
 * Implements a List base in which size() and remove(int) are final and delegate to computeSize()
 * and removeElementAt(), the two methods subclasses must supply.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class AbstractIndexedList extends AbstractList implements List, RemovableMarker {

   public AbstractIndexedList() {
   }

   /**
    * The int argument is ignored, so this behaves the same as the no-argument constructor.
    */
   public AbstractIndexedList(int ignored) {
   }

   @Override
   public final Object remove(int index) {
      return this.removeElementAt(index);
   }

   public abstract int computeSize();

   @Override
   public final int size() {
      return this.computeSize();
   }

   public abstract Object removeElementAt(int index);
}
