/*
 * Stores one value of any type behind property delegation and lets subclasses hook each write:
 * beforeChange runs first and may veto it, and afterChange runs once the new value is stored.
 */
package Z4

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty(
    private var value: Any?,
) : ReadWriteProperty<Any?, Any?> {
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return value
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val oldValue: Any? = this.value

        // A false result keeps the old value and skips afterChange entirely.
        if (!beforeChange(property, oldValue, value)) {
            return
        }

        this.value = value

        afterChange(property, oldValue, value)
    }

    open fun beforeChange(
        property: KProperty<*>,
        oldValue: Any?,
        newValue: Any?,
    ): Boolean {
        return true
    }

    open fun afterChange(
        property: KProperty<*>,
        oldValue: Any?,
        newValue: Any?,
    ) {
    }

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }
}
