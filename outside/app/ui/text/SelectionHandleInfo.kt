/*
 * Holds one selection handle's kind, position, anchor and visibility as a value with structural
 * equality.
 */
package app.ui.text

import androidx.compose.foundation.text.Handle
import androidx.compose.ui.geometry.Offset

data class SelectionHandleInfo(
    val handle: Handle,
    val position: Offset,
    val anchor: SelectionHandleAnchor,
    val visible: Boolean
)
