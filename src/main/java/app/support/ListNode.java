// Stands in for kotlinx's LockFreeTaskQueueCore as ConcurrentModeQueue reads it: a ring of slots whose
// head (bits 0-29) and tail (bits 30-59) are kept in state; bit 60 marks a node frozen, after which
// next() gives the copy that replaces it.
package app.support;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ListNode {
    static final int INITIAL_CAPACITY = 8;
    private static final long FROZEN_MASK = 1L << 60;
    private static final long INDEX_MASK = (1L << 30) - 1;

    /** What a read of a frozen node gives: move on to its next(). */
    public static final Object CLOSED = new ZeroMarker("REMOVE_FROZEN");
    public static final Desc DESC = new Desc();
    public static final AtomicLongFieldUpdater<ListNode> STATE_UPDATER =
            AtomicLongFieldUpdater.newUpdater(ListNode.class, "state");
    private static final AtomicReferenceFieldUpdater<ListNode, ListNode> NEXT_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(ListNode.class, ListNode.class, "nextNode");

    public volatile long state;
    private volatile ListNode nextNode;
    private final int mask;
    private final boolean singleConsumer;
    private final AtomicReferenceArray<Object> array;

    ListNode(int capacity, boolean singleConsumer) {
        this.mask = capacity - 1;
        this.singleConsumer = singleConsumer;
        this.array = new AtomicReferenceArray<>(capacity);
    }

    /** The state operations (kotlinx's companion). */
    public static final class Desc {
        /** state with its head index replaced by newHead. */
        public long withIndex(long state, int newHead) {
            return (state & ~INDEX_MASK) | newHead;
        }
    }

    /** Left by a copy in place of a slot that was reserved but not yet written. */
    public static final class Removed {
    }

    public static int getMask(ListNode node) {
        return node.mask;
    }

    public static AtomicReferenceArray<Object> getArray(ListNode node) {
        return node.array;
    }

    /**
     * Whether node has a single consumer (kotlinx's singleConsumer). Only then is no other taker
     * moving the head: a slot not yet written reads as empty rather than being waited for, and a
     * lost race on the head is finished by moveSlot rather than retried.
     */
    public static boolean isFrozen(ListNode node) {
        return node.singleConsumer;
    }

    /**
     * Moves node's head from oldHead to newHead and clears the taken slot (kotlinx's removeSlowPath).
     * If node was frozen meanwhile the slot is cleared in its copy, which is returned to be moved in
     * turn; null when done.
     */
    public static ListNode moveSlot(ListNode node, int oldHead, int newHead) {
        while (true) {
            long state = node.state;
            int head = (int) (state & INDEX_MASK);
            if ((state & FROZEN_MASK) != 0L) {
                ListNode next = node.next();
                next.array.set(head & next.mask, null);
                return next;
            }
            if (STATE_UPDATER.compareAndSet(node, state, DESC.withIndex(state, newHead))) {
                node.array.set(head & node.mask, null);
                return null;
            }
        }
    }

    /** Freezes this node and returns its copy, twice as large, made once. */
    public ListNode next() {
        long state;
        do {
            state = this.state;
        } while ((state & FROZEN_MASK) == 0L && !STATE_UPDATER.compareAndSet(this, state, state | FROZEN_MASK));
        while (true) {
            ListNode next = nextNode;
            if (next != null) {
                return next;
            }
            NEXT_UPDATER.compareAndSet(this, null, copy(state));
        }
    }

    private ListNode copy(long state) {
        ListNode next = new ListNode(array.length() * 2, singleConsumer);
        int head = (int) (state & INDEX_MASK);
        int tail = (int) ((state >> 30) & INDEX_MASK);
        for (int index = head; (index & mask) != (tail & mask); index++) {
            Object value = array.get(index & mask);
            next.array.set(index & next.mask, value != null ? value : new Removed());
        }
        next.state = state & ~FROZEN_MASK;
        return next;
    }
}
