package app.fragment.strictmode

/**
 * Holds the [StrictModeFlag]s in use and the allowed [FragmentViolation] types per key.
 *
 * @property flags The set of flags used with this policy.
 * @param listener Accepted but not stored.
 */
class StrictModePolicy(
    val flags: Set<StrictModeFlag>,
    listener: StrictModeListener?,
    allowedViolations: Map<String, Set<Class<out FragmentViolation>>>
) {
    /**
     * Copied into a LinkedHashMap, so keys keep the order of the given map and later changes to
     * that map do not show here.
     */
    val allowedViolations: LinkedHashMap<String, Set<Class<out FragmentViolation>>> =
        LinkedHashMap(allowedViolations)

    companion object StrictModeDefaults {
        @JvmField
        val DEFAULT = StrictModePolicy(emptySet(), null, emptyMap())
    }
}
