/*
 * Collects non-null objects in a growable array and hands them to an ArrayBackedList. build()
 * passes the builder's current array and sets forceCopy, and the next add or addAll then reaches
 * ensureCapacity, which swaps in a new array before writing, so the list already built is not
 * written to.
 */
package app.flow.ops;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class ObjectArrayBuilder {
    /**
     * Set by build(); while true, the next ensureCapacity call replaces elements with a copy
     * before any write.
     */
    public boolean forceCopy;
    public Object[] elements;
    public int size;

    public ObjectArrayBuilder() {
        this.elements = new Object[4];
        this.size = 0;
    }

    public final void add(Object obj) {
        // getClass() throws NullPointerException on a null element, before the size or the array
        // changes.
        obj.getClass();
        ensureCapacity(this.size + 1);
        Object[] objArr = this.elements;
        int i = this.size;
        this.size = i + 1;
        objArr[i] = obj;
    }

    public final void addAll(Collection collection) {
        // Room for the whole collection is reserved in one step; a CopyableCollection copies
        // itself in and returns the new size, and any other collection is added element by
        // element, each null-checked.
        if (collection instanceof Collection) {
            int size = this.size;
            ensureCapacity(collection.size() + size);
            if (collection instanceof CopyableCollection) {
                this.size = ((CopyableCollection) collection).copyInto(this.elements, size);
                return;
            }
        }
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            add(it.next());
        }
    }

    // Grows the array by about half, or copies it when it was handed out by build().
    public final void ensureCapacity(int i) {
        Object[] objArr = this.elements;
        int length = objArr.length;
        if (length < i) {
            // Example: length 4 needing 5 grows to 4 + 2 + 1 = 7; needing 20 instead takes
            // highestOneBit(19) = 16, doubled to 32.
            int newLength = length + (length >> 1) + 1;
            if (newLength < i) {
                int highestOneBit = Integer.highestOneBit(i - 1);
                newLength = highestOneBit + highestOneBit;
            }
            // A negative length means the int addition overflowed, so the capacity is capped at
            // Integer.MAX_VALUE.
            if (newLength < 0) {
                newLength = Integer.MAX_VALUE;
            }
            this.elements = Arrays.copyOf(objArr, newLength);
            this.forceCopy = false;
            return;
        }
        if (this.forceCopy) {
            this.elements = (Object[]) objArr.clone();
            this.forceCopy = false;
        }
    }

    public final ArrayBackedList build() {
        this.forceCopy = true;
        Object[] objArr = this.elements;
        int i = this.size;
        ListCursor cursor = PendingAuthResult.DEFAULT_CURSOR;
        // Zero elements gives the shared EMPTY list; otherwise the list is given the builder's
        // array and size.
        return i == 0 ? ArrayBackedList.EMPTY : new ArrayBackedList(objArr, i);
    }
}
