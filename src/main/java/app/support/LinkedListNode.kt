// Stands in for kotlinx's LockFreeLinkedListNode: a node of a circular list, linked to itself when alone.
package app.support

open class LinkedListNode {
    @Volatile
    var next: Any = this

    val nextNode: LinkedListNode
        get() = next as LinkedListNode
}

/** Stands in for kotlinx's LockFreeLinkedListHead: the head node of such a list. */
open class ListHeadBase : LinkedListNode()

/** Stands in for kotlinx's JobNode: a handler node attached to a job's list. */
abstract class JobAttachedBase : LinkedListNode()

/** Stands in for kotlinx's Incomplete as ActiveListHead implements it: activity and the node list. */
interface ListState {
    fun isActive(): Boolean
    val list: ActiveListHead
}
