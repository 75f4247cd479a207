/*
 * Searches the Compose modifier-node tree for traversable nodes, either up through ancestors or
 * down through a subtree, and matches them by traverse key and, in every function but
 * findAncestor, also by runtime type. Each function walks the modifier chain of one layout node at
 * a time and skips a whole chain when its aggregate kind set lacks the traversable bit. Inside a
 * chain, the functions descend into a DelegatingNode's delegates and keep a small stack only when
 * several delegates are traversable. The file-level suppressions let the code read internal
 * members such as LayoutNode.nodes and the kind sets. Every function requires an attached
 * receiver; check throws IllegalStateException otherwise.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.auth

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.areObjectsOfSameType
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.requireLayoutNode

// 0x40000 is the kind mask of traversable modifier nodes.

/**
 * Returns the nearest ancestor traversable node whose traverse key equals [key].
 *
 * @param key The key to match.
 * @return The nearest matching ancestor node, or null if not found.
 */
fun DelegatableNode.findAncestor(key: Any?): TraversableNode? {
    val start = node
    check(start.isAttached) { "visitAncestors called on an unattached node" }
    // The walk starts at the parent, so the receiver itself is never matched, and parent links
    // lead toward the head of this layout node's chain.
    var currentNode: Modifier.Node? = start.parent
    // requireLayoutNode gives the layout node that owns this chain; the outer loop climbs from it
    // toward the root.
    var layout: LayoutNode? = requireLayoutNode()
    while (layout != null) {
        // The head's aggregateChildKindSet covers the whole chain, so a layout node with no
        // traversable node anywhere is passed over without visiting its nodes.
        if (layout.nodes.head.aggregateChildKindSet and 0x40000 != 0) {
            while (currentNode != null) {
                if (currentNode.kindSet and 0x40000 != 0) {
                    var stack: MutableVector<Modifier.Node>? = null
                    var next: Modifier.Node? = currentNode
                    // next is the node under examination: either the chain node itself or one of
                    // its delegates.
                    while (next != null) {
                        if (next is TraversableNode) {
                            // Only the key is compared, using ==, so a TraversableNode of any type
                            // with an equal key qualifies, and a null key matches a null
                            // traverseKey.
                            if (key == next.traverseKey) {
                                return next
                            }
                        } else if (next.kindSet and 0x40000 != 0 && next is DelegatingNode) {
                            // walk the delegates of this node that are traversable
                            var delegate = next.delegate
                            // count numbers the traversable delegates found. The first one becomes
                            // next directly; later ones go onto stack, together with the first.
                            var count = 0
                            while (delegate != null) {
                                if (delegate.kindSet and 0x40000 != 0) {
                                    count++
                                    if (count == 1) {
                                        next = delegate
                                    } else {
                                        // Example: delegates A, B and C are all traversable. A
                                        // sets next. At B the stack is created, A is moved onto
                                        // it, next is cleared and B is added. C is then added,
                                        // which leaves A, B and C on the stack and next null.
                                        if (stack == null) {
                                            stack = MutableVector<Modifier.Node>(16)
                                        }
                                        if (next != null) {
                                            stack.add(next)
                                            next = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                // Delegates are linked through child, so this covers the whole
                                // delegate list of next.
                                delegate = delegate.child
                            }
                            // With exactly one traversable delegate, the loop re-examines that
                            // delegate as next, where it may itself be a DelegatingNode, without
                            // touching the stack.
                            if (count == 1) {
                                continue
                            }
                        }
                        // This line is reached after a non-matching TraversableNode, a node
                        // without the traversable bit, or a delegator with zero or several
                        // traversable delegates. The walk goes on with what popOrNull yields and
                        // leaves this chain node once next is null.
                        next = stack.popOrNull()
                    }
                }
                // Moves one step toward the head of the current chain.
                currentNode = currentNode.parent
            }
        }
        // Climbs to the parent layout node and resumes from the tail of its chain, so nearer nodes
        // are still checked first. Past the root, layout becomes null and the loop ends.
        layout = layout.parent
        currentNode = layout?.nodes?.tail
    }
    // No ancestor matched, which includes the case where no ancestor carries the traversable bit
    // at all.
    return null
}

/**
 * Returns the nearest ancestor of the same type and traverse key as this node.
 *
 * @return The nearest matching ancestor node, or null if not found.
 */
@Suppress("UNCHECKED_CAST")
fun <T : TraversableNode> T.findNearestAncestor(): T? {
    val start = node
    check(start.isAttached) { "visitAncestors called on an unattached node" }
    var currentNode: Modifier.Node? = start.parent
    var layout: LayoutNode? = requireLayoutNode()
    while (layout != null) {
        if (layout.nodes.head.aggregateChildKindSet and 0x40000 != 0) {
            while (currentNode != null) {
                if (currentNode.kindSet and 0x40000 != 0) {
                    var stack: MutableVector<Modifier.Node>? = null
                    var next: Modifier.Node? = currentNode
                    while (next != null) {
                        if (next is TraversableNode) {
                            // Besides key equality, areObjectsOfSameType requires the same runtime
                            // type as the receiver; this is what makes the unchecked cast to T
                            // hold for the returned node.
                            if (traverseKey == next.traverseKey && areObjectsOfSameType(this, next)) {
                                return next as T
                            }
                        } else if (next.kindSet and 0x40000 != 0 && next is DelegatingNode) {
                            var delegate = next.delegate
                            var count = 0
                            while (delegate != null) {
                                if (delegate.kindSet and 0x40000 != 0) {
                                    count++
                                    if (count == 1) {
                                        next = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = MutableVector<Modifier.Node>(16)
                                        }
                                        if (next != null) {
                                            stack.add(next)
                                            next = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        next = stack.popOrNull()
                    }
                }
                currentNode = currentNode.parent
            }
        }
        layout = layout.parent
        currentNode = layout?.nodes?.tail
    }
    return null
}

/**
 * Calls [block] for every ancestor of the same type and traverse key as this node,
 * nearest first, until [block] returns false.
 */
@Suppress("UNCHECKED_CAST")
fun <T : TraversableNode> T.visitAncestors(block: (T) -> Boolean) {
    val start = node
    check(start.isAttached) { "visitAncestors called on an unattached node" }
    var currentNode: Modifier.Node? = start.parent
    var layout: LayoutNode? = requireLayoutNode()
    while (layout != null) {
        if (layout.nodes.head.aggregateChildKindSet and 0x40000 != 0) {
            while (currentNode != null) {
                if (currentNode.kindSet and 0x40000 != 0) {
                    var stack: MutableVector<Modifier.Node>? = null
                    var next: Modifier.Node? = currentNode
                    while (next != null) {
                        if (next is TraversableNode) {
                            // Non-matching traversable nodes count as continue, so only block
                            // decides when to stop, and block is called for each match, nearest
                            // first.
                            val continueTraversal =
                                if (traverseKey == next.traverseKey && areObjectsOfSameType(this, next)) {
                                    block(next as T)
                                } else {
                                    true
                                }
                            // A false result from block ends the entire walk at once, not just the
                            // current layout node.
                            if (!continueTraversal) {
                                return
                            }
                        } else if (next.kindSet and 0x40000 != 0 && next is DelegatingNode) {
                            var delegate = next.delegate
                            var count = 0
                            while (delegate != null) {
                                if (delegate.kindSet and 0x40000 != 0) {
                                    count++
                                    if (count == 1) {
                                        next = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = MutableVector<Modifier.Node>(16)
                                        }
                                        if (next != null) {
                                            stack.add(next)
                                            next = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        next = stack.popOrNull()
                    }
                }
                currentNode = currentNode.parent
            }
        }
        layout = layout.parent
        currentNode = layout?.nodes?.tail
    }
}

/**
 * Calls [block] for every descendant of the same type and traverse key as this node;
 * the returned action decides whether to go on, skip the subtree or stop.
 */
@Suppress("UNCHECKED_CAST")
fun <T : TraversableNode> T.visitSubtree(block: (T) -> TraverseDescendantsAction) {
    // Unlike the ancestor walks, this walk begins below the receiver, so the receiver itself is
    // never passed to block.
    check(node.isAttached) { "visitSubtreeIf called on an unattached node" }

    // branches holds chain nodes whose remaining chain, from that node toward the tail, is still
    // to be visited.
    val branches = MutableVector<Modifier.Node>(16)
    val start = node
    val child = start.child
    // If the receiver has no further node in its own chain, the walk begins with whatever
    // pushSubtree adds for the receiver; otherwise it begins with the rest of the receiver's
    // chain.
    if (child == null) {
        branches.pushSubtree(start)
    } else {
        branches.add(child)
    }

    // depth-first traversal of the subtree
    outer@ while (branches.isNotEmpty()) {
        // Taking the last element makes branches a stack, so the most recently pushed branch is
        // finished first, which gives a depth-first order.
        val branch = branches.removeAt(branches.size - 1)
        // A branch's aggregateChildKindSet covers it and the nodes after it, so a branch without
        // the traversable bit is not walked, though pushSubtree is still called for it below.
        if (branch.aggregateChildKindSet and 0x40000 != 0) {
            var current: Modifier.Node? = branch
            while (current != null) {
                if (current.kindSet and 0x40000 != 0) {
                    var stack: MutableVector<Modifier.Node>? = null
                    var next: Modifier.Node? = current
                    while (next != null) {
                        if (next is TraversableNode) {
                            // Non-matching traversable nodes act as ContinueTraversal, so only
                            // block's result can skip or cancel.
                            val action =
                                if (traverseKey == next.traverseKey && areObjectsOfSameType(this, next)) {
                                    block(next as T)
                                } else {
                                    TraverseDescendantsAction.ContinueTraversal
                                }
                            // CancelTraversal stops everything, leaving any branches still on the
                            // stack unvisited.
                            if (action == TraverseDescendantsAction.CancelTraversal) {
                                return
                            }
                            // Skipping jumps to the next branch before pushSubtree runs for this
                            // one, so the rest of this chain and whatever pushSubtree would add
                            // are both left out. For example, Skip on a match at a chain's first
                            // node leaves every later node of that chain unvisited.
                            if (action == TraverseDescendantsAction.SkipSubtreeAndContinueTraversal) {
                                continue@outer
                            }
                        } else if (next.kindSet and 0x40000 != 0 && next is DelegatingNode) {
                            var delegate = next.delegate
                            var count = 0
                            while (delegate != null) {
                                if (delegate.kindSet and 0x40000 != 0) {
                                    count++
                                    if (count == 1) {
                                        next = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = MutableVector<Modifier.Node>(16)
                                        }
                                        if (next != null) {
                                            stack.add(next)
                                            next = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        next = stack.popOrNull()
                    }
                }
                // Moves toward the tail through child, the opposite direction from the ancestor
                // walks.
                current = current.child
            }
        }
        // add the children of this branch onto the stack after
        branches.pushSubtree(branch)
    }
}
