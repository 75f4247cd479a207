/*
 * Walks a Multimap one value at a time, yielding an ImmutableEntry that pairs each value with its
 * key. An outer iterator runs over the backing map and an inner one over the current key's
 * collection. next moves to the next key only when the inner iterator is used up. remove deletes
 * through the inner iterator, drops a key whose collection becomes empty, and lowers the owner's
 * totalSize.
 */
package app.flow.ops;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

// Iterates over every (key, value) pair of a map whose values are collections
public final class GroupedEntryIterator
        implements Iterator {

    public final Iterator outerIterator;
    public final Multimap owner;
    public Iterator currentIterator;
    public Collection currentCollection;
    public Object currentKey;


    public GroupedEntryIterator(
            final Multimap multimap) {
        owner = multimap;
        outerIterator = multimap.backingMap.entrySet().iterator();
        currentKey = null;
        currentCollection = null;
        // Starting with an empty inner iterator makes the first next call load the first key from
        // the outer iterator.
        currentIterator = EmptyIterator.INSTANCE;
    }

    @Override
    public final boolean hasNext() {
        return outerIterator.hasNext()
                || currentIterator.hasNext();
    }


    @Override
    public final Object next() {

        // The key and collection are replaced only here, so currentKey always belongs to the
        // values that currentIterator returns.
        if (!currentIterator.hasNext()) {
            final Map.Entry entry = (Map.Entry) outerIterator.next();
            currentKey = entry.getKey();
            currentCollection = (Collection) entry.getValue();
            currentIterator = currentCollection.iterator();
        }
        final Object key = currentKey;
        final Object value = currentIterator.next();

        return new ImmutableEntry(key, value);
    }

    @Override
    public final void remove() {
        currentIterator.remove();
        final Collection collection =
                currentCollection;
        // currentCollection is null until next has loaded a key, so remove before any next fails
        // here.
        Objects.requireNonNull(collection);
        // The key is removed only once its last value is gone, so the backing map never keeps an
        // empty collection because of this iterator.
        if (((Collection) collection).isEmpty()) {
            outerIterator.remove();
        }
        // totalSize counts values across all keys, so each removed value lowers it by one.
        --owner.totalSize;
    }
}
