package app.draganddrop

import node.NodeUtils
import node.TraversableNode
import node.TraversalAction
import node.TraversalUtils
import util.Checks

/**
 * Node that forwards drag and drop events to its own drag target and to interested
 * descendant drag and drop nodes.
 */
internal class DragAndDropTargetNode(private val targetProvider: (DragEvent) -> ChildDragTarget?) :
    androidx.compose.ui.e_2.c_2(),
    TraversableNode, DragTarget {

    override val traverseKey: Any = TraverseKey

    companion object {
        private object TraverseKey
    }

    /**
     * The descendant drag target that the last moved event was in.
     */
    private var currentTarget: DragTarget? = null

    /**
     * This node's own drag target, created by [targetProvider] when a drag session starts.
     */
    private var activeChild: ChildDragTarget? = null

    /**
     * Both this node's target and the descendant are told to exit; clearing currentTarget makes
     * the next move dispatch enter again.
     */
    override fun onExited(event: DragEvent) {
        activeChild?.onExited(event)
        currentTarget?.onExited(event)
        currentTarget = null
    }

    /**
     * Clears session state so a later startDragSession passes its null check.
     */
    override fun S1() {
        // Unset all state.
        activeChild = null
        currentTarget = null
    }

    override fun onEnded(event: DragEvent) {
        // Resets every node in the subtree, skipping subtrees where N0().O1() is false, so the
        // next session starts with no activeChild.
        traverseDragTargets(this@DragAndDropTargetNode) { current ->
            if (!current.N0().O1()) {
                return@traverseDragTargets TraversalAction.SkipSubtreeAndContinueTraversal
            }
            current.activeChild?.onEnded(event)
            current.activeChild = null
            current.currentTarget = null
            TraversalAction.ContinueTraversal
        }
    }

    override fun onDropped(event: DragEvent) {
        // The descendant is notified only when this node has no target of its own.
        activeChild?.onDropped(event) ?: currentTarget?.onDropped(event)
    }

    /**
     * A descendant under the pointer decides the drop before this node's own target; false when
     * neither exists.
     */
    override fun onDrop(event: DragEvent): Boolean = currentTarget?.onDrop(event)
        ?: activeChild?.onDrop(event) ?: false

    override fun onMoved(event: DragEvent) {
        val lastMovedRelativeDescendant = currentTarget

        val currentlyMovedRelativeDescendant = if (lastMovedRelativeDescendant
                ?.isSameTarget(event.targetOf()) == true
        ) {
            // If our current target is in the bounds of this new event, we don't need to search
            // again.
            lastMovedRelativeDescendant
        } else {
            // If our current target no longer contains the position of this event, we need to find the
            // new target. If there is no new target, set the currentTarget to null.
            var newChild: DragTarget? = null
            // Descendants are searched only when N0().O1() holds; otherwise no descendant can
            // become the target.
            if (N0().O1()) {
                // Traversal stops at the first interested descendant whose target matches, so
                // traversal order decides which nested target wins.
                TraversalUtils.traverseDescendants(this) { receiver: TraversableNode ->
                    val receiverDnDNode = receiver as DragAndDropTargetNode
                    val isInterested = NodeUtils.requireOwner(this)
                        .dragAndDropManager.isInterestedNode(receiverDnDNode)
                    if (isInterested && receiverDnDNode.isSameTarget(event.targetOf())) {
                        newChild = receiver
                        TraversalAction.CancelTraversal
                    } else {
                        TraversalAction.ContinueTraversal
                    }
                }
            }
            newChild
        }

        // 4 states:
        // 1) A descendant target is entered while none was before:
        //  - Descendant gets:  enter
        //  - This node's target gets: exit
        // 2) The previous descendant target is left and no new one is entered:
        //  - This node's target gets: enter
        //  - Descendant gets:  exit
        // 3) The event moves from one descendant target to another:
        //  - New descendant gets: enter
        //  - Old descendant gets: exit
        // 4) The event stays within the same target:
        //  - That target gets: move
        if (currentlyMovedRelativeDescendant != null && lastMovedRelativeDescendant == null) {
            // Entering a descendant
            dispatchEntered(currentlyMovedRelativeDescendant, event)
            // The descendant is entered before this node's target exits.
            activeChild?.onExited(event)
        } else if (currentlyMovedRelativeDescendant == null && lastMovedRelativeDescendant != null) {
            // Exiting the descendant
            activeChild?.let { dispatchEntered(it, event) }
            lastMovedRelativeDescendant.onExited(event)
        } else if (currentlyMovedRelativeDescendant != lastMovedRelativeDescendant) {
            // We moved from the old descendant to the new one
            if (currentlyMovedRelativeDescendant != null) {
                dispatchEntered(currentlyMovedRelativeDescendant, event)
            }
            lastMovedRelativeDescendant?.onExited(event)
        } else if (currentlyMovedRelativeDescendant != null) {
            // moved within the same target
            currentlyMovedRelativeDescendant.onMoved(event)
        } else {
            activeChild?.onMoved(event)
        }

        // Stored so the next move can skip the search while the pointer stays in the same target.
        currentTarget = currentlyMovedRelativeDescendant
    }

    /**
     * Asks this node and its descendant drag and drop nodes for a drag target and registers
     * every interested node; returns whether any of them is interested.
     */
    fun startDragSession(event: DragEvent): Boolean {
        var isAnyChildInterested = false
        traverseDragTargets(this) { current ->
            if (!current.O1()) {
                return@traverseDragTargets TraversalAction.SkipSubtreeAndContinueTraversal
            }
            // A leftover target means the previous session was never ended or detached.
            if (current.activeChild != null) {
                Checks.fail(
                    "DragAndDropTarget self reference must be null at the start of a drag and drop session"
                )
            }
            current.activeChild = current.targetProvider(event)
            val isChildInterested = current.activeChild != null
            if (isChildInterested) { // this node is interested
                NodeUtils.requireOwner(this).dragAndDropManager
                    .registerTargetInterest(current)
            }
            // Traversal continues after a match so every interested node gets registered, not just
            // the first.
            isAnyChildInterested = isAnyChildInterested || isChildInterested
            TraversalAction.ContinueTraversal
        }
        return isAnyChildInterested
    }

    override fun onStarted(event: DragEvent) {
        // As with onDropped, currentTarget is notified only when activeChild is null.
        activeChild?.onStarted(event) ?: currentTarget?.onStarted(event)
    }
}
