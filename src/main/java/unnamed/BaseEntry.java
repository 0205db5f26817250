/*
 * A heap of delayed tasks ordered by deadline, earliest first at items[0]; each task knows its
 * heap and its index there, so it can be removed in place.
 */
package unnamed;

import java.util.Arrays;

public class BaseEntry {
    public DelayedTask[] items;
    public int size;

    public final synchronized void add(DelayedTask task) {
        task.setHeap((TimedItem) this);
        DelayedTask[] heap = this.items;
        if (heap == null) {
            heap = new DelayedTask[4];
            this.items = heap;
        } else if (this.size >= heap.length) {
            heap = Arrays.copyOf(heap, this.size * 2);
            this.items = heap;
        }
        int index = this.size++;
        heap[index] = task;
        task.heapIndex = index;
        siftUp(index);
    }

    public final synchronized DelayedTask remove(int index) {
        DelayedTask[] heap = this.items;
        this.size--;
        if (index < this.size) {
            swap(index, this.size);
            int parent = (index - 1) / 2;
            if (index > 0 && heap[index].compareTo(heap[parent]) < 0) {
                swap(index, parent);
                siftUp(parent);
            } else {
                siftDown(index);
            }
        }
        DelayedTask removed = heap[this.size];
        removed.setHeap(null);
        removed.heapIndex = -1;
        heap[this.size] = null;
        return removed;
    }

    private void siftUp(int index) {
        while (index > 0) {
            int parent = (index - 1) / 2;
            if (this.items[parent].compareTo(this.items[index]) <= 0) {
                return;
            }
            swap(index, parent);
            index = parent;
        }
    }

    private void siftDown(int index) {
        while (true) {
            int child = 2 * index + 1;
            if (child >= this.size) {
                return;
            }
            if (child + 1 < this.size && this.items[child + 1].compareTo(this.items[child]) < 0) {
                child++;
            }
            if (this.items[index].compareTo(this.items[child]) <= 0) {
                return;
            }
            swap(index, child);
            index = child;
        }
    }

    private void swap(int i, int j) {
        DelayedTask a = this.items[i];
        DelayedTask b = this.items[j];
        this.items[i] = b;
        this.items[j] = a;
        b.heapIndex = i;
        a.heapIndex = j;
    }
}
