/*
 * Declares an empty class built only from an optional marker argument.
 */
package androidx.lifecycle

import kotlin.jvm.internal.DefaultConstructorMarker

class y_2(marker: DefaultConstructorMarker?)
