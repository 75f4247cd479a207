/*
 * A key set view over a multimap's map from keys to collections. Queries go to the backing map or
 * its key set. Removing a key also clears that key's collection and subtracts its size from the
 * multimap's totalSize, so the shared count stays correct. clear() walks the iterator and removes
 * one key at a time.
 */
package app.flow.ops;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MultimapKeySet extends KeySetBase {
    /**
     * The same map the multimap stores its collections in; changes here are visible to the
     * multimap.
     */
    public final Map backingMap;
    public final Multimap multimap;

    public MultimapKeySet(Multimap multimap, CollectionBackingMap collectionBackingMap) {
        this.multimap = multimap;
        this.backingMap = collectionBackingMap;
    }

    @Override
    public final void clear() {
        Iterator itIterator = iterator();
        // Removes each key through the iterator's remove rather than clearing the backing map in a
        // single call.
        while (((KeySetIterator) itIterator).hasNext()) {
            ((KeySetIterator) itIterator).next();
            ((KeySetIterator) itIterator).remove();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return this.backingMap.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.backingMap.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return this.backingMap.keySet().equals(obj);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.backingMap.keySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.backingMap.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new KeySetIterator(this, this.backingMap.entrySet().iterator());
    }

    @Override
    public final boolean remove(Object obj) {
        // Returns true only if the key was present with at least one value; for example, a key
        // with 2 values lowers totalSize by 2 and gives true, while a key mapped to an empty
        // collection is removed but gives false.
        Collection collection = (Collection) this.backingMap.remove(obj);
        if (collection == null) {
            return false;
        }
        // The size is read before clear(), which would reset it to 0.
        int size = collection.size();
        collection.clear();
        this.multimap.totalSize -= size;
        return size > 0;
    }

    @Override
    public final int size() {
        // Counts distinct keys, not values.
        return this.backingMap.size();
    }
}
