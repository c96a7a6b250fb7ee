/*
 * Sentinel head of a circular node list that acts as its own list state.
 */
package app.support

/**
 * List head that always reports itself active and lists its job nodes in [toString].
 */
class ActiveListHead: ListHeadBase(), ListState {

    override fun isActive(): Boolean = true

    override val list: ActiveListHead
        get() = this

    override fun toString(): String = describeList("Active")

    fun describeList(state: String): String {
        val sb = StringBuilder()
        sb.append("List{")
        sb.append(state)
        sb.append("}[")
        var first = true
        // Walks from the head's next node round to the head and prints only JobAttachedBase nodes.
        // For example, jobs A and B around a plain node give List{Active}[A, B].
        var link = next as LinkedListNode
        while (link != this) {
            if (link is JobAttachedBase) {
                if (first) first = false else sb.append(", ")
                sb.append(link)
            }
            link = link.nextNode
        }
        sb.append("]")
        val string = sb.toString()
        return string
    }
}
