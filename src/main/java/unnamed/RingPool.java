/*
 * Serves two separate roles chosen by the constructor. In mode 2 it is a synchronized pool of
 * 65536-byte chunks: mask counts free chunks stored at the front of buffer, tail counts chunks
 * handed out, and head is the limit setMaxSize sets for trimPool. Otherwise buffer is an int
 * array, which push treats as a power-of-two ring that doubles when full. appendPair reuses that
 * array as a list of position and distance pairs whose count is mask.
 */
package unnamed;

import java.util.Arrays;

public final class RingPool {
    public int head;
    public int tail;
    public int mask;
    public Object buffer;

    // Mode 2 pools byte chunks; any other mode is a growable int ring buffer.
    public RingPool(byte b) {
        switch (b) {
            case 2:
                mask = 0;
                // Starts with no free chunks and room for 100.
                buffer = new ByteChunk[100];
                return;
            default: {
                int i = 8;
                // bitCount(8) is 1, so the ring always starts with 8 slots and mask 7.
                if (Integer.bitCount(8) != 1) {
                    i = Integer.highestOneBit(7) << 1;
                }
                mask = i - 1;
                buffer = new int[i];
                return;
            }
        }
    }

    public synchronized ByteChunk acquire() {
        // tail counts outstanding chunks, including this one.
        int count = ++tail;
        int i2 = mask;
        ByteChunk chunk;
        if (i2 > 0) {
            ByteChunk[] bArr = (ByteChunk[]) buffer;
            // Takes the top free chunk and clears its slot, so the pool keeps no reference to a
            // chunk in use.
            i2--;
            mask = i2;
            chunk = bArr[i2];
            chunk.getClass();
            ((ByteChunk[]) buffer)[mask] = null;
        }
        else {
            chunk = new ByteChunk(new byte[65536], 0);
            ByteChunk[] bArr = (ByteChunk[]) buffer;
            // The array doubles once outstanding chunks exceed its length, so every chunk handed
            // out has a slot to come back to.
            if (count > bArr.length) {
                int i3 = bArr.length;
                buffer = (ByteChunk[]) Arrays.copyOf(bArr, i3 * 2);
            }
        }
        return chunk;
    }

    public void push(int i) {
        int[] iArr = (int[]) buffer;
        int i2 = tail;
        iArr[i2] = i;
        // With 8 slots, mask 7 wraps index 7 back to 0.
        tail = (i2 + 1) & mask;
        // tail meeting head means the ring is full: with length 8 and head 3, elements 3..7 move
        // to 0..4 and 0..2 to 5..7, then head becomes 0, tail 8 and mask 15.
        if (tail == head) {
            int length = iArr.length;
            int i3 = length - head;
            int newLength = length << 1;
            // A doubled length below zero means the int length overflowed.
            if (newLength < 0) {
                throw new RuntimeException("Max array capacity exceeded");
            }
            int[] iArr2 = new int[newLength];
            System.arraycopy(iArr, head, iArr2, 0, i3);
            System.arraycopy((int[]) buffer, 0, iArr2, i3, head);
            buffer = iArr2;
            head = 0;
            tail = length;
            mask = newLength - 1;
        }
    }

    public synchronized void recycleChain(LinkedNode chain) {
        // Each node's chunk goes onto the free stack and lowers the outstanding count; the walk
        // stops at a node with no next node or whose next value is null.
        while (chain != null) {
            ByteChunk[] bArr = (ByteChunk[]) buffer;
            int i3 = mask;
            mask = i3 + 1;
            ByteChunk input = (ByteChunk) chain.value;
            input.getClass();

            bArr[i3] = input;
            tail--;
            LinkedNode output = (LinkedNode) chain.next;
            chain = output;
            if (output != null && (ByteChunk) output.value != null) continue;
            chain = null;
        }
        // Wakes any thread waiting on this pool.
        notifyAll();
    }

    public void appendPair(int i, int i2) {
        int max;
        if (i < 0) {
            Logger2.fail("Layout positions must be non-negative");
            return;
        }
        if (i2 < 0) {
            Logger2.fail("Pixel distance must be non-negative");
            return;
        }

        // Each pair takes two slots, so with 2 pairs the next is written at index 4; a 4-slot
        // array first grows to mask*4 = 8.
        max = mask * 2;
        int[] iArr = (int[]) buffer;
        if (iArr == null) {
            iArr = new int[4];
            buffer = iArr;
            Arrays.fill(iArr, -1);
        }
        else if (max >= iArr.length) {
            int[] iArr2 = new int[mask * 4];
            buffer = iArr2;
            System.arraycopy(iArr, 0, iArr2, 0, iArr.length);
        }
        int[] iArr3 = (int[]) buffer;

        iArr3[max] = i;
        iArr3[max + 1] = i2;
        mask++;
    }

    public synchronized void setMaxSize(int i) {
        boolean z = i < head;
        head = i;
        if (z) {
            // Only lowering the limit triggers a trim.
            trimPool();
        }
    }

    public synchronized void trimPool() {
        // Keeps at most the chunks the limit allows, from ceilDiv of head by 65536, minus those
        // handed out; if that is 3 with 5 free, slots 3 and 4 are nulled and mask becomes 3.
        int max = Math.max(0, AppConstants.ceilDiv(head, 65536) - tail);
        int i2 = mask;
        if (max >= i2) {
            return;
        }

        Arrays.fill((ByteChunk[]) buffer, max, i2, null);
        mask = max;
    }

    public RingPool() {}
}
