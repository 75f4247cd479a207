/*
 * Extension helpers over a window of an object array, given by offset and length: comparing it
 * with a list, rendering it as bracketed text, and nulling a range.
 */
package app.auth

fun <T> Array<out Any?>.rangeEquals(offset: Int, length: Int, elements: List<T>): Boolean {
    // Sizes must match first, or the loop below would index past the end of elements.
    if (length != elements.size) {
        return false
    }
    for (i in 0 until length) {
        // Elements are compared with equals. offset plus length must stay inside the array, or the
        // read throws.
        if (this[offset + i] != elements[i]) {
            return false
        }
    }
    return true
}

fun Array<out Any?>.arrayToString(offset: Int, length: Int, collection: Collection<*>): String {
    // Capacity assumes about three characters per element plus the brackets. The builder grows if
    // that is too small.
    val sb = StringBuilder(length * 3 + 2)
    sb.append("[")
    for (i in 0 until length) {
        if (i > 0) {
            sb.append(", ")
        }
        val e = this[offset + i]
        // This is an identity check. An element that is the collection itself prints as a
        // placeholder instead of recursing into its own text.
        if (e === collection) {
            sb.append("(this Collection)")
        } else {
            sb.append(e)
        }
    }
    return sb.append("]").toString()
}

fun Array<Any?>.fillNulls(fromIndex: Int, toIndex: Int) {
    // toIndex is exclusive, so an empty or reversed range changes nothing.
    for (i in fromIndex until toIndex) {
        this[i] = null
    }
}
