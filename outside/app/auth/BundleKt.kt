/*
 * Puts key/value pairs into a Bundle sized to the pair count, choosing each typed put call from
 * the value's runtime type and throwing on types a Bundle cannot hold. Branch order matters
 * because several of these types overlap, so the more specific types are tested first.
 */
package app.auth

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import bundle.BundleSizes
import java.io.Serializable

/**
 * Builds a [Bundle] from key/value pairs, choosing the put method by the value's runtime type.
 */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle =
    Bundle(pairs.size).apply {
        for ((k, v) in pairs) {
            // Branches are tried from top to bottom. Bundle comes before Parcelable because a
            // Bundle is itself Parcelable. CharSequence also comes before Parcelable. Primitive
            // arrays and Array come before Serializable because Java arrays are Serializable.
            when (v) {
                // A null value still creates the key, which is stored as a null string.
                null -> putString(k, null)
                is Boolean -> putBoolean(k, v)
                is Byte -> putByte(k, v)
                is Char -> putChar(k, v)
                is Double -> putDouble(k, v)
                is Float -> putFloat(k, v)
                is Int -> putInt(k, v)
                is Long -> putLong(k, v)
                is Short -> putShort(k, v)
                is Bundle -> putBundle(k, v)
                is CharSequence -> putCharSequence(k, v)
                is Parcelable -> putParcelable(k, v)
                is BooleanArray -> putBooleanArray(k, v)
                is ByteArray -> putByteArray(k, v)
                is CharArray -> putCharArray(k, v)
                is DoubleArray -> putDoubleArray(k, v)
                is FloatArray -> putFloatArray(k, v)
                is IntArray -> putIntArray(k, v)
                is LongArray -> putLongArray(k, v)
                is ShortArray -> putShortArray(k, v)
                is Array<*> -> {
                    // The element type comes from the array's runtime class, not from its
                    // contents. So arrayOf<Any>("a") has component type Object and falls through
                    // to the error, while arrayOf("a") has String and goes to putStringArray.
                    val componentType = v.javaClass.componentType!!
                    @Suppress("UNCHECKED_CAST")
                    when {
                        Parcelable::class.java.isAssignableFrom(componentType) -> {
                            putParcelableArray(k, v as Array<Parcelable>)
                        }
                        // String is tested before CharSequence because String implements
                        // CharSequence.
                        String::class.java.isAssignableFrom(componentType) -> {
                            putStringArray(k, v as Array<String>)
                        }
                        CharSequence::class.java.isAssignableFrom(componentType) -> {
                            putCharSequenceArray(k, v as Array<CharSequence>)
                        }
                        // Arrays of other Serializable types, such as Array<Int>, are stored whole
                        // as one Serializable value.
                        Serializable::class.java.isAssignableFrom(componentType) -> {
                            putSerializable(k, v as Serializable)
                        }
                        else -> {
                            val acceptedType = componentType.canonicalName
                            throw IllegalArgumentException(
                                "Illegal value array type $acceptedType for key \"$k\"")
                        }
                    }
                }
                is Serializable -> putSerializable(k, v)
                is IBinder -> putBinder(k, v)
                is Size -> BundleSizes.putSize(this, k, v)
                is SizeF -> BundleSizes.putSizeF(this, k, v)
                else -> {
                    val acceptedType = v.javaClass.canonicalName
                    throw IllegalArgumentException("Illegal value type $acceptedType for key \"$k\"")
                }
            }
        }
    }
