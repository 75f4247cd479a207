/*
 * Declares a class whose constructor accepts a nullable marker without storing it.
 */
package app.ui.text

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorMarker(marker: DefaultConstructorMarker?)
