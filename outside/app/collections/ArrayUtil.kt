/*
 * Holds shared empty arrays and binary searches over the first size elements of a sorted IntArray
 * or LongArray, plus a helper that throws IllegalArgumentException.
 */
package app.collections

object ArrayUtil {

    val EMPTY_INTS: IntArray = IntArray(0)

    val EMPTY_LONGS: LongArray = LongArray(0)

    val EMPTY_OBJECTS: Array<Any?> = emptyArray<Any?>()

    public fun binarySearchInt(size: Int, value: Int, array: IntArray): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            // The unsigned shift halves the sum without going negative when low + high overflows
            // Int.
            val mid = (low + high).ushr(1)
            val midVal = array[mid]
            when {
                midVal < value -> low = mid + 1
                midVal > value -> high = mid - 1
                else -> return mid
            }
        }
        // A miss yields -(insertion point) - 1. For example, searching for 5 in [1, 3, 7] ends
        // with low 2 and returns -3, and a size of 0 returns -1.
        return low.inv()
    }

    public fun binarySearchLong(
            array: LongArray,
            size: Int,
            value: Long,
    ): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            val mid = (low + high).ushr(1)
            val midVal = array[mid]
            when {
                midVal < value -> low = mid + 1
                midVal > value -> high = mid - 1
                else -> return mid
            }
        }
        return low.inv()
    }

    public fun throwIllegalArgument(message: String): Unit {
        throw IllegalArgumentException(message)
    }
}
