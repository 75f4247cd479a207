/*
 * Parses decimal text into unsigned 32-bit and 64-bit values, returning null rather than throwing
 * on empty, signed, non-digit or overflowing input. Both functions follow the same steps: skip one
 * optional leading '+', build the value digit by digit from the left, check the bound before
 * multiplying by ten, and check for wrap-around after adding each digit.
 */
package app.auth

fun parseUInt(value: String): UInt? {
    val length = value.length
    if (length == 0) {
        return null
    }
    val first = value[0]
    var start: Int
    // Any first character below '0' can only be a sign, so '-' and punctuation are rejected here;
    // non-digits above '0' are caught by the digit check in the loop.
    if (first < '0') {
        // Only a leading '+' sign is allowed, and not on its own
        if (length == 1 || first != '+') {
            return null
        }
        start = 1
    } else {
        start = 0
    }
    var result = 0u
    // UInt.MAX_VALUE / 36, refined to UInt.MAX_VALUE / 10 on first need
    var limitBeforeMul = 119304647u
    for (i in start until length) {
        // Character.digit returns -1 for anything that is not a radix-10 digit, so letters, spaces
        // or a second sign end the parse with null; leading zeros are accepted.
        val digit = Character.digit(value[i].code, 10)
        if (digit < 0) {
            return null
        }
        // Keeping result at or below UInt.MAX_VALUE / 10 means result * 10 cannot wrap.
        if (result > limitBeforeMul) {
            if (limitBeforeMul != 119304647u) {
                return null
            }
            limitBeforeMul = UInt.MAX_VALUE / 10u
            if (result > limitBeforeMul) {
                return null
            }
        }
        val beforeAdding = result * 10u
        result = beforeAdding + digit.toUInt()
        // Only the added digit can still overflow, and an unsigned wrap makes the sum smaller. For
        // "4294967296", 429496729 * 10 = 4294967290, and adding 6 wraps to 0, so the result is
        // null.
        if (result < beforeAdding) {
            return null
        }
    }
    return result
}

fun parseULong(value: String): ULong? {
    val length = value.length
    if (length == 0) {
        return null
    }
    val first = value[0]
    var start = 0
    if (first < '0') {
        // Only a leading '+' sign is allowed, and not on its own
        if (length == 1 || first != '+') {
            return null
        }
        start = 1
    }
    var acc = 0UL
    // ULong.MAX_VALUE / 36, refined to ULong.MAX_VALUE / 10 on first need
    var limitBeforeMul = 512409557603043100UL
    for (i in start until length) {
        val digit = Character.digit(value[i].code, 10)
        if (digit < 0) {
            return null
        }
        if (acc > limitBeforeMul) {
            if (limitBeforeMul != 512409557603043100UL) {
                return null
            }
            limitBeforeMul = ULong.MAX_VALUE / 10UL
            if (acc > limitBeforeMul) {
                return null
            }
        }
        val beforeAdding = acc * 10UL
        acc = beforeAdding + digit.toUInt()
        if (acc < beforeAdding) {
            return null
        }
    }
    return acc
}
