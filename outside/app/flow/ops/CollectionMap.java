/*
 * A map view from each key of a multimap to that key's value collection, backed directly by the
 * multimap's map. Lookups wrap the stored list together with its multimap and key. Removals and
 * clearing empty the removed collections and subtract their sizes from the multimap's shared
 * totalSize, so that count stays in step with the backing map. The entry set and values views are
 * built on first use and cached in fields. keySet comes from the multimap, and equality, hashing,
 * size and toString come from the backing map.
 */
package app.flow.ops;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;

public final class CollectionMap extends AbstractMap {
    /**
     * Maps each key to a Collection of values; every change made through this view writes straight
     * into it.
     */
    public final transient Map backingMap;
    public final Multimap multimap;
    /**
     * Created on the first entrySet() call and returned again on later calls; transient, so it is
     * not serialized.
     */
    public transient CollectionMapEntrySet entrySetCache;
    /**
     * Filled in lazily by values(), in the same way as entrySetCache.
     */
    public transient CollectionMapValues valuesCache;

    public CollectionMap(Multimap multimap, Map map) {
        this.multimap = multimap;
        this.backingMap = map;
    }

    @Override
    public final WrappedCollection get(Object key) {
        Map map = this.backingMap;
        // Calling getClass throws a NullPointerException at once if the backing map is null.
        map.getClass();
        Object value = null;
        // Keys of an unsupported type or null keys are treated as absent
        try {
            value = map.get(key);
        } catch (ClassCastException | NullPointerException e) {
        }
        // A key with no mapping gives null here, and get then returns null rather than an empty
        // wrapper.
        Collection collection = (Collection) value;
        if (collection == null) {
            return null;
        }
        Multimap multimap = this.multimap;
        multimap.getClass();
        // Every stored value must be a List, or this cast fails; for example, an ArrayList gets a
        // WrappedRandomAccessList and a LinkedList gets a plain WrappedCollection, so the wrapper
        // keeps the RandomAccess marker of the list it wraps.
        List list = (List) collection;
        if (!(list instanceof RandomAccess)) {
            return new WrappedCollection(multimap, key, list, null);
        }
        return new WrappedRandomAccessList(multimap, key, list, null);
    }

    @Override
    public final void clear() {
        Map map = this.backingMap;
        Multimap multimap = this.multimap;
        // When this view covers the multimap's whole map, clearAll empties everything in one call;
        // otherwise each entry is removed and emptied one by one.
        if (map == multimap.map) {
            multimap.clearAll();
            return;
        }
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Entry entry = (Entry) it.next();
            Collection collection = (Collection) entry.getValue();
            Object key = entry.getKey();
            WrappedCollection wrapped = multimap.wrapCollection(key, (Collection) entry.getValue());
            new KeyValueEntry(key, wrapped);
            app.auth.StateChecks.check("no calls to next() since the last call to remove()", collection != null);
            it.remove();
            // The size is read before clear(), which would make it 0; a key holding 3 values
            // lowers totalSize by 3.
            multimap.totalSize -= collection.size();
            collection.clear();
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        Map map = this.backingMap;
        map.getClass();
        boolean contains = false;
        // Keys of an unsupported type or null keys are treated as absent
        try {
            contains = map.containsKey(key);
        } catch (ClassCastException | NullPointerException e) {
        }
        return contains;
    }

    @Override
    public final Set entrySet() {
        CollectionMapEntrySet collectionMapEntrySet = this.entrySetCache;
        if (collectionMapEntrySet == null) {
            collectionMapEntrySet = new CollectionMapEntrySet(this);
            this.entrySetCache = collectionMapEntrySet;
        }
        return collectionMapEntrySet;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Any map equal to the backing map is also equal to this view.
            return this.backingMap.equals(obj);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.backingMap.hashCode();
    }

    @Override
    public final Set keySet() {
        // Not cached here: each call asks the multimap.
        return this.multimap.keySet();
    }

    @Override
    public final Object remove(Object key) {
        // The values are copied into a new list before the stored collection is cleared, so the
        // caller keeps them while any wrapper still holding the old collection sees it empty; for
        // example, a key mapped to [a, b] returns [a, b] and lowers totalSize by 2.
        Collection collection = (Collection) this.backingMap.remove(key);
        if (collection == null) {
            return null;
        }
        Multimap multimap = this.multimap;
        multimap.getClass();
        ArrayList arrayList = new ArrayList(3);
        arrayList.addAll(collection);
        multimap.totalSize -= collection.size();
        collection.clear();
        return arrayList;
    }

    @Override
    public final int size() {
        // Counts keys, not values; the value count is kept in the multimap's totalSize.
        return this.backingMap.size();
    }

    @Override
    public final String toString() {
        return this.backingMap.toString();
    }

    @Override
    public final Collection values() {
        CollectionMapValues collectionMapValues = this.valuesCache;
        if (collectionMapValues == null) {
            collectionMapValues = new CollectionMapValues(this);
            this.valuesCache = collectionMapValues;
        }
        return collectionMapValues;
    }
}
