/*
 * Adapts another iterator in one of two modes fixed by the constructor used: mode 0 yields the
 * values of Map.Entry items and forwards remove, while mode 1 walks the backing list of a lazy
 * string list, casting each item to String and refusing remove.
 */
package app.flow.ops;

import java.util.Iterator;
import java.util.Map;

public final class ChainedIterator implements Iterator {
    // 0: values of map entries, 1: strings of a lazy string list.
    public final int kind;
    public final Iterator delegate;

    public ChainedIterator(Iterator iterator) {
        this.kind = 0;
        // Fails fast with NullPointerException when the iterator is null.
        iterator.getClass();
        this.delegate = iterator;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.delegate.hasNext();
            default:
                return this.delegate.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                // Throws ClassCastException if the wrapped iterator yields anything other than a
                // Map.Entry.
                return ((Map.Entry) this.delegate.next()).getValue();
            default:
                return (String) this.delegate.next();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                this.delegate.remove();
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public ChainedIterator(com.google.crypto.tink.shaded.protobuf.UnmodifiableLazyStringList stringList) {
        this.kind = 1;
        this.delegate = stringList.list.iterator();
    }
}
