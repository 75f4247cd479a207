/*
 * Keeps entries in a LinkedHashMap in access order; the copy constructor reinserts every entry of
 * another cache.
 */
package app.collections

class LruCache(initialCapacity: Int = 16, loadFactor: Float = 0.75f) {

    val map: LinkedHashMap<Any, Any> = LinkedHashMap(initialCapacity, loadFactor, true)

    public constructor(original: LruCache) : this() {
        original.map.forEach { (k, v) -> map[k] = v }
    }
}
