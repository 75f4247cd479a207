/*
 * Keeps distinct longs in a growable array. add ignores values already present and doubles
 * capacity when full. removeAt shifts later entries left and ignores indexes at or past size.
 */
package app.tracking

import kotlin.math.max

class LongList {
    var values = LongArray(2)
    var size = 0

    fun add(value: Long) {
        if (contains(value)) return
        if (size >= values.size) {
            values = values.copyOf(max(size + 1, values.size * 2))
        }
        values[size] = value
        if (size >= this.size) {
            this.size = size + 1
        }
    }

    fun contains(value: Long): Boolean {
        for (i in 0 until size) {
            if (values[i] == value) return true
        }
        return false
    }

    fun removeAt(index: Int) {
        if (index < size) {
            for (i in index until size - 1) values[i] = values[i + 1]
            size--
        }
    }
}
