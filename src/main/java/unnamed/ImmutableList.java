/*
 * An unmodifiable random-access list. Its static factories check elements, through
 * requireNonNullElements, before handing an array to ReadableBuffer, the concrete list. Every
 * mutator throws UnsupportedOperationException. Queries, equals and hashCode are built on size and
 * get, so any subclass only has to supply those. Empty results share the single ReadableBuffer.m
 * instance and its shared iterator.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends AbstractBaseCollection implements List, RandomAccess, IndexedList {

	public static final IndexedListIterator EMPTY_LIST_ITERATOR;
	
	public static ReadableBuffer fromArray(int i, Object[] objs) {
		
		// A length of zero always returns the shared empty buffer, so no new object is made for an
		// empty list.
		if (i == 0) {
			return ReadableBuffer.m;
		}
		
		return new ReadableBuffer(i, objs);
	}
	
	
	public static FixedArrayBuilder builder() {
		return new FixedArrayBuilder(4);
	}
	

	public static ImmutableList copyOf(Collection from_collection) {
		
		// An AbstractBaseCollection can already give an immutable list. That list is reused unless
		// it is a partial view, such as a sublist. A partial view is copied into its own array, so
		// the result does not point into a larger list.
		if(from_collection instanceof AbstractBaseCollection) {
			ImmutableList list = ((AbstractBaseCollection) from_collection).asImmutableList();
			
			if (list.isPartialView()) {
				Object[] objs = list.toArray(AbstractBaseCollection.EMPTY);
				list = fromArray(objs.length, objs);
			}
			
			return list;
		}
			
		
			Object[] objs = from_collection.toArray();
			Checks.requireNonNullElements(objs.length, objs);
			
			return fromArray(objs.length, objs);
	}
	
	public static ReadableBuffer copyOfArray(Object[] objs) {
		
		if (objs.length == 0) {
			
			return ReadableBuffer.m;
		}
		
			// The caller's array is cloned, so later writes to it never reach the list.
			Object[] objs2 = (Object[]) objs.clone();	
			Checks.requireNonNullElements(objs2.length, objs2);
			
			return fromArray(objs2.length, objs2);
			
	}
	
	public static ReadableBuffer of(Long lm, Long long2, Long long3, Long long4, Long long5) {
		
		Object[] objs3 = new Object[]{lm, long2, long3, long4, long5};
		Checks.requireNonNullElements(objs3.length, objs3);
		
		return fromArray(objs3.length, objs3);
	}
	
	public static ReadableBuffer of(Object object) {
		
		Object[] objs = new Object[]{object};
		Checks.requireNonNullElements(objs.length, objs);
		
		return fromArray(objs.length, objs);
	}
	
	public static ReadableBuffer of(Object obj, Object obj2) {
	
		Object[] objs2 = new Object[]{obj, obj2};
		Checks.requireNonNullElements(objs2.length, objs2);
		
		return fromArray(objs2.length, objs2);
	}
	
	public static ReadableBuffer sortedCopyOf(Comparator comparator, List list) {
		
		// Calling getClass throws at once on a null comparator, before the list is copied.
		comparator.getClass();
		
		Object[] objs = list.toArray();
		Checks.requireNonNullElements(objs.length, objs);
		// Only the copy from toArray is sorted, so the input list keeps its order.
		Arrays.sort(objs, comparator);
		
		return fromArray(objs.length, objs);
	}
	
	@Override
	public final ImmutableList asImmutableList() {
		return this;
	}
	

	@Override
	public final void add(int i, Object p) {
		
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final boolean addAll(int i, Collection p) {
		
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Writes the elements into objs starting at offset i and returns the next free index. Example:
	 * size 3 and i = 2 fill slots 2 to 4 and return 5.
	 */
	@Override
	public int copyIntoArray(int i, Object[] objs) {
		
		int size = this.size();
		for(int lmao = 0; lmao < size; lmao++) {
			objs[lmao + i] = this.get(lmao);
		}
		
		return i + size;
	}
	
	public final boolean contains(Object p1) {
		
		int indexOf = indexOf(p1);
		return (indexOf >= 0);
	}
	
	public final boolean equals(Object object) {
		
		boolean equal = true;
		boolean notEqual = false;
		
		if (object != this) {
			
			if (object instanceof List) {
					
				List other = (List)object;
				int size = this.size();
					
				if (size == other.size()) {
							
						
					// A RandomAccess list is compared index by index. Any other list is walked in
					// step with this one, and the two are equal only if both iterators run out
					// together with every pair equal.
					if (other instanceof RandomAccess) {
						for (int i = 0; i < size; ++i) {
									
							Object element = get(i);
							Object otherElement = other.get(i);
							
								if (!CharUtils.equal(element, otherElement)) {
									return notEqual;
								}
						}
						return equal;
					} else {
							Iterator me = this.iterator();
							Iterator him = other.iterator();
								
						do {
								if (!me.hasNext()) {
									
									return !him.hasNext();
								}
									
								if (!him.hasNext()) {
									return notEqual;
								}
								
						} while (CharUtils.equal(me.next(), him.next()));
					}
				}
			}
					
			return notEqual;
		}

			return equal;
	}
	
	@Override
	public final UnmodifiableIterator readOnlyIterator() {
		return listIterator(0);
	}
	
	public final int hashCode() {
		
		int firstVal = 1;
		int i = 0;
		int size = this.size();
		
		for(; i < size; ++i) {

			// Follows the List hashCode rule, 31 × h + element hash, starting from 1. Example: [x]
			// hashes to 31 + x.hashCode(). It calls hashCode on every element, so it relies on
			// none being null.
			firstVal = (firstVal * 31 + get(i).hashCode()) | 0;
		}
		
		int finalVal = firstVal | 0;
		return finalVal;
	}
	
	public final int indexOf(Object p) {
		
		int i = 0;
		
		// A null argument returns -1 without scanning.
		if (p == null) {
			i = -1;
			
		} else {
			int size = this.size();
		
			for(; i < size; i++) {
				if (p.equals(this.get(i))) {
				return i;
				}
			}
			
			i = -1;
		}
		
		return i;
	}
	
	public Iterator iterator() {
				return listIterator(0);

	}
	
	public final IndexedListIterator listIterator(int index) {
		
		DimensionUtils.checkIndex(index, this.size());

		boolean isEmpty = this.isEmpty();
		
		if (isEmpty) {
			
			// Every empty list shares one iterator rather than allocating a new one.
			return EMPTY_LIST_ITERATOR;
		} else {
			return new IndexedListIterator(this, index);
		}
		
	}
	
	public final int lastIndexOf(Object p) {
		
		int i = -1;
				
		if (p == null) {
			
			return i;
		} else {
			// Scans backwards from the last index, so the highest matching position is found
			// first.
			i = this.size() - 1;
			
			while(i >= 0) {
				if (p.equals(this.get(i))) {
					return i;
				}
				
				--i;
				}
					
				return -1;
			}

	}
	
	public ListIterator listIterator() {
		return listIterator(0);
	}
	
	public ImmutableList subList(int start, int end) {
		
		DimensionUtils.checkBounds(start,end,this.size());
		int length_subListed = end - start;
		int originalSize = this.size();
				
		// The full range returns this list and an empty range returns the shared empty buffer.
		// Otherwise a SubListView is made with the start offset and length. Example: start 1 and
		// end 4 give a view of length 3.
		if (length_subListed == originalSize) {
			
			return this;
		}
		
		if (length_subListed == 0) {
			return ReadableBuffer.m;
		}
		
		return new SubListView(this,start, length_subListed);
	}
	
	public final Object set(int i, Object p) {
		throw new UnsupportedOperationException();
	}
	
	public final Object remove(int i) {
		throw new UnsupportedOperationException();
	}
		
	
	
	
	
	static {
		EMPTY_LIST_ITERATOR = new IndexedListIterator(ReadableBuffer.m, 0);
		
	}
	
	
}
