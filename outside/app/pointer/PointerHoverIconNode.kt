/*
 * Compose modifier node that picks the mouse pointer icon while the pointer hovers its element,
 * and it finds other nodes of this class through a shared traverse key. On Enter it sets an icon
 * only if no descendant node is already hovering, taking the nearest ancestor override or else its
 * own icon. On Exit, cancel or detach it hands the icon back to an overriding ancestor or the
 * default. The isHovering flag ties these steps together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pointer

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.traverseAncestors
import androidx.compose.ui.node.traverseDescendants
import androidx.compose.ui.platform.LocalPointerIconService
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Ref

internal class PointerHoverIconNode(
    var overrideIcon: PointerIcon?,
    /** When true, descendants are not checked before this node's icon is shown. */
    var skipDescendants: Boolean = false,
) : Modifier.Node(), PointerInputModifierNode, CompositionLocalConsumerModifierNode,
    TraversableNode {
    private val iconName = "androidx.compose.ui.input.pointer.PointerHoverIcon"
    /**
     * Both traversals only visit nodes that report this same key, so they only see other
     * PointerHoverIconNode instances.
     */
    override val traverseKey: Any get() = iconName

    fun updatePointerIcon() {
        val modifierWithIcon = Ref.ObjectRef<PointerHoverIconNode?>()
        traverseAncestors { node ->
            if (node.overrideIcon != null) {
                modifierWithIcon.element = node
                false
            } else {
                true
            }
        }
        // The nearest ancestor with an override wins over this node's own icon: a parent with Hand
        // above this node with Text shows Hand.
        val icon = modifierWithIcon.element?.overrideIcon ?: overrideIcon

        val iconService = currentValueOf(LocalPointerIconService)
        if (iconService != null) {
            // With no override anywhere, the icon falls back to PointerIcon.Default, and nothing
            // is set when no icon service is provided.
            iconService.setIcon(icon ?: PointerIcon.Default)
        }
    }

    fun onHoverEnter() {
        val hasDescendantOverride = Ref.BooleanRef()
        // Stays true unless the traversal finds a hovering descendant, and only then does this
        // node set the icon.
        hasDescendantOverride.element = true
        if (!skipDescendants) {
            // In the Main pass, descendants receive Enter before their ancestors, so a hovered
            // child already has isHovering set and keeps its own icon.
            traverseDescendants { node ->
                if (node.isHovering) {
                    hasDescendantOverride.element = false
                    TraverseDescendantsAction.CancelTraversal
                } else {
                    TraverseDescendantsAction.ContinueTraversal
                }
            }
        }
        if (hasDescendantOverride.element) {
            updatePointerIcon()
        }
    }

    var isHovering = false

    fun resetPointerIcon() {
        // The early return means repeated Exit, cancel and detach calls reset the icon only once.
        if (!isHovering) return
        isHovering = false
        // Traversals and composition-local reads need the node to be attached.
        if (isAttached) {
            // try to find any parent that has an override for the pointer icon
            val modifierWithIcon = Ref.ObjectRef<PointerHoverIconNode?>()
            traverseAncestors { node ->
                if (node.overrideIcon != null) {
                    modifierWithIcon.element = node
                    false
                } else {
                    true
                }
            }
            // The ancestor's updatePointerIcon repeats the search from its own position, so an
            // override further up can still win.
            val ancestor = modifierWithIcon.element
            if (ancestor != null) {
                // if we have a parent with an override, reset to that
                ancestor.updatePointerIcon()
            } else {
                // otherwise fall back to the default icon
                val iconService = currentValueOf(LocalPointerIconService)
                if (iconService != null) {
                    iconService.setIcon(PointerIcon.Default)
                }
            }
        }
    }

    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize,
    ) {
        if (pass == PointerEventPass.Main) {
            if (pointerEvent.type == PointerEventType.Enter) {
                isHovering = true
                onHoverEnter()
            } else if (pointerEvent.type == PointerEventType.Exit) {
                resetPointerIcon()
            }
        }
    }

    override fun onCancelPointerInput() {
        resetPointerIcon()
    }

    override fun onDetach() {
        // when detaching we need to reset the icon
        resetPointerIcon()
    }
}
