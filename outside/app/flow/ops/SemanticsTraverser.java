/*
 * Walks a semantics subtree depth first with an explicit stack and reports each node that has a
 * non-empty pixel box in root coordinates, an action, and a range whose value is above zero.
 * Reported nodes get depth + 1, and their subtrees are walked by a recursive call at that depth.
 * Other nodes with a non-empty box are passed through, with their children joining the same stack
 * at the unchanged depth.
 */
package app.flow.ops;

import java.util.List;
import app.auth.Failures;
import app.layout.LayoutUtils;

public abstract class SemanticsTraverser {
    public static final void visitSemanticsNodes(semantics.SemanticsTreeNode root, int depth, traversal.NodeVisitor visitor) {
        collections.ObjectVector stack = new collections.ObjectVector(new semantics.SemanticsTreeNode[16], 0);
        List children = root.getChildren(false, false, false);
        outer:
        while (true) {
            stack.addAll(stack.size, children);
            while (stack.isNotEmpty()) {
                // Pops from the end, so siblings come off in reverse of their list order.
                semantics.SemanticsTreeNode node = (semantics.SemanticsTreeNode) stack.removeAt(stack.size - 1);
                nodes.Coordinator coordinator = node.findCoordinator();
                // A skipped coordinator, the exclude key or the ignore key each drops a node
                // together with its whole subtree.
                if (coordinator == null || !coordinator.shouldSkip()) {
                    semantics.SemanticsKey excludeKey = semantics.NodeProperties.excludeKey;
                    semantics.SemanticsConfig config = node.config;
                    if (!config.props.containsKey(excludeKey)) {
                        semantics.SemanticsKey ignoreKey = semantics.NodeProperties.ignoreKey;
                        if (config.props.containsKey(ignoreKey)) {
                            continue;
                        }
                        nodes.Coordinator nodeCoordinator = node.findCoordinator();
                        if (nodeCoordinator == null) {
                            Failures.fail("Expected semantics node to have a coordinator.");
                            throw null;
                        }
                        geometry.FloatRect rootBounds = LayoutUtils.getBoundsInRoot(nodeCoordinator);
                        // Rounding decides emptiness: left 10.2 and right 10.4 both round to 10,
                        // so the box is empty and the subtree is dropped.
                        bounds.PixelRect pixelBounds = new bounds.PixelRect(Math.round(rootBounds.left), Math.round(rootBounds.top), Math.round(rootBounds.right), Math.round(rootBounds.bottom));
                        // Nodes with an empty area are skipped together with their children.
                        if (pixelBounds.left < pixelBounds.right && pixelBounds.top < pixelBounds.bottom) {
                            functions.Function2 action = (functions.Function2) SemanticsLookup.getOrNull(config, semantics.NodeActions.actionKey);
                            semantics.ValueRange range = (semantics.ValueRange) SemanticsLookup.getOrNull(config, semantics.NodeProperties.rangeKey);
                            if (action != null && range != null && ((Number) range.value.invoke()).floatValue() > 0.0f) {
                                int childDepth = depth + 1;
                                visitor.invoke(new traversal.VisitedNode(node, childDepth, pixelBounds, nodeCoordinator));
                                // E.g. from depth 0, a reported child gets 1 and the nodes
                                // reported beneath it get 2.
                                visitSemanticsNodes(node, childDepth, visitor);
                                continue;
                            }
                            // The node is not reported, so its children are pushed onto the same
                            // stack and visited at this depth.
                            children = node.getChildren(false, false, false);
                            continue outer;
                        }
                    }
                }
            }
            return;
        }
    }
}
